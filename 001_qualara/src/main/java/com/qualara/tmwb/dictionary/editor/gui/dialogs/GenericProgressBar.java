/*
 * Shows a modal dialog with an indeterminate progress bar while a background thread does one of
 * three tasks: export libraries to JSON .lib files, export projects to JSON .lrt files, or invoke
 * a method by reflection. Each constructor stores the inputs for its task, builds the components,
 * starts myThread and calls setVisible(true), which blocks the caller because the dialog is modal.
 * The thread picks its task by comparing the dialog title with translated export titles. It runs
 * that task and hides the dialog in its finally block, which releases the blocked constructor. The
 * static Betwixt and JSON helpers each write one library or project to a file and need no dialog
 * instance.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.textanalytics.libraries.LibraryUtil;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.beans.IntrospectionException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.logging.log4j.LogManager;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Modal progress display shown while libraries or projects are exported or a method runs
 */
public class GenericProgressBar extends javax.swing.JDialog {

    /**
     * Set to indeterminate by the thread, because none of the tasks report how far they have got.
     */
    private JProgressBar progressBar = new JProgressBar();
    private JPanel mainPanel;
    /**
     * One worker per dialog, created with the field and started by every constructor; a Thread can
     * be started only once.
     */
    private MyThread myThread = new MyThread();

    /**
     * dialog title, also selects the task to run
     */
    private String title;

    /**
     * library information
     * used when exporting libraries
     */
    private LibraryInfo libInfo[];
    /**
     * Directory the export files are written into; each file is named after its library or project
     * plus the .lib or .lrt extension.
     */
    private String fileDir;
    private LibraryAccess libraryAccess;

    /**
     * project objects
     */
    private ProjectInfo[] projectInfo;
    /**
     * Loads each project by name and owner during project export.
     */
    private ProjectAccess projectAccess;
    private boolean running = true;

    /**
     * generic method fields
     */
    private Method method;
    /**
     * Arguments passed to Method.invoke in order, so their count and types must match the method's
     * parameters.
     */
    private Object[] params;
    /**
     * Object the method is invoked on; for a static method Method.invoke ignores it, so it may
     * then be null.
     */
    private Object methodOwner;
    /**
     * Text of the label above the bar; the two export constructors never set it, so their label
     * stays empty.
     */
    private String title2 = "";

    /**
     * true if its a template
     */
    private boolean isTemplate = false;
    /**
     * Supplies the current project and connection manager during export; the method constructor
     * leaves it null, so only the export tasks may use it.
     */
    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Creates new form GenericProgressBar
     */
    public GenericProgressBar(Frame parent, String title, LibraryInfo info[], String fileDir, LibraryAccess libraryAccess, MainTextMiningPanel mainTextMiningPanel) {
        // Modal, so the setVisible(true) at the end blocks this constructor until the worker hides
        // the dialog.
        super(parent, title, true);
        this.mainTextMiningPanel = mainTextMiningPanel;
        this.title = title;
        this.libInfo = info;
        this.fileDir = fileDir;
        this.libraryAccess = libraryAccess;

        setUndecorated(false);
        setDefaultLookAndFeelDecorated(false);
        initComponents();
        setSize(300, 50);
        // parent must not be null, because its toolkit supplies the screen size used to centre the
        // dialog.
        Point p = Utils.getCenterLocation(this, parent.getToolkit().getScreenSize());
        setLocation(p);

        // The task fields are assigned above because the thread reads title, libInfo, fileDir and
        // libraryAccess as soon as it runs.
        myThread.start();
        // Blocks until the thread's finally block calls setVisible(false); the thread sleeps 200
        // ms first, so this call normally happens before that.
        setVisible(true);
    }

    /**
     * Constructor called for project
     *
     * @param parent
     * @param title
     * @param projectInfo
     * @param fileDir
     * @param projectAccess
     */
    public GenericProgressBar(MainTextMiningPanel mainTextMiningPanel, Frame parent, String title,
            ProjectInfo[] projectInfo, String fileDir, ProjectAccess projectAccess,
            boolean isTemplate) {
        super(parent, title, true);
        this.title = title;
        this.mainTextMiningPanel = mainTextMiningPanel;
        this.projectInfo = projectInfo;
        this.fileDir = fileDir;
        this.projectAccess = projectAccess;
        this.isTemplate = isTemplate;

        setUndecorated(false);
        setDefaultLookAndFeelDecorated(false);
        initComponents();
        // Started here before sizing; the 200 ms sleep at the start of run gives the dialog time
        // to become visible.
        myThread.start();
        setSize(300, 50);
        Point p = Utils.getCenterLocation(this, parent.getToolkit().getScreenSize());
        setLocation(p);
        setVisible(true);
    }

