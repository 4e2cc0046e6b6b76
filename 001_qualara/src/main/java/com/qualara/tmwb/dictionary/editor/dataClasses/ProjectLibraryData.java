/*
 * Holds a library together with an integer status and a selection flag, each replaceable through
 * its setter, with no checks on any value.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
		+"Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government"
		+" Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
		+"ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")	
public class ProjectLibraryData {
	
	public ProjectLibraryData(ProjectLibrary lib, int status, Boolean selected){
		this.fLibrary = lib;
		this.fStatus = status;
		this.fSelected = selected;
	}

	public ProjectLibrary getLibrary() {
		return fLibrary;
	}

	public void setLibrary(ProjectLibrary fLibrary) {
		this.fLibrary = fLibrary;
	}

	public int getStatus() {
		return fStatus;
	}

	public void setStatus(int fStatus) {
		this.fStatus = fStatus;
	}

	/**
	 * The flag is a boxed Boolean and may be null, in which case a caller that unboxes it gets a
	 * NullPointerException.
	 */
	public Boolean getSelected() {
		return fSelected;
	}

	public void setSelected(Boolean fSelected) {
		this.fSelected = fSelected;
	}
	
	private ProjectLibrary fLibrary;
	private int fStatus;
	private Boolean fSelected;
}
