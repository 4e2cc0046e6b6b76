package com.qualara.tmwb.exceptions;

import com.qualara.copyright.Copyright;

/**
 * Exception thrown when a library is not found for a specific project
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class LibraryNotFoundException extends Exception
{

	private String	fLibraryName;
	private String	fProjectName;

	/**
	 * No message is passed to the superclass, so getMessage() returns null; the names are read
	 * with the getters.
	 */
	public LibraryNotFoundException(String projectName, String libraryName)
	{
		fProjectName = projectName;
		fLibraryName = libraryName;
	}

	/**
	 * Returns the name of the project
	 * @return the project name
	 */
	public String getProjectName()
	{
		return fProjectName;
	}

	/**
	 * Returns the name of the library that was not found
	 * @return the library name
	 */
	public String getLibraryName()
	{
		return fLibraryName;
	}

}
