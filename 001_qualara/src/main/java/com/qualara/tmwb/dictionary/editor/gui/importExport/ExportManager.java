package com.qualara.tmwb.dictionary.editor.gui.importExport;

import com.qualara.copyright.Copyright;
import com.qualara.textanalytics.libraries.LibraryUtil;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.UIFooProject;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ClientFileChooser;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;
import com.qualara.tmwb.dictionary.editor.gui.util.UIFileUtil;
import com.qualara.tmwb.dictionary.editor.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

import java.awt.Frame;
import java.beans.IntrospectionException;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.logging.log4j.LogManager;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class manages all the required functions for importing
 * and exporting of information in/out of the database. It has only
 * static methods.
 */
@Copyright( "\r\n" + "\r\n"
  + "Licensed Materials - Property of IBM\r\n" + "\r\n"
  + "IBM SPSS Products: Text Analytics\r\n" + "\r\n"
  + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
  + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
  + "Schedule Contract with IBM Corp.\r\n" + "\r\n" )

public class ExportManager  {

	private static final int PROJECT_FILE_TYPE = 0;
	private static final int LIBRARY_FILE_TYPE = 1;
	private static final int SUB_PROJECT_FILE_TYPE = 2;
	private static final int TMB_BACKUP_FILE_TYPE = 3;
	private static final int UNKNOWN_FILE_TYPE = 4;
	/**
	 * This flag is shared by all callers. It holds the add-to-project choice from the most recent
	 * library import.
	 */
	protected static boolean addLibraryToProject = false;

	public static boolean isAddLibraryToProject() {
		return addLibraryToProject;
	}

	/** This method returns an array of project descriptors from the database. */
	public static ProjectInfo[] getProjectInfo(
	  final MainTextMiningPanel mainTextMiningPanel) {
		ProjectAccess projectAccess;
		try {
			projectAccess = new ProjectAccess(mainTextMiningPanel
			  .getConnectionManager());
			return projectAccess.getProjectInfoList();
		}
		catch (SQLException e) {
			// A database failure is logged at debug level and reported as null, not as an empty
			// array.
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			return null;
		}

	}

	/** This method returns an array of library descriptors from the database. */
	public static LibraryInfo[] getLibraryInfo(
	  final MainTextMiningPanel mainTextMiningPanel) {
		try {
			return mainTextMiningPanel
			  .getDictionaryRepository().getLibraryInfoList();
		}
		catch (SQLException e) {
			// A database failure is logged at debug level and reported as null.
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			return null;
		}

	}

	/**
	 * this method is used to open the default directory for import/export.
	 * 
	 * @return File
	 */
	public static File getDefaultStartUpDirectory() {
		File dir = new File(ApplicationConfig.getInstance()
		  .getApplicationHome() + File.separator + "importExport");
		// If the importExport folder is missing, the application home is used.
		if (!dir.exists()) {
			dir = new File(ApplicationConfig.getInstance().getApplicationHome());
		}
		return dir;
	}

	/**
	 * Determines the appropriate default directory
	 * 
	 * @param mainTextMiningPanel
	 *          The main editor panel
	 * @return File which represents most appropriate default directory
	 */
	public static File getDefaultDirectory(
	  final MainTextMiningPanel mainTextMiningPanel) {
		File dir = null;
		String dirName = mainTextMiningPanel.getLastImportExportDirectory();
		dir = new File(dirName);
		// If the last directory no longer exists, the importExport folder under the application
		// home is used. If that is missing too, the application home itself is used.
		if (!dir.exists()) {
			// try the importExport directory under the application home
			dir = new File(ApplicationConfig.getInstance()
			  .getApplicationHome() + File.separator + "importExport");
			if (!dir.exists()) {
				dir = new File(ApplicationConfig.getInstance()
				  .getApplicationHome());
			}
		}
		return dir;
	}

	/**
	 * This method displays a file chooser dialog and returns the selected file
	 * name. The chooser's current directory is added to the recent directories.
	 */
	public static String getFileNameFromChooser(String executeButton,
	  ClientFileChooser fileChooser, String title, boolean open,
	  JComponent comp, SimpleFileFilter filter,
	  final MainTextMiningPanel mainTextMiningPanel) {
		ArrayList<SimpleFileFilter> filters = new ArrayList<SimpleFileFilter>();
		filters.add(filter);
		return ExportManager.getFileNameFromChooserWithMultipleFilters(executeButton, fileChooser, title, open, comp, filters, mainTextMiningPanel);
	}
	
