/*
 * Runs SQL script files against a JDBC connection and writes version rows. shove reads a file line
 * by line, trims each line, and gathers lines into one command until a line ends in a semicolon,
 * then executes that command through shoveSQLCommand. The whole file runs with auto-commit off and
 * is committed once at the end. shove sets the lineNumber and fileName fields and getErrInfo reads
 * them, so one instance must not run two files at the same time. doInstall chooses a creation
 * script and installLibs runs several files in turn. setDBVersion and setDBVersionTMB call
 * DeleteData.DeleteTableData on a version table and then insert one row.
 */
package com.qualara.dbUtilLib;

import com.qualara.dbUtilLib.copyright.Copyright;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;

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

public class ShoveSQL
{

      
   // Message prefixes for DBInstallException; the file-related ones get getErrInfo() appended.
   private final static String ERR_READING_SQL_FILE = "Error reading SQL file: ";
   private final static String ERR_PROCESSING_SQL_FILE = "Error processing SQL file: ";
   private final static String ERR_INSERTING_SQL = "Error inserting SQL data";   
   private final static String ERR_BAD_HASH_MAP = "Bad HashMap during inserting data";
   private final static String ERR_INSERTING_BUILDER_DATA = "Error inserting builder data";
   private static final String LOG_STARTING_SQL = "Processing SQL file: ";
   private static final String LOG_ENDING_SQL = "Finished SQL file: ";
   private final static String LOG_DROPPING_DATABASE = "Dropping database: ";
   private final static String LOG_SETTING_SCHEMA_VERSION = "Setting schema version";
   
   // Count of lines read so far by shove; together with fileName it goes into error messages
   // through getErrInfo.
   private int lineNumber; 
   private String fileName;
   
    // Lines are trimmed and joined with no separator, so a statement split across lines must keep
    // its own spacing. For example 'create table t' and '(id int);' join as 'create table t(id
    // int)', but 'select a' and 'from t;' join as 'select afrom t'. A semicolon counts only at the
    // end of a trimmed line, and text after the last semicolon is never executed.
    public void shove(Connection conn, String fileName) throws DBInstallException
    {
        LogManager.getLogger(this.getClass().getName()).debug(LOG_STARTING_SQL + fileName);
        lineNumber = 0;
        this.fileName = fileName;
        File inFile = new File(fileName);
        
        String line;
        
        try
        {
            // Auto-commit is off so the file's statements form one transaction, committed after
            // the loop. A failing statement leaves the loop before the commit, with auto-commit
            // still off.
            conn.setAutoCommit(false);
            BufferedReader bufReader = new BufferedReader( new FileReader(inFile) );
            try
            {
                StringBuffer command = new StringBuffer();
                while((line = bufReader.readLine()) != null)
                {
                    lineNumber++;
                    line = line.trim();
                    if(line.endsWith(";"))
                    {
                        // Removes the trailing semicolon before execution, so 'drop table t;' runs
                        // as 'drop table t'.
                        line = line.substring(0, line.length() - 1);
                        command.append(line);
                        shoveSQLCommand(conn, command.toString());
                        // Clears the buffer so the next command starts empty.
                        command.setLength(0);
                    }
                    else
                        command.append(line);
                }
                conn.commit();
                conn.setAutoCommit(true);
              }
              finally { bufReader.close(); }
          }
          catch (IOException e1) { throw new DBInstallException(ERR_READING_SQL_FILE + getErrInfo()); }
          catch (SQLException e1) { e1.printStackTrace(); throw new DBInstallException("commit error" + getErrInfo()); }
        LogManager.getLogger(this.getClass().getName()).debug(LOG_ENDING_SQL + fileName);
    }
    
    // Example: file /sql/dbcreate.tmwb at its fifth line gives '/sql/dbcreate.tmwb line: 5'.
    private String getErrInfo()
    {
        return this.fileName + " line: " + lineNumber;
    }
    
