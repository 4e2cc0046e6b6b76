/*
 * A pattern component that names a type next to the role kept by ProjPatternComponent. Both values
 * are fixed at construction.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * The ProjPatternTypeComponent represents a component
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class ProjPatternTypeComponent extends ProjPatternComponent implements Serializable
{
	// type name
	private String typename;
	
	/**
	 * The type name comes first and the role second; the role is handed to the superclass.
	 */
	public ProjPatternTypeComponent( String typename, String role )
	{
		super( role );
		this.typename = typename;
	}
	
	public String getTypename() { return typename; }
	
  
}
