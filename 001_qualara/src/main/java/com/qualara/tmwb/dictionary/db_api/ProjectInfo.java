/*
 * Holds one project's metadata: name, owner, annotation, version, creation time, languages,
 * extraction settings, template and shipped flags, plus a DB name and an in-DB status. An object
 * is built empty, from explicit values, or from a JSONObject, and toJSONObject writes back the
 * keys the JSON constructor reads. The pattern for extraction, dbName and status are not written
 * to JSON. Both non-empty constructors reset dbName to "" and status to NOT_IN_DB, so callers set
 * those afterwards. Only the value constructor sets dbDateTime, which resetTimeStamp copies back
 * into dateTime.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.ibm.json.java.JSONObject;
import com.qualara.copyright.Copyright;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Timestamp;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectInfo implements Serializable {
	
	// The project name
	private String projectName;
	// The name of the project's owner.
	private String owner;
	// The owner/user specified annotation attached to the project.
	private String projectAnnotation;
	// The current version of the project.
	private int currentVersion;
	// The name of the application which owns the project.
	private String appOwner;
	// The date-time when the project was created
	private Timestamp dateTime;
	// The date-time given at construction, restored by resetTimeStamp()
	private Timestamp dbDateTime;
	/**
	 * Kept unless a setter or the JSON key "dynPosForExtraction" replaces it.
	 */
	private String dynPosForExtraction = "usePOSfromProjectTab";
	/**
	 * This default begins with the prefix that isTLA treats as "no pattern", so a default object
	 * is a TLA only through a Japanese export language.
	 */
	private String patternForExtraction = "EditAdvancedLibraryResources.none";
	private String exportLanguage = "English";
	private String language = "en";
	/**
	 * New projects count as templates until told otherwise.
	 */
	private boolean isTemplate = true;
	
    private boolean isShipped = false ;
	public boolean getIsShipped() {
		return isShipped;
	}

	/**
	 * Name, owner and dateTime stay null here, while dbName and the annotation start as empty
	 * strings.
	 */
	public ProjectInfo() {
		super();
		dbName = "";
		status = Status.NOT_IN_DB;
		projectAnnotation = "";

	}
	/**
	 * Returns true when the export language is Japanese in any case, or when the pattern does not
	 * start with "None" or "EditAdvancedLibraryResources.none".
	 */
	public boolean isTLA ()
	{
		// A Japanese export language makes the project a TLA
		if (getExportLanguage().equalsIgnoreCase("japanese")) {
			return true;
		}
		// Example: with English export, "None" and "EditAdvancedLibraryResources.none" give false,
		// and "MyLib" gives true.
		if (patternForExtraction.startsWith("None") == false && patternForExtraction.startsWith("EditAdvancedLibraryResources.none") == false) {
			return true;
		} else
			return false;
	}
	
	public ProjectInfo(String projectName, String owner, String projectAnnotation, int currentVersion, Timestamp dateTime, String appName, String langName, String patternForExtraction, String exportLanguage, boolean isTemplate, boolean isShipped) {
		this.projectName = projectName;
		this.owner = owner;
		this.projectAnnotation = projectAnnotation;
		this.currentVersion = currentVersion;
		this.dateTime = dateTime;
		// This drops the fractional seconds on the caller's own Timestamp object, because no copy
		// is made first.
		this.dateTime.setNanos(0);
		
		// Both fields then point to one object, so resetTimeStamp can restore it after setDateTime
		// replaces dateTime.
		this.dbDateTime = this.dateTime;
		this.appOwner = appName;
		this.language = langName;
    	this.patternForExtraction  = patternForExtraction;
    	this.exportLanguage = exportLanguage;
    	this.isTemplate = isTemplate;
    	this.isShipped = isShipped;
    	// The DB name and status are never taken from arguments here, and the object starts out as
    	// not stored.
    	this.dbName = "";
    	this.status = Status.NOT_IN_DB;
	}

	/**
	 * Project names match regardless of case, but owner and DB name must match exactly. hashCode
	 * uses only owner, DB name and status, so equal objects hash alike.
	 */
	@Override
	public boolean equals(Object compareTo) {
		if (!(compareTo instanceof ProjectInfo))
			return false;
		
		ProjectInfo compareToPi = (ProjectInfo)compareTo;
		// This object's name and owner must be non-null, or the call throws.
		return 	this.getProjectName().equalsIgnoreCase(compareToPi.getProjectName())   
		   && this.getOwner().equals(compareToPi.getOwner())
		   && this.dbName.equals(compareToPi.getDBName())
		   && this.status == compareToPi.getStatus();
	}

	@Override
	public int hashCode() {
		// Combines owner, dbName and status with multiplier 31. Example: owner null, dbName ""
		// (hash 0) and status NOT_IN_DB give 31*0+0 = 0, then 31*0+2 = 2.
		int result = (owner == null) ? 0 : owner.hashCode();
		result = 31 * result + ((dbName == null) ? 0 : dbName.hashCode());
		return 31 * result + status;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getProjectAnnotation() {
		return projectAnnotation;
	}

	public void setProjectAnnotation(String projectAnnotation) {
		this.projectAnnotation = projectAnnotation;
	}

	public int getCurrentVersion() {
		return currentVersion;
	}

	public String getAppOwner() {
		return appOwner;
	}

	public void setAppOwner(String appOwner) {
		this.appOwner = appOwner;
	}

	public String getLanguage() {
		return language;
	}
	public void setLanguage(String lang) {
		language = lang;
	}
	/**
	 * The date-time when the project was created 
	 */
	public Timestamp getDateTime() {
		return dateTime;
	}

	public void setDateTime(Timestamp dateTime) {
		this.dateTime = dateTime;
	}
	
	/**
	 * After the empty or JSON constructor, dbDateTime is null, so this sets dateTime to null.
	 */
	public void resetTimeStamp() {
       this.dateTime = this.dbDateTime ;
	}
	// Name of the DB
	private String dbName;

	public String getDBName() {
		return dbName;
	}

	/**
	 * Mapping null to "" keeps dbName non-null for equals and toString.
	 */
	public void setDBName(String dbName) {
		if (dbName == null)
			dbName = "";
		this.dbName = dbName;

	}

	// Status represents whether a project info is in DB or not.
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
		// The value is stored before the check, and the check runs only when assertions are
		// enabled.
		assert this.status == Status.IN_DB || this.status == Status.NOT_IN_DB;
	}
	
	public String getDynPosForExtraction() {
		return dynPosForExtraction;
	}
	
	public void setDynPosForExtraction(String dynPosForExtraction) {
		this.dynPosForExtraction = dynPosForExtraction;
	}

	public String getPatternForExtraction() {
		return patternForExtraction;
	}

	public void setPatternForExtraction(String patternForExtraction) {
		this.patternForExtraction = patternForExtraction;
	}

    
	public String getExportLanguage() {
		return exportLanguage;
	}
	public boolean getIsTemplate(){
		return isTemplate ;
	}
	public void setExportLanguage(String language) {
		this.exportLanguage = language;
	} 
	
	public void setIsTemplate(boolean isTemplate) {
		this.isTemplate = isTemplate;
	} 
    public void setIsShipped (boolean isShipped) {
    	this.isShipped = isShipped;
    }
    
	@Override
	public String toString() {
		return "ProjectInfo [projectName=" + projectName + ", owner=" + owner
				+ ", projectAnnotation=" + projectAnnotation
				+ ", currentVersion=" + currentVersion + ", appOwner="
				+ appOwner + ", dateTime=" + dateTime + ", dbDateTime="
				+ dbDateTime + ", dynPosForExtraction=" + dynPosForExtraction
				+ ", patternForExtraction=" + patternForExtraction
				+ ", exportLanguage=" + exportLanguage + ", language="
				+ language + ", isTemplate=" + isTemplate + ", isShipped="
				+ isShipped + ", dbName=" + dbName + ", status=" + status + "]";
	}
	
	


	/**
	 * Reads "name", "owner", "dateTime", "language", "exportLanguage", "isTemplate",
	 * "isShipped", "appOwner" and "dynPosForExtraction"; the pattern for extraction is read by
	 * Project from "patternLibraryId". A missing "dateTime", "isTemplate" or "isShipped" throws, because the code
	 * parses or unboxes the value.
	 */
	public  ProjectInfo (JSONObject json){
		projectName = (String)json.get("name") ;
		owner = (String)json.get("owner") ;
		// A missing annotation leaves the field null, not the "" that the empty constructor uses.
		if(json.get("annotation")!= null)
		      projectAnnotation = (String)json.get("annotation") ;
		currentVersion = 0;
		if(json.get("version")!= null)
		   currentVersion = ((Long)json.get("version")).intValue() ;
		// Expects the format written by Timestamp.toString in toJSONObject, so dates read back the
		// way they were written.
		dateTime = Timestamp.valueOf((String)json.get("dateTime"));
    	language =  (String)json.get("language") ;
    	exportLanguage =  (String)json.get("exportLanguage") ;
    	isTemplate = (Boolean)json.get("isTemplate") ;
    	isShipped = (Boolean)json.get("isShipped") ;
    	appOwner = (String)json.get("appOwner") ;
    	if(json.get("dynPosForExtraction")!= null)
    	   dynPosForExtraction = (String)json.get("dynPosForExtraction") ;
		// As in the value constructor, the DB name and status are not carried in JSON.
		dbName = "";
		status = Status.NOT_IN_DB;
		
	}
	
	/**
	 * Produces indented JSON, and on an IOException prints the trace and returns null.
	 */
	public String toJSON(){
		boolean formatted = true;
		
		JSONObject obj;
		try {
			obj = (JSONObject)this.toJSONObject();
			return obj.serialize(formatted);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public Object toJSONObject(){
		JSONObject json = new JSONObject();
	
    	json.put("name", projectName); 	
    	json.put("owner", owner);
    	if(projectAnnotation != null)
    	   json.put("annotation", projectAnnotation);
    	// A version of 0 is left out, and the JSON constructor reads a missing version back as 0,
    	// so the value survives the round trip.
    	if(currentVersion !=0)
    	  json.put("version", currentVersion);
    	// dateTime must be non-null here, or the call throws.
    	json.put("dateTime", dateTime.toString());
    	json.put("language", language);
    	json.put("exportLanguage", exportLanguage);
    	json.put("isTemplate", isTemplate);
    	json.put("isShipped", isShipped);
    	if(appOwner != null)
    	   json.put("appOwner", appOwner);
    	json.put("dynPosForExtraction", dynPosForExtraction);
		return json;
	}

	/**
	 * Plain int constants, not an enum, and setStatus's assertion accepts only these two values.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	public interface Status {
		// The project is in DB
		int IN_DB = 1;

		// The project is not in DB
		int NOT_IN_DB = 2;
	}
	 
}
