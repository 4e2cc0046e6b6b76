/*
 * Holds one project's MTAG text paired with its Project, and compares two holders by value: they
 * are equal only when both the project and the text are equal. Only the text can be replaced; the
 * project is fixed at construction.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * Mtag encapsulates the MTAG part of a project. 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class Mtag implements Serializable
{
	private Project project;
	private String mtagText;
	
	public Mtag( Project project, String mtagText )
	{
		this.project = project;
		this.mtagText = mtagText;
	}
	
	@Override
	public boolean equals( Object obj )
	{
		if( !( obj instanceof Mtag ) )
			return false;
		Mtag mtag = (Mtag) obj;
		// The equals calls are made on this object's own project and text, so a null in either of
		// them throws NullPointerException instead of returning false.
		return getProject().equals( mtag.getProject() )
			   && getMtagText().equals( mtag.getMtagText() );
	}
	
	public Project getProject() { return project; }
	
	public String getMtagText() { return mtagText; }
	
	public void setMtagText( String mtagText ) { this.mtagText = mtagText; }
}
