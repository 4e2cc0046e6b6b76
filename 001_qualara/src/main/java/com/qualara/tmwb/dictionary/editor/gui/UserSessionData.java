/*
 * Holds the path of a per-user session preferences file, written with a leading tilde for the home
 * directory.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

/**
 * Refers to the user session preferences file in the users home area.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UserSessionData {

	/**
	 * The tilde is left as written here; only getUserPrefs hands the path to FileUtil for
	 * expansion.
	 */
	private String sessionDataFile = "~/session.prefs";
	
	/**
	 * Passes the path to FileUtil.expandFileName and returns nothing to the caller.
	 */
	public void getUserPrefs() {
		FileUtil.expandFileName( sessionDataFile );
	}

}
