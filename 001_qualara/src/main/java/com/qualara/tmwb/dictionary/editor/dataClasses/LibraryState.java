/*
 * Pairs a ProjectLibrary with a boolean state; both are fixed at construction, since the class has
 * getters but no setters.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

@Copyright(
		"\r\n" +
		"\r\n" +
		"Licensed Materials - Property of Example Corp.\r\n" +
		"\r\n" +
		"Example Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Example Corp. 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Example Corp.\r\n" +
		"\r\n")
public class LibraryState {

	private ProjectLibrary projLib;
	/**
	 * Holds whatever flag the caller passed; nothing here gives it a meaning beyond returning it
	 * from getState.
	 */
	private boolean state;
    public LibraryState(ProjectLibrary projLib, boolean state)
    {
    	this.projLib = projLib;
    	this.state = state;
    }
	/**
	 * @return the projLib
	 */
	public ProjectLibrary getProjLib() {
		return projLib;
	}
	
	/**
	 * @return the state
	 */
	public boolean getState() {
		return state;
	}	
}
