package com.qualara.tmwb.exceptions;

import com.qualara.copyright.Copyright;

/**
 * Exception thrown when no properties file could be located.
 * 
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class NoPropertiesFileException extends Exception
{

	/**
	 * Constructor of the class
	 * @param message the reason why the exception was raised
	 */
	public NoPropertiesFileException(String message)
	{
		// The reason becomes the exception message.
		super(message);
	}

}
