package com.qualara.utilities.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * Default values for application config properties
 */
public class ConfigDefaults {
	private static final Logger log = LogManager.getLogger(ConfigDefaults.class);
	private static Map<String, String> configDefaults = new HashMap<String, String>();

	public static Map<String, String> getDefaultMap() {
		return ConfigDefaults.configDefaults;
	}

	public static void setDefaultMap(Map<String, String> newDefaultMap) {
		// The map is replaced wholesale, not merged, so earlier defaults are lost.
		ConfigDefaults.configDefaults = newDefaultMap;
	}

	/**
	 * Method to choose which config default to send back to Config class.
	 *
	 * @param name The name we are looking for
	 * @return The configDefault value for the specified property name, or null.
	 */
	public static String getPropertyValue(String name) {

		// A scoped override is checked here too, so a caller asking for defaults still gets the
		// scoped value first.
		Properties override = ConfigScope.REF.getValue();
		if (override != null && override.containsKey(name)) {
			return override.getProperty(name).replaceAll("\\u00A0", " ").trim();
		}

		if (getDefaultMap().containsKey(name)) {
			// Default values are returned untrimmed here; Config trims them afterwards.
			return getDefaultMap().get(name);
		}

		return null;

	}

}
