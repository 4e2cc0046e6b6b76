/*
 * Exclude entry for a whole ProjType rather than a term, inheriting the library link and selection
 * flag from ProjExclude. Equality compares only the types.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * The Project Exclude Type is Class for a ProjectLibrary exclude Type
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class ProjExcludeType extends ProjExclude implements Serializable
{
	private ProjType type;
	
	public ProjExcludeType()
	{
	}
	
	public ProjExcludeType( ProjectLibrary library, ProjType type, boolean selected )
	{
		super( library, selected );
		this.type = type;
	}
	
	public boolean equals( Object obj )
	{
		if( !( obj instanceof ProjExcludeType ) )
		{
			return false;
		}
		ProjExcludeType extype = (ProjExcludeType) obj;
		// Library and selection are ignored here, so equal types held in different libraries
		// compare equal. A null type on this object throws NullPointerException.
		return( type.equals( extype.type ));
	}
	
	public ProjType getType() { return type; }
	public void setType( ProjType type ) { this.type = type; }
}
