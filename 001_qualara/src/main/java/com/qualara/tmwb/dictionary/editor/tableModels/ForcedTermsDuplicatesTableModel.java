/*
 * Holds rows of duplicate terms so that one of them can be chosen, each row an Object[] with a
 * ProjTerm at 0, a JRadioButton at 1 and a Boolean forced flag at 3. Columns show the radio
 * button, term, forced or not-forced icon, type name and library name. Each read of the radio
 * button column sets the button's selection from the forced flag. Only that column is editable.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.table.AbstractTableModel;

/**
 * The ForcedTerm Duplicate TableModel
 */
@Copyright("COPYRIGHT_NOTICE")
public class ForcedTermsDuplicatesTableModel extends AbstractTableModel {

	/**
	 * Only gates the console trace in setValueAt.
	 */
	private boolean DEBUG = false;
	private String[] fColumnNames;
	/**
	 * Seven classes are listed, but getColumnCount uses the five names, so only the first five are
	 * ever read.
	 */
	private Class[] fColumnTypes = new Class[] {
		JRadioButton.class, String.class , ImageIcon.class,  String.class, String.class, String.class, String.class
	};

	/**
	 * Column indexes matching the order of fColumnNames.
	 */
	public static final int USECOL = 0;

	public static final int TERMCOL = 1;
	public static final int ICONCOL = 2;
	public static final int TYPECOL = 3;
	public static final int LIBRARYCOL = 4;
	
	private Vector fTableRows;
	
	/**
	 * Each icon stays null when its image resource is not found.
	 */
	ImageIcon fForcedIcon;
	ImageIcon fNotForcedIcon;

	/**
	 * ForcedTerms TableModel constructor
	 */
	public ForcedTermsDuplicatesTableModel() {
		super();
		init();
		
	}

	/**
	 * init
	 */
	private void init() {
		fTableRows=new Vector();
		fColumnNames= new String[5];
		fColumnNames[0]=Translator.translate("use");
		fColumnNames[1]=Translator.translate("term");
		fColumnNames[2]=" ";
		fColumnNames[3]=Translator.translate("type");
		fColumnNames[4]=Translator.translate("library");
		
		URL iconURL = TheIcons.getResource("images/force.gif");
        if (iconURL != null) {
        	fForcedIcon=new ImageIcon(iconURL);
        }
        iconURL = TheIcons.getResource("images/notme.gif");
        if (iconURL != null) {
        	fNotForcedIcon=new ImageIcon(iconURL);
        }

	}
	
	/**
	 * add a Vector of Object[] rows: ProjTerm at index 0, JRadioButton at index 1,
	 * forced flag (Boolean) at index 3
	 * @param vRows
	 */
	public void addRows(Vector vRows) {
		for(int i=0; i< vRows.size();i++) {
			fTableRows.add(vRows.get(i));
		}
	}

	/**
	 *  {@inheritDoc}
	 */
	public int getColumnCount() {
		return fColumnNames.length;
	}

	/**
	 * @param row
	 * @return forced_term
	 */
	public boolean isForcedRow(int row) {
		// Reads the Boolean at index 3; a missing or non-Boolean value throws.
		Object[] rowVal = (Object[]) fTableRows.elementAt(row);
		boolean bIsForcedTerm = ((Boolean)rowVal[3]).booleanValue();
        
		return bIsForcedTerm;
	}

	/**
	 *  {@inheritDoc}
	 */
	public int getRowCount() {
		if ((fTableRows == null) || fTableRows.size() == 0)
			return 0;
		else
			return fTableRows.size();
	}

	/**
	 *  {@inheritDoc}
	 */
	public String getColumnName(int col) {
		return fColumnNames[col];
	}

	/**
	 *  {@inheritDoc}
	 */
	public Object getValueAt(int row, int col) {
		if ((fTableRows != null) && fTableRows.size() != 0) {
			Object[] rowVal = (Object[]) fTableRows.elementAt(row);
			ProjTerm term = (ProjTerm) rowVal[0];
			// The forced flag decides both the radio button state and which icon is shown.
			boolean bIsForcedTerm=isForcedRow(row);
			
			switch (col) {
				case USECOL:
					JRadioButton forceRB = (JRadioButton)rowVal[1]; 
					// The button is reset from the forced flag on every read, so its displayed
					// state always follows the flag.
					forceRB.setSelected(bIsForcedTerm);
					return rowVal[1];
				case TERMCOL:
					return term.getTerm();
				case ICONCOL:
					if (bIsForcedTerm) return fForcedIcon;
					return fNotForcedIcon;
				case TYPECOL:
					return term.getType().getTypeName();
				case LIBRARYCOL:
					return term.getLibrary().getLibraryName();
				default:
					return null;
			}
		}
		return null;
	}

	/**
	 *  {@inheritDoc}
	 */
	public Class getColumnClass(int c) {
		return fColumnTypes[c];
	}

	/**
	 *  {@inheritDoc}
	 */
	public boolean isCellEditable(int row, int col) {
		if (col == USECOL) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 *  {@inheritDoc}
	 */
	public void setValueAt(Object value, int row, int col) {
		if (DEBUG) {
			System.out.println("Setting value at " + row + "," + col
					+ " to " + value
					+ " (an instance of "
					+ value.getClass() + ")");
		}
		
		// Nothing is written to the row; only a cell update is fired so the view redraws from the
		// row's objects.
		fireTableCellUpdated(row, col);
	}

}
