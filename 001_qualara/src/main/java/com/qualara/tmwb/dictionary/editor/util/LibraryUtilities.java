package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess.LibraryStatus;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryState;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddLibraryDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryWarningsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ManageLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.PublishLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.UpdateLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.PublishLibraryTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.UpdateLibraryTableModel;

import java.awt.Frame;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The library workflow of the editor: add, manage, update and publish libraries, the default
 * libraries of a new template, the user copies of the shipped libraries and lookups of the
 * libraries of the current template.
 */
@Copyright
public class LibraryUtilities
{
    /**
     * The owner of the shipped libraries as they come with the product.
     */
    private static final String SHIPPED_OWNER = "";

    /**
     * Opens the Manage Libraries dialog on the libraries of the current user.
     */
    public static void manageLibrariesActionPerformed(MainTextMiningPanel mainTextMiningPanel)
    {
        ManageLibrariesDialog dialog = new ManageLibrariesDialog(Utils.getFrame(mainTextMiningPanel), true, mainTextMiningPanel);
        dialog.setLocation(Utils.getCenterLocation(dialog, mainTextMiningPanel.getToolkit().getScreenSize()));
        dialog.setVisible(true);
    }

    /**
     * Lets the user pick libraries of the database that the current project does not hold yet,
     * and adds them to the project.
     */
    public static void addLibraryActionPerformed(MainTextMiningPanel mainTextMiningPanel)
    {
        Project project = mainTextMiningPanel.getProject();
        DictionaryRepository repository = mainTextMiningPanel.getDictionaryRepository();
        // Libraries are looked up by owner, and the owner is the operating system login name as
        // the JVM reports it.
        String user = System.getProperty("user.name");
        LibraryListTableModel model = new LibraryListTableModel(mainTextMiningPanel.getResourceBundle(), mainTextMiningPanel);
        try {
            // Only the current user's libraries are offered, and names the project already holds
            // are left out.
            LibraryInfo[] libraryInfos = repository.getLibraryInfoListByOwner(user);
            for (int i = 0; i < libraryInfos.length; i++) {
                if (!DBUtils.isLibraryDuplicate(libraryInfos[i].getLibraryName(), project)) {
                    model.add(libraryInfos[i]);
                }
            }
            model.sortTable(false, 0);

            AddLibraryDialog dialog = new AddLibraryDialog(Utils.getFrame(mainTextMiningPanel), true, model, mainTextMiningPanel);
            dialog.setLocation(Utils.getCenterLocation(dialog, mainTextMiningPanel.getToolkit().getScreenSize()));
            dialog.setVisible(true);
            // Cancel or closing the dialog adds nothing.
            if (dialog.getValue() != JOptionPane.OK_OPTION) {
                return;
            }

            LibraryInfo[] selected = dialog.getSelectedLibraryInfoList();
            for (int i = 0; i < selected.length; i++) {
                // The library list may have changed in the dialog (delete, rename), so each one
                // is checked again.
                if (DBUtils.isLibraryDuplicate(selected[i].getLibraryName(), project)) {
                    continue;
                }
                ProjectLibrary library = repository.getLibrary(project, selected[i].getLibraryName(), selected[i].getOwner());
                if (library != null) {
                    mainTextMiningPanel.updateProject(true);
                    mainTextMiningPanel.getDictTree().checkForcedTermsForAddLibrary(library, true, true);
                    mainTextMiningPanel.getDictTree().addLibraryUndo(library, "addLibrary");
                    project.setModified(true);
                }
            }
            // The status bar is refreshed once after the loop, and also when no library was added.
            mainTextMiningPanel.updateLibTypesTermsForStatusBar();
        }
        catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
        }
    }

    /**
     * Shows the published libraries of the current project and replaces the checked ones by
     * their published version.
     */
    public static void updateLibraryActionPerformed(MainTextMiningPanel mainTextMiningPanel)
    {
        Project project = mainTextMiningPanel.getProject();
        if (project == null) {
            return;
        }
        UpdateLibraryTableModel model = new UpdateLibraryTableModel();
        Vector libraries = project.getLibraries();
        for (int i = 0; i < libraries.size(); i++) {
            ProjectLibrary library = (ProjectLibrary) libraries.get(i);
            // The status is kept on the library because the warning step below reads it back
            // through getPublishedStatus. Libraries that were never shared are not offered.
            int status = DBUtils.getLibraryStatus(library, mainTextMiningPanel);
            library.setPublishedStatus(status);
            if (status != LibraryStatus.NEVER_BEEN_SHARED) {
                model.add(library, status);
            }
        }
        model.sortTable(true);

        Frame frame = Utils.getFrame(mainTextMiningPanel);
        UpdateLibrariesDialog dialog = new UpdateLibrariesDialog(frame, true, mainTextMiningPanel.getResourceBundle(), model);
        dialog.setLocation(Utils.getCenterLocation(dialog, mainTextMiningPanel.getToolkit().getScreenSize()));
        dialog.setVisible(true);
        // 0 is the accept button (JOptionPane.OK_OPTION is 0). Any other value ends without
        // change.
        if (dialog.getValue() != 0) {
            return;
        }

        ProjectLibrary[] checked = dialog.getCheckedLibraryList();
        boolean updated = false;
        DictionaryRepository repository = mainTextMiningPanel.getDictionaryRepository();
        for (int i = 0; i < checked.length; i++) {
            ProjectLibrary library = checked[i];
            // Local changes that the published version does not hold are lost: the user confirms.
            int warningType = LibraryWarningsDialog.NO_WARNING;
            // Only a project-newer or out-of-sync library asks first. Other states are replaced
            // without asking.
            if (library.getPublishedStatus() == LibraryStatus.PROJECT_IS_NEWER) {
                warningType = LibraryWarningsDialog.UPDATE_OUTOFDATE_LIBRARY;
            }
            else if (library.getPublishedStatus() == LibraryStatus.OUT_OF_SYNC) {
                warningType = LibraryWarningsDialog.UPDATE_OUTOFSYNC_LIBRARY;
            }
            if (warningType != LibraryWarningsDialog.NO_WARNING) {
                LibraryWarningsDialog warning = new LibraryWarningsDialog(frame, true, library.getLibraryName(), warningType);
                warning.setLocation(Utils.getCenterLocation(warning, mainTextMiningPanel.getToolkit().getScreenSize()));
                warning.setVisible(true);
                // Declining skips only this library; the other checked ones are still updated.
                if (warning.getValue() != 0) {
                    continue;
                }
            }
            try {
                // The published copy takes the place of the project's copy in the library list.
                int index = libraries.indexOf(library);
                libraries.remove(library);
                ProjectLibrary published = repository.getLibrary(project, library.getLibraryName(), library.getLibraryOwner());
                if (published != null) {
                    if (index >= 0) {
                        // This drops the published copy if the list already holds it, so it is not
                        // listed twice.
                        libraries.remove(published);
                        // After the removes the list may be shorter than index. For example, if
                        // the library was at 3 in a list of 4 and the published copy was also
                        // listed earlier, the list has 2 entries and the copy goes in at min(3, 2)
                        // = 2.
                        libraries.add(Math.min(index, libraries.size()), published);
                    }
                    published.setPublishedStatus(DBUtils.getLibraryStatus(published, mainTextMiningPanel));
                    updated = true;
                }
                else if (index >= 0) {
                    // With no published copy found, the original goes back at its old position.
                    libraries.add(index, library);
                }
            }
            catch (SQLException e) {
                String msg = Translator.translate("errorUpdatingLibraryXXX");
                DBUtils.handleSQLException(e, msg.replaceAll("XXX", library.getLibraryName()));
            }
        }
        // The project is marked modified and refreshed once, and only if at least one library was
        // replaced.
        if (updated) {
            project.setModified(true);
            mainTextMiningPanel.updateProject(true);
            mainTextMiningPanel.updateLibTypesTermsForStatusBar();
        }
    }

    /**
     * Shows the libraries of the current project with their published state and publishes the
     * checked ones.
     *
     * @return true if at least one library was published
     */
    public static boolean publishLibraryActionPerformed(MainTextMiningPanel mainTextMiningPanel)
    {
        Project project = mainTextMiningPanel.getProject();
        if (project == null) {
            return false;
        }
        PublishLibraryTableModel model = new PublishLibraryTableModel();
        Vector libraries = project.getLibraries();
        for (int i = 0; i < libraries.size(); i++) {
            ProjectLibrary library = (ProjectLibrary) libraries.get(i);
            // the Local Library is never published
            if (library.getLibraryName().equalsIgnoreCase("Local Library")) {
                continue;
            }
            // The status is stored so each checked library carries it into publishLibraries below.
            int status = DBUtils.getLibraryStatus(library, mainTextMiningPanel);
            library.setPublishedStatus(status);
            model.add(library, status);
        }
        model.sortTable(true);

        PublishLibrariesDialog dialog = new PublishLibrariesDialog(Utils.getFrame(mainTextMiningPanel), true, model);
        dialog.setLocation(Utils.getCenterLocation(dialog, mainTextMiningPanel.getToolkit().getScreenSize()));
        dialog.setVisible(true);
        if (dialog.getValue() != 0) {
            return false;
        }

        boolean published = false;
        ProjectLibrary[] checked = dialog.getCheckedLibraryList();
        for (int i = 0; i < checked.length; i++) {
            // A project without a name is recorded as an empty last project.
            checked[i].setLastProject(project.getProjectName() == null ? "" : project.getProjectName());
            // Each library may warn on its own; a declined or failed one does not stop the rest.
            if (publishLibraries(mainTextMiningPanel, checked[i], checked[i].getPublishedStatus(), false)) {
                published = true;
            }
        }
        if (published) {
            // The tree is only repainted when something was published.
            mainTextMiningPanel.getDictTree().repaint();
        }
        return published;
    }

    /**
     * Saves a library to the database as its owner's published version.
     *
     * @param library the library to publish
     * @param status its LibraryStatus against the published version
     * @param okToPublish true to publish without asking; false lets the user confirm the
     *        overwrite of a published version that holds changes the library does not
     * @return true if the library was published
     */
    public static boolean publishLibraries(MainTextMiningPanel mainTextMiningPanel, ProjectLibrary library, int status, boolean okToPublish)
    {
        DictionaryRepository repository = mainTextMiningPanel.getDictionaryRepository();
        try {
            if (!okToPublish) {
                int warningType = LibraryWarningsDialog.NO_WARNING;
                // Publishing warns when the published version is newer or out of sync. A
                // project-newer library is published without asking, which is the reverse of the
                // update check.
                if (status == LibraryStatus.SHARED_IS_NEWER) {
                    warningType = LibraryWarningsDialog.PUBLISH_OUTOFDATE_LIBRARY;
                }
                else if (status == LibraryStatus.OUT_OF_SYNC) {
                    warningType = LibraryWarningsDialog.PUBLISH_OUTOFSYNC_LIBRARY;
                }
                if (warningType != LibraryWarningsDialog.NO_WARNING) {
                    // A library without a project gets an empty project name for the suggested
                    // name.
                    String projectName = (library.getProject() == null) ? "" : library.getProject().getProjectName();
                    LibraryWarningsDialog warning = new LibraryWarningsDialog(Utils.getFrame(mainTextMiningPanel), true,
                            library.getLibraryName(), warningType);
                    // The suggested name is made unique against every library in the database, not
                    // only the user's.
                    warning.setNewLibraryName(DBUtils.generateUniqueLibraryName(projectName, library.getLibraryName(),
                            repository.getLibraryInfoList()));
                    warning.setLocation(Utils.getCenterLocation(warning, mainTextMiningPanel.getToolkit().getScreenSize()));
                    warning.setVisible(true);
                    if (warning.getValue() != 0) {
                        return false;
                    }
                    // a new name publishes the library beside the published one
                    if (!warning.isOverwriteSelected()) {
                        // The library is renamed in place before the save, so the save below
                        // writes it under the new name.
                        library.setLibraryName(warning.getNewLibraryName().trim());
                    }
                }
            }
            repository.saveLibrary(library);
            // The status is read again after the save, so the library reflects its newly published
            // state.
            library.setPublishedStatus(DBUtils.getLibraryStatus(library, mainTextMiningPanel));
            return true;
        }
        catch (SQLException e) {
            String msg = Translator.translate("errorPublishingLibraryXXX");
            // XXX in the translated text stands for the library name.
            DBUtils.handleSQLException(e, msg.replaceAll("XXX", library.getLibraryName()));
            return false;
        }
    }

    /**
     * Makes the user's copy of a shipped library again from the shipped version, and adds it to
     * the current project if asked.
     *
     * @param libraryName the shipped library
     * @param addToProject whether the current project gets the new copy
     */
    public static void addAndPublishShippedLibrary(String libraryName, MainTextMiningPanel mainTextMiningPanel, boolean addToProject)
    {
        DictionaryRepository repository = mainTextMiningPanel.getDictionaryRepository();
        String user = System.getProperty("user.name");
        try {
            // Only a name in the shipped list as installed is recreated; any other name does
            // nothing. Matching ignores case.
            if (findLibraryInfo(repository.getVirginShippedLibraryInfoList(), libraryName) == null) {
                return;
            }
            // The user's copy is recreated even when addToProject is false.
            repository.recreateShippedLibrary(mainTextMiningPanel, libraryName, user);
            Project project = mainTextMiningPanel.getProject();
            // The copy is added only if the project has no library of that name yet.
            if (addToProject && project != null && !DBUtils.isLibraryDuplicate(libraryName, project)) {
                ProjectLibrary library = repository.getLibrary(project, libraryName, user);
                if (library != null) {
                    mainTextMiningPanel.updateProject(true);
                    // Unlike addLibraryActionPerformed, no undo entry is recorded here.
                    mainTextMiningPanel.getDictTree().checkForcedTermsForAddLibrary(library, true, false);
                    project.setModified(true);
                }
            }
        }
        catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
        }
    }

    /**
     * Gives the user a copy of a shipped library when the user has none, or when the user's copy
     * is still the installed one (not changed or published by the user since).
     *
     * @param libraryName the shipped library
     * @return true if the user's copy was made
     */
    public static boolean checkAddUserShippedLibrary(String libraryName, MainTextMiningPanel mainTextMiningPanel)
    {
        DictionaryRepository repository = mainTextMiningPanel.getDictionaryRepository();
        String user = System.getProperty("user.name");
        try {
            if (findLibraryInfo(repository.getVirginShippedLibraryInfoList(), libraryName) == null) {
                return false;
            }
            LibraryInfo userCopy = findLibraryInfo(repository.getLibraryInfoListByOwner(user), libraryName);
            // A user copy that was changed or published since install is kept. Only a missing copy
            // or the untouched installed copy is recreated.
            if (userCopy != null && !isInstalledCopy(userCopy)) {
                return false;
            }
            repository.recreateShippedLibrary(mainTextMiningPanel, libraryName, user);
            return true;
        }
        catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            return false;
        }
    }

    /**
     * Renames a library of the current user in the database.
     */
    public static void renameLibrary(String libraryName, String newName, MainTextMiningPanel mainTextMiningPanel)
    {
        try {
            // Only the current user's library of that name is renamed.
            mainTextMiningPanel.getDictionaryRepository().renameLibrary(libraryName, System.getProperty("user.name"), newName);
        }
        catch (SQLException e) {
            String msg = Translator.translate("errorRenamingLibraryXXXtoYYY");
            msg = msg.replaceAll("XXX", libraryName);
            msg = msg.replaceAll("YYY", newName);
            DBUtils.handleSQLException(e, msg);
        }
    }

    /**
     * Adds the named libraries of the user to a new project. A shipped library the user has no
     * copy of yet gets one first.
     *
     * @param defaultLibraries the names of the libraries
     */
    public static void addDefaultLibrarys(Project project, List defaultLibraries, MainTextMiningPanel mainTextMiningPanel, String user)
    {
        if (project == null || defaultLibraries == null) {
            return;
        }
        DictionaryRepository repository = mainTextMiningPanel.getDictionaryRepository();
        boolean added = false;
        try {
            // A database error ends the loop; libraries found before it still count.
            for (int i = 0; i < defaultLibraries.size(); i++) {
                String libraryName = (String) defaultLibraries.get(i);
                // Names already in the project are skipped, so a repeated name in the list is
                // handled once.
                if (DBUtils.isLibraryDuplicate(libraryName, project)) {
                    continue;
                }
                ProjectLibrary library = repository.getLibrary(project, libraryName, user);
                // A library the user lacks may be a shipped one. The user's copy is made first,
                // then read again.
                if (library == null && checkAddUserShippedLibrary(libraryName, mainTextMiningPanel)) {
                    library = repository.getLibrary(project, libraryName, user);
                }
                if (library != null) {
                    added = true;
                }
            }
        }
        catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
        }
        // The data models are rebuilt once, after the loop, and also after a database error
        // partway.
        if (added) {
            // builds the data models again from the project, now with its libraries
            mainTextMiningPanel.getProjectManager().setProject(project);
        }
    }

    /**
     * @return the LibraryInfo of every library of the current user
     */
    public static Vector getProjectLibraries(MainTextMiningPanel mainTextMiningPanel)
    {
        Vector libraries = new Vector();
        try {
            // Every library the current user owns in the database is listed, not only those of the
            // project. On a database error the list is empty.
            LibraryInfo[] libraryInfos = mainTextMiningPanel.getDictionaryRepository().getLibraryInfoListByOwner(System.getProperty("user.name"));
            for (int i = 0; i < libraryInfos.length; i++) {
                libraries.add(libraryInfos[i]);
            }
        }
        catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
        }
        return libraries;
    }

    /**
     * @return the names of the libraries of the current project
     */
    public static Vector getProjectLibrariesByName(MainTextMiningPanel mainTextMiningPanel)
    {
        Vector names = new Vector();
        Project project = mainTextMiningPanel.getProject();
        if (project != null) {
            Vector libraries = project.getLibraries();
            for (int i = 0; i < libraries.size(); i++) {
                names.add(((ProjectLibrary) libraries.get(i)).getLibraryName());
            }
        }
        return names;
    }

    /**
     * @return the library of the current project with that name (case ignored), or null
     */
    public static ProjectLibrary getProjectLibraryName(MainTextMiningPanel mainTextMiningPanel, String libraryName)
    {
        Project project = mainTextMiningPanel.getProject();
        if (project == null || libraryName == null) {
            return null;
        }
        return DBUtils.getProjectLibraryByName(libraryName, project);
    }

    /**
     * @return the LibraryState (library and whether it is selected) of every library of the
     *         current project
     */
    public static Vector getProjectLibrariesState(MainTextMiningPanel mainTextMiningPanel)
    {
        Vector states = new Vector();
        Project project = mainTextMiningPanel.getProject();
        if (project != null) {
            Vector libraries = project.getLibraries();
            for (int i = 0; i < libraries.size(); i++) {
                ProjectLibrary library = (ProjectLibrary) libraries.get(i);
                states.add(new LibraryState(library, library.isSelected()));
            }
        }
        return states;
    }

    /**
     * Gives the libraries of the current project the selected state kept by
     * getProjectLibrariesState, by library name.
     */
    public static void setProjectLibrariesState(MainTextMiningPanel mainTextMiningPanel, Vector libraryStates)
    {
        Project project = mainTextMiningPanel.getProject();
        if (project == null || libraryStates == null) {
            return;
        }
        for (int i = 0; i < libraryStates.size(); i++) {
            LibraryState state = (LibraryState) libraryStates.get(i);
            // The state is matched by name with case ignored, so a state whose library was renamed
            // or removed since is skipped.
            ProjectLibrary library = DBUtils.getProjectLibraryByName(state.getProjLib().getLibraryName(), project);
            if (library != null) {
                library.setSelected(state.getState());
            }
        }
        mainTextMiningPanel.getDictTree().repaint();
    }

    /**
     * @return the name of the library of the project that holds the type, or null
     */
    public static String getLibraryNameForType(Project project, String typeName)
    {
        ProjType type = DBUtils.getProjTypeAnyLib(typeName, project);
        if (type == null || type.getLibrary() == null) {
            return null;
        }
        return type.getLibrary().getLibraryName();
    }

    /**
     * @return the pattern text of that type of a library as stored in the database, or null
     */
    public static String getLibraryPatternText(MainTextMiningPanel mainTextMiningPanel, String libraryName, String owner, short type)
    {
        try {
            return mainTextMiningPanel.getDictionaryRepository().getLibraryPatternText(libraryName, owner, type);
        }
        catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            return null;
        }
    }

    /**
     * @return "library/type" for every type of the current project, each once, in library order
     */
    public static Vector getUniqueTypes(MainTextMiningPanel mainTextMiningPanel)
    {
        Vector types = new Vector();
        Project project = mainTextMiningPanel.getProject();
        if (project == null) {
            return types;
        }
        Vector libraries = project.getLibraries();
        for (int i = 0; i < libraries.size(); i++) {
            ProjectLibrary library = (ProjectLibrary) libraries.get(i);
            Vector typeList = library.getTypeList();
            for (int j = 0; j < typeList.size(); j++) {
                // The item is the library name, a slash and the type name (for example
                // "Core/Person"). A type held by two libraries therefore appears once per library.
                String item = library.getLibraryName() + "/" + ((ProjType) typeList.get(j)).getTypeName();
                if (!types.contains(item)) {
                    types.add(item);
                }
            }
        }
        return types;
    }

    /**
     * @return the number of exclusions in all libraries of the current project
     */
    public static int getExcludeCount(MainTextMiningPanel mainTextMiningPanel)
    {
        int count = 0;
        Project project = mainTextMiningPanel.getProject();
        if (project != null) {
            Vector libraries = project.getLibraries();
            for (int i = 0; i < libraries.size(); i++) {
                count += ((ProjectLibrary) libraries.get(i)).getExcludeList().size();
            }
        }
        return count;
    }

    /**
     * @return the number of suffixes in all libraries of the current project
     */
    public static int getSuffixCount(MainTextMiningPanel mainTextMiningPanel)
    {
        int count = 0;
        Project project = mainTextMiningPanel.getProject();
        if (project != null) {
            Vector libraries = project.getLibraries();
            for (int i = 0; i < libraries.size(); i++) {
                count += ((ProjectLibrary) libraries.get(i)).getSuffixList().size();
            }
        }
        return count;
    }

    /**
     * @return the number of synonyms in all libraries of the current project
     */
    public static int getSynonymCount(MainTextMiningPanel mainTextMiningPanel)
    {
        int count = 0;
        Project project = mainTextMiningPanel.getProject();
        if (project != null) {
            Vector libraries = project.getLibraries();
            for (int i = 0; i < libraries.size(); i++) {
                count += ((ProjectLibrary) libraries.get(i)).getSynonymList().size();
            }
        }
        return count;
    }

    /**
     * The name is compared with case ignored, and the first match wins. A null name matches
     * nothing and gives null.
     */
    private static LibraryInfo findLibraryInfo(LibraryInfo[] libraryInfos, String libraryName)
    {
        for (int i = 0; i < libraryInfos.length; i++) {
            if (libraryInfos[i].getLibraryName().equalsIgnoreCase(libraryName)) {
                return libraryInfos[i];
            }
        }
        return null;
    }

    /**
     * A user copy made from the shipped library carries the install mark as its last project
     * (LibraryAccess.recreateShippedLibrary writes the translated mark, the install the plain one).
     */
    private static boolean isInstalledCopy(LibraryInfo libraryInfo)
    {
        String lastProject = libraryInfo.getLastProject();
        return "(SPSS Install)".equals(lastProject) || Translator.translate("(SPSSInstall)").equals(lastProject);
    }
}
