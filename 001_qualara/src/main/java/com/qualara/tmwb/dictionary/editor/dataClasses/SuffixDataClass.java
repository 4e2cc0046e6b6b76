/*
 * Pairs a library with a selection flag and an index. The suffix list is not stored here but read
 * from and written to the library on each call, so edits through setSuffixes reach the library
 * itself.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
		+"Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government"
		+" Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
		+"ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")	
public class SuffixDataClass {
		
	public SuffixDataClass(ProjectLibrary lib, boolean selected, int index) {
		// With assertions disabled a null library is accepted, and getSuffixes or setSuffixes then
		// throw NullPointerException.
		assert (lib != null);
		fLibrary = lib;
		fSelected = selected;
		this.fIndex = index;
	}
	
	public ProjectLibrary getLibrary() {
		return fLibrary;
	}

	public Vector getSuffixes() {
		return this.fLibrary.getSuffixList();
	}

	public void setSuffixes(Vector fSuffixes) {
		this.fLibrary.changeSuffixList(fSuffixes) ;
	}
	
	public int getIndex() {
		return this.fIndex;
	}
	
	public void setIndex(int aIndex) {
		this.fIndex = aIndex;
	}

	public boolean getSelected(){
		return fSelected;
	}
	
	public void setSelected(boolean selected){
		this.fSelected = selected;
	}
	
	
	private ProjectLibrary fLibrary;
	private boolean fSelected;
	private int fIndex;
}
