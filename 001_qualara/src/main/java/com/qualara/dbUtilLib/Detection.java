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

@Copyright("")

public class Detection{

    // Errors
    private static final String ERR_BAD_PORT                 = "Can't connect to SQLite";
    private static final String ERR_BAD_MYSQL_DRIVER         = "Can't find SQLite driver";
    private static final String ERR_BAD_MYSQL_CONNECTION     = "Can't create Java connection to SQLite";
    private static final String ERR_CLOSING_CONNECTION       = "Error closing Java connection to SQLite";
    private static final String ERR_MISSING_MYSQL_VERSION    = "Error getting SQLite version";
    private static final String ERR_MISSING_SCHEMA_VERSION   = "Error getting schema version in: ";
    private static final String ERR_LOOKING_SCHEMA_VERSION  = "Error looking for schema version in: " ;
    private static final String ERR_CHECKING_DATABASE        = "Error checking database existence" ;


	/**
	 * Boolean method that detects whether the DBMS is running.
	 *
	 * @return      boolean
	 */
	public static boolean isDBMSLive( String sPort ) throws DBInstallException {	                        
		Socket 			    echoSocket = null;
		BufferedReader  	in = null;
		char[]				buffer = new char[20];

		try{
      Connection con = createConnection();
      con.close();
      return true;
		}
		catch (SQLException e)
		{
			// The port argument is never read; the default URL from DBProperties is used.
			return false;
		}
	}

