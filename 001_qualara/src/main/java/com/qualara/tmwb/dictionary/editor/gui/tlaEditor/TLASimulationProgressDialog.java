/*
 * Shows a dialog that tells the user a long task is running. One column holds a wait message, an
 * indeterminate progress bar, a read-only scrolling log, a cancel hint and a Cancel button. The
 * caller supplies the cancel handler, which is wired to both the button and the Escape key. Status
 * lines arrive through addProgressStatusText. The window's own close control does nothing, so the
 * dialog closes only when its owner disposes it or the handler does.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASimulationProgressDialog extends JDialog
{

    private JButton cancel;
    private JLabel waitMessageLabel;
    private JLabel cancelMessageLabel;
    private JTextArea statusTextArea;
    private JScrollPane scrollPane;
    private String waitMessage;

   /**
    * Shorthand for the TableLayout size constants used in initialize.
    */
   double fill = TableLayout.FILL;
   double preferred = TableLayout.PREFERRED;

    public TLASimulationProgressDialog (Frame owner, String title, final String waitMessage, ActionListener cancelHandler)
    {
        super (owner, title);

        // This must be stored before initialize runs, because initialize reads it to fill the
        // label.
        this.waitMessage = waitMessage;
        
        initialize();

        cancel.addActionListener(cancelHandler);
        // With WHEN_IN_FOCUSED_WINDOW, Escape calls the same handler wherever focus is inside the
        // dialog.
        cancel.registerKeyboardAction(
            cancelHandler,                       
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    public void setMessageText(String text) {
    	waitMessageLabel.setText(text);
    }

    public void addProgressStatusText(String text) {
        statusTextArea.append(text);

        // make sure the window scrolls to the bottom
        String updatedText = statusTextArea.getText();
        // Moving the caret to the text length scrolls the last line into view. For example, after
        // appending to 42 characters the caret goes to position 42.
        if (updatedText != null)
            statusTextArea.setCaretPosition(updatedText.length());
    }

    public void setProgressStatusText(String text) {
        statusTextArea.setText(text);
    }

    /**
     * Greys out both the button and its hint label together, so the two always match.
     */
    public void setCancelable(boolean canCancel)
    {
        cancel.setEnabled(canCancel);
        cancelMessageLabel.setEnabled(canCancel);
    }

   public void dispose() {
         super.dispose();
    }

    private void initialize() {
        waitMessageLabel = new JLabel();
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        cancelMessageLabel = new JLabel();
        cancel = new JButton();
        
        statusTextArea = new JTextArea();
        statusTextArea.setEditable(false);
        statusTextArea.setRows(10);
        scrollPane = new JScrollPane(statusTextArea);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);


        // Column 1 fills the width between 10-pixel margins. Rows alternate 5-pixel gaps with
        // preferred-height rows, so the components sit in rows 1, 3, 5, 7 and 9.
        double[][] size = {
        			{10, fill, 10}, //Columns
        			{5, preferred, 5, preferred, 5, preferred, 5, preferred, 
        				5, preferred, 5} //Rows
        			};
        getContentPane().setLayout(new TableLayout(size));

        if (null != waitMessage)
        	waitMessageLabel.setText(waitMessage);
        getContentPane().add(waitMessageLabel, "1,1");

        progressBar.setPreferredSize(new Dimension(250,20));
        getContentPane().add(progressBar, "1,3");

        getContentPane().add(scrollPane, "1,5");

        cancelMessageLabel.setText(Translator.translate("TLASimulationProgressDialog.selectCancel"));
        getContentPane().add(cancelMessageLabel, "1,7");

        cancel.setText(Translator.translate("TLASimulationProgressDialog.CancelButton"));
        // The "c,c" alignment centres the button in its cell instead of stretching it to the
        // column width.
        getContentPane().add(cancel, "1,9,c,c");

        // This replaces the DISPOSE_ON_CLOSE set earlier, so clicking the close control has no
        // effect.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        pack();
    }

    
}
