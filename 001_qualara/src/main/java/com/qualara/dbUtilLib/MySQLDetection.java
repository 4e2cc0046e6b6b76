/*
 * Probes a MySQL server over JDBC and reads version information from it. Each connection path
 * builds a fresh MySQLDBProperties for the driver name, URL, user and password, loads the driver
 * class, and opens a connection through DriverManager. The public overloads turn SQL and driver
 * failures into a DBInstallException with a fixed message. Callers open a connection, pass it to
 * getDBMSVersion, getSchemaVersion or doesDatabaseExist, and close it with closeConnection.
 * Version strings are compared numerically after being split into four integer parts, and main
 * runs the whole sequence against the tmwb database.
 */
package com.qualara.dbUtilLib;

import com.qualara.dbUtilLib.copyright.Copyright;

import java.io.BufferedReader;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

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

public class MySQLDetection
{
   // Messages handed to DBInstallException; the two schema-version messages have the database name
   // appended to them.
   private final static String ERR_BAD_PORT = "Can't connect to MySQL"; 
   private final static String ERR_BAD_MYSQL_DRIVER = "Can't find MySQL driver";      
   private final static String ERR_BAD_MYSQL_CONNECTION = "Can't create Java connection to MySQL"; 
   private final static String ERR_CLOSING_CONNECTION = "Error closing Java connection to MySQL"; 
   private final static String ERR_MISSING_MYSQL_VERSION = "Error getting MySQL version"; 
   private final static String ERR_MISSING_SCHEMA_VERSION = "Error getting schema version in: "; 
   private final static String ERR_LOOKING_SCHEMA_VERSION = "Error looking for schema version in: "; 
   private final static String ERR_CHECKING_DATABASE = "Error checking database existence";
   
  
   // Returns true once a connection to the tmwb database opens and closes. Any SQLException makes
   // it return false without printing, including a missing driver, which the private
   // createConnection rethrows as a SQLException; main passes null here.
   public static boolean isDBMSLive(String sPort) throws DBInstallException
   {
        Socket echoSocket = null;
        BufferedReader in = null;
        char[] buffer = new char[20];
        
        try
        {
            Connection con = createConnection();
            con.close();
            return true;
        }
        catch (SQLException e ) { return false; }
   }
   
   // Like the one-argument form, this returns false when the connection fails; the stack trace
   // is printed.
   public static boolean isDBMSLive() throws DBInstallException
   {
        Socket echoSocket = null;
        BufferedReader in = null;
        char[] buffer = new char[20];
        
        try
        {
            Connection con = createConnection();
            con.close();
            return true;
        }
        catch (SQLException e ) { e.printStackTrace(); return false; }
   }
   
   // Opens a connection to the tmwb database with the stored properties. A missing driver class is
   // rethrown as a SQLException that carries only its message, so both isDBMSLive overloads handle
   // a single exception type.
   private static Connection createConnection() throws SQLException
   {
       MySQLDBProperties dbProperties = new MySQLDBProperties();
        try
        {
            // Loading the driver class by name lets it register with DriverManager before the
            // connection is requested.
            Class.forName(dbProperties.getDriverName() );
        }
        catch (ClassNotFoundException e) { throw new SQLException(e.getMessage() ); }
        String url = dbProperties.getURL( "tmwb" );
        Connection con = DriverManager.getConnection(url, dbProperties.getUser(), dbProperties.getPassword());
        return con;
   }
  
   // Connects to the named database when the name is longer than one character, so an empty or
   // one-letter name uses getURL() with no database. A null name throws NullPointerException,
   // which neither catch handles.
   public static Connection createConnection(String database) throws DBInstallException
   {
        try
        {
            MySQLDBProperties dbProperties = new MySQLDBProperties();
            Class.forName(dbProperties.getDriverName() );
            String URL; 
            if(database.length() > 1) 
                URL = dbProperties.getURL( database );
            else
                URL = dbProperties.getURL();
            Connection con = DriverManager.getConnection(URL, dbProperties.getUser(), dbProperties.getPassword());
            return con;
        }
        catch (SQLException e1) { e1.printStackTrace(); throw new DBInstallException(ERR_BAD_MYSQL_CONNECTION); }
        catch (ClassNotFoundException e) { throw new DBInstallException(ERR_BAD_MYSQL_DRIVER); }
   }
   
   // Each argument that is not null overrides the stored user, password or port, so passing null
   // keeps the stored value. The database name goes to getURL(String) unchanged. The URL is built
   // before the driver is loaded; only the loading has to come before getConnection.
   public static Connection createConnection(String user, String passWord, String port, String database) throws DBInstallException
   {
        try
        {
            MySQLDBProperties dbProperties = new MySQLDBProperties();
            if(user != null)
                dbProperties.setUser(user) ;
            if(passWord != null)
                dbProperties.setPassword(passWord);
            if (port != null)
                dbProperties.setPort(port);
            String URL = dbProperties.getURL(database);
            String dburl = dbProperties.getUser();
            String pass = dbProperties.getPassword();
            Class.forName(dbProperties.getDriverName() );
            Connection con = DriverManager.getConnection(URL, dburl, pass);
            return con;
        }
        catch (SQLException e) { throw new DBInstallException(ERR_BAD_MYSQL_CONNECTION); }
        catch (ClassNotFoundException e) { throw new DBInstallException(ERR_BAD_MYSQL_DRIVER); }
   }
   
   
   
   // Turns a SQLException from close into a DBInstallException; a null connection throws
   // NullPointerException instead.
   public static void closeConnection(Connection conn) throws DBInstallException
   {
       try
       {
           conn.close();
       }
       catch (SQLException e)
       {
           throw new DBInstallException(ERR_CLOSING_CONNECTION);
       }
   }
  
   
   
