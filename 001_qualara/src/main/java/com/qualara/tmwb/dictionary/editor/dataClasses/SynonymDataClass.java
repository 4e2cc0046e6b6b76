/*
 * Pairs a ProjSynonym with an index and a column number, each replaceable through its setter; no
 * value is checked, so a null synonym or negative numbers are kept as given.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
		+"Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government"
		+" Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
		+"ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")	
public class SynonymDataClass {
	public SynonymDataClass(ProjSynonym aProjSynonym, int aIndex, int aCount){
		this.index = aIndex;
		this.synonym = aProjSynonym;
		// The aCount argument is stored as the column, so getColumn returns whatever count the
		// caller passed in.
		this.column = aCount;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int dependentIndex) {
		this.index = dependentIndex;
	}

	public ProjSynonym getSynonym() {
		return synonym;
	}

	public void setSynonym(ProjSynonym baseSynonym) {
		this.synonym = baseSynonym;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}
	
	private ProjSynonym synonym;
	private int index;
	private int column;
}
