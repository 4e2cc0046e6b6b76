package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright("\r\n" +
"\r\n" + 
"Licensed Materials - Property of Example Corp.\r\n" + 
"\r\n" + 
"Example Products: Text Analytics\r\n" + 
"\r\n" +
"(C) Copyright Example Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Corp.\r\n" +
"\r\n" )
public class JpCompileProgressEvent extends EventObject {

	
	/**
	 * Creates a new instance of this class.
	 * 
	 * @param source	
	 * 		the process that changed progress status.
	 * @param message
	 * 		the progress message.
	 */
	public JpCompileProgressEvent(Object source, String message) {
		// The message is kept as given and may be null.
		super(source);
		this.message = message;
	}
	
	
	/**
	 * Returns the message for the event.
	 * 
	 * @return	the progress message.
	 */
	public String getMessage()
	{
		return message;
	}
	
	/**
	 * Set only in the constructor.
	 */
	private String message;
}
