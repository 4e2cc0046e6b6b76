package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * The ProjPatternComponent object represents a component
 * of a pattern.  These objects are stored in an array in
 * the ProjPattern object.  Each component has a (possibly
 * not unique) role within its pattern.
 * 
 * There are 3 types of pattern components: ProjPatternTypeComponent,
 * ProjPatternGapComponent and ProjPatternExpressionComponent.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class ProjPatternComponent implements Serializable
{
	/**
	 * The role may be shared by several components of one pattern and is fixed once constructed.
	 */
	private String role;
	
	public ProjPatternComponent( String role )
	{
		this.role = role;
	}
	
	public String getRole()	{ return role; }
}
