/*
 * Reads, saves, deletes and renames projects and project templates in a relational database
 * through JDBC, with one table family per kind of project content. Content rows are tied to their
 * project by its name, owner and is_template flag. Most public methods take their own connection
 * from the inherited connection manager and close it in a finally block, while the private helpers
 * run on the connection they are given so they share its transaction. Loading goes top-down: the
 * proj_project row, then each library in stored order, with types read first because terms,
 * excludes and synonyms resolve type names through the library's type map. Saving deletes every
 * content table for the key except proj_project_versions, then reinserts the project and its
 * content with the version raised by one, all in one transaction. getProject may first install
 * shipped templates for the current OS user through isUpdateTemplateNeeded, which an instance flag
 * guards against re-entry.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddTemplatesDialogThread;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;
import com.qualara.tmwb.dictionary.editor.installTools.BackupDatabase;
import com.qualara.tmwb.dictionary.editor.managers.ProjectManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;

/**
 * Database access for projects and project templates ({@link ProjectInfo}, {@link Project})
 * and their libraries.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
@SuppressWarnings("unchecked")
public class ProjectAccess extends CommonAccess {

	/**
	 * The super constructor initializes the connectionManager object.
	 * isTemplatesBeingUpdated is set to true before the AddTemplatesDialogThread constructor is called,
	 * which adds the shipped templates, and is set back to false afterwards.
	 *
	 * @param connectionManager for database connections
	 */
	// ------------------------------------------------------------------------------------------
	public ProjectAccess(ConnectionManager connectionManager) { super(connectionManager); }
	// ------------------------------------------------------------------------------------------

	private boolean isTemplatesBeingUpdated = false;

	/**
	 * Run a query on the database for all the projects owned by an owner.
	 * The table proj_project contains all the info about projects contained in the db.
	 *
	 * @param owner username of project owner.
	 * @return An array of projects, represented by ProjectInfo objects.
	 * ProjectInfo objects contain all the info about a one project stored in the db.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	public ProjectInfo [] getProjectInfoListByOwner(String owner) throws SQLException {
	// ------------------------------------------------------------------------------------------

		ProjectInfo [] projectInfoList = null;

		// Both are closed in the finally block and stay null if the method returns early after the
		// count, so the null checks there are needed.
		Statement stmt = null;
		ResultSet result = null;

		// Get a connection from the ConnectionManager.
		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			String [] columnNames = {"owner"};
			String [] values = {owner};
			// createWhereClause in CommonAccess builds the clause from the parallel column and
			// value arrays. The result is appended straight after the table name in the count and
			// in the select below, so it carries its own where keyword, just as the literal clause
			// in getOnlyProjectInfoList does.
			String whereClause = super.createWhereClause(columnNames, values);

			// The row count is read first so the result array can be sized exactly; for example,
			// three matching rows give a ProjectInfo[3] that the loop below fills at indexes 0 to
			// 2.
			int rowCount = super.getRowCount(sqlConnection, "proj_project", whereClause);

			if (rowCount == 0) {
				// An owner with no rows yields a zero-length array rather than null, so callers
				// can loop over the result without a check; the finally block still closes the
				// connection on this early return.
				return new ProjectInfo[0];
			}

			projectInfoList = new ProjectInfo[rowCount];

			// Every ProjectInfo reader in this class selects this same column list;
			// default_type_color and default_pattern_gap are fetched only by the full Project read
			// in getProject.
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
				"select project_name, owner, annotation, current_version, " +
					" current_version_datetime, app_owner, language, dynamic_pos, " +
					" pattern_for_extraction, export_language, is_template, is_shipped from proj_project " +
					whereClause);

			int index = 0;

			while (result.next()) {
				// Each row becomes one ProjectInfo in cursor order, and index always points at the
				// next free slot of the array.
				projectInfoList[index] = new ProjectInfo(result.getString("project_name"),
					result.getString("owner"),
					result.getString("annotation"),
					result.getInt("current_version"),
					result.getTimestamp("current_version_datetime"),
					result.getString("app_owner"),
					result.getString("language"),
					result.getString("pattern_for_extraction"),
					result.getString("export_language"),
					result.getBoolean("is_template"),
					result.getBoolean("is_shipped"));
				index++;
			}
		} finally {
			// Closing runs in reverse order of opening, on the normal path, on an exception and on
			// the early return above, so the connection taken at the start is always released
			// here.
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
			if (sqlConnection != null)
				sqlConnection.close();
		}
		// The array holds every proj_project row of this owner, ordinary projects and templates
		// alike; getTemplateInfoListByOwner is the variant that narrows it to templates.
		return projectInfoList;
	} // end getProjectInfoListByOwner()
	// ------------------------------------------------------------------------------------------

	/**
	 * Run a query on the database for all the projects.
	 * The table proj_project contains all the info about projects contained in the db.
	 *
	 * @return An array of projects, represented by ProjectInfo objects.
	 * ProjectInfo objects contain all the info about a one project stored in the db.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	public ProjectInfo [] getProjectInfoList() throws SQLException {
	// ------------------------------------------------------------------------------------------

		ProjectInfo [] projectInfoList = null;

		Statement stmt = null;
		ResultSet result = null;

		// Get a connection from the ConnectionManager.
		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			// An empty clause makes both the count and the select cover the whole proj_project
			// table: projects and templates of every owner.
			String whereClause = "";

			int rowCount = super.getRowCount(sqlConnection, "proj_project", whereClause);

			if (rowCount == 0) {
				// Even an empty table gives a zero-length array, never null.
				return new ProjectInfo[0];
			}

			projectInfoList = new ProjectInfo[rowCount];

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("select project_name, owner, annotation, current_version, " +
					" current_version_datetime, app_owner, language, dynamic_pos, " +
					" pattern_for_extraction, export_language, is_template, is_shipped from proj_project " +
					whereClause);

			int index = 0;

			while (result.next()) {
				projectInfoList[index] = new ProjectInfo(result.getString("project_name"),
					result.getString("owner"),
					result.getString("annotation"),
					result.getInt("current_version"),
					result.getTimestamp("current_version_datetime"),
					result.getString("app_owner"),
					result.getString("language"),
					result.getString("pattern_for_extraction"),
					result.getString("export_language"),
					result.getBoolean("is_template"),
					result.getBoolean("is_shipped"));
				index++;
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
			if (sqlConnection != null)
				sqlConnection.close();
		}
		// The array mixes projects and templates; the is_template value carried in each
		// ProjectInfo tells them apart.
		return projectInfoList;
	} // end getProjectInfoList()
	// ------------------------------------------------------------------------------------------


	/**
	 * Run a query on the database for projects only (no templates).
	 * The table proj_project contains all the info about projects contained in the db.
	 *
	 * @return An array of projects, represented by ProjectInfo objects.
	 * ProjectInfo objects contain all the info about a one project stored in the db.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	public ProjectInfo [] getOnlyProjectInfoList() throws SQLException {
	// ------------------------------------------------------------------------------------------

		ProjectInfo [] projectInfoList = null;

		Statement stmt = null;
		ResultSet result = null;

		// Get a connection from the ConnectionManager.
		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			// Rows are written with setBoolean for is_template but filtered everywhere in this
			// class by comparing with 1 or 0; here 0 keeps only ordinary projects.
			String whereClause = "where is_template = 0";

			int rowCount = super.getRowCount(sqlConnection, "proj_project", whereClause);

			// No ordinary projects yields a zero-length array.
			if (rowCount == 0) {
				return new ProjectInfo[0];
			}

			projectInfoList = new ProjectInfo[rowCount];

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("select project_name, owner, annotation, current_version, " +
					" current_version_datetime, app_owner, language, dynamic_pos, " +
					" pattern_for_extraction, export_language, is_template, is_shipped from proj_project " +
					whereClause);

			int index = 0;

			while (result.next()) {
				projectInfoList[index] = new ProjectInfo(result.getString("project_name"),
					result.getString("owner"),
					result.getString("annotation"),
					result.getInt("current_version"),
					result.getTimestamp("current_version_datetime"),
					result.getString("app_owner"),
					result.getString("language"),
					result.getString("pattern_for_extraction"),
					result.getString("export_language"),
					result.getBoolean("is_template"),
					result.getBoolean("is_shipped"));
				index++;
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
			if (sqlConnection != null)
				sqlConnection.close();
		}
		return projectInfoList;
	} // end getOnlyProjectInfoList()
	// ------------------------------------------------------------------------------------------

	/**
	 * Run a query on the database for project templates only (no projects).
	 * The table proj_project contains all the info about projects contained in the db.
	 *
	 * @return An array of projects, represented by ProjectInfo objects.
	 * ProjectInfo objects contain all the info about a one project stored in the db.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	public ProjectInfo [] getTemplateInfoList() throws SQLException {
	// ------------------------------------------------------------------------------------------

		ProjectInfo [] projectInfoList = null;

		Statement stmt = null;
		ResultSet result = null;

		// Get a connection from the ConnectionManager.
		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			// A value of 1 keeps only templates, which includes shipped ones and the rows
			// saveProjectTemplate stores under the special_template owner.
			String whereClause = "where is_template = 1";

			int rowCount = super.getRowCount(sqlConnection, "proj_project", whereClause);

			if (rowCount == 0) {
				return new ProjectInfo[0];
			}

			projectInfoList = new ProjectInfo[rowCount];

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("select project_name, owner, annotation, current_version, " +
					" current_version_datetime, app_owner, language, dynamic_pos, " +
					" pattern_for_extraction, export_language, is_template, is_shipped from proj_project " +
					whereClause);

			int index = 0;

			while (result.next()) {
				projectInfoList[index] = new ProjectInfo(result.getString("project_name"),
					result.getString("owner"),
					result.getString("annotation"),
					result.getInt("current_version"),
					result.getTimestamp("current_version_datetime"),
					result.getString("app_owner"),
					result.getString("language"),
					result.getString("pattern_for_extraction"),
					result.getString("export_language"),
					result.getBoolean("is_template"),
					result.getBoolean("is_shipped"));
				index++;
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
			if (sqlConnection != null)
				sqlConnection.close();
		}
		// Holds one ProjectInfo per template of any owner, in the order the database returns them.
		return projectInfoList;
	} // end getTemplateInfoList()
	// ------------------------------------------------------------------------------------------

	/**
	 * Run a query on the database for project templates only (no projects) under a specific owner.
	 * The table proj_project contains all the info about projects contained in the db.
	 *
	 * @return An array of projects, represented by ProjectInfo objects.
	 * ProjectInfo objects contain all the info about a one project stored in the db.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	public ProjectInfo [] getTemplateInfoListByOwner(String owner) throws SQLException {
	// ------------------------------------------------------------------------------------------

		ProjectInfo [] projectInfoList = null;

		Statement stmt = null;
		ResultSet result = null;

		// Get a connection from the ConnectionManager.
		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			String [] columnNames = {"owner"};
			String [] values = {owner};
			String whereClause = super.createWhereClause(columnNames, values);
			// Unlike getProjectInfoListByOwner, which returns both kinds, the template condition
			// is appended after the owner condition, so both must hold for a row to count.
			whereClause += " and is_template = 1";

			int rowCount = super.getRowCount(sqlConnection, "proj_project", whereClause);

			if (rowCount == 0) {
				return new ProjectInfo[0];
			}

			projectInfoList = new ProjectInfo[rowCount];

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("select project_name, owner, annotation, current_version, " +
					" current_version_datetime, app_owner, language, dynamic_pos, " +
					" pattern_for_extraction, export_language, is_template, is_shipped from proj_project " +
					whereClause);

			int index = 0;

			while (result.next()) {
				projectInfoList[index] = new ProjectInfo(result.getString("project_name"),
					result.getString("owner"),
					result.getString("annotation"),
					result.getInt("current_version"),
					result.getTimestamp("current_version_datetime"),
					result.getString("app_owner"),
					result.getString("language"),
					result.getString("pattern_for_extraction"),
					result.getString("export_language"),
					result.getBoolean("is_template"),
					result.getBoolean("is_shipped"));
				index++;
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
			if (sqlConnection != null)
				sqlConnection.close();
		}
		return projectInfoList;
	} // end getTemplateInfoListByOwner()
	// ------------------------------------------------------------------------------------------

	/**
	 * Run a query on the database and return a project by searching by its name and owner.
	 * The table proj_project contains all the info about projects contained in the db.
	 *
	 * @param projectname project name
	 * @param owner username of project owner.
	 * @return A project.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	public Project getProject(String projectname, String owner, boolean template, ProjectManager projectManager, boolean isMigrate) throws SQLException {
	// ------------------------------------------------------------------------------------------

		// Check if the shipped templates must be installed on this user machine.
		// This check actually installs the shipped templates if necessary.
		if (!isMigrate){
			// Runs before this method opens its own connection and may add the user row and
			// install templates. Passing isMigrate as true skips the check; addUserTemplates and
			// getProjectJson pass false, so they run it, and the isTemplatesBeingUpdated guard
			// stops it from running again while templates are being added.
			isUpdateTemplateNeeded();
		}

		Project project = null;

		Statement stmt = null;
		ResultSet result = null;

		// Get a connection from the ConnectionManager.
		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			String [] columnNames = {"project_name", "owner"};
			String [] values = {projectname, owner};
			String whereClause = super.createWhereClause(columnNames, values);
			// The template flag is part of the key, so a project and a template with the same name
			// and owner are two separate row sets; getProject("A", "u", true, ...) never returns
			// the ordinary project A of owner u.
			whereClause += " and is_template = " + (template ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_project", whereClause);

			if (rowCount == 0) {
				// With no matching row, null is returned from inside the try; the finally block
				// still closes everything and the code after the try, including
				// findAndSetNotMeTerms, is not reached.
				return project;
			}
			// The assert only fires when assertions are enabled; otherwise the first row of the
			// select below is used.
			assert rowCount == 1 : "Row count > 1 for getProject";

			stmt = sqlConnection.createStatement();
			// This select adds default_type_color and default_pattern_gap, which Project carries
			// and ProjectInfo does not.
			result = stmt.executeQuery("select project_name, owner, annotation, current_version, " +
				"current_version_datetime, app_owner, language, default_type_color, default_pattern_gap, dynamic_pos, pattern_for_extraction, export_language, is_template, is_shipped from proj_project " +
				whereClause);

			result.next();

			// The last argument is false when no ProjectManager is given, as in addUserTemplates
			// and getProjectJson; otherwise the manager's isUpdateTimeStamp setting is passed
			// through.
			project = new Project(result.getString("project_name"),
				result.getString("owner"),
				result.getString("annotation"),
				result.getInt("current_version"),
				result.getTimestamp("current_version_datetime"),
				result.getString("app_owner"),
				result.getString("language"),
				result.getInt("default_type_color"),
				result.getInt("default_pattern_gap"),
				result.getString("pattern_for_extraction"),
				result.getString("export_language"),
				result.getBoolean("is_template"),
				result.getBoolean("is_shipped"),
				(projectManager !=null ? projectManager.isUpdateTimeStamp() : false));

			// Libraries have to be read while sqlConnection is still open, because every
			// per-library reader runs on it; each library in turn loads its types, terms,
			// excludes, patterns, synonyms and suffixes, or the JP equivalents.
			project.setLibraries(getProjectLibraryList(sqlConnection, project));
			// Mtag and Mclef stay null when their tables hold no row for this key, and
			// insertProject then writes nothing for them on the next save.
			project.setMtag(getMtag(sqlConnection, project));
			project.setMclef(getMclef(sqlConnection, project));
			// Fuzzy excludes come back sorted by order_index, which is the list position
			// insertFuzzyExcludes wrote.
			project.setFuzzyExcludes(getFuzzyExcludes(sqlConnection, project));

		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
			if (sqlConnection != null)
				sqlConnection.close();
		}
		// Runs after the connection is closed, so it works only on the object graph already loaded
		// above.
		project.findAndSetNotMeTerms();

		return project;
	} // end getProject()
	// ------------------------------------------------------------------------------------------

	private void setLibraryOwner(Project project) {
		// Copies the project's owner onto every library, so the rows insertLibraryList writes
		// carry a library_owner equal to the project owner; unlike the two-argument overload
		// further down, each library's modified flag is left as it is.
		String owner = project.getOwner();
		Vector libs = project.getLibraries();
		for (int i = 0; i < libs.size(); i++) {
			 ProjectLibrary library = (ProjectLibrary) libs.get(i);
			 library.setLibraryOwner(owner);
		}
	} // end setLibraryOwner

	/**
	 * Save a project in the database. Use this when saving a new project or saving an old one with changes.
	 * The following db tables will contain info about this project:
	 *   proj_project
	 *   proj_project_versions
	 *   proj_project_libraries
	 *   proj_excludes
	 *   proj_substitution_targets
	 *   proj_substitution_sources
	 *   proj_suffixes
	 *   proj_terms
	 *   proj_types
	 *   proj_mtag
	 *
	 * @param project project to save.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	public void saveProject(Project project) throws SQLException {
	// ------------------------------------------------------------------------------------------
		setLibraryOwner(project);

		// A project whose owner does not start with "(SPSS" is never a shipped asset.
		if (!project.getOwner().startsWith("(SPSS")) {
			// After this only projects whose owner carries the shipped prefix tested above can be
			// stored with is_shipped true; a shipped template re-saved under an ordinary user name
			// is stored as not shipped.
			project.setIsShipped(false);
		}
		// The connection is taken only after owner and shipped flag are settled, because
		// getSpecificProjectInfo and every insert read them from the project object.
		Connection sqlConnection = connectionManager.getDBConnection();

		try{
			// The lookup uses the same name, owner and template flag the inserts will write, so a
			// hit means a row set for exactly this key already exists.
			ProjectInfo projectInfo = getSpecificProjectInfo(sqlConnection,
				project.getProjectName(), project.getOwner(), project.getIsTemplate());

			Timestamp dateTime = null;
			int version;

			// Auto-commit is turned off before the first change so the deletes, inserts and
			// version row either all commit together or are all rolled back.
			sqlConnection.setAutoCommit(false);

			// The project is already saved in the db, so we must drop it from the appropriate tables.
			if (projectInfo != null){

				String projectName = project.getProjectName();
				String owner = project.getOwner();
				// Every content table except proj_project_versions is cleared for this key, so
				// earlier version rows stay as history while all content is rewritten from the
				// in-memory project.
				deleteProjectFromAllTablesExceptVersions(sqlConnection, projectName, owner, project.getIsTemplate());
				// Numbering continues from the stored current_version: a project saved three times
				// before has current_version 3, so this save writes 4 into proj_project and adds a
				// fourth row to proj_project_versions.
				version = projectInfo.getCurrentVersion() + 1;
			} else {
				// A first save of this key starts at version 1.
				version = 1;
			}

			// The project's own timestamp fills both current_version_datetime and the new version
			// row, so both records show the same time.
			dateTime = project.getDateTime();

			// Writes the proj_project row and then, in order, Mtag, Mclef, fuzzy excludes, builder
			// files and the libraries with all their contents.
			insertProject(sqlConnection, project, version, dateTime);
			insertProjectVersion(sqlConnection, project, version, dateTime);

			sqlConnection.commit();
		} catch (SQLException e){
			// Any SQLException from the lookup, deletes or inserts undoes the whole save and is
			// rethrown to the caller; insertLibraryList wraps other exceptions as SQLException, so
			// those land here too.
			sqlConnection.rollback();
			throw e;

		} finally {
			// Auto-commit is switched back on before the connection is closed, so the next use of
			// it runs in the default mode.
			sqlConnection.setAutoCommit(true);
			if (sqlConnection != null)
				sqlConnection.close();
		}
	} // end saveProject()
	// ------------------------------------------------------------------------------------------

	/**
	 * Save a project template in the database.
	 * The following db tables will contain info about this project:
	 *   proj_project
	 *   proj_project_versions
	 *   proj_project_libraries
	 *   proj_excludes
	 *   proj_substitution_targets
	 *   proj_substitution_sources
	 *   proj_suffixes
	 *   proj_terms
	 *   proj_types
	 *   proj_mtag
	 *
	 * @param project project template to save.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	public void saveProjectTemplate(Project project) throws SQLException {
	// ------------------------------------------------------------------------------------------

		Connection sqlConnection = connectionManager.getDBConnection();

		// The real owner is kept so the finally block can put it back on the project and its
		// libraries after the write, whether the write succeeded or not.
		String saveOwner = project.getOwner();

		// Project and libraries are switched to the special_template owner before the lookup, so
		// getSpecificProjectInfo, the deletes and every insert all use that owner.
		setProjectLibraryOwner(project, "special_template");

		try{
			// Templates are always looked up and stored under the "special_template" owner. Any
			// user's copy of a template therefore overwrites the same row.
			ProjectInfo projectInfo = getSpecificProjectInfo(sqlConnection, project.getProjectName(),
				project.getOwner(), true);

			Timestamp dateTime = null;
			int version;

			sqlConnection.setAutoCommit(false);

			// The project is already saved in the db, so we must drop it from the appropriate tables.
			if (projectInfo != null){
				String projectName = project.getProjectName();
				String owner = project.getOwner();
				// The delete passes true as the template flag directly, because the project object
				// may not be marked as a template yet; setIsTemplate(true) only comes below.
				deleteProjectFromAllTablesExceptVersions(sqlConnection, projectName, owner, true);
				version = projectInfo.getCurrentVersion() + 1;
			} else {
				version = 1;
			}

			// Set before insertProject so every row written for this template, down to terms and
			// pattern components, gets is_template true, since each insert reads the flag from the
			// project.
			project.setIsTemplate(true);

			dateTime = project.getDateTime();

			insertProject(sqlConnection, project, version, dateTime);
			insertProjectVersion(sqlConnection, project, version, dateTime);

			sqlConnection.commit();
		} catch (SQLException e){
			sqlConnection.rollback();
			throw e;

		} finally {
			sqlConnection.setAutoCommit(true);
			if (sqlConnection != null)
				sqlConnection.close();

			// Restore original owner of project and libraries
			setProjectLibraryOwner(project, saveOwner);
			// The template flag is reset to false whatever it was on entry; unlike saveProject,
			// this method never changes the shipped flag.
			project.setIsTemplate(false);
		}
	} // end saveProjectTemplate()
	// ------------------------------------------------------------------------------------------

	private void setProjectLibraryOwner (Project project, String owner){
		// Sets the project owner first and then gives every library the same owner; the inserts
		// read the key owner from library.getProject(), so the project owner decides the key
		// columns and the library owner only fills library_owner.
		project.setOwner(owner);
		Vector libraries = project.getLibraries();
		for (int i = 0; i < libraries.size(); i++){
			ProjectLibrary projLib = (ProjectLibrary) libraries.get(i);
			projLib.setLibraryOwner(owner);
		}
	} // end setProjectLibraryOwner()
	// ------------------------------------------------------------------------------------------

	/**
	 * Delete a project from the db.
	 * The following tables will be cleared:
	 *   proj_project
	 *   proj_project_versions
	 *   proj_project_libraries
	 *   proj_excludes
	 *   proj_substitution_targets
	 *   proj_substitution_sources
	 *   proj_suffixes
	 *   proj_terms
	 *   proj_types
	 *   proj_mtag
	 *
	 * @param projectName name of project to remove.
	 * @param owner username of project owner.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	public void deleteProject(String projectName, String owner, boolean template) throws SQLException {
	// ------------------------------------------------------------------------------------------

		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			sqlConnection.setAutoCommit(false);

			// Content tables go first through the shared helper, then the version rows that
			// saveProject keeps; both run in one transaction, so a failure leaves every table as
			// it was.
			deleteProjectFromAllTablesExceptVersions(sqlConnection, projectName, owner, template);
			deleteProjectFromTable(sqlConnection,projectName, owner, template, "proj_project_versions");

			sqlConnection.commit();
		} catch (SQLException e) {
			// Rolls back the partial deletes before rethrowing, so no half-deleted project
			// remains.
			sqlConnection.rollback();
			throw e;
		} finally {
			sqlConnection.setAutoCommit(true);
			if (sqlConnection != null)
				sqlConnection.close();
		}
	} // end deleteProject()
	// ------------------------------------------------------------------------------------------

	/**
	 * Rename a project.
	 * All the tables will be updated that refer to this project.
	 * The project name is used as an identification when saving to db.
	 *
	 *
	 * @param projectName name of old project.
	 * @param owner username of project owner.
	 * @param newName new name for the project.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	public void renameProject(String projectName, String owner, String newName, boolean isTemplate) throws SQLException {
	// ------------------------------------------------------------------------------------------

		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			// The stored row is read before auto-commit is turned off, only to confirm that the
			// project exists.
			ProjectInfo projectInfo = getSpecificProjectInfo(
				sqlConnection, projectName, owner, isTemplate);

			assert projectInfo != null : "project not found in renameProject";

			sqlConnection.setAutoCommit(false);

			// Every table, proj_project_versions included, is updated in one transaction, so the
			// project never shows up under both names at once.
			renameProjectInAllTables(sqlConnection, projectName, owner, newName, isTemplate);

			sqlConnection.commit();
			projectInfo.setDBName(newName);
		} catch (SQLException e) {
			sqlConnection.rollback();
			throw e;
		} finally {
			sqlConnection.setAutoCommit(true);
			if (sqlConnection != null)
				sqlConnection.close();
		}
	} // end renameProject()
	// ------------------------------------------------------------------------------------------

	/** Private methods **/
	// ------------------------------------------------------------------------------------------

	private Vector getFuzzyExcludes(Connection sqlConnection, Project project) throws SQLException {
		Vector fuzzyExcludes = null;

		Statement stmt = null;
		ResultSet result = null;

		try {
			// Keyed by the name, owner and template flag of the project being loaded; with no rows
			// an empty Vector is returned, never null.
			String [] columnNames = {"project_name", "owner"};
			String [] values = {project.getProjectName(), project.getOwner()};
			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (project.getIsTemplate() ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_fuzzy_excludes", whereClause);

			if (rowCount == 0) {
				return new Vector();
			}
			fuzzyExcludes = new Vector(rowCount);

			stmt = sqlConnection.createStatement();
			// Sorting by order_index gives back the same order insertFuzzyExcludes stored, for
			// example ["a", "b"] stored as indexes 0 and 1.
			result = stmt.executeQuery("select fuzzy_exclude from proj_fuzzy_excludes " +
				whereClause + " ORDER BY order_index");

			while (result.next()) {
				fuzzyExcludes.add(result.getString("fuzzy_exclude"));
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}

		return fuzzyExcludes;
	} //end of getFuzzyExcludes
	// ------------------------------------------------------------------------------------------

	// Returns boolean detailing if a project with the same project name and owner
	// already exits in the database - if does return true.
	// ------------------------------------------------------------------------------------------
	public boolean doesProjectExist(String project, String owner, boolean template) throws SQLException {
	// ------------------------------------------------------------------------------------------
		Connection sqlConnection = connectionManager.getDBConnection();

		ProjectInfo projectInfo = null;
		Statement stmt = null;
		ResultSet result = null;
		boolean ret = false;

		try {
			// Only the count is needed, so no select runs and the statement and result stay null;
			// any count above zero means the key is already taken.
			String [] columnNames = {"project_name", "owner"};
			String [] values = {project, owner};
			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (template ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_project", whereClause);

			if (rowCount == 0) {
				ret = false;
			} else {
				ret = true;
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
			if (sqlConnection != null)
				sqlConnection.close();
		}

		return ret;
	} //end of doesProjectExist

	// Returns a project info about a specific project.
	// Used when changing project (current version, etc.)
	// ------------------------------------------------------------------------------------------
	private ProjectInfo getSpecificProjectInfo(Connection sqlConnection, String project,
			String owner, boolean template) throws SQLException {
	// ------------------------------------------------------------------------------------------
		ProjectInfo projectInfo = null;
		Statement stmt = null;
		ResultSet result = null;

		try {
			// Runs on the caller's connection and leaves it open, so saveProject,
			// saveProjectTemplate and renameProject can keep using it afterwards.
			String [] columnNames = {"project_name", "owner"};
			String [] values = {project, owner};
			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (template ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_project", whereClause);

			if (rowCount == 0) {
				// null tells the callers the key is free; saveProject treats that as a first save
				// with version 1.
				return null;
			}
			// Enabled assertions reject a duplicated key here; otherwise the first row returned is
			// used.
			assert rowCount == 1 : "Multiple projects with the same owner";

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("select project_name, owner, annotation, current_version, " +
				" current_version_datetime, app_owner, language, dynamic_pos, " +
				" pattern_for_extraction, export_language, is_template, is_shipped from proj_project " +
				whereClause);

			result.next();

			projectInfo = new ProjectInfo(result.getString("project_name"),
				result.getString("owner"),
				result.getString("annotation"),
				result.getInt("current_version"),
				result.getTimestamp("current_version_datetime"),
				result.getString("app_owner"),
				result.getString("language"),
				result.getString("pattern_for_extraction"),
				result.getString("export_language"),
				result.getBoolean("is_template"),
				result.getBoolean("is_shipped"));

		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}

		return projectInfo;
	} // end getSpecificProjectInfo()
	// ------------------------------------------------------------------------------------------

	/**
	 * Run a query on the database for all the libraries of a project.
	 * The table proj_project_libraries contains all the info about the libraries of a project.
	 * proj_project_libraries works together with proj_project.
	 *
	 * @param sqlConnection open database connection.
	 * @param project project whose libraries are read.
	 * @return Vector of supervised ProjectLibrary objects. ProjectLibrary object contains all the info about
	 * a supervised library saved in db associated with a project.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	public Vector<ProjectLibrary> getProjectLibraryList(Connection sqlConnection, Project project) throws SQLException {
	// ------------------------------------------------------------------------------------------
		Vector<ProjectLibrary> projectLibraryList = null;

		Statement stmt = null;
		ResultSet result = null;

		try {
			// Libraries belong to a project through its name, owner and template flag, and they
			// come back sorted by library_order_index, which is the list position
			// insertLibraryList wrote.
			String [] columnNames = {"project_name", "owner"};
			String [] values = {project.getProjectName(), project.getOwner()};
			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (project.getIsTemplate() ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_project_libraries", whereClause);

			if (rowCount == 0) {
				// A project with no library rows gets an empty Vector, never null.
				return new Vector<ProjectLibrary>();
			}
			projectLibraryList = new Vector<ProjectLibrary>(rowCount);

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT library_name, library_owner, library_version, " +
				"library_version_datetime, library_annotation, is_selected, " +
				"is_modified, is_special_shipped FROM proj_project_libraries " +
				whereClause + " ORDER BY library_order_index");

			while (result.next()) {
				// The library is built with the project and its export language before any content
				// is read, so the readers below can reach the project through
				// library.getProject().
				ProjectLibrary tempLibrary = new ProjectLibrary(
					project,
					result.getString("library_name"),
					result.getString("library_owner"),
					result.getInt("library_version"),
					result.getTimestamp("library_version_datetime"),
					result.getString("library_annotation"),
					result.getBoolean("is_selected"),
					result.getBoolean("is_modified"),
					result.getBoolean("is_special_shipped"),
					"",
					project.getExportLanguage());
				projectLibraryList.add(tempLibrary);
				// The Japanese branch is chosen by the project's export language, compared without
				// case against both spellings; an export language of "JP" or "Japanese" takes the
				// JP tables.
				if (!project.getExportLanguage().equalsIgnoreCase("japanese") &&
					!project.getExportLanguage().equalsIgnoreCase("jp")) {
					// getTypeList must run first: it fills the library's type map, which
					// getTermList and getExcludeList use to turn stored type names back into
					// ProjType objects.
					tempLibrary.setTypeList(getTypeList(sqlConnection, tempLibrary, null));
					tempLibrary.setTermList(getTermList(sqlConnection, tempLibrary));
					tempLibrary.setExcludeList(getExcludeList(sqlConnection, tempLibrary));
					tempLibrary.setPatternList(getPatternList(sqlConnection, tempLibrary));
					tempLibrary.setSynonymList(getSynonymList(sqlConnection, tempLibrary));
					tempLibrary.setSuffixList(getSuffixList(sqlConnection, tempLibrary));
					// Library patterns are looked up with the project name passed here together
					// with the library owner instead of the project owner.
					tempLibrary.setLibraryPatterns(getLibraryPatterns(sqlConnection, tempLibrary, project.getProjectName()));
					// Internal status 0 is set last, after every content setter has run.
					tempLibrary.setInternalStatus(0);
				} else {
					// The JP type list is read first so that the JP term and synonym readers can
					// resolve names through the library's type map; the types the library already
					// has from the Japanese type definitions are kept.
					tempLibrary.getTypeList().addAll(getJPTypeList(sqlConnection, tempLibrary, null));
					// Terms need both type_name and emotion_type_name to resolve in the type map
					// filled just above, while the excludes read next are plain term rows that
					// need no type.
					tempLibrary.setTermList(getJPTermList(sqlConnection, tempLibrary));
					tempLibrary.setExcludeList(getJPExcludeList(sqlConnection, tempLibrary));
					// Each JP synonym target resolves its type through the same type map and then
					// loads its source strings.
					tempLibrary.setSynonymList(getJPSynonymList(sqlConnection, tempLibrary));
					tempLibrary.setInternalStatus(0);
				}
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return projectLibraryList;
	} // end getProjectLibraryList()
	// ------------------------------------------------------------------------------------------

	private TypeGuiAttributes getTypeGuiAttributes (Connection sqlConnection, ProjType type)
		throws SQLException {

		TypeGuiAttributes guiAttributes = null;

		Statement stmt = null;
		ResultSet result = null;

		try {
			// Matches on project name, owner, library name and type name only; no is_template
			// condition is added in this reader.
			String [] columnNames = {"project_name", "owner", "library_name", "type_name"};
			String [] values =
				{ type.getLibrary().getProject().getProjectName(),
					type.getLibrary().getProject().getOwner(),
					type.getLibrary().getLibraryName(), type.getTypeName()};
			String whereClause = super.createWhereClause(columnNames, values);

			int rowCount = super.getRowCount(sqlConnection, "proj_type_gui_attributes", whereClause);

			if (rowCount == 0) {
				// No row leaves the result null, meaning the type has no stored GUI attributes.
				return guiAttributes;
			}
			assert rowCount == 1 : "Row count > 1 for proj_type_gui_attributes";

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT use_parent_color, color " +
				"FROM proj_type_gui_attributes " +
				whereClause);

			if (result.next()) {
				// The stored int is read as a packed RGB value; java.awt.Color(int) uses the low
				// 24 bits and sets alpha to 255, so 0xFF0000 gives opaque red.
				Color color = new Color(result.getInt("color"));
				guiAttributes = new TypeGuiAttributes(type,
					result.getBoolean("use_parent_color"),
					color);
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return guiAttributes;
	} // end getTypeGuiAttributes()
	// ------------------------------------------------------------------------------------------

	private Vector getTermList (Connection sqlConnection, ProjectLibrary library)
		throws SQLException {

		Vector termList = null;

		Statement stmt = null;
		ResultSet result = null;

		try {
			String [] columnNames = {"project_name", "owner", "library_name"};
			String [] values =
				{ library.getProject().getProjectName(),
					library.getProject().getOwner(),
					library.getLibraryName()};
			String whereClause = super.createWhereClause(columnNames, values);
			// The template flag of the owning project keeps the terms of a template apart from
			// those of an ordinary project with the same name and owner.
			whereClause += " and is_template = " + (library.getProject().getIsTemplate() ? 1 : 0);



			int rowCount = super.getRowCount(sqlConnection, "proj_terms", whereClause);

			if (rowCount == 0) {
				return new Vector();
			}
			termList = new Vector(rowCount);

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT term, type_name, match_type_string, is_forced, is_negated, is_inflected FROM proj_terms "
				+ whereClause);
			while (result.next()) {
				// The lookup works only because getTypeList has already put every type of this
				// library into the map; when assertions are off, a term whose type_name is missing
				// gets a null type.
				ProjType tempType = (ProjType)library.getTypeMap().get(result.getString("type_name"));
				assert (tempType != null) : "No type for this term";
				termList.add(new ProjTerm(result.getString("term"),
					library,
					tempType,
					result.getString("match_type_string"),
					result.getBoolean("is_forced"),
					result.getBoolean("is_negated"),
					result.getBoolean("is_inflected")));
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return termList;
	} // end getTermList()
	// ------------------------------------------------------------------------------------------

	private Vector getPatternList (Connection sqlConnection, ProjectLibrary library)
		throws SQLException {

		Vector patternList = null;

		Statement stmt = null;
		ResultSet result = null;

		try {
			String [] columnNames = {"project_name", "owner", "library_name"};
			String [] values =
				{ library.getProject().getProjectName(),
					library.getProject().getOwner(),
					library.getLibraryName()};
			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (library.getProject().getIsTemplate() ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_patterns", whereClause);

			if (rowCount == 0) {
				return new Vector();
			}
			patternList = new Vector(rowCount);

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT pattern_name, type_name, is_ordered, is_selected, " +
				"annotation, output_pattern FROM proj_patterns " +
				whereClause);
			while (result.next()) {
				// The pattern keeps its type as the stored name string; it is not resolved through
				// the type map.
				ProjPattern tempProjPattern = new ProjPattern(result.getString("pattern_name"), library,
					 result.getString("type_name"), result.getBoolean("is_ordered"),
					 result.getBoolean("is_selected"), result.getString("annotation"),
					 result.getString("output_pattern"));
				patternList.add(tempProjPattern);
				// Components are read per pattern with a second statement on the same connection
				// while this result set is still open, and come back in pattern_component_index
				// order.
				tempProjPattern.changeComponents(getPatternComponents (sqlConnection, tempProjPattern));
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return patternList;
	} // end getPatternList()
	// ------------------------------------------------------------------------------------------

	private Vector getExcludeList (Connection sqlConnection, ProjectLibrary library)
		throws SQLException {

		Vector excludeList = null;

		Statement stmt = null;
		ResultSet result = null;

		try {
			String [] columnNames = {"project_name", "owner", "library_name"};
			String [] values =
				{ library.getProject().getProjectName(),
					library.getProject().getOwner(),
					library.getLibraryName()};
			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (library.getProject().getIsTemplate() ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_excludes", whereClause);

			if (rowCount == 0) {
				return new Vector();
			}
			excludeList = new Vector(rowCount);

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT dictionary_item_type, term_type_name, is_selected FROM proj_excludes "
				+ whereClause);
			while (result.next()) {
				// 0 = excluded term, 1 = excluded type
				switch (result.getInt("dictionary_item_type")) {
					case 0: {
						// A term exclude keeps the raw text; only type excludes go through the
						// type map.
						excludeList.add(new ProjExcludeTerm(library,
							result.getString("term_type_name"), result.getBoolean("is_selected")));
						break;
					}
					case 1: {
						// The type name is resolved through the map getTypeList filled, and
						// insertExcludes writes it back as the name with code 1.
						ProjType tempType = (ProjType)library.getTypeMap().get(result.getString("term_type_name"));
						excludeList.add(new ProjExcludeType(library, tempType, result.getBoolean("is_selected")));
						break;
					}
					// When assertions are disabled an unknown code adds nothing and the loop moves
					// on to the next row.
					default: assert (false) : "unknown ExcludeKind";
				}
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return excludeList;
	} // end getExcludeList()
	// ------------------------------------------------------------------------------------------

	private Vector getSuffixList (Connection sqlConnection, ProjectLibrary library)
		throws SQLException {

		Vector suffixList = null;

		Statement stmt = null;
		ResultSet result = null;

		try {
			String [] columnNames = {"project_name", "owner", "library_name"};
			String [] values =
				{ library.getProject().getProjectName(),
					library.getProject().getOwner(),
					library.getLibraryName()};
			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (library.getProject().getIsTemplate() ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_suffixes", whereClause);

			if (rowCount == 0) {
				return new Vector();
			}
			suffixList = new Vector(rowCount);

			stmt = sqlConnection.createStatement();
			// Suffixes have no order column, so their order is whatever the database returns.
			result = stmt.executeQuery("SELECT suffix FROM proj_suffixes " + whereClause);
			while (result.next()) {
				suffixList.add(new ProjSuffix(library, result.getString("suffix")));
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return suffixList;
	} // end getSuffixList()
	// ------------------------------------------------------------------------------------------

	private Vector getSynonymList (Connection sqlConnection, ProjectLibrary library)
		throws SQLException {

		Vector synonymList = null;

		Statement stmt = null;
		ResultSet result = null;

		String [] columnNames = {"project_name", "owner", "library_name"};
		String [] values =
			{ library.getProject().getProjectName(),
				library.getProject().getOwner(),
				library.getLibraryName()};
		String whereClause = super.createWhereClause(columnNames, values);
		whereClause += " and is_template = " + (library.getProject().getIsTemplate() ? 1 : 0);

		// Synonym targets come from proj_substitution_targets; each target's source strings are
		// then read from proj_substitution_sources by getSynonyms.
		int rowCount = super.getRowCount(sqlConnection, "proj_substitution_targets", whereClause);

		if (rowCount == 0) {
			return new Vector();
		}
		synonymList = new Vector(rowCount);

		stmt = sqlConnection.createStatement();
		result = stmt.executeQuery(
			"SELECT target, is_selected FROM proj_substitution_targets " + whereClause);
		while (result.next()) {
			ProjSynonym tempProjSynonym = new ProjSynonym(result.getString("target"), library,
				result.getBoolean("is_selected"));
			// Sources are fetched per target with their own statement while this result set is
			// still open on the same connection.
			tempProjSynonym.setSynonyms(getSynonyms(sqlConnection, tempProjSynonym));
			synonymList.add(tempProjSynonym);
		}
		if (result != null)
			result.close();
		if (stmt != null)
			stmt.close();

		return synonymList;
	} // end getSynonymList()
	// ------------------------------------------------------------------------------------------

	private Mtag getMtag (Connection sqlConnection, Project project) throws SQLException {
		Mtag mtag = null;
		Statement stmt = null;
		ResultSet result = null;

		try {
			String [] columnNames = {"project_name", "owner"};
			String [] values = {project.getProjectName(), project.getOwner()};
			// Mtag rows are matched by project name, owner and template flag.
			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (project.getIsTemplate() ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_mtag", whereClause);

			if (rowCount == 0) {
				// Zero rows give null, and insertProject treats a null Mtag as nothing to write.
				return mtag;
			}
			assert rowCount == 1 : "Row count > 1 for proj_mtag";

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT project_name, mtag_text FROM proj_mtag "
				+ whereClause);

			if (result.next()) {
				// The Mtag is tied to the project object passed in, which is where insertMtag
				// later reads the name, owner and template flag from.
				mtag = new Mtag(project, result.getString("mtag_text"));
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return mtag;
	} // end getMtag()
	// ------------------------------------------------------------------------------------------

	private Mclef getMclef (Connection sqlConnection, Project project) throws SQLException {
		Mclef mclef = null;
		Statement stmt = null;
		ResultSet result = null;

		try {
			String [] columnNames = {"project_name", "owner"};
			String [] values = {project.getProjectName(), project.getOwner()};
			// Like getMtag, this matches on the owner as well.
			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (project.getIsTemplate() ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_mclef", whereClause);

			if (rowCount == 0) {
				return mclef;
			}
			assert rowCount == 1 : "Row count > 1 for proj_mclef";

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT project_name, mclef_text FROM proj_mclef "
				+ whereClause);

			if (result.next()) {
				// Like the Mtag, the Mclef is bound to the passed project, and a null result means
				// no proj_mclef row is written on the next save.
				mclef = new Mclef(project, result.getString("mclef_text"));
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return mclef;
	} // end getMclef()
	// ------------------------------------------------------------------------------------------

	private Vector getTypeList(Connection sqlConnection, ProjectLibrary library,
		ProjType parent) throws SQLException {
		Vector typeList = null;
		Statement stmt = null;
		ResultSet result = null;

		try {
			String parentName = (parent != null ? parent.getTypeName() : null);
			String [] columnNames = {"project_name", "owner", "library_name"};

			String [] values =
				{ library.getProject().getProjectName(),
					library.getProject().getOwner(),
					library.getLibraryName()};

			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (library.getProject().getIsTemplate() ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_types", whereClause);

			if (rowCount == 0) {
				return new Vector();
			}
			typeList = new Vector(rowCount);
			// parentNames runs in parallel with typeList: entry i holds the stored parent name of
			// type i, which the second pass needs once rows start moving.
			Vector parentNames = new Vector(rowCount);

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT type_name, parent_type_name, do_inflected, annotation, is_selected, "
				+ "match_type_restriction, match_type_string, "
				+ "use_parent_color, color, min_inflection "
				+ "FROM proj_types "
				+ whereClause
				+ " ORDER BY order_index");
			while (result.next()) {
				ProjType tempType = new ProjType(
					result.getString("type_name"),
					library,
					result.getBoolean("do_inflected"),
					result.getString("annotation"),
					result.getBoolean("is_selected"),
					result.getString("match_type_string"),
					result.getBoolean("use_parent_color"),
					result.getInt("color"));
				typeList.add(tempType);
				parentNames.add(result.getString("parent_type_name"));
				// Every type, root or child, goes into the library's type map under its name; if
				// two rows share a name, the later one replaces the earlier in the map.
				library.getTypeMap().put(result.getString("type_name"), tempType);
			}
			// Rows of all levels come back mixed, so each subtype is moved under its parent only
			// after every row is read; walking backwards keeps the sibling order.
			for (int index = typeList.size() - 1; index >= 0; index--) {
				// For rows A (no parent), B (parent A) and C (parent A): at index 2 C is removed
				// and A's children become [C], at index 1 B is inserted at the front giving [B,
				// C], and A stays, so [A] is returned with children [B, C].
				ProjType parentType = (ProjType) library.getTypeMap().get(parentNames.get(index));
				if (parentType != null) {
					ProjType tempType = (ProjType) typeList.remove(index);
					tempType.setParent(parentType);
					parentType.getChildren().add(0, tempType);
				}
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		// Only root types remain in the returned vector; subtypes are reached through getChildren
		// of their parents.
		return typeList;
	}  // end getTypeList()
	// ------------------------------------------------------------------------------------------

	private ProjPatternComponent[] getPatternComponents (Connection sqlConnection, ProjPattern pattern) throws SQLException {
		ProjPatternComponent[] patternComponentList = null;
		Statement stmt = null;
		ResultSet result = null;

		try {
			String [] columnNames = {"project_name", "owner", "library_name", "pattern_name"};
			String [] values =
				{ pattern.getLibrary().getProject().getProjectName(),
					pattern.getLibrary().getProject().getOwner(),
					pattern.getLibrary().getLibraryName(),
					pattern.getPatternName() };
			String whereClause = super.createWhereClause(columnNames, values);

			// The template flag of the owning project is part of the key, as in every other
			// content reader.
			whereClause += " and is_template = " + (pattern.getLibrary().getProject().getIsTemplate()  ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_pattern_components", whereClause);

			if (rowCount == 0) {
				return new ProjPatternComponent[0];
			}
			// Sized from the count, so each row fills the slot at its position in
			// pattern_component_index order.
			patternComponentList = new ProjPatternComponent[rowCount];

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT pattern_component_type,"
				+ " pattern_component_text,"
				+ " role"
				+ " FROM proj_pattern_components "
				+ whereClause
				+ " ORDER BY pattern_component_index");
			int index = 0;
			while (result.next()){
				// 0 = type, 1 = expression, 2 = gap component
				int patternComponentKind = result.getInt("pattern_component_type");
				// insertPatternComponents writes these same codes, so a new component class needs
				// a matching case both here and there.
				switch (patternComponentKind) {
					case 0: {
						patternComponentList[index] =
							new ProjPatternTypeComponent(
								result.getString("pattern_component_text"),
								result.getString("role"));
						break;
					}
					case 1: {
						patternComponentList[index] =
							new ProjPatternExpressionComponent(
								result.getString("pattern_component_text"),
								result.getString("role"));
						break;
					}
					case 2: {
						patternComponentList[index] =
							new ProjPatternGapComponent(
								result.getString("pattern_component_text"),
								result.getString("role"));
						break;
					}
					default: assert (false) : "Unknown patternComponentKind";
				}
				index++;
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return patternComponentList;
	}  // end getPatternComponents()
	// ------------------------------------------------------------------------------------------

	private String [] getSynonyms (Connection sqlConnection, ProjSynonym synonym) throws SQLException {
		ArrayList list = new ArrayList();
		String[] synonyms = null;
		Statement stmt = null;
		ResultSet result = null;

		try {
			// Unlike the other readers, this one runs the select without a prior count and
			// collects into a list, so no array size is needed up front.
			String [] columnNames = {"project_name", "library_name", "owner", "target"};
			String [] values =
				{ synonym.getLibrary().getProject().getProjectName(),
					synonym.getLibrary().getLibraryName(),
					synonym.getLibrary().getProject().getOwner(),
					synonym.getTargetName()};
			StringBuilder tmp = new StringBuilder(super.createWhereClause(columnNames, values));
			tmp.append(" and is_template = ");
			tmp.append(synonym.getLibrary().getProject().getIsTemplate() ? 1 : 0);

			String whereClause = tmp.toString();
			tmp = null;

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT source FROM proj_substitution_sources " + whereClause);

			int index = 0;

			while (result.next()) {
				String source = result.getString("source");
				// Null and empty sources are skipped, matching insertSynonymSources, which never
				// writes them.
				if (source != null && source.length() != 0) {
					list.add(source);
				}
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		// A target with no sources gives a zero-length array.
		synonyms = (String[])list.toArray(new String[list.size()]);
		return synonyms;
	}  // end getSynonyms()
	// ------------------------------------------------------------------------------------------

	/**
	 * Doubles every "'" (apostrophe) in the provided string (term or synonym), as needed for text
	 * placed in SQL string literals.
	 *
	 * @param text String object
	 * @return text String with added apostrophes
	 */
	// ------------------------------------------------------------------------------------------
	public static String removeSpecialCharacters(String text){
	// ------------------------------------------------------------------------------------------

		StringBuffer buf= new StringBuffer(text);
		// offset counts the apostrophes already doubled, because each insert shifts later
		// positions in buf by one while index still counts positions in the unchanged text; for
		// "it's 'x'" the apostrophes at 2, 5 and 7 are inserted at 2, 6 and 9, giving "it''s
		// ''x''". An empty string comes back unchanged.
		int offset = 0;

		int index = 0;
		while ( (index = text.indexOf('\'',index)) >= 0) {
			buf.insert(index+offset, '\'');
			index++;
			offset++;
		}
		return buf.toString();
	} // end removeSpecialCharacters()
	// ------------------------------------------------------------------------------------------

	private Vector getLibraryPatterns (Connection sqlConnection,ProjectLibrary library,
			String projectName) throws SQLException {

		Vector pattern = new Vector() ;
		Statement stmt = null;
		ResultSet result = null;
		// Pattern types 0, 1 and 2 are each looked up on their own; every loop pass adds one
		// ProjectPatterns, type 0 first, and a type without a stored row gets one with empty data.
		int patternTypes = 3 ;

		try {
			for ( int i=0; i < patternTypes; i++ ){
				String [] columnNames = {"project_name", "owner", "library_name"};
				// The owner here is the library owner while insertPattern writes the project
				// owner; saveProject makes them equal by copying the project owner onto every
				// library before saving.
				String [] values =
					{ projectName,
						library.getLibraryOwner(),
						library.getLibraryName()};
				String whereClause = super.createWhereClause(columnNames, values);
				whereClause += " and pattern_type = " + i;
				whereClause += " and is_template = " + (library.getProject().getIsTemplate() ? 1 : 0);

				int rowCount = super.getRowCount(sqlConnection, "proj_pattern", whereClause);

				if ( rowCount == 0 ) {
					pattern.add(new ProjectPatterns("" , library, (short) i));
				} else {
					stmt = sqlConnection.createStatement();
					result = stmt.executeQuery("SELECT file_data FROM proj_pattern " + whereClause);
					if (result.next()) {
						String data = result.getString("file_data");
						// Stored data passes through BackupRestoreManager.unEscapeString before it
						// reaches the ProjectPatterns object.
						String data2 = BackupRestoreManager.unEscapeString(data);
						pattern.add(new ProjectPatterns(data2 , library, (short) i));
					}
				}
			} //END OF FOR LOOP
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return pattern;
	} // end getLibraryPattern()
	// ------------------------------------------------------------------------------------------

	private Vector getJPTypeList(Connection sqlConnection, ProjectLibrary library,
		ProjType parent) throws SQLException {

		Vector typeList = null;

		Statement stmt = null;
		ResultSet result = null;

		try {


			String [] columnNames = {"project_name", "owner", "library_name"};

			String [] values =
				{ library.getProject().getProjectName(),
					library.getProject().getOwner(),
					library.getLibraryName()};

			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (library.getProject().getIsTemplate() ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_jp_types", whereClause);

			if (rowCount == 0) {
				return new Vector();
			}
			typeList = new Vector(rowCount);

			stmt = sqlConnection.createStatement();

			// Rows are sorted by order_index, the per-level position insertJPTypes wrote.
			result = stmt.executeQuery("SELECT type_name, annotation, order_index, " +
					" use_parent_color, color, typeid, sense, is_selected FROM proj_jp_types " +
					whereClause + " ORDER BY order_index           ");
			while (result.next()) {
				// Names already in the type map are skipped, so types the library got elsewhere
				// keep their objects; the returned vector holds only the newly created types,
				// which the caller appends to its list.
				if (library.getTypeMap().containsKey(result.getString("type_name")))
					continue;

				// JP types carry no inflection and no match string: doInflected is false and the
				// string is empty, and typeid and sense are set right after construction.
				ProjType tempType = new ProjType(
					result.getString("type_name"),
					library,
					false, //doInflected
					result.getString("annotation"),
					result.getBoolean("is_selected"),
					"",
					result.getBoolean("use_parent_color"),
					result.getInt("color"));

				tempType.setTypeId(result.getInt("typeid"));
				tempType.setSense(result.getBoolean("sense"));

				typeList.add(tempType);
				library.getTypeMap().put(result.getString("type_name"), tempType);
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return typeList;

	}  // end getJPTypeList()


	private Vector getJPExcludeList (Connection sqlConnection, ProjectLibrary library)
		throws SQLException {

		Vector excludeList = null;

		Statement stmt = null;
		ResultSet result = null;

		try {
			String [] columnNames = {"project_name", "owner", "library_name"};
			String [] values =
				{ library.getProject().getProjectName(),
					library.getProject().getOwner(),
					library.getLibraryName()};
			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (library.getProject().getIsTemplate() ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_jp_excludes", whereClause);

			if (rowCount == 0) {
				return new Vector();
			}
			excludeList = new Vector(rowCount);

			stmt = sqlConnection.createStatement();

			result = stmt.executeQuery("SELECT term, is_selected FROM proj_jp_excludes "
				+ whereClause);


			while (result.next()) {
				// JP excludes are always term excludes; there is no type-exclude case as in
				// getExcludeList.
				ProjExcludeTerm projExcludeTerm = new ProjExcludeTerm(library, result.getString("term"),
					result.getBoolean("is_selected"));
				excludeList.add(projExcludeTerm);
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return excludeList;
	}

	private Vector getJPTermList (Connection sqlConnection, ProjectLibrary library)
		throws SQLException {

		Vector termList = null;

		Statement stmt = null;
		ResultSet result = null;
		new Vector();

		try {
			String [] columnNames = {"project_name", "owner", "library_name"};
			String [] values =
				{ library.getProject().getProjectName(),
					library.getProject().getOwner(),
					library.getLibraryName()};
			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (library.getProject().getIsTemplate() ? 1 : 0);

			int rowCount = super.getRowCount(sqlConnection, "proj_jp_terms", whereClause);

			if (rowCount == 0) {
				return new Vector();
			}
			termList = new Vector(rowCount);

			stmt = sqlConnection.createStatement();

			result = stmt.executeQuery(
				"SELECT term, kana, type_name, emotion_type_name, is_forced FROM proj_jp_terms " +
					whereClause);

			// The library's empty type is the fallback when a stored type name has no entry in the
			// map.
			ProjType emptyType = library.getEmptyType();
			while (result.next()) {
				ProjType tempType =
					(ProjType)library.getTypeMap().get(result.getString("type_name"));
				ProjType emotionType =
					(ProjType)library.getTypeMap().get(result.getString("emotion_type_name"));

				assert (tempType != null &&
					emotionType != null) : "No type for this term";

				// With assertions disabled, a term whose type or emotion type is missing is kept
				// with the empty type in that slot instead of failing.
				if (tempType == null) {
					tempType = emptyType;
				}
				if (emotionType == null) {
					emotionType = emptyType;
				}
				// The term is built with an empty match type and every flag false, then emotion
				// type, kana and forced flag are applied, since the JP table stores only those.
				ProjTerm projTerm = new ProjTerm(result.getString("term"), library, tempType,
					"", false, false, false);
				projTerm.changeEmotionType(emotionType);
				projTerm.changeKana(result.getString("kana"));
				projTerm.changeForced(result.getBoolean("is_forced"));
				termList.add(projTerm);
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
		}
		return termList;
	}


	private Vector getJPSynonymList (Connection sqlConnection, ProjectLibrary library)
		throws SQLException {

		Vector synonymList = null;

		Statement stmt = null;
		ResultSet result = null;

		String [] columnNames = {"project_name", "owner", "library_name"};
		String [] values =
			{ library.getProject().getProjectName(),
				library.getProject().getOwner(),
				library.getLibraryName()};
		String whereClause = super.createWhereClause(columnNames, values);
		whereClause += " and is_template = " + (library.getProject().getIsTemplate() ? 1 : 0);

		int rowCount = super.getRowCount(sqlConnection, "proj_jp_substitution_targets", whereClause);
		if (rowCount == 0) {
			return new Vector();
		}
		synonymList = new Vector(rowCount);

		stmt = sqlConnection.createStatement();

		result = stmt.executeQuery("SELECT target, type_name, is_selected " +
			"FROM proj_jp_substitution_targets " + whereClause);

		while (result.next()) {
			ProjSynonym tempProjSynonym = new ProjSynonym(
				result.getString("target"),
				library,
				result.getBoolean("is_selected"));

			ProjType tempType =
				(ProjType)library.getTypeMap().get(result.getString("type_name"));
			assert (tempType != null) : "No type for this synonym";
			// The type has to be set here because insertJPSynonyms writes its name back on the
			// next save.
			tempProjSynonym.changeType(tempType);

			tempProjSynonym.changeSynonyms(getJPSynonyms(sqlConnection, tempProjSynonym));
			synonymList.add(tempProjSynonym);
		}
		if (result != null) {
			result.close();
		}
		if (stmt != null) {
			stmt.close();
		}
		return synonymList;
	}



	private String [] getJPSynonyms (Connection sqlConnection, ProjSynonym synonym)
		throws SQLException {

		ArrayList list = new ArrayList();
		String[] synonyms = null;

		Statement stmt = null;
		ResultSet result = null;

		try {
			String [] columnNames = {"project_name", "library_name", "owner", "target"};
			String [] values =
				{ synonym.getLibrary().getProject().getProjectName(),
					synonym.getLibrary().getLibraryName(),
					synonym.getLibrary().getProject().getOwner(),
					synonym.getTargetName()  };

			String whereClause = super.createWhereClause(columnNames, values);
			whereClause += " and is_template = " + (synonym.getLibrary().getProject().getIsTemplate() ? 1 : 0);

			stmt = sqlConnection.createStatement();
			// With escape processing off, the driver passes the SQL text through without rewriting
			// JDBC brace escape sequences, which could otherwise be triggered by the values placed
			// in the where clause.
			stmt.setEscapeProcessing(false);
			result = stmt.executeQuery("SELECT source FROM proj_jP_substitution_sources " + whereClause);
			int index = 0;
			while (result.next()) {
				String source = result.getString("source");
				// Null and empty sources are dropped on load.
				if (source != null && source.length() != 0) {
					list.add(source);
				}
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return (String[])list.toArray(new String[list.size()]);
	}

	/******************** REMOVE METHODS  *********************************/

	private void deleteProjectFromAllTablesExceptVersions(Connection sqlConnection,
		String projectName, String owner, boolean isTemplate) throws SQLException {

		// Twenty tables are cleared for the name, owner and template flag, covering both the
		// ordinary and the JP content tables; proj_project_versions is left out so saveProject can
		// keep the version history, and deleteProject removes it separately.
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_project");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_project_libraries");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_excludes");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_substitution_targets");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_substitution_sources");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_suffixes");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_terms");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_types");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_patterns");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_pattern_components");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_mtag");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_mclef");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_fuzzy_excludes");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_builder_files");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_pattern"); //file_patterns
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_jp_types");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_jp_excludes");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_jp_terms");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate,"proj_jp_substitution_targets");
		deleteProjectFromTable(sqlConnection,projectName, owner, isTemplate, "proj_jp_substitution_sources");

	} // end deleteProjectFromAllTablesExceptVersions

	/**
	 * Builds the delete by joining the table name with the shared where clause; every caller
	 * passes the table as a fixed literal from this class. Returns the number of rows removed.
	 */
	private int deleteProjectFromTable(Connection sqlConnection, String project, String owner,
		boolean isTemplate, String table) throws SQLException {

		Statement stmt = null;
		int affectedCount;
		String [] columnNames = {"project_name", "owner"};
		String [] values = {project, owner};
		String whereClause = super.createWhereClause(columnNames, values);
		whereClause += " and is_template = " + (isTemplate ? 1 : 0);

		String deleteClause = "delete from " + table + " ";
		try {
			stmt = sqlConnection.createStatement();
			affectedCount = stmt.executeUpdate(deleteClause + whereClause);
		} finally {
			if (stmt != null)
				stmt.close();
		}
		return affectedCount;
	} // end deleteProjectFromTable
	// ------------------------------------------------------------------------------------------

	/**************** INSERT METHODS  *******************************/

	/**
	 * Insert a project into the db.
	 * The following db tables must contain info about this project. If those tables already contain or referred
	 * to the project those info must be deleted before the call to this metod.
	 * The tables to delete are:
	 *   proj_project
	 *   proj_project_libraries
	 * Those info can be deleted with a call to the method deleteProjectFromTable().
	 *
	 * @param project project to store.
	 *
	 * @param version version of the project.
	 * @param dateTime timestamp of when the project has been modified.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	private void insertProject (Connection sqlConnection, Project project, int version,
		Timestamp dateTime) throws SQLException {
	// ------------------------------------------------------------------------------------------

		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_project" +
				"(project_name, owner, annotation, " +
					"current_version, current_version_datetime, " +
					"app_owner, language, default_type_color, default_pattern_gap, " +
					"dynamic_pos, "  +
					"pattern_for_extraction, "  +
					"export_language, is_template, is_shipped) VALUES " +
				"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);

			stmt.setString(1, project.getProjectName());
			stmt.setString(2, project.getOwner());
			stmt.setString(3, project.getProjectAnnotation());
			stmt.setInt(4, version);
			stmt.setTimestamp(5, dateTime);
			stmt.setString(6, project.getAppOwner());
			stmt.setString(7, project.getLanguage());
			stmt.setInt(8,project.getDefaultTypeColor());
			stmt.setInt(9, project.getDefaultPatternGap());
			// dynamic_pos is always written as an empty string.
			stmt.setString(10, "");
			stmt.setString(11, project.getPatternForExtraction());
			stmt.setString(12, project.getExportLanguage());
			stmt.setBoolean(13, project.getIsTemplate());
			stmt.setBoolean(14, project.getIsShipped());

			stmt.executeUpdate();
		} finally {
			if (stmt != null)
				stmt.close();
		}

		// Mtag and Mclef are written from their own project references, so they take whatever
		// name, owner and flag those Project objects hold.
		if (project.getMtag() != null)
			insertMtag(sqlConnection, project.getMtag());
		if (project.getMclef() != null)
			insertMclef(sqlConnection, project.getMclef());
		if (project.getFuzzyExcludes() != null)
			insertFuzzyExcludes(sqlConnection, project, project.getFuzzyExcludes());

		// The builder files come from the project's edit-files data; insertEditFiles drops entries
		// that repeat a key within that data.
		insertEditFiles(sqlConnection, project, project.getEditFilesData().getFilesData() ) ;

		// Libraries go last; insertLibraryList writes each library row first and then all library
		// contents.
		insertLibraryList(sqlConnection, project.getLibraries());
	} // end insertProject
	// ------------------------------------------------------------------------------------------

	private void insertFuzzyExcludes(Connection sqlConnection, Project project, Vector fuzzyExcludes)
		throws SQLException {
		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_fuzzy_excludes " +
					"(project_name, owner, order_index, fuzzy_exclude, is_template)" +
					" VALUES (?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);

			for (int index = 0; index < fuzzyExcludes.size(); index++) {
				stmt.setString(1, project.getProjectName());
				stmt.setString(2, project.getOwner());
				// order_index is the list position, so ["a", "b"] becomes rows 0 and 1 and reloads
				// in the same order through getFuzzyExcludes.
				stmt.setInt(3, index);
				stmt.setString(4, (String)fuzzyExcludes.get(index));
				stmt.setBoolean(5, project.getIsTemplate());

				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} //end of insertFuzzyExcludes
	// ------------------------------------------------------------------------------------------

	private void insertEditFiles(Connection sqlConnection, Project project, Vector configFiles)
		throws SQLException {

		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_builder_files " +
					"(file_name, default_type, project_name, owner, file_type, display_name, file_data, is_template, language) " +
					" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
			stmt = sqlConnection.prepareStatement(sql);
			// Must not save duplicate keys...
			Set<String> primaryKeys = new HashSet<String>();
			// For file f.txt in project P of owner u, not a template, export language en, the key
			// is f.txt__2__P__u__false__en; a second ConfigData giving the same key is skipped.
			final String keyFieldSep = "__";
			for (int index = 0; index < configFiles.size(); index++) {
				ConfigData configData = (ConfigData)configFiles.elementAt(index);
				String primaryKey = "";

				stmt.setString(1,configData.getFileName());
				primaryKey += configData.getFileName();

				// default_type is always written as 2, and that value is part of the duplicate
				// key.
				stmt.setInt(2,2);
				primaryKey += keyFieldSep + "2";

				stmt.setString(3, project.getProjectName());
				primaryKey += keyFieldSep + project.getProjectName();

				stmt.setString(4,project.getOwner());
				primaryKey += keyFieldSep + project.getOwner();

				// File type, display name and data are not part of the key, so of two entries that
				// differ only in these, the first one wins.
				stmt.setString(5,configData.getFileType());

				stmt.setString(6, configData.getDisplayName());

				String d = configData.getData();
				// Null data is stored as an empty string.
				if (d == null)
					d = "";
				stmt.setString(7, d);

				stmt.setBoolean(8, project.getIsTemplate());
				primaryKey += keyFieldSep + project.getIsTemplate();

				stmt.setString(9, project.getExportLanguage());
				primaryKey += keyFieldSep + project.getExportLanguage();

				if (!primaryKeys.contains(primaryKey)) {
					stmt.executeUpdate();
					primaryKeys.add(primaryKey);
				}
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}
	// ------------------------------------------------------------------------------------------

	/*****  PRIVATE METHODS  *****/

	/**
	 * Insert the Project version in the db.
	 * This is needed because we can store more versions of the same project.
	 *
	 * @param project project to store.
	 *
	 * @param version version of the project.
	 * @param dateTime timestamp of when the project has been modified.
	 * @throws SQLException
	 */
	// ------------------------------------------------------------------------------------------
	private void insertProjectVersion(Connection sqlConnection, Project project, int version,
		Timestamp dateTime) throws SQLException {
	// ------------------------------------------------------------------------------------------

		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_project_versions" +
					"(project_name, owner, version, " +
					"version_datetime, is_template) VALUES" +
					" (?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);

			// One row is added per save; together with the untouched older rows this forms the
			// version history that deleteProject removes and renameProject renames.
			stmt.setString(1, project.getProjectName());
			stmt.setString(2, project.getOwner());
			stmt.setInt(3, version);
			stmt.setTimestamp(4, dateTime);
			stmt.setBoolean(5, project.getIsTemplate());

			stmt.executeUpdate();
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertProjectVersion
	// ------------------------------------------------------------------------------------------

	private void insertLibraryList(Connection sqlConnection, Vector libraryList) throws SQLException {

		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_project_libraries" +
					"(project_name, owner, library_name, library_owner, library_version, " +
					"library_version_datetime, library_annotation, library_order_index, " +
					"is_selected, is_modified, is_special_shipped, is_template) VALUES" +
					" (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);

			for (int index = 0; index < libraryList.size(); index++) {
				ProjectLibrary library = (ProjectLibrary)libraryList.get(index);

				// Skip libraries without a name
				if (library.getLibraryName() != null)
				{
					// Name, owner and template flag come from library.getProject(), so the rows
					// land under whatever project each library points to.
					stmt.setString(1, library.getProject().getProjectName());
					stmt.setString(2, library.getProject().getOwner());
					stmt.setString(3, library.getLibraryName());
					stmt.setString(4, library.getLibraryOwner());
					stmt.setInt(5, library.getLibraryVersion());
					stmt.setTimestamp(6, library.getLibraryDateTime());
					stmt.setString(7, library.getLibraryAnnotation());
					// order_index is the list position and still counts a skipped nameless
					// library; for libraries [A, unnamed, C] the rows get 0 and 2, and loading by
					// library_order_index still puts A before C.
					stmt.setInt(8, index);
					stmt.setBoolean(9, library.isSelected());
					stmt.setBoolean(10, library.isModified());
					stmt.setBoolean(11, library.isSpecialShipped());
					stmt.setBoolean(12, library.getProject().getIsTemplate());

					stmt.executeUpdate();
				}
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}

		// The rest of the data for each library.
		try {
			// This second pass runs only after every library row exists and writes each library's
			// content in list order.
			for  (int index = 0; index < libraryList.size(); index++) {
				ProjectLibrary library = (ProjectLibrary)libraryList.get(index);

				// Save treats both "japanese" and "jp" (any case) as Japanese. Load applies the
				// same check to the project's export language.
				if (!library.getLanguage().equalsIgnoreCase("japanese") &&
					!library.getLanguage().equalsIgnoreCase("jp")) {
					// Each kind of content is written only when its list is non-empty, so no
					// statement is prepared for an empty list.
					if (library.getTypeList().size() > 0)
						insertTypes(sqlConnection, library.getTypeList());
					if (library.getTermList().size() > 0)
						insertTerms(sqlConnection, library.getTermList());
					if (library.getExcludeList().size() > 0 )
						insertExcludes(sqlConnection, library.getExcludeList());
					if ( library.getSuffixList().size() > 0 )
						insertSuffixes(sqlConnection, library.getSuffixList());
					if ( library.getSynonymList().size() > 0 )
						insertSynonyms(sqlConnection, library.getSynonymList());
					if ( library.getPatternList().size() > 0 )
						insertPatterns(sqlConnection, library.getPatternList());
					if ( library.getLibraryPatterns().size() > 0)
						insertPattern(sqlConnection, library.getLibraryPatterns());
				} else {
					// The JP branch writes no suffixes, patterns or library patterns, matching the
					// JP load path, which reads only types, terms, excludes and synonyms.
					if ( library.getTypeList().size() > 0)
						insertJPTypes(sqlConnection, library.getTypeList());
					if ( library.getExcludeList().size() > 0)
						insertJPExcludes(sqlConnection, library.getExcludeList());
					if ( library.getTermList().size() > 0)
						insertJPTerms(sqlConnection, library.getTermList());
					if ( library.getSynonymList().size() > 0)
						insertJPSynonyms(sqlConnection, library.getSynonymList());
				}
			}
		} catch (Exception e){
			// The stack trace is printed before the exception is passed on.
			e.printStackTrace();
			// Any exception while the per-library rows are written is passed to the caller as an
			// SQLException, so the caller's rollback and finally blocks run.
			if (e instanceof SQLException)
				throw (SQLException) e;
			throw new SQLException(e);
		}
	} // end insertLibraryList
	// ------------------------------------------------------------------------------------------

	private void insertMtag(Connection sqlConnection, Mtag mtag) throws SQLException {
		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_mtag " +
					"(project_name, owner, mtag_text, is_template)" +
					" VALUES " +
					"(?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);

			// The key columns come from the Mtag's own project, not from the project insertProject
			// is writing.
			stmt.setString(1, mtag.getProject().getProjectName());
			stmt.setString(2, mtag.getProject().getOwner());
			stmt.setString(3, mtag.getMtagText());
			stmt.setBoolean(4, mtag.getProject().getIsTemplate());

			stmt.executeUpdate();
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertMtag()
	// ------------------------------------------------------------------------------------------

	private void insertMclef(Connection sqlConnection, Mclef mclef) throws SQLException {
		PreparedStatement stmt = null;

		try {

			//we SPELL "MCLEF" using upper-case, but we write the table name using lower-case
			String sql =
				"INSERT into proj_mclef " +
					"(project_name, owner, mclef_text, is_template)" +
					" VALUES " +
					"(?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);

			stmt.setString(1, mclef.getProject().getProjectName());
			stmt.setString(2, mclef.getProject().getOwner());
			stmt.setString(3, mclef.getMclefText());
			stmt.setBoolean(4, mclef.getProject().getIsTemplate());

			stmt.executeUpdate();
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertMclef()
	// ------------------------------------------------------------------------------------------

	private void insertTypes(Connection sqlConnection, Vector projTypeList) throws SQLException {

		PreparedStatement stmt = null;

		try {
			// Insert the types in structural tree structure order in the db.
			String sql =
				"INSERT into proj_types " +
					"(project_name, owner, library_name, type_name, parent_type_name, "
					+ "order_index, do_inflected, annotation, is_selected, "
					+ "match_type_restriction, match_type_string, "
					+ "use_parent_color, color, min_inflection, is_template)"
					+ " VALUES "
					+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			stmt = sqlConnection.prepareStatement(sql);

			// order_index restarts at 0 on each level, because each recursive call numbers only
			// its own list. Roots A and D get 0 and 1, and A's children B and C also get 0 and 1;
			// getTypeList reads them mixed by order_index and rebuilds the tree from
			// parent_type_name, and siblings keep their order since they never share an index.
			for (int index = 0; index < projTypeList.size(); index++) {
				String sInsertedType = "";
				try {
					ProjType type = (ProjType)projTypeList.get(index);
					ProjectLibrary library = type.getLibrary();
					Project project = library.getProject();

					stmt.setString(1, project.getProjectName());
					stmt.setString(2, project.getOwner());
					stmt.setString(3, library.getLibraryName());
					stmt.setString(4, type.getTypeName());


					String parentTypeName = null;

					// A root type stores a null parent_type_name, which getTypeList reads back to
					// leave it at the top level.
					if (type.getParent() != null){
						parentTypeName = type.getParent().getTypeName();
					}
					stmt.setString(5, parentTypeName);
					stmt.setInt(6, index);
					stmt.setBoolean(7, type.isDoInflected());
					stmt.setString(8, type.getAnnotation());
					stmt.setBoolean(9, type.isSelected());
					// match_type_restriction here and min_inflection below are always written as
					// 0.
					stmt.setInt(10, 0);
					// getMatchRestrictionDefault fills match_type_string, the column getTypeList
					// hands back to the ProjType constructor.
					stmt.setString(11, type.getMatchRestrictionDefault());
					stmt.setBoolean(12, type.isUseParentColor());
					stmt.setInt(13, type.getTypeColor());
					stmt.setInt(14, 0);
					stmt.setBoolean(15, library.getProject().getIsTemplate());

					sInsertedType = type.getTypeName();

					stmt.executeUpdate();
				} catch (SQLException e) {
					// A failed insert of one type is logged at info level and the loop goes on
					// with the next type, so one duplicate name does not stop the save.
					LogManager.getLogger(getClass().getName()).info("Duplicate type: " + sInsertedType, e);
				}
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
		// Children are written only after the whole current level, each level through its own
		// recursive call and its own prepared statement.
		for (int index = 0; index < projTypeList.size(); index++) {
			ProjType tempType = (ProjType)projTypeList.get(index);
			Vector children = tempType.getChildren();
			if (children.size() > 0) {
				insertTypes(sqlConnection, children);
			}
		}
	} // end insertTypes()
	// ------------------------------------------------------------------------------------------

	private void insertTerms(Connection sqlConnection, Vector termList) throws SQLException {

		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_terms " +
					"(project_name, owner, library_name, term, type_name, match_type, " +
						"match_type_string, "+
						"is_forced, is_negated, is_template, is_inflected)"+
					" VALUES " +
					"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			stmt = sqlConnection.prepareStatement(sql);

			for (int index = 0; index < termList.size(); index++) {
				String sInsertedTerm = "";
				try {
					ProjTerm term = (ProjTerm)termList.get(index);
					ProjectLibrary library = term.getLibrary();
					Project project = library.getProject();

					stmt.setString(1, project.getProjectName());
					stmt.setString(2, project.getOwner());
					stmt.setString(3, library.getLibraryName());
					stmt.setString(4, term.getTerm());
					String typeName;
					// A term without a type is stored under the name "Unknown"; on load that name
					// resolves only if the library has a type with that name.
					if (term.getType() == null) {
						typeName = "Unknown";
					} else {
						typeName = term.getType().getTypeName();
					}
					stmt.setString(5, typeName);
					// match_type is always written empty; match_type_string is the value
					// getTermList reads back.
					stmt.setString(6, "");
					stmt.setString(7, term.getMatchType());
					stmt.setBoolean(8, term.isForced());
					stmt.setBoolean(9, term.isNegated());
					stmt.setBoolean(10, library.getProject().getIsTemplate());
					stmt.setBoolean(11, term.isInflected());

					sInsertedTerm = term.getTerm();

					stmt.executeUpdate();
				} catch (SQLException e) {
					// A failing term is logged and skipped, and the remaining terms are still
					// written.
					LogManager.getLogger(getClass().getName()).info("Duplicate term: " + sInsertedTerm, e);
				}
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertTerms()
	// ------------------------------------------------------------------------------------------

	private void insertExcludes(Connection sqlConnection, Vector excludeList) throws SQLException {
		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_excludes " +
					"(project_name, owner, library_name, dictionary_item_type, term_type_name, " +
						"is_selected, is_template) VALUES " +
					"(?, ?, ?, ?, ?, ?, ?)";
			stmt = sqlConnection.prepareStatement(sql);

			for (int index = 0; index < excludeList.size(); index++) {
				if (excludeList.get(index) instanceof ProjExcludeTerm) {
					ProjExcludeTerm excludeTerm = (ProjExcludeTerm)excludeList.get(index);
					ProjectLibrary library = excludeTerm.getLibrary();
					Project project = library.getProject();

					stmt.setString(1, project.getProjectName());
					stmt.setString(2, project.getOwner());
					stmt.setString(3, library.getLibraryName());
					// Code 0 marks a term exclude and code 1 a type exclude, the same codes
					// getExcludeList switches on.
					stmt.setInt(4, 0);
					stmt.setString(5, excludeTerm.getTerm());
					stmt.setBoolean(6, excludeTerm.isSelected());
					stmt.setBoolean(7, library.getProject().getIsTemplate());
					stmt.executeUpdate();
				} else if (excludeList.get(index) instanceof ProjExcludeType) {
					ProjExcludeType excludeType = (ProjExcludeType)excludeList.get(index);
					ProjectLibrary library = excludeType.getLibrary();
					Project project = library.getProject();

					stmt.setString(1, project.getProjectName());
					stmt.setString(2, project.getOwner());
					stmt.setString(3, library.getLibraryName());
					stmt.setInt(4, 1);
					// A type exclude stores only the type's name, and load resolves it back
					// through the library's type map.
					stmt.setString(5, excludeType.getType().getTypeName());
					stmt.setBoolean(6, excludeType.isSelected());
					stmt.setBoolean(7, library.getProject().getIsTemplate());
					stmt.executeUpdate();
				} else {
					assert(false) : "Unknown sublass of ProjExclude";
				}
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertExcludes()
	// ------------------------------------------------------------------------------------------

	private void insertSuffixes(Connection sqlConnection, Vector suffixList) throws SQLException {
		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_suffixes " +
					"(project_name, owner, library_name, suffix, is_template)"
					+ " VALUES "
					+ "(?, ?, ?, ?, ?)";
			stmt = sqlConnection.prepareStatement(sql);

			for (int index = 0; index < suffixList.size(); index++) {
				ProjSuffix suffix = (ProjSuffix)suffixList.get(index);
				ProjectLibrary library = suffix.getLibrary();
				Project project = library.getProject();

				stmt.setString(1, project.getProjectName());
				stmt.setString(2, project.getOwner());
				stmt.setString(3, library.getLibraryName());
				// Suffix rows have no order column, so their read-back order depends on the
				// database.
				stmt.setString(4, suffix.getSuffixName());
				stmt.setBoolean(5, library.getProject().getIsTemplate());

				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertSuffixes()
	// ------------------------------------------------------------------------------------------

	private void insertSynonyms(Connection sqlConnection, Vector synonymList) throws SQLException {
		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_substitution_targets " +
					"(project_name, owner, library_name, target, is_selected, is_template)"
					+ " VALUES "
					+ "(?, ?, ?, ?, ?, ?)";
			stmt = sqlConnection.prepareStatement(sql);

			for (int index = 0; index < synonymList.size(); index++) {
				ProjSynonym synonymTarget = (ProjSynonym)synonymList.get(index);
				ProjectLibrary library = synonymTarget.getLibrary();
				Project project = library.getProject();

				stmt.setString(1, project.getProjectName());
				stmt.setString(2, project.getOwner());
				stmt.setString(3, library.getLibraryName());
				stmt.setString(4, synonymTarget.getTargetName());
				stmt.setBoolean(5, synonymTarget.isSelected());
				stmt.setBoolean(6, library.getProject().getIsTemplate());
				stmt.executeUpdate();

				// Sources are written right after their target row, through their own prepared
				// statement.
				insertSynonymSources(sqlConnection, synonymTarget);
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}  // end insertSynonyms()
	// ------------------------------------------------------------------------------------------

	private void insertSynonymSources(Connection sqlConnection, ProjSynonym synonymTarget)
		throws SQLException {
		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_substitution_sources " +
					"(project_name, owner, library_name, target, source, is_template)"
					+ " VALUES "
					+ "(?, ?, ?, ?, ?, ?)";
			stmt = sqlConnection.prepareStatement(sql);

			ProjectLibrary library = synonymTarget.getLibrary();
			Project project = library.getProject();
			String[] synonymSourceList = synonymTarget.getSynonyms();

			for (int index = 0; index < synonymSourceList.length; index++) {
				// Null and empty sources are skipped; a target whose sources are all empty keeps
				// only its target row.
				if (synonymSourceList[index] != null && synonymSourceList[index].length() >= 1) {
					stmt.setString(1, project.getProjectName());
					stmt.setString(2, project.getOwner());
					stmt.setString(3, library.getLibraryName());
					stmt.setString(4, synonymTarget.getTargetName());
					stmt.setString(5, synonymSourceList[index]);
					stmt.setBoolean(6, library.getProject().getIsTemplate());
					stmt.executeUpdate();
				}
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertSynonymSources()
	// ------------------------------------------------------------------------------------------

	private void insertPatterns(Connection sqlConnection, Vector patternList) throws SQLException {
		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_patterns " +
					"(project_name, owner, library_name, pattern_name, type_name, "
					+ "is_ordered, annotation, output_pattern, is_selected, is_template)"
					+ " VALUES "
					+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			stmt = sqlConnection.prepareStatement(sql);

			for (int index = 0; index < patternList.size(); index++) {
				ProjPattern pattern = (ProjPattern)patternList.get(index);
				ProjectLibrary library = pattern.getLibrary();
				Project project = library.getProject();

				stmt.setString(1, project.getProjectName());
				stmt.setString(2, project.getOwner());
				stmt.setString(3, library.getLibraryName());
				stmt.setString(4, pattern.getPatternName());
				// The pattern's type is stored by name, the same string getPatternList passes back
				// to the constructor.
				stmt.setString(5, pattern.getTypeName());
				stmt.setBoolean(6, pattern.isOrdered());
				stmt.setString(7, pattern.getAnnotation());
				stmt.setString(8, pattern.getOutputPattern());
				stmt.setBoolean(9, pattern.isSelected());
				stmt.setBoolean(10, library.getProject().getIsTemplate());

				stmt.executeUpdate();

				// The components follow each pattern row, keyed by the pattern name as well.
				insertPatternComponents(sqlConnection, pattern);
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertPatterns()
	// ------------------------------------------------------------------------------------------

	private void insertPattern(Connection sqlConnection, Vector allProjectPatterns) throws SQLException {
		PreparedStatement stmt = null;

		try {

			for( int i = 0 ; i < allProjectPatterns.size(); i++ ){
				ProjectPatterns projectPatterns = (ProjectPatterns)allProjectPatterns.get(i);

				String sql =
					"INSERT into proj_pattern " +
						"(project_name, owner, library_name,  pattern_type, file_data, is_template)"
						+ " VALUES "
						+ "(?, ?, ?, ?, ?, ?)";
				stmt = sqlConnection.prepareStatement(sql);

				ProjectLibrary library = projectPatterns.getLibrary();
				Project project = library.getProject();

				stmt.setString(1, project.getProjectName());
				stmt.setString(2, project.getOwner());
				stmt.setString(3, library.getLibraryName());
				// pattern_type is the short type number that getLibraryPatterns loops over, 0 to
				// 2, so each ProjectPatterns fills one of those slots.
				stmt.setShort(4, projectPatterns.getPatternType());
				// The pattern data is turned into a String with new String(...) before it is
				// bound.
				stmt.setString(5, new String(projectPatterns.getPatternData()));
				stmt.setBoolean(6, library.getProject().getIsTemplate());

				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertPattern()
	// ------------------------------------------------------------------------------------------

	private void insertPatternComponents(Connection sqlConnection, ProjPattern pattern)
		throws SQLException {

		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_pattern_components " +
					"(project_name, owner, library_name, pattern_name, "
					+ "pattern_component_index, pattern_component_type, "
					+ "pattern_component_text, role, is_template)"
					+ " VALUES "
					+ "(?, ?, ?, ?, ?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);

			ProjectLibrary library = pattern.getLibrary();
			Project project = library.getProject();
			ProjPatternComponent[] componentList = pattern.getPatternComponents();

			for (int index = 0; index < componentList.length; index++) {
				if (componentList[index] instanceof ProjPatternTypeComponent) {
					ProjPatternTypeComponent component
						= (ProjPatternTypeComponent)componentList[index];
					stmt.setString(1, project.getProjectName());
					stmt.setString(2, project.getOwner());
					stmt.setString(3, library.getLibraryName());
					stmt.setString(4, pattern.getPatternName());
					// pattern_component_index is the array position, so components reload in the
					// same order through getPatternComponents.
					stmt.setInt(5, index);
					// Type code 0; expression and gap components below use 1 and 2, matching the
					// switch in getPatternComponents.
					stmt.setInt(6, 0);
					stmt.setString(7, component.getTypename());
					stmt.setString(8, component.getRole());
					stmt.setBoolean(9, library.getProject().getIsTemplate());

					stmt.executeUpdate();
				} else if (componentList[index] instanceof ProjPatternExpressionComponent) {
					ProjPatternExpressionComponent component
						= (ProjPatternExpressionComponent)componentList[index];
					stmt.setString(1, project.getProjectName());
					stmt.setString(2, project.getOwner());
					stmt.setString(3, library.getLibraryName());
					stmt.setString(4, pattern.getPatternName());
					stmt.setInt(5, index);
					stmt.setInt(6, 1);
					// The expression text goes into the same pattern_component_text column as the
					// type name and the gap.
					stmt.setString(7, component.getExpression());
					stmt.setString(8, component.getRole());
					stmt.setBoolean(9, library.getProject().getIsTemplate());

					stmt.executeUpdate();
				} else if (componentList[index] instanceof ProjPatternGapComponent) {
					ProjPatternGapComponent component
						= (ProjPatternGapComponent)componentList[index];
					stmt.setString(1, project.getProjectName());
					stmt.setString(2, project.getOwner());
					stmt.setString(3, library.getLibraryName());
					stmt.setString(4, pattern.getPatternName());
					stmt.setInt(5, index);
					stmt.setInt(6, 2);
					stmt.setString(7, component.getGap());
					stmt.setString(8, component.getRole());
					stmt.setBoolean(9, library.getProject().getIsTemplate());

					stmt.executeUpdate();
				} else {
					assert(false) : "Unknown projpatterncomponent type";
				}
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertPatternComponents()
	// ------------------------------------------------------------------------------------------

	private void insertJPTypes(Connection sqlConnection, Vector projTypeList)
		throws SQLException {

		PreparedStatement stmt = null;

		try {
			// Insert the types in structural tree structure order in the db.
			String sql =
				"INSERT into proj_jp_types " +
					"(project_name, owner, library_name, type_name, parent_type_name, "
					+ "order_index, annotation, use_parent_color, color, typeid, sense, is_selected, is_template)"
					+ " VALUES "
					+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			stmt = sqlConnection.prepareStatement(sql);

			// Unlike insertTypes, a failing row is not caught here, so the SQLException leaves
			// this method, passes through insertLibraryList and reaches saveProject's rollback.
			for (int index = 0; index < projTypeList.size(); index++) {
				ProjType type = (ProjType)projTypeList.get(index);
				ProjectLibrary library = type.getLibrary();
				Project project = library.getProject();

				stmt.setString(1, project.getProjectName());
				stmt.setString(2, project.getOwner());
				stmt.setString(3, library.getLibraryName());
				stmt.setString(4, type.getTypeName());

				String parentTypeName = null;

				if (type.getParent() != null){
					parentTypeName = type.getParent().getTypeName();
				}

				stmt.setString(5, parentTypeName);
				stmt.setInt(6, index);
				stmt.setString(7, type.getAnnotation());
				stmt.setBoolean(8, type.isUseParentColor());
				stmt.setInt(9, type.getTypeColor());
				// typeid and sense are stored next to the color, and getJPTypeList reads them back
				// with setTypeId and setSense.
				stmt.setInt(10, type.getTypeId());
				stmt.setBoolean(11, type.isSense());
				stmt.setBoolean(12, type.isSelected());
				stmt.setBoolean(13, library.getProject().getIsTemplate());

				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}

		// Children are written after the whole level, with order_index restarting at 0 in each
		// recursive call as in insertTypes.
		for (int index = 0; index < projTypeList.size(); index++) {
			ProjType tempType = (ProjType)projTypeList.get(index);
			Vector children = tempType.getChildren();
			if (children.size() > 0) {
				// Children of a JP type are written through insertJPTypes, so they also go to
				// proj_jp_types.
				insertJPTypes(sqlConnection, children);
			}
		}
	} // end insertJPTypes()
	// ------------------------------------------------------------------------------------------

	private void insertJPExcludes(Connection sqlConnection, Vector allJPExcludes)
		throws SQLException {

		PreparedStatement stmt = null;

		try {

			String sql =
				"INSERT into proj_jp_excludes " +
					"(project_name, owner, library_name, term, is_selected, is_template) " +
					"VALUES (?, ?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);

			for( int i = 0 ; i < allJPExcludes.size(); i++ ){

				// Every entry is cast to ProjExcludeTerm; the JP tables have no type exclude.
				ProjExcludeTerm projJPExclude = (ProjExcludeTerm)allJPExcludes.get(i);
				ProjectLibrary library = projJPExclude.getLibrary();
				Project project = library.getProject();

				stmt.setString(1, project.getProjectName());
				stmt.setString(2, project.getOwner());
				stmt.setString(3, library.getLibraryName());
				stmt.setString(4, projJPExclude.getTerm());
				stmt.setBoolean(5, projJPExclude.isSelected());
				stmt.setBoolean(6, library.getProject().getIsTemplate());

				stmt.executeUpdate();

			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertJPExcludes()
	// ------------------------------------------------------------------------------------------

	private void insertJPTerms(Connection sqlConnection, Vector allJPKeywords)
		throws SQLException {

		PreparedStatement stmt = null;



		try {

			String sql =
				"INSERT into proj_jp_terms " +
					"(project_name, owner, library_name, term, kana, type_name, emotion_type_name, is_forced, is_template)"+
					" VALUES (?, ?, ?, ?, ? ,?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);

			for( int i = 0 ; i < allJPKeywords.size(); i++ ){

				ProjTerm projTerm = (ProjTerm)allJPKeywords.get(i);
				ProjectLibrary library = projTerm.getLibrary();
				Project project = library.getProject();

				stmt.setString(1, project.getProjectName());
				stmt.setString(2, project.getOwner());
				stmt.setString(3, library.getLibraryName());
				stmt.setString(4, projTerm.getTerm());
				stmt.setString(5, projTerm.getKana());
				// The type and the emotion type are both read by name, so each term needs both
				// set; getJPTermList gives missing ones the library's empty type on load.
				stmt.setString(6, projTerm.getType().getTypeName());
				stmt.setString(7, projTerm.getEmotionType().getTypeName());
				stmt.setBoolean(8, projTerm.isForced());
				stmt.setBoolean(9, library.getProject().getIsTemplate());

				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}

	private void insertJPSynonyms (Connection sqlConnection, Vector synonymList)
		throws SQLException {

		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_jp_substitution_targets " +
					"(project_name, owner, library_name, target, type_name, is_selected, is_template)"
					+ " VALUES "
					+ "(?, ?, ?, ?, ?, ?, ?)";
			stmt = sqlConnection.prepareStatement(sql);

			for (int index = 0; index < synonymList.size(); index++) {
				ProjSynonym synonymTarget = (ProjSynonym)synonymList.get(index);
				ProjectLibrary library = synonymTarget.getLibrary();
				Project project = library.getProject();

				stmt.setString(1, project.getProjectName());
				stmt.setString(2, project.getOwner());
				stmt.setString(3, library.getLibraryName());
				stmt.setString(4, synonymTarget.getTargetName());
				// The synonym's type is stored by name and read back through the type map by
				// getJPSynonymList.
				stmt.setString(5, synonymTarget.getType().getTypeName());
				stmt.setBoolean(6, synonymTarget.isSelected());
				stmt.setBoolean(7, library.getProject().getIsTemplate());

				stmt.executeUpdate();

				// Sources follow their target row, each through its own prepared statement.
				insertJPSynonymSources(sqlConnection, synonymTarget);
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}  // end insertJPSynonyms()
	// ---------------------------------------------------------------------------------------------

	private void insertJPSynonymSources(Connection sqlConnection, ProjSynonym synonymTarget)
		throws SQLException {

		PreparedStatement stmt = null;

		try {
			String sql =
				"INSERT into proj_jp_substitution_sources " +
					"(project_name, owner, library_name, target, source, is_template)"
					+ " VALUES "
					+ "(?, ?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);

			ProjectLibrary library = synonymTarget.getLibrary();
			String[] synonymSourceList = synonymTarget.getSynonyms();

			for (int index = 0; index < synonymSourceList.length; index++) {
				// Only null sources are skipped here, so empty strings are written; getJPSynonyms
				// drops them again on load.
				if (synonymSourceList[index] != null){

					Project project = library.getProject();

					stmt.setString(1, project.getProjectName());
					stmt.setString(2, project.getOwner());
					stmt.setString(3, library.getLibraryName());
					stmt.setString(4, synonymTarget.getTargetName());
					stmt.setString(5, synonymSourceList[index]);
					stmt.setBoolean(6, library.getProject().getIsTemplate());
					stmt.executeUpdate();
				}
			}
		} finally {
			if (stmt != null)
				stmt.close();
		}
	} // end insertJPSynonymSources
	// ------------------------------------------------------------------------------------------

	/**************** RENAME METHODS  *******************************/

	private void renameProjectInAllTables(Connection sqlConnection,
		String projectName, String owner, String newName, boolean isTemplate)
			throws SQLException {

		// Rename entry in each table with the new project name.
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_project");
		// The versions table is renamed along with the rest, so the history follows the new name.
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_project_versions");
		// Together with the two updates above this covers twenty-one tables: the twenty that
		// deleteProjectFromAllTablesExceptVersions clears plus proj_project_versions.
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_project_libraries");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_excludes");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_substitution_targets");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_substitution_sources");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_suffixes");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_terms");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_types");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_patterns");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_pattern_components");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_mtag");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_mclef");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_fuzzy_excludes");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_builder_files");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_pattern");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_jp_types");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_jp_excludes");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_jp_terms");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_jp_substitution_targets");
		renameProjectInTable(sqlConnection, projectName, owner, newName, isTemplate, "proj_jp_substitution_sources");
	}

	/**
	 * The new name is bound as a statement parameter, while the old name and owner go through
	 * createWhereClause; owner and template flag stay unchanged, so only the name part of the key
	 * moves. Returns the number of rows updated.
	 */
	private int renameProjectInTable(Connection sqlConnection, String project,
					  String owner, String newName, boolean isTemplate, String table)
		throws SQLException {

		PreparedStatement stmt = null;
		int affectedCount;
		String [] columnNames = {"project_name", "owner"};
		String [] values = {project, owner};
		String whereClause = super.createWhereClause(columnNames, values);
		whereClause += " and is_template = " + (isTemplate ? 1 : 0);

		String updateClause = "update " + table + " set project_name = ? ";
		try {
			stmt = sqlConnection.prepareStatement(updateClause + whereClause);
			stmt.setString(1, newName);
			affectedCount = stmt.executeUpdate();
		} finally {
			if (stmt != null)
				stmt.close();
		}
		return affectedCount;
	} // end renameProjectInTable
	// ------------------------------------------------------------------------------------------

	private void addUserTemplates() throws SQLException {
		// Copies each template of the fixed install owner to the current OS user: it is loaded,
		// given the user as owner for project and libraries, marked not shipped and saved, so
		// saveProject stores it as a separate row set starting at version 1, or as the next
		// version if the user already has one.
		String owner = System.getProperty("user.name");
		ProjectInfo[] shippedProjectInfo = getProjectInfoListByOwner("(SPSS Install)");
		for (int i = 0; i < shippedProjectInfo.length; i++){
			// isMigrate is false, so getProject runs isUpdateTemplateNeeded, which returns at once
			// while isTemplatesBeingUpdated is true.
			Project project = getProject(shippedProjectInfo[i].getProjectName(),shippedProjectInfo[i].getOwner(),true, null,false);
			setOwner(project, owner);
			// Cleared here as well, although saveProject also clears the flag for owners without
			// the shipped prefix.
			project.setIsShipped(false);
			saveProject(project);
		}
	} // end addUserTemplates()
	// ------------------------------------------------------------------------------------------

	private void setOwner(Project project, String owner){
		// Sets the project owner and then, through the overload below, every library owner.
		project.setOwner(owner);
		setLibraryOwner(project, owner);
	} // end setOwner()
	// ------------------------------------------------------------------------------------------

	private void setLibraryOwner(Project project, String owner){
		// Besides the owner, each library's modified flag is cleared, so a copied template starts
		// with its libraries unmodified.
		Vector libraries = project.getLibraries();
		for (int i = 0; i < libraries.size(); i++){
			ProjectLibrary projLib = (ProjectLibrary) libraries.get(i);
			projLib.setLibraryOwner(owner);
			projLib.setModified(false);
		}
	} // end setLibraryOwner()
	// ------------------------------------------------------------------------------------------


	public void setIsTemplatesBeingUpdated(boolean isTemplatesBeingUpdated) {
		// Lets code outside this class raise or clear the same guard that isUpdateTemplateNeeded
		// checks and sets.
		this.isTemplatesBeingUpdated = isTemplatesBeingUpdated;
	}

	/**
	 * Check if the default shipped projects (templates) must be installed in the database,
	 * and install them if so.
	 */
	public void isUpdateTemplateNeeded() throws SQLException {
		//If we are already updating the templates (AddTemplatesDialogThread is in progress), do nothing.
		if (this.isTemplatesBeingUpdated) {
			// While the flag is set, a nested call on this object, for example through getProject
			// during template installation, returns without touching the user row.
			return;
		}

		//Get the user's information stored in the database.
		boolean updateTemplates = false;
		boolean updateLib = false;

		// User state is read per OS login name from the same database, through a UserAccess built
		// on this object's connection manager.
		UserAccess userAccess = new UserAccess(getConnectionManager());
		String userName = System.getProperty("user.name");
		UserInfo userInfo = userAccess.getUserInfo(userName);

		// This is the first time that this user uses this database: add all the default templates.
		if (userInfo == null) {
			userAccess.addUser(userName);
			// A first visit installs both templates and libraries, and the new user row is added
			// before that install.
			updateTemplates = true;
			updateLib = true;
		} else  {
			// the user has connected to this db at least once.
			if ( userInfo.getShippedTemplatesUpdateNeeded() ) {
				updateTemplates = true;
				// A known user gets templates only when the stored flag asks for them, and
				// libraries only if the second flag is set as well.
				updateLib = userInfo.getShippedLibrariesUpdateNeeded();
			}
		}
		// Add the templates to the db.
		if (updateTemplates){
			// The flag is raised only around the AddTemplatesDialogThread constructor, so calls to
			// this method on this object made while that constructor runs return early.
			isTemplatesBeingUpdated = true;
			String title = Translator.translate("GenericProgressBar.PleaseWaitSavingProject");
			new AddTemplatesDialogThread(null, title, this);
			isTemplatesBeingUpdated = false;

			// Update user db entry to indicate templates were added.
			userAccess.updateUser(userName, updateLib, false);

			// Tell the user about the templates found in the backup directory.
			BackupDatabase backupDatabase = new BackupDatabase(connectionManager);
			String owner = System.getProperty("user.name");
			// The backup directory and the template names are read for the same OS user; a null or
			// empty list shows no dialog.
			String backupDirName = backupDatabase.getBackupDirectory(owner);
			Vector<String> templates = backupDatabase.getTemplates(owner);
			if (templates != null && templates.size() != 0){
				StringBuffer bf = new StringBuffer();
				bf.append(Translator.translate("BackupDatabase.TemplatesUpdated"));
				bf.append("\n");
				for (String template:templates){
					bf.append("\t- ");
					bf.append(template);
					bf.append("\n");
				}
				bf.append(Translator.translate("BackupDatabase.ImportLatestVersion"));
				bf.append("\n");
				bf.append(backupDirName);
				// The message lists each template name on its own tab-indented line between the
				// translated header and the import hint, then the directory; for templates T1 and
				// T2 it shows the header, "- T1", "- T2", the hint and the directory path.
				JOptionPane.showMessageDialog(null, bf.toString(),
					Translator.translate("BackupDatabase.SavedTemplates"), JOptionPane.WARNING_MESSAGE);
			}
		}
	} //end of isUpdateTemplateNeeded
	// ------------------------------------------------------------------------------------------

	/**
	 * This method returns the project template converted to a JSON string.
	 */
	public String getProjectJson(String name, String owner) {
		Project project;
		try {
			// Loads the named template, with the template flag true, through getProject, which may
			// first run the template-install check; a SQLException is logged at debug level and
			// gives null instead of JSON.
			project = getProject(name, owner, true, null, false);
		} catch (SQLException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
			return null;
		}

		// If no template matches, getProject returns null and that null is what TemplateUtil
		// receives.
		return TemplateUtil.doJsonExportProject(project);
	}
	
	/**
	 * This method returns the project converted to XML.
	 */
	public String getProjectBetwixtXML(Project project) {
		 
		// Works only on the object passed in; nothing is read from the database.
		return TemplateUtil.doBetwixtExportProject(project);
	}

} // end of ProjectAccess class