   // Tests for the database by switching the connection's catalog to it. Success returns true,
   // while a failed switch surfaces as a DBInstallException rather than false. On success the
   // connection stays on that catalog.
   public static boolean doesDatabaseExist(Connection conn, String database) throws DBInstallException
   {
        try
        {
            Statement stmt = conn.createStatement();
            try
            {
                conn.setCatalog(database);
                return true;
            }
            finally       { stmt.close(); }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            throw new DBInstallException(ERR_CHECKING_DATABASE);
        }
        
   }

   // Reads the server version from the Value column of the first row that MySQL's SHOW VARIABLES
   // returns. The nested finally blocks close the result set first and then the statement, and any
   // SQLException is reported as the missing-version message.
   public static String getDBMSVersion(Connection conn) throws DBInstallException
   {
        try
        {
            Statement stmt = conn.createStatement();
            try
            {
                ResultSet result = stmt.executeQuery("show variables like 'version'");
                try
                {
                    result.next();
                    String version = result.getString("Value");
                    return version;
                }
                finally   {    result.close();    }
             }
            finally       { stmt.close(); }
        }
        catch (SQLException e)
        {
            throw new DBInstallException(ERR_MISSING_MYSQL_VERSION);
        }
        
   }

   
   public static String getSchemaVersion(Connection conn, String database) throws DBInstallException
   {
      String schemaVersion;
      
      try {
         Statement stmt = conn.createStatement();
         // doesTableExist searches the connection's current catalog, so the switch has to happen
         // first.
         conn.setCatalog(database);
         boolean is9 = doesTableExist(conn, "schema_version");
         if(!is9)
            return "1.0.0.0";
      }
      catch (SQLException e) {
         throw new DBInstallException(ERR_LOOKING_SCHEMA_VERSION + database);
      }
      
      try {
         Statement stmt = conn.createStatement();
         try {
            String sql = "select version from schema_version";
            System.out.println(sql);
            ResultSet result = stmt.executeQuery(sql);
            try {
               if(!result.next())
                  throw new DBInstallException(ERR_MISSING_SCHEMA_VERSION + database + " -- result.next");
               String ver = result.getString("version");
               schemaVersion = ver;
            }
            finally { result.close(); }
         }
         finally { stmt.close(); } 
      }
      catch (SQLException e) {
         throw new DBInstallException(ERR_MISSING_SCHEMA_VERSION + database + "-- execute error");
      }
       
      return schemaVersion;
     }
   
   // Asks the JDBC metadata for tables with this name in the current catalog and returns true on
   // the first matching row. The name is a metadata pattern, so _ and % in it act as wildcards.
   // The result set is closed even if next fails.
   private static boolean doesTableExist(Connection sqlConnection, String table) throws SQLException
   {
      ResultSet resultSet = null;

      DatabaseMetaData metaData = sqlConnection.getMetaData();
      String[] types        = { "TABLE" };

      try {
          resultSet =
              metaData.getTables(sqlConnection.getCatalog(), null, table, types);
          if(resultSet.next())
              return true;
          else 
              return false;
      }
      finally {
          if (resultSet != null)
              resultSet.close();
      }
  }
   
   // Splits the string on every non-digit character and parses up to the first four pieces,
   // leaving the remaining parts at 0. For example "5.1.41-community" splits into 5, 1, 41 because
   // the trailing empty pieces are dropped, which gives {5, 1, 41, 0}. A leading non-digit or two
   // adjacent separators produce an empty piece, and Integer.valueOf rejects it with
   // NumberFormatException.
   public static int[] getVersionParts(String versionString)
   {
       int[] intVersionParts = { 0, 0, 0, 0 }; 
       String[] stringVersionParts = null; 
       stringVersionParts = versionString.split("[^0-9]");
       for(int index = 0; index < stringVersionParts.length && index < 4; index++)
        {
           intVersionParts[index] = Integer.valueOf(stringVersionParts[index]);
        }
       return intVersionParts;
   }
   
   // Compares parts in order and returns -1 or 1 at the first difference, or 0 when all four parts
   // match. Both arrays need at least four elements.
   public static int compareVersions(int[] left, int[] right)
   {
       for(int index = 0; index < 4; index++)
       {
         if(left[index] < right[index])
             return -1;
         else if(left[index] > right[index])
             return 1;
       }
       return 0;
   }
   
   // Example: "5.1.41" against "5.5" compares {5,1,41,0} with {5,5,0,0} and returns -1 at the
   // second part, so the larger third part never counts.
   public static int compareVersions(String left, String right)
   {
       int[] partsLeft = getVersionParts(left);
       int[] partsRight = getVersionParts(right);
       return compareVersions(partsLeft, partsRight);
   }

   // Runs the live check, then connects to tmwb and prints the server and schema versions. A
   // DBInstallException is shown both on standard error and in a dialog.
   public static void main(String[] args) 
   {  
       Connection conn = null;
       try
        {
            boolean isServerLive = MySQLDetection.isDBMSLive(null);
            System.out.println("DBMS live: " + isServerLive);
            conn = MySQLDetection.createConnection("tmwb");
            System.out.println("DBMS version: " + MySQLDetection.getDBMSVersion(conn));
            String sVer = MySQLDetection.getSchemaVersion(conn, "tmwb");
            System.out.println("Schema version: " + sVer);
            conn.close();
        }
        catch (DBInstallException e)
        {
            System.err.println(e.getMessage());
            JOptionPane.showMessageDialog(null, e.getMessage() );
            
            e.printStackTrace();
        }
        catch (SQLException e) { }
        
       
   }

}
