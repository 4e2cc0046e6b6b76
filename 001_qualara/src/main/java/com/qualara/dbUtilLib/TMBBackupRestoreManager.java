/*
 * Reads table metadata through JDBC DatabaseMetaData and escapes string values for use in SQL
 * text. getTables lists the table names of the connection's current catalog, getPrimaryKeys builds
 * a PRIMARY KEY clause for one table, and escapeString rewrites special characters.
 */
package com.qualara.dbUtilLib;

import com.qualara.dbUtilLib.copyright.Copyright;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

@Copyright ( 
"\r\n" +
"\r\n" +
"Licensed Materials - Property of Acme\r\n" +
"\r\n" +
"Acme SPSS Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright Acme Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Acme Corp.\r\n" +
"\r\n"
)

public class TMBBackupRestoreManager 
{
    private static final String MYSQL_SYSTABLE = "SYSTABLE";
    private static final String MYSQL_SYSCOLUMNS = "SYSCOLUMNS";


    // Collects column 3 of each metadata row, which JDBC defines as TABLE_NAME. Only type TABLE in
    // the current catalog is included, so views are left out. A catalog without tables gives an
    // empty Vector.
    public static Vector getTables(Connection sqlConnection)
        throws SQLException
    {
        Vector tableNames = new Vector();
        ResultSet resultSet = null;

        // set some variables that are needed for getTables()
        DatabaseMetaData metaData = sqlConnection.getMetaData();
        String[] types        = { "TABLE" };

        // get the table info
        try {
            resultSet =
                metaData.getTables(sqlConnection.getCatalog(), null, null, types);
            while(resultSet.next()) {
                tableNames.add(resultSet.getString(3));
            }
        }
        finally {
            if (resultSet != null)
                resultSet.close();
        }
        
        return tableNames;
    }
    
    // Joins column 4, COLUMN_NAME in JDBC, of each key row with commas, so keys id and lang give
    // 'PRIMARY KEY  (id,lang)'. A table with no primary key returns null. JDBC orders these rows
    // by column name, not by key sequence.
    private static String getPrimaryKeys(Connection sqlConnection, String table)
        throws SQLException
    {
        boolean keys = false;
        StringBuffer sBuffer = new StringBuffer("PRIMARY KEY  (");
        DatabaseMetaData metaData = sqlConnection.getMetaData();
        ResultSet resultSet = metaData.getPrimaryKeys(sqlConnection.getCatalog(), null, table);
        int i = 0;
        while(resultSet.next())
        {
            keys = true;
            if(i > 0)
                sBuffer.append(",");
            sBuffer.append(resultSet.getString(4));
            i++;
        }
        sBuffer.append(")");
        if(keys)
            return sBuffer.toString();
        else
            return null;    
    }
    
    
    /**
     *  Escapes backslashes, quotes, newlines and carriage returns in a string.
     *  @param value The string to escape characters in.
     *  @return The escaped string, or null if value is null.
     */
    public static String escapeString(String value)
    {
        if( value == null) {
            return null;
        }

        StringBuffer sBuffer = new StringBuffer("");
        for( int i = 0, length = value.length(); i < length; ++i )
        {
            switch( value.charAt(i) )
            {
                
                case '\\':
                    sBuffer.append("\\\\");
                    break;
                // A single quote is doubled in SQL style, so O'Neil becomes O''Neil, while a
                // double quote gets a backslash in front of it.
                case '\'':
                    sBuffer.append("''");
                    break;
                case '\"':
                    sBuffer.append("\\\"");
                    break;
                case '\n':
                    sBuffer.append("\\n");
                    break;
                case '\r':
                    sBuffer.append("\\r");
                    break;
                default:
                    sBuffer.append(value.charAt(i));
                    break;
            }
        }

        return sBuffer.toString();
    }
}
