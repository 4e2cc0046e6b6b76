/*
 * Wraps selected term table rows for a drag or clipboard transfer, offering the row array under a
 * custom flavor or a comma-joined string of the term texts. The text is computed once at
 * construction from the rows as they were then.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

@Copyright(
	"\r\n\r\n" +
	"Licensed Materials - Property of IBM\r\n" +
	"\r\n" +
	"IBM SPSS Products: Text Analytics\r\n" +
	"\r\n" +
	"(C) Copyright IBM Corp. 2003, 2011\r\n" +
	"\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with IBM Corp.\r\n" +
	"\r\n"
)
public class TransferableTerm implements Serializable, Transferable{


	/**
	 * getTransferData and isDataFlavorSupported both match on this flavor's representation class,
	 * TermTableRow.
	 */
	public static final DataFlavor TERM_FLAVOR = new DataFlavor(TermTableRow.class, "term");

	private DataFlavor[] flavors = {
			TERM_FLAVOR,
			DataFlavor.stringFlavor};
	private TermTableRow[] theData;
	private String    stringData;

	/**
	 * o must be non-null and every row must have a term, or building the text throws here.
	 */
	public TransferableTerm(TermTableRow[] o) {
		theData = o;
		stringData = getTextFromTerms();
	}

	public synchronized DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	/**
	 * Any flavor whose representation class is TermTableRow or String is accepted, not only the
	 * two listed flavors.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if ((flavor.getRepresentationClass() == TermTableRow.class) ||
				(flavor.getRepresentationClass() == String.class)) {
			return true;
		}
		return false;
	}

	public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (flavor.getRepresentationClass() == TermTableRow.class) {
			return theData;
		} else if (flavor.getRepresentationClass() == String.class) {
			return stringData;
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

	// just concatenate the terms with commas
	private String getTextFromTerms() {

		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < theData.length; i++) {
			if (i> 0) {
				sb.append(",");
			}
			// Example: rows for "car" and "truck" give "car,truck"; an empty array gives "".
			sb.append(theData[i].getTerm().getTerm());
		}
		return sb.toString();
	}
}
