package com.qualara.tmwb.dictionary.db_api;

import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

/**
 * Provides access to entries in library tables. 
 *
 */
public class LibraryAccess extends CommonAccess {

	/**
	 * This is the version given to a library saved with no existing lib_library row. Saves and
	 * recreates of an existing library keep its stored current_version instead.
	 */
	private static final int VERSION = 20;

	/**
	 * Every public method takes its own connection from the manager and closes it before
	 * returning. Private helpers use the caller's connection and never close it. Rows in every
	 * table are keyed by library_name and owner, and the blank owner "" holds the shipped copies.
	 */
	public LibraryAccess(ConnectionManager connectionManager) {
		super(connectionManager);
	}

	/**
	 * Gets an array of all LibraryInfo records owned by owner.
	 * If none found, returns an empty array.
	 *
	 * @param owner
	 *            The user
	 * @return The LibraryInfo records list
	 */
	public LibraryInfo[] getLibraryInfoListByOwner(String owner) 
				throws SQLException {
		LibraryInfo[] libraryInfoList = null;
		Statement stmt = null;
		ResultSet result = null;
		Connection sqlConnection = connectionManager.getDBConnection();
		
		try {
			String[] columnNames = { "owner" };
			String[] values = { owner };
			String whereClause = createWhereClause(columnNames, values);
			// The array is sized from this count, so the select below must use the same where
			// clause. Each row fills the next slot.
			int rowCount = getRowCount(sqlConnection, "lib_library", whereClause);
			
			if (rowCount == 0) {
				// An owner with no libraries gets an empty array, never null.
				return new LibraryInfo[0];
			}
			
			libraryInfoList = new LibraryInfo[rowCount];
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"select library_name, owner, annotation, current_version, current_version_datetime, " +
					"last_project,is_special_shipped from lib_library " + whereClause );
			
			int index = 0;
			while ( result.next() ) {
				libraryInfoList[index] = new LibraryInfo(result.getString("library_name"),
						result.getString("owner"), result.getString("annotation"),
						result.getInt("current_version"),
						result.getTimestamp("current_version_datetime"),
						result.getString("last_project"), result.getBoolean("is_special_shipped"));
				index++;
			}
			
		} finally {
			// Closing the statement also closes its result set, and under JDBC closing an already
			// closed ResultSet does nothing.
			if (stmt != null) {
				stmt.close();
			}
			if ( result != null ){
				result.close();
			}
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
		return libraryInfoList;
	}
	
	/**
	 * Gets an array of all LibraryInfo records owned by blank which are shipped.
	 * If none found, returns an empty array.
	 *
	 * @return The LibraryInfo records list
	 */
	public LibraryInfo[] getVirginShippedLibraryInfoList() 
				throws SQLException {
		LibraryInfo[] libraryInfoList = null;
		Statement stmt = null;
		ResultSet result = null;
		Connection sqlConnection = connectionManager.getDBConnection();
		
		try {
			String[] columnNames = { "owner" };
			String[] values = { "" }; // the ones that ship with the product
			String whereClause = createWhereClause(columnNames, values);
			// Appending " and ..." relies on createWhereClause returning a where clause with at
			// least one condition. A blank owner selects the shipped copies.
			whereClause += " and is_special_shipped = 1 ";
			int rowCount = getRowCount(sqlConnection, "lib_library", whereClause);
			
			if (rowCount == 0) {
				return new LibraryInfo[0];
			}
			
			libraryInfoList = new LibraryInfo[rowCount];
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"select library_name, owner, annotation, current_version, current_version_datetime, " +
					"last_project,is_special_shipped from lib_library " + whereClause );
			
			int index = 0;
			while ( result.next() ) {
				libraryInfoList[index] = new LibraryInfo(result.getString("library_name"),
						result.getString("owner"), result.getString("annotation"),
						result.getInt("current_version"),
						result.getTimestamp("current_version_datetime"),
						result.getString("last_project"), result.getBoolean("is_special_shipped"));
				index++;
			}
			
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if ( result != null ){
				result.close();
			}
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
		return libraryInfoList;
	}
	
	/**
	 * Gets a list of all LibraryInfo records owned by all users.
	 * If none found, returns an empty ArrayList.
	 *
	 * @return The LibraryInfo records list
	 */
	public ArrayList getAllLibraryInfoList() 
				throws SQLException {
		Statement stmt = null;
		ResultSet result = null;
		Connection sqlConnection = connectionManager.getDBConnection();
		ArrayList infoList = new ArrayList();
		
		try {
			// There is no where clause, so every owner's rows are returned, the blank-owner
			// shipped copies included.
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"select library_name, owner, annotation, current_version, current_version_datetime, " +
					"last_project,is_special_shipped from lib_library " );
			
			int index = 0;
			while ( result.next() ) {
				infoList.add(new LibraryInfo(result.getString("library_name"),
						result.getString("owner"), result.getString("annotation"),
						result.getInt("current_version"),
						result.getTimestamp("current_version_datetime"),
						result.getString("last_project"), result.getBoolean("is_special_shipped")));
				index++;
			}
			
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if ( result != null ){
				result.close();
			}
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
		return infoList;
	}
	
	
	/**
	 * Gets an array of all published LibraryInfo records owned by owner.
	 * If none found, returns an empty array.
	 *
	 * @param owner
	 *            The user
	 * @return The LibraryInfo records list
	 */
	public LibraryInfo[] getAllPublishedLibrariesByOwner(String owner) 
				throws SQLException {
		LibraryInfo[] libraryInfoList = null;
		Statement stmt = null;
		ResultSet result = null;
		Connection sqlConnection = connectionManager.getDBConnection();
		
		try {
			String[] columnNames = { "owner" };
			String[] values = { owner };
			// Only owner is filtered on; no other column narrows this result.
			String whereClause = createWhereClause(columnNames, values);
			
			int rowCount = getRowCount(sqlConnection, "lib_library", whereClause);
			
			if (rowCount == 0) {
				return new LibraryInfo[0];
			}
			
			libraryInfoList = new LibraryInfo[rowCount];
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"select library_name, owner, annotation, current_version, current_version_datetime, " +
					"last_project,is_special_shipped from lib_library " + whereClause );
			
			int index = 0;
			while ( result.next() ) {
				libraryInfoList[index] = new LibraryInfo(result.getString("library_name"),
						result.getString("owner"), result.getString("annotation"),
						result.getInt("current_version"),
						result.getTimestamp("current_version_datetime"),
						result.getString("last_project"), result.getBoolean("is_special_shipped"));
				index++;
			}
			
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if ( result != null ){
				result.close();
			}
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
		return libraryInfoList;
	}
	
	/**
	 * Gets all libraries of owner whose is_special_shipped flag is 1. If none are found, it
	 * returns an empty array.
	 */
	public LibraryInfo[] getAllShippedLibrariesByOwner(String owner) 
			throws SQLException {
			LibraryInfo[] libraryInfoList = null;
			Statement stmt = null;
			ResultSet result = null;
			Connection sqlConnection = connectionManager.getDBConnection();
			
			try {
				String[] columnNames = { "owner" };
				String[] values = { owner };
				String whereClause = createWhereClause(columnNames, values);
				whereClause += " and is_special_shipped = 1 ";
				
				int rowCount = getRowCount(sqlConnection, "lib_library", whereClause);
				
				if (rowCount == 0) {
					return new LibraryInfo[0];
				}
				
				libraryInfoList = new LibraryInfo[rowCount];
				stmt = sqlConnection.createStatement();
				result = stmt.executeQuery(
						"select library_name, owner, annotation, current_version, current_version_datetime, " +
						"last_project,is_special_shipped from lib_library " + whereClause );
				
				int index = 0;
				while ( result.next() ) {
					libraryInfoList[index] = new LibraryInfo(result.getString("library_name"),
							result.getString("owner"), result.getString("annotation"),
							result.getInt("current_version"),
							result.getTimestamp("current_version_datetime"),
							result.getString("last_project"), result.getBoolean("is_special_shipped"));
					index++;
				}
				
			} finally {
				if (stmt != null) {
					stmt.close();
				}
				if ( result != null ){
					result.close();
				}
				if (sqlConnection != null) {
					sqlConnection.close();
				}
			}
			return libraryInfoList;
		}
	
	
	/**
	 * Gets all library information from tables.
	 *
	 * @return An array of all LibraryInfo records
	 */
	public LibraryInfo[] getLibraryInfoList() 
				throws SQLException {
		LibraryInfo[] libraryInfoList = null;
		Statement stmt = null;
		ResultSet result = null;
		Connection sqlConnection = connectionManager.getDBConnection();
		
		try {
			// An empty where clause makes the count and the select cover every row in lib_library.
			String whereClause = "";
			int rowCount = getRowCount(sqlConnection, "lib_library", whereClause);
			
			if (rowCount == 0) {
				return new LibraryInfo[0];
			}
			libraryInfoList = new LibraryInfo[rowCount];
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"select library_name, owner, annotation, current_version, current_version_datetime, " +
					"last_project, is_special_shipped from lib_library " + whereClause );
			
			int index = 0;
			while ( result.next() ) {
				libraryInfoList[index] = new LibraryInfo(result.getString("library_name"),
						result.getString("owner"),
						result.getString("annotation"),
						result.getInt("current_version"),
						result.getTimestamp("current_version_datetime"),
										 result.getString("last_project"),
										 result.getBoolean("is_special_shipped"));
				index++;
			}
			
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if ( result != null ){
				result.close();
			}
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
		return libraryInfoList;
	}

	/**
	 * Gets a library without attaching it to a project based
	 * on its name and owner.
	 *
	 * @param libraryName The name of the library to get
	 * @param owner The owner of the library to get
	 * @return The ProjectLibrary found
	 */
	public ProjectLibrary getLibraryJP(String libraryName, String owner) 
				throws SQLException {
		ProjectLibrary library = null;
		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			// This always reads the Japanese tables, whatever the stored language. It returns null
			// when no row matches the name and owner, and the connection is still closed.
			library = getRawLibraryJP(sqlConnection, libraryName, owner);
			if (library == null) {
				return library;
			}
			
		} finally {
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
		return library;
	}
	
	
	/**
	 * Gets a library without attaching it to a project based
	 * on its name and owner.
	 *
	 * @param libraryName The name of the library to get
	 * @param owner The owner of the library to get
	 * @return The ProjectLibrary found
	 */
	public ProjectLibrary getLibrary(String libraryName, String owner) 
				throws SQLException {
		ProjectLibrary library = null;
		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			// This returns null when no row matches. The library comes back with no project
			// attached.
			library = getRawLibrary(sqlConnection, libraryName, owner);
			if (library == null) {
				return library;
			}
			
		} finally {
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
		return library;
	}
	

