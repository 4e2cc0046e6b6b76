package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

/**
 * Receives state changes (started, cancelling, completed, failed). The manager calls it
 * synchronously from its own thread while holding its listener lock.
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
public interface JpCompileListener extends EventListener {

	/**
	 * Invoked when a dictionary compile process has a change of state.
	 * 
	 * @param event the state change notification.
	 */
	public void compileEventNotification(JpCompileChangeEvent event);

}
