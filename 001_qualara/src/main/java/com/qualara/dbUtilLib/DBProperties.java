/*
 * Works out the SQLite data directory and builds JDBC URLs that point into it. The directory comes
 * from the constructor argument or from a default under the all-users profile.
 * readWorkingDirectoryFromPropertiesFile may then replace it with a readable, writable directory
 * named in a client properties file under the application home, and it caches its answer after the
 * first call. getURL uses whatever directory is current, so call it after that method if the
 * configured directory is wanted.
 */
package com.qualara.dbUtilLib;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class DBProperties {

    public DBProperties() {
        init();
    }

    public DBProperties(String databaseDirectory) {
        this.databaseDirectory = databaseDirectory;
        init();
    }

    /**
     * Fills only fields that are still unset, so a directory passed to the constructor wins over
     * the computed default. The home directory gets the fixed subpath only when the
     * application.home property is present and non-empty.
     */
    private void init() {
        if (databaseDirectory == null) {
            // database directory wasn't passed in, so calculate it
            databaseDirectory = getDatabaseDirectory();
        }
        if (homeDirectory == null) {
            homeDirectory = System.getProperty("application.home");
            if (homeDirectory != null && !homeDirectory.isEmpty()) {
                homeDirectory = homeDirectory + "/ext/lib/spss.TMWBClient";
            }
        }
    }

    public String readWorkingDirectoryFromPropertiesFile() {
        if (isDatabaseDirectoryInitilized)  // will set to true when the function runs for the first time
        {
            return databaseDirectory;
        }
        // Repeats init's home-directory logic because homeDirectory stays null when the property
        // was missing at construction. The file path below would then begin with the text null and
        // the file would not be found.
        if (homeDirectory == null) {
            homeDirectory = System.getProperty("application.home");
            if (homeDirectory != null && !homeDirectory.isEmpty()) {
                homeDirectory = homeDirectory + "/ext/lib/spss.TMWBClient";
            }
        }
        if(databaseDirectory == null)
       	     databaseDirectory = getDatabaseDirectory();
        try {
            String fileSeparator = System.getProperty("file.separator");
            File f = new File(homeDirectory + fileSeparator + "conf" + fileSeparator + "ta_client_conf.properties");
            if (f.exists()) {
                FileInputStream in = new FileInputStream(homeDirectory + fileSeparator + "conf" + fileSeparator + "ta_client_conf.properties");
                Properties prop = new Properties();
                prop.load(in);
                in.close();
                String sDataDir = getProperty(prop, "ta_client_data_dir", "");
                // getProperty turns both a missing key and an empty value into the empty default.
                // Either case leaves the earlier directory in place.
                if ((sDataDir != null) && (sDataDir.length() != 0)) {
                    File dir = new File(sDataDir);
                    // A configured directory that is missing, is not a directory, or is not both
                    // readable and writable is ignored with no message, and the default is kept.
                    if (dir.exists() && dir.isDirectory() && dir.canRead() && dir.canWrite()) {
                        databaseDirectory = sDataDir;
                    }
                }
            } else {
            	System.out.println("problem with property: 'ta_client_data_dir' in file: 'ta_client_conf.properties' does not exist");
            }
        } catch (Exception ex) {
        	System.out.println("problem with property: 'ta_client_data_dir' in file: 'ta_client_conf.properties'");
        }
        // This flag is set even after a missing file or an exception. Later calls then return the
        // same directory without reading the file again.
        isDatabaseDirectoryInitilized = true;
        return databaseDirectory;
    }

    public static String getDatabaseDirectory() {
        String homeDirectory = System.getProperty("application.home");
        // The product folder name switches when the application home path contains "Subscription".
        // A null home picks the regular name.
        boolean bSubscription = homeDirectory != null && homeDirectory.indexOf("Subscription") != -1;
        String fileSeparator = System.getProperty("file.separator");
        // The result is profile, two company folders, product folder and version, joined with the
        // platform's file separator.
        return System.getenv("ALLUSERSPROFILE") +
                fileSeparator + DBProperties.COMPANY + fileSeparator +
                DBProperties.COMPANY2 + fileSeparator +
                (bSubscription ? DBProperties.PRODUCT_NAME_SUBSCRIPTION : DBProperties.PRODUCT_NAME) +
                fileSeparator + DBProperties.PRODUCT_VERSION;
    }

    private String getProperty(Properties dbProps, String propertyName, String defaultValue) {
        String value = dbProps.getProperty(propertyName);
        if (value != null && value.length() != 0) {
            return value;
        }

        return defaultValue;
    }

    public String getDriverName() {
        return DRIVER_NAME;
    }

    /**
     * Get a url to the database specified by db
     */
    public String getURL(String db) {
    	// Names already ending in .db are used as given, and other names get the suffix. With
    	// directory D, both "x" and "x.db" become jdbc:sqlite:D/x.db, where / stands for the
    	// platform separator.
    	if(db.endsWith(".db"))
    		return URL_PRE + databaseDirectory + File.separator + db;
    	else
            return URL_PRE + databaseDirectory + File.separator + db + URL_POST;
    }

    /**
     * Get the default url
     */
    public String getURL() {
        return getURL("tmwb_18");
    }
    
    ///////////
    // fields
    ///////////

    private String databaseDirectory = null;
    private String homeDirectory = null;
    final private static String URL_PRE = "jdbc:sqlite:";
    final private static String URL_POST = ".db";
    final private static String DRIVER_NAME = "org.sqlite.JDBC"; 
    /**
     * Guards the one-time properties lookup. It is never reset, so the same instance does not see
     * later edits to the properties file.
     */
    private boolean isDatabaseDirectoryInitilized = false;

    private static String COMPANY = "IBM";
    private static String COMPANY2 = "SPSS";
    private static String PRODUCT_NAME = "TextAnalytics";
    private static String PRODUCT_NAME_SUBSCRIPTION = "TextAnalyticsSubscription";    
    private static String PRODUCT_VERSION = "18.5";

}
