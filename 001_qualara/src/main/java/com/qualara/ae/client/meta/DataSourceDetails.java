package com.qualara.ae.client.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains all ds information such as type, creation date, created by, attributes ...etc
 */
public class DataSourceDetails {
	
	/**
	 * Fields start with non-null defaults; only outputProject starts as null.
	 */
	private String dsName ="";
	private String dsDescription ="";
	private DataSourceType dsType = DataSourceType.file;
	private Map<String,String> dsAttrs = new HashMap<String,String>();
	private Map<String,String> sysAttrs = new HashMap<String,String>();	
	private boolean isPublic = false;
	private long creationDate = 0L;
	private String createdBy = "";
	private long modifiedDate = 0L;
	private String modifiedBy = "";
	private List<String> compressFormats = new ArrayList<String>();
	private String outputProject = null;
	
	/**
	 * Keys in the system attributes map that back isTemp/setTemp and get/setDisplayName.
	 */
	private static String temporaryFlag = "temporary";
	private static String temporaryFlagValue = "true";
	private static String displayNameFlag = "displayName";
	
	/**
	 * 
	 * @param dsName name of data source 
	 */
	public DataSourceDetails(String dsName) {
		this.dsName = dsName;
		// creationDate is always 0 at this point, so both dates are always set to the current
		// time.
		this.creationDate = this.creationDate==0? System.currentTimeMillis():this.creationDate;
		this.modifiedDate = this.modifiedDate==0? System.currentTimeMillis():this.modifiedDate;
	}	

	/**
	 * 
	 * @param dsName
	 *                 data source name
	 * @param description
	 *                 data source description
	 * @param type
	 *                 data source type
	 */
	public DataSourceDetails(String dsName, String description, DataSourceType type) {
		this.dsName = dsName;
		this.dsDescription = description;		
		this.dsType = type;
		this.creationDate = this.creationDate==0? System.currentTimeMillis():this.creationDate;
		this.modifiedDate = this.modifiedDate==0? System.currentTimeMillis():this.modifiedDate;
	}
	
	/**
	 * 
	 * @param dsName
	 *                 data source name
	 * @param description
	 *                 data source description
	 * @param type
	 *                 data source type
	 * @param isPublic
	 */
	public DataSourceDetails(String dsName, String description, DataSourceType type, boolean isPublic) {
		this(dsName, description, type);
		this.isPublic = isPublic;			
	}
	
	/**
	 * 
	 * @param dsName data source name
	 * @param description data source description
	 * @param type data source type
	 * @param isPublic flag to determine if the datasource is available for public
	 * @param creationDate number of millis
	 * @param createdBy creator's name
	 * @param modifiedDate number of millis
	 * @param modifiedBy modifier's name
	 */
	public DataSourceDetails(String dsName, String description, DataSourceType type, boolean isPublic,
										long creationDate,String createdBy,long modifiedDate ,String modifiedBy) {
		// The delegated constructor stamps the current time, which is then replaced by the given
		// dates, including 0.
		this(dsName, description, type);
		this.isPublic = isPublic;	
		this.creationDate = creationDate;
		this.createdBy = createdBy;
		this.modifiedDate = modifiedDate;
		this.modifiedBy = modifiedBy;
	}
	
	/**
	 * @return true if the data source is public, false otherwise
	 */
	public boolean isPublic() {
		return isPublic;
	}
	
