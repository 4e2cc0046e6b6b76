/*
 * Backs a Swing table that lists project records in seven text columns: name, owner, version,
 * date, annotation, TLA flag and export language. reset fills the backing vector from an array,
 * skipping shipped entries and, on request, entries whose export language is not licensed.
 * sortTable reorders that vector with the inner comparator, which always keeps the default project
 * first. add, remove, reset and sortTable change the vector without firing table events, so the
 * view refreshes only when the caller notifies it.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings({"unchecked", "rawtypes"})
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SaveProjectListTableModel extends AbstractTableModel {

	// Used only by getValueAt for column 3; it formats with the month abbreviation, day, year and
	// 24-hour time in the default locale.
	private SimpleDateFormat format = new SimpleDateFormat("MMM-dd-yyyy HH:mm");

	/**
	 * Translates the column headers; template mode uses the template headers.
	 */
	public SaveProjectListTableModel(boolean isTemplate) {

		// Field initializers run before this body, so both header arrays are filled here; either
		// way fColumnNames ends up holding translated text, and only column 0 differs between the
		// two sets.
		if (isTemplate) {
			fColumnNames[0] = Translator.translate(fColumnNames_template[0]);
			fColumnNames[1] = Translator.translate(fColumnNames_template[1]);
			fColumnNames[2] = Translator.translate(fColumnNames_template[2]);
			fColumnNames[3] = Translator.translate(fColumnNames_template[3]);
			fColumnNames[4] = Translator.translate(fColumnNames_template[4]);
			fColumnNames[5] = Translator.translate(fColumnNames_template[5]);
			fColumnNames[6] = Translator.translate(fColumnNames_template[6]);
		}
		else {
			fColumnNames[0] = Translator.translate(fColumnNames[0]);
			fColumnNames[1] = Translator.translate(fColumnNames[1]);
			fColumnNames[2] = Translator.translate(fColumnNames[2]);
			fColumnNames[3] = Translator.translate(fColumnNames[3]);
			fColumnNames[4] = Translator.translate(fColumnNames[4]);
			fColumnNames[5] = Translator.translate(fColumnNames[5]);
			fColumnNames[6] = Translator.translate(fColumnNames[6]);
		}

		fEditableRow = -1;
		fEditableColumn = -1;

	}

	public void sortTable(int iSortT,int sortDirection) {
		if (getColumnCount() <= 2)
			return;
		// A sortDirection of 1 sorts ascending and any other value descending. Collections.sort is
		// stable, so rows with equal keys keep their current order.
		Collections.sort(fProjectList,new ColumnTermComparator(iSortT, sortDirection==1));
	}

	/*
	 * Returns the class of the column values
	 */
	public Class getColumnClass(int column) {
		// Every column reports String, so the Boolean in column 5 and the version in column 2 are
		// shown by their text.
		return String.class;
	}

	/*
	 * Returns true if cell is editable
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/*
	 * Returns the number of columns
	 */
	public int getColumnCount() {
		return fColumnNames.length;
	}

	/*
	 * Returns the name of the given column
	 */
	public String getColumnName(int col) {
		return fColumnNames[col];
	}

	/*
	 * Returns the number of rows
	 */
	public int getRowCount() {
		return fProjectList.size();
	}

	/*
	 * Returns the value of the given cell
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object result = null;
    	// rowIndex must lie in 0..size-1, or the Vector throws ArrayIndexOutOfBoundsException.
    	ProjectInfo projectInfo = (ProjectInfo) fProjectList.get(rowIndex);
		switch (columnIndex) {
			case 0:
				result = projectInfo.getProjectName();
				break;
			case 1:
				result = projectInfo.getOwner();
				break;
			case 2:
				result = projectInfo.getCurrentVersion();
				break;
			case 3:
				result = format.format(projectInfo.getDateTime());
				break;
			case 4:
				result = projectInfo.getProjectAnnotation();
				break;
			case 5:
				result = new Boolean(projectInfo.isTLA());
				break;
			case 6:
				result = projectInfo.getExportLanguage();
				break;
			default:
				// The assert only fires when assertions are enabled; otherwise an unknown column
				// yields null.
				assert(false);
				break;
		}

		return result;

	}

	public ProjectInfo getProjectInfo(int rowIndex) {
		// Unlike getValueAt, an out-of-range index returns null here instead of throwing.
		if (rowIndex >= 0 && rowIndex < fProjectList.size())
			return (ProjectInfo) fProjectList.get(rowIndex);
		return null;
	}

	public void add(ProjectInfo project) {
		fProjectList.add(project);
	}

	public void remove(int row) {
		// The row must exist, or removeElementAt throws ArrayIndexOutOfBoundsException.
		fProjectList.removeElementAt(row);
	}

	public void reset(ProjectInfo[] projectInfos, boolean filterUnlicensedLanguages) {

		// Clears the old rows first, so each reset replaces the list rather than adding to it.
		fProjectList.removeAllElements();

		for(ProjectInfo projectInfo : projectInfos) {
			// When filterUnlicensedLanguages is false, short-circuiting skips the licence check,
			// so only the shipped flag decides whether an entry is kept.
			if (!projectInfo.getIsShipped() &&
					(!filterUnlicensedLanguages || OpenProjectDialog.isLanguageLicensed(projectInfo.getExportLanguage())))
			fProjectList.add(projectInfo);
		}

	}

	private int fEditableRow;
	private int fEditableColumn;
	private String[] fColumnNames = new String[] 	{"project", "owner", "version",
													"date", "SaveProjectListTableModel.annotation", "TLA", "language" };
	private String[] fColumnNames_template = new String[] {"template", "owner", "version",
			"date", "SaveProjectListTableModel.annotation", "TLA", "language" };
	private Vector fProjectList = new Vector();


	/**
	 * Comparator that compares the cell values in a particular column
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class ColumnTermComparator implements Comparator {
		/**
		 * Holds the column index from the model; a value outside 0–6 falls to the default case and
		 * compares every pair as equal.
		 */
		int iColumnToSort = 0;
		private boolean ascending = true;

		public ColumnTermComparator(int iC, boolean ascending) {
			super();
			iColumnToSort = iC;
			this.ascending = ascending;
		}

		public int compare(Object o1, Object o2) {
			// A project whose name matches the translated "DefaultProject" key, ignoring case,
			// sorts before all others and no column is compared for it.
			String defaultName = Translator.translate("DefaultProject");
			boolean isDefault1 = ((ProjectInfo) o1).getProjectName().equalsIgnoreCase(defaultName);
			boolean isDefault2 = ((ProjectInfo) o2).getProjectName().equalsIgnoreCase(defaultName);
			if (isDefault1 || isDefault2)
				return isDefault1 == isDefault2 ? 0 : (isDefault1 ? -1 : 1);

			String sTemp1 = null;
			String sTemp2 = null;
			switch (iColumnToSort) {
				case 0:
					sTemp1 = ((ProjectInfo) o1).getProjectName();
					sTemp2 = ((ProjectInfo) o2).getProjectName();
					break;
				case 1:
					sTemp1 = ((ProjectInfo) o1).getOwner();
					sTemp2 = ((ProjectInfo) o2).getOwner();
					break;
				case 2:
					// Versions are compared as text, so "10" sorts before "9".
					sTemp1 = "" + ((ProjectInfo) o1).getCurrentVersion();
					sTemp2 = "" + ((ProjectInfo) o2).getCurrentVersion();
					break;
				case 3:
					// Dates are compared by their toString text, so the order follows that text
					// and not the time value.
					sTemp1 = ((ProjectInfo) o1).getDateTime().toString();
					sTemp2 = ((ProjectInfo) o2).getDateTime().toString();
					break;
				case 4:
					sTemp1 = ((ProjectInfo) o1).getProjectAnnotation();
					sTemp2 = ((ProjectInfo) o2).getProjectAnnotation();
					break;
				case 5:
					sTemp1 = "" + ((ProjectInfo) o1).isTLA();
					sTemp2 = "" + ((ProjectInfo) o2).isTLA();
					break;
				case 6:
					// Concatenating with an empty string turns a null language into "null" so it
					// can be compared, while a null owner or annotation in cases 1 and 4 stays
					// null.
					sTemp1 = "" + ((ProjectInfo) o1).getExportLanguage();
					sTemp2 = "" + ((ProjectInfo) o2).getExportLanguage();
					break;
				default:
					return 0;
			}
			// Descending order swaps the operands instead of negating the result. A null in sTemp1
			// throws NullPointerException either way, and a null in sTemp2 throws in the same way.
			if (ascending)
				return sTemp1.compareTo(sTemp2);
			else
				return sTemp2.compareTo(sTemp1);
		}
		/**
		 * Identity equality: two comparators are equal only when they are the same object.
		 */
		public boolean equals(Object obj) {
	        return obj == this;
	    }
	}
}
