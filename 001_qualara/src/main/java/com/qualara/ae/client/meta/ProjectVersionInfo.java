package com.qualara.ae.client.meta;

import java.util.Date;
import java.util.Properties;

/**
 * project version metadata
 *
 */
public class ProjectVersionInfo {
	
	/**
	 * Creates version metadata with empty properties
	 */
	public ProjectVersionInfo() {
		// Every getter reads from this Properties, so it starts empty, never null.
		versionProperties = new Properties();
	}

	/**
	 * Property key values
	 */
	protected Properties versionProperties;
	/**
	 * Time values are stored as epoch milliseconds in decimal text; "0" reads back as the start of
	 * 1970 UTC.
	 */
	public static final String VERSIONPROP_CREATE_TIME = "version.create.time";
	public static final String VERSIONPROP_COMMIT_TIME = "version.commit.time";
	private static final String VERSIONPROP_CREATE_USER = "version.create.user";
	private static final String VERSIONPROP_COMMIT_USER = "version.commit.user";
	private static final String VERSIONPROP_BASE_VERSION = "version.base.version";
	private static final String VERSIONPROP_VERSION = "version.version";
	private static final String VERSIONPROP_VERSION_PATH = "version.path";
	private static final String VERSIONPROP_VERSION_METADATA_PATH = "version.metadata.path";
	public static final String VERSIONPROP_VERSION_ATTRIBUTES = "attributes";

	private static final String APIPROP_DESCRIPTION = "projectapi.description";
	private static final String APIPROP_ELIGIBLE_FOR_DELETE = "projectapi.eligibleForDelete";
	
	/**
	 * @return the version metadata properties
	 */
	public Properties getVersionProperties() {
		return versionProperties;
	}

	/**
	 * @param versionProperties
	 * 				the version metadata properties
	 */
	public void setVersionProperties(Properties versionProperties) {
		this.versionProperties = versionProperties;
	}

	/**
	 * @return create time of the version
	 */
	public Date getCreateTime(){
		String value = versionProperties.getProperty(VERSIONPROP_CREATE_TIME);
		// A value that is not a number throws NumberFormatException; a missing one gives null.
		Date result = (value == null) ? null : new Date(Long.parseLong(value));
		return result;
	}
	/**
	 * @return commit time of the version
	 */
	public Date getCommitTime(){
		String value = versionProperties.getProperty(VERSIONPROP_COMMIT_TIME);
		Date result = (value == null) ? null : new Date(Long.parseLong(value));
		return result;
	}
	/**
	 * @return user that created the version
	 */
	public String getCreateUser(){
		String result = versionProperties.getProperty(VERSIONPROP_CREATE_USER);
		return result;
	}
	/**
	 * @return user that committed the version
	 */
	public String getCommitUser(){
		String result = versionProperties.getProperty(VERSIONPROP_COMMIT_USER);
		return result;
	}
	/**
	 * @return the base version
	 */
	public String getBaseVersion(){
		String result = versionProperties.getProperty(VERSIONPROP_BASE_VERSION);
		return result;
	}
	/**
	 * @return the version identifier
	 */
	public String getVersion(){
		String result = versionProperties.getProperty(VERSIONPROP_VERSION);
		return result;
	}
	/**
	 * @return the path to the version
	 */
	public String getVersionPath(){
		String result = versionProperties.getProperty(VERSIONPROP_VERSION_PATH);
		return result;
	}
	/**
	 * @return the path to the version metadata properties
	 */
	public String getMetadataPath(){
		String result = versionProperties.getProperty(VERSIONPROP_VERSION_METADATA_PATH);
		return result;
	}
	/**
	 * @return whether the version has been locked
	 */
	public boolean getLocked(){
		String  version = versionProperties.getProperty(VERSIONPROP_VERSION);
		// A version counts as locked only when its version value is exactly "LOCKED", which is
		// case-sensitive.
		boolean locked = version != null && version.equals("LOCKED");
		return locked;
	}
	/**
	 * @return a description of the version
	 */
	public String getDescription(){
		String result = versionProperties.getProperty(APIPROP_DESCRIPTION);
		return result;
	}
	/**
	 * @param description
	 * 				a description of the version
	 */
	public void setDescription(String description){
		// Properties rejects a null value, so passing null throws NullPointerException.
		versionProperties.setProperty(APIPROP_DESCRIPTION, description);
	}
	/**
	 * @return whether it is OK to delete automatically
	 */
	public boolean isEligibleForDelete() {
		// A missing flag reads as "true", so versions can be deleted automatically unless marked
		// otherwise.
		String result = versionProperties.getProperty(APIPROP_ELIGIBLE_FOR_DELETE,Boolean.TRUE.toString());
		// Any text other than "true", in any case, reads as false.
		return Boolean.valueOf(result);
	}
	/**
	 * Mark (or unmark) the version as eligible for automatic deletion
	 * @param eligibleForDelete
	 * 				whether it is OK to delete automatically
	 */
	public void setEligibleForDelete(boolean eligibleForDelete) {
		versionProperties.setProperty(APIPROP_ELIGIBLE_FOR_DELETE,Boolean.toString(eligibleForDelete));
	}
	
	/**
	 * Allows arbitrary values to be stored in properties
	 * @param key
	 * 			the custom property key
	 * @param value
	 * 			the custom property value
	 */
	public void setCustomProperty(String key, String value){
		// Keys share one namespace with the built-in "version." and "projectapi." keys and can
		// overwrite them.
		versionProperties.setProperty(key,value);
	}
	
	/**
	 * @param key
	 * 			the property key
	 * @return the value of the custom property
	 */
	public String getCustomProperty(String key){
		return versionProperties.getProperty(key);
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		// This label says "Project Info" even though the object holds version metadata.
		sb.append("Project Info:\n");
		sb.append("versionProperties = ").append(versionProperties.toString()).append('\n');
		
		return sb.toString();
	}
}