	/**
	 * set to public or private
	 * @param isPublic
	 */
	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}
	
	/**
	 * 
	 * @return data source name
	 */
	public String getDsName() {
		return dsName;
	}

	/**
	 * 
	 * @param dsName data source name
	 */
	public void setDsName(String dsName) {
		this.dsName = dsName;
	}
		
	public long getModifiedDate() {
		return this.modifiedDate;
	}
	public String getModifiedBy() {
		return this.modifiedBy;
	}
	/**
	 * 	Number of millis since January 1, 1970, 12:00 midnight GMT.
	 * @return the creation date
	 */
	public long getCreationDate() {
		return this.creationDate;
	}
	public String getCreatedBy() {
		return this.createdBy;
	}
	
	/**
	 * 	Number of millis since January 1, 1970, 12:00 midnight GMT.
	 * @param creationDate the creation date
	 */
	public void setCreationDate(Long creationDate) {
		// Unboxing a null Long throws NullPointerException.
		this.creationDate = creationDate;
	}
	/**
	 * @param createdBy the createdBy to set
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	
	/**
	 * @param modifiedDate the modifiedDate to set as milliseconds 
	 */
	public void setModifiedDate(Long modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	
	/**
	 * @param modifiedBy the modifiedBy to set
	 */
	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public boolean isTemp(){
		if(sysAttrs.containsKey(temporaryFlag)){
			// Any value other than "true", ignoring case, counts as not temporary. A key that is
			// present but maps to null throws NullPointerException.
			return sysAttrs.get(temporaryFlag).equalsIgnoreCase("true")?true:false;
		}
		return false;
	}
	
	/**
	 * Set this dataset to temp
	 */
	public void setTemp(){
		// Nothing clears the flag; only replacing the system attributes map removes it.
		addSystemAttribute(temporaryFlag,temporaryFlagValue);
	}
	
	/**
	 * 
	 * @return display name
	 */
	public String getDisplayName() {
		// Null unless setDisplayName was called or the system attributes contain the key.
		return sysAttrs.get(displayNameFlag);
	}
	
	/**
	 * Set display name
	 * @param displayName display name
	 */
	public void setDisplayName(String displayName) {
		addSystemAttribute(displayNameFlag,displayName);
	}
	
	/**
	 * 
	 * @return data source description
	 */
	public String getDsDescription() {
		return dsDescription;
	}

	/**
	 * 
	 * @param dsDescription
	 *                 data source description
	 */
	public void setDsDescription(String dsDescription) {
		this.dsDescription = dsDescription;
	}
	
	/**
	 * 
	 * @return data source type
	 */
	public DataSourceType getDsType() {
		return dsType;
	}

	/**
	 * 
	 * @param dsType
	 *                 data source type
	 *                 
	 * if dsType is null or "text/csv", it will be considered as "file"
	 */
	public void setDsType(String dsType) {
	    // The text/csv check is case-sensitive and runs before trimming and lower-casing.
	    if(dsType==null || dsType.equals("text/csv")){
	        dsType = DataSourceType.file.name();
	    }
	    // The result depends on DataSourceType.parse for values it does not recognise.
	    this.dsType = DataSourceType.parse(dsType.toLowerCase().trim());
	}
	
	public void setDsType(DataSourceType dsType) {
		this.dsType = dsType;
	}
	
	/**
	 * 
	 * @return dataset attributes
	 */
	public Map<String, String> getAttributes(){
		// The live map is returned, so changes made by callers change this object.
		return this.dsAttrs;
	}
	
	/**
	 * Set attributes
	 * @param attributes
	 */
	public void setAttributes(Map<String, String> attributes){
		// Stores the caller's map itself; a null map makes addAttribute throw
		// NullPointerException.
		this.dsAttrs = attributes;
	}
	
	/**
	 * 
	 * @param key attribute's key
	 * @param value attribute's value
	 */
	public void addAttribute(String key,String value){
		this.dsAttrs.put(key, value);
	}
	
	/**
	 * 
	 * @return system attributes
	 */
	public Map<String, String> getSystemAttributes(){
		return this.sysAttrs;
	}
	
	/**
	 * Set system attributes
	 * @param attributes
	 */
	public void setSystemAttributes(Map<String, String> attributes){
		// Stores the caller's map itself; a null map makes isTemp, getDisplayName and
		// addSystemAttribute throw NullPointerException.
		this.sysAttrs = attributes;
	}
	
	/**
	 * Add a system attribute
	 * @param key
	 * @param value
	 */
	public void addSystemAttribute(String key,String value){
		this.sysAttrs.put(key, value);
	}
	
	public List<String> getAvailableCompressFormats(){
		return this.compressFormats;
	}

	public void setAvailableCompressFormats(List<String> compressFormats) {
		this.compressFormats = compressFormats;		
	}
	
	public String getOutputProject(){
		return this.outputProject;
	}
	
	public void setOutputProject(String outputProjectName){		
		this.outputProject = outputProjectName;
	}
	
}
