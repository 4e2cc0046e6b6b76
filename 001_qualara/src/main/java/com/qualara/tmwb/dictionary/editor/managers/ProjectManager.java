/*
 * Keeps the single data model manager behind the text-mining editor panel and runs the project
 * lifecycle around it: creating, opening, saving, renaming and refreshing projects. Opening a
 * project disposes of the current manager and builds a new one (database-backed or in-memory).
 * setUpModels then hands its table models, dictionary tree and menus to the panel. Save paths
 * check the user's existing project or template names case-insensitively; a clash leads to a
 * duplicate-name dialog or an overwrite flag, and otherwise the project is written through
 * saveProjectToDataBase, which runs behind a progress bar in the application and directly
 * otherwise. The isUpdateTimeStamp flag is shared state that save-as and the open dialog switch
 * off while they run, and builder change events on the panel are muted while a project loads.
 * Static helpers add a library to, or remove one from, several stored projects and save each one.
 */
package com.qualara.tmwb.dictionary.editor.managers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.DBDataModelManager;
import com.qualara.tmwb.dictionary.editor.DataModelManager;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.InMemoryDataModelManager;
import com.qualara.tmwb.dictionary.editor.NewProjectDataModelManager;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.SuperSecretAccess;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateProjectNameDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ManageProjectsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.SaveProjectDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectTemplateListTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SaveProjectListTableModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.dictionary.editor.util.ui.URLHistoryHelper;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ProjectManager{
    /**
     * Panel that owns the tables, tree, menus and main frame; almost every method reads or updates
     * it, so it must be set before any of them runs.
     */
    private MainTextMiningPanel mainTextMiningPanel;
    /**
     * The one active manager for the current project. It is null until newProject or an open
     * method runs, and again after dispose or openDummyProject. getProject checks for null, but
     * several methods such as saveActionPerformed, setUnmodifiedRecursively and updateProject
     * dereference it directly, so they need a loaded project.
     */
    private DataModelManager fDataModelManager = null;
    private boolean useCoreLibrary;
    private boolean useGenomicsLibrary;
    private boolean useOpinionsLibrary;
    private boolean useITLibrary;
    private boolean useCRMLibrary;
    /**
     * Repository used for name lookups, renames and saves. dispose clears it, so no lookup or save
     * may run on this instance after dispose.
     */
    private DictionaryRepository dictionaryRepository;
    
    /**
     * Readable through isUpdateTimeStamp. It starts true, is cleared when save-as begins and while
     * openActionPerformed loads a selection, and is set back to true at the end of
     * openActionPerformed and when save-as ends without saving.
     */
    private boolean isUpdateTimeStamp = true;
    
    /**
     * Stores the panel, the repository and two of the library flags. No data model manager is
     * created here, so getProject returns null until a project is created or opened.
     */
    public ProjectManager(MainTextMiningPanel mainTextMiningPanel, 
            DictionaryRepository dictionaryRepository,
            boolean useOpinionsLibrary, boolean useCoreLibrary) {
        this.mainTextMiningPanel = mainTextMiningPanel;
        this.dictionaryRepository = dictionaryRepository;
        this.useOpinionsLibrary = useOpinionsLibrary;
        this.useCoreLibrary = useCoreLibrary;
    }
    
    /**
     * Releases the manager before dropping the repository reference; afterwards both fields are
     * null, so the instance cannot open or save again.
     */
    public void dispose(){
        if (fDataModelManager != null) {
            fDataModelManager.dispose();
            fDataModelManager = null;
        }
        dictionaryRepository = null;
    }
    
    /**
     * Creates a project under the panel's default name. The startup argument is not passed on, and
     * the new project is not returned to the caller.
     */
    public void newProject(boolean isApplication, boolean startup) {
        newProject(MainTextMiningPanel.getDefaultProjectName(), isApplication);
    }
    
    /**
     * Puts a NewProjectDataModelManager for the given name in place, pushes its models to the
     * panel as a new project with changed libraries, and adds the panel's default libraries unless
     * SuperSecretAccess.isMakeShippedLibrariesFeature() returns true. The project is then marked
     * unmodified throughout, so the freshly built project, default libraries included, does not
     * start out as modified.
     */
    public Project newProject(String projectName, boolean isApplication) {
        fDataModelManager = new NewProjectDataModelManager(mainTextMiningPanel.getResourceBundle(), 
                projectName, mainTextMiningPanel);
        setUpModels(true, true);
        
        //add the default libraries
        if (!SuperSecretAccess.isMakeShippedLibrariesFeature()){
        	List defaultLibraries = mainTextMiningPanel.getDefaultLibraries();
            // The default libraries are attached with the system user name as their owner.
            LibraryUtilities.addDefaultLibrarys(fDataModelManager.getProject(), defaultLibraries, mainTextMiningPanel, System.getProperty("user.name"));
        }
        //set all project resources unmodified.
        fDataModelManager.getProject().setUnmodifiedRecursively();
        if (isApplication){
            // Application callers mark the project with the fixed app-owner value "TMB".
            fDataModelManager.getProject().setAppOwner("TMB");
        }
        return fDataModelManager.getProject();
    }
    
    public DataModelManager getDataModelManager() {
        return fDataModelManager;
    }
    
    /**
     * Returns null while no manager is loaded, unlike getDataModelManager().getProject(), which
     * would throw.
     */
    public Project getProject() {
        if (fDataModelManager != null) {
            return fDataModelManager.getProject();
        }
        return null;
    }
    
    /**
     * Communicates the data to the resources browser and resource detail
     * panels.
     */
    public void setUpModels(boolean isNewProject, boolean changedLibraries) {
        if (fDataModelManager == null) {
            return;
        }
        
        mainTextMiningPanel.getPatternTable().addDataToPatternTable(fDataModelManager.getPatternTableModel(), isNewProject);
        mainTextMiningPanel.getSubstitutionTable().addDatatoSubstitutionTable(fDataModelManager.getSubstitutionTableModel(), isNewProject);
        mainTextMiningPanel.getExcludeTable().addDataToExcludeTable(fDataModelManager.getExcludeTableModel(), isNewProject);
        mainTextMiningPanel.getSuffixTable().addData(fDataModelManager.getSuffixTableModel(), isNewProject);
        mainTextMiningPanel.addDataToDictTree(fDataModelManager, isNewProject, changedLibraries);
        mainTextMiningPanel.getMenuBar().reCreateSynonymMenu();
        mainTextMiningPanel.getDictDetailTable().reCreateSynonymMenu(); 
        if (changedLibraries) {
            mainTextMiningPanel.populateLibraryMenu();
        }
    }
    
    /**
     * @return - true if no errors saving project to db and if there is no remaining duplicate name dialog
     * @throws SQLException
     */
    public boolean saveProject(Project project, String projectName, boolean updateTitleBar) throws SQLException{
        
        // The comparison is case-sensitive. Example: saving "Demo" as "demo" skips this fast path,
        // the case-insensitive scan below then finds "Demo", and the duplicate-name dialog
        // appears.
        if (projectName.equals(project.getDBName())){
            saveProjectToDataBase(project);
            // Only the project flag is cleared here, whereas the four-argument overload clears the
            // whole tree with setUnmodifiedRecursively.
            project.setModified(false);
            return true;
        }
        
        // project is new OR a new project is being saved not to the name/file that the previous project was loaded from
        ProjectInfo[] projectInfos = null;
        // Templates and projects are checked against separate lists, so a template may share a
        // name with a project without raising the duplicate dialog.
        if (project.getIsTemplate()){
            projectInfos = dictionaryRepository.getTemplateInfoListByOwner(System.getProperty("user.name"));
        }else{
            projectInfos = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
        }
        // The first case-insensitive match ends the method. Projects with status 1 go to
        // manageDuplicateDBProjectName and all others to manageDuplicateNewProjectName; both show
        // the duplicate-name dialog and return its outcome.
        for (int i = 0; i < projectInfos.length; i++) {
            if (projectInfos[i].getProjectName().equalsIgnoreCase(projectName)) {
                //project name exists, manage duplicate name.
                if (project.getStatus() == 1){ 
                    boolean changeOk = manageDuplicateDBProjectName(project,projectName);
                    return changeOk;
                }
                else{
                    boolean changeOk = manageDuplicateNewProjectName(project, projectName, updateTitleBar);
                    return changeOk;
                }
            }
        }
        
        if (fDataModelManager == null) {

            // With no manager loaded, the given project object is renamed and written on its own,
            // without any reference to a current project.
            project.setProjectName(projectName);
            saveProjectToDataBase(project);
            project.setModified(false);
            
        }
        //project is new project from clicking "New Project" button
        else if ((fDataModelManager.getProject().getStatus() == 2)
                && projectName.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
            
            // The condition reads the manager's current project, not the argument. A current
            // project with status 2 that still carries the default name is sent to the save-as
            // dialog, and a cancelled dialog makes this method return false.
            if (!saveProjectAsActionPerformed(fDataModelManager.getProject(), updateTitleBar)){
                return false;
            }
        }
        else{//project is opened project or project is new opened project is being saved with a unique name
            
            // The name is set before the write, so the write uses the new name.
            project.setProjectName(projectName);
            saveProjectToDataBase(project);
            project.setModified(false);

        }
        // History and title are only touched in the application and never for templates. Passing
        // false for updateTitleBar leaves the frame title unchanged.
        if (mainTextMiningPanel.isApplication() && !project.getIsTemplate()) {
            
            URLHistoryHelper.addToRecentProjects(project, mainTextMiningPanel.getRecentDictionarayProjects(), MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
            
            if (updateTitleBar){
                mainTextMiningPanel.getMainFrame().setTitle(project.getProjectName() + " - Text Mining Builder");
            }
        }
        
        mainTextMiningPanel.repaint();
        return true;

    }
    
    /**
     * Shows the save dialog with two lists: the user's non-shipped projects, and the non-shipped
     * templates whose owner matches the user name case-insensitively. On OK the project takes the
     * dialog's annotation, is flagged as a template, owned by the current user and stamped with
     * the current time, and the result of saveProject under the chosen name is returned. A
     * database error is reported and gives false. Cancelling gives false after restoring
     * isUpdateTimeStamp.
     */
    public boolean saveProjectAsActionPerformed(Project project, boolean updateTitleBar) {
        
        // Cleared before the dialog opens; only the path that ends without saving sets it back to
        // true.
        isUpdateTimeStamp = false;
        
        try {
            // show save dialog
            SaveProjectListTableModel model = new SaveProjectListTableModel(false);
            SaveProjectListTableModel templateModel = new SaveProjectListTableModel(true);
            String user = System.getProperty("user.name");
            
            // This list is already filtered by owner, so only shipped entries are dropped.
            // getTemplateInfoList below is not owner-filtered, which is why the second loop also
            // compares the owner.
            ProjectInfo[] projectInfos = dictionaryRepository.getProjectInfoListByOwner(user);
            
            for (int i = 0; i < projectInfos.length; i++) {
                if (!projectInfos[i].getIsShipped()){
                    model.add(projectInfos[i]);
                }
            }
            
            projectInfos = dictionaryRepository.getTemplateInfoList();
            
            for (int i = 0; i < projectInfos.length; i++) {
                if (!projectInfos[i].getIsShipped() && projectInfos[i].getOwner().equalsIgnoreCase(user)){
                    templateModel.add(projectInfos[i]);
                }
            }
            
            // The dialog title uses the template key, in line with setIsTemplate(true) below.
            SaveProjectDialog theDialog = new SaveProjectDialog(Utils.getFrame(mainTextMiningPanel), true, model, templateModel, project.getProjectName(), project.getProjectAnnotation(), Translator.translate("saveTemplateAsDialogTitle"), mainTextMiningPanel);
            theDialog.setLocation(Utils.getCenterLocation(theDialog, mainTextMiningPanel.getToolkit().getScreenSize()));
            theDialog.setVisible(true);
            
            boolean isSaved = false;
            
            // A value of 0 is treated as OK; any other value falls through to the cancel path.
            if (theDialog.getValue() == 0) {

                project.setProjectAnnotation(theDialog.getProjectAnnotation());
                // Save-as here always stores a template, whatever the project was before.
                project.setIsTemplate(true);
                project.setOwner(System.getProperty("user.name"));

                // set the project timestamp
                Timestamp dateTime = new Timestamp( (Calendar.getInstance()).getTimeInMillis()  );
                // The timestamp is the current time in milliseconds, wrapped as a
                // java.sql.Timestamp.
                project.setDateTime(dateTime);
                
                // The chosen name goes through the normal saveProject checks. Picking an existing
                // name again therefore brings up the duplicate-name dialog rather than writing
                // over the stored project straight away.
                isSaved = saveProject(project, theDialog.getProjectName(),  updateTitleBar);
                return isSaved;
            }
        } 
        catch (SQLException e) {
            // database error
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            // An SQLException from listing or saving is reported with the cannotAccessDB message
            // and becomes false.
            return false;
        }
        
        isUpdateTimeStamp = true;
        return false;
    }
    
    /**
     * Saves the project under its current name, handling duplicate names.
     */
    public boolean saveProject(Project project, boolean updateTitleBar) throws SQLException {
        ProjectInfo[] projectInfos = null;
        
        String projectName = project.getProjectName();
        
        if (project.getIsTemplate()){
            projectInfos = dictionaryRepository.getTemplateInfoListByOwner(System.getProperty("user.name"));
        }else{
            projectInfos = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
        }
        
        for (int i = 0; i < projectInfos.length; i++) {
            if (projectInfos[i].getProjectName().equalsIgnoreCase(projectName)) {
                //project name exists, manage duplicate name.
                if (project.getStatus() == 1){
                    boolean changeOk = manageDuplicateDBProjectName(project,projectName);
                    return changeOk;
                }
                else{
                    boolean changeOk = manageDuplicateNewProjectName(project, projectName, updateTitleBar);
                    return changeOk;
                }
            }
        }
        
        // Both direct-write branches keep the name, because projectName was read from the project
        // itself.
        if (fDataModelManager == null) {

            project.setProjectName(projectName);
            saveProjectToDataBase(project);
            project.setModified(false);
            
        }
        else if ((fDataModelManager.getProject().getStatus() == 2)
                && projectName.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
            // As in the named overload, a current project with status 2 that still uses the
            // default name is routed to save-as.
            if (!saveProjectAsActionPerformed(fDataModelManager.getProject(), updateTitleBar)){
                return false;
            }
        }
        else{
            
            project.setProjectName(projectName);
            saveProjectToDataBase(project);
            project.setModified(false);
            
        }
        
        // Unlike the named overload, templates also enter the recent-project history here.
        if (mainTextMiningPanel.isApplication()) {
            
            URLHistoryHelper.addToRecentProjects(project, mainTextMiningPanel.getRecentDictionarayProjects(), MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
            
            if (updateTitleBar){
                mainTextMiningPanel.getMainFrame().setTitle(project.getProjectName() + " - Text Mining Builder");
            }
        }
        
        mainTextMiningPanel.repaint();
        return true;        
    }
    
    /**
     * Non-interactive duplicate handler used by the four-argument saveProject. If overwrite is
     * true, the project is renamed to the clashing name and written. If it is false, the save-as
     * dialog opens with title-bar updates on.
     */
    public boolean manageDuplicateDBProjectName(Project project, String newProjectName, boolean overwrite){

        if (overwrite){
            
            String oldProjectName = project.getProjectName();
            
            try{
                project.setProjectName(newProjectName);
                saveProjectToDataBase(project);
                project.setModified(false);
                return true;
            }
            catch (SQLException e) {
                // Putting the old name back before reporting means a failed overwrite leaves the
                // project with the name it had before the call.
                project.setProjectName(oldProjectName);
                String msg = Translator.translate("errorRenamingProjectXXXtoYYY");
                // The translated message carries XXX and YYY placeholders for the old and new
                // names.
                msg = msg.replace("XXX", oldProjectName);
                msg = msg.replace("YYY", newProjectName);
                DBUtils.handleSQLException(e,msg);
                return false;
            }
        }
        
        // Not overwriting always means asking for another name, and updateTitleBar is fixed to
        // true here.
        return saveProjectAsActionPerformed(project, true);
    }
    
    /**
     * Interactive duplicate handler for status 1 projects. It shows the duplicate-name dialog
     * centred on screen: cancel returns false, overwrite writes the project under the clashing
     * name, and the remaining choice opens save-as so another name can be picked.
     */
    public boolean manageDuplicateDBProjectName(Project project, String newProjectName){

        DuplicateProjectNameDialog duplicateDialog = 
            new DuplicateProjectNameDialog(Utils.getFrame(mainTextMiningPanel), true, newProjectName);
        Point p = Utils.getCenterLocation(duplicateDialog, mainTextMiningPanel.getToolkit().getScreenSize());
        duplicateDialog.setLocation(p);
        duplicateDialog.setVisible(true);
        
        //cancel pressed
        if (duplicateDialog.getValue() != 0) {
            return false;
        }
        
        // Example: saving "Reports" when "reports" exists and choosing overwrite sets the name to
        // "Reports" and writes it. On failure the previous name is restored, and the rename error
        // is shown with XXX and YYY filled in.
        if (duplicateDialog.isOverwriteSelected()) {
            // overwrite selected
            String oldProjectName = project.getProjectName();
            
            try{
                project.setProjectName(newProjectName);
                saveProjectToDataBase(project);
                project.setModified(false);
                return true;
            }
            catch (SQLException e) {
                project.setProjectName(oldProjectName);
                String msg = Translator.translate("errorRenamingProjectXXXtoYYY");
                msg = msg.replace("XXX", oldProjectName);
                msg = msg.replace("YYY", newProjectName);
                DBUtils.handleSQLException(e,msg);
                return false;
            }
        }
        
        return saveProjectAsActionPerformed(project, true);
    }
    
    /**
     * Non-interactive handler for projects whose status is not 1. It matches the database variant,
     * except that the error names only the target and updateTitleBar is passed on to save-as.
     */
    public boolean manageDuplicateNewProjectName(Project project, String newProjectName, boolean overwrite, boolean updateTitleBar){
        
        if(overwrite){
            
            String oldName = project.getProjectName();

            try{
                project.setProjectName(newProjectName);
                saveProjectToDataBase(project);
                project.setModified(false);
                return true;
            }
            catch (SQLException e) {
                project.setProjectName(oldName);
                String msg = Translator.translate("errorOverwritingProjectXXX");
                // The overwrite message takes one placeholder, filled with the target name.
                DBUtils.handleSQLException(e, msg.replace("XXX", newProjectName));
                return false;
            }
        }

        return saveProjectAsActionPerformed(project, updateTitleBar);
    }
    
    /**
     * Interactive handler for projects whose status is not 1. It uses the same dialog flow as
     * manageDuplicateDBProjectName, but reports failures with the overwrite message and passes
     * updateTitleBar on to save-as.
     */
    public boolean manageDuplicateNewProjectName(Project project, String newProjectName, boolean updateTitleBar){
        
        DuplicateProjectNameDialog duplicateDialog = 
            new DuplicateProjectNameDialog(Utils.getFrame(mainTextMiningPanel), true, newProjectName);
        Point p = Utils.getCenterLocation(duplicateDialog, mainTextMiningPanel.getToolkit().getScreenSize());
        duplicateDialog.setLocation(p);
        duplicateDialog.setVisible(true);
        
        //cancel pressed
        if(duplicateDialog.getValue() != 0){
            return false;
        }

        //overwrite selected
        if (duplicateDialog.isOverwriteSelected()) {
            
            String oldName = project.getProjectName();
            
            try{
                project.setProjectName(newProjectName);
                saveProjectToDataBase(project);
                project.setModified(false);
                return true;
            }
            catch (SQLException e) {
                project.setProjectName(oldName);
                String msg = Translator.translate("errorOverwritingProjectXXX");
                DBUtils.handleSQLException(e, msg.replace("XXX", newProjectName));
                return false;
            }
        }

        return saveProjectAsActionPerformed(project, updateTitleBar);
    }
    
    /**
     * Returns true if the user should be asked to save changes.
     */
    public boolean saveChangesOnExit() {
        
        if (fDataModelManager != null) {
            Vector projectLibraries = fDataModelManager.getProject().getLibraries();
            boolean shouldPublishLibraries = false;
            for (int i = 0; i < projectLibraries.size(); i++) {
                ProjectLibrary library = (ProjectLibrary) projectLibraries.get(i);

                // The name test is case-insensitive, so "local library" is skipped as well.
                if (!library.getLibraryName().equalsIgnoreCase("Local Library") &&
                        (library.isModified() || library.getInternalStatus() != 1)){
                    int status = 0;
                    if (library.getInternalStatus() == 0)
                        status = DBUtils.getLibraryStatus(library, mainTextMiningPanel);
                    if (status == 0 || status == 2 || status == 4) {
                        shouldPublishLibraries = true;
                        // One matching library is enough, so the scan stops at the first one.
                        break;
                    }
                }
            }
            //If the project opened is not modified and it doesn't have locked changes to publish, don't ask to save changes
            if (!fDataModelManager.getProject().isModified() && !shouldPublishLibraries) {
                return false;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Plain Save for the current project. A project still named with the default name, compared
     * case-insensitively, is sent to save-as whatever its status. Any other project is written
     * under its current name and marked unmodified. Returns the save-as result, true after a
     * direct write, or false after a reported database error.
     */
    public boolean saveActionPerformed(ActionEvent evt) {
        boolean status = false;
        try {
            if ((fDataModelManager.getProject().getStatus() == 2)
                    && fDataModelManager.getProject().getProjectName().equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
                status = saveProjectAsActionPerformed(fDataModelManager.getProject(), true);

            } 
            else if (fDataModelManager.getProject().getProjectName().equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
                status = saveProjectAsActionPerformed(fDataModelManager.getProject(), true);
            } 
            else { // save it to db with project name
            	// Unlike saveProject, this direct write leaves the title bar and recent-project
            	// history as they are.
            	saveProjectToDataBase(getProject());
                getProject().setModified(false);
                status = true;
            }
        } 
        catch (SQLException e) {
            // database error
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
        }
        return status;
    }

    
    /**
     * Looks for a stored project of the current user named oldName, compared case-insensitively.
     * If found, it is loaded and renamed through renameProjectFromBuilderApi, and the new name is
     * copied onto the editor's current project when that project carries the old name. With no
     * stored match, only the current project is renamed in memory, if its name matches; otherwise
     * false. A database error gives false with no message.
     */
    public boolean changeProjectName(String newName, String oldName){
        
        try {
            ProjectInfo[] projectInfos = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
    
            for (int i = 0; i < projectInfos.length; i++) {
                
                if (projectInfos[i].getProjectName().equalsIgnoreCase(oldName)) {
                    //get project from db
                    
                    DictionaryRepository dr = mainTextMiningPanel.getDictionaryRepository();
                    // The owner comes from the matching info entry, and this manager is passed to
                    // the repository as the last argument.
                    Project project = dr.getProject(oldName, projectInfos[i].getOwner(), false,this);
        
                    if (renameProjectFromBuilderApi(project, newName)){
                        // getProject is dereferenced here, so a current project must be loaded.
                        if (getProject().getProjectName().equalsIgnoreCase(oldName)){
                            getProject().setProjectName(newName);
                        }
                        return true;
                    }
                    else{
                        return false;
                    }
                }
            }
            
            if (getProject().getProjectName().equalsIgnoreCase(oldName)){
                getProject().setProjectName(newName);
                return true;
            }
            
            return false;
        } catch(SQLException s){
            return false;
        }
    }
    
    /**
     * Rename without dialogs; the assert expects status 1 when assertions are enabled. An exact
     * match with the database name succeeds without doing anything. A case-insensitive clash with
     * any of the user's project names returns false. Otherwise the repository renames the entry
     * found by the old database name and owner, and the project takes the new name and is marked
     * unmodified.
     */
    public boolean renameProjectFromBuilderApi(Project project, String projectName) throws SQLException{
        
        assert(project.getStatus() == 1);
        
        //name unchanged
        if (projectName.equals(project.getDBName())){
            return true;
        }
        
        ProjectInfo[] projectInfos = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
        for (int i = 0; i < projectInfos.length; i++) {
            // Example: renaming "Q1" to "q2" while "Q2" exists returns false without touching the
            // database.
            if (projectInfos[i].getProjectName().equalsIgnoreCase(projectName)){
                return false;
            }
        }
        dictionaryRepository.renameProject(project.getDBName(), project.getOwner(), projectName, project.getIsTemplate());
        project.setProjectName(projectName);
        project.setModified(false);
        // In the application the renamed project is added to the recent-project history.
        if (mainTextMiningPanel.isApplication()){
            URLHistoryHelper.addToRecentProjects(project,mainTextMiningPanel.getRecentDictionarayProjects(),MainTextMiningPanel.getProjectmaxsize(),mainTextMiningPanel);
        }
        return true;
    }
    
    /**
     * Interactive rename. It runs the same checks as renameProjectFromBuilderApi, but a clash
     * opens the duplicate-name dialog. Overwrite writes the project under the clashing name; the
     * other confirmed choice asks for a new name and calls this method again. A rename without a
     * clash calls the repository and, in the application, updates the recent history. When
     * renameCurrentProject is true, it also updates the window title, the panel's project name and
     * the detail border title.
     */
    public boolean renameProject(Project project, String projectName, boolean renameCurrentProject) throws SQLException{
        
        assert(project.getStatus() == 1);
        
        //name unchanged
        if (projectName.equals(project.getDBName())){
            return true;
        }
        
        ProjectInfo[] projectInfos = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
        for (int i = 0; i < projectInfos.length; i++) {
            if (projectInfos[i].getProjectName().equalsIgnoreCase(projectName)){
                //duplicate
                
                DuplicateProjectNameDialog duplicateDialog = 
                    new DuplicateProjectNameDialog(Utils.getFrame(mainTextMiningPanel), true, projectName);
                Point p = Utils.getCenterLocation(duplicateDialog, mainTextMiningPanel.getToolkit().getScreenSize());
                duplicateDialog.setLocation(p);
                duplicateDialog.setVisible(true);
                
                //cancel pressed
                if(duplicateDialog.getValue() != 0){
                    return false;
                }
                
                if (duplicateDialog.isOverwriteSelected()) {
                    
                    String oldProjectName = project.getProjectName();

                    try{
                        project.setProjectName(projectName);
                        saveProjectToDataBase(project);
                        project.setModified(false);
                        return true;
                    }
                    catch (SQLException e) {
                        project.setProjectName(oldProjectName);
                        String msg = Translator.translate("errorRenamingProjectXXXtoYYY");
                        msg = msg.replace("XXX", oldProjectName);
                        msg = msg.replace("YYY", projectName);
                        DBUtils.handleSQLException(e,msg);
                        // A failed overwrite ends the rename.
                        return false;
                    }
                }
                
                try {
                    SaveProjectListTableModel model = new SaveProjectListTableModel(false);
                    for (int k = 0; k < projectInfos.length; k++){
                        
                        // Every project the owner query returns is listed here, shipped ones
                        // included, unlike saveProjectAsActionPerformed.
                        model.add(projectInfos[k]);
                    }
                    SaveProjectDialog theDialog = new SaveProjectDialog(Utils.getFrame(mainTextMiningPanel), true, model, project.getProjectName(), project.getProjectAnnotation(), Translator.translate("saveProjectAsDialogTitle"));
                    theDialog.setLocation(Utils.getCenterLocation(theDialog, mainTextMiningPanel.getToolkit().getScreenSize()));
                    theDialog.setVisible(true);
                    
                    if (theDialog.getValue() != 0) {
                        return false;
                    }
                    
                    project.setProjectAnnotation(theDialog.getProjectAnnotation());
                    // The call repeats the duplicate check with renameCurrentProject forced to
                    // true. Choosing another taken name brings the duplicate dialog back until the
                    // user picks a free name, overwrites or cancels.
                    return renameProject(project, theDialog.getProjectName(), true);
                    
                } catch (SQLException e) {
                    // database error
                    DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
                    return false;
                }      
            }
        }
        // getDBName is read for the repository call before the project object is renamed on the
        // next line.
        dictionaryRepository.renameProject(project.getDBName(), project.getOwner(), projectName, project.getIsTemplate());
        project.setProjectName(projectName);
        project.setModified(false);
        if (mainTextMiningPanel.isApplication()){
            URLHistoryHelper.addToRecentProjects(project, mainTextMiningPanel.getRecentDictionarayProjects(),MainTextMiningPanel.getProjectmaxsize(),mainTextMiningPanel);
            if (renameCurrentProject){
                mainTextMiningPanel.getMainFrame().setTitle(project.getProjectName()+" - Text Mining Builder");
                mainTextMiningPanel.getProject().setProjectName(project.getProjectName());
                
                // The detail panel's border must be a TitledBorder or the cast fails. Example:
                // "Old/Terms" splits into "Old" and "Terms"; with the first part set to "New",
                // rejoining gives "New/Terms/", because every part, the last one included, is
                // followed by "/".
                TitledBorder border = (TitledBorder) mainTextMiningPanel.getDictDetailPanel().getBorder();
                String title = border.getTitle();
                String[] split = title.split("/");
                split[0] = project.getProjectName();
                title = "";
                for (int i = 0; i < split.length; i++){
                    title = title + split[i] + "/";
                }
                border.setTitle(title);
            }
        }
        mainTextMiningPanel.repaint();
        return true;
    }

    
    /**
     * Variant that lets the overwrite flag settle duplicates instead of a dialog. Only the user's
     * project list, not the template list, is checked for clashes. The exact-name fast path clears
     * the whole project tree with setUnmodifiedRecursively. There is no branch for a missing
     * manager, so one must be loaded whenever the name differs from the database name and no clash
     * is found.
     */
    public boolean saveProject(Project project, String projectName, boolean overwrite, boolean updateTitleBar) throws SQLException{
        
        if (projectName.equals(project.getDBName())){
            saveProjectToDataBase(project);
            project.setUnmodifiedRecursively();
            return true;
        }
        
        ProjectInfo[] projectInfos = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
        for (int i = 0; i < projectInfos.length; i++) {
            if (projectInfos[i].getProjectName().equalsIgnoreCase(projectName)) {
                //project name exists, manage duplicate name.
                if (project.getStatus() == 1){ 
                    boolean changeOk = manageDuplicateDBProjectName(project,projectName, overwrite);
                    return changeOk;
                }
                else{
                    boolean changeOk = manageDuplicateNewProjectName(project,projectName, overwrite, updateTitleBar);
                    return changeOk;
                }
            }
        }
        
        if ((fDataModelManager.getProject().getStatus() == 2)
                && projectName.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
            if (!saveProjectAsActionPerformed(fDataModelManager.getProject(), updateTitleBar)){
                return false;
            }
        }
        else{
            
            project.setProjectName(projectName);
            saveProjectToDataBase(project);
            project.setModified(false);
            
        }
        
        // As in the single-name overload, templates also enter the recent-project history here.
        if (mainTextMiningPanel.isApplication()) {
            
            URLHistoryHelper.addToRecentProjects(project, mainTextMiningPanel.getRecentDictionarayProjects(), MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
            
            if (updateTitleBar){
                mainTextMiningPanel.getMainFrame().setTitle(project.getProjectName() + " - Text Mining Builder");
            }    
        }
        
        mainTextMiningPanel.repaint();
        return true;
    }
    
    /**
     * Reopens the given project from the database by its name and owner. The panel's project view
     * and the old manager are disposed, and a DBDataModelManager is built. Its models are pushed
     * to the panel as new and the whole project is marked unmodified. A missing project or a
     * match-type error shows a message and returns null. A database error is reported by the outer
     * handler, and the method goes on to the library status and history updates.
     */
    public Project openThisProject(Project project) {
        try {
            String name = project.getProjectName();
            String owner = project.getOwner();
            
            try {
                // if a old modelManager exists, dispose it
            	if (fDataModelManager != null) {
            		 // this will remove the origninal tree model
                    mainTextMiningPanel.disposeProject(true);
                    fDataModelManager.dispose();
                    fDataModelManager = null;
                }
            	// The false argument loads the stored project as a non-template.
            	fDataModelManager = new DBDataModelManager(mainTextMiningPanel.getResourceBundle(), 
                        name, owner, false , mainTextMiningPanel.getConnectionManager(), mainTextMiningPanel);
            } 
            catch (NoProjectFoundException e) {
                LogManager.getLogger(getClass().getName()).debug("", e);
                String msg = Translator.translate("projectXXXNotFoundInTheDatabase");
                msg = msg.replace("XXX", name);
                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), msg, Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                return null;
            }
            catch (MatchTypeALLException e) {
                LogManager.getLogger(getClass().getName()).debug("", e);
                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("matchTypeException"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                return null;
            }
            setUpModels(true, true);
            fDataModelManager.getProject().setUnmodifiedRecursively();
        } 
        catch (SQLException e) {
            // database error
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
        }
        
        // Library statuses are refreshed after the models are in place.
        mainTextMiningPanel.updateStatusAllLibraries();
        
        if (mainTextMiningPanel.isApplication()) {
            
            URLHistoryHelper.addToRecentProjects(fDataModelManager.getProject(), mainTextMiningPanel.getRecentDictionarayProjects(), MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
        }
        return fDataModelManager.getProject();
    }
    
    /**
     * Opens a named project or template with builder change events muted. In the application the
     * load is handed to GenericProgressBar with a reflective handle to openProjectWithThread, its
     * arguments and this manager as the target; elsewhere the method is called directly. If no
     * manager results, events are switched back on and null is returned. Otherwise the models are
     * wired, the project is marked unmodified, statuses and history are updated, and a change
     * event with id 9 is fired.
     */
    public Project openProject(String name, String owner, boolean template) {
    	mainTextMiningPanel.setFireBuilderChangeEvent(false);
        if (mainTextMiningPanel.isApplication()) {
        	Method m = null;
            try{
                // The lookup names the exact parameter types String, String and boolean. Changing
                // openProjectWithThread's signature makes this fail, and the method then logs and
                // returns null.
                m = ProjectManager.class.getDeclaredMethod("openProjectWithThread", 
                		new Class[]{String.class, String.class, boolean.class}); 
            }
            catch(NoSuchMethodException nex){
                LogManager.getLogger(getClass().getName()).debug("", nex);
                return null;
            }

            // The flag is boxed because arguments for a reflective call are passed as objects.
            Object[] params = new Object[]{name, owner, new Boolean(template)};  
            GenericProgressBar progressThread = new GenericProgressBar(Utils.getFrame(mainTextMiningPanel), Translator.translate("GenericProgressBar.OpenProject"), m, params, this, Translator.translate("GenericProgressBar.PleaseWaitOpeningProject"));
            progressThread.stopThread();
        }
        else {
            openProjectWithThread(name, owner, template);
        }
        
        
        // A failed load leaves the field null: openProjectWithThread clears it before building the
        // new manager, and its error handlers do not set it again.
        if (fDataModelManager == null) {
            mainTextMiningPanel.setFireBuilderChangeEvent(true);
            return null;
        }
        setUpModels(true, true);
        fDataModelManager.getProject().setUnmodifiedRecursively();
        mainTextMiningPanel.updateStatusAllLibraries();
        
        if (mainTextMiningPanel.isApplication()) {
            URLHistoryHelper.addToRecentProjects(fDataModelManager.getProject(), mainTextMiningPanel.getRecentDictionarayProjects(), MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
        }
        
        mainTextMiningPanel.setFireBuilderChangeEvent(true);
        
        // notify listeners that a new project was loaded
        mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(9, null, this, "new project"));
        
        return fDataModelManager.getProject();
    }
    
    /**
     * Needs a loaded manager; marks the whole current project as unmodified.
     */
    public void setUnmodifiedRecursively() {
        fDataModelManager.getProject().setUnmodifiedRecursively();
    }
    
    /**
     * Loads a template through openProjectWithThread on the calling thread. When the resulting
     * manager is an in-memory one, the local library and data models for the whole project are
     * rebuilt, and any failure is logged at debug level. Models are then wired as new and the
     * project marked unmodified, with no progress bar, events or history update.
     */
    public Project openDefaultTemplate(String name, String owner) {
        openProjectWithThread(name, owner, true /*template*/);
        
        if (fDataModelManager instanceof InMemoryDataModelManager) {
            ((InMemoryDataModelManager)fDataModelManager).createLocalLibrary(fDataModelManager.getProject().getLibraries(), fDataModelManager.getProject());
            try {
                ((InMemoryDataModelManager)fDataModelManager).createDataModels(fDataModelManager.getProject(), null/*project library*/, mainTextMiningPanel);
            }
            catch (Exception e) {
                LogManager.getLogger(getClass().getName()).debug("", e);
            }
        }
        setUpModels(true, true);
        fDataModelManager.getProject().setUnmodifiedRecursively();
        return fDataModelManager.getProject();
    }
    

    /**
     * Mutes builder change events and drops the current manager without calling the panel's
     * disposeProject. Nothing new is created, so getProject returns null afterwards.
     */
    public void openDummyProject() {
        mainTextMiningPanel.setFireBuilderChangeEvent(false);    
        if (fDataModelManager != null) {
            fDataModelManager.dispose();
            fDataModelManager = null;
        }
    }
    
    /**
     * @return - false - canceled on the switchresources warning or canceled on the template selection screen
     * true otherwise
     */
    public boolean openActionPerformed(ActionEvent evt, boolean template) {
        mainTextMiningPanel.setFireBuilderChangeEvent(false);
        if (fDataModelManager != null &&
                fDataModelManager.getProject().isModified() && 
                mainTextMiningPanel.isShowSwitchResourcesWarning()) {
            // The option pane is built by hand so the message can hold a checkbox below the
            // warning text.
            JOptionPane optionPane = new JOptionPane();
        	
            JCheckBox checkBox = new JCheckBox(Translator.translate("Templates.DoNotShowMessageAgain"));
            Object[] msg = {Translator.translate("Templates.SaveAsWarning"), checkBox};
        	optionPane.setMessage(msg);
        	optionPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
        	optionPane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
        	JDialog dialog = optionPane.createDialog(Utils.getFrame(mainTextMiningPanel), 
        			Translator.translate("Templates.Warning"));
            dialog.setVisible(true);
        	Object value = optionPane.getValue();
            
        	// Closing the window leaves the value null, and any choice other than OK cancels the
        	// open after switching events back on.
        	if (value == null || ((Integer) value).intValue() != JOptionPane.OK_OPTION) {
                mainTextMiningPanel.setFireBuilderChangeEvent(true);
        		return false;
            }
            
        }
        isUpdateTimeStamp = true;
        
        Frame parent = Utils.getFrame(mainTextMiningPanel);                
        
        ProjectTemplateListTableModel model = new ProjectTemplateListTableModel(mainTextMiningPanel.getResourceBundle(), true, mainTextMiningPanel);
        try {
            ProjectInfo[] projectInfos = null;
            String user = System.getProperty("user.name");
            // Templates come from the full template list and projects from the owner's list; both
            // are then narrowed to non-shipped entries owned by the current user.
            if (template) {
                projectInfos = dictionaryRepository.getTemplateInfoList();
            }
            else {
                projectInfos = dictionaryRepository.getProjectInfoListByOwner(user);
            }
            for (int i = 0; i < projectInfos.length; i++) {
                if (!projectInfos[i].getIsShipped() && projectInfos[i].getOwner().equalsIgnoreCase(user)) {
                    model.add(projectInfos[i]);
                }
            }
            
            OpenProjectDialog theDialog = new OpenProjectDialog(parent, true, model, mainTextMiningPanel);
            theDialog.setLocation(Utils.getCenterLocation(theDialog, mainTextMiningPanel.getToolkit().getScreenSize()));
            theDialog.setVisible(true);
            
            // Cancelling the open dialog switches builder events back on before returning.
            if( theDialog.getValue() != 0 ) {
                mainTextMiningPanel.setFireBuilderChangeEvent(true);
                return false; 
            }
            
            ProjectInfo projectInfo = theDialog.getSelectedProjectInfo();
            // A confirmed dialog with no selection loads nothing and continues with the current
            // project.
            if (projectInfo != null) {
                
                if (ApplicationConfig.getInstance().isSTAfS()){//templates cannot be loaded under this license
                	
                    JOptionPane.showMessageDialog(null, Translator.translate("SwitchTemplates.LoadTemplateLicenseError"), Translator.translate("SwitchTemplates.LoadTempateError_TITLE"), JOptionPane.ERROR_MESSAGE);
                	return false;
                }                                                                                                                                    		
                
                // The language test is case-insensitive. Example: an export language of "JAPANESE"
                // switches to "jp", and any other value, such as "French", switches to "en".
                if (projectInfo.getExportLanguage().equalsIgnoreCase("Japanese")){
                    mainTextMiningPanel.switchLanguages("jp");
                }
                else{
                	mainTextMiningPanel.switchLanguages("en");
                }                               
                
                // Cleared while the selection loads; it is set back to true near the end of this
                // method.
                isUpdateTimeStamp = false;
                if (mainTextMiningPanel.isApplication()) {
                    
                    Method m = null;
                    try{
                        m = ProjectManager.class.getDeclaredMethod("openProjectWithThread", 
                        		new Class[]{String.class, String.class, boolean.class}); 
                    }
                    catch(NoSuchMethodException nex){
                        LogManager.getLogger(getClass().getName()).debug("", nex);
                        mainTextMiningPanel.setFireBuilderChangeEvent(true);
                        return false;
                    }

                    // In the application the selection is opened with the template argument.
                    Object[] params = new Object[]{projectInfo.getProjectName(), projectInfo.getOwner(), Boolean.valueOf(template)}; 
                    GenericProgressBar progressThread = new GenericProgressBar(Utils.getFrame(mainTextMiningPanel), Translator.translate("GenericProgressBar.OpenProject"), m, params, this, Translator.translate("GenericProgressBar.PleaseWaitOpeningProject"));
                    progressThread.stopThread();
                }
                else {
                	String templateName = projectInfo.getProjectName();
                	// Outside the application, the chosen name is also recorded as the panel's
                	// selected template before loading.
                	mainTextMiningPanel.setSelectedTemplate(templateName);
                    openProjectWithThread(templateName, projectInfo.getOwner(), template);
                }
                
                // As in openProject, a null manager after the load means no project was loaded, so
                // the method stops with events re-enabled.
                if (fDataModelManager == null) {
                    mainTextMiningPanel.setFireBuilderChangeEvent(true);
                    return false;
                }
                setUpModels(true, true);
            }
            fDataModelManager.getProject().setUnmodifiedRecursively();
        }
        catch( SQLException e ) {
            // database error
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
        }
        mainTextMiningPanel.updateStatusAllLibraries();
        
        if (mainTextMiningPanel.isApplication()) {
            
            URLHistoryHelper.addToRecentProjects(fDataModelManager.getProject(), mainTextMiningPanel.getRecentDictionarayProjects(), MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
        }
        
        isUpdateTimeStamp = true;
        mainTextMiningPanel.setFireBuilderChangeEvent(true);
        
        // Listeners receive the same load event that openProject fires.
        mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(9, null, this, "new project"));
        
        return true;
    }
    
    /**
     * Loads the fixed "Basic Resources (English)" template for the current user on the calling
     * thread and wires its models as new, with builder change events muted first.
     */
    public void openEmptyProject() {
        mainTextMiningPanel.setFireBuilderChangeEvent(false);
        openProjectWithThread("Basic Resources (English)", System.getProperty("user.name"), true);
        setUpModels(true, true);
    }
    
    /**
     * Shared loader, called directly or reflectively through GenericProgressBar, so it must stay
     * public with exactly String, String, boolean parameters for the getDeclaredMethod lookups. It
     * discards the current project without saving and builds a DBDataModelManager for the name,
     * owner and template flag. Its ling files are then fetched through
     * EditFileUtils.getLingFilesForProject. The three checked failures are handled here and do not
     * reach callers.
     */
    public void openProjectWithThread(String name, String owner, boolean template) {
        try {
            
            if (fDataModelManager != null) { // this will discard any unsaved data of the current project
                
                mainTextMiningPanel.disposeProject(true); // this will remove the origninal tree model
                fDataModelManager.dispose();
                fDataModelManager = null;
            }
            
            fDataModelManager = new DBDataModelManager(mainTextMiningPanel.getResourceBundle(), 
                    name, owner, template, mainTextMiningPanel.getConnectionManager(), 
                    mainTextMiningPanel);
            
            // The local library is only created when the new manager is also an
            // InMemoryDataModelManager.
            if (fDataModelManager instanceof InMemoryDataModelManager) {
                ((InMemoryDataModelManager)fDataModelManager).createLocalLibrary(fDataModelManager.getProject().getLibraries(), fDataModelManager.getProject());
            }
            
            EditFileUtils.getLingFilesForProject(fDataModelManager.getProject(), mainTextMiningPanel.getConnectionManager());
            
        }
        catch (SQLException e) {
            // database error
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            // Outside the application only the message is shown and the frame stays open.
            if (mainTextMiningPanel.isApplication()) {
                mainTextMiningPanel.getMainFrame().dispose();
            }
        } 
        catch (NoProjectFoundException e) {
            LogManager.getLogger(getClass().getName()).debug("", e);
            String msg = Translator.translate("projectXXXNotFoundInTheDatabase");
            msg = msg.replace("XXX", name);
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), msg, Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        }
        catch (MatchTypeALLException e) {
            LogManager.getLogger(getClass().getName()).debug("", e);
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("matchTypeException"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        }        
    }
    
    /**
     * Rebuilds the data models for one library of the current project and rewires the panel tables
     * as an update, not a new project. The current manager must be an InMemoryDataModelManager, or
     * the cast throws ClassCastException. A match-type error shows a message, and the tables are
     * rewired even when the rebuild failed.
     */
    public void updateProject(boolean changedLibraries, ProjectLibrary library) {
        try {
            ((InMemoryDataModelManager)fDataModelManager).createDataModels(fDataModelManager.getProject(), library, mainTextMiningPanel);
        }catch (MatchTypeALLException e) {
            LogManager.getLogger(getClass().getName()).debug("", e);
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("matchTypeException"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        } catch (SQLException e) {
            
        }
        setUpModels(false, changedLibraries);
    }
    
    /**
     * Replaces the current manager with a fresh in-memory one for the given project; it counts as
     * a new project with changed libraries.
     */
    public void setProject(Project project) {
        updateProject(true, project);
    }
    
    /**
     * Disposes of the panel's project view and the old manager, then builds an
     * InMemoryDataModelManager. The local library and all data models are created from the given
     * project. changedLibraries is passed as both arguments of setUpModels, so a library change
     * also refreshes the tables as a new project.
     */
    public void updateProject(boolean changedLibraries, Project project) {
        if (fDataModelManager != null){
            mainTextMiningPanel.disposeProject(true);
            fDataModelManager.dispose();
            fDataModelManager = null;
        }
        fDataModelManager = new InMemoryDataModelManager(mainTextMiningPanel.getResourceBundle());
        try {
            ((InMemoryDataModelManager)fDataModelManager).createLocalLibrary(project.getLibraries(), project);
            ((InMemoryDataModelManager)fDataModelManager).createDataModels(project, null/*project library*/, mainTextMiningPanel);
        }catch (MatchTypeALLException e) {
            LogManager.getLogger(getClass().getName()).debug("", e);
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("matchTypeException"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        } catch (SQLException e) {
            
        }
        // With changedLibraries false the tables are refreshed as an update and the library menu
        // is left as it was.
        setUpModels(changedLibraries, changedLibraries);
    }
    
    /**
     * Rebuilds the local library and every data model of the current project in place, keeping the
     * same Project object; a manager must be loaded.
     */
    public void updateProject(boolean changedLibraries) {
        // a new project's manager is no in-memory one: put one over the same project, which keeps its libraries
        if (!(fDataModelManager instanceof InMemoryDataModelManager)) {
            Project project = fDataModelManager.getProject();
            fDataModelManager = new InMemoryDataModelManager(mainTextMiningPanel.getResourceBundle());
            fDataModelManager.setProject(project);
        }
        try {
            ((InMemoryDataModelManager)fDataModelManager).createLocalLibrary(fDataModelManager.getProject().getLibraries(), fDataModelManager.getProject());
            ((InMemoryDataModelManager)fDataModelManager).createDataModels(fDataModelManager.getProject(), null/*project library*/, mainTextMiningPanel);
        }catch (MatchTypeALLException e) {
            LogManager.getLogger(getClass().getName()).debug("", e);
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("matchTypeException"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        } catch (SQLException e) {
            
        }
        // isNewProject is false because the same project stays loaded.
        setUpModels(false, changedLibraries);
    }
    
    /**
     * Lists the current user's non-shipped templates in a ProjectTemplateListTableModel and shows
     * ManageProjectsDialog centred on screen, with null in place of a project list model. A
     * database error shows the cannotConnectToDB message instead of the dialog.
     */
    public void manageProjectsActionPerformed() {
        Frame parent = Utils.getFrame(mainTextMiningPanel);
        // Create the models
        ProjectTemplateListTableModel templateListModel = new ProjectTemplateListTableModel(mainTextMiningPanel.getResourceBundle(), true, mainTextMiningPanel);
        
        try {
            ProjectInfo[] projectInfos = mainTextMiningPanel.getDictionaryRepository().getProjectInfoListByOwner(System.getProperty("user.name"));
            projectInfos = mainTextMiningPanel.getDictionaryRepository().getTemplateInfoList();
            String user = System.getProperty("user.name");
            for (int i = 0; i < projectInfos.length; i++) {
                // The owner test is case-insensitive, so templates owned by "USER1" are listed for
                // the user "user1".
                if (!projectInfos[i].getIsShipped() && projectInfos[i].getOwner().equalsIgnoreCase(user)) {
                    templateListModel.add(projectInfos[i]);
                }
            }
            
            ManageProjectsDialog theDialog = new ManageProjectsDialog(parent, true, null, templateListModel, mainTextMiningPanel);
            theDialog.setLocation(Utils.getCenterLocation(theDialog, mainTextMiningPanel.getToolkit().getScreenSize()));
            theDialog.setVisible(true);
        }catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotConnectToDB"));
        }
    }
    
    /**
     * Prunes the panel's recent-project list to entries that still exist for the current user,
     * then stores the list back on the panel and rebuilds the recent-projects menu. Each entry is
     * a "name;owner" string. The name is matched case-insensitively and the owner exactly.
     */
    public void updateRecentProjectMenu() {
        List list = null;
        
        try {
            ProjectInfo[] projectInfos = mainTextMiningPanel.getDictionaryRepository().getProjectInfoListByOwner(System.getProperty("user.name"));
            list = mainTextMiningPanel.getRecentDictionarayProjects();
            for (int i = 0; i < list.size(); i++) {
                String entry = (String)list.get(i);
                // Example: "Claims;user1" gives the name "Claims" and the owner "user1". An entry
                // without ";" makes the second nextToken throw NoSuchElementException, which
                // replaces the whole list with an empty one.
                StringTokenizer st = new StringTokenizer(entry,";");
                String projName = st.nextToken();
                String projOwner = st.nextToken();
                
                boolean found = false;
                for (int j = 0; j < projectInfos.length; j++) {
                    if (projectInfos[j].getProjectName().equalsIgnoreCase(projName) && projectInfos[j].getOwner().equals(projOwner)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // Removing at i shifts later entries down, so i is stepped back to recheck the
                    // entry that moved into this slot.
                    list.remove(i);
                    i--;
                }
            }
        }
        catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotConnectToDB"));
        }
        catch (NoSuchElementException e) {
            //malformed recent entry: reset the list.
            list = new Vector();
        }
        
        mainTextMiningPanel.setRecentDictionarayProjects(list);
        mainTextMiningPanel.getMainMenuBar().updateRecentProjectMenu(list);
        
    }
    
    /**
     * @return Returns the isUpdateTimeStamp.
     */
    public boolean isUpdateTimeStamp() {
        return isUpdateTimeStamp;
    }

    /**
     * @param value The isUpdateTimeStamp to set.
     */
    public void setIsUpdateTimeStamp(boolean value) {
        this.isUpdateTimeStamp = value;
    }   
    
    /**
     * Adds the library to each of the given projects and saves them.
     */
    public static void insertLibraryIntoProjects(Vector projects, ProjectLibrary projLibrary, MainTextMiningPanel mainTextMiningPanel) {
        try {
            DictionaryRepository dt = mainTextMiningPanel.getDictionaryRepository();
            for (int i = 0; i < projects.size(); i++) {
                Project proj = (Project) projects.get(i);
                projLibrary.setProject(proj);
                proj.getLibraries().add(projLibrary);
                dt.saveProject(proj);
            }
            
        }
        catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotConnectToDB"));
        }
    }
    
    /** Removes the library from every project of the owner and returns the changed projects. */
    public static Vector removeLibrariesFromProject(ProjectLibrary projLibrary, String owner, MainTextMiningPanel mainTextMiningPanel) {
            Vector projects = new Vector();
            try {
                DictionaryRepository dt = mainTextMiningPanel.getDictionaryRepository();
                ProjectInfo[] projectInfos = dt.getProjectInfoListByOwner(owner);
                for (int i = 0; i < projectInfos.length; i++) {
                    // Each project is loaded for writing, with the project manager that Editor
                    // returns for this panel.
                    Project proj = dt.getProject(projectInfos[i].getProjectName(), owner,/*readonly=*/false, Editor.getProjectManager(mainTextMiningPanel));
                    Vector libraries = proj.getLibraries();
                    for (int j = 0; j < libraries.size(); j++) {
                        ProjectLibrary lib = (ProjectLibrary) libraries.get(j);
                        // Only the first library with a matching name, compared
                        // case-insensitively, is removed from each project. Only projects that
                        // changed are saved and returned.
                        if (lib.getLibraryName().equalsIgnoreCase(projLibrary.getLibraryName())) {
                            proj.getLibraries().remove(j);
                            dt.saveProject(proj);
                            projects.add(proj);
                            break;
                        }
                    }
                }
            }catch (SQLException e) {
                // A database error ends the scan, and projects changed before it are still in the
                // returned vector.
                DBUtils.handleSQLException(e, Translator.translate("cannotConnectToDB"));
            }      
        return projects;
    }
    
    /**
     * In the application, the repository's saveProject(Project) is found by reflection and run
     * through GenericProgressBar with the repository as target. Elsewhere it is called directly,
     * and its SQLException reaches the caller. If the reflective lookup fails, the failure is only
     * logged and nothing is written.
     */
    private void saveProjectToDataBase(Project project) throws SQLException {
        if (mainTextMiningPanel.isApplication()) {
            
            Method m = null;
            try{
                m = DictionaryRepository.class.getDeclaredMethod("saveProject", 
                		new Class[]{Project.class});
            }
            catch(NoSuchMethodException nex){
                LogManager.getLogger(getClass().getName()).debug("", nex);
                return;
            }

            Object[] params = new Object[]{project};
            GenericProgressBar progressThread = new GenericProgressBar(Utils.getFrame(mainTextMiningPanel), Translator.translate("GenericProgressBar.SaveProject"), m, params, dictionaryRepository, Translator.translate("GenericProgressBar.PleaseWaitSavingProject"));
            progressThread.stopThread();
        }
        else {
            dictionaryRepository.saveProject(project);
        }
        
    }
    
    /**
     * Same pattern as saveProjectToDataBase, but it targets the repository's
     * saveProjectTemplate(Project). A failed lookup is logged and writes nothing.
     */
    private void saveTemplateToDataBase(Project project) throws SQLException {
        if (mainTextMiningPanel.isApplication()) {
            
            Method m = null;
            try{
                m = DictionaryRepository.class.getDeclaredMethod("saveProjectTemplate",
                		new Class[]{Project.class});
            }
            catch(NoSuchMethodException nex){
                LogManager.getLogger(getClass().getName()).debug("", nex);
                return;
            }

            Object[] params = new Object[]{project};
            GenericProgressBar progressThread = new GenericProgressBar(Utils.getFrame(mainTextMiningPanel), Translator.translate("GenericProgressBar.SaveProject"), m, params, dictionaryRepository, Translator.translate("GenericProgressBar.PleaseWaitSavingProject"));
            progressThread.stopThread();
        }
        else {
            dictionaryRepository.saveProjectTemplate(project);
        }
        
    }

}
