package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

/**
 * Receives free-text progress and error messages, called synchronously in registration order.
 */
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
public interface JpCompileProgressListener extends EventListener {

	/**
	 * Invoked when a dictionary compile process has advanced progress.
	 * 
	 * @param event the progress notification.
	 */
	public void compileProgressEventNotification(JpCompileProgressEvent event);

}
