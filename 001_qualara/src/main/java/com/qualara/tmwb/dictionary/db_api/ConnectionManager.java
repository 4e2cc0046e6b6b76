/*
 * Hands out JDBC connections for one named database, with the URL taken from DBProperties. The
 * static block loads the SQLite driver so DriverManager can find it, and only logs a warning if it
 * is missing. Constructors store a URL through setURL, but createConnection looks up its own url
 * from dbProperties on first use and connects with that, so getURL and setURL do not change which
 * database is opened. Every getDBConnection call opens a new connection, which the caller must
 * close.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class ConnectionManager
{

   /**
    * Guards the one-time lookup of url in createConnection.
    */
   private boolean initialized = false;
   /**
    * Every constructor overwrites this default.
    */
   private String database = "tmwb_18";
   private DBProperties dbProperties;
   private String url;
   /**
    * Static because the static initializer below logs through it.
    */
   private static Logger logger = LogManager.getLogger(ConnectionManager.class.getName());
   private String fPropertiesFilename;
   private String fURL;
   private String fInstance;

   static
   {
      try
      {
         Class.forName("org.sqlite.JDBC");
      }
      catch(ClassNotFoundException exp)
      {
         logger.warn("error loading org.sqlite.JDBC: " + exp);
      }
   }
   /**
    * DB Connection Manager constructor 
    * <p>
    * Gets the database URL from the default DB properties.
    */
   public ConnectionManager(String databaseName) throws ConnectionManagerError
   {
      this.database = databaseName;
      dbProperties = new DBProperties();   
      setURL(dbProperties.getURL(databaseName));
   }

   /**
    * DB Connection Manager constructor 
    * <p>
    * Gets the database URL from the DB properties of the working directory.
    */
   public ConnectionManager(String workingDirectory, String databaseName) throws ConnectionManagerError
   {
      this.database = databaseName;
     
      dbProperties = new DBProperties(workingDirectory);  
      setURL(dbProperties.getURL(databaseName));
   }
   
   /**
    * DB Connection Manager constructor 
    * <p>
    * Gets the database URL from the DB properties of the DB working directory.
    */
    public ConnectionManager(String propertiesDirectory, String dbWorkingDirectory, String databaseName) throws ConnectionManagerError
    {
      this.database = databaseName;
      dbProperties = new DBProperties(dbWorkingDirectory);  
      setURL(dbProperties.getURL(databaseName));
   }
    
    public Connection getDBConnection() throws SQLException
    {
    	// Each call opens a separate connection; nothing here reuses or pools them.
    	return createConnection();
    }

    public String getURL()
    {
    	return fURL;
    }
    
    public void setURL(String url)
    {
    	fURL = url;
    }
    

   /**
 * @param instance
 */
public void setInstance(String instance)
{
	fInstance = instance; 
}
	/**
	 * @return created connection
	 * @throws SQLException
	 */
	private Connection createConnection() throws SQLException
	{
	   Connection con = null;

      // resolve the URL on first use
      if( !initialized)
      {
         initialized = true;
         logger.debug("createConnection with database=" + database);
         url = dbProperties.getURL(database);
         logger.debug("createConnection with url=" + url);
      }
      
	   try 
	   {
			if ( System.getProperty("os.arch").equals("ppc64le") ) {
				   // Rewrites the JVM-wide os.arch property from ppc64le to ppc64 before
				   // connecting, which affects every later reader of that property in the process.
				   System.setProperty("os.arch", "ppc64");
				   logger.debug("getConnection with os.arch=" + System.getProperty("os.arch"));
			}
	      con = DriverManager.getConnection(url);
	   } 
	   catch (SQLException e) 
	   {
	      logger.error("get connection error: " + e.getMessage() + " SQLState: " + e.getSQLState() );
		
		  // Only the message is carried over; the SQLState and original cause are not attached to
		  // the new exception.
		  throw new SQLException ("get connection error: " + e.getMessage());
	   }
	   logger.debug("getConnection with url=" + url + "succeeded" );
	   return con;
	}
	
	private void setupDriver() throws SQLException
	{
		try 
		{
			// Only loads the class; a missing class is reported as an SQLException with its
			// message.
			Class.forName("org.apache.commons.dbcp.PoolingDriver");
		} 
		catch (ClassNotFoundException e1) 
		{		
		   throw new SQLException (e1.getLocalizedMessage());
		}
	}

}
