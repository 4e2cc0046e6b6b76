/*
 * Static JDBC helpers that work with a database as text. They list table names and build a PRIMARY
 * KEY clause from connection metadata. They rewrite INSERT statement lines to add trailing column
 * values before running them. They also escape and unescape string values so they fit on one line
 * inside SQL literals.
 */
package com.qualara.tmwb.dictionary.editor.gui.importExport;

import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class BackupRestoreManager {
    private static final String MYSQL_SYSTABLE = "SYSTABLE";
    private static final String MYSQL_SYSCOLUMNS = "SYSCOLUMNS";

    /**
     * Filters on the connection's current catalog with any schema and table name, and asks only
     * for type TABLE, so views are excluded. Column 3 of DatabaseMetaData.getTables is TABLE_NAME.
     */
    public static Vector getTables(Connection sqlConnection) throws SQLException {
        Vector tableNames = new Vector();
        ResultSet resultSet = null;
        DatabaseMetaData metaData = sqlConnection.getMetaData();
        String[] types = {"TABLE"};

        try {
            resultSet = metaData.getTables(sqlConnection.getCatalog(), null, null, types);

            while (resultSet.next()) {
                tableNames.add(resultSet.getString(3));
            }
        }
        finally {
            if (resultSet != null)
                resultSet.close();
        }

        return tableNames;
    }



    /**
     * A trailing semicolon is removed first so that the last character is the closing parenthesis
     * of the values list. For example, "INSERT INTO lib_types VALUES ('a','b');" becomes "INSERT
     * INTO lib_types VALUES ('a','b', 'Entire Term')". An empty line throws
     * StringIndexOutOfBoundsException.
     */
    private static void shoveSQL(String line, Statement prepStatement) throws SQLException {

        if (line.charAt(line.length() - 1) == ';')
            line = line.substring(0, line.length() - 1);

        // The match needs the table name followed by " V", as in VALUES, and fails when the name
        // is at position 0. Lines for other tables run unchanged.
        if (( line.indexOf("lib_terms V") > 0) || (line.indexOf("proj_terms V") > 0)) {
            line = line.substring(0, line.length() - 1) + ", 'Entire Term' , 0)";
        } else if ((line.indexOf("lib_types V") > 0) || (line.indexOf("proj_types V") > 0))
            line = line.substring(0, line.length() - 1) + ", 'Entire Term')";
        else if (line.indexOf("proj_builder_files V") > 0)
            line = line.substring(0, line.length() - 1) + ", 'English')";
        else if (line.indexOf("proj_project V") > 0)
            line = line.substring(0, line.length() - 1) + ",0)";

        prepStatement.execute(line);
    }


    /**
     * Builds text such as "PRIMARY KEY  (id,name)" from column 4, COLUMN_NAME, of each key row, or
     * returns null when the table has no primary key.
     */
    private static String getPrimaryKeys(Connection sqlConnection, String table)
        throws SQLException {
        boolean keys = false;
        StringBuffer sBuffer = new StringBuffer("PRIMARY KEY  (");
        DatabaseMetaData metaData = sqlConnection.getMetaData();
        ResultSet resultSet = metaData.getPrimaryKeys(sqlConnection.getCatalog(), null, table);
        int i = 0;

        while (resultSet.next()) {
            keys = true;

            if (i > 0) {
                sBuffer.append(",");
            }

            sBuffer.append(resultSet.getString(4));
            i++;
        }

        sBuffer.append(")");

        if (keys) {
            return sBuffer.toString();
        }

        return null;
    }

    /**
     * Doubles single quotes for SQL literals, drops carriage returns, and turns line feeds into a
     * backslash followed by n; for example "it's\r\n" becomes "it''s" plus backslash-n.
     */
    public static String escapeString(String string) {
        if (string == null) {
            return null;
        }

        StringBuffer sBuffer = new StringBuffer("");
        int length = string.length();

        for (int i = 0; i < length; i++) {
            switch (string.charAt(i)) {
                case '\'':
                    sBuffer.append("''");

                    break;

                case '\r':
                    break;

                case '\n':
                    sBuffer.append("\\n");

                    break;

                default:
                    sBuffer.append(string.charAt(i));

                    break;
            }
        }

        return sBuffer.toString();
    }

    /**
     * Turns backslash-n and backslash-r back into control characters. Any other backslash is
     * copied, and the character after it is handled normally. Doubled quotes are left as they are.
     */
    public static String unEscapeString(String string) {
        if (string == null) {
            return null;
        }

        StringBuffer sBuffer = new StringBuffer("");
        int length = string.length();

        for (int i = 0; i < length; i++) {
            switch (string.charAt(i)) {
                case '\\':

                    if (((i + 1) < length)
                            && (string.charAt(i + 1) == 'n')) {
                        sBuffer.append('\n');
                        i++;
                    } else if (((i + 1) < length)
                            && (string.charAt(i + 1) == 'r')) {
                        sBuffer.append('\r');
                        i++;
                    } else {
                        sBuffer.append(string.charAt(i));
                        }


                    break;

                default:
                    sBuffer.append(string.charAt(i));

                    break;
            }
        }

        return sBuffer.toString();
    }
}
