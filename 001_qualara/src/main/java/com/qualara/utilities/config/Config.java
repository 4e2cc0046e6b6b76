package com.qualara.utilities.config;

import com.qualara.utilities.functional.Function1;
import com.qualara.utilities.functional.Function1Unit;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.io.IOUtils;
import com.qualara.utilities.strings.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * The class to access configuration-relevant values. Supports ability to use
 * filesystem-based config files or any supplied stream or reader. The
 * ConfigScope object can be used to override values for specific intervals of
 * code execution (such as when processing a request).
 * </p>
 * 
 * <ul>
 * <li>filesystem-based configuration requires the "config.folder.path" JVM argument to be specified</li>
 * <li>the optional "config.profile" JVM argument can be used to differentiate between config files in the
 * above folder, eg: config.properties or config-passthru.properties</li>
 * </ul>
 * 
 * <p>To set the "config.folder.path" argument: eg: -Dconfig.folder.path="C:\apps\cmrest\config"</p><br>
 * <p>To set the "config.profile" argument: eg: -Dconfig.profile="passthru" to use config-passthru.properties</p><br>
 *
 */
public class Config {
	private static final Logger log = LogManager.getLogger(Config.class);
	private static Properties props = new Properties();

	private Config() {
	}

	/**
	 * Initialize from filesystem
	 */
	public static void initFromFileSystem() {
		String path = System.getProperty("config.folder.path");
		String profile = System.getProperty("config.profile");
		final String cFile;

		// An empty profile is treated like no profile, so "-Dconfig.profile=" falls back to
		// config.properties.
		if (profile != null && !profile.isEmpty()) {
			cFile = "config-" + profile + ".properties";
		} else {
			cFile = "config.properties";
		}

		// When the folder property is unset, path is the literal "null", so the file check
		// normally fails and only a warning is logged.
		File f = new File(path + "/" + cFile);
		if (f.exists()) {
			if (log.isEnabled(Level.DEBUG)) {
				log.debug("Using configuration profile: " + (profile == null ? "default" : profile));
			}
			// Reached only when the file exists; the reader is closed after a successful load, and
			// load(Reader) also closes it itself.
			if (path != null) {
				InputStreamReader is = null;
				try {
					is = new InputStreamReader(new FileInputStream(f), "UTF-8");
					load(is);
				} catch (Exception e) {
					// Any failure opening or reading the file aborts startup rather than running
					// with partial configuration.
					throw new IllegalStateException(e);
				}
				IOUtils.close(is);
			}
		} else {
			if (log.isEnabled(Level.WARN)) {
				log.warn("Config file not found: " + path + "/" + cFile);
			}
		}

	}

	/**
	 * Load a Properties object directly into the current state
	 * 
	 * @param props
	 *            A Properties object
	 */
	public static void load(Properties props) {
		// Merges into the shared base properties; keys already present are overwritten and keys
		// not in the argument are kept.
		Config.props.putAll(props);
	}

	/**
	 * Get the underlying base configuration Properties object
	 * 
	 * @return Properties object
	 */
	public static Properties getProperties() {
		// Returns the live shared object, so changes made through it affect every later lookup.
		return props;
	}

	// return a copy of base props overriden by current config scoped props
	// (if any)
	private static Properties activeProps() {
		// A fresh copy is built on each call so scoped overrides never leak into the shared base
		// properties.
		Properties p = new Properties();
		p.putAll(props);
		Properties override = ConfigScope.REF.getValue();
		if (override != null) {
			p.putAll(override);
		}
		return p;
	}

	/**
	 * Filter the configuration entries using a predicate function
	 * 
	 * @param f
	 *            A Function1[Tuple2[String,String],Boolean] function
	 * 
	 * @return a collection of Tuple2's for configuration key/value pairs
	 */
	public static Collection<Tuple2<String, String>> filter(Function1<Tuple2<String, String>, Boolean> f) {
		List<Tuple2<String, String>> res = new ArrayList<Tuple2<String, String>>();
		// Iterates a snapshot, so the predicate sees scoped values in place of base ones and
		// cannot change the live configuration.
		for (Map.Entry<?, ?> e : activeProps().entrySet()) {
			String key = e.getKey().toString();
			String value = e.getValue().toString();
			Tuple2<String, String> tup = new Tuple2<String, String>(key, value);
			if (f.apply(tup)) {
				res.add(tup);
			}
		}

		return res;
	}

