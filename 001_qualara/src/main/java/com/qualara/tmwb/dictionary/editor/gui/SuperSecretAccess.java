/*
 * Reads conf/ss.properties under the application home once, when the class is loaded, and exposes
 * two static flags. One flag tells whether the file could be opened. The other tells whether its
 * MakeShippedLibraries property is "1".
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SuperSecretAccess {
	/**
	 * This initializer runs getSuperSecretAccess, which also sets shippedLibraryFeature, so it
	 * must stay ahead of any use of that field.
	 */
	private static boolean superSecretAccess = getSuperSecretAccess();
	
	/**
	 * Has no initializer so that the value written while the field above initializes is kept;
	 * adding "= false" here would overwrite it.
	 */
	private static boolean shippedLibraryFeature;
	
	private static boolean getSuperSecretAccess() {
		//get the properties file with the super secret props in it
		String home = ApplicationConfig.getInstance().getApplicationHome();
		String fileSeparator = System.getProperty( "file.separator");
		assert home != null;
		String superSecretPropertiesFileName = home + fileSeparator + "conf" + fileSeparator + "ss.properties";
		Properties dbProps = new Properties();
		try {
			FileInputStream codePropFile = new FileInputStream( superSecretPropertiesFileName );
			
			// A missing file or an invalid descriptor gives false. After an IOException during
			// load, the method still returns true with empty properties, so the feature flag ends
			// up false.
			if (!codePropFile.getFD().valid()) {
				allBetsAreOff();
				return false;
			}
			
			dbProps.load( codePropFile );
			
			codePropFile.close();
		} catch (FileNotFoundException e) {
			allBetsAreOff();
			return false;
		} catch (IOException e) {
			LogManager.getLogger( SuperSecretAccess.class.getName()).debug("", e);
		}
		
		// Only the exact string "1" turns the feature on; when the key is absent the default "0"
		// leaves it off.
		shippedLibraryFeature = dbProps.getProperty("MakeShippedLibraries", "0").equals("1");
		return true;
	}

	private static void allBetsAreOff() {
		
		shippedLibraryFeature = false;
	}
	
	public static boolean isSuperSecretAccess() {
		return superSecretAccess;
	}
	
	public static boolean isMakeShippedLibrariesFeature() {
		return shippedLibraryFeature;
	}
}
