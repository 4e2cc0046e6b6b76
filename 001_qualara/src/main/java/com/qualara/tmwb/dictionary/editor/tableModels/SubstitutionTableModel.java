package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.components.SynonymHashTable;
import com.qualara.tmwb.dictionary.editor.components.TargetHashTable;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.components.JComboBoxLibraries;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A table model for the substitution table.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Suite: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
public class SubstitutionTableModel extends AbstractTableModel {
	private Class[] types = { String.class, Boolean.class, String.class, String.class, JComboBoxLibraries.class };
	private Class[] jpTypes = { String.class, Boolean.class, String.class, String.class, JComboBox.class, JComboBoxLibraries.class };
	private Vector vRows;
	private Vector vCols;

	private TargetHashTable targetHashTable = null;
	private SynonymHashTable synonymHashTable = null;
	private MainTextMiningPanel mainTextMiningPanel;


	/**
	 * Constructor
	 * 
	 * @param vRows The Vector of data for the table.
	 * @param targetHashTable
	 * @param synonymHashTable
	 * @param labels
	 * @param mainTextMiningPanel
	 * 
	 */
	public SubstitutionTableModel(Vector vRows, TargetHashTable targetHashTable, SynonymHashTable synonymHashTable,
			ResourceBundle labels, MainTextMiningPanel mainTextMiningPanel) {
		this.vRows = vRows;
		this.mainTextMiningPanel = mainTextMiningPanel;
		String[] titles;
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			titles = new String[] { " ", " ", labels.getString("Target"), labels.getString("Synonyms"), labels.getString("library") };
		} else {
			titles = new String[] { " ", " ", labels.getString("Target"), labels.getString("Synonyms"),
					labels.getString("type"), labels.getString("library") };
		}
		this.targetHashTable = targetHashTable;
		this.synonymHashTable = synonymHashTable;
		Vector temp = new Vector(titles.length);
		for (int i = 0; i < titles.length; i++) {
			temp.add(titles[i]);
		}
		vCols = temp;
	}


	/**
	 * Cleans up and reclaims space.
	 * 
	 */
	public void dispose() {
		if (vRows != null)
			vRows.clear();
		vRows = null;
	}


	/**
	 * Gets the substitution names.
	 * 
	 * @return The substitution name(s).
	 */
	public String[] getSubstitutionNames() {
		// The array holds one name fewer than there are rows, and it reads rows 1 to size-1, so
		// the blank row 0 is left out.
		String[] names = new String[vRows.size() - 1];
		for (int i = 0; i < vRows.size() - 1; i++) {
			names[i] = (String) this.getValueAt(i + 1, 2);
		}
		return names;
	}


	/**
	 * Gets the substitution count.
	 * 
	 * @return An int[] containing the substitution count data.
	 */
	public int[] getSubstitutionCount() {
		// Row 0 is the blank row and is lifted out while counting, so the counts cover real
		// substitutions only; it is put back at index 0 before returning.
		assert vRows.size() > 0;
		int blankRow = 0;
		SynonymDataClass blankItem = (SynonymDataClass) vRows.elementAt(blankRow);
		vRows.remove(blankRow);

		int[] iCount = new int[2];
		iCount[0] = vRows.size();
		iCount[1] = iCount[0];
		for (int i = 0; i < iCount[0]; i++) {
			SynonymDataClass synonymData = (SynonymDataClass) vRows.elementAt(i);
			if (synonymData.getSynonym().isSelected() != true) {
				iCount[1]--;
			}
		}
		// Slot 0 is replaced with the synonym count from the library utilities, so only slot 1
		// keeps the number of selected rows counted here. With 5 real rows and 2 unchecked, slot 1
		// is 3.
		iCount[0] = LibraryUtilities.getSynonymCount(mainTextMiningPanel);
		vRows.add(blankRow, blankItem);

		return iCount;
	} // getSubstitutionCount()


	/**
	 * Updates all data for the table model.
	 * 
	 * @param v A Vector containing the updates to apply.
	 */
	public void updateAll(Vector v) {
		vRows = v;
	}


	/**
	 * Sorts the table.
	 * 
	 * @param iSortT Column id to sort on.
	 * @param sortDirection The direction to sort; 1 sorts descending.
	 */
	public void sortTable(int iSortT, int sortDirection) {
		// Row 0 is a blank row that stays at the top; it is taken out before sorting and put back
		// afterwards, so it never takes part in the comparison.
		int blankRow = 0;
		SynonymDataClass blankItem = (SynonymDataClass) vRows.elementAt(blankRow);
		// With two rows or fewer there is at most one real row after the blank one, so sorting
		// would change nothing.
		if (vRows.size() <= 2) {
			return;
		}

		vRows.remove(blankRow);
		Collections.sort(vRows, new ColumnTermComparator(iSortT, (sortDirection == 1)));
		vRows.add(blankRow, blankItem);
		reorderNumberColumn();
	}


	/**
	 * Reorders the first column to be the row number.
	 * 
	 */
	public void reorderNumberColumn() {
		// blankRow is always 0 here, so the branch never runs and each row's index is set to its
		// position in vRows, blank row included.
		int blankRow = 0;
		if (blankRow > 0) {
			blankRow = 1;
		}
		for (int i = 0; i < vRows.size(); i++) {
			this.setValueAt(i + blankRow, i, 0);
		}
	}


	/**
	 * Gets a substitution at a specified row.
	 * 
	 * @param row The row to get the substitution data from.
	 * @return The SynonymDataClass data for the substitution.
	 */
	public SynonymDataClass getSubstitutionData(int row) {
		assert (row >= 0 && row < vRows.size());
		if (row >= 0 && row < vRows.size()) {
			return (SynonymDataClass) vRows.get(row);
		} else {
			return null;
		}
	}


	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return vCols.size();
	}


	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return vRows.size();
	}


	/**
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int c) {
		return (String) vCols.elementAt(c);
	}


	/**
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int c) {
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			return types[c];
		} else {
			return jpTypes[c];
		}
	}


	/**
	 * Sets the vector to used by the tableModel.
	 * 
	 * @param v The vector of values.
	 */
	public void setVector(Vector v) {
		vRows = v;
	}


	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The check accepts rowIndex == size, so that value fails in Vector.get instead of here.
		if (rowIndex < 0 || rowIndex > vRows.size()) {
			throw new IllegalArgumentException("Illegal rowIndex: " + rowIndex);
		}

		// When type colours are switched off, the target cell shows the type name in angle
		// brackets after the term, so the type can still be seen.
		boolean disableTypeColors = !mainTextMiningPanel.getUseDefaultTypeColors();

		SynonymDataClass synonymData = (SynonymDataClass) vRows.get(rowIndex);
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			switch (columnIndex) {
				case 0: // index column for row
					return synonymData.getIndex();
				case 1: // column for substitution being selected.
					return new Boolean(synonymData.getSynonym().isSelected());
				case 2: // column for target term
					String targetName = synonymData.getSynonym().getTargetName();
					if (disableTypeColors) {
						// Anchor and negation marks are removed before the lookup, so the type is
						// found by the plain term.
						String stripped = MultilineCellPainter.stripRegularExpression(targetName);
						ProjType type = mainTextMiningPanel.getDictDetailTable().getNodeFromHashTable(stripped);
						if (type == null) {
							return targetName;
						} else {
							return targetName + " <" + type.getTypeName() + ">";
						}
					} else {
						return synonymData.getSynonym().getTargetName();
					}

				case 3:
					return synonymData.getSynonym();
				case 4:
					return synonymData.getSynonym().getLibrary();
				default:
					assert false;
					return "";
			}
		} else { // for Japanese only
			switch (columnIndex) {
				case 0: // index column for row
					return synonymData.getIndex();
				case 1: // column for substitution being selected.
					return new Boolean(synonymData.getSynonym().isSelected());
				case 2: // column for target term
					return synonymData.getSynonym().getTargetName();
				case 3:
					return synonymData.getSynonym();
				case 4: // column for type
					ProjType projType = synonymData.getSynonym().getType();
					if (projType == null) {
						return "";
					} else {
						return projType.getTypeName();
					}
				case 5:
					return synonymData.getSynonym().getLibrary();
				default:
					assert false;
					return "";
			}
		}
	}


	/**
	 * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		if (rowIndex < 0 || rowIndex > vRows.size()) {
			throw new IllegalArgumentException("Illegal rowIndex: " + rowIndex);
		}

		SynonymDataClass synonymData = (SynonymDataClass) vRows.get(rowIndex);
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			switch (columnIndex) {
				case 0: // index column for row
					assert (value instanceof Integer);
					int rowNumber = ((Integer) value).intValue();
					synonymData.setIndex(rowNumber);
					break;
				case 1: // column for substitution being selected.
					assert (value instanceof Boolean);
					boolean selected = ((Boolean) value).booleanValue();
					synonymData.getSynonym().setSelected(selected);
					// When the "select all" mode is on, the header checkbox is updated; otherwise
					// the target's state is recorded in the target hash table, keyed by target
					// name.
					if (mainTextMiningPanel.getSubstitutionTable().getShouldSetAllCheckBoxes())
						mainTextMiningPanel.getSubstitutionTable().setAllSelectedCheckBox(selected);
					else {
						setCheckBoxState(synonymData.getSynonym().getTargetName(), selected);
					}

					break;
				case 2: // column for target term
					assert (value instanceof String);
					String targetName = (String) value;
					synonymData.getSynonym().setTargetName(targetName);
					break;
				case 3:
					assert (value instanceof ProjSynonym);
					synonymData.setSynonym((ProjSynonym) value);
					break;
				case 4:
					// Values that are not libraries, such as an editor's leftover text, are
					// ignored.
					if (value instanceof ProjectLibrary == false)
						return;
					ProjectLibrary library = (ProjectLibrary) value;
					ProjectLibrary oldLibrary = synonymData.getSynonym().getLibrary();
					// A synonym with no library yet just takes the new one and marks it modified;
					// the duplicate check and undo step are skipped.
					if (oldLibrary == null) {
						synonymData.getSynonym().setLibrary(library);
						synonymData.getSynonym().getLibrary().setModified(true);
						return;
					}
					if (library.equals(oldLibrary))
						return;
					// Moving to a library that already holds this target shows a warning and
					// leaves the synonym where it is; otherwise the move is made and an undo entry
					// is recorded.
					if (DBUtils.isSynonymDuplicate(synonymData.getSynonym().getTargetName(), library)) {
						mainTextMiningPanel.getSubstitutionTable().duplicateWarningDialog(synonymData.getSynonym().getTargetName());
					} else {
						mainTextMiningPanel.getSubstitutionTable().changeProjectLibrary(oldLibrary, library, synonymData.getSynonym());
						mainTextMiningPanel.getSubstitutionTable().setSubstitutionUndo(synonymData);
					}
					break;
				default:
					assert false;
					return;
			}
		} else { // language is Japanese
			switch (columnIndex) {
				case 0: // index column for row
					assert (value instanceof Integer);
					int rowNumber = ((Integer) value).intValue();
					synonymData.setIndex(rowNumber);
					break;
				case 1: // column for substitution being selected.
					assert (value instanceof Boolean);
					boolean selected = ((Boolean) value).booleanValue();
					synonymData.getSynonym().setSelected(selected);
					if (mainTextMiningPanel.getSubstitutionTable().getShouldSetAllCheckBoxes())
						mainTextMiningPanel.getSubstitutionTable().setAllSelectedCheckBox(selected);
					else {
						setCheckBoxState(synonymData.getSynonym().getTargetName(), selected);
					}
					break;
				case 2: // column for target term
					assert (value instanceof String);
					String targetName = (String) value;
					synonymData.getSynonym().setTargetName(targetName);
					break;
				case 3:
					assert (value instanceof ProjSynonym);
					synonymData.setSynonym((ProjSynonym) value);
					break;
				case 4:
					// Both assertions cannot hold for the same value, so with assertions enabled
					// this case always fails. The branches below accept either a tree node or a
					// type name.
					assert (value instanceof DefaultMutableTreeNode);
					assert (value instanceof String);
					if (value instanceof DefaultMutableTreeNode) {
						DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode) value;
						TypeNodeData typeNodeData = (TypeNodeData) typeNode.getUserObject();
						ProjType projType = typeNodeData.getType();
						synonymData.getSynonym().setType(projType);
					} else if (value instanceof String) {
						// A name that is not in the library's type list gives a node holding the
						// library's empty type, so the type is cleared rather than left as it was.
						DefaultMutableTreeNode typeNode = getTypeNodeFromName((String) value, synonymData);
						TypeNodeData typeNodeData = (TypeNodeData) typeNode.getUserObject();
						ProjType projType = typeNodeData.getType();
						synonymData.getSynonym().setType(projType);
					}
					break;
				case 5:
					if (value instanceof ProjectLibrary == false)
						return;
					ProjectLibrary library = (ProjectLibrary) value;
					ProjectLibrary oldLibrary = synonymData.getSynonym().getLibrary();
					if (oldLibrary == null) {
						synonymData.getSynonym().setLibrary(library);
						synonymData.getSynonym().getLibrary().setModified(true);
						return;
					}
					if (library.equals(oldLibrary))
						return;
					if (DBUtils.isSynonymDuplicate(synonymData.getSynonym().getTargetName(), library)) {
						mainTextMiningPanel.getSubstitutionTable().duplicateWarningDialog(synonymData.getSynonym().getTargetName());
					} else {
						mainTextMiningPanel.getSubstitutionTable().changeProjectLibrary(oldLibrary, library, synonymData.getSynonym());
						mainTextMiningPanel.getSubstitutionTable().setSubstitutionUndo(synonymData);
					}
					break;
				default:
					assert false;
					return;
			}
		}
	} // setValueAt()


	public DefaultMutableTreeNode getTypeNodeFromName(String name, SynonymDataClass synonymData) {
		ProjSynonym projSynonym = synonymData.getSynonym();
		Vector v = projSynonym.getLibrary().getTypeList();

		for (int i = 0; i < v.size(); i++) {
			ProjType type = (ProjType) v.elementAt(i);
			if (type.getTypeName().equalsIgnoreCase(name)) {
				DefaultMutableTreeNode typeNode = mainTextMiningPanel.getDictTree().getTypeNode(projSynonym.getLibrary(), type);
				return typeNode;
			}
		}

		// a valid type was not found so return the node with the empty type
		DefaultMutableTreeNode emptyTreeNode = new DefaultMutableTreeNode(name);
		emptyTreeNode.setUserObject(mainTextMiningPanel.getDictTree().getEmptyTypeNode(projSynonym.getLibrary()));
		return emptyTreeNode;
	}


	/**
	 * Sets the state of a checkbox by updating the hash table.
	 * 
	 * @param sValue The value of the cell.
	 * @param sState A boolean indicating the state of the checkbox.
	 */
	private void setCheckBoxState(String sValue, boolean sState) {
		if (sState) {
			targetHashTable.put(sValue, "true");
		} else {
			targetHashTable.put(sValue, "false");
		}
	}


	/**
	 * Adds a row to the end of the table.
	 * 
	 * @param synonymData The data for the row to add.
	 */
	public void addRow(SynonymDataClass synonymData) {
		vRows.add(synonymData);
	}


	/**
	 * Adds a row to the specified index.
	 * 
	 * @param c The index to add the row at.
	 * @param synonymData The data for the row to add.
	 */
	public void addRow(int c, SynonymDataClass synonymData) {
		vRows.add(c, synonymData);
		reorderNumberColumn();
	}


	/**
	 * Inserts a row at the specified index.
	 * 
	 * @param c The index to add the row at.
	 * @param synonymData The data for the row to add.
	 */
	public void insertRowAt(int c, SynonymDataClass synonymData) {
		ProjSynonym synonym = synonymData.getSynonym();
		ProjectLibrary library = synonym.getLibrary();
		// The synonym is added at the front of the library's list and the library is marked
		// modified, so the change is saved along with the table row.
		library.getSynonymList().add(0, synonym);
		library.setModified(true);
		vRows.add(c, synonymData);
		reorderNumberColumn();
	}


	/**
	 * Inserts a row directly after the blank first row of the table.
	 * 
	 * @param c Not used; the row is always inserted at index 1.
	 * @param synonymData The data for the row to add.
	 */
	public void insertRow(int c, SynonymDataClass synonymData) {
		ProjSynonym synonym = synonymData.getSynonym();
		ProjectLibrary library = synonym.getLibrary();
		library.getSynonymList().add(0, synonym);
		library.setModified(true);
		// The row goes in at index 1, just below the blank row, whatever c is.
		vRows.insertElementAt(synonymData, 1);
		reorderNumberColumn();
	}


	/**
	 * Remove a row from the table.
	 * 
	 * @param dataClass The row data to remove.
	 */
	public void removeRow(SynonymDataClass dataClass) {
		ProjSynonym synonym = dataClass.getSynonym();
		ProjectLibrary library = synonym.getLibrary();
		// A synonym with no library is only removed from the table; no library list is touched.
		if (library != null) {
			library.getSynonymList().removeElement(synonym);
			library.setModified(true);
		}
		vRows.removeElement(dataClass);
		reorderNumberColumn();
	}


	/**
	 * Remove a row from the table.
	 * 
	 * @param c The index of the row to remove.
	 */
	public void removeRowAt(int c) {
		SynonymDataClass dataClass = (SynonymDataClass) vRows.get(c);
		ProjSynonym synonym = dataClass.getSynonym();
		ProjectLibrary library = synonym.getLibrary();
		if (library != null) {
			library.getSynonymList().removeElement(synonym);
			library.setModified(true);
		}

		vRows.removeElementAt(c);
		reorderNumberColumn();
	}


	/**
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int r, int c) {
		int blankRow = 0;
		// The checkbox and library columns, plus the type column in Japanese, are editable on
		// every row but the blank one, even when the table is locked against editing.
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			if ((c == 1 || c == 4) && r != blankRow) {
				return true;
			}
		} else {
			if ((c == 1 || c == 5 || c == 4) && r != blankRow) {
				return true;
			}
		}

		if (mainTextMiningPanel.getSubstitutionTable().canNotEdit())
			return false;
		// Only the target column of the blank row can be edited, and only while editing is
		// allowed; this is where a new target is typed.
		if (blankRow == r && c != 2)
			return false;
		if (c == 2)
			return true;
		return false;
	}


	/**
	 * Returns the target hash table.
	 * 
	 * @return The target hash table.
	 */
	public TargetHashTable getTargetHashtable() {
		return targetHashTable;
	}


	/**
	 * Returns the synonym hash table.
	 * 
	 * @return The synonym hash table.
	 */
	public SynonymHashTable getSynonymHashtable() {
		return synonymHashTable;
	}


	/**
	 * Finds text within a table.
	 * 
	 * @param findText The text to find in the table.
	 * @param iRow The row (target) to start the find at.
	 * @param iColumn The columns (targets and synonyms) to find text in.
	 * @param lastSearchColumn The column that the last find was in.
	 * @param firstFind Whether or not this is the first find request.
	 * @param downFind Whether to find down or not.
	 * @param matchCase Whether or not to match case when finding.
	 * @param matchAnyString Whether or not to match any string.
	 * @return The result of the search. If the result is found, it is row/column
	 *         information in an array on where the result was found. If the result is
	 *         not found, the array contains a row of -1.
	 */
	public int[] findText(String findText, int iRow, int[] iColumn, int lastSearchColumn, boolean firstFind, boolean downFind,
			boolean matchCase, boolean matchAnyString) {
		int startColumn = 0; // for iColumn array
		if (iRow < 0)
			iRow = 0;
		int[] iRowColFound = new int[2];

		// A repeated find that last matched in the Target column goes back one row and starts at
		// the second entry of iColumn, so the synonyms of the matched row are searched before
		// moving on. This assumes iColumn lists the target column first.
		if (!firstFind) {
			if (lastSearchColumn == 2) { // last search was in the Target column
				if (iRow != 0)
					iRow--; // start searching at last row,
				startColumn = 1; // but start with column at index 1
			}
		}

		for (int rowIndex = iRow; rowIndex < vRows.size(); rowIndex++) {
			SynonymDataClass synonymData = (SynonymDataClass) vRows.get(rowIndex);
			ProjSynonym synonym = synonymData.getSynonym();
			for (int columnRefIndex = startColumn; columnRefIndex < iColumn.length; columnRefIndex++) {
				int column = iColumn[columnRefIndex];
				switch (column) {
					case 2: // column for target term
						String targetName = synonym.getTargetName();
						if (Utils.matchStrings(findText, stripRegularExpression(targetName), matchAnyString, matchCase)) {
							iRowColFound[0] = rowIndex;
							iRowColFound[1] = column;
							return iRowColFound;
						}
						break;
					case 3:
						String[] synonymList = synonym.getSynonyms();
						for (int synonymIndex = 0; synonymIndex < synonymList.length; synonymIndex++) {
							if (Utils.matchStrings(findText, stripRegularExpression(synonymList[synonymIndex]), matchAnyString,
									matchCase)) {
								iRowColFound[0] = rowIndex;
								iRowColFound[1] = column;
								return iRowColFound;
							}
						}
						break;
					default:
						// Only the target (2) and synonym (3) columns can be searched; any other
						// value in iColumn stops the search with an exception.
						throw new IndexOutOfBoundsException("Bad iColumn value");
				}
			}
			// Later rows search every requested column from the first one.
			startColumn = 0;
		} // for (int rowIndex = iRow; rowIndex < vRows.size(); rowIndex++)
		// A row of -1 means nothing was found; the column slot is 0 and carries no meaning then.
		iRowColFound[0] = -1;
		iRowColFound[1] = 0;
		return iRowColFound;
	}


	/**
	 * Takes away search syntax so that find compares the plain words. A leading '!' is dropped. "^
	 * " and " $" pairs are removed anywhere in the string, so "^ car $" becomes "car". Strings
	 * shorter than two characters come back unchanged.
	 */
	private String stripRegularExpression(String s) {
		if (s.length() < 2)
			return s;

		char c = s.charAt(0);
		if (c == '!') {
			return s.substring(1);
		}
		// Only strings that start with '^' or end with '$' go through the character scan.
		if (c != '^' && s.charAt(s.length() - 1) != '$') {
			return s;
		}

		StringBuffer sBuff = new StringBuffer("");

		// drop the "^ " and " $" anchors
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '^' && i + 1 < s.length() && s.charAt(i + 1) == ' ') {
				i++;
			} else if (s.charAt(i) == ' ' && i + 1 < s.length() && s.charAt(i + 1) == '$') {
				i++;
			} else {
				sBuff.append(s.charAt(i));
			}
		}

		return sBuff.toString();
	} // stripRegularExpression()


	/**
	 * A comparator definition.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Suite: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
	class ColumnTermComparator implements Comparator {
		private int iColumnToSort = 0;
		private boolean bDescending = true;


		/**
		 * Constructor
		 * 
		 * @param iC
		 * @param bDescending
		 */
		public ColumnTermComparator(int iC, boolean bDescending) {
			iColumnToSort = iC;
			this.bDescending = bDescending;
		}


		/**
		 * 
		 * @see java.util.Comparator#compare(Object, Object)
		 */
		public int compare(Object arg1, Object arg2) {
			SynonymDataClass synonym1;
			SynonymDataClass synonym2;
			// The arguments are swapped when bDescending is false, which reverses every column's
			// order without a separate branch in each case.
			if (bDescending) {
				synonym1 = (SynonymDataClass) arg1;
				synonym2 = (SynonymDataClass) arg2;
			} else {
				synonym2 = (SynonymDataClass) arg1;
				synonym1 = (SynonymDataClass) arg2;
			}

			switch (iColumnToSort) {
				case 0:
					// Integer subtraction; index values are row positions, so they stay far from
					// overflow.
					return synonym1.getIndex() - synonym2.getIndex();
				case 1: {
					int val1 = 0;
					int val2 = 0;
					// Unchecked rows sort before checked ones before the swap for direction is
					// applied.
					if (synonym1.getSynonym().isSelected()) {
						val1 = 1;
					}
					if (synonym2.getSynonym().isSelected()) {
						val2 = 1;
					}
					return (val1 - val2);
				}
				case 2: {
					String targetName1 = synonym1.getSynonym().getTargetName();
					String targetName2 = synonym2.getSynonym().getTargetName();
					return targetName1.compareTo(targetName2);
				}
				case 3: {
					// Only the first synonym of each row is compared; a row with an empty synonym
					// array would throw here.
					String synonymString1 = (synonym1.getSynonym().getSynonyms())[0];
					String synonymString2 = (synonym2.getSynonym().getSynonyms())[0];
					return synonymString1.compareTo(synonymString2);
				}
				case 4: {
					// Column 4 uses the library name, so rows whose synonym has no library cannot
					// be sorted on this column.
					String libraryName1 = synonym1.getSynonym().getLibrary().getLibraryName();
					String libraryName2 = synonym2.getSynonym().getLibrary().getLibraryName();
					return libraryName1.compareTo(libraryName2);
				}
				// In the Japanese layout, column 4 is the type column, but it is sorted here by
				// library, and column 5 falls through to 0.
				default:
					assert false;
			}
			return 0;
		}// compare()


		/**
		 * 
		 * @see java.util.Comparator#equals(Object)
		 */
		public boolean equals(Object object) {
			return object.equals(this);
		}

	} // inner class ColumnTermComparator

}