	/**
	 * Displays a file chooser dialog offering the given filters and returns the
	 * selected file name, or null if the dialog was cancelled or the selected
	 * file matches none of the filters.
	 */
	public static String getFileNameFromChooserWithMultipleFilters(String executeButton,
	  ClientFileChooser fileChooser, String title, boolean open,
	  JComponent comp, ArrayList<SimpleFileFilter> filters,
	  final MainTextMiningPanel mainTextMiningPanel) {

		// show file chooser
		if (open) {
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}
		else {
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}

		if (comp != null) {
			fileChooser.setAccessory(comp);
			fileChooser.relocateAccessoryPanel();
		}
		if (title != null) {
			fileChooser.setDialogTitle(title);
		}

		for (SimpleFileFilter filter : filters) {
			fileChooser.addChoosableFileFilter(filter);
		}

		// Do not offer the accept-all file filter
		fileChooser.setAcceptAllFileFilterUsed(false);

		fileChooser
		  .setApproveButtonText(Translator.translate(executeButton));

		int returnVal;
		if (open) {
			returnVal = fileChooser.showOpenDialog(mainTextMiningPanel, Translator
			  .translate(executeButton));
		}
		else {
			returnVal = fileChooser
			  .showSaveDialog(mainTextMiningPanel);
		}
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			mainTextMiningPanel.getUrlHistoryHelper().addRecentDirectory(
			  fileChooser.getCurrentDirectory());
			String filePath = fileChooser.getSelectedFile().getPath();
			boolean bAccepted = false;
			// The selection is checked again because a name typed into the chooser bypasses the
			// filters. A file rejected by every filter shows an error and returns null.
			for (SimpleFileFilter filter : filters) {
				if (filter.accept(new File(filePath))) {
					bAccepted = true;
				}
			}
			if (!bAccepted) { 
				// display error
				String SelectionErrorMsg = Translator
				  .translate("Export.SelectionErrorMsg");
				String SelectionErrorTitle = Translator
				  .translate("Export.SelectionErrorTitle");
				SelectionErrorMsg = SelectionErrorMsg.replaceAll("xxxx",
				  fileChooser.getSelectedFile().getName());
				JOptionPane.showMessageDialog(null, SelectionErrorMsg,
				  SelectionErrorTitle, JOptionPane.ERROR_MESSAGE);
				return null;
			}
			else { 
				// return filename
				return filePath;
			}
		}
		else {
			return null;
		}
	}

	/**
	 * Displays a file chooser for a backup file and returns the selected path,
	 * adding the ".tmb" extension when none is given. Returns "error" for a
	 * path with another extension and "cancel" when the dialog is cancelled.
	 */
	public static String getFileNameFromChooserForBackup(String executeButton,
	  ClientFileChooser fileChooser, String title, boolean open,
	  JComponent comp, SimpleFileFilter filter,
	  final MainTextMiningPanel mainTextMiningPanel) {

		// show file chooser
		if (open) {
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}
		else {
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}

		if (comp != null) {
			fileChooser.setAccessory(comp);
			fileChooser.relocateAccessoryPanel();
		}
		if (title != null) {
			fileChooser.setDialogTitle(title);
		}
		if (filter != null) {
			fileChooser.addChoosableFileFilter(filter);
			fileChooser.setAcceptAllFileFilterUsed(false);
		}
		else {
			fileChooser.setAcceptAllFileFilterUsed(true);
		}

		fileChooser
		  .setApproveButtonText(Translator.translate(executeButton));

		int returnVal;
		if (open) {
			returnVal = fileChooser.showDialog(mainTextMiningPanel, Translator
			  .translate(executeButton));
		}
		else {
			returnVal = fileChooser
			  .showSaveDialog(mainTextMiningPanel);
		}
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			mainTextMiningPanel.getUrlHistoryHelper().addRecentDirectory(
			  fileChooser.getCurrentDirectory());
			String filePath = fileChooser.getSelectedFile().getPath();

			// Any '.' in the path counts as an extension, including one in a directory name. For
			// example, "C:\my.dir\backup" is rejected with "error" rather than getting ".tmb"
			// added.
			if (filePath.indexOf('.') != -1) {
				if (!filePath.endsWith(".tmb")) {
					// display error
					String SelectionErrorMsg = Translator
					  .translate("Backup.SelectionErrorMsg");
					String SelectionErrorTitle = Translator
					  .translate("Backup.SelectionErrorTitle");
					SelectionErrorMsg = SelectionErrorMsg.replaceAll("xxxx",
					  fileChooser.getSelectedFile().getName());
					JOptionPane.showMessageDialog(null, SelectionErrorMsg,
					  SelectionErrorTitle, JOptionPane.ERROR_MESSAGE);
					return "error";
				}
				else {
					// return filename
					return filePath;
				}
			}
			else {
				// A path with no dot gets ".tmb" appended. For example, "backup" becomes
				// "backup.tmb".
				filePath = filePath + ".tmb";
				// return filename
				return filePath;
			}
		}
		else {
			// The distinct strings "error" and "cancel" let callers tell a rejected name from a
			// cancelled dialog. Both differ from a real path.
			return "cancel";
		}
	}

	/**
	 * This method displays a directory chooser dialog and returns the selected
	 * directory path, or null if the dialog was cancelled.
	 */
	public static String getDirNameFromChooser(String executButton,
	  ClientFileChooser fileChooser, String title, boolean open,
	  JComponent comp, final MainTextMiningPanel mainTextMiningPanel) {

		if (open) {
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}
		else {
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}

		// hide the file type component
		fileChooser.hideTypeComponent();

		if (comp != null) {
			fileChooser.setAccessory(comp);
			fileChooser.relocateAccessoryPanel();
		}
		fileChooser.setDialogTitle(title);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setMultiSelectionEnabled(false);

		int returnVal = fileChooser.showDialog(mainTextMiningPanel,
		  Translator.translate(executButton));
		if (returnVal == JFileChooser.APPROVE_OPTION) {

			mainTextMiningPanel.getUrlHistoryHelper().addRecentDirectory(
			  fileChooser.getCurrentDirectory());

			String dirPath = fileChooser.getSelectedFile().getPath();
			return dirPath;
		}

		return null;
	}

	public static File getFile(String fileName) {
		return getFile(fileName, null);
	}

	/**
	 * This method returns a file with a given file name. If the file does not exist
	 * it is created; an existing file is replaced by a new empty one.
	 * 
	 * @return file with the given file name.
	 */
	public static File getFile(String fileName,
	  final MainTextMiningPanel panel) {
		if (fileName == null) {
			return null;
		}
		try {
			// get the file
			File file = new File(fileName);
			if (file == null) {
				// return null
				return null;
			}

			// check if the file exists
			if (!file.exists()) {
				// create file
				if (file.createNewFile()) {
					return file;
				}
				else {
					return file;
				}
			}
			// A directory or other non-regular path yields null so it is never deleted.
			if (!file.isFile()) {
				// not a regular file
				return null;
			}
			// An existing file is deleted and recreated so the caller writes into an empty file.
			// If deletion fails, the existing file is returned unchanged.
			if (file.delete()) {
				// the existing file was deleted, so create a new one
				if (file.createNewFile()) {
					return file;
				}
				else {
					return null;
				}
			}
			else {
				return file;
			}
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(panel, Translator
			  .getMessage("Export.CannotWriteToFileError", fileName),
			  Translator.translate("Export.CannotWriteToFileTitle"),
			  JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	private static File getImportFile(String fileName) {
		File file = new File(fileName);
		if (file == null) {
			// return null
			return null;
		}

		// check if the file exists
		if (file.exists()) {
			if (file.isFile()) {
				return file;
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
	}

	/**
	 * Checks that the backup file is the right version before trying to restore
	 */
	private static String isCurrentVersionBackup(String fileName,
	  MainTextMiningPanel mainTextMiningPanel) {
		// get the schema version of the database
		String currentVersion = DBUtils.getSchemaVersion(mainTextMiningPanel);

		// check if the start of the file contains the current version or the comment "Import";
		// the latter is taken as a version 1.5 backup.
		try {
			File file = new File(fileName);
			if (file.exists()) {
				if (file.isFile()) {

					FileReader fr = new FileReader(file);
					// The first 28 characters are searched for the schema version. A shorter file
					// leaves the rest of the array as '\0', which matches neither string.
					char[] c = new char[28];
					int charsRead = fr.read(c, 0, 28);
					fr.close();
					if (charsRead != -1) { // the file was not empty
						String st = new String(c);
						if (st.indexOf(currentVersion) != -1) { // success
							return currentVersion; // we got that file comment with the version
						}
						else if (st.indexOf("Import") != -1) { // must be the version 1.5
							return "1.5.0.0";
						}
					}
				}
			}
		}
		catch (IOException e) {
			// if error occurs we'll show a message to the user.
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
		}

		// Notify the user if we have concluded save file is not the
		// backup file version.
		Frame frame = mainTextMiningPanel.getMainFrame();
		// This point is reached for a missing file, an unreadable file, an empty file or an
		// unrecognised header. Each case shows the same error and returns null.
		JOptionPane.showMessageDialog(
		  frame,
		  "Backup file does not appear to be a TMB backup\nRestore cannot continue",
		  Translator.translate("Export.BackupDatabase"),
		  JOptionPane.ERROR_MESSAGE);

		return null;
	}

	/** This method finds out if a file is a TMB backup, a project, a sub project
	 * or a library file */
	private static int getFileType(String fileName) {
		try {
			File file = new File(fileName);
			if (!file.exists()) return UNKNOWN_FILE_TYPE;
			if (!file.isFile()) return UNKNOWN_FILE_TYPE;

			FileReader fr = new FileReader(file);
			// "-- Import" is exactly 9 characters, so only the start of a backup file is compared.
			// Anything else is tried as a serialized object stream.
			char[] c = new char[9];
			int charsRead = fr.read(c, 0, 9);
			fr.close();
			if (charsRead == -1) // the file is empty
				return UNKNOWN_FILE_TYPE;

			String st = new String(c);
			if (st.equals("-- Import"))
				return TMB_BACKUP_FILE_TYPE;
			else
				return getClassFileType(file);
		}
		catch (IOException e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			return UNKNOWN_FILE_TYPE;
		}
	}

	/** This method finds out if a serialized file represents a project, a sub project
	 * or a library file */
	private static int getClassFileType(File file) {
		try {
			FileInputStream fin = new FileInputStream(file);
			ObjectInputStream ois = createObjectInputStream(fin);
			// read the first object
			Object inputObject = ois.readObject();
			ois.close();
			// Only the first object decides the type. Any readable object that is neither a
			// Project nor a ProjectLibrary counts as a sub project.
			if (inputObject instanceof Project)
				return PROJECT_FILE_TYPE;
			else if (inputObject instanceof ProjectLibrary)
				return LIBRARY_FILE_TYPE;
			else {
				// anything else is treated as a sub project
				return SUB_PROJECT_FILE_TYPE;
			}
		}
		catch (ClassNotFoundException e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
		}
		catch (EOFException e) {
			// end of file -- the file contains no object
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
		}
		catch (IOException e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
		}
		return UNKNOWN_FILE_TYPE;
	}

	/**
	 * This method shows a file chooser dialog to the user so that the user can
	 * select a file to import a project into this text mining package. It returns
	 * the opened project.
	 */
	public static Vector doImport(
	  final MainTextMiningPanel mainTextMiningPanel) {
		// get file name
		ClientFileChooser fileChooser = new ClientFileChooser(
		  mainTextMiningPanel.getUrlHistoryHelper(), true, getDefaultDirectory(mainTextMiningPanel),
		  mainTextMiningPanel);
		
		// allow for filtering by both ".lrt" and ".tas" files formats
		ArrayList<SimpleFileFilter> filters = new ArrayList<SimpleFileFilter>();
		filters.add(new SimpleFileFilter(Translator.translate("Export.ExportProjectLabel"), ".lrt"));
		filters.add(new SimpleFileFilter(Translator.translate("Import.ImportTafsProjectLabel"), ".tas"));

		String fileName = getFileNameFromChooserWithMultipleFilters("ClientFileChooser.import",
		  fileChooser, Translator.translate("Import.ImportProject"), true, null, 
		  filters, mainTextMiningPanel);
		
		if (fileName == null) {
			return null;
		}

		// import the project with the give file name
		File f = new File(fileName);
		// The chosen file's folder becomes the default for the next import or export.
		mainTextMiningPanel.setLastImportExportDirectory(f.getParent());
		
		// Special handling for importing TAFS files
		if (FileUtil.getExtension(fileName).compareToIgnoreCase(".tas") == 0) {
			// If we chose to load a TAFS project
			return openTafsProjectFile(f);
		} else {
			// Else load standard template file
			return openProjectFile(f, mainTextMiningPanel);
		}
		
	}
	
	/** Turns off resolution of external entities for the given reader. */
	private static void disableExternalEntities(BeanReader beanReader) {
		try {
			beanReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			beanReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
		}
	}
	
	/**
	 * This method imports a template XML file into a Project.
	 * 
	 * @param f
	 */
	public static Project importTemplate(File f, final MainTextMiningPanel mainTextMiningPanel){
		Vector projects = new Vector();
		BeanReader beanReader = null;
		BufferedReader xmlReader = null;
		try {

			// A UTF-8 reader is used only when the first line declares UTF-8. Otherwise the
			// platform default encoding is used.
			if (hasUTF8EncodingDeclaration(f)) {
				FileInputStream fis = new FileInputStream(f);
				xmlReader = new BufferedReader(new InputStreamReader(fis, "UTF8"));
			}
			else {
				FileInputStream fis = new FileInputStream(f);
				xmlReader = new BufferedReader(new InputStreamReader(fis));
			}

			beanReader = new BeanReader();
			// Entity resolution is disabled before any mapping or parse. A failure to set the
			// features is only logged, and parsing continues.
			disableExternalEntities(beanReader);
			beanReader.getXMLIntrospector().getConfiguration().
			  setAttributesForPrimitives(false);
			beanReader.getXMLIntrospector().getConfiguration().
			  setWrapCollectionsInElement(true);

			beanReader.registerMultiMapping(new InputSource(Project.
			  getBetwixtMappingStream()));
			Project p = (Project) beanReader
			  .parse(xmlReader);
			return p;
		}
		catch (Exception e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
			  Translator.translate("Import.ErrorImportProjects"),
			  Translator.translate("Import.ImportProject"),
			  JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}
	
	
	/**
	 * This method imports a template XML file into a Project, using the given
	 * betwixt mapping file.
	 * 
	 * @param f
	 */
	public static Project importTemplate(File f, String betwixtMappingFile){
		Vector projects = new Vector();
		BeanReader beanReader = null;
		BufferedReader xmlReader = null;
		try {

			if (hasUTF8EncodingDeclaration(f)) {
				FileInputStream fis = new FileInputStream(f);
				xmlReader = new BufferedReader(new InputStreamReader(fis, "UTF8"));
			}
			else {
				FileInputStream fis = new FileInputStream(f);
				xmlReader = new BufferedReader(new InputStreamReader(fis));
			}

			beanReader = new BeanReader();
			disableExternalEntities(beanReader);
			beanReader.getXMLIntrospector().getConfiguration().
			  setAttributesForPrimitives(false);
			beanReader.getXMLIntrospector().getConfiguration().
			  setWrapCollectionsInElement(true);
			
			//get the betwixt mapping from the file system 
			File testF = new File(betwixtMappingFile);
		   // The mapping is read from the given path on the file system rather than from the
		   // bundled mapping stream.
		   beanReader.registerMultiMapping(new InputSource(new FileInputStream(testF)));
			
			Project p = (Project) beanReader
			  .parse(xmlReader);
			return p;
		}
		catch (Exception e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			return null;
		}
	}
	
	/**
	 * Given an InputStream, return a byte array with the binary contents.
	 * 
	 * @param zis
	 * @return bytes
	 * @throws IOException
	 */
	protected static byte[] readBytes (InputStream zis) throws IOException {
		// Copy to a byte output stream
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		// The loop ends when read returns 0 or -1. All bytes up to the end of the stream are
		// collected in memory.
		while ((len = zis.read(buf)) > 0)  {
			baos.write(buf, 0, len);
		}
		baos.close();
		
		// Return the bytes
		byte[] b = baos.toByteArray();
		return b;
	}
	
	/**
	 * This method will attempt to open a TAFS .tas file (which is really a ZIP file in disguise) and load
	 * the first template it contains.
	 * 
	 * @param f
	 * @return A vector holding the loaded project
	 */
	public static Vector openTafsProjectFile(File f) {
		Vector projects = new Vector();
		
		// Any failure, including an Error, ends with whatever the vector holds. That is either
		// nothing or the one loaded project, so callers must handle an empty vector.
		try {
			try {
				
				// Construct a ZipInputStream so we can find individual template
				ZipInputStream zis = new ZipInputStream(new FileInputStream(f));

				ZipEntry currentEntry = null;
				
				// Get the first .xmm or .xml file entry
				String canonicalDestinationPath = null;
				byte b[] = null;
				// Only the first entry ending in ".xmm" or ".xml" is read. Later template entries
				// in the archive are ignored.
				while ((currentEntry = zis.getNextEntry()) != null) {
					// Check if this is an ".xmm" or ".xml" template
					if (currentEntry.getName().endsWith(".xmm")  ||  currentEntry.getName().endsWith(".xml")) {
						String filename = currentEntry.getName();
						File file = new File(filename);
						canonicalDestinationPath = file.getCanonicalPath();

						// The entry's canonical path, resolved against the working directory, must
						// lie inside that directory, or the import stops here. The vector returned
						// is then empty and no template is loaded.
						if (!file.getCanonicalFile().toPath().startsWith(
						  new File(".").getCanonicalFile().toPath())) {
							zis.close();
							return projects;
						}

						// The entry's bytes are available only while the zip stream is positioned
						// on this entry. They must be copied before the next getNextEntry or
						// close.
						b = readBytes (zis);  // Must do this now, before the zis closes
						break;
					}
				}
				zis.close();

				// Check for a UTF-8 byte order mark
				ByteArrayInputStream bais = new ByteArrayInputStream(b);
				byte []bom = new byte[3];
				bais.read(bom, 0, bom.length);
				boolean bUTF8 = false;
				// EF BB BF is the UTF-8 byte order mark. When it is present, the three bytes stay
				// consumed so the reader starts after the mark. When it is absent, reset rewinds
				// to offset 0 and the platform default encoding is used.
				if (bom[0] == (byte)0xEF  &&  bom[1] == (byte)0xBB  &&  bom[2] == (byte)0xBF) {
					bUTF8 = true;
				}
				
				// Open appropriate reader, and continue
				BufferedReader xmlReader;
				if (bUTF8) {
					xmlReader = new BufferedReader(new InputStreamReader(bais, "UTF8"));
				} else {
					bais.reset();
					xmlReader = new BufferedReader(new InputStreamReader(bais));
				}
				BeanReader beanReader = new BeanReader();
				disableExternalEntities(beanReader);
				beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
				beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
				InputStream fis = Project.getBetwixtMappingStafsStream();
				beanReader.registerMultiMapping(new InputSource(fis));
				UIFooProject project = (UIFooProject) beanReader.parse(xmlReader);
				LogManager.getLogger(ExportManager.class.getName()).info("Loaded template:"+ project.getTmwbProject().getProjectName());

				// Close and clean up
				xmlReader.close();
				fis.close();
				projects.add(project.getTmwbProject());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable t) {
		}
		
		return projects;
	}


	/**
	 * Loads a project template from the given file and returns it in a vector,
	 * or shows an error and returns null if the file could not be loaded.
	 */
	public static Vector openProjectFile(File f,
	  final MainTextMiningPanel mainTextMiningPanel) {
		Vector projects = new Vector();
		try {
			Project p = TemplateUtil.loadTemplate(f);
			ensureProjectLanguageIsSet(p);
			projects.add(p);
			return projects;
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
			  Translator
			    .translate("Import.ErrorImportProjects")
			    + "\n" + Translator.translate("Import.NotValidFile"),
			  Translator.translate("Import.ImportProjects"),
			  JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
	}

	private static void ensureProjectLanguageIsSet(Project p) {
		if (p.getLanguage() == null) {
			// A parenthesised word in a library name gives the language. For example, "Core
			// Library (French)" gives "fr". Libraries without parentheses are skipped, and if none
			// match the language stays null.
			Pattern langNamePat = Pattern.compile("\\((\\w+)\\)");
			Vector libraries = p.getLibraries();
			for (int i = 0; i < libraries.size(); i++) {
				ProjectLibrary library = (ProjectLibrary) libraries.get(i);
				String sName = library.getLibraryName();
				Matcher m = langNamePat.matcher(sName);
				if (m.find()) {
					String sLangName = m.group(1);
					// Any language word not listed below maps to "en".
					String sShortName = "en";
					if (sLangName.equals("Dutch"))
						sShortName = "nl";
					else if (sLangName.equals("French"))
						sShortName = "fr";
					else if (sLangName.equals("German"))
						sShortName = "de";
					else if (sLangName.equals("Japanese"))
						sShortName = "jp";
					else if (sLangName.equals("Spanish"))
						sShortName = "es";
					p.setLanguage(sShortName);
					// The first library with a parenthesised word decides the language. Later
					// libraries are not examined.
					break;
				}
			}
		}
	}

	/**
	 * Import a single TA template (or the first template of a TAFS file), and return it as a project
	 * 
	 */
	public static Project importTemplateFile(File f) throws Exception {
		// A TAFS archive yields its first template. If it yields none, elementAt(0) throws
		// ArrayIndexOutOfBoundsException.
		if (FileUtil.getExtension(f).compareToIgnoreCase(".tas") == 0) {
			// Return the first project template in the list
			Vector<Project> v = openTafsProjectFile(f);
			return v.elementAt(0);
		}
		// Else, get the template that is in it
		return importTATemplateFile(f);
	}
	
	/**
	 * Import a single TA template, and return it as a project
	 * 
	 */
	public static Project importTATemplateFile(File f) throws Exception {
		BeanReader beanReader = null;
		BufferedReader xmlReader = null;
		
		try {
			if (hasUTF8EncodingDeclaration(f)) {
				// Present a UTF-8 reader
				FileInputStream fis = new FileInputStream(f);
				xmlReader = new BufferedReader(new InputStreamReader(fis, "UTF8"));
			}
			else {
				// Otherwise, present a reader with the platform default encoding
				FileInputStream fis = new FileInputStream(f);
				xmlReader = new BufferedReader(new InputStreamReader(fis));
			}
			
			// Use BeanReader to read in the xml file
			beanReader = new BeanReader();
			disableExternalEntities(beanReader);
			beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
			beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
			beanReader.registerMultiMapping(new InputSource(Project.getBetwixtMappingLibStream()));
			
			// Return the resultant project
			Project p = (Project)beanReader.parse(xmlReader);
			return p;
		}
		catch (Exception e) {
			LogManager.getLogger(ExportManager.class.getName()).debug("", e);
			// Re-throw the exception to the calling method
			throw e;
		}
	}
	
	/**
	 * Loads a library from the given file and returns it in a vector, or shows
	 * an error and returns null if the file could not be loaded.
	 */
	public static Vector openLibraryFile(File f,
	  final MainTextMiningPanel mainTextMiningPanel) {
		Vector libraries = new Vector();
		try {
			ProjectLibrary projectLibrary = LibraryUtil.loadLibrary(f);

			libraries.add(projectLibrary);
			return libraries;
		}
		catch (Exception e) {
			LogManager.getLogger(ExportManager.class.getName()).error("Error loading library file", e);
			
			JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator
			  .translate(
			    "ExportManager.ErrorReadingFile"),
			  Translator.translate("ExportManager.ImportLibrary"),			  
			  JOptionPane.WARNING_MESSAGE);
			return null;
		}
	}
	
	/** Reads a library from an XML file using the given betwixt mapping file. */
	public static ProjectLibrary addLibraryFromFile(File f, String betwixtMappingFile){
		Vector libraries = new Vector();
		
		BeanReader beanReader = null;
		BufferedReader xmlReader = null;
		
		try {

			if (hasUTF8EncodingDeclaration(f)) {
				FileInputStream fis = new FileInputStream(f);
				xmlReader = new BufferedReader(new InputStreamReader(fis, "UTF8"));
			}
			else {
				FileInputStream fis = new FileInputStream(f);
				xmlReader = new BufferedReader(new InputStreamReader(fis));
			}

		beanReader = new BeanReader();
		disableExternalEntities(beanReader);
		beanReader.getXMLIntrospector().getConfiguration().
		  setAttributesForPrimitives(false);
		beanReader.getXMLIntrospector().getConfiguration().
		  setWrapCollectionsInElement(true);
		
		//get the betwixt mapping from the file system 
		File testF = new File(betwixtMappingFile);
		// The mapping is read from the given path. Any listed failure is logged and gives null.
		beanReader.registerMultiMapping(new InputSource(new FileInputStream(testF)));

		ProjectLibrary p = (ProjectLibrary) beanReader
		  .parse(xmlReader);
		libraries.add(p);
		return p;
		}
		catch (SAXParseException e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			return null;
		}
		catch (SAXException e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			return null;
		}
		catch (IntrospectionException e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			return null;
		}
		catch (FileNotFoundException e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			return null;
		}
		catch (IOException e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			return null;
		}
		
	}

	/**
	 * Reads the projects from a serialized project file.
	 * 
	 */
	public static Vector getImportProjects(String fileName, boolean init,
	  final MainTextMiningPanel mainTextMiningPanel) throws IOException {
		Vector projects = null;
		File file = getImportFile(fileName);

		if (file != null) {
			// During initialisation the last import/export directory is left unchanged.
			if (!init) {
				mainTextMiningPanel.setLastImportExportDirectory(file.getParent());
			}
			int fileType = getFileType(fileName);
			
			// Only files whose first object is a Project are read. Other types show an error, and
			// the method returns null.
			if (fileType == PROJECT_FILE_TYPE) {
				projects = readObjectsFromFile(file);
			}
			else {
				JOptionPane.showMessageDialog(null, Translator
				  .translate("Import.FileNotProjectType"), Translator
				  .translate("Import.ImportProject"),
				  JOptionPane.ERROR_MESSAGE);
			}
		}
		return projects;
	}

	/**
	 * The method reads all the sub project and sub library objects from a given
	 * file
	 * 
	 */
	private static Vector readObjectsFromFile(File file) throws IOException {
		Vector objects = new Vector();
		FileInputStream fin = new FileInputStream(file);
		ObjectInputStream ois = createObjectInputStream(fin);
		try {
			// The serialized file holds a sequence of objects with no count. Reading stops only
			// when EOFException signals the end of the stream.
			while (true) {
				Object inputObject = ois.readObject();
				objects.add(inputObject);
			}
		}
		catch (ClassNotFoundException e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			return null;
		}
		catch (EOFException e) {
			// end of file -- all objects have been read
			ois.close();
			// The objects read are returned only when the first one is a Project or a
			// ProjectLibrary. Any other leading object gives null.
			if (objects.elementAt(0) instanceof Project
			  || objects.elementAt(0) instanceof ProjectLibrary) {
				return objects;
			}
			return null;
		}
	}

	/**
	 * Creates an object input stream that only resolves platform classes and
	 * the application's own classes.
	 */
	private static ObjectInputStream createObjectInputStream(InputStream in)
	  throws IOException {
		// Resolution is limited to classes in the java.* or com.qualara.* packages. Classes in the
		// default package and primitive array types pass as well, because they contain no dot.
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
			  throws IOException, ClassNotFoundException {
				String name = desc.getName();
				// Array class names start with one '[' per dimension. Counting them lets the
				// element type be checked instead of the array name. For example,
				// "[[Ljava.lang.String;" gives i = 2.
				int i = 0;
				while (i < name.length() && name.charAt(i) == '[') {
					i++;
				}
				String element = name.substring(i);
				// An object array element is written as "L<class>;". "Ljava.lang.String;" becomes
				// "java.lang.String". Primitive codes such as "I" are left as they are, and they
				// contain no dot.
				if (i > 0 && element.startsWith("L") && element.endsWith(";")) {
					element = element.substring(1, element.length() - 1);
				}
				if (element.indexOf('.') != -1 && !element.startsWith("java.")
				  && !element.startsWith("com.qualara.")) {
					// Rejecting the class here aborts readObject with an IOException.
					// getClassFileType then reports UNKNOWN_FILE_TYPE, and readObjectsFromFile
					// propagates the exception to its caller.
					throw new InvalidClassException(name, "Unexpected class in file");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * This method shows a file chooser to the user so that a directory can be
	 * selected, and exports the given projects to that directory.
	 */
	public static void doExport(ProjectInfo[] projectInfo, boolean isTemplate,
	  final MainTextMiningPanel mainTextMiningPanel) {
		
		
		// get the directory for export 
		ClientFileChooser fileChooser = new ClientFileChooser(
		  mainTextMiningPanel.getUrlHistoryHelper(),true,
		  getDefaultDirectory(mainTextMiningPanel),mainTextMiningPanel);
		String fileDir = getDirNameFromChooser("ClientFileChooser.export", fileChooser, 
		  Translator.translate("ClientFileChooser.selectDirectory"), false, null,mainTextMiningPanel);
		if (fileDir == null) {
			return;
		}
		// The chosen directory is remembered before the export starts.
		mainTextMiningPanel.setLastImportExportDirectory(fileDir);
		ProjectAccess projectAccess = new ProjectAccess(mainTextMiningPanel
		  .getConnectionManager());

		GenericProgressBar progressThread = new GenericProgressBar(
		  mainTextMiningPanel, Utils
		    .getFrame(mainTextMiningPanel), Translator
		    .translate("GenericProgressBar.ExportProjects"),
		  projectInfo, fileDir, projectAccess, isTemplate);
		progressThread.stopThread();
	}

	public static boolean doesFileExistAndReplace(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			// An existing file is kept unless the user agrees to replace it. A missing file always
			// returns true.
			return UIFileUtil.canReplaceQuery(null, file);
		}
		return true;
	}

	/**
	 * This method writes a given object to a given file.
	 */
	public static void writeObjectsToFile(Object object, File file)
	  throws IOException {
		FileOutputStream fos = new FileOutputStream(file);
		// The object is written as a single serialized object. readObjectsFromFile reads objects
		// until the end of the stream.
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(object);
		oos.close();
	}

	/**
	 * This method shows a file chooser so that a directory can be selected, and
	 * exports the given libraries to that directory.
	 */
	public static void doExportLibraries(LibraryInfo[] libInfo,
	  final MainTextMiningPanel mainTextMiningPanel) {
		
		ClientFileChooser fileChooser = new ClientFileChooser(mainTextMiningPanel
		  .getUrlHistoryHelper(), true, getDefaultDirectory(mainTextMiningPanel),mainTextMiningPanel);
		String fileDir = getDirNameFromChooser("ClientFileChooser.export", fileChooser,
		  Translator.translate("ClientFileChooser.selectDirectory"),
		  true, null,mainTextMiningPanel);
		if (fileDir == null) {
			return;
		}
		mainTextMiningPanel.setLastImportExportDirectory(fileDir);
		LibraryAccess libraryAccess = new LibraryAccess(
		  mainTextMiningPanel.getConnectionManager());
		GenericProgressBar progressThread = new GenericProgressBar(
		  Utils.getFrame(mainTextMiningPanel), Translator
		    .translate("GenericProgressBar.ExportLibraries"),
		  libInfo, fileDir, libraryAccess,
		  mainTextMiningPanel);
		progressThread.stopThread();
	}

	/** Import the libraries from disk; return a vector of ProjectLibrary objects */
	public static Vector doImportLibraries(
	  final MainTextMiningPanel mainTextMiningPanel) {
		
		// get file name
		ClientFileChooser fileChooser = new ClientFileChooser(mainTextMiningPanel
		  .getUrlHistoryHelper(), true, getDefaultDirectory(mainTextMiningPanel),mainTextMiningPanel);
		SimpleFileFilter filter = null;
		filter = new SimpleFileFilter(Translator
		  .translate("Export.ExportLibLabel"), ".lib");
		String fileName = getFileNameFromChooser("ClientFileChooser.import", fileChooser,
		  Translator.translate("ClientFileChooser.importLibrary"), true,
		  fileChooser.createLibraryCheckBox(), filter,mainTextMiningPanel);
		if (fileName == null) {
			return null;
		}
		// import the library from the given file
		File file = getImportFile(fileName);
		// The library is read only when the chosen path is an existing regular file.
		if (file != null) {
			mainTextMiningPanel.setLastImportExportDirectory(file.getParent());
			Vector libraries = openLibraryFile(new File(fileName),mainTextMiningPanel);
			// The check box state is stored only after a successful file lookup.
			// isAddLibraryToProject reads it afterwards.
			addLibraryToProject = fileChooser.getAddToProjectCheckBox()
			  .isSelected();
			return libraries;
		}
		return null;
	}

	/**
	 * Inspects the first line of the file looking for an encoding declaration of
	 * UTF-8.
	 * 
	 * @param f
	 *          the file to inspect
	 * @return true if the first line declares UTF-8 encoding
	 */
	public static boolean hasUTF8EncodingDeclaration(File f) {
		// The first line is decoded as UTF-8 only to find the declaration. The encoding actually
		// used for parsing is chosen by the caller from this result.
		boolean bEncodingPresent = false;
		Pattern encodingPattern = Pattern
		  .compile("((?i)encoding)[ \t]*=[ \t]*[\"'][^\"']+[\"']");
		try {
			FileInputStream fis = new FileInputStream(f);
			BufferedReader xmlReader = new BufferedReader(new InputStreamReader(
			  fis, "UTF8"));
			// For an empty file readLine returns null. The matcher then throws, and the catch
			// reports false.
			String sXMLEncoding = xmlReader.readLine();
			xmlReader.close();
			fis.close();

			Matcher contentMatch = encodingPattern.matcher(sXMLEncoding);
			if (contentMatch.find()) {
				String content = sXMLEncoding.substring(contentMatch.start(),
				  contentMatch.end());
				// For encoding="UTF-8" the match splits on quotes into ["encoding=", "UTF-8"], so
				// index 1 is the declared value. Both "UTF-8" and "UTF8" are accepted, ignoring
				// case.
				String[] valueMatch = content.split("[\"']");
				String sEncoding = valueMatch[1];
				if (sEncoding.equalsIgnoreCase("UTF-8")
				  || sEncoding.equalsIgnoreCase("UTF8")) {
					bEncodingPresent = true;
				}
			}
		}
		catch (Exception e) {
			LogManager.getLogger(ExportManager.class.getName())
			  .debug("", e);
			bEncodingPresent = false;
		}
		return bEncodingPresent;
	}

}
