package com.qualara.dbUtilLib;

import com.qualara.dbUtilLib.copyright.Copyright;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Modal dialog that shows an indeterminate progress bar while the given
 * method is invoked on methodOwner with params in a background thread.
 */
@Copyright("")

public class GenericProgressBar2  extends JDialog{

    // Progress Bar.
    private JProgressBar progressBar = new JProgressBar();

    // Main panel 
    private JPanel mainPanel; 

    // Threads.
    private MyThread myThread = new MyThread();    
    
    // Arguments for invoke method.
    private Method method;
    private Object[] params;
    private Object  methodOwner;
    
    private String title2 = "";    

    // Failure raised by the invoked method, if any.
    private volatile Throwable failure;

    /**
     * The constructor blocks until the dialog is hidden, because the dialog is modal and
     * setVisible(true) is called last.
     */
    public GenericProgressBar2( Frame frame, String title, Method m, Object[] params, Object methodOwner, String title2 ) {
         super(frame, title, true);

         this.method      = m;
         this.params      = params;
         this.methodOwner = methodOwner;

         this.title2 = title2;

         // Desktop
         this.setUndecorated(false);

         // desktop
         this.setDefaultLookAndFeelDecorated(false);

         initComponents();
         this.setSize( 300, 70 );

         // Get position.
         Point p = getCenterLocation( this, frame.getToolkit().getScreenSize() );
         this.setLocation( p );

         // Launch thread.
         myThread.start();

         // Set visible after everything else is done.
         this.setVisible( true );

         if ( failure != null ) {
             throw new RuntimeException( failure );
         }
      }

      private void initComponents() {
          this.getContentPane().setLayout( new BorderLayout() );

          // ProgressBar configuration.
          mainPanel = new JPanel( new GridLayout( 1, 1, 5, 5 ) );
          mainPanel.setBackground( Color.blue );

          mainPanel.add( progressBar );

          this.getContentPane().add( new JLabel( title2 ) , BorderLayout.NORTH );
          this.getContentPane().add( mainPanel, BorderLayout.CENTER );

          this.pack();    
      }

      public void startThread(){

          // The constructor has already started myThread, so a second start() throws
          // IllegalThreadStateException.
          myThread.start();
      }


      public void stopThread(){
          try{
                   // join() waits for the invoked method to finish before the dialog is disposed.
                   myThread.join();
		   this.setVisible( false );
		   this.dispose();
          }
          catch(Exception e ){
              e.printStackTrace();
          }
          

      }

      public static Point getCenterLocation( Component c, Dimension screenSize ) {
           Dimension compSize = c.getSize();
           // Uses the component's current size, so it must run after setSize; a 300x70 dialog on a
           // 1920x1080 screen is placed at (810, 505).
           return new Point( (screenSize.width/2) - (compSize.width/2 ),
                              (screenSize.height/2) - (compSize.height/2)
                            );
      }


      // Thread that invokes the method while the progress bar is shown
      // and hides the dialog when done.
      @Copyright("")
      class MyThread extends Thread {
        @Override
        public void run() {
          try {    
              progressBar.setIndeterminate( true );
              // A short delay before the method runs.
              sleep( 200 );
              runMethod();       
          } catch ( Exception e ) {
              e.printStackTrace();
          }
          finally{
        		    // The dialog is always hidden, even when the method throws, so the blocked
        		    // constructor returns.
        		    GenericProgressBar2.this.setVisible( false );
          }
        } // run

        private void runMethod(){
          try {    
              // run the method already initialized.
              method.invoke( methodOwner, params );

          } catch (IllegalAccessException ilex) {
                   ilex.printStackTrace();
                   failure = ilex;
          } catch (InvocationTargetException iex) {
                   iex.printStackTrace();
                   failure = iex.getCause() != null ? iex.getCause() : iex;
          }
        }


      }

}
