/*
 * A pattern component that records a gap string next to the role kept by ProjPatternComponent.
 * Both values are fixed at construction.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * The ProjPatternGapComponent represents a component
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class ProjPatternGapComponent extends ProjPatternComponent implements Serializable 
{
	// gap
	private String gap;

	
    /**
     * The gap comes first and the role second; the role is handed to the superclass.
     */
    public ProjPatternGapComponent( String gap, String role )
    {
    	super( role );
		this.gap = gap;
    }
    
    public String getGap() { return gap; }
    
   
}
