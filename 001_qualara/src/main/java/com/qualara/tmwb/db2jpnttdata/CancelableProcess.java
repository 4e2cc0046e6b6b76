package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;

/**
 * Implemented by JpCompileManager, so every compile manager can be asked to stop; callers must
 * check the result, since cancellation may be refused.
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
public interface CancelableProcess {
	/**
	 * Attempts to cancel execution of a process.
	 * 
	 * @return	<code>false</code> if the process could not be cancelled, <code>true</code> otherwise.
	 */
	public boolean cancel();	
}
