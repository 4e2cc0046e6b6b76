package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

@Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + 
	    "IBM SPSS Products: Text Analytics\r\n\r\n" + 
	    "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + 
	    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
	    "Schedule Contract with IBM Corp.\r\n\r\n")
public class SuffixTableModel extends AbstractTableModel {

	/**
	 * Constructor
	 */
	public SuffixTableModel(Project project, MainTextMiningPanel mainTextMiningPanel) {
		// an assertion to ensure the project is not null
		assert project != null;

		this.mainTextMiningPanel = mainTextMiningPanel;

		fSuffixes = new Vector();
		
		// get column headings
		String[] titles = { " ", 
				Translator.translate("optionalElements"), 
				Translator.translate("library")
		};
		for(int i = 0; i < titles.length; i++) {
			fCols.add(titles[i]);
		}
	}
	
	/**
	 * Add a library to the list
	 */
	public void addLibraryData(ProjectLibrary library) {
		assert library != null;
		// The new row's id is its position at insertion time; later sorting or setVector does not
		// renumber it.
		int id = fSuffixes.size();
		fSuffixes.add(new SuffixDataClass(library, true, id));
	}
	
	/**
	 * Set the vector of suffixes
	 */
	public void setVector(Vector v) {
		// The given vector replaces the row list as is and must hold only SuffixDataClass objects,
		// since every accessor casts to it.
		fSuffixes = v;
	}

	/**
	 * find the specified text among the suffixes of the table rows
	 * 
	 * @param findText text to search for
	 * @param iRow row to start in
	 * @param matchCase whether the case must match
	 * @param matchAnyString whether the text may match any part of a suffix
	 * 
	 * @return int index of the row found, or -1
	 */
	public int findText(String findText, int iRow, boolean firstFind, boolean downFind, boolean matchCase, boolean matchAnyString) {
		int startColumn = 0;

		// start at current selected row
		if (iRow < 0) {
			iRow = 0;
		}

		// iterate through suffix rows	
		for (int rowIndex = iRow; rowIndex < fSuffixes.size(); rowIndex++) {
			
			// get vector of all suffixes in library
			SuffixDataClass suffixData = (SuffixDataClass)fSuffixes.get(rowIndex);
			Vector suffix = suffixData.getSuffixes();
			// Each row holds all suffixes of one library, so a match on any one of them selects
			// the whole row.
			for (int synonymIndex = 0; synonymIndex < suffix.size(); synonymIndex++) {
				if (Utils.matchStrings(findText, ((ProjSuffix)suffix.get(synonymIndex)).getSuffixName(), matchAnyString, matchCase)) {
					// found it
					return rowIndex;
				}
			}
		}
		
		// not found
		return -1;
	}
	
	/**
	 * Returns {total, selected}: index 0 is the suffix count across libraries, index 1 counts only
	 * suffixes in rows whose checkbox is set.
	 */
	public int[] getSuffixCount() {
		int checkBoxColumn = 1;
		
		int iBlankRow = 0;
		int[] iCount = new int[2];
		iCount[0] = 0; iCount[1] = 0;
		for(int i = 0; i < fSuffixes.size(); i++) {
			
			SuffixDataClass sdc = (SuffixDataClass)fSuffixes.get(i);
			
			int libCount = sdc.getSuffixes().size();
			iCount[0] += libCount;
			iCount[1] += libCount;
			
			// Suffixes of an unchecked library are taken back out of the selected count, e.g. rows
			// of 4 (checked) and 3 (unchecked) give a selected count of 4.
			if(!new Boolean(((SuffixDataClass)fSuffixes.get(i)).getSelected())) {
				iCount[1] -= libCount;
			}
		}
		// The per-row total summed above is replaced here by the count from LibraryUtilities, so
		// index 0 does not depend on the rows in this model.
		iCount[0] = LibraryUtilities.getSuffixCount(mainTextMiningPanel);
		return iCount;
	}
	
	public void sortTable(int iSort, boolean descending) {
		iSortType = iSort;
		Collections.sort(fSuffixes, new ColumnComparator(iSortType, descending));
	}
	
	public int getColumnCount() {
		return fCols.size();
	}

	public int getRowCount() {
		return fSuffixes.size();

	}
	
	public String getColumnName(int c) {
		return (String) fCols.elementAt(c);
	}

