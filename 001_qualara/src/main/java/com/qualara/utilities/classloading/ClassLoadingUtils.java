package com.qualara.utilities.classloading;

import com.qualara.utilities.classloading.exception.LoadingException;
import com.qualara.utilities.functional.Function0;
import com.qualara.utilities.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class provides utility method to dynamically load classes from the
 * classpath or creator instances of classes, using either the current
 * Thread's context ClassLoader or a given ClassLoader.
 */
public class ClassLoadingUtils {

	private static Logger log = LogManager.getLogger(ClassLoadingUtils.class);

	/**
	 * Creates an instance of the class given by its name. This instance will be
	 * cast to the second parameter clazz. In case of exception or if the
	 * instance is not castable to clazz it returns null.
	 * 
	 * @param <T>
	 *            the type of the instance that has to be created
	 * @param clazz
	 *            the type that will be used to cast the instance
	 * @param className
	 *            the class name to instantiate
	 * @return a new instance of className
	 */
	public static <T> T makeInstance(Class<T> clazz, String className) {
		return makeInstance(clazz, Thread.currentThread().getContextClassLoader(), className);
	}

	/**
	 * Creates a Object instance of the clazz class typed T. Always return an
	 * instance or null if error happens.
	 * 
	 * @param clazz
	 *            the class to generate an instance from
	 * 
	 * @return a new instance of clazz
	 */
	public static <T> T makeInstance(Class<T> clazz) {
		try {
			// Any construction failure gives null, for example no public no-arg constructor, an
			// abstract class, or an exception thrown by the constructor.
			return clazz.newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Return the class with the name given as parameter, or null
	 * if it cannot be loaded.
	 * 
	 * @param name
	 *            the class name
	 * @return a class, or null if the class cannot be loaded
	 */
	public static Class<?> classOf(String name) {
		try {
			return Thread.currentThread().getContextClassLoader().loadClass(name);
		} catch (Exception e) {
			if (log.isEnabled(Level.DEBUG)) {
				log.debug("Cannot load class : " + name, e);
			}
			return null;
		}
	}
	
	/**
	 * Return the class with the name given as parameter, or null
	 * if it cannot be loaded using a ClassLoader instance
	 * 
	 * @param name
	 *            the class name
	 * @param cl
	 * 			  the ClassLoader to be used for loading the class
	 * @return a class, or null if the class cannot be loaded
	 */
	public static Class<?> classOf(String name, ClassLoader cl) {
		try {
			return cl.loadClass(name);
		} catch (Exception e) {
			if (log.isEnabled(Level.DEBUG)) {
				log.debug("Cannot load class : " + name, e);
			}
			return null;
		}
	}
	

	/**
	 * Simple method to generate an instance from a class name
	 * 
	 * @param <T>
	 *            the class of the expected instance
	 * @param clazz
	 *            the cast to use to make the instance
	 * @param cl
	 *            the class loader to instantiate the name from
	 * @param className
	 *            the class name
	 * @return a casted instance of classname
	 */
	public static <T> T makeInstance(Class<T> clazz, ClassLoader cl, String className) {
		Object ref;
		try {
			ref = cl.loadClass(className).newInstance();
			// A class that is not assignable to clazz gives null rather than a ClassCastException.
			return (clazz.isAssignableFrom(ref.getClass())) ? clazz.cast(ref) : null;
		} catch (Exception e) {
			if (log.isEnabled(Level.DEBUG)) {
				log.debug("Cannot create an instance of : " + className, e);
			}
		} catch (NoClassDefFoundError ncdfe) {
			if (log.isEnabled(Level.DEBUG)) {
				log.debug("Cannot create an instance of : " + className, ncdfe);
			}
		}
		return null;
	}

	/**
	 * Utility method to generate classes from a comma separated list given in a
	 * property of all the MANIFEST of jars present in the classpath. The
	 * classes will be loaded by the {@link ClassLoader} passed as second
	 * parameter
	 * and will be casted using the first parameter.
	 * 
	 * @param <T>
	 * @param manifestProperty
	 *            the MANIFEST property to look for
	 * @param parent
	 *            the class that should be casted by all the instances
	 * @param cl
	 *            the Classloader from which to load the instances
	 * @return all the instances of the classes
	 */
	public static <T> Iterable<T> loadClasses(String manifestProperty, Class<T> parent, ClassLoader cl) {
		List<T> classes = new ArrayList<T>();
		Collection<String> attrs = ClassLoadingUtils.getManifestAttribute(manifestProperty, cl);
		Iterator<String> it = attrs.iterator();
		while (it.hasNext()) {
			String entry = it.next();
			// Splitting on commas with the surrounding whitespace removed turns "a.A , b.B" into
			// "a.A" and "b.B". A leading comma yields an empty first name, which is logged and
			// skipped.
			String[] comas = entry.split("\\s*,\\s*");
			for (String name : comas) {
				if (name == null || name.isEmpty()) {
					if (log.isEnabled(Level.WARN)) {
						log.warn("Invalid class name " + name + " for manifest property " + manifestProperty);
					}
				} else {
					// Classes that fail to load or are not a subtype of parent are dropped
					// silently. The result keeps only the instances that were created
					// successfully, in manifest order.
					T obj = makeInstance(parent, cl, name.trim());
					if (obj != null) {
						classes.add(obj);
					}
				}
			}
		}
		return classes;
	}

	private static Map<URL, Map<String, String>> manifestAttributeCache = new HashMap<URL, Map<String, String>>();

	/**
	 * Read a given property in all the MANIFEST of the jars present in the
	 * classpath. This method is based on the given classloader. Note
	 * that resources returned but the {@link ClassLoader} for
	 * "META-INF/MANIFEST.MF" will be parsed looking for the property name. If
	 * the property is found in a MANIFEST the value will be added to a list of
	 * values that will be returned.
	 * 
	 * @param name
	 *            the property's name
	 * @return the collection of all the values
	 */
	public static Collection<String> getManifestAttribute(String name, ClassLoader cl) {
		List<String> attrs = new ArrayList<String>();
		InputStream in = null;
		try {
			Enumeration<URL> urls = cl.getResources("META-INF/MANIFEST.MF");
			while (urls.hasMoreElements()) {
				try {
					URL url = urls.nextElement();
					Map<String, String> attributeCache;
					// The cache is keyed by manifest URL and then by attribute name. Only
					// non-empty values are stored, so a missing or empty attribute makes the
					// manifest be read again on every call.
					if (manifestAttributeCache.containsKey(url)) {
						attributeCache = manifestAttributeCache.get(url);
					} else {
						attributeCache = new HashMap<String, String>();
						manifestAttributeCache.put(url, attributeCache);
					}

					String attributeValue = null;

					if (attributeCache != null && attributeCache.containsKey(name)) {
						attributeValue = attributeCache.get(name);
					} else {
						try {
							in = url.openStream();
							Manifest mf = new Manifest(in);
							Attributes attributes = mf.getMainAttributes();
							attributeValue = attributes.getValue(name);
							if (attributeValue != null) {
								if (!attributeValue.isEmpty()) {
									attributeCache.put(name, attributeValue);
								} else if (log.isEnabled(Level.WARN)) {
									log.warn("Empty property " + name + " in manifest " + url);
								}
							}
						} catch (IOException e) {
							if (log.isEnabled(Level.WARN)) {
								log.warn("Resource " + url + " could not be opened. " + "Possibly it has been removed.");
							}
							// Forgetting the URL means a later call retries the read and does not
							// keep an empty entry for a resource that has gone.
							manifestAttributeCache.remove(url);
						}
					}

					if (attributeValue != null) {
						attrs.add(attributeValue);
					}
				} catch (Exception e) {
					throw new LoadingException(e);
				} finally {
					// in keeps the stream of an earlier manifest when this one comes from the
					// cache. That stream is then closed again here, so IOUtils.close must tolerate
					// repeated and null closes.
					IOUtils.close(in);
				}
			}

			return attrs;
		} catch (Exception e) {
			throw new LoadingException(e);
		}
	}

	/**
	 * Returns The URL location from which the class (clazz) is loaded
	 * 
	 * @param clazz
	 *            the java class to get the location from.
	 * @return the URL location from which the class (clazz) is loaded.
	 */
	public static String getClassLocation(Class<?> clazz) {
		String ret = null;

		if (clazz != null) {
			// This throws a NullPointerException for classes without a code source, such as
			// bootstrap classes.
			ret = clazz.getProtectionDomain().getCodeSource().getLocation().toExternalForm();
		}
		return ret;
	}

	/**
	 * Returns The file location from which the class (clazz) is loaded. Note
	 * that the value returned by this method might not the absolutely correct
	 * file location depending on the platform.
	 * 
	 * @param clazz
	 *            the java class to get the file location from.
	 * @return the file location from which the class (clazz) is loaded.
	 */
	public static String getClassFile(Class<?> clazz) {
		String ret = null;

		if (clazz != null) {
			ret = clazz.getProtectionDomain().getCodeSource().getLocation().getFile();
		}
		return ret;
	}
	
	/**
	 * Loads a class with the given name using a ClassLoader that loads first the give jars from the
	 * same folder where this library was loaded.
	 * If the class cannot be loaded from the jars in the same folder, then the parent classloader will be
	 * used.
	 * @param parentClassLoader
	 *            The parent ClassLoader if the class cannot be loaded from the jars.
	 * @param protectionDomain
	 *            The ProtectionDomain to use when loading the class.
	 * @param jarNames
	 *            A list of jar names.
	 * @return Class The class loaded
	 */
	public static Class<?> getClassByChildFirst(String name, ClassLoader parentClassLoader, ProtectionDomain protectionDomain, String... jarNames) {
		ClassLoader classLoader = null;
		URL[] urls = toURLs(jarNames);
		// When no jar URL is found, the parent loader is used directly and no child-first loader
		// is created.
		if (urls.length > 0) {
			classLoader = new ChildFirstClassLoader(urls, parentClassLoader, protectionDomain);
		}
		if (classLoader == null) {
			classLoader = parentClassLoader;
		}
		try {
			return classLoader.loadClass(name);
		} catch (Exception e) {
			if (log.isEnabled(Level.INFO)) {
				log.info("Cannot load the class:" + name, e);
			}
			return null;
		}
	}

	private static URL[] toURLs(String... jarNames) {
		List<URL> list = new ArrayList<URL>();
		String path = getClassFile(ClassLoadingUtils.class);
		// The sibling-jar lookup applies only when this library was itself loaded from a jar. For
		// "/opt/lib/util.jar", path becomes "/opt/lib/" and each jar name is resolved there. Names
		// that do not exist are skipped.
		if (path != null && path.endsWith(".jar")) {
			// We have the path where we loaded this library. Check for other
			// jars to load
			int index = path.lastIndexOf("/");
			index++;
			path = path.substring(0, index);
			for (String jarName : jarNames) {
				String filePath = path + jarName;
				File file = new File(filePath);
				if (file.exists()) {
					try {
						list.add(file.toURI().toURL());
					} catch (Exception e) {
						// Nothing to do
					}
				}
			}
		} else if (jarNames != null && jarNames.length > 0) {
			// Otherwise only the first name counts. If it is a file, its parent directory becomes
			// the single URL.
			File f = new File(jarNames[0]);
			if (f.isFile()) {
				f = f.getParentFile();
			}
			try {
				list.add(f.toURI().toURL());
			} catch (Exception e) {
				// Nothing to do
			}
		}
		return list.toArray(new URL[0]);
	}
	
	
	
	
	/**
	 * Evaluate function with classloader configured to the current thread context.
	 * After function's evaluation the original classloader is restored.
	 * @param <T> Evaluation type 
	 * @param fun Function to evaluate
	 * @param cl classloader
	 * @return
	 */
	public static <T> T executeWithThreadClassLoader(Function0<T> fun, ClassLoader cl){
		// A null function or loader returns null without running anything.
		if (cl == null || fun == null){
			return null;
		}
		ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
		try{
			Thread.currentThread().setContextClassLoader(cl);
			return fun.apply();
		} finally {
			// The previous context loader is restored even if fun throws, so the thread is not
			// left bound to cl.
			Thread.currentThread().setContextClassLoader(currentClassLoader);
		}
	}
}
