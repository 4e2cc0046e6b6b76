/*
 * Installs shipped template projects into the dictionary database, with the whole run driven by
 * the constructor. System properties choose between TAfS mode and standard mode. They also fix a
 * connection manager and the project and library access objects that every later step shares. Each
 * template file is loaded and saved as a shipped template together with its libraries and, where
 * the mode allows, its builder-file rows. Old spaced match-type labels are then rewritten in four
 * tables, and finally user_info is flagged or a version row is written.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Installs the shipped templates, their libraries and their builder files (edit tabs)
 * into the database. For Text Analytics for Surveys (TAfS) the builder files are only
 * added for the Opinions templates.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class AddTemplates {
	/**
	 * Prefix of the DBInstallException message built by insertBuilderFilesEntry; a newline and the
	 * SQL error's localized message follow it.
	 */
	private static final String ERR_INSERTING_BUILDER_DATA = "Error inserting builder data";
	/**
	 * Assigned once in createDbConnectionManager, which must run before any database step; every
	 * step takes its connections from it.
	 */
	private ConnectionManager dbConnectionManager;
	private ProjectAccess projectAccess;
	private LibraryAccess libraryAccess;
	/**
	 * Non-null only in TAfS mode when build.language equals "Japanese" ignoring case; addTemplates
	 * then uses it to pick template files by name.
	 */
	private String buildLanguage = null;
	/**
	 * Stays false unless the "isTAfS" property is "true" in any case; the same rule sets isMerged
	 * from "isMerged".
	 */
	private boolean isTAfS = false;
	private boolean isMerged = false;
	public final static String TA_VERSION = "TA_18.0.0.0";

	public AddTemplates() {
		try {
			
			String sisTAfS = System.getProperty("isTAfS");
			String sisMerged = System.getProperty("isMerged");
			if (sisTAfS != null) isTAfS = sisTAfS.equalsIgnoreCase("true");
			if (sisMerged != null) isMerged = sisMerged.equalsIgnoreCase("true");
			String supdateVersion;
			if (isTAfS) {
				supdateVersion = "4.0.0.0";
				buildLanguage = System.getProperty("build.language");
				// The value is normalised, so "japanese" becomes "Japanese". Any other value, such
				// as "French", becomes null, and addTemplates then loads every file.
				if (buildLanguage != null &&
						buildLanguage.compareToIgnoreCase("Japanese") == 0) {
					buildLanguage = "Japanese";
					System.out.println("Build language = " + buildLanguage);
				} else
					buildLanguage = null;
			} else {
				supdateVersion = TA_VERSION;
			}
			// The ".\\" fallback applies only to the connection manager; addTemplates reads
			// application.home again by itself for its default paths.
			String dirName = System.getProperty("application.home");
			if (dirName == null || dirName.length() < 1)
				dirName = ".\\";
			// The manager and access objects must exist before the three database steps below,
			// which all use them.
			createDbConnectionManager(dirName);
			addTemplates();
			updateMatchColumn();
			// In merged mode is_need_template is set to true and no version row is written;
			// otherwise the version row is written and user_info is left alone.
			if (isMerged)
				updateTemplateUser(true);
			else
				updateVersion(supdateVersion);
		} catch (ConnectionManagerError  e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Update the user info table with whether a template is needed.
	 * @param template the value stored in is_need_template
	 */
	public void updateTemplateUser(boolean template) {
		PreparedStatement stmt = null;
		try
		{
			Connection sqlConnection = dbConnectionManager.getDBConnection();
			try
			{
				// The statement has no WHERE clause, so every row of user_info gets the same
				// value.
				String sql = "UPDATE user_info SET is_need_template = ?";
				stmt = sqlConnection.prepareStatement(sql);
				stmt.setBoolean(1, template);
				stmt.executeUpdate();
			}
			finally
			{
				// The statement is closed before its connection; an SQLException is only printed,
				// so callers go on as if the update succeeded.
				if (stmt != null)
					stmt.close();
				if (sqlConnection != null)
					sqlConnection.close();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Update the version table with the new version.
	 * @param version The new version to save
	 */
	private void updateVersion(String version) {
		PreparedStatement stmt = null;
		try {
			try {
				// The same string goes into both the cmd and version columns.
				String sql = "insert into tmb_version (cmd, version) values(?,?)";
				stmt = (dbConnectionManager.getDBConnection()).prepareStatement(sql);
				stmt.setString(1, version);
				stmt.setString(2, version);
				stmt.executeUpdate();
			}finally {
				// Only the statement is closed; SQL errors are printed and not rethrown.
				if (stmt!= null) stmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add the templates and edit tabs to the database. Templates are always copied;
	 * for TAfS edit tabs are only copied for the Opinions templates.
	 */
	private void addTemplates() {
		Vector templates = new Vector();
		// Defaults to <application.home>/tools/templates when templates.path is unset or empty.
		String dirName = System.getProperty("templates.path");
		if (dirName == null || dirName.equals("")) {
			dirName = System.getProperty("application.home") + 
			System.getProperty("file.separator") + "tools" + 
			System.getProperty("file.separator") + "templates";
		}
		String betwixtMappingFile = System.getProperty("BetwixtMappingTMB.filepath");
		if (betwixtMappingFile == null || betwixtMappingFile.equals("")) {
			betwixtMappingFile = System.getProperty("application.home") + 
			System.getProperty("file.separator") + "lib" + 
			System.getProperty("file.separator") + "BetwixtMappingTMB.xml";
		}
		System.out.println("dirName = " + dirName);
		File d = new File(dirName);
		// listFiles returns null when the directory is missing or unreadable; the loop then throws
		// and the catch below stops the install.
		File[] allFiles = d.listFiles();
		try {
			for (int i = 0; i < allFiles.length; i++) {
				File f = allFiles[i];
				if (f.exists()) {
					String fileName = f.getName();
					// A start of 0 accepts every file. In Japanese TAfS mode it holds the position
					// of "Japanese" in the name: "Opinions_Japanese.xml" gives 9 and is loaded,
					// while a name without it gives -1 and is skipped.
					int index = 0;
					if (isTAfS && buildLanguage != null && 
							buildLanguage.compareToIgnoreCase("Japanese") == 0)
						index = fileName.indexOf(buildLanguage);
					if (index >= 0) {
						// The loaded project is added to the local list and then marked as a
						// shipped template, with a fixed install owner and an empty database name.
						Project p = TemplateUtil.loadTemplate(f);
						templates.add(p);
						p.setOwner("(SPSS Install)");
						p.setIsTemplate(true);
						p.setIsShipped(true);
						p.setDBName("");

						// The project language is the short code of the export language, so
						// "German" gives "de".
						p.setLanguage(getShortLanguage(p.getExportLanguage()));
						// Libraries are flagged before saveProject so the saved project carries
						// the flag; addShippedLibrariesFromProject sets it again before inserting
						// them.
						Vector libraries = p.getLibraries();
						for (int j = 0; j < libraries.size(); j++) {
							ProjectLibrary projLibrary = (ProjectLibrary) libraries.get(j);
							projLibrary.setSpecialShipped(true);
						}
						System.out.println("adding template " + p.getProjectName());
						// The project is saved before its libraries and builder files are added.
						projectAccess.saveProject(p);
						// Add all the libraries
						addShippedLibrariesFromProject(p);
						// In standard mode every template gets builder files; in TAfS mode only
						// names starting with "Opinions" do. isTAfS is passed on because it
						// changes the row values.
						if (!isTAfS || (isTAfS && p.getProjectName().startsWith("Opinions")))
							addProjectFiles(p, isTAfS);
					}

				}
			} // End for loop
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Map a language name to its short language code; unknown languages map to "en".
	 */
	private String getShortLanguage(String language) {
		// Matching ignores case, so "FRENCH" gives "fr". Any unlisted name, such as "Chinese",
		// falls back to "en".
		if (language.equalsIgnoreCase("Dutch"))
			return "nl";
		if (language.equalsIgnoreCase("English"))
			return "en";
		if (language.equalsIgnoreCase("French"))
			return "fr";
		if (language.equalsIgnoreCase("German"))
			return "de";
		if (language.equalsIgnoreCase("Italian"))
			return "it";
		if (language.equalsIgnoreCase("Portuguese"))
			return "pt";
		if (language.equalsIgnoreCase("Spanish"))
			return "es";
		if (language.equalsIgnoreCase("Japanese"))
			return "jp";

		return "en";
	}

	/**
	 * Rewrites the seven spaced match-type labels to compact forms in proj_types, lib_types,
	 * proj_terms and lib_terms. Rows already holding the compact form don't match any WHERE
	 * clause, so running it again changes nothing.
	 */
	private void updateMatchColumn() {

		Statement stmt = null;
		Connection con = null;
		try {
			con = dbConnectionManager.getDBConnection();
			stmt = con.createStatement();
			// Autocommit is turned off so all 28 updates commit together; on SQLException the
			// updates are rolled back, autocommit is restored and the failure is rethrown.
			con.setAutoCommit(false);

			stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"EntireTerm\" where match_type_string = \"Entire Term\" ");
			stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"StartOrEnd\" where match_type_string = \"Start or End\" ");
			stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"EntireAndStart\" where match_type_string = \"Entire and Start\" ");
			stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"EntireAndEnd\" where match_type_string = \"Entire and End\" ");
			stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"EntireAndAny\" where match_type_string = \"Entire and Any\" ");
			stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"EntireAnd(StartOrEND)\" where match_type_string = \"Entire and (Start or End)\" ");
			stmt.executeUpdate("UPDATE proj_types SET match_type_string = \"Entire(noCompounds)\" where match_type_string = \"Entire (no compounds)\" ");

			stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"EntireTerm\" where match_type_string = \"Entire Term\" ");
			stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"StartOrEnd\" where match_type_string = \"Start or End\" ");
			stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"EntireAndStart\" where match_type_string = \"Entire and Start\" ");
			stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"EntireAndEnd\" where match_type_string = \"Entire and End\" ");
			stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"EntireAndAny\" where match_type_string = \"Entire and Any\" ");
			stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"EntireAnd(StartOrEND)\" where match_type_string = \"Entire and (Start or End)\" ");
			stmt.executeUpdate("UPDATE lib_types SET match_type_string = \"Entire(noCompounds)\" where match_type_string = \"Entire (no compounds)\" ");

			stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"EntireTerm\" where match_type_string = \"Entire Term\" ");
			stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"StartOrEnd\" where match_type_string = \"Start or End\" ");
			stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"EntireAndStart\" where match_type_string = \"Entire and Start\" ");
			stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"EntireAndEnd\" where match_type_string = \"Entire and End\" ");
			stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"EntireAndAny\" where match_type_string = \"Entire and Any\" ");
			stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"EntireAnd(StartOrEND)\" where match_type_string = \"Entire and (Start or End)\" ");
			stmt.executeUpdate("UPDATE proj_terms SET match_type_string = \"Entire(noCompounds)\" where match_type_string = \"Entire (no compounds)\" ");

			stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"EntireTerm\" where match_type_string = \"Entire Term\" ");
			stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"StartOrEnd\" where match_type_string = \"Start or End\" ");
			stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"EntireAndStart\" where match_type_string = \"Entire and Start\" ");
			stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"EntireAndEnd\" where match_type_string = \"Entire and End\" ");
			stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"EntireAndAny\" where match_type_string = \"Entire and Any\" ");
			stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"EntireAnd(StartOrEND)\" where match_type_string = \"Entire and (Start or End)\" ");
			stmt.executeUpdate("UPDATE lib_terms SET match_type_string = \"Entire(noCompounds)\" where match_type_string = \"Entire (no compounds)\" ");


			// Autocommit is restored after the commit, or after the rollback on failure.
			con.commit();
			con.setAutoCommit(true);
		} catch (SQLException e) {
			e.printStackTrace();
			rollBack(con);
			throw new RuntimeException(e);
		}finally {
			// The statement is closed after success or failure; an error on close is only printed.
			if (stmt != null)
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		}


	}

	/**
	 * Rolls back the open transaction of a failed update and turns autocommit back on.
	 */
	private static void rollBack(Connection con) {
		// The connection is null when getDBConnection itself failed, leaving nothing to undo.
		// Errors here are only printed, so the caller rethrows its own original exception.
		if (con != null)
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}

	/**
	 * In TAfS mode a library named "Local Library" (any case) is skipped; standard mode inserts
	 * every library. Inserted libraries get a blank owner and the full export language name, not
	 * the short code. SQLException reaches the catch in addTemplates.
	 */
	private void addShippedLibrariesFromProject(Project project)
	throws SQLException {
		Vector libraries = project.getLibraries();
		for (int j = 0; j < libraries.size(); j++) {
			ProjectLibrary projLibrary = (ProjectLibrary) libraries.get(j);
			if (!isTAfS || !projLibrary.getLibraryName().equalsIgnoreCase("Local Library")) {
				projLibrary.setSpecialShipped(true);
				projLibrary.setLibraryOwner("");
				projLibrary.setLanguage(project.getExportLanguage());
				libraryAccess.insertShippedLibrary(projLibrary);
			}
		}
	}

	/**
	 * Insert files used by the builder into the builder_files table
	 */
	private void addProjectFiles(Project proj, boolean isTAfS) {
		// Writes 33 builder-file rows for one template: general configuration files first, then
		// one pattern, forced-definition and abbreviation file per language, then the language
		// identifier files.
		Connection conn = null;
		try {
			conn = dbConnectionManager.getDBConnection();
			// All builder-file rows for one template are committed together; an insert failure
			// arrives as DBInstallException, which rolls the rows back, restores autocommit and
			// is rethrown.
			conn.setAutoCommit(false);
				insertBuilderFilesEntry(conn, proj, "fuzzyexclude.add", "FuzzyGrouping", "Exceptions", isTAfS);
				insertBuilderFilesEntry(conn, proj, "linkExceptions.txt" , "Classification", "Link Exceptions", isTAfS);
				insertBuilderFilesEntry(conn, proj, "excludedTypes.txt" , "Classification", "Excluded Types", isTAfS);
				insertBuilderFilesEntry(conn, proj, "RegExp.ini" , "NonLingEntities", "Regular Expression Definitions", isTAfS);
				insertBuilderFilesEntry(conn, proj, "NonLingNorm.ini" , "NonLingEntities", "Normalization", isTAfS);
				insertBuilderFilesEntry(conn, proj, "NonLingEntitiesConf.txt" , "NonLingEntities", "Configuration", isTAfS);
				insertBuilderFilesEntry(conn, proj, "lmmapping_db.properties" , "TypeDictionaries", "Advanced Type Map", isTAfS);
				insertBuilderFilesEntry(conn, proj, "english.ptr", "English", "Extraction Patterns", isTAfS);
				insertBuilderFilesEntry(conn, proj, "enfr.ptr", "English/French", "Extraction Patterns", isTAfS);
				insertBuilderFilesEntry(conn, proj, "french.ptr", "French", "Extraction Patterns", isTAfS);
				insertBuilderFilesEntry(conn, proj, "german.ptr", "German", "Extraction Patterns", isTAfS);
				insertBuilderFilesEntry(conn, proj, "dutch.ptr", "Dutch", "Extraction Patterns", isTAfS);
				insertBuilderFilesEntry(conn, proj, "spanish.ptr", "Spanish", "Extraction Patterns", isTAfS);
				insertBuilderFilesEntry(conn, proj, "italian.ptr", "Italian", "Extraction Patterns", isTAfS);
				insertBuilderFilesEntry(conn, proj, "portuguese.ptr", "Portuguese", "Extraction Patterns", isTAfS);
				insertBuilderFilesEntry(conn, proj, "english.add", "English", "Forced Definitions", isTAfS);
				insertBuilderFilesEntry(conn, proj, "enfr.add", "English/French", "Forced Definitions", isTAfS);
				insertBuilderFilesEntry(conn, proj, "french.add", "French", "Forced Definitions", isTAfS);
				insertBuilderFilesEntry(conn, proj, "german.add", "German", "Forced Definitions", isTAfS);
				insertBuilderFilesEntry(conn, proj, "dutch.add", "Dutch", "Forced Definitions", isTAfS);
				insertBuilderFilesEntry(conn, proj, "spanish.add", "Spanish", "Forced Definitions", isTAfS);
				insertBuilderFilesEntry(conn, proj, "italian.add", "Italian", "Forced Definitions", isTAfS);
				insertBuilderFilesEntry(conn, proj, "portuguese.add", "Portuguese", "Forced Definitions", isTAfS);
				insertBuilderFilesEntry(conn, proj, "english_abbv.txt", "English", "Abbreviations ", isTAfS);
				insertBuilderFilesEntry(conn, proj, "enfr_abbv.txt", "English/French", "Abbreviations", isTAfS);
				insertBuilderFilesEntry(conn, proj, "french_abbv.txt", "French", "Abbreviations", isTAfS);
				insertBuilderFilesEntry(conn, proj, "german_abbv.txt", "German", "Abbreviations", isTAfS);
				insertBuilderFilesEntry(conn, proj, "dutch_abbv.txt", "Dutch", "Abbreviations", isTAfS);
				insertBuilderFilesEntry(conn, proj, "spanish_abbv.txt", "Spanish", "Abbreviations", isTAfS);
				insertBuilderFilesEntry(conn, proj, "italian_abbv.txt", "Italian", "Abbreviations", isTAfS);
				insertBuilderFilesEntry(conn, proj, "portuguese_abbv.txt", "Portuguese", "Abbreviations", isTAfS);
				insertBuilderFilesEntry(conn, proj, "LangIdentifier.ini", "LanguageIdentifier", "Properties", isTAfS);
				insertBuilderFilesEntry(conn, proj, "langIdentifierConf.txt", "LanguageIdentifier", "Languages", isTAfS);
			conn.commit();
			conn.setAutoCommit(true);
		} catch (SQLException | DBInstallException e) {
			e.printStackTrace();
			rollBack(conn);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Insert a row into the builder files table
	 * @throws DBInstallException
	 */
	private void insertBuilderFilesEntry(Connection conn, Project proj, String fileName, String type,  String displayName, boolean isTAfS)
	throws DBInstallException {
		// One row per file name, with nine parameters filled in column order below.
		String sql = "insert into proj_builder_files (file_name, default_type, project_name, owner, file_type, display_name," +
		"  file_data, is_template, language) values(?,?,?,?,?,?,?,?,?)";
		PreparedStatement stmt = null;
		String data = "";
		try {
				// The file contents come from the project's edit-file data, looked up by this file
				// name.
				data = proj.getEditFilesData().getDataForFileName(fileName);
			stmt = conn.prepareStatement(sql);
			try {
				stmt.setString(1, fileName);
				stmt.setInt(2, 0);
				// TAfS rows store an empty project_name; standard rows store the template's name.
				if (isTAfS)
					stmt.setString(3,"");
				else
					stmt.setString(3,proj.getProjectName());
				// Owner is "virgin" for every TAfS row and for standard projects whose names start
				// with "Basic Resources"; other standard rows get an empty owner.
				if (isTAfS)
					stmt.setString(4, "virgin");
				else
					if (proj.getProjectName().startsWith("Basic Resources"))
						stmt.setString(4, "virgin");
					else
						stmt.setString(4, "");
				stmt.setString(5, type);
				stmt.setString(6, displayName);
				stmt.setString(7, data);
				// is_template is stored as false for these rows even though the project itself was
				// saved as a template.
				stmt.setBoolean(8, false);
				// Unlike the project, the row stores the full export language name rather than its
				// short code.
				stmt.setString(9, proj.getExportLanguage());

				stmt.executeUpdate();
			} finally {
				// Closes the statement whether the insert succeeded or failed. An SQLException
				// from preparing or executing is wrapped in DBInstallException, so addProjectFiles
				// rolls back the whole batch for the template.
				stmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA + "\n" + e.getLocalizedMessage());
		}
	}


	/**
	 * Returns 0 when installation completes. Any exception is printed and shown in an error dialog
	 * with a translated title, and -1 is returned.
	 */
	public static int main( String args[] ) {
		try {
			new AddTemplates();
			return 0;
		} catch ( Exception e ) {
			System.out.println( "in CreateSPSSMLFromDirectory exception " + e );
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, Translator.translate("RunTimeError") + "\n" + e.toString(),
					Translator.translate("RunTimeError"), JOptionPane.ERROR_MESSAGE);
			return -1;
		}
	}

	/**
	 * The database name is "tmwb" in TAfS mode and "tmwb_18" otherwise. The working directory is
	 * passed as both directory arguments, and both access objects share this one manager.
	 */
	private void createDbConnectionManager(String workingDirectory) throws ConnectionManagerError {
		if (isTAfS)
			dbConnectionManager = new ConnectionManager(workingDirectory, workingDirectory, "tmwb");
		else
			dbConnectionManager = new ConnectionManager(workingDirectory, workingDirectory, "tmwb_18");
		projectAccess = new ProjectAccess(dbConnectionManager);
		libraryAccess = new LibraryAccess(dbConnectionManager);
	}
}
