/*
 * Wraps an array of synonym rows for a drag or clipboard transfer and offers it as the raw array
 * or as a comma-joined string. The string is built once in the constructor, so later edits to the
 * rows do not change it. Column 2 yields each row's target name and column 3 yields every synonym
 * of every row. Any other column yields only the separating commas, for example ",," for three
 * rows.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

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
public class TransferableSynonym implements Transferable {


	/**
	 * getTransferData picks its result by this flavor's representation class, SynonymDataClass,
	 * not by flavor equality.
	 */
	public static final DataFlavor SYNONYM_FLAVOR = new DataFlavor(SynonymDataClass.class, "Synonym");

	DataFlavor[] flavors = {
			SYNONYM_FLAVOR,
			DataFlavor.stringFlavor};
	SynonymDataClass[] theData;
	String stringData;

	private int column;

	/**
	 * The column must be assigned before getTextFromSynonym runs, because that method chooses the
	 * text by it; o must not be null.
	 */
	public TransferableSynonym(SynonymDataClass[] o, int column) {
		theData = o;
		this.column = column;
		stringData = getTextFromSynonym();
	}

	public synchronized DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	public int getColumn() {
		return column;
	}

	/**
	 * Unlike getTransferData, this requires a flavor equal to one of the two listed.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (int i = 0; i < flavors.length; i++) {
			DataFlavor df = flavors[i];
			if (flavor.equals(df)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any flavor whose representation class is SynonymDataClass gets the array, and any
	 * String-class flavor gets the precomputed text.
	 */
	public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (flavor.getRepresentationClass() == SynonymDataClass.class) {
			return theData;
		} else if (flavor.getRepresentationClass() == String.class) {
			return stringData; 
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

	// just concatenate the synonyms with commas
	private String getTextFromSynonym() {

		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < theData.length; i++) {
			if (i> 0) {
				sb.append(",");
			}
			// Example: in column 2, rows with targets "a" and "b" give "a,b"; in column 3, rows
			// with synonyms {"x","y"} and {"z"} give "x,y,z".
			if (column == 2) {		// target name column
				sb.append( theData[i].getSynonym().getTargetName());
			} else {
				if (column == 3) {		// synonyms column
					ProjSynonym ps = theData[i].getSynonym();
					String[] syns = ps.getSynonyms();
					for (int j = 0; j < syns.length; j++) {
						if (j > 0) {
							sb.append(",");
						}
						sb.append(syns[j]);
					}
				}
			}
		}
		return sb.toString();
	}

}
