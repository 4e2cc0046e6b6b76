/*
 * Holds a ProjExclude together with an int index. The constructor sets both, the setters can
 * replace them, and neither value is checked.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;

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
public class ExcludeDataClass {
	
	private ProjExclude fExclude;
	/**
	 * Kept exactly as given; nothing here ties it to a position in a list or checks its range.
	 */
	private int fIndex;
	
    public ExcludeDataClass(ProjExclude exclude, int index)
    {
    	fExclude = exclude;
    	fIndex = index;
    }

	/**
	 * @return the fExclude
	 */
	public ProjExclude getExclude() {
		return fExclude;
	}

	/**
	 * @param exclude the fExclude to set
	 */
	public void setExclude(ProjExclude exclude) {
		fExclude = exclude;
	}

	/**
	 * @return the fIndex
	 */
	public int getIndex() {
		return fIndex;
	}

	/**
	 * @param index the fIndex to set
	 */
	public void setIndex(int index) {
		fIndex = index;
	}


}