	/**
	 * Returns whether a library is a shipped library.
	 *
	 * @param libraryName The name of the library to check
	 * @param owner The owner of the library to check
	 * @return true if the library is marked as shipped
	 */
	public boolean isShippedLibrary(String libraryName, String owner) 
				throws SQLException {
		Connection sqlConnection = connectionManager.getDBConnection();
		try {
			if (!isRawShippedLibrary(sqlConnection, libraryName, owner)) {
				return false;
			}
		} finally {
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
		return true;
	}
		
	/**
	 * Marks or unmarks a library as a shipped library.
	 *
	 * @param libraryName The name of the library to change
	 * @param owner The owner of the library to change
	 * @param value Whether the library is shipped
	 */
	public void setAsShippedLibrary(String libraryName, String owner, boolean value) 
				throws SQLException {
		Connection sqlConnection = connectionManager.getDBConnection();
		try {
			setShippedLibrary(sqlConnection, libraryName, owner, value);
			
		} finally {
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
	}
		
	
	/**
	 * Gets a library and assigns it to a project based
	 * on its name and owner.
	 *
	 * @param project The project to add library to
	 * @param libraryName The library name to get
	 * @param owner The owner of the library to get
	 * @return The ProjectLibrary found
	 */
	public ProjectLibrary getLibrary(Project project, String libraryName, String owner) 
				throws SQLException {
		ProjectLibrary library = null;
		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			library = getRawLibrary(sqlConnection, libraryName, owner);
			if (library == null) {
				return library;
			}
			// A freshly loaded library starts unmodified with internal status 0. A null project
			// leaves it detached and not added to any list.
			library.setProject(project);
			library.setModified(false);
			library.setInternalStatus(0);
			// Non-shipped libraries are inserted at index 0, so the latest one loaded comes first.
			// Shipped libraries are appended after all others.
			if (project != null) {
				// shipped libraries go to bottom, others at top of libraries
				if ( library.isSpecialShipped() ) {
					project.getLibraries().add(library);
				}
				else {
					project.getLibraries().add(0, library);
				}
			}
		} finally {
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
		return library;
	}
	
	/**
	 * Saves a library. If it already exists, delete it
	 * from the database first.
	 *
	 * @param library The ProjectLibrary to save
	 */
	public void saveLibrary(ProjectLibrary library) 
				throws SQLException {
		// The existence lookup runs before auto-commit is turned off, so it is not part of the
		// transaction below.
		Connection sqlConnection = connectionManager.getDBConnection();
		
		// Look up existing library record
  	    LibraryInfo libraryInfo =
  	    	getSpecificLibraryInfo(sqlConnection, library.getLibraryName(), library.getLibraryOwner());
  	    
		try {
 	  		Timestamp dateTime = null;
		      
			// With auto-commit off, the deletes and all inserts commit together or are rolled back
			// together. A failed save leaves the previous copy in place.
			sqlConnection.setAutoCommit(false);
	
			int version;
			
			// If library already exists, delete it from tables
			if (libraryInfo != null) {
				String libraryName = library.getLibraryName();
				String owner = library.getLibraryOwner();
		        
				// A save is a full replace, not an update. Every row of the library, including its
				// version rows, is deleted and then rewritten, so exactly one lib_library_versions
				// row remains afterwards.
				deleteLibraryFromAllTablesExceptVersions(sqlConnection, libraryName, owner);
				deleteLibraryFromTable(
							sqlConnection, libraryName, owner, "lib_library_versions" );
				
				// Fetch version of that library to use
				version = libraryInfo.getCurrentVersion();
			}
			else {
				// A library with no lib_library row gets VERSION. An existing one keeps its stored
				// current_version, so saving never changes the version number.
				version = VERSION;
			}
			
			// The save time is truncated to whole seconds. For example, 12:00:05.734 is stored as
			// 12:00:05.000. Loaded libraries are truncated the same way, so getLibraryStatus
			// compares equal times as equal.
			dateTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
			dateTime.setNanos(0);
			
			// Assign version and date
			insertLibrary(sqlConnection, library, version, dateTime, null);
			// The library row and its version row get the same version and datetime, so the two
			// tables agree.
			insertLibraryVersion(sqlConnection, library, version, dateTime);
			// The in-memory library is brought in line with what was written: the version, the
			// truncated datetime, and an unmodified state.
			library.setInternalStatus(0);
			library.setLibraryVersion(version);
			library.setLibraryDateTime(dateTime);
			library.setModified(false);
			sqlConnection.commit();
			
		} catch (SQLException e) {
			// The rollback also undoes the deletes, so the previously stored copy survives.
			sqlConnection.rollback();
			throw e;
			
		} finally {
			// Auto-commit is restored before the connection is closed. After a rollback there is
			// nothing left for this call to commit.
			sqlConnection.setAutoCommit(true);
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
	}

	/**
	 * Inserts a shipped library. If it already exists, delete it
	 * from the database first.
	 *
	 * @param library The ProjectLibrary to save
	 */
	public void insertShippedLibrary(ProjectLibrary library) 
				throws SQLException {
		// The existence check looks for the blank-owner record. The delete below uses the
		// library's own owner.
		Connection sqlConnection = connectionManager.getDBConnection();
		
		// Look up existing shipped library record
  	    LibraryInfo libraryInfo =
  	    	getSpecificLibraryInfo(sqlConnection, library.getLibraryName(), "");
  	    
		try {
 	  		Timestamp dateTime = null;
		      
			sqlConnection.setAutoCommit(false);
	
			int version;
			
			// If library already exists, delete it from tables
			if (libraryInfo != null) {
				String libraryName = library.getLibraryName();
				String owner = library.getLibraryOwner();
		        
				deleteLibraryFromAllTablesExceptVersions(sqlConnection, libraryName, owner);
				deleteLibraryFromTable(
							sqlConnection, libraryName, owner, "lib_library_versions" );
				
				version = libraryInfo.getCurrentVersion();
			}
			else {
				version = VERSION;
			}
			
			dateTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
			dateTime.setNanos(0);
			
			// Keep the shipped library's own version and date
			insertLibrary(sqlConnection, library, library.getLibraryVersion(), 
					library.getLibraryDateTime(), "(SPSS Install)");
			insertLibraryVersion(sqlConnection, library, library.getLibraryVersion(), 
					library.getLibraryDateTime());
			// Unlike saveLibrary, the internal status, version and datetime of the in-memory
			// library are left as they were.
			library.setModified(false);
			sqlConnection.commit();
			
		} catch (SQLException e) {
			sqlConnection.rollback();
			throw e;
			
		} finally {
			sqlConnection.setAutoCommit(true);
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
	}

	/**
	 * Deletes a library from the database.
	 *
	 * @param libraryName The name of the library to delete
	 * @param owner The owner of the library to delete
	 */
	public void deleteLibrary(String libraryName, String owner) 
				throws SQLException {
		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			sqlConnection.setAutoCommit(false);
			// Removing a name and owner that do not exist affects no rows and still commits.
			deleteLibraryFromAllTablesExceptVersions(sqlConnection, libraryName, owner);
			deleteLibraryFromTable(
						sqlConnection, libraryName, owner, "lib_library_versions" );
			
			sqlConnection.commit();
			
		} catch (SQLException e) {
			sqlConnection.rollback();
			throw e;
			
		} finally {
			sqlConnection.setAutoCommit(true);
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
	}
	
	/**
	 * Renames a library.
	 *
	 * @param libraryName The current name of the library
	 * @param owner The owner of the library to rename
	 * @param newName The new name of the library
	 */
	public void renameLibrary(String libraryName, String owner, String newName) 
				throws SQLException {
		Connection sqlConnection = connectionManager.getDBConnection();
		
		try {
			// Get library record
			LibraryInfo libraryInfo = 
						getSpecificLibraryInfo(sqlConnection, libraryName, owner);
			// The assertion only runs when assertions are enabled. Otherwise a missing library
			// renames nothing and commits. Callers must make sure newName is not already used by
			// this owner.
			assert (libraryInfo != null) : "library not found in renameLibrary";
			
			// Save new name in db
			sqlConnection.setAutoCommit(false);
			// The rename covers lib_library_versions too, so version history follows the new name.
			renameLibraryInAllTables(sqlConnection, libraryName, owner, newName);
			sqlConnection.commit();
			
		} catch (SQLException e) {
			sqlConnection.rollback();
			throw e;
			
		} finally {
			sqlConnection.setAutoCommit(true);
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
	}

	/**
	 * Get the status enum for a library in a project.
	 *
	 * @param libraryName Name of the library to get status for
	 * @param owner The owner of the library to get status for
	 * @param localVersion The library version in the project
	 * @param localDatetime The library datetime in the project
	 * @param modifiedLocally Whether the library has been modified locally in the project
	 * @return Status of the library as represented by an enum
	 */
	public int getLibraryStatus(String libraryName, String owner, int localVersion,
			                       Timestamp localDatetime, boolean modifiedLocally) 
				throws SQLException {
		Statement stmt = null;
		ResultSet result = null;
		int sharedLibraryVersion = 0;
		Timestamp sharedDatetime= null;

		// the Local Library is never shared
		if (libraryName.equalsIgnoreCase("Local Library")){
			return LibraryStatus.NEVER_BEEN_SHARED;
		}

		// "Local Library" in any case returns before any connection is opened.
		Connection sqlConnection = connectionManager.getDBConnection();
		
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { libraryName, owner };
	  	    String whereClause = createWhereClause(columnNames, values);
	  	    int rowCount = getRowCount(sqlConnection, "lib_library", whereClause);
	  	    
	  	    // A library with no shared record is reported as never shared.
	  	    if (rowCount == 0) {
	  		    return LibraryStatus.NEVER_BEEN_SHARED; 
	  	    }
	  	    
	  	    assert rowCount == 1 : "More than one row for getLibraryStatus";

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
				"select current_version, current_version_datetime from lib_library "
				+ whereClause);
			
   	  	    result.next();
 			sharedLibraryVersion = result.getInt("current_version");
			sharedDatetime = result.getTimestamp("current_version_datetime");
			
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}

		// The comparison runs after the connection is closed; only the two fetched values are
		// needed.
		int cmp = 0;
		// Both timestamps are compared in milliseconds, so localDatetime must not be null. It must
		// also be truncated to whole seconds like the stored value, or a copy of the same save
		// looks newer than the shared one.
		if (localDatetime.getTime() > sharedDatetime.getTime()) {
			cmp = 1;
		}
		else if (localDatetime.getTime() < sharedDatetime.getTime()) {
			cmp = -1;
		}
		
		// The outcomes are: same time and unmodified gives UP_TO_DATE, and same time but modified
		// gives PROJECT_IS_NEWER. Older and unmodified gives SHARED_IS_NEWER, and older and
		// modified gives OUT_OF_SYNC. A newer local time gives PROJECT_IS_NEWER. For example,
		// local 10:00:00 against shared 10:05:00, unmodified, gives SHARED_IS_NEWER.
		if (cmp == 0) {
			if (modifiedLocally) {
				return LibraryStatus.PROJECT_IS_NEWER;
			}
			else {
				return LibraryStatus.UP_TO_DATE;
			}
		}
		else if (cmp < 0) {
			if (modifiedLocally) {
				return LibraryStatus.OUT_OF_SYNC;
			}
			else {
				return LibraryStatus.SHARED_IS_NEWER;
			}
		} 
		else {
			// A local copy with a later datetime counts as newer, whether or not it is marked
			// modified.
			assert cmp > 0;
			return LibraryStatus.PROJECT_IS_NEWER;
		}
	}

	/**
	 * Get version for a library.
	 *
	 * @param libraryName Name of the library to get version for
	 */
	public int getLibraryVersion(String libraryName) 
				throws SQLException {
		Statement stmt = null;
		ResultSet result = null;
		int version = -1;
		// The owner is always blank, so this reads the shipped copy's version.
		String owner = "";

		Connection sqlConnection = connectionManager.getDBConnection();
		
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { libraryName, owner };
	  	    String whereClause = createWhereClause(columnNames, values);
	  	    int rowCount = getRowCount(sqlConnection, "lib_library", whereClause);
	  	    
	  	    // With no shipped copy this returns NEVER_BEEN_SHARED, which is 0, as the version.
	  	    if (rowCount == 0) {
	  		    return LibraryStatus.NEVER_BEEN_SHARED; 
	  	    }
	  	    
	  	    assert rowCount == 1 : "More than one row for getLibraryStatus";

			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
				"select current_version from lib_library " + whereClause );
			
   	  	    result.next();
 			version = result.getInt("current_version");
			
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
		return version;
	}

	
	/**
	 * Recreates a library for the given owner from the shipped version
	 * (stored with a blank owner). Does nothing further if no shipped
	 * version exists.
	 *
	 * @param libraryName Name of library to recreate shipped version for.
	 * @param owner The owner to recreate the library for.
	 */
	public void recreateShippedLibrary(String libraryName, String owner) 
				throws SQLException {
		
		Connection sqlConnection = connectionManager.getDBConnection();
		
		try {
	  		Timestamp dateTime = null;
		      
			sqlConnection.setAutoCommit(false);
	
			int version;
			
			// Look up existing library record
		  	LibraryInfo libraryInfo =
		  	            getSpecificLibraryInfo(sqlConnection, libraryName, owner);
	
			// If library already exists, delete it from tables
			if (libraryInfo != null) {
				// Only the non-version tables are cleared. The owner's lib_library_versions rows
				// are kept, and insertLibraryVersion below adds another row for the same name and
				// owner.
				deleteLibraryFromAllTablesExceptVersions(sqlConnection, libraryName, owner);
	            // An existing copy keeps its current_version, with the shipped copy's datetime. A
	            // library the owner never had gets VERSION.
	            version = libraryInfo.getCurrentVersion();
	        }
		    else {
		        version = VERSION;
		    }
			
  	        // The shipped copy is read through getRawLibrary on this same connection. Auto-commit
  	        // is already off here, so getRawLibrary does not commit; its reads join this
  	        // transaction.
  	        ProjectLibrary library = getRawLibrary(sqlConnection, libraryName, "");
			if (library == null) {
				// Returning here still runs the finally block, and under JDBC setAutoCommit(true)
				// commits an open transaction. So the owner's rows deleted above stay deleted when
				// no blank-owner copy exists.
				return;
			}
	        
			assert library != null : "Library null in recreateShippedLibrary";
			// Child objects built by getRawLibrary refer back to this same library object, and the
			// insert helpers take the owner from getLibrary(). Changing the owner here therefore
			// re-keys every child row written below.
			library.setLibraryOwner(owner);

			// attach a bogus project to library
			Project bogusProject = new Project("",  owner, "", 0,
					new Timestamp(Calendar.getInstance().getTimeInMillis()), 
                    "" ,  "" , Color.BLACK.getRGB(), 0, "None", "English", false, false, false );

			
			// The library is given a placeholder project owned by owner, with blank name fields
			// and the current time.
			library.setProject(bogusProject);
	        
			// last_project is set to the translated install marker rather than the library's own
			// last project.
			insertLibrary(sqlConnection, library, version, library.getLibraryDateTime(),
	                      Translator.translate("(SPSSInstall)"));
			insertLibraryVersion(sqlConnection, library, version, library.getLibraryDateTime());
		      
		    sqlConnection.commit();
		    
		} catch (SQLException e) {
		    sqlConnection.rollback();
		    throw e;
		    
		} finally {
		    sqlConnection.setAutoCommit(true);
		    if ( sqlConnection != null ) {
		        sqlConnection.close();
		    }
		}
	}
	
	
	/**
	 * Publishes a library as a special shipped library. It is saved as
	 * shipped for its owner and again for the blank owner, deleting any
	 * existing copies first.
	 *
	 * @param project The current loaded project
	 * @param libraryName The library to share
	 * @return 1 if the library is not in the project, else 0
	 */
	public int publishAsSpecialShippedLibrary(Project project, String libraryName) 
				throws SQLException {
	    
		// Check if library to publish can be found in project
		ProjectLibrary libraryToPublish = findLibrary(project, libraryName);
		// 1 means the name is not in the project; nothing is changed then.
		if (libraryToPublish == null) {
			return 1;
		}
		String owner;
		
		// Save owner of library to publish, since it will be changed
		owner = libraryToPublish.getLibraryOwner();
		
		// Delete library from actual user
		deleteLibrary(libraryName, owner );
		
		// Ship version using actual user
		libraryToPublish.setSpecialShipped(true);
		// Each deleteLibrary and saveLibrary call commits on its own, so a failure in a later step
		// leaves the earlier steps committed. The owner's copy was just deleted, so saveLibrary
		// finds no record and both copies get version VERSION.
		saveLibrary(libraryToPublish);
		
		// Delete library from blank user - has to be done in case pattern library is
		// being shipped over an existing shipped version
		deleteLibrary(libraryName, "" );
		
		// Set it so you can save it with blank user according to rules of saveLibrary
		libraryToPublish.setSpecialShipped(true);
		// The same object held in the project is left with a blank owner and the shipped flag set
		// after this call. The child rows saved next carry the blank owner because they take it
		// from this object.
		libraryToPublish.setLibraryOwner("" );
		
		saveLibrary(libraryToPublish);
	    return 0;
	}
	
	/**
	 * Gets a library pattern file from the database.
	 *
	 * @param libraryName The name of the library to get related pattern files
	 * @param libraryOwner The owner of the library to get related pattern files
	 * @param type type of pattern file to get
	 * @return pattern text from the database
	 */
	public String getLibraryPatternText(String libraryName, String libraryOwner, short type) 
				throws SQLException {
		String text = null;
		Statement stmt = null;
		ResultSet result = null;
		Connection sqlConnection = connectionManager.getDBConnection();

		try {
			String[] columnNames = { "library_name", "owner", "pattern_type" };
			// The short type is turned into text for the where clause.
			String[] values = { libraryName, libraryOwner, "" + type };
	  	    String whereClause = createWhereClause(columnNames, values);
			int rowCount = getRowCount(sqlConnection, "lib_pattern", whereClause);
			
			if (rowCount != 0) {
				stmt = sqlConnection.createStatement();
				result = stmt.executeQuery("SELECT file_data FROM lib_pattern " + whereClause);
				// Only the first matching row is used. The result is null when no row exists.
				if (result.next()) {
					text = new String(result.getString("file_data"));
				}
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
			if (sqlConnection != null) {
				sqlConnection.close();
			}
		}
		return text;
	}

	/******************************* Private Methods *******************************/

	/**
	 * Searches project for library.
	 *
	 * @param project Project to search
	 * @param libraryName Library name to search for
	 * @return ProjectLibrary if found, else null
	 */
	private ProjectLibrary findLibrary(Project project, String libraryName) {
		
		int libraryCount = project.getLibraryCount();
		Vector libraries = project.getLibraries();
	
		for (int libraryIndex = 0; libraryIndex < libraryCount; libraryIndex++) {
			ProjectLibrary library = (ProjectLibrary)libraries.get(libraryIndex);
			// Matching is by exact, case-sensitive name, and the owner is ignored. The first
			// library in project order wins.
			if (library.getLibraryName().equals(libraryName)) {
				return library;
			}
		}
		return null;
	}

	/**
	 * Gets LibraryInfo record from library table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param libraryName The library name to get info on
	 * @param owner The owner
	 * @return The LibraryInfo record
	 */
	private LibraryInfo getSpecificLibraryInfo(Connection sqlConnection,
											   String libraryName,
											   String owner)
                        		throws SQLException {
		LibraryInfo libraryInfo = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { libraryName, owner };
	  	    String whereClause = createWhereClause(columnNames, values);
	  	    int rowCount = getRowCount(sqlConnection, "lib_library", whereClause);
	  	    
	  	    // This returns null when there is no record; the caller's connection is left open.
	  	    if (rowCount == 0) {
	  		    return libraryInfo; 
	  	    }
	  	    
	  	    // A name and owner pair is expected to match at most one lib_library row.
	  	    assert rowCount == 1 : "More than one row for getSpecificLibraryInfo";
	  	    
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"select library_name, owner, annotation, current_version, current_version_datetime, last_project,is_special_shipped " +
					" from lib_library " + whereClause );
	  	    result.next();
					
 			libraryInfo = new LibraryInfo(result.getString("library_name"),
					result.getString("owner"),
					result.getString("annotation"),
					result.getInt("current_version"),
					result.getTimestamp("current_version_datetime"),
					result.getString("last_project"),
					result.getBoolean("is_special_shipped"));
			
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if ( result != null ) {
				result.close();
			}
		}
		return libraryInfo;
	}
	

	/**
	 * read out library from tables.
	 *      ------------------ J P  V E R S I O N -------------------
	 * @param sqlConnection The database connection used to retrieve from tables.
	 * @param libraryName The library name to retrieve.
	 * @param owner The owner of the library to retrieve.
	 * @return The retrieved library.
	 */
	private ProjectLibrary getRawLibraryJP(Connection sqlConnection, String libraryName, 
			                        String owner) throws SQLException {
		ProjectLibrary library = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { libraryName, owner };
	  	    String whereClause = createWhereClause(columnNames, values);
	  	    int rowCount = getRowCount(sqlConnection, "lib_library", whereClause);
	  	    
	  	    if (rowCount == 0) {
	  		   return library;	
	  	    }
	  	    assert rowCount == 1 : "rowCount > 1 for getLibrary";
	  	    
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"SELECT library_name, owner, annotation, current_version, current_version_datetime, last_project, is_special_shipped, language " +
			        "FROM lib_library " + whereClause );
	  	    
	  	    result.next();
	  	    // The datetime is copied and truncated to whole seconds, the same as at save time.
	  	    Timestamp libraryDate = new Timestamp(result.getTimestamp("current_version_datetime").getTime());
	  	    libraryDate.setNanos(0);
 			library =
				new ProjectLibrary(
					    null, result.getString("library_name"), result.getString("owner"),
		                result.getInt("current_version"), libraryDate,
		                result.getString("annotation"), true, false,
		                result.getBoolean("is_special_shipped"), result.getString("last_project"),
		                result.getString("language") );
			
 			// The JP type list loads first because terms and synonyms resolve type names through
 			// the type map.
 			library.getTypeList().addAll(getJPTypeList(sqlConnection, library, null));
 			library.setExcludeList(getJPExcludeList(sqlConnection, library));
	        
			library.setTermList(getJPTermList(sqlConnection, library));
	  	    
			library.setSynonymList(getJPSynonymList(sqlConnection, library));
	        
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return library;
	}
	
