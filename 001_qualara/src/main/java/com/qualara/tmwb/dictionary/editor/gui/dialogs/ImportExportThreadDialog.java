/*
 * Shows a modal dialog with an indeterminate progress bar while a background thread imports a
 * folder into a library. Both constructors store their inputs and call initStartThread, which
 * starts the thread and then blocks in setVisible(true) until the thread hides the dialog. For
 * type export the thread only sets returnStatus; for any other type it imports selectedFolder
 * through ImportExportFactory, using projLib's library name and the file filter. The caller reads
 * getReturnStatus after the constructor returns.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.importExport.ImportExportFactory;
import com.qualara.tmwb.dictionary.editor.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.logging.log4j.LogManager;

public class ImportExportThreadDialog extends javax.swing.JDialog 
{
    private JProgressBar progressBar = new JProgressBar();
    private JPanel mainPanel;
    private MyThread myThread = new MyThread();
    /**
     * Stays false until the thread's task finishes; an interrupted pause leaves it false.
     */
    private boolean returnStatus;
    private String type;
    private ProjectLibrary projLib = null;
    private MainTextMiningPanel mainTextMiningPanel = null;
    private File selectedFolder;
    private String applicationName;
    private String projectOwner;
    private SimpleFileFilter filter;
    
    /**
     * Creates new form ImportExportThreadDialog
     *
     * @param type 'export' or 'import'
     */
    public ImportExportThreadDialog(Frame parent, String title, String type, MainTextMiningPanel mainTextMiningPanel,  File selectedFolder, SimpleFileFilter filter, String applicationName, String projectOwner)
    {
        super(parent, title, true);
        this.type = type;
        this.mainTextMiningPanel = mainTextMiningPanel;
        this.selectedFolder = selectedFolder;
        this.filter = filter;
        this.applicationName = applicationName;
        this.projectOwner = projectOwner;
        
        initStartThread(parent);
    }

    /**
     * Creates new form ImportExportThreadDialog
     *
     * @param type 'export' or 'import'
     */
    public ImportExportThreadDialog(Frame parent, String title, String type, MainTextMiningPanel mainTextMiningPanel,  File selectedFolder, SimpleFileFilter filter, ProjectLibrary projLib)
    {
        super(parent, title, true);
        this.type = type;
        this.mainTextMiningPanel = mainTextMiningPanel;
        this.selectedFolder = selectedFolder;
        this.filter = filter;
        // Only this constructor sets projLib, which an import needs for the library name.
        this.projLib = projLib;
        
        initStartThread(parent);
    }
    
    private void initStartThread(Frame parent)
    {
        setUndecorated(false);
        setDefaultLookAndFeelDecorated(false);
        
        initComponents();
        myThread.start();
        setSize(300, 50);
        Point p = Utils.getCenterLocation(this, parent.getToolkit().getScreenSize());
        setLocation(p);
        // Returns only after the thread's finally block hides the dialog, because the dialog is
        // modal.
        setVisible(true);
    }

    private void initComponents() 
    {
        getContentPane().setLayout(new BorderLayout());
        mainPanel = new JPanel(new GridLayout(1, 1, 5, 5));
        mainPanel.setBackground(java.awt.Color.blue);
        mainPanel.add(progressBar);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        pack();
    }

    public void startThread()
    {
        myThread.start();
    }

    public void stopThread()
    {
        try
        {
            // Waits for the thread to end; the dialog is disposed even if the wait is interrupted.
            myThread.join();
        }
        catch (InterruptedException e)
        {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }

        dispose();
    }
    
    
 
    /**
     * thread class:  calls the thread methods 
     */
    class MyThread extends Thread
    {
        /**
         * Runs the thread
         */
        @Override
        public void run()
        {
            try
            {
                progressBar.setIndeterminate(true);
                // Pause so that the modal dialog shows before quick work ends and hides it.
                sleep(200);

                // Matched ignoring case, so EXPORT also takes this branch; any other value,
                // including import, runs the import.
                if (type.equalsIgnoreCase("export"))
                {
                    returnStatus = true;
                }
                else
                {
                    importToDirectory();
                    // Set only after importDirectory returns; a runtime exception from it is not
                    // caught here, though finally still hides the dialog.
                    returnStatus = true;
                }
            }
            catch (InterruptedException e)
            {
                LogManager.getLogger(ImportExportThreadDialog.class.getName()).debug("", e);
            }
            finally
            {
                setVisible(false);
            }
        }
    }  //End thread class
    
    private void importToDirectory()
    {
        // Passes the library name, folder path and filter to ImportExportFactory, which does the
        // import on this worker thread.
        ImportExportFactory.importDirectory(mainTextMiningPanel, projLib.getLibraryName(), selectedFolder.getPath(), filter);
    }
    
    public boolean getReturnStatus()
    {
        return returnStatus;
    }
    

}