	/**
	 * Iterate configuration entries using a consumer function
	 * 
	 * @param f
	 *            consumer function
	 */
	public static void filter(Function1Unit<Tuple2<String, String>> f) {
		for (Map.Entry<?, ?> e : activeProps().entrySet()) {
			String key = e.getKey().toString();
			String value = e.getValue().toString();
			Tuple2<String, String> tup = new Tuple2<String, String>(key, value);
			f.apply(tup);
		}

	}

	/**
	 * Load an InputStream for configuration
	 * 
	 * @param source
	 *            configuration InputStream
	 */
	public static void load(InputStream source) {
		try {
			// Loading adds to the existing properties; keys repeated across loads keep the last
			// value read.
			props.load(source);
		} catch (IOException e) {
			// A read error is only logged, so configuration may be partially loaded and the caller
			// is not told.
			if (!log.isEnabled(Level.ERROR)) {
				return;
			}
			log.error("ERROR", e);
		} finally {
			IOUtils.close(source);
		}
	}

	/**
	 * Load a Reader for configuration
	 * 
	 * @param reader
	 *            configuration Reader
	 */
	public static void load(Reader reader) {
		try {
			props.load(reader);
		} catch (IOException e) {
			if (!log.isEnabled(Level.ERROR)) {
				return;
			}
			log.error("ERROR", e);
		} finally {
			IOUtils.close(reader);
		}
	}

	/**
	 * Get a property by name, or null.<br>
	 * 
	 * Checks in order:
	 * <ul>
	 * <li>Properties set in the current ConfigScope</li>
	 * <li>config Properties passed to Config</li>
	 * <li>Application default values set in the ConfigDefaults class map</li>
	 * </ul>
	 * 
	 * @param name
	 *            the name of the property
	 * @return the property
	 */
	public static String getString(String name) {
		// Lookup order is scope override, then base properties, then defaults; the first hit wins
		// even if its value is empty.
		Properties override = ConfigScope.REF.getValue();
		if (override != null && override.containsKey(name)) {
			return override.getProperty(name).replaceAll("\\u00A0", " ").trim();
		}
		String property = props.getProperty(name);
		if (property != null) {
			property = property.replaceAll("\\u00A0", " ").trim();
			return property;
		}


		// Defaults are consulted only when neither scope nor base properties hold the key.
		String defaultPropertyValue = ConfigDefaults.getPropertyValue(name);
		if(defaultPropertyValue != null) {
			return defaultPropertyValue.replaceAll("\\u00A0", " ").trim();
		}
		return null;
	}

