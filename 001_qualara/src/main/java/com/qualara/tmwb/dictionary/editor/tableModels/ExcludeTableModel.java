/*
 * Adapts a caller-owned Vector of ExcludeDataClass rows into a four-column Swing table of row
 * number, selected check box, exclude name and library. The exclude name is a type name or a term.
 * Row 0 is kept as a blank entry row: counting and sorting lift it out and put it back at index 0,
 * moving never takes it, and reorderNumberColumn renumbers column 0 after structural changes.
 * Edits are written into the ProjExclude objects and their ProjectLibrary exclude lists, which
 * marks libraries modified and fires LibraryChangedEvent through the panel. Check-box edits are
 * also recorded in the shared filter Hashtable. initUndoVector must run before addUndo or
 * getUndoVector is used.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JComboBoxLibraries;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@Copyright("COPYRIGHT_NOTICE")
public class ExcludeTableModel extends AbstractTableModel {
    
    /**
     * Source of the language setting, the exclude table (check-box, undo and duplicate-warning
     * calls), event firing and repaint; most methods dereference it without a null check.
     */
    private MainTextMiningPanel mainTextMiningPanel = null;
    
    /**
     * Column classes indexed by column number; getColumnClass reads jpTypes only for language
     * "jp", and both arrays hold the same four classes.
     */
    private Class[] types = new Class[] {String.class, Boolean.class, String.class, JComboBoxLibraries.class};
    private Class[] jpTypes = new Class[] {String.class, Boolean.class, String.class, JComboBoxLibraries.class};

	/**
	 * The constructor stores the caller's Vector itself, so row changes made here are visible to
	 * the caller and the reverse.
	 */
	private Vector vRows;
	/**
	 * Null until initUndoVector runs.
	 */
	private Vector vUndo;
	private Vector vCols;

    	
	/**
	 * The filter table is kept as theHashTable and later receives check-box states by name.
	 */
	public ExcludeTableModel(Vector vRows, Hashtable filterHashTable, MainTextMiningPanel mainTextMiningPanel) {
        this.mainTextMiningPanel = mainTextMiningPanel;

        this.vRows=vRows;
        // Only the first element's type is checked; later rows are cast when read.
        assert(this.vRows.isEmpty() || vRows.get(0) instanceof ExcludeDataClass);

        this.theHashTable = filterHashTable;

        String[] titles;
        // Both branches build the same titles: two blank headers for the number and check-box
        // columns, then the translated list and library names.
        if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
            titles = new String[] {" ", " ", Translator.translate("Exclude_List"), Translator.translate("library")};
        else
            titles = new String[] {" ", " ", Translator.translate("Exclude_List"), Translator.translate("library")};

        Vector temp = new Vector(titles.length);
		for (int i=0; i < titles.length; i++) {
			temp.add(titles[i]);
		}
		
		vCols = temp;
	}	
    
    /**
     * Returns {exclude count, selected count}. Row 0 is removed first so the blank row is not
     * counted, then reinserted at index 0; an empty Vector throws on the first get.
     */
    public int[] getExcludeCount() {
        int[] iCount = new int[2];
        int blankRow = 0; // First Row = Blank Row
        ExcludeDataClass excludeBlank = (ExcludeDataClass) vRows.get(blankRow);
        vRows.remove(blankRow);
        
        iCount[0] = vRows.size();
        iCount[1] = vRows.size();
		// Starts from the row count and subtracts each unselected exclude. Example: blank row plus
		// three excludes, two selected, gives 3 - 1 = 2.
		for (int i=0; i<vRows.size(); i++) {
			ExcludeDataClass exclude = (ExcludeDataClass) vRows.get(i);
			if(exclude.getExclude().isSelected() == false)
				iCount[1]--;
		}
        
        // The first slot is replaced by the library-wide count from LibraryUtilities, so only the
        // selected count comes from these rows.
        iCount[0] = LibraryUtilities.getExcludeCount(mainTextMiningPanel);
        vRows.add(blankRow, excludeBlank);
		return iCount;
	}
    
    /**
     * sortDirection 1 selects the comparator's true flag; any other value selects false. Row 0 is
     * read before the size check, so an empty Vector throws.
     */
    public void sortTable(int iSortT, int sortDirection) {
        int blankRow = 0; // First Row = Blank Row
        ExcludeDataClass exclude = (ExcludeDataClass) vRows.get(blankRow);
          // With the blank row plus at most one exclude there is nothing to order.
          if (vRows.size() <= 2) return;
        vRows.remove(blankRow);
        // The blank row is out of the Vector here, so it keeps index 0 whatever the sort order.
        Collections.sort(vRows, new ColumnTermComparator(iSortT, (sortDirection == 1)));
		vRows.add(blankRow, exclude);        
        reorderNumberColumn();
    }
    
	/**
	 * blankRow is 0 when tested, so row i is numbered i: the blank row gets 0 and the first
	 * exclude gets 1. Each number is written through setValueAt column 0.
	 */
	public void reorderNumberColumn() {
		// Essentially reorderNumberColumn literally reorders the numbers - 
        // in sequential order in the first column even when user has moved rows
        // or sorted the table.
        int blankRow = 0; // First Row = Blank Row
        if (blankRow > 0)
          blankRow = 1;
		for (int i=0; i < vRows.size(); i++) {
			setValueAt(Integer.valueOf(""+(i + blankRow)), i, 0);
		}
	}

	public int getColumnCount() {
		return vCols.size();
	}

	public int getRowCount() {
		return vRows.size();
	}
	
	public String getColumnName(int c) {
		return (String) vCols.elementAt(c);
	}
	
	/**
	 * Returns the index of the first row whose name matches ignoring case, or -1. Row 0 is scanned
	 * too, so a name typed into the blank row can match.
	 */
	public int isExclude(String name) {
        for(int i=0;i<vRows.size();i++)
        {
            ExcludeDataClass data =(ExcludeDataClass) vRows.get(i);
            if(getExcludeDataClassName(data).equalsIgnoreCase(name))
                return i;
        }
		return -1; 
	}
	
	public Class getColumnClass(int c) {
		if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
			return types[c];
		else 
			return jpTypes[c];
	}
    
    public ExcludeDataClass getRow(int rowIndex) 
    {
        assert(rowIndex >= 0 && rowIndex < vRows.size());
        return (ExcludeDataClass) vRows.get(rowIndex);
    }
    
    /**
     * A ProjExcludeType shows its type's name; any other exclude is treated as a ProjExcludeTerm
     * and shows its term.
     */
    public String getExcludeDataClassName(ExcludeDataClass exclude) {
        if (exclude.getExclude() instanceof ProjExcludeType) {
            return (((ProjExcludeType)exclude.getExclude()).getType().getTypeName());
        }
        else {
            assert(exclude.getExclude() instanceof ProjExcludeTerm);
            return (((ProjExcludeTerm)exclude.getExclude()).getTerm());
        }
    }
    
	/**
	 * A -1 row or column yields null; otherwise both language branches return the same values for
	 * each column.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
        
		if (rowIndex != -1 && columnIndex != -1) {
            assert (rowIndex >= 0 && rowIndex < vRows.size());
            ExcludeDataClass exclude = (ExcludeDataClass) vRows.get(rowIndex);
			
			if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
				switch (columnIndex) {
					case 0:
						return exclude.getIndex();
					case 1:
						return new Boolean(exclude.getExclude().isSelected());
					case 2:
						return getExcludeDataClassName(exclude);
					case 3:
						return exclude.getExclude().getLibrary();
					default:
						assert(false);
						return "";
				}
			} else {
				switch (columnIndex) {
					case 0:
						return exclude.getIndex();
					case 1:
						return new Boolean(exclude.getExclude().isSelected());
					case 2:
						return getExcludeDataClassName(exclude);
					case 3:
						return exclude.getExclude().getLibrary();
					default:
						assert(false);
						return "";
				}
			}
		} else {
			return null;
        }
	}
    
	/**
	 * Swaps the row Vector without firing a table event, so the caller must notify listeners.
	 */
	public void setVector(Vector v) {
		this.vRows = v;
	}
	
	/**
	 * Routes an edited value to the exclude by column. Both language branches apply the same
	 * steps.
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
        assert (rowIndex >= 0 && rowIndex < vRows.size());
        ExcludeDataClass exclude = (ExcludeDataClass) vRows.get(rowIndex);
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			switch (columnIndex) {
				case 0: {
					assert (value instanceof Integer);
					exclude.setIndex((Integer) value);
					break;
				} case 1: {
					assert (value instanceof Boolean);
					// After updating the exclude, either the exclude table sets every check box to
					// this value or this name's state is recorded in the filter Hashtable.
					exclude.getExclude().changeSelected((Boolean)value);
		            if(mainTextMiningPanel.getExcludeTable().getShouldSetAllCheckBoxes())
		                mainTextMiningPanel.getExcludeTable().setAllSelectedCheckBox((Boolean)value);
		            else
		                setCheckBoxState(getExcludeDataClassName(exclude), (Boolean)value);
					break;
				} case 2: {
					assert (value instanceof String);
                    // Renames the underlying type or term in place; no library is marked modified
                    // and no event is fired here.
                    ProjExclude projExclude = exclude.getExclude();
                    if (projExclude instanceof ProjExcludeType) {
                        ((ProjExcludeType)projExclude).getType().changeTypeName((String) value);
                    }
                    else {
                        assert(projExclude instanceof ProjExcludeTerm);
                        ((ProjExcludeTerm)projExclude).changeTerm((String) value);
                    }
					break;
				} case 3: {
					assert (value instanceof ProjectLibrary);
					// An exclude with no library is attached to the new one and added to its list.
					// The cast assumes a term exclude, and this path fires no event and records no
					// undo.
					ProjectLibrary oldLibrary = exclude.getExclude().getLibrary();
                    if(oldLibrary == null) {
                        exclude.getExclude().changeLibrary((ProjectLibrary)value);
                        exclude.getExclude().getLibrary().getExcludeList().add((ProjExcludeTerm)exclude.getExclude());
                        exclude.getExclude().getLibrary().setModified(true);
                        return;
                    }
                    ProjectLibrary library = (ProjectLibrary)value;
                    
                    // Choosing the current library again changes nothing.
                    if(!library.equals(oldLibrary)) {
                        // CHECK for Exclude Duplication for the Type and Library
                        String excludeName="";
                        ProjExclude projExclude = exclude.getExclude();
                        if (projExclude instanceof ProjExcludeType) {
                            excludeName = (((ProjExcludeType)projExclude).getType().getTypeName());
                        }
                        else {
                            assert(projExclude instanceof ProjExcludeTerm);
                            excludeName = (((ProjExcludeTerm)projExclude).getTerm());
                        }
                        // When the name already exists in the target library, the user is warned
                        // and the exclude stays in its old library.
                        if(DBUtils.isExcludeDuplicate(excludeName, library)) {
                            //Term is duplicated
                        	mainTextMiningPanel.getExcludeTable().duplicateWarningDialog(excludeName);
                            return;
                        } 
                        
                        // The old library gives up the exclude, is marked modified and announces
                        // the change before the target library is updated.
                        oldLibrary.getExcludeList().remove(projExclude);
                        oldLibrary.setModified(true);
                        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, oldLibrary));
                        
						Vector excludes = library.getExcludeList();
						// The indexOf guard keeps the exclude from appearing twice in the target
						// list.
						if(excludes.indexOf(exclude.getExclude()) < 0) {
							excludes.add(projExclude);
    						library.setModified(true);
    						mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
						}

                        // The exclude's own library reference is switched only after both lists
                        // are updated; undo is then recorded and the panel repainted.
                        projExclude.changeLibrary(library);
                        mainTextMiningPanel.getExcludeTable().setUndoForLibrary();
                        mainTextMiningPanel.repaint();
                    }
					break;
                } default:
					assert (false);
					break;
			}
		} else {

			// Same column handling as the other branch.
			switch (columnIndex) {
				case 0: {
					assert (value instanceof Integer);
					exclude.setIndex((Integer) value);
					break;
				} case 1: {
					assert (value instanceof Boolean);
					exclude.getExclude().changeSelected((Boolean)value);
                    if(mainTextMiningPanel.getExcludeTable().getShouldSetAllCheckBoxes())
                        mainTextMiningPanel.getExcludeTable().setAllSelectedCheckBox((Boolean)value);
                    else
                        setCheckBoxState(getExcludeDataClassName(exclude), (Boolean)value);
					break;
				} case 2: {
					assert (value instanceof String);
                    ProjExclude projExclude = exclude.getExclude();
                    if (projExclude instanceof ProjExcludeType) {
                        ((ProjExcludeType)projExclude).getType().changeTypeName((String) value);
                    }
                    else {
                        assert(projExclude instanceof ProjExcludeTerm);
                        ((ProjExcludeTerm)projExclude).changeTerm((String) value);
                    }
					break;
				} case 3: {
					assert (value instanceof ProjectLibrary);
					ProjectLibrary oldLibrary = exclude.getExclude().getLibrary();
                    if(oldLibrary == null) {
                        exclude.getExclude().changeLibrary((ProjectLibrary)value);
                        exclude.getExclude().getLibrary().getExcludeList().add((ProjExcludeTerm)exclude.getExclude());
                        exclude.getExclude().getLibrary().setModified(true);
                        return;
                    }
                    ProjectLibrary library = (ProjectLibrary)value;
                    
                    if(!library.equals(oldLibrary)) {
                        // CHECK for Exclude Duplication for the Type and Library
                        String excludeName="";
                        ProjExclude projExclude = exclude.getExclude();
                        if (projExclude instanceof ProjExcludeType) {
                            excludeName = (((ProjExcludeType)projExclude).getType().getTypeName());
                        }
                        else {
                            assert(projExclude instanceof ProjExcludeTerm);
                            excludeName = (((ProjExcludeTerm)projExclude).getTerm());
                        }
                        if(DBUtils.isExcludeDuplicate(excludeName, library)) {
                            //Term is duplicated
                        	mainTextMiningPanel.getExcludeTable().duplicateWarningDialog(excludeName);
                            return;
                        } 
                        
                        oldLibrary.getExcludeList().remove(projExclude);
                        oldLibrary.setModified(true);
                        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, oldLibrary));
                        
						Vector excludes = library.getExcludeList();
						if(excludes.indexOf(exclude.getExclude()) < 0) {
							excludes.add(projExclude);
							library.setModified(true);
							mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
						}

                        projExclude.changeLibrary(library);
                        mainTextMiningPanel.getExcludeTable().setUndoForLibrary();
                        mainTextMiningPanel.repaint();
                    }
                    break;
		        } default:
					assert (false);
					break;
			}
		}
	}
	
	/**
	 * The new row goes to index 0 as the next blank row and existing rows shift down one, then all
	 * rows are renumbered.
	 */
	public void addEmptyRow(ExcludeDataClass theData) {
		int iRows = 0;
		// Blank at the top
		vRows.add(iRows, theData);
        reorderNumberColumn();
	}

    /**
     * Row 0 cannot be moved. Example: moving row 3 to row 1 removes it, inserts it at 1, shifts
     * old rows 1 and 2 to 2 and 3, then renumbers.
     */
    public void moveRow(int from, int to) {
        if(from == 0)
            return;
        ExcludeDataClass dataClass = (ExcludeDataClass) vRows.get(from);
        vRows.remove(from);
        vRows.insertElementAt(dataClass, to);
        reorderNumberColumn();
    }
	
	/**
	 * Unlike the other row methods, this one neither renumbers column 0 nor fires a table event.
	 */
	public void insertRow(int c, ExcludeDataClass theData) {
		ProjExclude exclude = theData.getExclude();
		
		ProjectLibrary library = exclude.getLibrary();
		
		// The exclude is prepended to its library's list, independent of the table position c. The
		// list holds term and type excludes alike, and a null library throws.
		((Vector) library.getExcludeList()).insertElementAt(exclude, 0);
		vRows.insertElementAt(theData, c);
		library.setModified(true);		
	}

	/**
	 * Detaches the exclude from its library when it has one, removes the first equal row, then
	 * renumbers.
	 */
	public void removeRow(ExcludeDataClass edc) {
		ProjExclude exclude = edc.getExclude();
		ProjectLibrary library = exclude.getLibrary();
		if(library != null) {
			library.getExcludeList().removeElement(exclude);
			library.setModified(true);
		}
		vRows.removeElement(edc);
        reorderNumberColumn();
	}
	
	/**
	 * Same as removeRow, but by index; an index out of range throws before anything changes.
	 */
	public void removeRowAt(int c) {
        ExcludeDataClass edc = (ExcludeDataClass) vRows.get(c);
		ProjExclude exclude = edc.getExclude();
		ProjectLibrary library = exclude.getLibrary();
		if(library != null) {
			library.getExcludeList().removeElement(exclude);
			library.setModified(true);
		}
		vRows.removeElementAt(c);
        reorderNumberColumn();
	}	
	
	/**
	 * Only the name cell is editable in row 0. In other rows the check box and library are always
	 * editable, the name is editable only while canNotEdit is false, and the number column never
	 * is.
	 */
	public boolean isCellEditable(int r, int c) {
		if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			if(0 == r && c != 2)
				return false;
			if(c == 1) 
				return true;
			if(c == 3)
				return true;
		    if(mainTextMiningPanel.getExcludeTable().canNotEdit()) return false;
			if(c == 3) {
				ExcludeDataClass exclude = (ExcludeDataClass) vRows.get(r);
				if(exclude.getExclude() instanceof ProjExcludeType)
					return false;
			}
			if(c == 2)
				return true;
		} else {
			if(0 == r && c != 2)
				return false;
			if(c == 1) 
				return true;
			if(c == 3)
				return true;
		    if(mainTextMiningPanel.getExcludeTable().canNotEdit()) return false;		
			if(c == 3) {
				ExcludeDataClass exclude = (ExcludeDataClass) vRows.get(r);
				if(exclude.getExclude() instanceof ProjExcludeType)
					return false;
			}
			if(c == 2)
				return true;
		}
		return false;
	}
	
	/**
	 * Replaces any earlier undo list with an empty one.
	 */
	public void initUndoVector() {
		vUndo = new Vector();
	}
	
	public void addUndo(ExcludeDataClass theData) {
		vUndo.add(theData);
	}
	
	public Vector getUndoVector() {
		return vUndo;
	}

	public Hashtable getFilterHashtable() {
		return theHashTable;
	}
	
    /**
     * Scans forward from iRow, reading the value of iColumn in each row, and returns the first
     * match or -1. The String cast holds for the name column.
     */
    public int findText(String findText, int iRow, int iColumn, boolean downFind, boolean matchCase, boolean matchAnyString) {
        String wholeWord;
        for(int i=iRow; i<vRows.size(); i++) {
            wholeWord = (String) getValueAt(i, iColumn);
            if (Utils.matchStrings(findText, wholeWord, matchAnyString, matchCase))
	    		return i;
        }
        return -1;
    }
    
	/**
	 * Stores "true" or "false" under the lower-cased, trimmed name; for example " Stop " is stored
	 * as "stop".
	 */
	private void setCheckBoxState(String sValue, boolean sState) {
		if( sState) {
			theHashTable.put(sValue.toLowerCase().trim(),"true");
		} else {
			theHashTable.put(sValue.toLowerCase().trim(),"false");
		}
	}
	
	/**
	 * The filter Hashtable passed to the constructor, shared with the caller.
	 */
	private Hashtable theHashTable = null;

	@Copyright("COPYRIGHT_NOTICE")
	class ColumnTermComparator implements Comparator {
		private int iColumnToSort = 0;
		private boolean bDescending = true;
        
		public ColumnTermComparator(int iC, boolean bDescending) {
			iColumnToSort = iC;
			this.bDescending = bDescending;
		}
		
		public int compare(Object oo1, Object oo2) {
			Object o1, o2;
            String sTemp1, sTemp2;
			
			// A true flag keeps the operands in order; false swaps them to reverse the result.
			if(bDescending) {
				o1 = oo1;
				o2 = oo2;
			} else {
				o2 = oo1;
				o1 = oo2;
			}				
        	if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) { 
				switch (iColumnToSort) {
					case 2: // Term
						// Case-sensitive name comparison; with a true flag "b" before "a" gives a
						// positive result, so names sort ascending.
						return getExcludeDataClassName((ExcludeDataClass) o1).compareTo(getExcludeDataClassName((ExcludeDataClass) o2));
					case 3: // Library
                        sTemp1 = ((ExcludeDataClass) o1).getExclude().getLibrary().getLibraryName();
                        sTemp2 = ((ExcludeDataClass) o2).getExclude().getLibrary().getLibraryName();
                        // The library names are compared in reverse, so with a true flag libraries
                        // "A" and "B" sort as B, A.
                        return sTemp2.compareTo(sTemp1);
					default:
						return 0; 
				}
        	} else {
				switch (iColumnToSort) {
					case 2: // Term
						return getExcludeDataClassName((ExcludeDataClass) o1).compareTo(getExcludeDataClassName((ExcludeDataClass) o2));
					case 3: // Library
						sTemp1 = ((ExcludeDataClass) o1).getExclude().getLibrary().getLibraryName();
						sTemp2 = ((ExcludeDataClass) o2).getExclude().getLibrary().getLibraryName();
						return sTemp2.compareTo(sTemp1);
					default:
						return 0; 
				}
        	}
		}
    
		/**
		 * Two comparators are equal only when they are the same instance.
		 */
		public boolean equals(Object obj) {
			return obj == this;
		}
	}
	
}
