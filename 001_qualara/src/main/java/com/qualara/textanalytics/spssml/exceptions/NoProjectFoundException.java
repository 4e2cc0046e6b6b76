/*
 * Checked exception carrying a project name as its message and no other state.
 */
package com.qualara.textanalytics.spssml.exceptions;

import com.qualara.copyright.Copyright;

@Copyright(
"\r\n\r\n" +
"Licensed Materials - Property of Example Corp\r\n\r\n" +
"Example Corp Products: Text Analytics\r\n\r\n" +
"(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Corp.\r\n\r\n")
public class NoProjectFoundException extends Exception{

	/**
	 * projectName becomes the message returned by getMessage.
	 */
	public NoProjectFoundException(String projectName) {
		super(projectName);
	}
	
}
