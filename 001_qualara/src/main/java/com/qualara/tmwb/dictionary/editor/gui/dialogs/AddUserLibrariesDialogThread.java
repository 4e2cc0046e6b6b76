/*
 * Shows a modal progress dialog while a background thread adds the shipped libraries for the
 * current OS user and then syncs the template library dates. The constructor builds the progress
 * bar and log area, starts the worker, and then calls setVisible(true), which blocks the caller
 * because the dialog is modal. The worker's finally block hides the dialog, and that releases the
 * caller. The worker first compares the shipped libraries with those the user has already
 * published. If any name clashes without the install marker, the panel's conflict dialog takes
 * over the job; otherwise each shipped library is added in turn, with a log line and a progress
 * step.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.InstallLibrariesList;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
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

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class AddUserLibrariesDialogThread extends JDialog {
    /**
     * Counts added libraries; its maximum is set to the number of shipped libraries before adding
     * starts.
     */
    private JProgressBar progressBar = new JProgressBar();
    /**
     * Log area filled by the worker; after each append the caret moves to the end so the scroll
     * pane follows the newest line.
     */
    private JTextArea textArea = new JTextArea();
    private JScrollPane textScrollPane = new JScrollPane(textArea);
    private JPanel mainPanel;
    /**
     * Single worker instance, created together with the dialog and started by the constructor.
     */
    private MyThread myThread = new MyThread();
    private String title;
    private boolean running = true;
    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Constructor for the dialog
     *
     * @param frame the parent frame
     * @param title the title for the dialog
     * @param mainTextMiningPanel the panel used for the library operations
     */
    public AddUserLibrariesDialogThread(Frame frame, String title,
                                        MainTextMiningPanel mainTextMiningPanel) {
        // Passing true makes the dialog modal, so the later setVisible(true) does not return until
        // the worker hides the dialog.
        super(frame, title, true);

        this.title = title;
        this.mainTextMiningPanel = mainTextMiningPanel;
        setUndecorated(false);
        setDefaultLookAndFeelDecorated(false);

        initComponents();
        pack();
        // pack lays out the components first, and then the size is fixed at 600 by 300 pixels.
        setSize(600, 300);
        // The title-bar close button does nothing, and the listener below only checks the event
        // source, so the dialog closes only when the worker finishes.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // Don't allow the user to close the dialog box by clicking the 'X' button
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                Object object = event.getSource();

                if (object == AddUserLibrariesDialogThread.this) {
                }
            }
        });

        setAlwaysOnTop(true);

        Utils.centreOnScreen(this);

        // The worker has to start before setVisible(true), because that modal call blocks this
        // constructor until the dialog is hidden.
        myThread.start();

        setVisible(true);
    }

    private void initComponents() {
        getContentPane().setLayout(new BorderLayout());
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBackground(Color.blue);

        textArea.setEditable(false);

        mainPanel.add(progressBar, BorderLayout.NORTH);
        mainPanel.add(textScrollPane, BorderLayout.CENTER);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // Put an icon on the owner frame so that the system task bar looks better
        URL iconURL = this.getClass().getClassLoader().getResource("images/stas16.png");
        // and then be sure to test the URL before using it
        if (iconURL != null) {
            // The icon goes on the owner, and the cast relies on the owner being the Frame passed
            // to the constructor.
            Image icon = getToolkit().getImage(iconURL);
            if (icon != null) {
                ((Frame)getOwner()).setIconImage(icon);
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Starts the thread which adds the user libraries
     */
    public void startThread() {
        myThread.start();
    }

    public void stopThread() {
        try {
            // Waits for the worker to end, then hides and disposes the dialog; an interruption is
            // only logged at debug level.
            myThread.join();
            setVisible(false);
            dispose();
        }
        catch (Exception e) {
            LogManager.getLogger(getClass().getName()).debug("", e);
        }
    }

    // Adds the shipped libraries for the current user and syncs the template dates
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class MyThread extends Thread {
        public void run() {
            // The OS login name is used as the owner when looking up and adding libraries.
            String userName = System.getProperty("user.name");

            try {
                // Determinate mode, so the later setMaximum and setValue calls show a real count.
                progressBar.setIndeterminate(false);

                // Pauses 200 ms before any database work begins.
                sleep(200);

                addUserLibraries(userName);

                // Logged only after every library has been added or handed to the conflict dialog.
                textArea.append(Translator.translate("initDatabse.SyncingTemplate") + "\n");
                textArea.setCaretPosition(textArea.getText().length());
                textArea.repaint();

                mainTextMiningPanel.syncTemplateLibraryDatesWithUserShippedDates(userName);

            }
            catch (Exception e) {
                LogManager.getLogger(getClass().getName()).debug("", e);
            }
            finally {
                // Hides the dialog even when a step throws, which returns control from the
                // constructor's setVisible(true); failures are only logged at debug level, so the
                // caller gets no sign of them.
                setVisible(false);
            }

        } // run

        /**
         * Matches shipped libraries against the user's published ones, then either defers to the
         * conflict dialog or adds each shipped library. For example, with shipped A and B and a
         * published library named a whose last project is not the install marker, one conflict
         * entry is built and nothing is added here.
         */
        private void addUserLibraries(String userName) throws SQLException {
            int progress = 0;
            Vector dialogLibraryList = new Vector();
            Vector updateShippedLibrary = new Vector();

            LibraryInfo[] virginLibraryInfo = DBUtils.getVirginShippedLibraryInfoList(
                    mainTextMiningPanel);

            LibraryInfo[] allPublishedLibraryInfo = DBUtils.getAllPublishedLibrariesByOwner(userName,
                    mainTextMiningPanel);

            // Names are compared case-insensitively, and a shipped name that matches several
            // published libraries yields one entry per match.
            for (int i = 0; i < virginLibraryInfo.length; i++) {
                String virginName = virginLibraryInfo[i].getLibraryName();

                for (int j = 0; j < allPublishedLibraryInfo.length; j++) {
                    String publishedName = allPublishedLibraryInfo[j].getLibraryName();

                    if (virginName.equalsIgnoreCase(publishedName)) {

                        // A same-named library whose last project is the install marker is
                        // gathered separately and does not count as a conflict.
                        if (allPublishedLibraryInfo[j].getLastProject().equals("(SPSS Install)")) {
                            // a plain user library carrying the install annotation
                            updateShippedLibrary.add(virginName);
                        }
                        else {

                            // Conflict entry for the shipped name, handed to the panel's conflict
                            // dialog.
                            InstallLibrariesList libraryList = new InstallLibrariesList(virginName, true, false, "");
                            dialogLibraryList.add(libraryList);
                        }
                    }
                }
            }

            // With even one conflict, this method adds nothing; the conflict dialog receives the
            // full shipped list and the user name.
            if (dialogLibraryList.size() > 0) {
                mainTextMiningPanel.showConflictDialog(dialogLibraryList, virginLibraryInfo,
                        userName);
            }
            else {
                progressBar.setValue(0);
                // With three shipped libraries the maximum is 3, and after each addition the value
                // becomes the index plus one.
                progressBar.setMaximum(virginLibraryInfo.length);

                for (int i = 0; i < virginLibraryInfo.length; i++) {
                    String virginName = virginLibraryInfo[i].getLibraryName();
                    // Local Library is skipped and does not move the bar; with it at index 0 of
                    // three, the value goes 0, 2, 3.
                    if (!virginName.equalsIgnoreCase("Local Library")) {
                        textArea.append(Translator.translate("initDatabse.AddingUserLibrary")+
                            " - " + virginName + "\n");
                        textArea.setCaretPosition(textArea.getText().length());
                        textArea.repaint();

                        LibraryUtilities.checkAddUserShippedLibrary(virginName, mainTextMiningPanel);

                        progressBar.setValue(i + 1);
                    }
                }
            }
        }

    } // class MyThread
}
