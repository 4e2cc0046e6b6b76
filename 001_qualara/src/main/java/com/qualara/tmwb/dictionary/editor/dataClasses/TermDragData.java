/*
 * Carries a two-dimensional array of cell values in one public field, null until assigned, with no
 * accessors or checks around it.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
		+"Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government"
		+" Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
		+"ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")	
public class TermDragData {
	/**
	 * stored data for determining which cells are
	 * being dragged
	 */
	public Object[][] theData ;
}
