package com.qualara.utilities.classloading.dynamicclassloader;

import java.net.URL;
import java.util.List;

/**
 * Resources loader interface.
 * Loads resources from an external source, such as, fs, web.
 *   
 */
public interface ResourceLoader {

	/**
	 * Loads a resource with the given name
	 * @param name Resource's name
	 * @return Resource loaded
	 */
	public Resource loadResource(String name);
	/**
	 * Gets the URL of the resource with the given name
	 * @param name Resource's name to load
	 * @return Resource url loaded.
	 */
	public URL getResource(String name);

	/**
	 * Gets all the resources with the given name
	 * @param name Resource's name
	 * @return A list of resources
	 */
	public List<URL> getResources(String name);

	/**
	 * Release allocated resources.
	 */
	public void release();

}
