package com.qualara.utilities.classloading.dynamicclassloader;

import java.net.URL;
import java.security.CodeSource;
import java.util.jar.Manifest;

/**
 * Resource's representation
 *   
 */
public interface Resource {

	/**
	 * Returns the resource's name
	 * @return The resource's name
	 */
	public String getName();

	/**
	 * @return The resource's CodeSource
	 */
	public CodeSource getCodeSource();
	
	/**
	 * @return The resource's URL
	 */
	public URL getUrl();

	/**
	 * Returns the resource's raw data
	 * @return
	 */
	public byte[] getRawData();

	/**
	 * Returns the resource's manifest
	 * @return Manifest
	 */
	public Manifest getManifest();



}
