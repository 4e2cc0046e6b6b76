/*
 * Shows a modal progress window while a background thread takes the projects listed under a fixed
 * install owner, hands them and their libraries to the current operating-system user, and saves
 * them. The constructor starts the worker and then calls setVisible(true), which blocks because
 * the dialog is modal. The worker's finally block hides the dialog, which ends that block and lets
 * the constructor return. The progress bar and the text area are the shared state the worker
 * updates as it goes, and close requests are ignored while it runs.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.logging.log4j.LogManager;

@Copyright
public class AddTemplatesDialogThread extends JDialog
{
    private JProgressBar progressBar = new JProgressBar();
    private JTextArea textArea = new JTextArea();
    private JScrollPane textScrollPane = new JScrollPane(textArea);
    private JPanel mainPanel;
    private MyThread myThread = new MyThread();
    private String title;
    private ProjectAccess projectAccess;
    private boolean running = true;
    
    public AddTemplatesDialogThread(Frame frame, String title, ProjectAccess projectAccess)
    {
        super(frame, title, true);
        this.title = title;
        this.projectAccess = projectAccess;
        setUndecorated(false);
        setDefaultLookAndFeelDecorated(false);
        initComponents();
        pack();
        setSize( 600, 300 );
        // DO_NOTHING_ON_CLOSE, together with the empty listener below, means the user cannot close
        // the window. Only the worker hiding the dialog ends it.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e) {
                Object object = e.getSource();
                if (object == AddTemplatesDialogThread.this) 
                {
                    // closing is ignored while the templates are being added
                } 
            }
        });
        setAlwaysOnTop(true);
        Utils.centreOnScreen(this);
        // The thread has to start before setVisible, because the modal setVisible call does not
        // return until the dialog is hidden.
        myThread.start();
        setVisible(true);
    }
    
    private void initComponents()
    {
        this.getContentPane().setLayout(new BorderLayout());
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBackground(Color.blue);
        mainPanel.add(progressBar, BorderLayout.NORTH);
        mainPanel.add(textScrollPane, BorderLayout.CENTER);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        textArea.setEditable(false);  // not user editable 
        // The icon is looked up on the classpath, and nothing is set if the resource is absent. It
        // is set on the owner frame, which the constructor receives as a Frame.
        URL url = getClass().getClassLoader().getResource("images/stas16.png");
        if (url != null)
        {
            Image image = getToolkit().getImage(url);
            if (image != null)
            {
                ((Frame)this.getOwner()).setIconImage(image);
            }
        }
        
    }
    
    public void setRunning(boolean val)
    {
        this.running = val;
    }
    
    public void startThread()
    {
        myThread.start();
    }
    
    public void stopThread()
    {
        try
        {
            // Waits for the worker to end before hiding and disposing the dialog. Any exception
            // from the wait is only logged at debug level.
            myThread.join();
            setVisible(false);
            dispose();
        }
        catch (Exception e)
        {
            LogManager.getLogger(getClass().getName()).debug("", e);
        }
    }
    
    @Copyright
    class  MyThread extends Thread
    {
        public void run()
        {
            try
            {
                progressBar.setIndeterminate(false);
                MyThread.sleep(200);
                addUserTemplates();
            }
            catch (Exception e)
            {
                LogManager.getLogger(getClass().getName()).debug("", e);
            }
            finally
            {
                // Runs on success and on failure alike, so an exception in addUserTemplates still
                // closes the dialog and releases the blocked constructor. The exception itself is
                // only logged at debug level.
                setVisible(false);
            }
        }
        
        private void addUserTemplates() throws SQLException
        {
            // The new owner is the account name of the user running the program.
            String owner = System.getProperty("user.name");
            // find all templates whose owner=(SPSS Install) and change them to user
            ProjectInfo shippedProjectInfo[] = projectAccess.getProjectInfoListByOwner("(SPSS Install)");
            // The bar counts finished projects. With three projects the maximum is 3, and the bar
            // reads 1, 2 and 3 as each one is handled.
            progressBar.setMaximum(shippedProjectInfo.length);
            progressBar.setValue(0);
            progressBar.setStringPainted(false);
            for (int i=0; i < shippedProjectInfo.length; i++) 
            {
              Project project = projectAccess.getProject(shippedProjectInfo[i].getProjectName(), shippedProjectInfo[i].getOwner(), true, null, false);
              EditFileUtils.getLingFilesForProject(project, projectAccess.getConnectionManager());
              textArea.append(Translator.translate("initDatabse.AddingUserTemplates")+" - "+project.getProjectName()+"\n");
              // Moving the caret to the end keeps the newest line scrolled into view.
              textArea.setCaretPosition( textArea.getText().length() );
              textArea.repaint();
              progressBar.setValue(i+1);
              // The owner and the shipped flag are changed on the loaded object before saveProject
              // writes it back, so each project is saved once with its new owner.
              setOwner(project, owner);
              project.setIsShipped(false);
              projectAccess.saveProject(project);
            }
        }
        
        /**
         * Sets the owner of the project and of all its libraries.
         */
        private void setOwner(Project project, String owner)
        {
          // The project and all of its libraries end up with the same owner string.
          project.setOwner(owner);
          setLibraryOwner(project, owner);
        }
        
        private void setLibraryOwner(Project project, String owner)
        {
          Vector libraries = project.getLibraries();
          for(int i=0; i< libraries.size(); i++)
          {
            ProjectLibrary projLib = (ProjectLibrary)libraries.get(i);
            projLib.setLibraryOwner(owner);
            // Each library gets the new owner but is marked as unmodified right after.
            projLib.setModified(false);
          }
       }
    }
}
