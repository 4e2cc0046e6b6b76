package com.qualara.tmwb.exceptions;

import com.qualara.copyright.Copyright;

/**
 * Exception thrown when the ConnectionManager creation fails.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class ConnectionManagerError extends Exception
{
	/**
	 * Constructor of the class
	 * @param error details of the exception
	 */
	public ConnectionManagerError(String error)
	{
		// The message is the error text as passed in.
		super(error);
	}

}