	/**
	 * Gets a version of the library from the db stripped
	 * of any project-specific info - datetime, version, assignTo to project.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param libraryName The library name to get info on
	 * @param owner The owner
	 * @return The retrieved library
	 */
	private ProjectLibrary getRawLibrary(Connection sqlConnection, String libraryName, String owner)
				throws SQLException {
		ProjectLibrary library = null;
		Statement stmt = null;
		ResultSet result = null;
		boolean setAutoCommit = false;
			
		// When the caller left auto-commit on, the reads below are grouped into one transaction,
		// committed at the end. When the caller already turned it off, the reads join the caller's
		// transaction and nothing is committed here.
		if ( sqlConnection.getAutoCommit() ) {
			sqlConnection.setAutoCommit(false);
			setAutoCommit = true;
		}	
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { libraryName, owner };
	  	    String whereClause = createWhereClause(columnNames, values);
	  	    int rowCount = getRowCount(sqlConnection, "lib_library", whereClause);
	  	    
	  	    if (rowCount == 0) {
	  		   return library;	
	  	    }
	  	    assert rowCount == 1 : "rowCount > 1 for getLibrary";
	  	    
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"SELECT library_name, owner, annotation, current_version, current_version_datetime, last_project, is_special_shipped, language " +
			        "FROM lib_library " + whereClause );
	  	    