	public Class getColumnClass(int c) {
		// Indexed by column; only the first three entries are used because getColumnCount returns
		// the three headings.
		return types[c];
	}
	
	public SuffixDataClass getSuffixData(int rowIndex) {
		return (SuffixDataClass)fSuffixes.get(rowIndex);
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {
		SuffixDataClass sdc = (SuffixDataClass) fSuffixes.get(rowIndex);
		
		// Column 0 is the checkbox, column 1 returns the whole row object for its renderer and
		// column 2 returns the library.
		if(columnIndex == 0) {
			return new Boolean(sdc.getSelected());
		} else {
			ProjectLibrary library = sdc.getLibrary();
			
			if(columnIndex == 2) {
				return library;
			} else if( columnIndex == 1) {
				return sdc;
			}
		}
		assert(false);
		return null;
	}
	
	/**
	 * Set values in the table
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		
		// set value if it is a checkbox
		if (columnIndex == 0) {
			assert value instanceof Boolean;
			
			((SuffixDataClass)fSuffixes.get(rowIndex)).setSelected((Boolean)value);
			
			Vector s = ((SuffixDataClass)fSuffixes.get(rowIndex)).getLibrary().getSuffixList();
			
			for(int i = 0; i < s.size(); i++) {
				ProjSuffix projSuffix = (ProjSuffix)s.get(i);
				projSuffix.setSelected((Boolean)value);	
			}
		} else if(columnIndex == 1 && value instanceof Vector) {
			ProjectLibrary library = ((SuffixDataClass)fSuffixes.get(rowIndex)).getLibrary();
			library.changeSuffixList((Vector)value);
		}
		
		// Fires a full data change rather than a cell update, since column 1 edits can change the
		// whole suffix list.
		fireTableDataChanged();	
	}
	
	/**
	 * Add a row to the table
	 */
	public void addRow(SuffixDataClass suffix) {
		fSuffixes.add(suffix);
	}
	
	/**
	 * Indicate whether a table cell is editable
	 * 
	 * Specify which cells are editable according to row and column
	 */
	public boolean isCellEditable(int r, int c) {
		
		// only the checkbox column is editable
		if(c == 0) {
			return true;
		}

		return false;
	}
	
	@Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + 
		    "IBM SPSS Products: Text Analytics\r\n\r\n" + 
		    "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + 
		    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		    "Schedule Contract with IBM Corp.\r\n\r\n")
	class ColumnComparator implements Comparator {
		
		private int iColumnToSort = 0;
		private boolean bDescending = true;
		
		/**
		 * Constructor
		 * 
		 * @param iC - column to sort
		 * @param bDescending - toggles the sort between ascending & descending
		 */
        public ColumnComparator(int iC, boolean bDescending) {
        	iColumnToSort = iC;
        	this.bDescending = bDescending;
        }

        /**
         * Do a comparison
         */
        public int compare(Object o1, Object o2) {
            
        	// o1 and o2 are objects of type SuffixDataClass  
        	
        	SuffixDataClass synonym1;
        	SuffixDataClass synonym2;
        	
        	// An ascending sort swaps the operands, so one compareTo serves both orders.
        	if(bDescending) {
        		synonym1 = (SuffixDataClass) o1;
        		synonym2 = (SuffixDataClass) o2;
        	} else {
        		synonym2 = (SuffixDataClass) o1;
        		synonym1 = (SuffixDataClass) o2;
        	} 

        	// Only column 2 sorts; any other column compares everything equal, which leaves the
        	// list order unchanged under the stable sort.
        	switch(iColumnToSort) {
        		case 2: // sort by library name
        			String libraryName1 = synonym1.getLibrary().getLibraryName();
        			String libraryName2 = synonym2.getLibrary().getLibraryName();
        			return libraryName1.compareTo(libraryName2);
        	}
        	return 0;
        }

        public boolean equals(Object obj) {
        	return obj == this;
        }
    };	
	
    // set types
	Class[] types = { 
				String.class, 
					JCheckBox.class, 
					String.class,
					String.class, 
					String.class };
    private Vector fCols = new Vector();
    
    // vectors for data
    private Vector fSuffixes;
    
	// column the table is sorted by
	private int iSortType = 0;
	private MainTextMiningPanel mainTextMiningPanel;
}
