/*
 * Reads and writes the rows of the proj_builder_files table, where each editable file is stored
 * once per language and owner at one of three levels: the base set (0), a per-owner default (1) or
 * a copy inside one project (2). Most methods open their own connection from the panel's or the
 * given ConnectionManager and close it in a finally block. getDefaultType, insertRow and
 * getRowCount use a connection the caller passes in and leave it open. getLingFilesForProject ties
 * the parts together: it lists the base files via getBuilderLingFileNames, resolves each missing
 * file's level with getFileTypeForProject inside getDataByType, and caches the text in the
 * project's edit-files data.
 */
package com.qualara.tmwb.dictionary.db_api.utils;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;

/**
 *Utility class to manage Editing according to Builders. Can return .ling files etc
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class EditFileUtils {
    /**
     * Static representing a file as part of the virgin set
     */
    public static final int VIRGIN_TYPE = 0;
    /**
     * Static representing a file as part of the seeded set
     */
    public static final int USER_DEFAULT_TYPE = 1;
    /**
     * Static representing a file inserted into the project
     */
    public static final int PROJECT_TYPE = 2;

    /**
     * Every query in this class targets this single table and tells the three levels apart by its
     * default_type column.
     */
    protected static final String BUILDER_TABLE = "proj_builder_files";

    /**
     * utility to determine that there are user default files for the language already
     * <br>so if there are we cannot save as default from the editor
     *
     * @param mainTextMiningPanel
     * @param language
     */
    public static boolean isUserDefaultFiles(MainTextMiningPanel mainTextMiningPanel,
                                             String language) throws SQLException {
        // Stays false unless the query returns at least one row.
        boolean rtn = false;
        PreparedStatement stmt = null;
        ResultSet result = null;
        Connection con = null;

        try {
            con = mainTextMiningPanel.getConnectionManager()
                    .getDBConnection();

            // Matches user default rows of this language for any owner and any file, so one such
            // row anywhere makes the result true.
            String query = "select * from " + BUILDER_TABLE + " where default_type = " + USER_DEFAULT_TYPE + " AND language = ?";
            stmt = con.prepareStatement(query);
            stmt.setString(1, language);

            result = stmt.executeQuery();
            // Only whether a first row exists matters; the row's contents are never read.
            if (result.next())
                rtn = true;
        } finally {
            if (stmt != null)
                stmt.close();
            if (result != null)
                result.close();
            if (con != null)
                con.close();
        }
        return rtn;
    }

    /**
     * utility to determine if a user default files already
     * <br>so if there are we cannot save as default from the editor
     *
     * @param mainTextMiningPanel
     */
    public static boolean isUserDefaultFile(String fileName, String owner, MainTextMiningPanel mainTextMiningPanel, String language)
            throws SQLException {
        boolean rtn = false;
        PreparedStatement stmt = null;
        ResultSet result = null;
        Connection con = null;
        try {
            con = mainTextMiningPanel.getConnectionManager()
                    .getDBConnection();

            // Unlike isUserDefaultFiles, this narrows the match to one file name and one owner;
            // the type is compared as the quoted literal '1'.
            String query = "select * from " + BUILDER_TABLE + " where default_type = '"
                    + USER_DEFAULT_TYPE + "' AND file_name = ?"
                    + " AND language = ? AND owner = ?";
            stmt = con.prepareStatement(query);
            stmt.setString(1, fileName);
            stmt.setString(2, language);
            stmt.setString(3, owner);

            result = stmt.executeQuery();
            // True as soon as one matching row exists; duplicate rows give the same answer.
            if (result.next())
                rtn = true;
        } finally {
            if (stmt != null)
                stmt.close();
            if (result != null)
                result.close();
            if (con != null)
                con.close();
        }
        return rtn;
    }


    /**
     * determines what the type of the table row is for this resource
     *
     * @param sqlConnection
     * @param projectName
     * @param fileName
     * @throws SQLException
     */
    public static int getDefaultType(Connection sqlConnection, String projectName, String owner, String fileName, String language)
            throws SQLException {
        // The project level is checked first because a project copy takes precedence over the
        // owner's default for the same file.
        String countQuery = "SELECT COUNT(*) FROM " + BUILDER_TABLE + " where default_type = '"
                + PROJECT_TYPE + "' AND file_name = ?"
                + " AND project_name = ?"
                + " AND language = ? AND owner = ?";

        int projectCount;
        PreparedStatement countStmt = null;
        ResultSet countResult = null;
        try {
            countStmt = sqlConnection.prepareStatement(countQuery);
            countStmt.setString(1, fileName);
            countStmt.setString(2, projectName);
            countStmt.setString(3, language);
            countStmt.setString(4, owner);
            countResult = countStmt.executeQuery();
            // COUNT(*) always returns exactly one row, so next() is called without checking its
            // result.
            countResult.next();
            projectCount = countResult.getInt(1);
        } finally {
            if (countStmt != null)
                countStmt.close();
            if (countResult != null)
                countResult.close();
        }

        // For example, a count of 1 returns PROJECT_TYPE at once, and the user default query never
        // runs.
        if (projectCount > 0) {
            return PROJECT_TYPE;
        }

        // This query has no project_name filter: a user default row belongs to the owner across
        // every project.
        String userQuery = "SELECT COUNT(*) FROM " + BUILDER_TABLE + " where default_type = '"
                + USER_DEFAULT_TYPE + "' AND file_name = ?"
                + " AND language = ? AND owner = ?";

        int userCount;
        PreparedStatement userStmt = null;
        ResultSet userResult = null;
        try {
            userStmt = sqlConnection.prepareStatement(userQuery);
            userStmt.setString(1, fileName);
            userStmt.setString(2, language);
            userStmt.setString(3, owner);
            userResult = userStmt.executeQuery();
            userResult.next();
            userCount = userResult.getInt(1);
        } finally {
            if (userStmt != null)
                userStmt.close();
            if (userResult != null)
                userResult.close();
        }

        // With no project row and, say, 2 user rows, the result is USER_DEFAULT_TYPE.
        if (userCount > 0) {
            return USER_DEFAULT_TYPE;
        }

        // Returned whenever neither count is positive, including when no row of any type exists
        // for this file, so callers can't tell a base file from an absent one.
        return VIRGIN_TYPE;
    }

    /**
     * utility for seeding the project with either the user, or virgin defaults <br>
     *
     * @param projectName   - seeds this project
     * @param userDefault   - according to user default or virgin
     * @throws SQLException
     */
    public static void seedWithDefaultFiles(String projectName, int userDefault, MainTextMiningPanel mainTextMiningPanel, String language) throws SQLException {
        // Each source row of the given level and language, for any owner, is copied into a new
        // project-level row that belongs to projectName.
        PreparedStatement stmt = null;
        ResultSet result = null;
        Connection con = mainTextMiningPanel.getConnectionManager()
                .getDBConnection();
        // userDefault is inserted into the SQL text as a number; callers pass VIRGIN_TYPE or
        // USER_DEFAULT_TYPE to pick the source set.
        String query = "select * from " + BUILDER_TABLE + " where default_type = " + userDefault + " AND language = ?";
        stmt = con.prepareStatement(query);
        stmt.setString(1, language);
        result = stmt.executeQuery();
        String fileName;
        String fileType;
        String displayName;
        String fileData;
        String insertQuery;
        // The source result set stays open while the inserts run on the same connection, so every
        // copy is written before the loop reads the next row.
        while (result.next()) {
            fileName = result.getString("file_name");
            fileType = result.getString("file_type");
            displayName = result.getString("display_name");
            fileData = result.getString("file_data");
            // The positional VALUES list depends on the table's column order: file name, the fixed
            // level 2, project name, file type, display name, data, the literal '0', and language.
            insertQuery = "INSERT INTO " + BUILDER_TABLE + " VALUES (?,2,?,?,?,?,'0',?)";
            PreparedStatement insertStmt = con.prepareStatement(insertQuery);
            try {
                insertStmt.setString(1, fileName);
                insertStmt.setString(2, projectName);
                insertStmt.setString(3, fileType);
                insertStmt.setString(4, displayName);
                insertStmt.setString(5, fileData);
                insertStmt.setString(6, language);
                insertStmt.execute();
            } finally {
                insertStmt.close();
            }
        }
        stmt.close();
        con.close();
    }

    public static void insertRow(Connection con,
                                 String query) throws SQLException {
        // The caller supplies the complete SQL text, and this method executes it as given.
        Statement stmt = con.createStatement();
        stmt.execute(query);
        if (stmt != null)
            stmt.close();

    }

    /**
     * whereClause is appended after a single space, so it must begin with the WHERE keyword or be
     * empty; for example, table "t" and "where a = 1" give "SELECT COUNT(*) FROM t where a = 1".
     */
    protected static int getRowCount(Connection sqlConnection, String table, String whereClause)
            throws SQLException {
        int count;
        Statement stmt = null;
        ResultSet result = null;
        try {
            stmt = sqlConnection.createStatement();
            result = stmt.executeQuery("SELECT COUNT(*) FROM "
                    + table
                    + " "
                    + whereClause);


            // A COUNT query yields one row even when nothing matches, so the count is 0 rather
            // than an exception.
            result.next();

            count = result.getInt(1);
        } finally {
            if (stmt != null)
                stmt.close();

            if (result != null)
                result.close();
        }
        return count;
    }


    /**
     * Gets data for a file depending on the type<br>
     *
     * @param project
     * @param fileName
     * @param dbConnectionManager
     * @throws SQLException
     * @throws IOException
     */
    public static String getDataByType(Project project, String fileName,
                                       ConnectionManager dbConnectionManager) throws SQLException, IOException {

        // data is not used; result carries both the cached text and the text read from the table.
        String data = "";
        String result = "";

        //first lookup in the preloaded files of the project
        result = project.getEditFilesData()
                .getDataForFileName(fileName);

        // Only a non-empty cached value ends the lookup; a null or empty entry makes the method
        // read from the table.
        if (result != null && result.length() > 0)
            return result;
        //else get data


        Connection conn01 = null;
        PreparedStatement pstmt01 = null;
        ResultSet rs = null;
        String tableName = BUILDER_TABLE;
        String getStmt = null;
        // values for the placeholders of getStmt, in order
        String[] params = new String[0];
        try {
            conn01 = dbConnectionManager.getDBConnection();
            String projectName = project.getProjectName();
            String owner = project.getOwner();

            // The level is resolved on a separate connection opened inside getFileTypeForProject,
            // so two connections are open at this point.
            int defaultType = getFileTypeForProject(projectName, owner, fileName, dbConnectionManager, project.getExportLanguage());
            switch (defaultType) {
                // Base rows are matched by language and file name only, with no owner or project
                // filter.
                case VIRGIN_TYPE:
                    getStmt = "select file_name, display_name, file_data from "
                            + tableName
                            + " where default_type = '"
                            + VIRGIN_TYPE + "' AND language = ?"
                            + " AND file_name = ?";
                    params = new String[] {project.getExportLanguage(), fileName};
                    break;
                // The owner's default is looked up across all projects, matching how
                // insertUserDefaultType stores it with an empty project name.
                case USER_DEFAULT_TYPE:
                    getStmt = "select file_name, display_name, file_data from "
                            + tableName
                            + " where default_type = '"
                            + USER_DEFAULT_TYPE + "'"
                            + " AND file_name = ?"
                            + " AND language = ?"
                            + " AND owner = ?";
                    params = new String[] {fileName, project.getExportLanguage(), owner};
                    break;
                // Only the project level filters on all four keys: file name, owner, language and
                // project name.
                case PROJECT_TYPE:
                    getStmt = "select file_name, display_name, file_data from "
                            + tableName
                            + " where default_type = '"
                            + PROJECT_TYPE + "'"
                            + " AND file_name = ?"
                            + " AND owner = ?" + " AND language = ?" +
                            " AND project_name = ?"
                    ;
                    params = new String[] {fileName, owner, project.getExportLanguage(), projectName};
                // PROJECT_TYPE falls through to here, and the only effect is the break.
                default:
                    break;
            }

            // getStmt stays null when the resolved level is none of the three constants.
            pstmt01 = conn01.prepareStatement(getStmt);
            for (int i = 0; i < params.length; i++) {
                pstmt01.setString(i + 1, params[i]);
            }

            rs = pstmt01.executeQuery();

            // If several rows match, the last row's data wins; if none match, result keeps the
            // empty or null value from the cache lookup.
            while (rs.next()) {
                String fileData = rs.getString("file_data");
                // Stored data is escaped, so it is unescaped before being returned.
                result = BackupRestoreManager.unEscapeString(fileData);
            }//end while more data
        } finally {
            if (pstmt01 != null)
                pstmt01.close();
            if (rs != null)
                rs.close();
            if (conn01 != null)
                conn01.close();
        }
        return result;
    }


    /**
     * Get the ling file names for this connection
     */
    public static EditFilesStructure[] getBuilderLingFileNames(ConnectionManager dbConnectionManager, String language) throws SQLException {
        // A raw Vector collects the rows; the cast at the end turns it into a typed array.
        Vector fileNames = new Vector();
        Connection conn01 = null;
        PreparedStatement pstmt01 = null;
        ResultSet rs = null;
        String getStmt = null;
        try {
            conn01 = dbConnectionManager.getDBConnection();
            // Lists only base rows whose owner is the literal 'virgin' for this language; this set
            // defines which files a project can edit.
            getStmt = "select file_name, file_type,  display_name from " + BUILDER_TABLE + " where default_type = '" + VIRGIN_TYPE + "' and owner = 'virgin' and language = ?";
            pstmt01 = conn01.prepareStatement(getStmt);
            pstmt01.setString(1, language);
            rs = pstmt01.executeQuery();

            while (rs.next()) {
                EditFilesStructure filesStructure = new EditFilesStructure();
                // Each of the three columns must be non-null, because trim() is called on the
                // value directly.
                filesStructure.setFileName(rs.getString("file_name")
                        .trim());
                filesStructure.setFileType(rs.getString("file_type")
                        .trim());
                filesStructure.setDisplayName(rs.getString("display_name")
                        .trim());

                fileNames.add(filesStructure);

            }//end while 
        } finally {
            if (pstmt01 != null)
                pstmt01.close();
            if (rs != null)
                rs.close();
            if (conn01 != null)
                conn01.close();
        }

        // Returns an empty array, not null, when no rows match.
        return ((EditFilesStructure[]) fileNames.toArray(new EditFilesStructure[fileNames.size()]));
    }

    /**
     * stafFileNames holds pairs of file type at index 0 and file name at index 1; only base rows
     * whose trimmed type and name both match a pair, ignoring case, are returned.
     */
    public static EditFilesStructure[] getStafLingFileNames(MainTextMiningPanel mainTextMiningPanel, String[][] stafFileNames, String language)
            throws SQLException {
        Vector fileNames = new Vector();
        Connection conn01 = null;
        PreparedStatement pstmt01 = null;
        ResultSet rs = null;
        String getStmt = null;
        EditFilesStructure filesStructure;
        try {
            conn01 = mainTextMiningPanel.getConnectionManager()
                    .getDBConnection();


            // Unlike getBuilderLingFileNames, this query does not filter on owner.
            getStmt = "select file_name, file_type,  display_name from " + BUILDER_TABLE + " where default_type = '" + VIRGIN_TYPE + "' AND language = ?";
            pstmt01 = conn01.prepareStatement(getStmt);
            pstmt01.setString(1, language);

            rs = pstmt01.executeQuery();

            while (rs.next()) {
                // Each row is tested against every pair, so a row matching two pairs is added
                // twice, and result order follows the table rows, not the array.
                for (int i = 0; i < stafFileNames.length; i++) {

                    if (stafFileNames[i][0].equalsIgnoreCase(rs.getString("file_type")
                            .trim()) &&
                            stafFileNames[i][1].equalsIgnoreCase(rs.getString("file_name")
                                    .trim())) {
                        filesStructure = new EditFilesStructure();
                        filesStructure.setFileName(rs.getString("file_name")
                                .trim());
                        filesStructure.setFileType(rs.getString("file_type")
                                .trim());
                        filesStructure.setDisplayName(rs.getString("display_name")
                                .trim());
                        fileNames.add(filesStructure);
                    }

                }//end < loop 
            }//end while
        } finally {
            if (pstmt01 != null)
                pstmt01.close();
            if (rs != null)
                rs.close();
            if (conn01 != null)
                conn01.close();
        }
        return ((EditFilesStructure[]) fileNames.toArray(new EditFilesStructure[fileNames.size()]));
    }


    /**
     * Returns only the name, type and display name of one base file for a language, not its data.
     */
    public static EditFilesStructure getBuilderLingFile(MainTextMiningPanel mainTextMiningPanel, String fileName, String language)
            throws SQLException {

        Connection conn01 = null;
        PreparedStatement pstmt01 = null;
        ResultSet rs = null;
        String getStmt = null;
        EditFilesStructure data = null;
        try {
            conn01 = mainTextMiningPanel.getConnectionManager()
                    .getDBConnection();
            getStmt = "select file_name, file_type,  display_name from " + BUILDER_TABLE + " where default_type = '" + VIRGIN_TYPE + "' and language = ?" +
                    " and file_name = ?";

            pstmt01 = conn01.prepareStatement(getStmt);
            pstmt01.setString(1, language);
            pstmt01.setString(2, fileName);

            rs = pstmt01.executeQuery();
            // If several base rows match, the last one read overwrites the earlier ones; data
            // stays null when none match.
            while (rs.next()) {
                data = new EditFilesStructure();
                data.setFileName(rs.getString("file_name")
                        .trim());
                data.setFileType(rs.getString("file_type")
                        .trim());
                data.setDisplayName(rs.getString("display_name")
                        .trim());
            }//end while 
        } finally {
            if (pstmt01 != null)
                pstmt01.close();
            if (rs != null)
                rs.close();
            if (conn01 != null)
                conn01.close();
        }

        return data;
    }

    /**
     * retrieve the data for a row according to its type
     *
     * @param fileName
     * @param type
     */

    public static String getVirginRow(String fileName, int type, MainTextMiningPanel mainTextMiningPanel, String language)
            throws SQLException {
        // The rows are matched on the project name of the panel's current project plus the given
        // level, with no owner filter.
        Connection conn01 = null;

        String templateName = mainTextMiningPanel.getProject()
                .getProjectName();

        String getStmt = "select file_name, file_type, file_data from " + BUILDER_TABLE + " where file_name = ?"
                + " AND project_name = ?"
                + " AND language = ? AND default_type = '" + type + "'";

        PreparedStatement pstmt01 = null;
        ResultSet rs = null;
        String fileData = null;

        try {
            conn01 = mainTextMiningPanel.getConnectionManager()
                    .getDBConnection();
            pstmt01 = conn01.prepareStatement(getStmt);
            pstmt01.setString(1, fileName);
            pstmt01.setString(2, templateName);
            pstmt01.setString(3, language);

            rs = pstmt01.executeQuery();

            // Only the first matching row is read; null is returned when none exists.
            if (rs.next()) {
                fileData = rs.getString("file_data");
            }
        } finally {
            if (pstmt01 != null)
                pstmt01.close();
            if (rs != null)
                rs.close();
            if (conn01 != null)
                conn01.close();
        }
        return fileData;
    }

    /**
     * retrieve the data of the user default row of a file
     *
     * @param fileName
     */

    public static String getUserDefaultTypeRow(String projOwner, String fileName, MainTextMiningPanel mainTextMiningPanel, String language)
            throws SQLException {
        Connection conn01 = null;

        // No project_name filter applies, so this finds the owner's default for the file in any
        // project context.
        String getStmt = "select file_name, file_type, file_data from " + BUILDER_TABLE + " where file_name = ?"
                + " AND default_type = '" + USER_DEFAULT_TYPE + "' " +
                "AND language = ? AND owner = ?";

        PreparedStatement pstmt01 = null;
        ResultSet rs = null;
        String fileData = null;

        try {
            conn01 = mainTextMiningPanel.getConnectionManager()
                    .getDBConnection();
            pstmt01 = conn01.prepareStatement(getStmt);
            pstmt01.setString(1, fileName);
            pstmt01.setString(2, language);
            pstmt01.setString(3, projOwner);

            rs = pstmt01.executeQuery();

            // Returns the raw stored data of the first match, without the unescaping that
            // getDataByType applies.
            if (rs.next()) {
                fileData = rs.getString("file_data");
            }
        } finally {
            if (pstmt01 != null)
                pstmt01.close();
            if (rs != null)
                rs.close();
            if (conn01 != null)
                conn01.close();
        }
        return fileData;
    }

    /**
     * retrieve the data for a row according to its type
     *
     * @param fileName
     * @param type
     */

    public static String getRow(String projName, String projOwner, String fileName,
                                int type, MainTextMiningPanel mainTextMiningPanel, String language)
            throws SQLException {
        Connection conn01 = null;

        // The most specific lookup here: a row must match the file, level, project, language and
        // owner.
        String getStmt = "select file_name, file_type, file_data from " + BUILDER_TABLE + " where file_name = ?"
                + " AND default_type = '" + type + "' " +
                "AND project_name = ? AND language = ? AND owner = ?";

        PreparedStatement pstmt01 = null;
        ResultSet rs = null;
        String fileData = null;

        try {
            conn01 = mainTextMiningPanel.getConnectionManager()
                    .getDBConnection();
            pstmt01 = conn01.prepareStatement(getStmt);
            pstmt01.setString(1, fileName);
            pstmt01.setString(2, projName);
            pstmt01.setString(3, language);
            pstmt01.setString(4, projOwner);

            rs = pstmt01.executeQuery();

            if (rs.next()) {
                fileData = rs.getString("file_data");
            }
        } finally {
            if (pstmt01 != null)
                pstmt01.close();
            if (rs != null)
                rs.close();
            if (conn01 != null)
                conn01.close();
        }
        return fileData;
    }


    /**
     * Retrieves the file type from the table: the project row of this project if
     * there is one, otherwise the highest of the other default types.
     *
     * @param fileName
     */
    public static int getFileTypeForProject(String projName, String owner, String fileName,
                                            ConnectionManager dbConnectionManager, String language)
            throws SQLException {
        // Starts at VIRGIN_TYPE, which is also the result when the owner has no row for this file.
        int type = 0;
        PreparedStatement pstmt01 = null;
        ResultSet rs = null;
        Connection conn01 = null;

        // All rows of this owner are fetched for the file, and the level is chosen in Java rather
        // than in SQL.
        String getStmt = "select file_name, default_type, project_name from " + BUILDER_TABLE + " where file_name = ?"
                + " AND language = ? AND owner = ?";
        int tempType;
        try {

            conn01 = dbConnectionManager.getDBConnection();

            pstmt01 = conn01.prepareStatement(getStmt);
            pstmt01.setString(1, fileName);
            pstmt01.setString(2, language);
            pstmt01.setString(3, owner);

            rs = pstmt01.executeQuery();

            // For example, rows at level 0, level 1 and level 2 of project "other" give 1; adding
            // a level 2 row of projName gives 2.
            while (rs.next()) {
                tempType = rs.getInt("default_type");

                if (tempType == PROJECT_TYPE) {

                    // A project-level row must have a non-null project name, since
                    // equalsIgnoreCase is called on it; the comparison ignores case.
                    if (rs.getString("project_name")
                            .equalsIgnoreCase(projName))
                        type = tempType;

                    // if this is project default but from another project, we
                    // dont care. (keep looking rows)
                } else {
                    // Other levels only raise the result, so the order of the rows does not matter
                    // among them.
                    if (tempType > type) {
                        type = tempType;
                    }
                }
            }
        } finally {
            if (pstmt01 != null)
                pstmt01.close();
            if (rs != null)
                rs.close();
            if (conn01 != null)
                conn01.close();
        }
        return type;
    }

    /**
     * Delete the user default type for the given file name of the owner
     *
     * @param owner               -user making the change
     * @param fileName
     * @param mainTextMiningPanel -browser panel
     * @throws SQLException
     */
    public static int deleteUserDefaultTypeFromTable(String owner, String fileName, MainTextMiningPanel mainTextMiningPanel,
                                                     String language) throws SQLException {
        PreparedStatement stmt = null;
        Connection conn01 = null;

        // Only the owner's default row for this file and language is removed; base and project
        // rows stay.
        String deleteClause = "delete from "
                + BUILDER_TABLE
                + " where file_name = ?"
                + " AND default_type = '" + USER_DEFAULT_TYPE + "'" +
                " AND language = ? AND owner = ?";

        int affectedCount;

        try {
            conn01 = mainTextMiningPanel.getConnectionManager()
                    .getDBConnection();
            stmt = conn01.prepareStatement(deleteClause);
            stmt.setString(1, fileName);
            stmt.setString(2, language);
            stmt.setString(3, owner);

            // Returns the number of rows deleted: 0 when the owner had no default for the file,
            // and more than 1 if duplicates existed.
            affectedCount = stmt.executeUpdate();
        } finally {
            if (stmt != null)
                stmt.close();
            if (conn01 != null)
                conn01.close();
        }
        return affectedCount;
    }

    /**
     * Insert this file as default for the user. <br>
     *
     * @param owner               - owner of the file
     * @param fileName            - current file being modified
     * @param fileData
     * @param fileType
     * @param displayType
     * @param mainTextMiningPanel
     * @param language
     */

    public static void insertUserDefaultType(String owner,
                                             String fileName, String fileData, String fileType,
                                             String displayType, MainTextMiningPanel mainTextMiningPanel,
                                             String language) throws SQLException {

        Connection conn01 = null;
        PreparedStatement pstmt01 = null;

        // Columns are named here, so this insert does not depend on the table's column order,
        // unlike the copy in seedWithDefaultFiles.
        String insertStmt = "insert into "
                + BUILDER_TABLE
                + " (file_name, default_type, project_name, owner, file_type, display_name,  file_data, is_template, language)"
                + " values(?,?,?,?,?,?,?,?,?)";

        try {
            conn01 = mainTextMiningPanel.getConnectionManager()
                    .getDBConnection();

            pstmt01 = conn01.prepareStatement(insertStmt);

            // ix advances once per bind, so each value goes to the column at the same position in
            // the list above.
            int ix = 1;
            pstmt01.setString(ix++, fileName);
            pstmt01.setInt(ix++, USER_DEFAULT_TYPE);
            // A user default belongs to no project, so project_name is stored as an empty string.
            pstmt01.setString(ix++, "");
            pstmt01.setString(ix++, owner);
            pstmt01.setString(ix++, fileType);
            pstmt01.setString(ix++, displayType);
            // Null data is stored as an empty string.
            if (fileData == null) {
                pstmt01.setString(ix++, "");
            } else {
                pstmt01.setString(ix++, fileData);
            }
            // User defaults are stored with is_template set to false.
            pstmt01.setBoolean(ix++, false);
            pstmt01.setString(ix++, language);
            pstmt01.executeUpdate();




        } finally {
            // Close the JDBC objects.
            if (pstmt01 != null)
                pstmt01.close();

            if (conn01 != null)
                conn01.close();
        }
    }

    /**
     * Query this project/connection for the .lings needed for editing this type of project.
     *
     * @param project
     * @param dbConnectionManager
     */
    public static void getLingFilesForProject(Project project, ConnectionManager dbConnectionManager) {
        // populate the edit files data of the project with the files not loaded yet
        EditFilesStructure[] fileNamesStructure;
        // Holds each file's text as getDataByType returns it; this may be empty or null if no row
        // was found, and it is cached as is.
        String s;
        try {
            // The base file list of the project's export language decides which files are loaded;
            // the owner's and the project's own rows only supply the data.
            fileNamesStructure = EditFileUtils.getBuilderLingFileNames(dbConnectionManager, project.getExportLanguage());
            for (int j = 0; j < fileNamesStructure.length; j++) {

                // Files already in the project's cache are skipped, so calling this again loads
                // only what is missing.
                if (!project.getEditFilesData()
                        .isConfigDataForFileName(fileNamesStructure[j].getFileName())) {
                    //retrieve the data and add to the map
                    s = EditFileUtils.getDataByType(project, fileNamesStructure[j].getFileName(),
                            dbConnectionManager);
                    // Caching the result here lets later getDataByType calls for this file return
                    // without a database read.
                    project.getEditFilesData()
                            .addConfigFile(fileNamesStructure[j].getFileName(),
                                    fileNamesStructure[j].getFileType(),
                                    fileNamesStructure[j].getDisplayName(),
                                    s);
                }

            }//end < loop  fileNames
        } catch (SQLException e) {
            // A failure is logged at debug level and stops the loop; files added before it stay
            // cached, and the caller is not told.
            LogManager.getLogger(EditFileUtils.class.getName()).debug("", e);
        } catch (IOException e) {

           LogManager.getLogger(EditFileUtils.class.getName()).debug("", e);
        }
    }


}