    // Switches to master and then drops the named database using one Statement. Any SQLException,
    // including a failure of the first statement, is swallowed, so the caller never sees an error.
    public void dropDatabase(Connection conn, String database)
    {
         try
         {
             Statement stmt = conn.createStatement();
             try
             {
                 String command = "use master";
                 stmt.execute(command);
                 command = "drop database " + database;
                 stmt.execute(command);
             }
             finally { stmt.close(); }
         }
          catch (SQLException e) {}
    }

    // Runs one command. On failure the DBInstallException carries the file name, the number of the
    // line ending in the semicolon, and the driver's localized message.
    private void shoveSQLCommand(Connection conn, String command) throws DBInstallException
    {
        
    
        try
        {
            Statement stmt = conn.createStatement();
            try
            {
                stmt.execute(command);
            }
            finally { stmt.close(); }
         }
         catch (SQLException e)
         {
                throw new DBInstallException(ERR_PROCESSING_SQL_FILE + this.getErrInfo() + "\n" + e.getLocalizedMessage());             
         }
    }
    
    
    // Turns {a, b} into '(a, b) '; an empty array gives '() '.
    private String createColumnSection(String[] columns)
    {
        StringBuffer columnSection = new StringBuffer();
        columnSection.append('(');
        for(int index = 0; index < columns.length; index++)
        {
            if(index != 0)
                columnSection.append(", ");
            columnSection.append(columns[index] );
        }
        columnSection.append(") ");
        return columnSection.toString();
    }
   
    // Emits one ? placeholder per element, so three values give 'values (?, ?, ?) '; only the
    // array length matters.
    private String createValuesSection(String[] data)
    {
        StringBuffer dataSection = new StringBuffer();
        dataSection.append("values (");
        for(int index = 0; index < data.length; index++)
        {
            if(index != 0)
                dataSection.append(", ");
            dataSection.append('?');
        }
        dataSection.append(") ");
        return dataSection.toString();
    }
    
    // Orders the map's values by the columns array. The sizes must match or ERR_BAD_HASH_MAP is
    // thrown. Equal sizes do not guarantee matching keys, so a column absent from the map gets
    // null.
    private String[] makeDataArray(String[] columns, HashMap data) throws DBInstallException
    {
         if(data.size() != columns.length)
            throw new DBInstallException(ERR_BAD_HASH_MAP);
          String[] dataArray = new String[columns.length];
          for(int index = 0; index < dataArray.length; index++)
            dataArray[index] = (String) data.get(columns[index] );
          return dataArray;
    }

    // The script path is the directory, the separator, a prefix and the database name. With ver
    // "15" and database tmwb it is dir/dbcreate15.tmwb whether or not isSQLite is set; any other
    // ver picks dbcreate_sqlite. or dbcreate. by isSQLite. The version match ignores case, and a
    // null ver throws NullPointerException.
    public void doInstall(Connection conn, String sqlFileDir, String database, String ver, boolean isSQLite) throws DBInstallException
    {
        String pathSep = System.getProperty("file.separator");
        String dbCreate;
        LogManager.getLogger(this.getClass().getName()).debug(LOG_DROPPING_DATABASE + database);
        
        if(isSQLite)
        {
            if (ver.equalsIgnoreCase("15"))
                dbCreate = "dbcreate15.";
            else
                dbCreate = "dbcreate_sqlite.";
        }
        else 
        {
            if(ver.equalsIgnoreCase("15"))
               dbCreate = "dbcreate15.";
            else
               dbCreate = "dbcreate.";
        }
        LogManager.getLogger(this.getClass().getName()).debug("creating schema from " + dbCreate);
        this.shove(conn, sqlFileDir + pathSep + dbCreate + database);
    }
    
