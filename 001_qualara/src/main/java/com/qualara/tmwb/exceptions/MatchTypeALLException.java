package com.qualara.tmwb.exceptions;

import com.qualara.copyright.Copyright;

/**
 * Exception thrown when an error occurs while trying to create a Typecode for the Type ALL
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class MatchTypeALLException extends Exception
{

	/**
	 * Constructor of the class
	 * @param typeName the type responsible for the exception
	 */
	public MatchTypeALLException(String typeName)
	{
		// The type name becomes the exception message.
		super(typeName);
	}

}
