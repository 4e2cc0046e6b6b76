package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectLibraryData;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + 
	    "IBM SPSS Products: Text Analytics\r\n\r\n" + 
	    "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + 
	    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
	    "Schedule Contract with IBM Corp.\r\n\r\n")
public class UpdateLibraryTableModel extends AbstractTableModel {
	
	/**
	 * Keys are translated in place by the constructor; column 1 stays blank because it shows a
	 * status icon.
	 */
	private String[] fColumnNames = {"update", "", "library", "lastPublished", "publishedFrom"};
	private Vector fProjectLibraryDataList = new Vector();
	
	
	//--------------------------------------------------------------------------
	/** 
	 *  Constructor
	 */
	public UpdateLibraryTableModel() {
		
		fColumnNames[0] = Translator.translate(fColumnNames[0]);
		fColumnNames[1] = "";
		fColumnNames[2] = Translator.translate(fColumnNames[2]);
		fColumnNames[3] = Translator.translate(fColumnNames[3]);
		fColumnNames[4] = Translator.translate(fColumnNames[4]);
	}
	
	
	//--------------------------------------------------------------------------
	/** Returns the number of columns */
	public int getColumnCount() {
		return fColumnNames.length;
	}
	
	
	//--------------------------------------------------------------------------
	/** Returns name of column */
	public String getColumnName(int col) {
	    return fColumnNames[col];
	} 
	
	
	//--------------------------------------------------------------------------
	/** Returns number of rows */
	public int getRowCount() {
		return fProjectLibraryDataList.size();
	}
	
	// getValueAt
	public Object getValueAt(int row, int column) {
		
		Object result = null;
		
		ProjectLibraryData projectLibraryData = (ProjectLibraryData) fProjectLibraryDataList.get(row);
		
		switch(column) {
			case 0: result = projectLibraryData.getSelected(); break;
			case 1: result = Utils.getStateIcon(projectLibraryData.getStatus()); break;
			case 2: result = projectLibraryData.getLibrary().getLibraryName(); break;
			case 3: 
				// A date is shown only for libraries that have a last project, so the timestamp is
				// only read when one exists.
				if (projectLibraryData.getLibrary().getLastProject() != null && !projectLibraryData.getLibrary().getLastProject().isEmpty())
				{
					Timestamp ts = projectLibraryData.getLibrary().getLibraryDateTime();
					Calendar rightNow = Calendar.getInstance();
					rightNow.setTimeInMillis(ts.getTime());
					// The formatter is created on every call because SimpleDateFormat is not
					// thread safe and is cheap at this row count.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					result = dateFormat.format(rightNow.getTime());
				}
				else
					result = "";
				break;
			case 4: result = projectLibraryData.getLibrary().getLastProject(); break;
			default: 
				assert(false); 
				break;
		}
		
		return result;
	}
	
	
	//--------------------------------------------------------------------------
	/** editable cell method for our class for modifying the update field */
	public boolean isCellEditable(int row, int column) { 
        
		// allow changes to the update column only
		return column == 0;
	} 
	
	
	
	//--------------------------------------------------------------------------
	/** returns whether the library of the row is selected for update */
	public boolean shouldUpdate(int row) {
		
		return ((ProjectLibraryData)fProjectLibraryDataList.get(row)).getSelected();
	}
	
	
	//--------------------------------------------------------------------------
	/** 
	 * Sets the update flag of the row; only the update column can be set
	 */
	public void setValueAt(Object value, int row, int col) {
		
		((ProjectLibraryData)fProjectLibraryDataList.get(row)).getSelected();
	        	
		// allow changes to the update column
		switch(col) {
			case 0: 
				((ProjectLibraryData)fProjectLibraryDataList.get(row)).setSelected((Boolean)value);
				break;
			default:
				assert(false);
				break;
		}
		
		fireTableCellUpdated(row, col);
	}
	
	
	//--------------------------------------------------------------------------
	/** check or uncheck the update flag of every row with status 1
	 * (published version more recent)
	 */
	public void setCheckedPublishedMoreRecent(boolean yn) {
		
		ProjectLibraryData pjd;
		
		// set values for that column with value yn
		for(int i = 0; i < fProjectLibraryDataList.size(); i++) {
			
			pjd = (ProjectLibraryData) fProjectLibraryDataList.get(i);
			
			// Status 1 means the published version is newer, and only those rows are toggled; the
			// rest keep their choice.
			if(pjd.getStatus() == 1) {
				pjd.setSelected(new Boolean(yn));
				this.fireTableRowsUpdated(i, i);
			}
		}
	}
	
	
	//--------------------------------------------------------------------------
	/** retrieves the library that the row represents */
	public ProjectLibrary getLibrary(int rowIndex) {
		
		// must be within range
		if((rowIndex >= 0) && (rowIndex < fProjectLibraryDataList.size())) {
			return ((ProjectLibraryData)fProjectLibraryDataList.get(rowIndex)).getLibrary();
		}
		
		return null;
	}
	
	
	//--------------------------------------------------------------------------
	// used to add stuff to the update library table model
	public void add(ProjectLibrary library, int status){
    	// New rows are pre-checked exactly when status is 1, matching
    	// setCheckedPublishedMoreRecent.
    	fProjectLibraryDataList.add(new ProjectLibraryData(library, status, new Boolean(status == 1)));
	}

	public void sortTable(boolean bDescending) {
		Collections.sort(fProjectLibraryDataList, new ColumnLibraryComparator(bDescending));
	}
	
	@Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + 
		    "IBM SPSS Products: Text Analytics\r\n\r\n" + 
		    "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + 
		    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		    "Schedule Contract with IBM Corp.\r\n\r\n")
	    class ColumnLibraryComparator implements Comparator {
		
		private boolean bDescending = true;
	
		/**
		 * Constructor
		 * 
		 * @param bDescending - toggles the sort between ascending & descending
		 */
	    public ColumnLibraryComparator(boolean bDescending) {
	    	this.bDescending = bDescending;
	    }
	
	    /**
	     * Do a comparison
	     */
	    public int compare(Object o1, Object o2) {
	        
	    	// o1 and o2 are objects of type ProjectLibraryData
	    	
	    	ProjectLibraryData libInfo1;
	    	ProjectLibraryData libInfo2;
	    	
	    	// An ascending sort swaps the operands; the sort is always by library name,
	    	// case-sensitive.
	    	if(bDescending) {
	    		libInfo1 = (ProjectLibraryData) o1;
	    		libInfo2 = (ProjectLibraryData) o2;
	    	} else {
	    		libInfo2 = (ProjectLibraryData) o1;
	    		libInfo1 = (ProjectLibraryData) o2;
	    	}
	
	    	// sort by library name
	    	return libInfo1.getLibrary().getLibraryName().compareTo(libInfo2.getLibrary().getLibraryName());
	    }
    };	
	
}
