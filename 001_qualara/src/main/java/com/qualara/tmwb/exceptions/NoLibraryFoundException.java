package com.qualara.tmwb.exceptions;

import com.qualara.copyright.Copyright;

/**
 * Exception thrown when no library exists for a specific project
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class NoLibraryFoundException extends Exception
{
	/**
	 * Constructor of the class
	 * @param projectName the name of the project that has no library
	 */
	public NoLibraryFoundException(String projectName)
	{
		// The project name becomes the exception message.
		super(projectName);
	}

}
