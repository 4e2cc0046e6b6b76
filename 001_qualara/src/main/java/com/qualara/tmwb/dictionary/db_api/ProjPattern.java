/*
 * Describes a pattern owned by a ProjectLibrary: a name, a type name, ordering and selection
 * flags, an annotation, an output format and an array of ProjPatternComponent objects. Each set
 * method stores its value directly. Most change methods mark the owning library modified only when
 * the new value differs, then call the setter. changeComponents marks the library on every call
 * without comparing the arrays.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/** The ProjPattern class represents a pattern.  */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class ProjPattern implements Serializable
{
	// pattern name
	private String patternName;
	
	// the owning library
	private ProjectLibrary library;
	
	// name of the pattern's type
	private String typeName;
	
	// if true, pattern components must appear in the order listed
	private boolean ordered;
	
	// if true, this pattern is defined
	private boolean selected;
	
	// pattern comments
	private String annotation;
	
	// format information
	private String outputPattern;
	
	// array of ProjPatternComponent objects
	private ProjPatternComponent[] components;
    

   
	/**
	 * This form leaves components null, so getComponentCount throws until setComponents supplies
	 * an array.
	 */
	public ProjPattern()
	{
	}
	public ProjPattern( String patternName, ProjectLibrary library, String typeName,
						boolean ordered, boolean selected, String annotation, String outputPattern  )
	{
		this.patternName = patternName;
		this.library = library;
		this.typeName = typeName;
		this.ordered = ordered;
		this.selected = selected;
		this.annotation = annotation;
		this.outputPattern = outputPattern;
		// Starts with an empty array, so getComponentCount returns 0 for a new pattern.
		this.components = new ProjPatternComponent[0];
	}

	public String getPatternName() { return patternName; }	
	public void setPatternName( String name ) { patternName = name; }
	public void changePatternName( String name ) 
	{
		// The stored name is compared with equals, so patternName must be non-null before this is
		// called.
		if( !patternName.equals( name ))
		{
			if( library != null )
				library.setModified( true );
		}
		setPatternName( name );
	}
	
	public ProjectLibrary getLibrary() { return library; }	
	public void setLibrary( ProjectLibrary newLibrary ) { library = newLibrary; }
	public void changeLibrary( ProjectLibrary newLibrary )
	{
		assert newLibrary != null;
		// A library equal to the current one marks nothing. Otherwise both the new and the old
		// library are marked modified, because the pattern moves from one to the other.
		if( !newLibrary.equals( this.library ))
		{
			if( newLibrary != null )
				newLibrary.setModified( true );
			if( library != null )
				library .setModified( true );
		}
		setLibrary( newLibrary );
	}	
	

	public String getTypeName() { return typeName; }
	public void setTypeName( String name ) { typeName = name; }
	public void changeTypeName( String name )
	{
		// The stored type name must be non-null here, because equals is called on it.
		if( !typeName.equals( name ))
		{
			if( library != null )
				library.setModified( true );
		}
		setTypeName( name );
	}
	
    public boolean isOrdered() { return ordered; }
    
    public boolean isSelected() { return selected; }
    public void setSelected( boolean selection ) { selected = selection; }
	public void changeSelected( boolean selection )
	{
		// Marks only on a real flip, for example from true to false, and only when a library is
		// set.
		if( (selection != selected) && ( library != null ))
			library.setModified( true );
		setSelected( selection );
	}
	

	public String getAnnotation() { return annotation; }
	public void setAnnotation( String newAnnotation ) { annotation = newAnnotation; }	
	public void changeAnnotation( String newAnnotation )
	{
		// The comparison is case-sensitive, so changing "a" to "A" marks the library.
		if( !newAnnotation.equals( annotation ))
		{
			if( library != null )
				library.setModified( true );
		}
		setAnnotation( newAnnotation );
	}
	public String getOutputPattern() { return outputPattern; }
	public void setOutputPattern( String newOutputPattern ) { outputPattern = newOutputPattern; }
	public void changeOutputPattern( String newOutputPattern )
	{
		// The stored output pattern must be non-null, because equals is called on it.
		if( !outputPattern.equals( newOutputPattern ))
		{
			if( library != null )
				library.setModified( true );
		}
		setOutputPattern( newOutputPattern );
	}
	
	public void setComponents( ProjPatternComponent[] components )
	{
		this.components = components;
	}
	public void changeComponents( ProjPatternComponent[] components )
	{
		// Marks the library even when the same array is passed again.
		if( library != null )
			library.setModified( true );
		setComponents( components );
	}
	/**
	 * This is the length of the stored array.
	 */
	public int getComponentCount() { return components.length; }
	public ProjPatternComponent[] getPatternComponents()
	{
		// Returns the stored array itself, so writing into it changes this pattern without marking
		// the library.
		return components;
	}

}