	  	    result.next();
	  	    Timestamp libraryDate = new Timestamp(result.getTimestamp("current_version_datetime").getTime());
	  	    libraryDate.setNanos(0);
 			library =
				new ProjectLibrary(
					    null, result.getString("library_name"), result.getString("owner"),
		                result.getInt("current_version"), libraryDate,
		                result.getString("annotation"), true, false,
		                result.getBoolean("is_special_shipped"), result.getString("last_project"),
	                    result.getString("language") );

            // The language column picks the table family: "japanese" in any case reads the
            // lib_jp_* tables. insertLibrary uses the same test, so a library reloads from the
            // tables it was saved to.
            if ( !library.getLanguage().equalsIgnoreCase("japanese") ) {
                // Types must load before terms and excludes, because both resolve type_name
                // through the type map that getTypeList fills.
                library.setTypeList(getTypeList(sqlConnection, library, null));
                library.setTermList(getTermList(sqlConnection, library));
                library.setExcludeList(getExcludeList(sqlConnection, library));
                library.setPatternList(getPatternList(sqlConnection, library));
                library.setSynonymList(getSynonymList(sqlConnection, library));
                library.setSuffixList(getSuffixList(sqlConnection, library));
                library.setLibraryPatterns(getLibraryPatterns(sqlConnection, library));
            }
            else{
                // This appends to the existing type list. getJPTypeList skips names already
                // present in the type map, so types the library already holds win over stored
                // rows.
                library.getTypeList().addAll(getJPTypeList(sqlConnection, library, null));
                library.setExcludeList(getJPExcludeList(sqlConnection, library));
                library.setTermList(getJPTermList(sqlConnection, library));
                library.setSynonymList(getJPSynonymList(sqlConnection, library));
            }
	        
			// This commits and restores auto-commit only when this method turned it off above.
			if ( setAutoCommit ) {
				sqlConnection.commit();
				sqlConnection.setAutoCommit(true);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return library;
	}
	
	/**
	 * Returns if a library is a shipped library
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param libraryName The library name to get info on
	 * @param owner The owner
	 * @return isShipped
	 */
	private boolean isRawShippedLibrary(Connection sqlConnection, String libraryName, String owner)
				throws SQLException {
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { libraryName, owner };
	  	    String whereClause = createWhereClause(columnNames, values);
	  	    // This is true only when a row exists for this name and owner with the shipped flag
	  	    // set to 1.
	  	    whereClause += " and is_special_shipped = 1 ";
	  	    int rowCount = getRowCount(sqlConnection, "lib_library", whereClause);
	  	    
	  	    if (rowCount == 0) {
	  		   return false;	
	  	    }
	  	   
	 		return true;
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}
	
