/*
 * Backs a Swing table of dictionary patterns. Each row is a PatternDataClass, and its six columns
 * show a 1-based row number, a selection checkbox, name, pattern text, type and library. The row
 * vector's last element is treated as a trailing blank row. Sorting, counting, name listing and
 * search all leave that row out, and sorting keeps it at the end. Row numbers are rewritten
 * through setValueAt after every sort, move, insert or remove, so each edit to the model also
 * changes the underlying ProjPattern and, for inserts, removals and library changes, the owning
 * ProjectLibrary's pattern list.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.PatternDataClass;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
public class PatternTableModel extends AbstractTableModel {
	
	/**
	 * Per-column classes returned by getColumnClass, indexed by column number.
	 */
	Class[] types = new Class[]	{String.class, Boolean.class,
								 String.class, String.class, String.class, String.class};
	/**
	 * vRows holds PatternDataClass rows, with the blank row last; vCols holds the six column
	 * titles built in the constructor.
	 */
	Vector vRows, vCols;
	/**
	 * Stored only so that getHashtable can return it; nothing else in this model reads it.
	 */
	Hashtable theHashTable = null;
	boolean bCellChanged = false;
	/**
	 * Column index of the most recent sortTable call.
	 */
	int iSortType = 0;
	
	/** a convenience class */
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
	class ColumnTermComparator implements Comparator {
		/**
		 * Only columns 2, 4 and 5 are compared; any other index makes every pair equal, so the
		 * sort leaves the order as it was.
		 */
		private int iColumnToSort = 0;
		private boolean bDescending = true;
		
		public ColumnTermComparator(int iC, boolean bDescending) {
			iColumnToSort = iC;
			this.bDescending = bDescending; 
		}
		
		/**
		 * When bDescending is true, the arguments keep their order and strings compare in natural
		 * order. When it is false, they are swapped, which reverses the order.
		 */
		public int compare(Object o1, Object o2) {
			PatternDataClass pdc1, pdc2;
			if ( bDescending ) {
			 	pdc1 = (PatternDataClass)o1;
		    	pdc2 = (PatternDataClass)o2;
			} else {
		    	pdc2 = (PatternDataClass)o1;
			 	pdc1 = (PatternDataClass)o2;
			}
			String targetName1, targetName2, typeString1, typeString2, libraryName1, libraryName2;
			switch (iColumnToSort) {
			 	case 2:
			 		targetName1 = pdc1.getPattern().getPatternName();
			 		targetName2 = pdc2.getPattern().getPatternName();
			 		return targetName1.compareTo(targetName2);
			 	case 4:
			 		typeString1 = pdc1.getPattern().getTypeName();
			 		typeString2 = pdc2.getPattern().getTypeName();
			 		return typeString1.compareTo(typeString2);
			 	case 5:
			 		libraryName1 = pdc1.getPattern().getLibrary().getLibraryName();
			 		libraryName2 = pdc2.getPattern().getLibrary().getLibraryName();
			 		return libraryName1.compareTo(libraryName2);
			}
			return 0;
		}
		
		/**
		 * Two comparators are equal only if they are the same object.
		 */
		public boolean equals(Object obj) {
			return obj == this;
		}
	}
	
	public PatternTableModel(Vector vRows, Hashtable hashBuild) {
		// Only the first element is checked, so an empty vector passes.
		assert vRows.isEmpty() || vRows.get(0) instanceof PatternDataClass;
		
    	// The first two titles are blank because the number and checkbox columns carry no header
    	// text.
    	String[] titles = new String[] {" ", " ", 
						Translator.translate("Name"), Translator.translate("pattern"),
						Translator.translate("Type"), Translator.translate("library")};
    		    	
		theHashTable = hashBuild;
    	this.vRows = vRows;
    	Vector temp = new Vector(titles.length);
    	for (int i=0 ; i<titles.length ; i++) {
    		temp.add(titles[i]);
    	}
    	vCols = temp;
    }

	/** return an int array with the total count and the count of 'checked' rows */
	public int[] getPatternCount() {
		int iCol = 1,  iBlankRow=0;
		int 	iCount[] = new int[2];
		
		// The last row is counted as blank only if its name is empty. The method needs at least
		// one row, because row size-1 is read here.
		if ( ((String)getValueAt(vRows.size()-1,2)).equals("") ) { iBlankRow = 1; }
		
		// Example: five rows with an empty last name and three checked rows give iCount {4, 3}.
		iCount[0] = vRows.size() - iBlankRow;
		iCount[1] = vRows.size() - iBlankRow;
		
		for (int i=0; i< vRows.size()-iBlankRow; i++) {
			// Decrements the checked count for each unchecked row, so iCount[1] ends up as the
			// number of checked rows.
			if ( !((Boolean)getValueAt(i, iCol)).booleanValue() ) { iCount[1]--; }
		}
		return iCount;
	}
	
	public void sortTable(int iSortT, boolean bDescending) {
		iSortType = iSortT;
		// Removes the blank row before sorting and appends it again afterwards, so that it stays
		// last whatever the comparator says.
		Object v = vRows.elementAt(vRows.size()-1);
		vRows.remove(vRows.size()-1);
		Collections.sort(vRows, new ColumnTermComparator(iSortType, bDescending));
		vRows.add(v);
		reorderNumberColumn();
	}

	public void reorderNumberColumn() {
		for (int i=0; i < vRows.size(); i++) {
			// Row numbers are 1-based. Each call goes through setValueAt, so renumbering n rows
			// fires n full data-changed events.
			setValueAt(i+1, i, 0);
		}
	}

	public int getColumnCount() { return vCols.size(); }
    public int getRowCount() { return vRows.size(); }
    public String getColumnName(int c) { return (String)vCols.elementAt(c); }
    public Class getColumnClass(int c) { return types[c]; }

    public String[] getPatternNames() {
    	// Leaves out the last (blank) row, so the array has size-1 entries.
    	String[] names = new String[vRows.size() - 1];
    	for (int i = 0; i < vRows.size() - 1; ++i) {
    		names[i] = (String) getValueAt(i, 2);
    	}
    	return names;
    }
    
    public PatternDataClass getPatternData(int Row) {
    	assert (Row >= 0 && Row < vRows.size());
    	if (Row >=0 && Row < vRows.size() ) {
    		return (PatternDataClass)vRows.get(Row);
    	}
    	return null;
    }

	/**
	 * Replaces the rows outright and fires no change event.
	 */
	public void setVector(Vector v) { vRows = v; }
    
    public Object getValueAt(int rowIndex, int columnIndex) {
		PatternDataClass pdc = (PatternDataClass)vRows.get(rowIndex);
        assert pdc.getPattern() != null;
		
		switch(columnIndex) {
			case 0:
				return pdc.getIndex();
			case 1:
				// Reads the selection flag from the pattern itself, not from the row wrapper.
				return new Boolean(pdc.getPattern().isSelected());
			case 2:
				return pdc.getPattern().getPatternName();
			case 3:
				// Pattern text is the wrapper's toString. findText splits this same string on "~".
				return pdc.toString();
			case 4:
				return pdc.getPattern().getTypeName();
			case 5:
				// Returns the ProjectLibrary object, not its name.
				return pdc.getPattern().getLibrary();
			default:
				assert(false); // unknown column	
		}
		return null;
	}
	
	public void setValueAt(Object value, int rowIndex, int columnIndex) {

		PatternDataClass pdc = (PatternDataClass)vRows.get(rowIndex);
    				
		switch (columnIndex) {
			case 0:
				assert value instanceof Integer;
				pdc.setIndex(((Integer)value).intValue());
				break;
			case 1:
				assert value instanceof Boolean;
				// Writes the value straight into the ProjPattern, so the change is kept beyond
				// this table.
				pdc.getPattern().changeSelected(((Boolean)value).booleanValue());
				break;
			case 2:
				assert value instanceof String;
				pdc.getPattern().changePatternName((String)value);
				break;
			case 3:
				// The pattern column takes no edits here; only the change event below is fired.
				break;
			case 4:
				assert value instanceof String;
				pdc.getPattern().changeTypeName((String)value);
				break;
			case 5:
				assert value instanceof ProjectLibrary;
				ProjectLibrary library = (ProjectLibrary)value;
				pdc.getPattern().changeLibrary(library);
				// After moving the pattern to the new library, adds it to that library's list if
				// it is not there yet, and marks that library modified only when it was added.
				Vector patterns = library.getPatternList();
				if (patterns.indexOf(pdc.getPattern()) < 0) {
					patterns.add(pdc.getPattern());
					library.setModified(true);
				}
				break;
			default:
				assert(false);
		}
		fireTableDataChanged();
	}
		
	public void addRow(PatternDataClass pdc) {
		vRows.add(pdc);
	} 
	
	public void moveRow(int from, int to)
	{
		// The target index counts positions after the removal. Example: moving row 0 to 2 in rows
		// A,B,C,D gives B,C,A,D.
		PatternDataClass pdc = (PatternDataClass) vRows.get(from);
		vRows.remove(from);
		vRows.insertElementAt(pdc, to);
		reorderNumberColumn();
		pdc.getPattern();
	}
	
	public void insertRow(int c, PatternDataClass theData) {
    	// Appends the pattern to its library's list and marks that library modified before the row
    	// is shown.
    	ProjPattern pattern = theData.getPattern();
    	ProjectLibrary library = pattern.getLibrary();
    	library.getPatternList().add(pattern);
    	library.setModified(true);
		vRows.insertElementAt(theData, c);
		reorderNumberColumn();
	}
	
	public void removeRow(int c) {
		// Takes the pattern out of its library's list and marks the library modified, then drops
		// the row.
		PatternDataClass pdc = (PatternDataClass) vRows.get(c);
    	ProjPattern pattern = pdc.getPattern();
    	ProjectLibrary library = pattern.getLibrary();
    	library.getPatternList().removeElement(pattern);
    	library.setModified(true);
		vRows.removeElementAt(c);
		reorderNumberColumn();
	}

	public boolean isCellEditable(int r, int c) {
		// In effect, the only editable cells are the checkbox and library columns on rows other
		// than the last. On the last row, column 2 fails the second test, so no cell there is
		// editable.
		if ((vRows.size() == r + 1) && (c != 2)) {
			return false; // the last row is the blank row
		}
		else if ((c != 1) && (c != 5)) {
			return false;
		}
		else {
			return true;
		}
	}

	public Hashtable getHashtable() { return theHashTable; }

	/** find text in the table.
	 *  downFind is ignored.  */
	
	public int[] findText(String findText, int iRow, int[] iColumn, boolean downFind,
							boolean matchCase, boolean matchAnyString) {
		String theText;
		String wholeWord;
		int[] iRowColFound = new int[2];
		PatternDataClass pdc;
		// Starts at iRow and stops before the blank last row. Within each row, fields are checked
		// in the order name, pattern tokens, type, library, and the first match wins.
		for (int i=iRow;i<vRows.size()-1;i++) {
			pdc = getPatternData(i);
			theText = pdc.toString();
			
			wholeWord = pdc.getPattern().getPatternName();
			if (Utils.matchStrings(findText, wholeWord, matchAnyString, matchCase)) {
				iRowColFound[0] = i;
				iRowColFound[1] = 2;
				return iRowColFound;
			}
			
			// Each "~"-separated piece of the pattern text is trimmed and tested on its own, so a
			// match here reports column 3.
			StringTokenizer st = new StringTokenizer(theText,"~");
			while (st.hasMoreTokens()) {
				wholeWord = st.nextToken().trim();
				if (Utils.matchStrings(findText, wholeWord, matchAnyString, matchCase)) {
					iRowColFound[0] = i;
					iRowColFound[1] = 3;
					return iRowColFound;
				}
			}
			wholeWord = pdc.getPattern().getTypeName();
			if (Utils.matchStrings(findText, wholeWord, matchAnyString, matchCase)) {
				iRowColFound[0] = i;
				iRowColFound[1] = 4;
				return iRowColFound;
			}

			wholeWord = pdc.getPattern().getLibrary().getLibraryName();
			if (Utils.matchStrings(findText, wholeWord, matchAnyString, matchCase)) {
				iRowColFound[0] = i;
				iRowColFound[1] = 5;
				return iRowColFound;
			}
		}
		// No match gives row -1 with column 2.
		iRowColFound[0] = -1;
		iRowColFound[1] = 2;
		return iRowColFound;
	}
}