    /**
     * Created a generic progress bar using a method to execute
     *
     * @param parent
     * @param title description of running the method ie. deleting templates
     * @param method method to execute as part of the thread
     * @param params parameters for the method in an object array
     * @param methodOwner class to call the method on
     * @param title2 extra title to display just above the progress bar
     */
    public GenericProgressBar(Frame parent, String title, Method method, Object[] params, Object methodOwner, String title2) {
        super(parent, title, true);
        this.title = title;
        this.method = method;
        this.params = params;
        this.methodOwner = methodOwner;
        this.title2 = title2;
        setUndecorated(false);
        setDefaultLookAndFeelDecorated(false);
        // title2 is assigned before this call, which puts it into the label above the bar.
        initComponents();
        setSize(300, 60);
        Point p = Utils.getCenterLocation(this, parent.getToolkit().getScreenSize());
        setLocation(p);
        myThread.start();
        setVisible(true);
    }

    private void initComponents() {
        getContentPane().setLayout(new BorderLayout());
        // A one-cell grid, so the bar fills the centre of the dialog.
        mainPanel = new JPanel(new GridLayout(1, 1, 5, 5));
        mainPanel.setBackground(java.awt.Color.blue);
        mainPanel.add(progressBar);
        getContentPane().add(new JLabel(title2), BorderLayout.NORTH);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // The icon is optional: if the resource is not found, nothing is changed.
        java.net.URL url = getClass().getClassLoader().getResource("images/stas16.png");
        
        if (url != null) 
        {
            Image iconImage = getToolkit().getImage(url);

            if (iconImage != null)
            {
                // Sets the icon on the owner frame, not on the dialog; the cast holds because
                // every constructor passes a Frame as parent.
                Frame frame = (Frame)(this.getOwner());
                frame.setIconImage(iconImage);
            }
        }

        // pack computes a preferred size, which each constructor then replaces with a fixed size
        // of 300 by 50 or 60 pixels.
        pack();
    }

    public void setRunning(boolean r) {
        running = r;
    }

    public void startThread() {
        myThread.start();
    }

    /**
     * Waits for the worker to finish, then hides and releases the dialog; if the wait is
     * interrupted, the exception is logged and the dialog is left as it is.
     */
    public void stopThread() {
        try {
            myThread.join();
            this.setVisible(false);
            this.dispose();
        } catch (Exception e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
    }

    /**
     * adds betwixt mapping to each object level before wrting out library
     *
     * @param projLib object to write out
     * @param filePath file path \ name to write to
     * @throws FileNotFoundException
     * @throws IntrospectionException
     * @throws IOException
     * @throws SAXException
     */
    public static void doBetwixtExportLibrary(ProjectLibrary projLib, String filePath) throws FileNotFoundException, IntrospectionException, IOException, SAXException {

        // The reader only loads the library mapping; its introspector is then given to the writer,
        // so the written XML follows that mapping.
        BeanReader reader = new BeanReader();
        reader.registerMultiMapping(new InputSource(Project.getBetwixtMappingLibStream()));

        // use the writer
        BeanWriter writer = new BeanWriter(new FileOutputStream(filePath), "UTF8");
        writer.writeXmlDeclaration("<?xml version='1.0' encoding='UTF-8' ?> ");
        writer.setXMLIntrospector(reader.getXMLIntrospector());
        // Primitive properties become child elements rather than attributes, and each collection
        // is wrapped in its own element.
        writer.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
        writer.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);

        writer.write(projLib);
        writer.close();
        // After the write, the introspector's cached bean info and the ID mappings of both writer
        // and reader are cleared, so nothing from this export carries into the next.
        writer.getXMLIntrospector().getRegistry().flush();
        writer.getBindingConfiguration().getIdMappingStrategy().reset();
        reader.getBindingConfiguration().getIdMappingStrategy().reset();
    }

    private void exportLibrariesFromThread() throws SQLException, IOException  {
        for (int i = 0; i < libInfo.length; i++) {
            // Example: fileDir /tmp/out and library Colors give /tmp/out/Colors.lib on a system
            // whose separator is /.
            String filePath = fileDir + java.io.File.separator + libInfo[i].getLibraryName() + ".lib";
            // A library is written only when doesFileExistAndReplace returns true and getFile
            // returns a file; otherwise it is skipped and the loop moves on.
            if (ExportManager.doesFileExistAndReplace(filePath)) {
                File f = ExportManager.getFile(filePath);
                if (f != null) {
                    ProjectLibrary projectLibrary = libraryAccess.getLibrary(libInfo[i].getLibraryName(), libInfo[i].getOwner());
                    // Attaches the panel's current project to the library before the library is
                    // turned into JSON.
                    projectLibrary.setProject(mainTextMiningPanel.getProject());
                    // A failure while building or writing the JSON is logged and skips only this
                    // library, whereas an SQLException from getLibrary above ends the whole loop
                    // and reaches run.
                    try {
                        String s = LibraryUtil.doJsonExportLibrary(projectLibrary);
                        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8"));

                        out.write(s);
                        out.close();
                    } catch (Exception e) {
                        LogManager.getLogger(this.getClass().getName()).debug("", e);
                    }
                    projectLibrary = null;
                }
            }
        }
    }

