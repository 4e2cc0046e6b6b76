/*
 * Holds one project's MCLEF text paired with its Project, and compares two holders by value: they
 * are equal only when both the project and the text are equal. Only the text has a setter; the
 * project is fixed at construction.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * Mclef encapsulates the MCLEF part of a project. 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class Mclef implements Serializable
{
	private Project project;
	private String mclefText;
	
	public Mclef( Project project, String mclefText )
	{
		this.project = project;
		this.mclefText = mclefText;
	}
	
	@Override
	public boolean equals( Object obj )
	{
		if( !( obj instanceof Mclef ) )
			return false;
		Mclef mclef = (Mclef) obj;
		// The equals calls are made on this object's own project and text, so a null in either of
		// them throws NullPointerException instead of returning false.
		return getProject().equals( mclef.getProject() )
			   && getMclefText().equals( mclef.getMclefText() );
	}
	
	public Project getProject() { return project; }
	
	public String getMclefText() { return mclefText; }
	
	public void setMclefText( String mclefText ) { this.mclefText = mclefText; }
}
