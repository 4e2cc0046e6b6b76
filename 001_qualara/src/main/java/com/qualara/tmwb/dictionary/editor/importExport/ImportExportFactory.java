/*
 * Imports user-chosen files into a library of the text mining panel's project. importData asks for
 * one file and a target library, then importFile routes the file by its name: subs.kw,
 * globalcat.txt, dico.sup, a fixed set of linguistic resource names, or otherwise a term or
 * synonym dictionary chosen by looking for a tab in the first non-comment line. importDirectory
 * runs importFile over each entry of a folder that passes an optional filter. importAll picks a
 * folder and library, creates a new library named after the folder when needed, and hands the bulk
 * work to ImportExportThreadDialog. Around each import, undo and redo history is cleared, and
 * library states are captured before the project refresh and restored after it.
 */
package com.qualara.tmwb.dictionary.editor.importExport;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ClientFileChooser;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ImportExportThreadDialog;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ImportExportFactory{

    protected static final String[] applicationNames = {
        "TMB"};
    /**
     * Compared case-insensitively with the final name component only, by isLingFile; a matching
     * file is added to the project as a linguistic file rather than imported as a dictionary.
     */
    private static final String[] lingFiles = {
        "fuzzyexclude.add",
        "mclef.txt",
        "mtag.txt",
        "NonLingEntitiesConf.txt",
        "NonLingNorm.ini",
        "RegExp.ini"};


    /**
     * Runs one interactive single-file import: take the tree selection, show a chooser with a
     * library list preselected to the selected library, import the chosen file into the chosen
     * library, then refresh the project.
     */
    public static void importData(MainTextMiningPanel mainTextMiningPanel) {
        SelectedItem selected = TreeUtilities.getSelectedItem(mainTextMiningPanel);
        // Captured before anything changes and restored at the end, so the libraries' state shown
        // before the import survives the project refresh.
        Vector libStates = LibraryUtilities.getProjectLibrariesState(mainTextMiningPanel);

        // History is cleared before the chooser opens, so even a cancelled import leaves no undo
        // or redo entries.
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.getRedoUndo().clearUndoVector();// import. undo not allowed.

        // Initialize the file chooser.
        ClientFileChooser fileChooser = new ClientFileChooser(mainTextMiningPanel.getUrlHistoryHelper(),
                true, new File(mainTextMiningPanel.getLastImportExportDirectory()), mainTextMiningPanel);

        // Create drop down library menu
        JComponent comp = fileChooser.createLibraryComboBox(false, selected.selectedLibrary);

        SimpleFileFilter filter = new SimpleFileFilter(Translator.translate("Import.resourceFilterLabel"), ".txt");

        // A null result means the user chose nothing, and the method ends with history already
        // cleared and nothing imported.
        String fileName = ExportManager.getFileNameFromChooser("ClientFileChooser.import", fileChooser, Translator.translate("chooseFileToImport"), true, comp, filter, mainTextMiningPanel);

        if (fileName == null) {
            return;
        }

        // Read from the library combo box built from the tree selection, so the user may import
        // into a library other than the one selected.
        String libName = fileChooser.getSelectedLibraryName();

        // import the file!
        importFile(mainTextMiningPanel, libName, fileName);
        // Runs whether or not importFile imported anything, including its early returns.
        mainTextMiningPanel.updateProject(false);
        LibraryUtilities.setProjectLibrariesState(mainTextMiningPanel, libStates);
    }

    /**
     * Decides how to import one file and keeps checkForcedTerms set only for kinds that need the
     * forced-terms check at the end. Early returns for directories, a missing library, a missing
     * type or a failed dictionary import skip that final check.
     */
    private static void importFile(MainTextMiningPanel mainTextMiningPanel, String libName, String fileName) {
        boolean checkForcedTerms = true;

        // Precondition: fileName must contain the platform separator; with none, index is -1 and
        // substring throws. Callers pass a chooser path or a listed child path, both of which
        // include the directory.
        int index = fileName.lastIndexOf(System.getProperty("file.separator"));

        String dirName = fileName.substring(0, index);
        File lmImportDir = new File(dirName);
        // Remembered for the next chooser before the directory check, so picking a folder still
        // updates it.
        mainTextMiningPanel.setLastImportExportDirectory(lmImportDir.getAbsolutePath());

        File selectedFile = new File(fileName);
        // Subfolders met by importDirectory end here, so directory imports are not recursive.
        if (selectedFile.isDirectory()) {
            return;
        }

        if (fileName != null) {
            ProjectLibrary projLib = LibraryUtilities.getProjectLibraryName(mainTextMiningPanel, libName);

            // Null when the project has no library with this name; the user is told and nothing is
            // imported.
            if (projLib == null) {
                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("ImportExportFactory.NoLibraryTypeNodeAreSelected"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // getName already drops the platform separator; this also drops the other style, e.g.
            // on a slash system a name "x\subs.kw" becomes "subs.kw" before matching.
            String filename = selectedFile.getName();
            int lastSlash = filename.lastIndexOf('/');
            int lastBackslash = filename.lastIndexOf('\\');
            if (lastSlash < lastBackslash) {
                lastSlash = lastBackslash;
            }
            filename = filename.substring(lastSlash + 1);

            // Special names match exactly, ignoring case, so "SUBS.KW" matches but "my_subs.kw"
            // falls through to the dictionary branch.
            if (filename.toLowerCase().equals("subs.kw")) {
                checkForcedTerms = false;
                try {
                    LMInputGenerator.importSubsKW(mainTextMiningPanel, selectedFile.getAbsolutePath(), projLib);
                    mainTextMiningPanel.updateProject(false);
                } catch (IOException ioe) {
                    JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("cannotReadFile"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                }
            } else if (filename.toLowerCase().equals("globalcat.txt")) {
                // Unlike the other special files, globalcat keeps checkForcedTerms true and
                // refreshes with true, and the importer also receives the source directory and the
                // library's project.
                try {
                    LMInputGenerator lm = new LMInputGenerator();
                    lm.importGlobalcat(mainTextMiningPanel, projLib, lmImportDir, selectedFile.getAbsolutePath(), projLib.getProject());
                    mainTextMiningPanel.updateProject(true);
                } catch (IOException ioe) {
                    JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("cannotReadFile"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                }
            } else if (filename.toLowerCase().equals("dico.sup")) {
                checkForcedTerms = false;
                try {
                    LMInputGenerator.importDicoSup(selectedFile.getAbsolutePath(), projLib, mainTextMiningPanel);
                    mainTextMiningPanel.updateProject(false);
                } catch (IOException ioe) {
                    JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("cannotReadFile"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                }
            } else if (isLingFile(fileName)) {
                // Matched against the full path's name; the builder structure is looked up by that
                // name and the project's export language.
                checkForcedTerms = false;
                File lingFile = new File(fileName);
                if (lingFile.exists()) {
                    try {
                        EditFilesStructure fileNameType = EditFileUtils.getBuilderLingFile(mainTextMiningPanel, lingFile.getName(), mainTextMiningPanel.getProject().getExportLanguage());
                        // A null structure means no builder entry fits, and the file is skipped
                        // without a message.
                        if (fileNameType != null) {
                            LMInputGenerator.addLingFileToProject(mainTextMiningPanel, lingFile, mainTextMiningPanel.getProject(), fileNameType);
                        }
                    } catch (SQLException e) {
                        LogManager.getLogger(ImportExportFactory.class.getName()).debug("", e);
                        JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("ImportExportFactory.ErrorOccured:") + " " + e.getLocalizedMessage(), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                    } catch (IOException e) {
                        LogManager.getLogger(ImportExportFactory.class.getName()).debug("", e);
                        JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("cannotReadFile"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                    }
                }
            } else if (!fileName.endsWith(".prj")) {
                // Files ending in .prj are not read, but the flag stays true, so the forced-terms
                // check still runs for them.
                boolean termDict = true;

                try {
                    BufferedReader in = new BufferedReader(new FileReader(selectedFile));
                    String line;
                    // Only one leading '#' line is skipped. For "#header", then "apple<TAB>fruit",
                    // the second line has a tab, so the file is taken as a synonym dictionary. An
                    // empty file, or one holding only a comment line, stays a term dictionary.
                    if ((line = in.readLine()) != null) {
                        if (line.startsWith("#")) {
                            line = in.readLine();
                        }

                        if (line != null) {
                            if (line.indexOf("\t") >= 0) {
                                // synonym dictionary
                                termDict = false;
                            } else {
                                // term dictionary
                                termDict = true;
                            }
                        }
                    }

                    in.close();

                    if (termDict) {
                        checkForcedTerms = true;

                        // The type name is the file name up to its first dot, e.g. "cities.kw.txt"
                        // gives "cities". For Japanese the type must already exist in the library;
                        // otherwise createNewType builds or selects one.
                        ProjType knownType = null;
                        String projName = selectedFile.getName();
                        int dotIndex = projName.indexOf('.');
                        if (dotIndex >= 0) {
                            projName = projName.substring(0, dotIndex);
                        }
                        // If japanese make sure to use the known type name
                        // otherwise create a new one based on what the user wants!
                        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                            // knownType may be null if the library has no such type
                            knownType = (ProjType) projLib.getTypeMap().get(projName);
                        } else {
                            // knownType comes back null when the user does not create a type
                            knownType = LMInputGenerator.createNewType(lmImportDir, projName, projLib, mainTextMiningPanel);
                        }

                        // Returning here also skips the forced-terms check.
                        if (knownType == null) {
                            return;// No type to import into.
                        }

                        String message = Translator.getMessage("ImportExportFactory.ImportingFileAsTermDictionaryInTypeName", new String[]{selectedFile.getAbsolutePath(), knownType.getTypeName(), projLib.getLibraryName()});

                        // Declining imports nothing, yet the forced-terms check below still runs.
                        int option = JOptionPane.showConfirmDialog(Utils.getFrame(mainTextMiningPanel), message, Translator.translate("ImportExportFactory.ImportDialog"), JOptionPane.YES_NO_OPTION);

                        if (option == JOptionPane.YES_OPTION) {
                            // We have to try to import it, and it might fail...
                            try {
                                // getFileExt keeps the dot, so "names.KW" gives ".KW" and matches.
                                // When there is no dot it returns null, equalsIgnoreCase is false,
                                // and the generic importer is used.
                                if (".kw".equalsIgnoreCase(getFileExt(selectedFile.getAbsolutePath()))) {
                                    LMInputGenerator.importLMDictionaryKWFile(mainTextMiningPanel, selectedFile.getAbsolutePath(), knownType);
                                } else {
                                    LMInputGenerator.importLMDictionaryFile(mainTextMiningPanel, selectedFile.getAbsolutePath(), knownType, selectedFile.getName());
                                }
                            } catch (Exception e) {
                                // Show an error, log it, and drop OUT of the method
                                LogManager.getLogger(ImportExportFactory.class.getName()).debug("", e);
                                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("ImportExportFactory.ErrorOccured:") + " " + e.getLocalizedMessage(), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                                // Returning here leaves the library without a refresh and without
                                // the forced-terms check.
                                return;
                            }
                        }
                    } else {
                        // Synonym dictionaries go into the library as a whole, not into a type,
                        // and never trigger the forced-terms check.
                        checkForcedTerms = false;
                        String message = Translator.getMessage("ImportExportFactory.ImportingFileAsSynonymDictionaryInLibrary", new String[]{selectedFile.getAbsolutePath(), projLib.getLibraryName()});

                        int option = JOptionPane.showConfirmDialog(Utils.getFrame(mainTextMiningPanel), message, Translator.translate("ImportExportFactory.ImportDialog"), JOptionPane.YES_NO_OPTION);
                        if (option == JOptionPane.YES_OPTION) {
                            try {
                                LMInputGenerator.importLMSynonymsFile(mainTextMiningPanel, selectedFile.getAbsolutePath(), projLib, mainTextMiningPanel.getProject());
                                mainTextMiningPanel.updateProject(false);
                            } catch (Exception e) {
                                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("ImportExportFactory.ErrorOccured:") + " " + e.getLocalizedMessage(), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        }

                    }
                } catch (IOException ioe) {
                    // The flag keeps whatever value it held when reading failed, usually true, so
                    // the check below can still run after an unreadable file.
                    JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("cannotReadFile"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                }
            }

            // Reached for globalcat, for term dictionaries whether confirmed or declined, for .prj
            // files and after read errors; never after subs.kw, dico.sup, linguistic or synonym
            // files.
            if (checkForcedTerms) {
                mainTextMiningPanel.getDictTree().checkForcedTermsForAddLibrary(projLib, true, true);
            }
        }
    }

    /**
     * Imports each entry of one folder with importFile, in the order listFiles returns. dirName
     * must name a readable directory, since listFiles gives null otherwise and files.length then
     * throws.
     */
    public static void importDirectory(MainTextMiningPanel mainTextMiningPanel, String libName, String dirName, SimpleFileFilter filter) {

        File selectedDir = new File(dirName);

        File[] files = selectedDir.listFiles();
        int n = files.length;
        for (int i = 0; i < n; i++) {
            if (filter != null) {
                // A null filter imports every entry; subdirectories that pass are dropped inside
                // importFile.
                if (filter.accept(files[i]) == false) {
                    continue;
                }
            }
            // getPath joins dirName and the name with the separator, which importFile needs to
            // split off the directory.
            importFile(mainTextMiningPanel, libName, files[i].getPath());
        }
    }

    /*
     * Returns the extension of a given file. A '.' followed by some string is
     * taken as an extension of the file.
     *
     * @param fileName The file name.
     *
     * @return The extension of the file name.
     */
    private static String getFileExt(String fileName) {
        // Searches the whole path, so a dot in a folder name counts. "a/list.kw" gives ".kw", but
        // "dir.v2/list" gives ".v2/list". Index 0 is refused, so ".kw" alone gives null.
        int index = fileName.lastIndexOf('.');
        if (index > 0) {
            return fileName.substring(index, fileName.length());
        }
        return null;
    }

    /**
     * Returns true if the file is a linguistic file. false otherwise.
     */
    private static boolean isLingFile(String fileName) {
        // Only the last path component is compared, so a resource file matches whatever folder it
        // sits in.
        File lingFile = new File(fileName);
        for (int i = 0; i < lingFiles.length; i++) {
            if (lingFile.getName().compareToIgnoreCase(lingFiles[i]) == 0) {
                return true;
            }
        }
        return false;
    }

    // import a directory of mixed documents
    public static void importAll(MainTextMiningPanel mainTextMiningPanel) {
        // Records whether this call created the library. Only then is an undo entry for the new
        // library left after the import.
        boolean useDefaultLibrary = false;
        ClientFileChooser fileChooser = new ClientFileChooser(mainTextMiningPanel.getUrlHistoryHelper(),
                true, new File(mainTextMiningPanel.getLastImportExportDirectory()), mainTextMiningPanel);
        // No extra component is shown in the folder chooser.
        JComponent comp = null;
        SimpleFileFilter filter = new SimpleFileFilter(Translator.translate("Import.resourceFilterLabel"), ".txt");

        String folderName = ExportManager.getDirNameFromChooser("ClientFileChooser.import", fileChooser, Translator.translate("chooseFolderToImport"), false, comp, mainTextMiningPanel);
        if (folderName == null) {
            return;
        }
        mainTextMiningPanel.setLastImportExportDirectory(folderName);

        File selectedFolder = new File(folderName);
        if (!selectedFolder.isDirectory()) {
            return;
        }
        ProjectLibrary projLib = null;
        String libName;

        // With the default choice the folder name becomes the library name, e.g. folder
        // "/data/Cars" gives library "Cars".
        if (fileChooser.getSelectedLibraryName().equals(Translator.translate("ClientFileChooser.default"))) {
            libName = selectedFolder.getName();
        } else {
            libName = fileChooser.getSelectedLibraryName();
        }
        projLib = LibraryUtilities.getProjectLibraryName(mainTextMiningPanel, libName);
        // A new library is built only with the default choice and no existing library of the
        // folder's name. An existing one is reused as a plain target with no creation undo.
        if (projLib == null && fileChooser.getSelectedLibraryName().equals(Translator.translate("ClientFileChooser.default"))) {
            useDefaultLibrary = true;
            projLib = new ProjectLibrary(mainTextMiningPanel.getProject(), selectedFolder.getName(), System.getProperty("user.name"), 0, new Timestamp((new Date()).getTime()), "", true, true, false, "(SPSS Install)", mainTextMiningPanel.getLanguage());
            Vector pattern = new Vector();
            // Each pattern entry gets an empty string and is attached to the new library before it
            // is added to the project.
            pattern.add(new ProjectPatterns("", projLib, ProjectPatterns.Dynamic_Part_of_Speech));
            pattern.add(new ProjectPatterns("", projLib, ProjectPatterns.Pattern_Matcher));
            pattern.add(new ProjectPatterns("", projLib, (short) 2));
            projLib.setLibraryPatterns(pattern);
            // Inserted at index 0, ahead of the existing libraries, and the project is marked
            // modified so the new library is saved.
            mainTextMiningPanel.getProject().getLibraries().add(0, projLib);
            mainTextMiningPanel.getProject().setModified(true);
        }
        // Still null when a named library does not exist, in which case the method does nothing
        // and shows no message.
        if (projLib != null) {
            Frame frame = Utils.getFrame(mainTextMiningPanel);
            // The dialog imports the folder's entries that pass the .txt filter into projLib. Its
            // return status tells whether the import completed.
            ImportExportThreadDialog importDialog = new ImportExportThreadDialog(frame, "Import Directory to Library", "import", mainTextMiningPanel, selectedFolder, filter, projLib);
            if (importDialog.getReturnStatus()) {
                // Captured after the import but before the refresh, then restored, so the import
                // changes no library's state.
                Vector libStates = LibraryUtilities.getProjectLibrariesState(mainTextMiningPanel);
                mainTextMiningPanel.updateProject(true);
                LibraryUtilities.setProjectLibrariesState(mainTextMiningPanel, libStates);
                mainTextMiningPanel.getDictTree().checkForcedTermsForAddLibrary(projLib, true, true);
                // For a created library, history is cleared and replaced by one "newLibrary"
                // entry, so the user can undo the creation; the undo button is enabled, redo
                // disabled. Otherwise both history and buttons are cleared.
                if (useDefaultLibrary) {
                    mainTextMiningPanel.getRedoUndo().clearRedoVector();
                    mainTextMiningPanel.getRedoUndo().clearUndoVector();
                    mainTextMiningPanel.setMenuRedoButton(false);
                    mainTextMiningPanel.setMenuUndoButton(true);
                    mainTextMiningPanel.getDictTree().addLibraryUndo(projLib, "newLibrary");
                } else {
                    mainTextMiningPanel.getRedoUndo().clearRedoVector();
                    mainTextMiningPanel.getRedoUndo().clearUndoVector();
                    mainTextMiningPanel.setMenuRedoButton(false);
                    mainTextMiningPanel.setMenuUndoButton(false);
                }
            }
            // Called whether or not the import completed.
            importDialog.stopThread();
        }
    }

    // Just a convenience structure 
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public static class SelectedItem {
        /**
         * Filled from the tree selection; importData reads only selectedLibrary, to preselect the
         * chooser's library list.
         */
        public ProjectLibrary selectedLibrary = null;
        public ProjType selectedType = null;
    }
}
