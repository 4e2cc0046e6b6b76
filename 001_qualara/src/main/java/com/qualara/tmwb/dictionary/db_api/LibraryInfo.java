package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.sql.Timestamp;

/**
 * LibraryInfo is a class containing the information about a 
 * library.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class LibraryInfo
{
	/**
	 * The name of the library
	 */
	private String libraryName;

	/**
	 * The owner of the library
	 */
	private String owner;

	/**
	 * The library's annotation field
	 */
	private String annotation;

	/**
	 * The current version of the library
	 */
	private int currentVersion;

	/**
	 * The date of the current version of the library
	 */
	private Timestamp dateTime;

	/**
	 * The last project the library was applied to
	 */
	private String lastProject;

	/**
	 * Set on shipped libraries.
	 */
	private boolean isSpecialShipped;
	/**
	 * Set on extra libraries. Not used now.
	 */
	private boolean isSpecialShippedForSTAfS = false;
	
	/**
	 * The language of this library.
	 */
	private String language;	
	
	/**
	 * The language is not set here; it stays null until setLanguage is called. The flag for extra
	 * libraries keeps its default of false.
	 */
	public LibraryInfo( String libraryName, String owner, String annotation,
						int currentVersion, Timestamp dateTime, String lastProject, boolean isSpecialShipped )
	{
		this.libraryName = libraryName;
		this.owner = owner;
		this.annotation = annotation;
		this.currentVersion = currentVersion;
		this.dateTime = dateTime;
		this.lastProject = lastProject;
		this.isSpecialShipped = isSpecialShipped;
	}
	
	/**
	 * All getters return the stored references as given; the Timestamp is mutable and shared with
	 * the caller.
	 */
	public String getLibraryName() { return libraryName; }
	
	public String getOwner() { return owner; }
	
	public String getAnnotation() { return annotation; }
	
	public int getCurrentVersion() { return currentVersion; }
	
	public Timestamp getDateTime() { return dateTime; }
	
	public String getLastProject() { return lastProject; }
	
	public boolean isSpecialShipped() { return isSpecialShipped; }
	
	public String getLanguage() { return language;	}

	public void setLanguage(String language) { this.language = language; }	
}