    /**
     * Exports a project used for templates
     *
     * @param project
     * @param filePath
     * @throws FileNotFoundException
     * @throws IntrospectionException
     * @throws IOException
     * @throws SAXException
     */
    public static void doBetwixtExportProject(Project project, String filePath) throws FileNotFoundException, IntrospectionException, IOException, SAXException {

        // Same steps as doBetwixtExportLibrary, but with the project mapping stream, so a Project
        // rather than a ProjectLibrary is written.
        BeanReader reader = new BeanReader();
        reader.registerMultiMapping(new InputSource(Project.getBetwixtMappingStream()));

        // use the writer
        BeanWriter writer = new BeanWriter(new FileOutputStream(filePath), "UTF8");
        writer.writeXmlDeclaration("<?xml version='1.0' encoding='UTF-8' ?> ");
        writer.setXMLIntrospector(reader.getXMLIntrospector());
        writer.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
        writer.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);

        writer.write(project);
        writer.close();
        writer.getXMLIntrospector().getRegistry().flush();
        writer.getBindingConfiguration().getIdMappingStrategy().reset();
        reader.getBindingConfiguration().getIdMappingStrategy().reset();
    }

    /**
     * Writes a project as JSON to the given file
     *
     * @param project
     * @param filePath
     * @throws IOException
     */
    public static void doJsonExportProject(Project project, String filePath) throws IOException  {

        // The whole JSON text is built in memory before the file is opened.
        String s = TemplateUtil.doJsonExportProject(project);

        // Written as UTF-8, like the XML exports.
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8"));
        out.write(s);
        out.close();
    }

    /**
     * Exports project with thread
     *
     * @throws SQLException
     */
    private void exportProjectWithThread() throws SQLException, IOException  {
        // Unlike the library loop, nothing is caught here, so a failure on one project stops the
        // export of all later projects.
        for (int i = 0; i < projectInfo.length; i++) {
            String filePath = fileDir + java.io.File.separator + projectInfo[i].getProjectName() + ".lrt";

            if (ExportManager.doesFileExistAndReplace(filePath)) {
                File f = ExportManager.getFile(filePath, mainTextMiningPanel);
                if (f != null) {
                    Project project = projectAccess.getProject(projectInfo[i].getProjectName(), projectInfo[i].getOwner(), isTemplate, Editor.getProjectManager(mainTextMiningPanel), false);
                    // Runs on the loaded project before doJsonExportProject, since the export
                    // writes this same project object.
                    EditFileUtils.getLingFilesForProject(project, mainTextMiningPanel.getConnectionManager());

                    doJsonExportProject(project, filePath);

                    project = null;
                }
            }
        }
    }

    /**
     * thread class: calls the thread methods
     */
    class MyThread extends Thread {

        /**
         * Runs the thread
         */
        @Override
        public void run() {
            try {
                // The bar is indeterminate because no task reports progress; the 200 ms pause lets
                // the constructor's setVisible(true) run before quick work ends and hides the
                // dialog.
                progressBar.setIndeterminate(true);
                sleep(200);

                // The title must equal a translated export title, ignoring case, to start an
                // export; any other title runs the reflective method. For example, a dialog titled
                // with the translation of GenericProgressBar.ExportProjects runs
                // exportProjectWithThread.
                if (title.equalsIgnoreCase(Translator.translate("GenericProgressBar.ExportLibraries"))) {
                    exportLibrariesFromThread();
                } else if (title.equalsIgnoreCase(Translator.translate("GenericProgressBar.ExportProjects"))) {
                    exportProjectWithThread();
                } else {
                    runMethod();
                }

                // The return still passes through finally, so the dialog is hidden on success as
                // well as on failure.
                return;
            } 
            catch(Exception e)
            {
                // An exception from any task is only logged at debug level; the caller is not told
                // that the task failed.
                LogManager.getLogger(this.getClass().getName()).debug("", e);                
            }
            finally {
                // Hiding the modal dialog ends the blocked setVisible(true) call in the
                // constructor.
                setVisible(false);
            }
        }

        /**
         * call the given method on its owner
         */
        private void runMethod() {
            try {
                // The return value is discarded; an exception thrown inside the method arrives
                // wrapped in InvocationTargetException and is only logged, while other runtime
                // exceptions pass up to run's catch.
                method.invoke(methodOwner, params);
            } catch (IllegalAccessException ilex) {
                LogManager.getLogger(this.getClass().getName()).debug("", ilex);
            } catch (InvocationTargetException iex) {
                LogManager.getLogger(this.getClass().getName()).debug("", iex);
            }
        }
    } //End thread class
}