    // Runs the files in array order. shove commits after each file and switches auto-commit back
    // on, so every file commits separately. A SQLException from setAutoCommit or commit here is
    // printed, not rethrown.
    public void installLibs(Connection conn, String sqlFileDir, String[] sqlFiles) throws DBInstallException
    {
       try {
          conn.setAutoCommit(false);
          String pathSep = System.getProperty("file.separator");
          for(int index = 0; index < sqlFiles.length; index++)
             shove(conn, sqlFileDir + pathSep + sqlFiles[index]);
         conn.commit();
         conn.setAutoCommit(true);
       }
       catch (SQLException e) {  e.printStackTrace();}
    }
    
    // Calls DeleteData.DeleteTableData on schema_version and then inserts version through a bound
    // parameter. An insert failure is reported as ERR_INSERTING_BUILDER_DATA.
    public void setDBVersion(Connection conn, String database, String version) throws DBInstallException
    {
        String sql;
        DeleteData.DeleteTableData(conn, database, "schema_version");
        sql = "insert into schema_version (version) " + "values(?)";
        LogManager.getLogger(this.getClass().getName()).debug(LOG_SETTING_SCHEMA_VERSION);
        try
        {
            PreparedStatement stmt = conn.prepareStatement(sql);
            try
            {
                stmt.setString(1, version);                
                stmt.executeUpdate();
            }
            finally { stmt.close(); }
         }
         catch (SQLException e)
          {
            throw new DBInstallException(ERR_INSERTING_BUILDER_DATA);
          }
    }
    
    // Works like setDBVersion but targets tmb_version, whose row also holds the fixed cmd value
    // 'tmb'.
    public void setDBVersionTMB(Connection conn, String database, String version) throws DBInstallException
    {
        String sql;
        DeleteData.DeleteTableData(conn, database, "tmb_version");
        sql = "insert into tmb_version (cmd, version) " + "values(?,?)";
        LogManager.getLogger(this.getClass().getName()).debug(LOG_SETTING_SCHEMA_VERSION);
        try
        {
            PreparedStatement stmt = conn.prepareStatement(sql);
            try
            {
                stmt.setString(1, "tmb");
                stmt.setString(2, version);                
                stmt.executeUpdate();
            }
            finally { stmt.close(); }
         }
         catch (SQLException e)
          {
            throw new DBInstallException(ERR_INSERTING_BUILDER_DATA);
          }
    }

    /**
     *  Turns backslash escape sequences back into the characters they stand for.
     *  @param value The string to unescape.
     *  @return The unescaped string, or null if value is null.
     */
    public static String escapeString(String value)
    {
        if( value == null)
        {
            return null;
        }

        StringBuffer sBuffer = new StringBuffer("");
        for (int i=0, length=value.length(); i<length; ++i)
        {
            switch( value.charAt(i) )
            {
                case '\\':
                    // A backslash at the very end has nothing to pair with, so it is kept as it
                    // is.
                    if(i + 1 >= length)
                    {
                        sBuffer.append(value.charAt(i));
                    }
                    else if(value.charAt(i+1) == '\'')
                    {
                        // The backslash is dropped and the quote is appended here, so \' becomes
                        // a single '.
                        sBuffer.append("'");
                        i++;
                    }
                    else if(value.charAt(i+1) == 'n')
                    {
                        // The pair backslash-n becomes a real newline; i++ skips the letter that
                        // was consumed.
                        sBuffer.append('\n');
                        i++;
                    }
                    else if(value.charAt(i+1) == '\\')
                    {
                        // Two backslashes collapse into one, and skipping the second keeps it from
                        // pairing with the character after it.
                        sBuffer.append('\\');
                        i++;
                    }
                    else
                    {
                        // Any other pair, such as backslash-r or backslash-quote, keeps the
                        // backslash, and the next pass copies the following character.
                        sBuffer.append(value.charAt(i));
                    }
                    break;
                default:
                    sBuffer.append(value.charAt(i));
                    break;
            }
        }
        return sBuffer.toString();
    }


}