	/**
	 * Boolean method that detects whether the DBMS is running.
	 * A failed connection is logged and reported as not live.
	 *
	 * @return      boolean
	 */
	public static boolean isDBMSLive() throws DBInstallException {	                        
		Socket 			echoSocket = null;
		BufferedReader  in = null;
		char[]			buffer = new char[20];

		try{
      Connection con = createConnection();
      con.close();
      return true;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Creates a Java SQLite connection using the default URL of DBProperties.
	 *
	 * @return      Connection 
	 * @exception   SQLException e
	 */
	private static Connection createConnection() throws SQLException {
		
		DBProperties dbProperties = new DBProperties();

		try {
		  Class.forName("org.sqlite.JDBC");
		}catch(ClassNotFoundException e) {
			throw new SQLException(e.getMessage());

		}

		String url = dbProperties.getURL();
		System.out.println("URL:" + url );
		Connection con = DriverManager.getConnection( url );
		return con;
	}

	/**
	 * Creates a Java SQLite connection using the default URL of DBProperties.
	 *
	 * @return      Connection 
	 * @exception   SQLException e
	 */
	private static Connection createConnectionMSDE() throws SQLException {
		
		DBProperties dbProperties = new DBProperties();

		try {
		  Class.forName("org.sqlite.JDBC");
		}catch(ClassNotFoundException e) {
			throw new SQLException(e.getMessage());

		}
		String url = dbProperties.getURL();
		Connection con = DriverManager.getConnection( url );
		return con;
	}

	/**
	 * Creates a Java SQLite connection.
	 * If database is longer than one character its URL is used, otherwise the default URL.
	 *
	 * @return      Connection 
	 * @exception   DBInstallException e
	 */		
	public static Connection createConnection(String database) throws DBInstallException {

		try {
			DBProperties dbProperties = new DBProperties();
	
			Class.forName("org.sqlite.JDBC");
			
			String URL;
			// A null database throws NullPointerException here, and a one-character name falls
			// back to the default URL.
			if( database.length() > 1 )
				URL = dbProperties.getURL( database );
			else
				URL = dbProperties.getURL(); 
	
			Connection con = DriverManager.getConnection(  URL );
			return con;
		}	
		catch (SQLException e1)
		{
			e1.printStackTrace();
			throw new DBInstallException( ERR_BAD_MYSQL_CONNECTION );
		}
		
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();		
	 		throw new DBInstallException( ERR_BAD_MYSQL_DRIVER );
		}

	}
	
	
	/**
	 * Creates a Java SQLite connection with the properties of the given working directory.
	 * If database is longer than one character its URL is used, otherwise the default URL.
	 *
	 * @return      Connection 
	 * @exception   DBInstallException e
	 */		
	public static Connection createConnection(String database, String workingDirectory) throws DBInstallException {
		String URL = "";
		try
		{
			DBProperties dbProperties = new DBProperties(workingDirectory);
	
			Class.forName("org.sqlite.JDBC");
			
			
			if( database.length() > 1 )
				URL = dbProperties.getURL( database );
			else
				URL = dbProperties.getURL(); 
	
			Connection con = DriverManager.getConnection(  URL );
			return con;
		}	
		catch (SQLException e1)
		{
			e1.printStackTrace();
			throw new DBInstallException( ERR_BAD_MYSQL_CONNECTION );
		}
		
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();		
	 		throw new DBInstallException( ERR_BAD_MYSQL_DRIVER );
		}

	}

	
	/**
	 * Creates a Java SQLite connection; the connection always uses the default URL.
	 *
	 * @return      Connection 
	 * @exception   DBInstallException e
	 */		
	public static Connection createConnectionMSDE(String database) throws DBInstallException {

		try {
			DBProperties dbProperties = new DBProperties();
	
			Class.forName("org.sqlite.JDBC");
			
			String URL;
			if( database.length() > 1 )
				URL = dbProperties.getURL( database );
			else
				URL = dbProperties.getURL(); 
	
			// This overwrites the URL picked just above, so the database argument never reaches
			// the connection.
			URL = dbProperties.getURL(); 
			
			Connection con = DriverManager.getConnection(  URL );

			return con;
		}	
		catch (SQLException e1)
		{
			e1.printStackTrace();
			throw new DBInstallException( ERR_BAD_MYSQL_CONNECTION );
		}
		
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();		
	 		throw new DBInstallException( ERR_BAD_MYSQL_DRIVER );
		}

	}
	
	/**
	 * Closes conn.
	 *
	 * @param    conn
	 */
	public static void closeConnection(Connection conn) throws DBInstallException{
		try {
		  // A null conn throws NullPointerException, not DBInstallException.
		  conn.close();
		} 
		catch (SQLException e) {
	        throw new DBInstallException( ERR_CLOSING_CONNECTION );
		  }
	}
	
	/**
	 * Boolean method that detects whether a database exists.
	 *
	 * @param    database
	 * @return   boolean
	 */
	public static boolean doesDatabaseExist(Connection conn, String database) throws DBInstallException{
		try {
			Statement stmt = conn.createStatement();
			try {
		  	// Existence is judged by whether setCatalog throws; any SQLException, whatever its
		  	// cause, is reported as a missing-database error.
		  	conn.setCatalog( database);
		  	return true;
			} 
			
			finally{
				stmt.close();
			} //finally
		} //try
		catch (SQLException e) {

				e.printStackTrace();
		        throw new DBInstallException( ERR_CHECKING_DATABASE );
				
	 
		  }
	}
	
	/**
	 * Method that returns the DBMS version installed in the system.
	 *
	 * @param    conn
	 * @return   String
	 * @exception   DBInstallException e
	 */
	public static String getDBMSVersion( Connection conn ) throws DBInstallException{
		try {
			Statement stmt = conn.createStatement();
			try {
				ResultSet result= stmt.executeQuery( "show variables like 'version'" );
				try{
					// The return value of next() is not checked, so an empty result makes
					// getString throw, which is reported as ERR_MISSING_MYSQL_VERSION.
					result.next();
	
				    return result.getString( "Value" );
				} //try		    
				
				finally{
					result.close();
				} //finally
	
			} finally{
					stmt.close();
			}
		} //try
		catch (SQLException e) {
			throw new DBInstallException( ERR_MISSING_MYSQL_VERSION );
	
		  }
			
	}
	
	/**
	 * Method that returns the application version installed in the database.
	 *
	 * @param    conn
	 * @param    database
	 * @return   String
	 * @exception   DBInstallException e
	 */
	public static String getSchemaVersion( Connection conn, String database ) throws DBInstallException{

	  try{
		  conn.createStatement();
	  	  // The catalog is switched before the lookup because doesTableExist searches the
	  	  // connection's current catalog.
	  	  conn.setCatalog( database );
		  
		  // "tmwb" skips the table check because its version is read from tmb_version. Any other
		  // database without a schema_version table is reported as 1.0.0.0.
		  if( !database.equalsIgnoreCase( "tmwb") &&
		  	  !doesTableExist( conn, "schema_version" ) ){
		  		return "1.0.0.0";
		  }
	  } //try
      catch (SQLException e) {
	     throw new DBInstallException( ERR_LOOKING_SCHEMA_VERSION + database );

	  }

      // get the version from the version table.
      try{
          Statement stmt2 = conn.createStatement();
          try{
              String sql;
              if( database.equalsIgnoreCase( "tmwb" ) )
            	   sql = "select version from tmb_version";
              else
            	   sql = "select version from schema_version";
               
    	      ResultSet result= stmt2.executeQuery( sql );
    	      try{
    	    	   // An empty version table is reported as a DBInstallException rather than as a
    	    	   // null version.
    	    	   if ( result.next() ){
    	    	       // version found. return the version.
    			       String ver = result.getString( "version" );
    			
    			       return ver;
   	    	       }
                   else{
                	  throw new DBInstallException( ERR_MISSING_SCHEMA_VERSION + database + " -- result.next" );
      		       }
    	      } //try		    
    	      finally{
    	    	   result.close();
    	      } //finally
               
          } finally{
              stmt2.close();
          }
      } //try
      catch (SQLException e) {
          throw new DBInstallException( ERR_MISSING_SCHEMA_VERSION + database + "-- execute error" );
      }
	}
	
	
	
	// Return true if table exists in the connection's catalogue
	private static boolean doesTableExist(Connection sqlConnection, String table) throws SQLException {

	  ResultSet resultSet = null;
	  DatabaseMetaData metaData = sqlConnection.getMetaData();

	  String[] types = {"TABLE"}; // The type of tables to search for
	   try {
	      // The table name is passed as a metadata pattern, so '_' and '%' in it act as wildcards.
	      resultSet = metaData.getTables(sqlConnection.getCatalog(), null, table, types);
	      if (resultSet.next()) return true;
	      else return false;
	   }finally
	   {
	      if (resultSet != null)
	         resultSet.close();
	      
	   } //finally
	} // doesTableExist

	/**
	 * Translates String version to int[] that contains Major.Minor.Run1.Run2 pieces in the correct order.
	 * @param versionString
	 * @return int array with the major, minor and two run parts in the order they occur.
	 */
	public static int[] getVersionParts( String versionString ){
		// Parts absent from the string default to 0, so "2" reads as 2.0.0.0.
		int[] intVersionParts = { 0, 0, 0, 0 };

        String[] stringVersionParts = null;
        // Every non-digit is a separator, so "5.1.41-community" gives 5,1,41 and the fourth part
        // stays 0. Two separators in a row or a leading non-digit yield an empty piece, and
        // Integer.valueOf then throws NumberFormatException.
        stringVersionParts = versionString.split( "[^0-9]" );  // split breaks the string in pieces where it finds a non number
        for( int index = 0; index < stringVersionParts.length; index++ ){
        	if ( index < 4 ){
                intVersionParts[ index ] = Integer.valueOf( stringVersionParts[ index ] ).intValue();        		
        	}
        }
        
		return intVersionParts;
	}
	
	/**
	 * Compares two int arrays that contain Major.Minor.Run1.Run2 pieces in the correct order.
	 * @param left
	 * @param right
	 * @return -1 indicates versions are different and left < right,
	 *          1 indicates versions are different and left > right
	 *          0 means versions are equal
	 */
	public static int compareVersions( int[] left, int[] right ){
    	// Both arrays need at least four elements, otherwise this throws
    	// ArrayIndexOutOfBoundsException; the arrays from getVersionParts always have four.
    	for( int index = 0; index < 4; index++ ){
	    	 if( left[ index ] < right[ index ] ){
	    		 return -1;
	    	 }
	    	 else if( left[ index ] > right[ index ] ){
	    		 return 1;
	    	 }
	     }
	     return 0; // they are the same
	}
	/**
	 * Compares two String checking for Major.Minor.Run1.Run2 pieces in the correct order.
	 * @param left
	 * @param right
	 * @return -1 indicates versions are different and left < right,
	 *          1 indicates versions are different and left > right
	 *          0 means versions are equal
	 */
	public static int compareVersions( String left, String right ){
		int[] partsLeft = getVersionParts( left );
		int[] partsRight = getVersionParts( right );
		return compareVersions( partsLeft, partsRight );
	}

	
	/**
	 * Test method that shows how to use these functions.
	 *
	 * @param    args
	 */
	public static void main(String[] args) {
		   Connection conn = null;
		   try {
			   
			   // isDBMSLive ignores its argument, so null is accepted.
			   isDBMSLive( null );
			   
		       conn = createConnection( "tmwb_18" );
		       System.out.println( getSchemaVersion( conn, "tmwb" ) );
		       conn.close();
		   }
		   catch( DBInstallException e )
		   {
				System.err.println(e.getMessage());
				JOptionPane.showMessageDialog( null, e.getMessage());
				e.printStackTrace();
		   }
		   catch( SQLException e ){} 
	}


}