	/**
	 * Get a property by name, or use the defaultValue if the property value is
	 * null.<br>
	 * 
	 * Checks in order:
	 * <ul>
	 * <li>Properties set in the current ConfigScope</li>
	 * <li>config Properties passed to Config</li>
	 * <li>Application default values set in the ConfigDefaults class map</li>
	 * </ul>
	 * 
	 * @param name
	 *            the name of the property
	 * @param defaultValue
	 *            default value to use if property is null
	 * @return the property or the default value
	 */
	public static String getString(String name, String defaultValue) {
		String value = getString(name);
		if (value == null) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * Get a property by name as a long, or null.<br>
	 * 
	 * Checks in order:
	 * <ul>
	 * <li>Properties set in the current ConfigScope</li>
	 * <li>config Properties passed to Config</li>
	 * <li>Application default values set in the ConfigDefaults class map</li>
	 * </ul>
	 * 
	 * @param name
	 *            the name of the property
	 * @return the property as a long
	 */
	public static Long getLong(String name) {
		String value = getString(name);
		if (value != null) {
			try {
				return Long.valueOf(value);
			} catch (NumberFormatException e) {
				// An unparsable number yields null, so the two-argument variant falls back to its
				// default.
				if (!log.isEnabled(Level.WARN)) {
					return null;
				}
				log.warn(value, e);
			}
		}
		return null;
	}

	/**
	 * Get a property by name as a long, or use the defaultValue if the property
	 * value is null.
	 * 
	 * Checks in order:
	 * <ul>
	 * <li>Properties set in the current ConfigScope</li>
	 * <li>config Properties passed to Config</li>
	 * <li>Application default values set in the ConfigDefaults class map</li>
	 * </ul>
	 * 
	 * @param name
	 *            the name of the property
	 * @param defaultValue
	 *            default value to use if property is null
	 * @return the property (as a long) or the default value
	 */
	public static Long getLong(String name, Long defaultValue) {
		Long value = getLong(name);
		if (value == null) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * Get a property by name as a int, or null.
	 * 
	 * Checks in order:
	 * <ul>
	 * <li>Properties set in the current ConfigScope</li>
	 * <li>config Properties passed to Config</li>
	 * <li>Application default values set in the ConfigDefaults class map</li>
	 * </ul>
	 * 
	 * @param name
	 *            the name of the property
	 * 
	 * @return the property as an int
	 */
	public static Integer getInt(String name) {
		String value = getString(name);
		if (value != null) {
			try {
				// Values outside the int range, such as "3000000000", also fail parsing and return
				// null.
				return Integer.valueOf(value);
			} catch (NumberFormatException e) {
				if (!log.isEnabled(Level.WARN)) {
					return null;
				}
				log.warn(value, e);
			}
		}
		return null;
	}

	/**
	 * Get a property by name as a int, or use the defaultValue if the property
	 * value is null.
	 * 
	 * Checks in order:
	 * <ul>
	 * <li>Properties set in the current ConfigScope</li>
	 * <li>config Properties passed to Config</li>
	 * <li>Application default values set in the ConfigDefaults class map</li>
	 * </ul>
	 * 
	 * @param name
	 *            the name of the property
	 * @param defaultValue
	 *            default value to use if property is null
	 * @return the property (as a int) or the default value
	 */
	public static Integer getInt(String name, Integer defaultValue) {
		Integer value = getInt(name);
		if (value == null) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * Get a property by name as a boolean, or use the defaultValue if the
	 * property value is null.
	 * 
	 * Checks in order:
	 * <ul>
	 * <li>Properties set in the current ConfigScope</li>
	 * <li>config Properties passed to Config</li>
	 * <li>Application default values set in the ConfigDefaults class map</li>
	 * </ul>
	 * 
	 * @param name
	 *            the name of the property
	 * @param defaultValue
	 *            default value to use if property is null
	 * @return the property (as a boolean) or the default value
	 */
	public static Boolean getBoolean(String name, Boolean defaultValue) {
		String value = getString(name);
		if (value == null) {
			return defaultValue;
		}
		// Anything other than "true" in any letter case, including "yes" or "1", reads as false.
		return value.equalsIgnoreCase("true");
	}

	/**
	 * Get a property by name as a boolean, or null.
	 * 
	 * Checks in order:
	 * <ul>
	 * <li>Properties set in the current ConfigScope</li>
	 * <li>config Properties passed to Config</li>
	 * <li>Application default values set in the ConfigDefaults class map</li>
	 * </ul>
	 * 
	 * @param name
	 *            the name of the property
	 * 
	 * @return the property as a boolean
	 */
	public static Boolean getBoolean(String name) {
		String value = getString(name);
		if (value == null) {
			return null;
		}
		return value.equalsIgnoreCase("true");
	}

	/**
	 * Remove a property by name from the underlying config Properties
	 * 
	 * @param name
	 * @return String value of removed property or null (as toString)
	 */
	public static String removeProperty(String name) {
		// Removes only from the base properties; a scoped override or a default for the same name
		// still answers getString.
		Object o = props.remove(name);
		return o != null ? o.toString() : null;
	}

	/**
	 * Serialize the Config values to String (for logging)
	 * 
	 * @return String value of Config (underlying config Properties)
	 */
	public static String stringify() {
		StringBuilder sb = new StringBuilder();

		sb.append("\nConfiguration_properties {\n");
		// Keys are sorted so the dump has a stable order; scoped overrides and defaults are not
		// shown.
		Set<Object> list = new TreeSet<Object>(props.keySet());
		for (Object obj : list) {
			String s = obj.toString();
			sb.append("\t").append(s).append(" = ").append(props.getProperty(s)).append("\n");
		}
		sb.append("}\n");

		return sb.toString();
	}

	/**
	 * Get a Map of key/value String pairs from the Config
	 * 
	 * @param key
	 *            the key to get
	 * @return a Map of key/value String pairs
	 */
	public static Map<String, String> getStringMap(String key) {
		Map<String, String> map = new HashMap<String, String>();
		String val = getString(key);
		if (val != null) {
			String[] array = val.trim().split(",");
			for (String string : array) {
				if (!StringUtils.isEmpty(string)) {
					String[] ary = string.trim().split(":");
					// Later duplicates of a key overwrite earlier ones.
					if (ary.length == 2)
						map.put(ary[0].trim(), ary[1].trim());
				}
			}
		}
		return map;
	}
}
