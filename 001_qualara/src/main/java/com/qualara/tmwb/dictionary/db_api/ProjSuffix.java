/*
 * A suffix entry owned by a ProjectLibrary, holding a name and a selection flag. Only plain
 * setters are shown, so no change made here marks the library modified.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * The ProjSuffix object represents a suffix.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class ProjSuffix implements Serializable
{
	// the owning library
	private ProjectLibrary library;
	
	// the suffix's name
	private String suffixName;
	
    public ProjSuffix()
    {

    }
	/**
	 * The name and library are stored as given. Selection starts as true from its field
	 * initializer.
	 */
	public ProjSuffix( ProjectLibrary library, String suffixName )
	{
		this.suffixName = suffixName;
		this.library = library;
	}
	
	public String getSuffixName() { return suffixName; }
	public void setSuffixName( String name ) { suffixName = name; }
	
	public ProjectLibrary getLibrary() { return library; }	
	public void setLibrary( ProjectLibrary newLibrary )
	{
		// When assertions are enabled, the library can be set only once, and a second call fails.
		assert this.library == null;
		library = newLibrary;
	}
    
	
	public boolean isSelected() { return isSelected; }
	public void setSelected( boolean selected )
	{
		isSelected = selected;
	}
	
	/**
	 * Initialized to true, so a suffix built by either constructor starts selected.
	 */
	private boolean isSelected = true; 
}
