package com.qualara.dbUtilLib;

import com.qualara.dbUtilLib.copyright.Copyright;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/** 
 * Encapsulation for the database connection parameters specified in the conf/db_mysql.properties file.
 */
@Copyright("")

public class MySQLDBProperties{
  
  public MySQLDBProperties(){

    String home = System.getProperty("application.home");
            
    // the configuration lives under the TMWB client extension directory
    if (home != null && !home.isEmpty())
      home = home + "/ext/lib/spss.TMWBClient";

    if (home == null || home.length() == 0)
     return;

    // filename
    String fileSeparator = System.getProperty("file.separator");
    assert home != null;
    String fPropertiesFilename = home + fileSeparator + "conf" +
      fileSeparator + "db_mysql.properties";     

    Properties dbProps = new Properties();

    try{
      FileInputStream codePropFile = new FileInputStream(fPropertiesFilename);
      dbProps.load(codePropFile);
      // The stream is not closed if load throws.
      codePropFile.close();
    } catch( FileNotFoundException e ){
      // properties file does not exist, so use the default property values
      return;
     }catch( IOException  ioe ){
      // general IO exception
      return;
     }

    // take values from the configuration file
    user = getProperty(dbProps, "user", user);
    password = getProperty(dbProps, "password", password);
    port = getProperty(dbProps, "port", port);
    dbmsName = getProperty(dbProps, "dbmsName", dbmsName);
    host = getProperty(dbProps, "host", host);
    language = getProperty(dbProps, "language", language);    

  }
  /** \brief reads value from Properties object return either value or defaultValue if null or empty
  *
  *  \param dbProps Properties object from where value is read
  *  \param propertyName name of the property that will be read
  *  \param defaultValue value to be returned in case propertyName is missing or empty
  *  \returns value of propertyName from dbProps
  */
  private String getProperty(Properties dbProps, 
    String propertyName, String defaultValue){
    
    String value = dbProps.getProperty(propertyName);
    // An empty value is treated as absent, so "user=" keeps the default.
    if (value == null || value.length() == 0)
      return defaultValue;
    else
      return value;
  }
  
  /** \brief returns instance
   * 
   * \return instance stored in instance 
   */
  public String getInstance(){
    return instance;
  }
  
  /** \brief returns user
   * 
   * \return user stored in user 
   */
  public String getUser(){
    return user;
  }

  /** \brief returns dbmsName
   * 
   * \return dbmsName stored in dbmsName 
   */
  public String getDBMSName(){
    return dbmsName;
  }
  
  /** \brief returns password
   * 
   * \return password stored in password 
   */
  public String getPassword(){
    return password;
  }

  /** \brief returns port
   * 
   * \return port stored in port 
   */
  public String getPort(){
    return port;
  }

  /** \brief returns port as integer
   * 
   * \return port stored in port as integer
   */
  public int getPortAsInt(){
    // Throws NumberFormatException when port is not numeric.
    return Integer.valueOf(port);
  }
  /** \brief returns host
   * 
   * \return host stored in host 
   */
  public String getHost(){
    return host;
  }

  /** \brief returns dbmsName
   * 
   * \return dbmsName stored in dbmsName 
   */
  public String getDbmsName(){
    return dbmsName;
  }

  /** \brief returns language
   * 
   * \return language stored in language 
   */
  public String getLanguage(){
    return language;
  }

  public void setDbmsName(String dbmsName)
		{
		    this.dbmsName = dbmsName;
		}

  public void setHost(String host)
  {
      this.host = host;
  }

  public void setPassword(String password)
  {
      this.password = password;
  }

  public void setPort(String port)
  {
      this.port = port;
  }

  public void setUser(String user)
  {
      this.user = user;
  }

  public String getDriverName(){

    // A null dbmsName throws NullPointerException; an unknown name returns an empty string when
    // assertions are off.
    if ( dbmsName.equals("mysql") )
      return "com.mysql.jdbc.Driver";
    else if ( dbmsName.equals("sqlserver_jtds") )
      return "net.sourceforge.jtds.jdbc.Driver";
    else if ( dbmsName.equals("sqlserver") )
      return "spssoem.jdbc.sqlserver.SQLServerDriver";
    else{
      assert(false);
      return "";
    }
  }
  /** \brief returns URL which can be used to connecting with database
  *
  *  \param database database which will be added to URL
  *  \returns URL which can be used to connection with database
  */
  public String getURL( String database ){

  	if( database == null )
    	database = "";

    if ( dbmsName.equals("mysql") )
      return "jdbc:mysql://" + host + ":" + port + "/" + database;
    else if ( dbmsName.equals("sqlserver") )
      return "jdbc:spssoem:SQLSERVER://" + host + "\\" +
             instance + ";DatabaseName=" + database +
             ";USER=" + user + ";PASSWORD=" + password;
    else if ( dbmsName.equals("sqlserver_jtds") )
      return "jdbc:jtds:sqlserver://" + host +
      		  ";DatabaseName=" + database +                  
             ";instance=" + instance;
		else{
      assert(false);
      return "";
    }
  }

  /** \brief returns URL which can be used to connecting with default database
  *
  *  \returns URL which can be used to connection with database
  */
  public String getURL(){

    if ( dbmsName.equals("mysql") )
      return "jdbc:mysql://" + host + ":" + port;
    else if ( dbmsName.equals("sqlserver") )
      return "jdbc:spssoem:SQLSERVER://" + host + "\\" +
             instance + ";USER=" + user + ";PASSWORD=" + password;
    else if ( dbmsName.equals("sqlserver_jtds") )
      return "jdbc:jtds:sqlserver://" + host + ";instance=" + instance;
    else{
      assert(false);
      return "";
    }
  }

  /**
   * Field defaults apply whenever the properties file or a key in it is missing or empty.
   */
  private String user     = "------";
  private String password = "";
  private String port     = "3306";
  private String dbmsName = "mysql";
  private String host     = "127.0.0.1";
  private String language = "English";
  private String instance = "SPSS_STAFS";
}