	/**
	 * Gets types from library_types table
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library to get types for
	 * @param parent The parent type or null if the top
	 * @return The vector of types, also registered in the library's type map
	 */
	private Vector<ProjType> getTypeList(Connection sqlConnection, ProjectLibrary library, ProjType parent) 
				throws SQLException {
		Vector<ProjType> typeList = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
		    String[] columnNames = { "library_name", "owner" };
		    String[] values = { library.getLibraryName(), library.getLibraryOwner() };
			String whereClause = createWhereClause(columnNames, values);
			typeList = new Vector(0);
			
			stmt = sqlConnection.createStatement();
			// Only a flat list is built: parent_type_name is not selected, and
			// match_type_restriction is selected but not passed on. The where clause is joined
			// straight to ORDER BY, so this relies on createWhereClause ending with whitespace.
			result = stmt.executeQuery(
					"SELECT type_name, do_inflected, annotation, match_type_restriction, " +
					"match_type_string, use_parent_color, color, is_selected " +
					"FROM lib_types " + whereClause + "ORDER BY order_index");
	
			ProjType tempType;
			while (result.next()) {
				tempType = new ProjType(result.getString("type_name"), library, 
						result.getBoolean("do_inflected"), result.getString("annotation"), 
						result.getBoolean("is_selected"),
						result.getString("match_type_string"), 
				 		result.getBoolean("use_parent_color"), result.getInt("color"));
				typeList.add(tempType);
				// The type map is keyed by type_name. A second row with the same name replaces the
				// first in the map but stays in the list.
				library.getTypeMap().put(result.getString("type_name"), tempType);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return typeList;
	}
	
	/**
	 * Gets terms from library_terms table
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library containing types to get term by type from
	 * @return The vector containing all terms
	 */
	private Vector getTermList(Connection sqlConnection, ProjectLibrary library) 
				throws SQLException {
		Vector termList = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { library.getLibraryName(), library.getLibraryOwner() };
			String whereClause = createWhereClause(columnNames, values);
			int rowCount = getRowCount(sqlConnection, "lib_terms", whereClause);
			if (rowCount == 0) {
				return new Vector();
			}
			termList = new Vector(rowCount);
			
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"SELECT term, type_name, match_type_string, is_forced, is_negated, is_inflected " +
					"FROM lib_terms " + whereClause );
	
			ProjType tempType;
			while (result.next()) {
				// Terms depend on getTypeList having filled the type map. An unknown type_name
				// gives a null type when assertions are disabled.
				tempType = (ProjType)
						library.getTypeMap().get(result.getString("type_name"));
				assert tempType != null : "No type for this term";
				termList.add(new ProjTerm(result.getString("term"), library, 
						tempType, result.getString("match_type_string"), 
						result.getBoolean("is_forced"), result.getBoolean("is_negated"),
						result.getBoolean("is_inflected")));
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return termList;
	}

	/**
	 * Gets excludes from lib_excludes table
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library to get exclude lists for
	 * @return The exclude vector for the library
	 */
	private Vector getExcludeList(Connection sqlConnection, ProjectLibrary library) 
				throws SQLException {
		Vector excludeList = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { library.getLibraryName(), library.getLibraryOwner() };
			String whereClause = createWhereClause(columnNames, values);
			int rowCount = getRowCount(sqlConnection, "lib_excludes", whereClause);
			if (rowCount == 0) {
				return new Vector();
			}
			excludeList = new Vector(rowCount);
			
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"SELECT dictionary_item_type, term_type_name " +
					"FROM lib_excludes " + whereClause );
			
			while (result.next()) {
				// Codes 0 and 1 match those written by insertExcludes. Any other value is skipped
				// when assertions are disabled.
				switch (result.getInt("dictionary_item_type")) {
					case 0: // excluded term
						excludeList.add(new ProjExcludeTerm(library, 
										result.getString("term_type_name"), true));
						break;
		
					case 1: // excluded type
						// An excluded type is resolved through the type map, so types must already
						// be loaded. A name not in the map gives an exclude with a null type.
						ProjType tempType = (ProjType) 
								library.getTypeMap().get(result.getString("term_type_name"));
						excludeList.add(new ProjExcludeType(library, tempType, true));
						break;
		
					default:
						assert (false) : "unknown ExcludeKind";
	
				}
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return excludeList;
	}
	
	/**
	 * Gets patterns from lib_patterns table
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library to get patterns for
	 * @return The pattern vector for the library
	 */
	private Vector getPatternList(Connection sqlConnection, ProjectLibrary library) 
				throws SQLException {
		Vector patternList = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { library.getLibraryName(), library.getLibraryOwner() };
			String whereClause = createWhereClause(columnNames, values);
			int rowCount = getRowCount(sqlConnection, "lib_patterns", whereClause);
			if (rowCount == 0) {
				return new Vector();
			}
			patternList = new Vector(rowCount);
			
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"SELECT pattern_name, type_name, is_ordered, annotation, output_pattern " +
					"FROM lib_patterns " + whereClause );
	
			ProjPattern tempProjPattern;
			while (result.next()) {
				tempProjPattern = new ProjPattern(result.getString("pattern_name"), library,
						     result.getString("type_name"), result.getBoolean("is_ordered"),
						     true, result.getString("annotation"), 
						     result.getString("output_pattern") );
				patternList.add(tempProjPattern);
  				// Components are read while the outer result set is still open on the same
  				// connection, so the driver must allow several open result sets per connection.
  				tempProjPattern.setComponents(getPatternComponents(
  					sqlConnection, tempProjPattern));
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return patternList;
	}

  	/**
  	 * Gets pattern components from lib_pattern_components table.
  	 *
  	 * @param sqlConnection The database connection used to retrieve from tables
  	 * @param pattern The pattern whose components will be gotten for
  	 * @return The array of components for a pattern
  	 */
  	private ProjPatternComponent[] getPatternComponents(Connection sqlConnection, 
  									ProjPattern pattern) 
  				throws SQLException {
  		ProjPatternComponent[] patternComponentList = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			String[] columnNames = { "library_name", "owner", "pattern_name" };
			String[] values = { pattern.getLibrary().getLibraryName(), 
			 					pattern.getLibrary().getLibraryOwner(), 
			 					pattern.getPatternName(),
			 					};
	  	    String whereClause = createWhereClause(columnNames, values);
	  	    int rowCount = getRowCount(sqlConnection, "lib_pattern_components", whereClause);
	  	    if (rowCount == 0) {
	  		    return new ProjPatternComponent[0];
	  	    }
	  	    
	  	    patternComponentList = new ProjPatternComponent[rowCount];
	  	    
		    stmt = sqlConnection.createStatement();
		    // Components come back in pattern_component_index order, so the array matches the
		    // order insertPatternComponents wrote. The array is sized from the count taken with
		    // the same where clause.
		    result = stmt.executeQuery(
					"SELECT pattern_component_type, pattern_component_text, role " +
					"FROM lib_pattern_components " + whereClause + "ORDER BY pattern_component_index");
		    
		    int index = 0;
	  	    while (result.next()) {
	  		    int patternComponentKind = result.getInt("pattern_component_type");
	  		    switch (patternComponentKind) {
					case 0: // type component
						patternComponentList[index] = new ProjPatternTypeComponent(
									result.getString("pattern_component_text"),
									result.getString("role"));
						break;
					case 1: // expression component
						patternComponentList[index] = new ProjPatternExpressionComponent(
									result.getString("pattern_component_text"),
									result.getString("role"));
						break;
					case 2: // gap component
						patternComponentList[index] = new ProjPatternGapComponent(
									result.getString("pattern_component_text"),
									result.getString("role"));
						break;
					default:
						assert ( false ) : "Unknown patternComponentKind";
					
	  		    }
	  		    // The index advances even for an unknown kind, so with assertions disabled that
	  		    // slot stays null.
	  		    index++;
	  	    }
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
	  	return patternComponentList;
	}
	
	/**
	 * Gets synonyms from lib_substitution_targets table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library whose synonyms will be gotten
	 * @return Vector of synonyms
	 */
	private Vector getSynonymList(Connection sqlConnection, ProjectLibrary library) 
				throws SQLException {
		Vector synonymList = null;
		Statement stmt = null;
		ResultSet result = null;
	
		String[] columnNames = { "library_name", "owner" };
		String[] values = { library.getLibraryName(), library.getLibraryOwner() };
		String whereClause = createWhereClause(columnNames, values);
		synonymList = new Vector();
		
		stmt = sqlConnection.createStatement();
		result = stmt.executeQuery(
				"SELECT target FROM lib_substitution_targets " + whereClause);

		ProjSynonym tempProjSynonym;
		while (result.next()) {
			tempProjSynonym = new ProjSynonym(result.getString("target"), library, true);
			// Each target's sources are read by a nested query while this result set is still
			// open.
			tempProjSynonym.setSynonyms( getSynonyms(sqlConnection, tempProjSynonym) );
			synonymList.add(tempProjSynonym);
		}
		return synonymList;
	}

	/**
	 * Gets sources from lib_substitution_sources table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param synonym The synonym whose sources will be gotten
	 * @return The array of sources
	 */
	private String[] getSynonyms(Connection sqlConnection, ProjSynonym synonym) 
				throws SQLException {
		ArrayList list = new ArrayList();
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			String[] columnNames = { "library_name", "owner", "target" };
			String[] values = { synonym.getLibrary().getLibraryName(), 
								synonym.getLibrary().getLibraryOwner(), 
								synonym.getTargetName() };
	  	    String whereClause = createWhereClause(columnNames, values);
	
		    stmt = sqlConnection.createStatement();
		    // With JDBC escape processing off, brace sequences inside the inlined target value
		    // reach the database as written instead of being rewritten by the driver.
		    stmt.setEscapeProcessing(false);
	  	    result = stmt.executeQuery(
			  			"SELECT source FROM lib_substitution_sources " + whereClause );
	  	    
	  	    while (result.next()) {
				String source = result.getString("source");
				// Null and empty sources are dropped, so the returned array may be shorter than
				// the row count.
				if (source == null || source.length() == 0) {
					continue;
				}
		  		list.add(source);
	  	    }
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
	  	return (String[])list.toArray( new String[list.size()] );
	}

	/**
	 * Gets suffixes from lib_suffixes table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library whose suffixes will be gotten
	 * @return The vector of suffixes
	 */
	private Vector getSuffixList(Connection sqlConnection, ProjectLibrary library) 
				throws SQLException {
		Vector suffixList = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { library.getLibraryName(), library.getLibraryOwner() };
			String whereClause = createWhereClause(columnNames, values);
			int rowCount = getRowCount(sqlConnection, "lib_suffixes", whereClause);
			if (rowCount == 0) {
				return new Vector();
			}
			suffixList = new Vector(rowCount);
			
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT suffix FROM lib_suffixes " + whereClause  );
	  	    while (result.next()) {
		  		suffixList.add(new ProjSuffix(library, result.getString("suffix")));
	  	    }
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return suffixList;
	}
	
	/**
	 * Gets the library pattern files from the lib_pattern table, one per
	 * pattern type; a missing type gets an empty pattern.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library whose pattern files will be gotten
	 * @return The vector of pattern files
	 */
	private Vector getLibraryPatterns(Connection sqlConnection, ProjectLibrary library) 
				throws SQLException {
		Vector pattern = new Vector();
		Statement stmt = null;
		ResultSet result = null;
		// Pattern files are looked up for types 0, 1 and 2. The result always has one entry per
		// type, in type order.
		int patternTypes = 3;
		
		try {
			for (int i = 0; i < patternTypes; i++) {
				String[] columnNames = { "library_name", "owner" };
				String[] values = { library.getLibraryName(), library.getLibraryOwner() };
				String whereClause = createWhereClause(columnNames, values);
				// The "and" is appended to createWhereClause output, so this relies on that clause
				// already holding a where with at least one condition.
				whereClause += " and pattern_type = " + i;
		        
				int rowCount = getRowCount(sqlConnection, "lib_pattern", whereClause);
				if (rowCount == 0) {
					// A missing type gets an empty-text entry. For example, if only type 1 is
					// stored, the result is ["" for 0, data for 1, "" for 2].
					pattern.add(new ProjectPatterns("", library, (short)i));
				}
				else {
					stmt = sqlConnection.createStatement();
					result = stmt.executeQuery("SELECT file_data FROM lib_pattern " + whereClause  );
					if (result.next()) {
						String data = result.getString("file_data");
						// Stored file_data is passed through BackupRestoreManager.unEscapeString
						// before use.
						String data2 = BackupRestoreManager.unEscapeString(data);
						pattern.add(new ProjectPatterns(data2, library, (short)i));
					}
				}
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return pattern;
	}
	
	/**
	 * Gets types from library_jp_types table
	 *
	 * @param sqlConnection The database connection used to retrieve from tables.
	 * @param library The library to get types for.
	 * @param parent The parent type or null if the top.
	 * @return The vector of types, also registered in the library's type map; types the library
	 *         already has from the Japanese type definitions are left out.
	 */
	private Vector<ProjType> getJPTypeList(Connection sqlConnection, ProjectLibrary library, ProjType parent) 
				throws SQLException {
		Vector<ProjType> typeList = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
            String parentName = parent != null ? parent.getTypeName() : null;
            
		    String[] columnNames = { "library_name", "owner" };
		    String[] values = { library.getLibraryName(), library.getLibraryOwner() };
			String whereClause = createWhereClause(columnNames, values);
			typeList = new Vector(0);
			
			stmt = sqlConnection.createStatement();
            // SQL to get all type table values for this JP library and to order them by order_index.
			result = stmt.executeQuery(
					"SELECT type_name, annotation, order_index, " +
			                " use_parent_color, color, typeid, sense " +
			                "FROM lib_jp_types "  + whereClause + "ORDER BY order_index           ");
	
			ProjType tempType;
			while (result.next()) {
				// A type name the library already holds is not read again, and the held type is
				// kept.
				if (library.getTypeMap().containsKey(result.getString("type_name")))
					continue;
                // Create a new type.
				tempType = new ProjType(result.getString("type_name"), library, false,
						result.getString("annotation"), true, "",  
				 		result.getBoolean("use_parent_color"), result.getInt("color"));
                
                // Set the type id.
				tempType.setTypeId(result.getInt("typeid"));
                
                // Set the sense.
                tempType.setSense(result.getBoolean("sense"));
                
                // Add the type to the temporary type list of this JP library.
				typeList.add(tempType);

                // Add the type to the type map of this JP library.
				library.getTypeMap().put(result.getString("type_name"), tempType);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return typeList;
	}

	/**
	 * Gets excludes from lib_jp_excludes table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables.
	 * @param library The library to get exclude lists for.
	 * @return The exclude vector for the library.
	 */
	private Vector getJPExcludeList(Connection sqlConnection, ProjectLibrary library) 
				throws SQLException {
		Vector excludeList = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { library.getLibraryName(), library.getLibraryOwner() };
			String whereClause = createWhereClause(columnNames, values);
			int rowCount = getRowCount(sqlConnection, "lib_jp_excludes", whereClause);
			if (rowCount == 0) {
				return new Vector();
			}
			excludeList = new Vector(rowCount);
			
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"SELECT term FROM lib_jp_excludes " + whereClause );
				
			while (result.next()) {
                ProjExcludeTerm projExcludeTerm = new ProjExcludeTerm(library, result.getString("term"), true);
				excludeList.add(projExcludeTerm);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return excludeList;
	}
	
	
	/**
	 * Gets terms from lib_jp_terms table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables.
	 * @param library The library to get terms for.
	 * @return The term vector for the library.
	 */
	private Vector getJPTermList(Connection sqlConnection, ProjectLibrary library) 
				throws SQLException {
		Vector termList = null;
		Statement stmt = null;
		ResultSet result = null;
		Vector vSubs = new Vector();
		
		try {
			String[] columnNames = { "library_name", "owner" };
			String[] values = { library.getLibraryName(), library.getLibraryOwner() };
			String whereClause = createWhereClause(columnNames, values);
			int rowCount = getRowCount(sqlConnection, "lib_jp_terms", whereClause);
			if (rowCount == 0) {
				return new Vector();
			}
			termList = new Vector(rowCount);
			
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery(
					"SELECT term, kana, type_name, emotion_type_name, is_forced " +
					"FROM lib_jp_terms " + whereClause);
	
			ProjTerm projTerm;
			ProjType tempType;
			ProjType emotionType;
            ProjType emptyType = library.getEmptyType();
			while (result.next()) {
			    // Set the category type.
                tempType = (ProjType) library.getTypeMap().get(result.getString("type_name"));
				
                // Set the emotion type.
			    emotionType = (ProjType) library.getTypeMap().get(result.getString("emotion_type_name"));
				
                // The assertion fires only when assertions are enabled. Otherwise a missing
                // category or emotion type falls back to the library's empty type. insertJPTerms
                // needs both to be non-null.
                assert ( tempType != null && emotionType != null ) : "No type for this term";
				
                // If the type is null then set it to the empty type.
                if ( tempType == null ) {
					tempType = emptyType;
				}
				
                // If the emotion is null then set it to the empty type.
                if ( emotionType == null ) {
					emotionType = emptyType;
				}
				
                // Create a new term.
                projTerm = new ProjTerm(result.getString("term"), library, 
						tempType, "", false, false, false);
				
                // Set the emotion type.
                projTerm.setEmotionType(emotionType);
                
                // Set the kana.
				projTerm.setKana(result.getString("kana"));
				
                // Set if it is forced.
                projTerm.setForced(result.getBoolean("is_forced"));
				
                // Add the term to our temporary term list.
                termList.add(projTerm);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return termList;
	}

	/**
	 * Gets Synonyms from lib_jp_substitution_targets table for Japanese.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library to get synonyms for
	 * @return The synonym vector for the library
	 */
	private Vector getJPSynonymList(Connection sqlConnection, ProjectLibrary library) 
				throws SQLException {
		Vector synonymList = null;
		Statement stmt = null;
		ResultSet result = null;
	
		String[] columnNames = { "library_name", "owner" };
		String[] values = { library.getLibraryName(), library.getLibraryOwner() };
		String whereClause = createWhereClause(columnNames, values);
		synonymList = new Vector();
		
		stmt = sqlConnection.createStatement();
		result = stmt.executeQuery(
				"SELECT target, type_name " +
                "FROM lib_jp_substitution_targets " + whereClause );
			
		ProjSynonym tempProjSynonym;
		while (result.next()) {
			tempProjSynonym = new ProjSynonym(result.getString("target"), library, true);

            ProjType tempType = (ProjType) library.getTypeMap().get(result.getString("type_name"));
            assert ( tempType != null ) : "No type for this synonym";
            tempProjSynonym.setType(tempType);
            
			tempProjSynonym.setSynonyms(getJPSynonyms(sqlConnection, tempProjSynonym));
			synonymList.add(tempProjSynonym);
		}
		return synonymList;
	}

	
	/**
	 * Gets a synonym's sources from the jp substitution tables.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param synonym The synonym whose sources will be gotten
	 * @return The array of sources
	 */
	private String[] getJPSynonyms(Connection sqlConnection, ProjSynonym synonym) 
				throws SQLException {
		ArrayList list = new ArrayList();
        String[] synonyms = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			String[] columnNames = { "library_name", "owner", "target" };
			// The target is matched after ProjectAccess.removeSpecialCharacters, so source rows
			// are found only where their stored target equals the cleaned name.
			// insertJPSynonymSources stores getTargetName() unchanged.
			String[] values = { synonym.getLibrary().getLibraryName(), 
								synonym.getLibrary().getLibraryOwner(), 
								ProjectAccess.removeSpecialCharacters(synonym.getTargetName()) };
	  	    String whereClause = createWhereClause(columnNames, values);
	
		    stmt = sqlConnection.createStatement();
		    stmt.setEscapeProcessing(false);
	  	    result = stmt.executeQuery(
                        "SELECT source FROM lib_jp_substitution_sources " + whereClause);
	  	    
            int index = 0;
	  	    while (result.next()) {
				String source = result.getString("source");
				if (source == null || source.length() == 0) {
					continue;
				}
		  		list.add(source);
	  	    }
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (result != null) {
				result.close();
			}
		}
	  	return (String[])list.toArray( new String[list.size()] );
	}
	
	/**
	 * This deletes a library from all the non-versions tables.
	 * Caller would use this if library was known to exist among versions table 
	 * (else deleteLibrary will do)
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param libraryName The library name to get
	 * @param owner The owner of library to get.
	 */
	private void deleteLibraryFromAllTablesExceptVersions(Connection sqlConnection, 
	 							String libraryName, String owner) 
				throws SQLException {
		// lib_library_versions is left out so callers can decide whether version history is kept.
		// Every call runs on the caller's connection and transaction.
		deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_library" );
		deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_excludes" );
		deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_substitution_targets" );
		deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_substitution_sources" );
		deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_suffixes" );
		deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_terms" );
		deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_types" );
		deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_patterns" );
		deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_pattern_components" );
		deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_pattern" );
        
        //delete JP lists
        deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_jp_types" );
        deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_jp_excludes" );
        deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_jp_terms" );
        deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_jp_substitution_targets" );
        deleteLibraryFromTable(sqlConnection, libraryName, owner, "lib_jp_substitution_sources" );
	}

	/**
	 * This deletes a library from the given table
     *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library to delete
	 * @param owner The owner of library to delete
     * @param table The table to delete from
	 */
	private int deleteLibraryFromTable(Connection sqlConnection, 
	 					String library, String owner, String table ) 
                		throws SQLException {
		Statement stmt = null;
        String[] columnNames = { "library_name", "owner" };
        String[] values = { library, owner };
        String whereClause = createWhereClause(columnNames, values);
        String deleteClause = "delete from " + table + " ";
        int affectedCount;
        
		try {
            stmt = sqlConnection.createStatement();
        
            // This returns the number of rows removed, which is 0 when the library has no rows in
            // the table.
            affectedCount = stmt.executeUpdate( 
                    deleteClause + whereClause );
        }
        finally {
            if ( stmt != null ) {
                stmt.close();
            }
        }
        return affectedCount;
	}
	
	/**
	 * Inserts a library and its children into the db.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library to insert
	 * @param version The version of the library to store
	 * @param dateTime The datetime of the library to store
     * @param lastProject The last project to publish or null if the library's last project should be used
	 */
	private void insertLibrary(Connection sqlConnection, ProjectLibrary library, 
							   int version, Timestamp dateTime, String lastProject) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_library(library_name, owner, annotation, " +
		  	                        "current_version, current_version_datetime, last_project, is_special_shipped, language) " +
	        "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			stmt.setString(1, library.getLibraryName());
			stmt.setString(2, library.getLibraryOwner());
			stmt.setString(3, library.getLibraryAnnotation());
			stmt.setInt(4, version);
			stmt.setTimestamp(5, dateTime);  
			// A null lastProject stores the library's own last project. A non-null value replaces
			// it.
			if (lastProject == null) {
		        stmt.setString(6, library.getLastProject()); 
			} else {
		        stmt.setString(6, lastProject); 
		    }
	        stmt.setBoolean(7, library.isSpecialShipped());
	        stmt.setString(8, library.getLanguage());
			stmt.executeUpdate();
			
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}

		// Insert library records into different child tables
        if ( !library.getLanguage().equalsIgnoreCase("japanese") ) {
            // Only non-empty lists are written, so an empty list leaves its table without rows for
            // this library.
            if (library.getTypeList().size() > 0) {
                insertTypes(sqlConnection, library.getTypeList());
            }
            if (library.getTermList().size() > 0) {
                insertTerms(sqlConnection, library.getTermList());
            }
            if (library.getExcludeList().size() > 0) {
                insertExcludes(sqlConnection, library.getExcludeList());
            }
            if (library.getSuffixList().size() > 0) {
                insertSuffixes(sqlConnection, library.getSuffixList());
            }
            if (library.getSynonymList().size() > 0) {
                insertSynonyms(sqlConnection, library.getSynonymList());
            }
            if (library.getPatternList().size() > 0) {
                insertPatterns(sqlConnection, library.getPatternList());
            }

            if (library.getLibraryPatterns().size() > 0) {
                insertPattern(sqlConnection, library.getLibraryPatterns());
            }
        }
		else {
            //JP
            
            //Insert lib_jp_types
            if (library.getTypeList().size() > 0) {
                // The JP branch writes types, excludes, terms and synonyms only; suffixes and
                // patterns are not stored for Japanese libraries.
                insertJPTypes(sqlConnection, library.getTypeList());
			}
            if (library.getExcludeList().size() > 0) {
                insertJPExcludes(sqlConnection, library.getExcludeList());
			}
            if (library.getTermList().size() > 0) {
                insertJPTerms(sqlConnection, library.getTermList());
			}
            if (library.getSynonymList().size() > 0) {
                insertJPSynonyms(sqlConnection, library.getSynonymList());
            }
        }
	}
	
	/**
	 * Stores the library version into the db 
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library to insert
	 * @param version The version of the library to store
	 * @param dateTime The datetime of the library to store
	 */
	private void insertLibraryVersion(Connection sqlConnection, ProjectLibrary library, 
							   int version, Timestamp dateTime) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_library_versions(library_name, owner, version, version_datetime) " +
	        "VALUES (?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			stmt.setString(1, library.getLibraryName());
			stmt.setString(2, library.getLibraryOwner());
			stmt.setInt(3, version);
			stmt.setTimestamp(4, dateTime);  
			stmt.executeUpdate();
			
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Stores types into the lib_types table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param typeList The list of types to store
	 */
	private void insertTypes(Connection sqlConnection, Vector typeList) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_types(library_name, owner, type_name, parent_type_name, order_index, " +
		  		"do_inflected, annotation, match_type_restriction, match_type_string, " +
		  		"use_parent_color, color, min_inflection, is_selected )" +
	        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			ProjType type;
			for (int index = 0; index < typeList.size(); index++) {
				type = (ProjType)typeList.get(index);
				ProjectLibrary library = type.getLibrary();
				stmt.setString(1, library.getLibraryName());
				stmt.setString(2, library.getLibraryOwner());
				stmt.setString(3, type.getTypeName()); 
				String parentTypeName = null;
				if (type.getParent() != null) {
					parentTypeName = type.getParent().getTypeName();
				}
				stmt.setString(4, parentTypeName); 
				// order_index is the position within this list, and getTypeList sorts by it. Ties
				// between levels (A:0 and C:0 above) come back in no guaranteed order.
				stmt.setInt(5, index);
				stmt.setBoolean(6, type.isDoInflected());
				stmt.setString(7, type.getAnnotation());
				// match_type_restriction is always stored as 0
				stmt.setInt(8, 0);
				stmt.setString(9, type.getMatchRestrictionDefault());
				stmt.setBoolean(10, type.isUseParentColor());
				stmt.setInt(11, type.getTypeColor());
				// min_inflection is always stored as 0.
				stmt.setInt(12, 0);
				stmt.setBoolean(13, type.isSelected());
				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
		// Children are written only after all siblings at this level, each level by a recursive
		// call. order_index restarts at 0 for every child list. For example, top level [A, B] with
		// A's children [C] writes A:0, B:1, C:0.
		for (int index = 0; index < typeList.size(); index++) {
			ProjType tempType = (ProjType)typeList.get(index);
			Vector children = tempType.getChildren();
			if (children.size() > 0) {
 				insertTypes(sqlConnection, children);
			}
		}
	}

	/**
	 * Stores terms into the lib_terms table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param termList The list of terms to store
	 */
	private void insertTerms(Connection sqlConnection, Vector termList) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_terms(library_name, owner, term, type_name, match_type_string, " +
		  	"is_forced, is_negated, is_inflected) " +
	        "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			ProjTerm term;
			for (int index = 0; index < termList.size(); index++) {
				term = (ProjTerm)termList.get(index);
				// skip terms without text
				if (term.getTerm() == null) {
					continue;
				}
				ProjectLibrary library = term.getLibrary();
				stmt.setString(1, library.getLibraryName());
				stmt.setString(2, library.getLibraryOwner());
				stmt.setString(3, term.getTerm());
				String typeName;
				// A term with no type is stored under the type name "Unknown". Terms with null
				// text were skipped above.
				if (term.getType() == null) {
					typeName = "Unknown";
				}
				else {
					typeName = term.getType().getTypeName();
				}
				stmt.setString(4, typeName);
				stmt.setString(5, term.getMatchType());
				stmt.setBoolean(6, term.isForced());
				stmt.setBoolean(7, term.isNegated());
				stmt.setBoolean(8, term.isInflected());
				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}


	/**
	 * Stores excludes into the lib_excludes table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param excludeList The list of excludes to store
	 */
	private void insertExcludes(Connection sqlConnection, Vector excludeList) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_excludes(library_name, owner, dictionary_item_type, term_type_name) " +
	        "VALUES (?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			for (int index = 0; index < excludeList.size(); index++) {
	            // Each exclude row is inserted on its own. A failing insert, such as a duplicate,
	            // is printed and skipped, and the loop goes on with the rest inside the same
	            // transaction.
	            try {
					if (excludeList.get(index) instanceof ProjExcludeTerm) {
						ProjExcludeTerm excludeTerm = (ProjExcludeTerm)excludeList.get(index);
						ProjectLibrary library = excludeTerm.getLibrary();
						stmt.setString(1, library.getLibraryName());
						stmt.setString(2, library.getLibraryOwner());
						// The item type codes are 0 for an excluded term and 1 for an excluded
						// type. getExcludeList reads the same codes.
						stmt.setInt(3, 0);
						stmt.setString(4, excludeTerm.getTerm());
						stmt.executeUpdate();
					}
					else if (excludeList.get(index) instanceof ProjExcludeType) {
						ProjExcludeType excludeType = (ProjExcludeType)excludeList.get(index);
						ProjectLibrary library = excludeType.getLibrary();
						stmt.setString(1, library.getLibraryName());
						stmt.setString(2, library.getLibraryOwner());
						stmt.setInt(3, 1);
						stmt.setString(4, excludeType.getType().getTypeName());
						stmt.executeUpdate();
					}
					else {
						assert (false) : "Unknown sublass of ProjExclude";
					}
	            } 
	            catch(SQLException e) {
	                // a failed insert (e.g. a duplicate key) is reported and skipped
	                System.out.println("duplicate");
	            }
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Stores suffixes into the lib_suffixes table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param suffixList The list of suffixes to store
	 */
	private void insertSuffixes(Connection sqlConnection, Vector suffixList) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_suffixes(library_name, owner, suffix) " +
	        "VALUES (?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			ProjSuffix suffix;
			for (int index = 0; index < suffixList.size(); index++) {
				suffix = (ProjSuffix)suffixList.get(index);
				ProjectLibrary library = suffix.getLibrary();
				stmt.setString(1, library.getLibraryName());
				stmt.setString(2, library.getLibraryOwner());
				stmt.setString(3, suffix.getSuffixName());
				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Stores synonyms into the lib_substitution_targets table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param synonymList The list of synonyms to store
	 */
	private void insertSynonyms(Connection sqlConnection, Vector synonymList) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_substitution_targets(library_name, owner, target) " +
	        "VALUES (?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			ProjSynonym synonymTarget;
			for (int index = 0; index < synonymList.size(); index++) {
				synonymTarget = (ProjSynonym)synonymList.get(index);
				ProjectLibrary library = synonymTarget.getLibrary();
				stmt.setString(1, library.getLibraryName());
				stmt.setString(2, library.getLibraryOwner());
				stmt.setString(3, synonymTarget.getTargetName());
				stmt.executeUpdate();
				// The target row is written before its sources, and each source row repeats the
				// target name.
				insertSynonymSources(sqlConnection, synonymTarget);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
	
	/**
	 * Stores a synonym's sources into the lib_substitution_sources table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param synonymTarget The synonym whose sources will be stored
	 */
	private void insertSynonymSources(Connection sqlConnection, ProjSynonym synonymTarget) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_substitution_sources(library_name, owner, target, source) " +
	        "VALUES (?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			ProjectLibrary library = synonymTarget.getLibrary();
			String[] synonymSourceList = synonymTarget.getSynonyms();
			for (int index = 0; index <synonymSourceList.length; index++) {
				// Null sources are skipped, so gaps in the array do not produce rows.
				if (synonymSourceList[index] != null) {
					stmt.setString(1, library.getLibraryName());
					stmt.setString(2, library.getLibraryOwner());
					stmt.setString(3, synonymTarget.getTargetName());
					stmt.setString(4, synonymSourceList[index]);
					stmt.executeUpdate();
				}
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Stores patterns into the lib_patterns table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param patternList The list of patterns to store
	 */
	private void insertPatterns(Connection sqlConnection, Vector patternList) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_patterns(library_name, owner, pattern_name, type_name, " + 
		  	"is_ordered, annotation, output_pattern) " + 
	        "VALUES (?, ?, ?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			ProjPattern pattern;
			for (int index = 0; index < patternList.size(); index++) {
				pattern = (ProjPattern)patternList.get(index);
				ProjectLibrary library = pattern.getLibrary();
				stmt.setString(1, library.getLibraryName());
				stmt.setString(2, library.getLibraryOwner());
				stmt.setString(3, pattern.getPatternName());
				stmt.setString(4, pattern.getTypeName());
				stmt.setBoolean(5, pattern.isOrdered());
				stmt.setString(6, pattern.getAnnotation());
				stmt.setString(7, pattern.getOutputPattern());
				
				stmt.executeUpdate();
				
				insertPatternComponents(sqlConnection, pattern);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
	
	/**
	 * Stores pattern components into the lib_pattern_components table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param pattern The pattern whose components will be stored
	 */
	private void insertPatternComponents(Connection sqlConnection, ProjPattern pattern) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_pattern_components(library_name, owner, pattern_name, " + 
		  	"pattern_component_index, pattern_component_type, pattern_component_text, role) "+ 
	        "VALUES (?, ?, ?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			ProjectLibrary library = pattern.getLibrary();
			ProjPatternComponent[] componentList = pattern.getPatternComponents();
			for (int index = 0; index < componentList.length; index++) {
				if (componentList[index] instanceof ProjPatternTypeComponent) {
					ProjPatternTypeComponent component = 
								(ProjPatternTypeComponent)componentList[index];
					stmt.setString(1, library.getLibraryName());
					stmt.setString(2, library.getLibraryOwner());
					stmt.setString(3, pattern.getPatternName());
					stmt.setInt(4, index);
					// The component type codes are 0 for type, 1 for expression and 2 for gap.
					// They must match the switch in getPatternComponents, and
					// pattern_component_index is the array position.
					stmt.setInt(5, 0);
					stmt.setString(6, component.getTypename());
					stmt.setString(7, component.getRole());
					stmt.executeUpdate();
				}
				else if (componentList[index] instanceof ProjPatternExpressionComponent) {
					ProjPatternExpressionComponent component = 
							(ProjPatternExpressionComponent)componentList[index];
					stmt.setString(1, library.getLibraryName());
					stmt.setString(2, library.getLibraryOwner());
					stmt.setString(3, pattern.getPatternName());
					stmt.setInt(4, index);
					stmt.setInt(5, 1);
					stmt.setString(6, component.getExpression());
					stmt.setString(7, component.getRole());
					stmt.executeUpdate();
				}
				else if (componentList[index] instanceof ProjPatternGapComponent){
					ProjPatternGapComponent component = 
							(ProjPatternGapComponent)componentList[index];
					stmt.setString(1, library.getLibraryName());
					stmt.setString(2, library.getLibraryOwner());
					stmt.setString(3, pattern.getPatternName());
					stmt.setInt(4, index);
					stmt.setInt(5, 2);
					stmt.setString(6, component.getGap());
					stmt.setString(7, component.getRole());
					stmt.executeUpdate();
				}
				else {
					assert (false) : "Unknown projpatterncomponent type";
				}
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
	
	/**
	 * Stores the library pattern files into the lib_pattern table.
	 *
	 * @param sqlConnection The database connection used to store into tables
	 * @param allProjectPatterns The pattern files to store
	 */
	private void insertPattern(Connection sqlConnection, Vector allProjectPatterns) 
				throws SQLException {
		PreparedStatement stmt = null;
		try {
			for (int i = 0; i < allProjectPatterns.size(); i++) {
				ProjectPatterns projectPatterns = (ProjectPatterns)allProjectPatterns.get(i);
				String sql= "INSERT into lib_pattern(library_name, owner, pattern_type, file_data) "+ "VALUES (?, ?, ?, ?)";
				// Each pattern file gets its own prepared statement, one row per pattern type.
				stmt = sqlConnection.prepareStatement(sql);
				ProjectLibrary library = projectPatterns.getLibrary();
				stmt.setString(1, library.getLibraryName());
				stmt.setString(2, library.getLibraryOwner());
				stmt.setShort(3, projectPatterns.getPatternType());
				stmt.setString(4, projectPatterns.getPatternData());
				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
	
	/**
	 * Stores types into the lib_jp_types table
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param typeList The list of types to store
	 */
	private void insertJPTypes(Connection sqlConnection, Vector typeList) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_jp_types(library_name, owner, " +
                                            "type_name, parent_type_name, order_index, " +
		  		                    "annotation, " +
			                            "use_parent_color, color, typeid, sense) " +
	        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			ProjType type;
			for (int index = 0; index < typeList.size(); index++) {
				type = (ProjType)typeList.get(index);
				ProjectLibrary library = type.getLibrary();
				stmt.setString(1, library.getLibraryName());
				stmt.setString(2, library.getLibraryOwner());
				stmt.setString(3, type.getTypeName()); 
				String parentTypeName = null;
				if (type.getParent() != null) {
					parentTypeName = type.getParent().getTypeName();
				}
				stmt.setString(4, parentTypeName); 
				// As in insertTypes, order_index restarts at 0 in each recursive child list.
				stmt.setInt(5, index);
				stmt.setString(6, type.getAnnotation());
				stmt.setBoolean(7, type.isUseParentColor());
				stmt.setInt(8, type.getTypeColor());
				stmt.setInt(9, type.getTypeId());
				stmt.setBoolean(10, type.isSense());
				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
		for (int index = 0; index < typeList.size(); index++) {
			ProjType tempType = (ProjType)typeList.get(index);
			Vector children = tempType.getChildren();
			if (children.size() > 0) {
 				insertJPTypes(sqlConnection, children);
			}
		}
	}
	
	/**
	 * Stores jp excludes into the lib_jp_excludes table
	 *
	 * @param sqlConnection The database connection used to retrieve from tables.
	 * @param allJPExcludes The list of excludes that need to be stored.
	 */
	private void insertJPExcludes(Connection sqlConnection, Vector allJPExcludes) 
			  throws SQLException {
		PreparedStatement stmt = null;
		try {
			for (int i = 0; i < allJPExcludes.size(); i++) {
				ProjExcludeTerm projJPExclude = (ProjExcludeTerm)allJPExcludes.get(i);
				String sql= "INSERT into lib_jp_excludes(library_name, owner, term) "+ "VALUES (?, ?, ?)";
				stmt = sqlConnection.prepareStatement(sql);
				ProjectLibrary library = projJPExclude.getLibrary();
				stmt.setString(1, library.getLibraryName());
				stmt.setString(2, library.getLibraryOwner());
				stmt.setString(3, projJPExclude.getTerm());
		        
				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
	
	/**
	 * Stores jp terms into the lib_jp_terms table
	 *
	 * @param sqlConnection The database connection used to retrieve from tables.
	 * @param allJPKeywords The list of terms that need to be stored.
	 */
	private void insertJPTerms(Connection sqlConnection, Vector allJPKeywords)
			  throws SQLException {
		PreparedStatement stmt = null;
		try {
			for (int i = 0; i < allJPKeywords.size(); i++) {
				ProjTerm projTerm = (ProjTerm)allJPKeywords.get(i);
				String sql= 
                "INSERT into lib_jp_terms(library_name, owner, term, kana, type_name, " +
                "emotion_type_name, is_forced) " +
                "VALUES (?, ?, ?, ?, ? ,?, ?)";
				stmt = sqlConnection.prepareStatement(sql);
				ProjectLibrary library = projTerm.getLibrary();
                
				stmt.setString(1, library.getLibraryName());
				stmt.setString(2, library.getLibraryOwner());
				stmt.setString(3, projTerm.getTerm());
                stmt.setString(4, projTerm.getKana());
                // The type and the emotion type must both be non-null, because their names are
                // read here. Loading fills in the empty type for missing ones, so a loaded library
                // can be saved back.
                stmt.setString(5, projTerm.getType().getTypeName());
                stmt.setString(6, projTerm.getEmotionType().getTypeName());
                stmt.setBoolean(7, projTerm.isForced());
				stmt.executeUpdate();
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
	
	/**
	 * Stores synonyms into the lib_jp_substitution_targets table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param synonymList The list of synonyms to store
	 */
	private void insertJPSynonyms(Connection sqlConnection, Vector synonymList) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_jp_substitution_targets(library_name, owner, target, type_name) " +
	        "VALUES (?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			ProjSynonym synonymTarget;
			for (int index = 0; index < synonymList.size(); index++) {
				synonymTarget = (ProjSynonym)synonymList.get(index);
				ProjectLibrary library = synonymTarget.getLibrary();
				stmt.setString(1, library.getLibraryName());
				stmt.setString(2, library.getLibraryOwner());
				stmt.setString(3, synonymTarget.getTargetName());
                // Every JP synonym must have a type, because its name is stored in type_name.
                stmt.setString(4, synonymTarget.getType().getTypeName());
				stmt.executeUpdate();
				
				insertJPSynonymSources(sqlConnection, synonymTarget);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
	
	/**
	 * Stores a synonym's sources into the lib_jp_substitution_sources table.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param synonymTarget The synonym whose sources will be stored
	 */
	private void insertJPSynonymSources(Connection sqlConnection, ProjSynonym synonymTarget) 
				throws SQLException {
		PreparedStatement stmt = null;
		
		try {
			String sql =
		  	"INSERT into lib_jp_substitution_sources(library_name, owner, target, source) " +
	        "VALUES (?, ?, ?, ?)";

			stmt = sqlConnection.prepareStatement(sql);
			ProjectLibrary library = synonymTarget.getLibrary();
			String[] synonymSourceList = synonymTarget.getSynonyms();
			for (int index = 0; index <synonymSourceList.length; index++) {
				if (synonymSourceList[index] != null) {
					stmt.setString(1, library.getLibraryName());
					stmt.setString(2, library.getLibraryOwner());
					stmt.setString(3, synonymTarget.getTargetName());
					stmt.setString(4, synonymSourceList[index]);
					stmt.executeUpdate();
				}
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
	
	/**
	 * This renames a library.
	 *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param libraryName The library name to get
	 * @param owner The owner of library to get.
	 * @param newName The new library name
	 */
	private void renameLibraryInAllTables(Connection sqlConnection, 
	 									  String libraryName, String owner,
	 									  String newName) 
				throws SQLException {
		renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_library" );
		// Unlike the delete path, the rename also covers lib_library_versions. All updates share
		// the caller's transaction.
		renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_library_versions" );
		renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_excludes" );
		renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_substitution_targets" );
		renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_substitution_sources" );
		renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_suffixes" );
		renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_terms" );
		renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_types" );
		renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_patterns" );
		renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_pattern" );
		renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_pattern_components" );
		//rename JP lists
        renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_jp_types" );
        renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_jp_excludes" );
        renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_jp_terms" );
        renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_jp_substitution_targets" );
        renameLibraryInTable(sqlConnection, libraryName, owner, newName, "lib_jp_substitution_sources" );
	}
	
	/**
	 * This renames a library in the given table
     *
	 * @param sqlConnection The database connection used to retrieve from tables
	 * @param library The library to rename
	 * @param owner The owner of library to rename
	 * @param newName The new library name
     * @param table The table to modify
	 */
	private int renameLibraryInTable(Connection sqlConnection, 
	 					String library, String owner, String newName, String table) 
                		throws SQLException {
		PreparedStatement stmt = null;
        String[] columnNames = { "library_name", "owner" };
        String[] values = { library, owner };
        String whereClause = createWhereClause(columnNames, values);
        String updateClause = "update " + table + " set library_name = ? ";
        
        int affectedCount = 0;
        
        try {
            stmt = sqlConnection.prepareStatement( 
                    updateClause + whereClause );
            // The new name is bound as a parameter. The old name and owner come from
            // createWhereClause.
            stmt.setString(1, newName);
            
            affectedCount = stmt.executeUpdate();
        }
        finally {
            if ( stmt != null ) {
                stmt.close();
            }
        }
        return affectedCount;
	}
	
	/**
	 * Sets or clears the shipped flag of a library.
     *
	 * @param sqlConnection The database connection used to update tables
	 * @param library The library to change
	 * @param owner The owner of library to change
	 * @param b Whether the library is shipped
	 */
	private int setShippedLibrary(Connection sqlConnection, 
	 					String library, String owner, boolean b ) 
                		throws SQLException {
		Statement stmt = null;
        String[] columnNames = { "library_name", "owner" };
        String[] values = { library, owner };
        String whereClause = createWhereClause(columnNames, values);
        // The flag is written as 1 or 0, matching the is_special_shipped = 1 filters used
        // elsewhere. No matching row means 0 rows are updated.
        String updateClause = "update lib_library set is_special_shipped = " + ( b ? 1 : 0 ) + " ";
        
        int affectedCount = 0;
        
        try {
            stmt = sqlConnection.createStatement();
            
            affectedCount = stmt.executeUpdate( 
                    updateClause + whereClause );
        }
        finally {
            if ( stmt != null ) {
                stmt.close();
            }
        }
        return affectedCount;
	}

    final boolean selectedDefault = true;
	final boolean useParentColorDefault = true;
	final Color typeColorDefault = new Color(0, 0, 0);
	/**
	 * These codes are returned by getLibraryStatus. NEVER_BEEN_SHARED, which is 0, is also what
	 * getLibraryVersion returns when no shipped copy exists.
	 */
	public interface LibraryStatus {
		/**
		 * The library to which this is refered has never been shared.
		 */
		public static final int NEVER_BEEN_SHARED = 0;
		
		/**
		 * The shared library is newer, that is, has 
		 * a later datetime than the local copy.
		 */
		public static final int SHARED_IS_NEWER = 1;
		
		/**
		 * The project is newer.
		 */
		public static final int PROJECT_IS_NEWER = 2;
		
		/**
		 * The shared library and project version are the same. 
		 */
		public static final int UP_TO_DATE = 3;
		
		/**
		 * The shared library is out of sync with the local project version.
		 */
		public static final int OUT_OF_SYNC = 4;
	}
}
