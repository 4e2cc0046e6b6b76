/*
 * Exclude entry for a single term string with an optional ProjType, built on the library and
 * selection handling of ProjExclude. Two entries are equal when both have a library, the library
 * names match and the terms match; hashCode uses only the term, so equal entries hash alike. JSON
 * output writes "form", and writes "selected": false only when the entry is deselected; JSON input
 * treats any "selected" key that is present as deselected.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * The Project Exclude Term is Class for a ProjectLibrary exclude Term
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class ProjExcludeTerm extends ProjExclude implements Serializable
{
	private String term;
	private ProjType type;
	
	public ProjExcludeTerm()
	{
		// An empty term lets hashCode work on an entry built with no arguments.
		this.term = "";
		this.type = null;
	}
	
	public ProjExcludeTerm( ProjectLibrary library, String term, boolean selected )
	{
		super( library, selected );
		this.term = term;
	}
	
	public boolean equals( Object obj )
	{
		if( obj instanceof ProjExcludeTerm )
		{
			ProjExcludeTerm exterm = (ProjExcludeTerm) obj;
			// Entries that have no library are never equal, even when their terms match.
			if(( getLibrary() != null ) && ( exterm.getLibrary() != null )
				&& exterm.getLibrary().getLibraryName().equals( this.getLibrary().getLibraryName()))
			{
				return( term.equals( exterm.term ));
			}
		}
		return false;
	}
	
	public int hashCode()
	{
		return term.hashCode();
	}

	public String getTerm() { return term; }	
	public void setTerm( String s )
	{
		term = s;
	}
	public void changeTerm( String s )
	{
		// The comparison ignores case, so changing "Foo" to "foo" does not mark the library,
		// although the new spelling is still stored.
		if( !s.equalsIgnoreCase( term ) )
		{
			if( library != null )
				library.setModified( true );
		}
		setTerm( s );
	}
	
	public ProjType getType()
	{
		return type;
	}
	public void setType( ProjType newType )
	{
		type = newType;
	}
	public void changeType( ProjType newType )
	{
		if( !newType.equals( type ))
		{
			if( library != null )
				library.setModified( true );
		}
		setType( newType );
	}
	
	public ProjExcludeTerm(com.ibm.json.java.JSONObject json)
	{
		term = (String) json.get("form");
		type = null;
		// Only the presence of the key counts: "selected": false and even "selected": true both
		// load as deselected, and a missing key loads as selected.
		setSelected(json.get("selected")==null?true:false);
	}
	
	/**
	 * Returns the term in JSON format.
	 * @return the term in JSON
	 */
	public String toJSON()
	{
		boolean formatted = true; 
		try
		{
			com.ibm.json.java.JSONObject json = (com.ibm.json.java.JSONObject) toJSONObject();
			return (json.serialize( formatted ));
		}
		catch (java.io.IOException e)
		{
			e.printStackTrace();
		}
		// Reached only when serialization throws IOException; the stack trace is printed and null
		// is returned.
		return null;
	}
	
	/**
	 * @return the term in JSONObject format
	 */
	public Object toJSONObject()
	{	
		com.ibm.json.java.JSONObject json = new com.ibm.json.java.JSONObject();
		json.put("form",term);				
   		// The key is left out for selected entries, which matches the JSON constructor's reading
   		// of a missing key as selected.
   		if(!getSelected()) json.put("selected",getSelected());
   		return json;
	}
}
