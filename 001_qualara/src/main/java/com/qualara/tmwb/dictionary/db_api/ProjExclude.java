/*
 * Base for an exclude entry tied to a ProjectLibrary, carrying a selection flag. Each set method
 * only stores its value. Each change method first marks the owning library modified when the value
 * actually differs, then calls the matching set method.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * The Project Exclude is Class for a ProjectLibrary exclude item
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class ProjExclude implements Serializable
{

	/**
	 * Protected so that subclasses can mark the owning library modified from their own change
	 * methods.
	 */
	protected ProjectLibrary library;
	private boolean selected;
	
	public ProjExclude()
	{
		// Selection starts false and the library stays null, so change methods mark nothing until
		// a library is set.
		this.selected = false;
	}
	
	public ProjExclude( ProjectLibrary library, boolean selected )
	{
		this.library = library;
		this.selected = selected;
	}

	
	//	is this exclude item selected
    public boolean isSelected(){ return selected; }
    public boolean getSelected(){ return selected; }

	// change the selection state of this exclude item
    public void setSelected( boolean selection ) { selected = selection; }
    public void changeSelected( boolean selection )
	{
		// Marks only on a real flip, such as false to true. With no library the flag is still
		// stored below.
		if( (selection != selected) && ( library != null ))
			library.setModified( true );
		setSelected( selection );
	}
    

	// The library this exclude item belongs to
	public ProjectLibrary getLibrary(){ return library; }
	
	public void setLibrary( ProjectLibrary theLibrary )
	{
		library = theLibrary;
	}
	public void changeLibrary( ProjectLibrary theLibrary )
	{
		// When the libraries differ, both the new and the old library are marked modified, because
		// the entry leaves one and joins the other.
		if( !theLibrary.equals( library ))
		{
			if( theLibrary != null )
				theLibrary.setModified( true );
			if( library != null )
				library.setModified( true );
		}
		setLibrary( theLibrary );
	}
}
