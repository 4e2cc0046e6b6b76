/*
 * Exports user-created or user-modified dictionary templates and libraries from one database into
 * per-owner folders under a backup root, and lists what those folders hold. Construction resolves
 * the backup root and builds project and library accessors over one connection manager. The backup
 * methods group repository entries by owner and skip entries that still match a shipped copy. They
 * export the rest as .lrt files for templates or .lib files for libraries. The listing methods
 * read the same <root>/<owner> layout back, filtering by extension, and main optionally wipes the
 * root, then backs up templates before libraries.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.xml.sax.SAXException;

@Copyright(
"\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + "IBM SPSS Products: Text Analytics\r\n\r\n" + //$NON-NLS-1$
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + //$NON-NLS-1$
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
"Schedule Contract with IBM Corp.\r\n\r\n" + "" //$NON-NLS-1$ //$NON-NLS-2$
)
public class BackupDatabase {
	private final static String ERR_INSERTING_BUILDER_DATA = "Error inserting builder data"; 

	/**
	 * Shared by every accessor created in init; the dbName constructor builds its own, while the
	 * other constructors take the caller's.
	 */
	private ConnectionManager dbConnectionManager;
	private DictionaryRepository dictionaryRepository;
	private ProjectAccess projectAccess;
	private LibraryAccess libraryAccess;
	private String dbDirName;
	/**
	 * Platform separator used to join every backup path, so files land at
	 * <backupDirName>/<owner>/<name>.<ext>.
	 */
	private String fileSeparator = System.getProperty("file.separator");
	/**
	 * Root of the backup tree; set once by init and read by both the export and the listing
	 * methods.
	 */
	private String backupDirName;

	public BackupDatabase(String dbName) {
		try {
			this.dbConnectionManager = new ConnectionManager(dbName);
			this.dictionaryRepository = new DictionaryRepository(this.dbConnectionManager);
			init();
		} catch (ConnectionManagerError e) {
			e.printStackTrace();
		}
	}

	public BackupDatabase(ConnectionManager dbConnectionManager) {
		this.dbConnectionManager = dbConnectionManager;
		this.dictionaryRepository = new DictionaryRepository(dbConnectionManager);
		init();
	}

	public BackupDatabase(ConnectionManager dbConnectionManager, DictionaryRepository dictionaryRepository) {
		this.dbConnectionManager = dbConnectionManager;
		this.dictionaryRepository = dictionaryRepository;
		init();
	}

	/**
	 * Resolves the backup root and creates the project and library accessors over the same
	 * connection manager; each constructor calls it only after the repository field is set.
	 */
	private void init() {
		this.dbDirName = DBProperties.getDatabaseDirectory();
		System.out.println(this.dbDirName);
		
    	String tmwbHome = System.getenv("TMWBSubscription18_2_HOME");
    	// Without the home environment variable, the backup folder sits inside the database
    	// directory.
    	if (tmwbHome == null) {
  		  this.backupDirName =  this.dbDirName + fileSeparator +  "backup";
  	  }else {
  		  // Strips an application bundle segment and a trailing ext/lib client folder, matching
  		  // either slash style, so the backup goes beside the install root; e.g.
  		  // C:\Tools\ext\lib\<client folder> gives C:\Tools\backup.
  		  String baseName = tmwbHome.replace("SPSSModeler.app/Contents/", "").replaceAll("[/\\\\]ext[/\\\\]lib[/\\\\]spss.TMWBClient", "");
  		  this.backupDirName = baseName + fileSeparator +  "backup";
  	  }
		
		this.projectAccess = new ProjectAccess(this.dbConnectionManager);
		this.libraryAccess = new LibraryAccess(this.dbConnectionManager);
	}

	/**
	 * Deletes the whole backup tree, every owner's files included; main runs it before any export
	 * when -clean is given.
	 */
	private void clean() {
		File dir = new File(this.backupDirName);
		FileUtil.deleteRecursiveDirectory(dir);
	}

	/**
	 * Groups templates by owner and backs up each group; templates owned by "(SPSS Install)" are
	 * the shipped originals and are skipped. A failed template query is printed and rethrown.
	 */
	private void backupTemplates() throws SQLException, IOException {
		System.out.println("Backup projects and templates");
		// Owner name mapped to that owner's templates; each owner's list becomes one folder.
		Map<String, Vector<ProjectInfo>> templatesPerOwner = new HashMap<String, Vector<ProjectInfo>>();
		try {
			ProjectInfo[] projectInfos = this.dictionaryRepository.getTemplateInfoList();
			for (int i = 0; i < projectInfos.length; i++) {
				String owner = projectInfos[i].getOwner();
				if (owner.equalsIgnoreCase("(SPSS Install)") == false) {
					Vector<ProjectInfo> templates = templatesPerOwner.get(owner);
					if (templates == null) {
						templates = new Vector<ProjectInfo>();
						templatesPerOwner.put(owner, templates);
					}
					templates.add(projectInfos[i]);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Rethrown after printing so main reports the failure and exits with -1; no files have
			// been written at this point.
			throw e;
		}
		// HashMap order is unspecified, so owners are processed in no fixed order; an export
		// failure for one owner stops every owner not yet reached.
		for (Map.Entry<String, Vector<ProjectInfo>> entry : templatesPerOwner.entrySet()) {
			String owner = entry.getKey();
			Vector<ProjectInfo> templates = entry.getValue();
			this.backupTemplatesPerOwner(owner, templates);
		}
	}

	private void backupTemplatesPerOwner(String owner, Vector<ProjectInfo> projects) throws SQLException, IOException {
		String ownerDirName = this.backupDirName + fileSeparator + owner;
		System.out.println("Owner: " + owner);
		File ownerDir = new File(ownerDirName);
		for (ProjectInfo projectInfo : projects) {
			System.out.print("Template: " + projectInfo.getProjectName());

			// Loads the same template name twice, once under the install owner and once under the
			// listing's owner, so the two can be compared.
			Project shippedProject = this.projectAccess.getProject(projectInfo.getProjectName(), "(SPSS Install)", true, null, false);
			Project project = this.projectAccess.getProject(projectInfo.getProjectName(), projectInfo.getOwner(), true, null, false);
			// Skipped when a shipped copy exists and either both timestamps match or the user copy
			// is still at version 1; e.g. a user copy at version 1 is skipped even if its
			// timestamp differs. Without a shipped copy the template goes on to export.
			if ((shippedProject != null) && ((shippedProject.getDateTime().getTime() == project.getDateTime().getTime()) || (project.getCurrentVersion() == 1))) {
				System.out.println("");
				// This is a shipped template, not modified by the user
				continue;
			}

			// Created only when something is to be written, so owners whose templates are all
			// unchanged get no folder.
			ownerDir.mkdirs();
			String filePath = ownerDir + fileSeparator + projectInfo.getProjectName() + ".lrt";
			// Export runs only when ExportManager.getFile returns a non-null file; otherwise this
			// template is passed over.
			File file = ExportManager.getFile(filePath);
			if (file != null) {
				System.out.println(" ==> modified and backed up");

				// Retrieve list of included language files for project
                EditFileUtils.getLingFilesForProject(project, this.dbConnectionManager);

				try {
					GenericProgressBar.doBetwixtExportProject(project, filePath);
				} catch (IntrospectionException e) {
					// Export failures are logged at debug level and stop the backup.
					LogManager.getLogger(this.getClass().getName()).debug("", e);
					throw new IOException(e);
				} catch (SAXException e) {
					LogManager.getLogger(this.getClass().getName()).debug("", e);
					throw new IOException(e);
				}
				project = null;
			}
		}
	}

	/**
	 * Same grouping as backupTemplates, but no owner is excluded; shipped libraries are filtered
	 * per item by timestamp instead.
	 */
	private void backupLibraries() throws SQLException, IOException {
		System.out.println("Backup libraries");
		Map<String, Vector<LibraryInfo>> librariesPerOwner = new HashMap<String, Vector<LibraryInfo>>();
		try {
			LibraryInfo[] libraryInfos = this.dictionaryRepository.getLibraryInfoList();
			for (int i = 0; i < libraryInfos.length; i++) {
				String owner = libraryInfos[i].getOwner();
				Vector<LibraryInfo> libraries = librariesPerOwner.get(owner);
				if (libraries == null) {
					libraries = new Vector<LibraryInfo>();
					librariesPerOwner.put(owner, libraries);
				}
				libraries.add(libraryInfos[i]);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		for (Map.Entry<String, Vector<LibraryInfo>> entry : librariesPerOwner.entrySet()) {
			String owner = entry.getKey();
			Vector<LibraryInfo> libraries = entry.getValue();
			this.backupLibrariesPerOwner(owner, libraries);
		}
	}

	private void backupLibrariesPerOwner(String owner, Vector<LibraryInfo> libraries) throws SQLException, IOException {
		String ownerDirName = this.backupDirName + fileSeparator + owner;
		System.out.println("Owner: " + owner);
		File ownerDir = new File(ownerDirName);
		for (LibraryInfo libInfo : libraries) {
			System.out.print("Library: " + libInfo.getLibraryName());

			// Loads the owner's library, then a reference copy under the same name used to detect
			// unchanged libraries.
			ProjectLibrary projectLibrary = this.libraryAccess.getLibrary(libInfo.getLibraryName(), libInfo.getOwner());
			ProjectLibrary shippedProjectLibrary = this.libraryAccess.getLibrary(libInfo.getLibraryName(), "");
			// With no reference copy, the library is exported regardless of its timestamp.
			if (shippedProjectLibrary != null) {
				// Only an exact millisecond match counts as unchanged; unlike templates, the
				// version number is not checked here.
				if (projectLibrary.getLibraryDateTime().getTime() == shippedProjectLibrary.getLibraryDateTime().getTime()) {
					System.out.println("");
					// This is a shipped library, not modified by the user
					continue;
				}
			}

			// As with templates, the owner folder appears only once there is a library to write.
			ownerDir.mkdirs();
			String filePath = ownerDir + fileSeparator + libInfo.getLibraryName() + ".lib";
			File file = ExportManager.getFile(filePath);
			if (file != null) {
				System.out.println(" ==> modified and backed up");

				try {
					GenericProgressBar.doBetwixtExportLibrary(projectLibrary, filePath);
				} catch (IntrospectionException e) {
					LogManager.getLogger(this.getClass().getName()).debug("", e);
					throw new IOException(e);
				} catch (SAXException e) {
					LogManager.getLogger(this.getClass().getName()).debug("", e);
					throw new IOException(e);
				}
				projectLibrary = null;
			}
		}
	}

	/**
	 * Builds the path only; it neither checks nor creates the folder.
	 */
	public String getBackupDirectory(String owner) {
		String ownerDirName = this.backupDirName + fileSeparator + owner;
		return ownerDirName;
	}

	/**
	 * Returns null, not an empty array, when the owner's folder does not exist, so callers must
	 * check.
	 */
	public File[] getBackupFiles(String owner, final String extension) {
		String ownerDirName = this.getBackupDirectory(owner);
		File ownerDir = new File(ownerDirName);
		if (ownerDir.exists()) {
			return ownerDir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					// Only the file name is lowercased, so extension must be passed in lower case;
					// e.g. Core.LIB matches ".lib".
					return name.toLowerCase().endsWith(extension);
				}
			});
		}
		return null;
	}

	public File[] getLibrariesFiles(String owner) {
		return this.getBackupFiles(owner, ".lib");
	}

	public File[] getTemplatesFiles(String owner) {
		return this.getBackupFiles(owner, ".lrt");
	}

	/**
	 * Names of backed-up items for one owner with the extension removed, e.g. Budget.lib lists as
	 * Budget; the vector is empty, never null, when there is no folder.
	 */
	public Vector<String> getElements(String owner, String extension) {
		Vector<String> elements = new Vector<String>();
		File[] files = this.getBackupFiles(owner, extension);
		if (files != null) {
			for (int ii = 0; ii < files.length; ii++) {
				elements.add(files[ii].getName().replace(extension, ""));
				System.out.println(files[ii].getName().replace(extension, ""));
			}
		}
		return elements;
	}

	public Vector<String> getLibraries(String owner) {
		return this.getElements(owner, ".lib");
	}

	public Vector<String> getTemplates(String owner) {
		return this.getElements(owner, ".lrt");
	}


	/**
	 * Command-line entry: -dbName <name> picks the database, -clean wipes the backup tree first,
	 * and -help prints usage and returns without backing up; unknown arguments are ignored.
	 */
	public static void main(String[] args) {
        String dbName = "tmwb_18";
        boolean bClean = false;
        
        for (int i = 0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-help")) {
                System.out.println("Usage:  " + "-dbName <dbName> " + "[-clean]");
                System.out.println("default:");
                System.out.println("\tdbName: " + dbName);
                return;
            }
            else
            if (args[i].equalsIgnoreCase("-dbName")) {
                // Takes the following argument as the name and advances past it.
                dbName = args[++i];
            }
            else
            if (args[i].equalsIgnoreCase("-clean")) {
                bClean = true;
            }
        }
        System.out.println("Backup database: " + dbName);

		try {
			BackupDatabase backupDatabase = new BackupDatabase(dbName);
			// Clean must run before the exports, or it would delete what they just wrote.
			if (bClean) {
				backupDatabase.clean();
			}
			// Templates are exported before libraries, so a template failure means no library is
			// backed up.
			backupDatabase.backupTemplates();
			backupDatabase.backupLibraries();
			// Explicit exit codes report success (0) or any failure (-1) to the caller.
			System.exit(0);
		} catch (Exception e) {
			System.out.println(" exception " + e);
			e.printStackTrace();
			// Failures are also shown in a dialog, using the translated RunTimeError text as the
			// title and as the message prefix.
			javax.swing.JOptionPane.showMessageDialog(null,
					Translator.translate("RunTimeError") + "\n" + e.toString(),
					Translator.translate("RunTimeError"),
					javax.swing.JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		}
	}

}
