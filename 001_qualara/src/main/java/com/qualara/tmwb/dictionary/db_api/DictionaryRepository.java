/*
 * Gives one entry point to project and library storage by wrapping a ProjectAccess and a
 * LibraryAccess built over the same ConnectionManager. Most methods pass their arguments straight
 * through. A few also update the project objects they load or save. getProject and saveProject
 * mark a non-template project as unmodified, set status 1 and record its DB name.
 * getProjectLibraryList opens and closes its own connection, and pingDatabase runs a trial query
 * against lib_library.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.managers.ProjectManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class DictionaryRepository
{
	
	private ProjectAccess projectAccess;
	private LibraryAccess libraryAccess;
	/**
	 * Kept for the methods here that open connections themselves: getProjectLibraryList and
	 * pingDatabase.
	 */
	private ConnectionManager connectionManager;
	
	public DictionaryRepository(ConnectionManager connectionManager)
	{
		this.connectionManager = connectionManager;
		projectAccess = new ProjectAccess(connectionManager);
		// Both access objects share this manager, so they read the same database.
		libraryAccess = new LibraryAccess(connectionManager);
	}

	public ProjectAccess getProjectAccess()
	{
		return projectAccess;
	}
	
	public ProjectInfo[] getProjectInfoListByOwner(String owner) throws SQLException
	{
		return projectAccess.getProjectInfoListByOwner(owner);
	}
 
	public ProjectInfo[] getProjectInfoList() throws SQLException
	{
		return projectAccess.getProjectInfoList();
	}

    public ProjectInfo[] getTemplateInfoList() throws SQLException
    {
        return projectAccess.getTemplateInfoList();
    }

    public ProjectInfo[] getTemplateInfoListByOwner(String owner) throws SQLException
    {
        return projectAccess.getTemplateInfoListByOwner(owner);
    }
 
    public Project getProject(String projectname,
                              String owner,
                              boolean template,
                              ProjectManager projectManager)
                       throws SQLException
    {
        // The final false is passed on unchanged; callers of this method cannot set it.
        Project project = projectAccess.getProject(projectname,
                                                   owner,
                                                   template,
                                                   projectManager,
                                                   false);
        // A missing project comes back as null with no state changes.
        if (project != null)
        {
            project.setModified(false);
            project.setStatus(1);
            // Records the name the project was requested under as its DB name, along with an
            // unmodified state and status 1.
            project.setDBName(projectname);
        }
        return project;
    }

    public Vector getProjectLibraryList(Project project) throws SQLException
    {
       // The connection is opened here and handed to ProjectAccess, then closed once the list is
       // returned.
       Connection sqlConnection = connectionManager.getDBConnection();
       Vector libs = projectAccess.getProjectLibraryList(sqlConnection, project);
       if (sqlConnection!=null)
       {
          sqlConnection.close();
       }
       return libs;
    }
    
    public void saveProject(Project project) throws SQLException
    {
        projectAccess.saveProject(project);
        // Templates are saved without touching their state; only regular projects are marked clean
        // afterward.
        if (!project.getIsTemplate())
        {
            project.setModified(false);
            project.setStatus(1);
            // The DB name is taken from the project's current name, so a project renamed in memory
            // to "B" and then saved records "B".
            project.setDBName(project.getProjectName());
        }
    }

   
    public void saveProjectTemplate(Project project) throws SQLException
    {
        projectAccess.saveProjectTemplate(project);
    }

    public void deleteProject(String projectName,
                              String owner,
                              boolean template)
                       throws SQLException
    {
        projectAccess.deleteProject(projectName, owner, template);
    }

    public void deleteProject(String projectName, String owner) throws SQLException
    {
        // Deletes a regular project, not a template.
        this.deleteProject(projectName, owner, false);
    }

    public void renameProject(String projectName,
                              String owner,
                              String newName,
                              boolean isTemplate)
                       throws SQLException
    {
        projectAccess.renameProject(projectName, owner, newName, isTemplate);
    }

    public LibraryInfo[] getLibraryInfoListByOwner(String owner) throws SQLException
    {
        return libraryAccess.getLibraryInfoListByOwner(owner);
    }

    public LibraryInfo[] getVirginShippedLibraryInfoList() throws SQLException
    {
        return libraryAccess.getVirginShippedLibraryInfoList();
    }

    public ArrayList getAllLibraryInfoList() throws SQLException
    {
        return libraryAccess.getAllLibraryInfoList();
    }

    public LibraryInfo[] getAllPublishedLibrariesByOwner(String owner) throws SQLException
    {
        return libraryAccess.getAllPublishedLibrariesByOwner(owner);
    }

    public LibraryInfo[] getAllShippedLibrariesByOwner(String owner) throws SQLException
    {
        return libraryAccess.getAllShippedLibrariesByOwner(owner);
    }

    public LibraryInfo[] getLibraryInfoList() throws SQLException
    {
        return libraryAccess.getLibraryInfoList();
    }

    public void setAsShippedLibrary(String libraryName, String owner, boolean value) throws SQLException 
    {
        libraryAccess.setAsShippedLibrary(libraryName, owner, value);
    }

    public boolean isShippedLibrary(String libraryName, String owner) throws SQLException 
    {
        return libraryAccess.isShippedLibrary(libraryName, owner);
    }

    public ProjectLibrary getLibrary(Project project, String libraryName, String owner) throws SQLException
    {
        return libraryAccess.getLibrary(project, libraryName, owner);
    }

    public ProjectLibrary getLibrary(String libraryName, String owner) throws SQLException
    {
        return libraryAccess.getLibrary(libraryName, owner);
    }

    public void saveLibrary(ProjectLibrary library) throws SQLException
    {
        libraryAccess.saveLibrary(library);
    }

    public void deleteLibrary(String libraryName, String owner) throws SQLException
    {
        libraryAccess.deleteLibrary(libraryName, owner);
    }

    public void insertShippedLibrary(ProjectLibrary projLibrary) throws SQLException
    {
        libraryAccess.insertShippedLibrary(projLibrary);
    }

    public void renameLibrary(String libraryName, String owner, String newName) throws SQLException
    {
        libraryAccess.renameLibrary(libraryName, owner, newName);
    }
    
    public void recreateShippedLibrary(MainTextMiningPanel mainTextMiningPanel, String libraryName, String owner) throws SQLException
    {
		// Only the library name and owner are passed on.
		libraryAccess.recreateShippedLibrary(libraryName, owner);
    }
    
    public int publishAsSpecialShippedLibrary(Project project, String libraryName) throws SQLException
	{
		return libraryAccess.publishAsSpecialShippedLibrary(project, libraryName);
	}


	/**
	 * Get the pattern text of a library.
	 * @param libraryName
	 * @param libraryOwner
	 * @param type
	 * @return the library's pattern text
	 * @throws SQLException
	 */
	public String getLibraryPatternText(
		String libraryName, 
		String libraryOwner,
		short type) throws SQLException {
		return libraryAccess.getLibraryPatternText(libraryName, libraryOwner, type);
	}
	public int getLibraryStatus(ProjectLibrary library) throws SQLException {
		// Status is checked for the OS user running the JVM rather than for an owner stored on the
		// library.
		String userName = System.getProperty("user.name");
		// Passes the in-memory version, timestamp and modified flag so LibraryAccess can compare
		// them with the stored library.
		return libraryAccess.getLibraryStatus(library.getLibraryName(), userName, 
					library.getLibraryVersion(), library.getLibraryDateTime(), library.isModified());
	}
	public int getLibraryVersion(String library) throws SQLException {
		return libraryAccess.getLibraryVersion(library);
	}
	/**
	 * Only checks that lib_library can be queried. Failures are logged at debug level and
	 * rethrown, and on failure the statement and connection stay open.
	 */
	public void pingDatabase(String sDatabaseDir) throws SQLException
	{
		Statement stmt = null;
		Connection sqlConnection = connectionManager.getDBConnection();	      
	    ResultSet rs;
	    String sCount;
	    int structCount;
		try
		{
			// ping the DB
			stmt = sqlConnection.createStatement();
			DBProperties dbProperties = new DBProperties(sDatabaseDir);
			// The row count itself is not used; success only shows that lib_library exists and can
			// be read over this connection.
			stmt.execute("SELECT count(*) AS Cnt FROM lib_library");
			rs = stmt.getResultSet();
			while (rs.next())
			{
				sCount = rs.getString(1);
				structCount = 5;
			}
	  		stmt.close();
	 		sqlConnection.close();
		}
		catch (SQLException ex)
		{
	      LogManager.getLogger(getClass().getName()).debug("", ex);
	      // The original exception is rethrown unchanged after logging.
	      throw ex;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	public interface ExcludeKind
	{
		static final int TERM = 0;
		static final int TYPE = 1;
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	public interface PatternComponentKind
	{
		static final int TYPE = 0;
		static final int EXPRESSION = 1;
		static final int GAP = 2;
	}
}
