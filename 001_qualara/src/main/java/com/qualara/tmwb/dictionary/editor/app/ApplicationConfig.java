/*
 * Holds application-wide settings in one shared instance that is created lazily. Product names and
 * versions are static constants. Each instance works out its database name, install folder,
 * per-user data folder and database folder from system properties, the APPDATA environment
 * variable and DBProperties. initSTAfS and getInstance create SHARED_INSTANCE only when it is
 * null, so whichever runs first fixes the mode for the rest of the run. getApplicationUserData
 * creates its folder on demand. The first getDatabaseDir call replaces the constructor's directory
 * with the one read from the properties file.
 */
package com.qualara.tmwb.dictionary.editor.app;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Abstracts various aspects of configuring the application
 */
@Copyright
   ("\r\n" +
"\r\n" +
"Licensed Materials - Property of Examplesoft\r\n" +
"\r\n" + 
"Examplesoft Datacorp Products: Text Analytics\r\n" +
"\r\n" + 
"(C) Copyright Examplesoft Corp. 2003, 2014\r\n" +
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Examplesoft Corp.\r\n" +
"\r\n")

public class ApplicationConfig {
    
    private static final String COMPANY = "Examplesoft";
    private static final String COMPANY2 = "Datacorp";
    private static final String PRODUCT_NAME = "TextAnalytics";
    private static final String PRODUCT_NAME_SUBSCRIPTION = "TextAnalyticsSubscription";
    private static final String PRODUCT_VERSION = "18.5";
    private static final String PRODUCT_VERSION_DATABASE = "18";
    // Evaluates to "tmwb_18"; the STAfS constructor path uses "tmwb" instead.
    private static final String DEFAULT_DB_NAME = "tmwb_" + PRODUCT_VERSION_DATABASE;
    // Integer exposed through getVersion, separate from the PRODUCT_VERSION strings.
    private static final int VERSION = 20;
    
    // Set by whichever of initSTAfS or getInstance runs first and never replaced afterwards.
    private static ApplicationConfig SHARED_INSTANCE;
    
    private String databaseName;
    private String applicationHome;
    private String applicationUserData;
    private String applicationSystemData;
    private String databaseDir;
    /** Whether this configuration was created for STAfS */
    private boolean isSTAfS=false;
    /** Has the database directory been read from the properties file */
    private boolean dbPrefsLoaded=false;
    private static final Logger log = LogManager.getLogger(ApplicationConfig.class.getName());
    
    // In STAfS mode the application.home property is used unchanged. Otherwise the client subpath
    // is appended, but only when the property is non-null and non-empty; a missing property leaves
    // applicationHome null.
    private ApplicationConfig(boolean isSTAfS) {
      if (isSTAfS) {
        databaseName = "tmwb";
        applicationHome = System.getProperty("application.home");
        this.isSTAfS=true;
      }
      else {
        databaseName = DEFAULT_DB_NAME;
        applicationHome = System.getProperty("application.home");
        if (applicationHome != null && !applicationHome.isEmpty()) {
          applicationHome = applicationHome + "/ext/lib/spss.TMWBClient";
        }
        log.info("TMWB_HOME: " + applicationHome);
        this.isSTAfS=false;
      }
      
      // A home path containing "Subscription" switches the user-data folder to the subscription
      // product name. A null home counts as non-subscription.
      boolean bSubscription = applicationHome != null && applicationHome.indexOf("Subscription") != -1;
      applicationUserData = System.getenv("APPDATA") + File.separator + COMPANY + File.separator + COMPANY2 + File.separator + 
        (bSubscription?PRODUCT_NAME_SUBSCRIPTION:PRODUCT_NAME) + File.separator + PRODUCT_VERSION;

      // Both fields start from DBProperties' directory; databaseDir may later be overwritten by
      // getDatabaseDir.
      applicationSystemData = DBProperties.getDatabaseDirectory();
      databaseDir = applicationSystemData;
    }
    
    public static String getCompany() {
      return COMPANY;
    }
    
    public static String getCompany2() {
      return COMPANY2;
    }
    
    public static String getProductName() {
      return PRODUCT_NAME;
    }

    public static String getProductVersion() {
      return PRODUCT_VERSION;
    }
    
    public static String getDefaultDBName() {
      return DEFAULT_DB_NAME;
    }

    public static int getVersion() {
        return VERSION;
    }
    
    public String getDatabaseName() {
        return this.databaseName;
    }
    
    public String getApplicationHome() {
        return this.applicationHome;
    }

    /**
     * Returns the folder where the user's personal data is located.
     * Creates the folder if necessary.
     * @return The folder path. null if creating it is not permitted
     */
    public String getApplicationUserData() {
        if (this.applicationUserData == null) {
            return ".";  // In the catastrophic case we just return the current working directory
        }
        // else check whether it exists yet
        File applicationUserDataDir = new File(this.applicationUserData);
        // Only a SecurityException leads to null here; the boolean returned by mkdirs does not
        // change the result.
        if (!applicationUserDataDir.exists()) {
            // Folder does not exist yet. Try to create it
            try {
                applicationUserDataDir.mkdirs();
            }
            catch (SecurityException se) {
                return null;
            }
        }
        return this.applicationUserData;
    }
    
    public String getApplicationSystemData(){
        // Falls back to the current directory "."; getDatabaseDir passes this value to
        // DBProperties as its base folder.
        if (this.applicationSystemData == null) {
            return ".";
        }
        return applicationSystemData;
    }
    
    public String getDatabaseDir() {
      // On the first call, DBProperties reads the working directory from the properties file under
      // the system data folder. The value read replaces databaseDir even if it is null, and the
      // flag makes later calls return the cached value without reading again.
      if (!dbPrefsLoaded) {
        // Read the working directory from the properties file once
        String sDatabaseDirectory = databaseDir;
        DBProperties dbp = new DBProperties(this.getApplicationSystemData());
        sDatabaseDirectory = dbp.readWorkingDirectoryFromPropertiesFile();
        databaseDir = sDatabaseDirectory;
        dbPrefsLoaded = true;
      }
      return databaseDir;
    }
    
    public boolean isSTAfS() {
      return isSTAfS;
    }
    
    // Returns true if it created the STAfS instance or if the existing one is already STAfS. It
    // returns false when getInstance ran earlier, and that non-STAfS instance stays in place.
    public static boolean initSTAfS() {
      if (SHARED_INSTANCE == null) {
        SHARED_INSTANCE = new ApplicationConfig(true);
        return true;
      }
      return SHARED_INSTANCE.isSTAfS();
    }
    
    // Private constructor, we are a shared instance...
    public static ApplicationConfig getInstance() {
        // Creates a non-STAfS configuration only if none exists; after initSTAfS, this returns the
        // STAfS instance.
        if (SHARED_INSTANCE == null) {
            SHARED_INSTANCE = new ApplicationConfig(false);
        }
        return SHARED_INSTANCE;
    }
}
