/*
 * Backs a Swing table listing projects, one ProjectInfo per row, with project, owner, date and
 * annotation columns. Only the single cell named by setCellEditable can be edited, and only an
 * edit to column 0 does anything. That edit validates the new name, asks the user to confirm,
 * renames the project through the panel's repository, and replaces the row with an updated
 * ProjectInfo. The add, remove and reset methods change the list without firing table events, so
 * callers must trigger repainting themselves. Sorting uses a comparator on name, owner or date
 * text, in either direction.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n") 
public class ProjectListTableModel extends AbstractTableModel {

    //
    // Members
    //
	private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Rows in display order; sortTable reorders this list in place.
     */
    private Vector fProjectInfoList;

    /**
     * The one editable cell, with -1 in both fields meaning none; set by setCellEditable and
     * cleared by resetEditable.
     */
    private int fEditableRow;
    private int fEditableColumn;
    
    /**
     * These are resource keys. The constructor swaps them for localized text when a bundle is
     * given, and otherwise the keys themselves are shown as titles.
     */
    private String[] fColumnNames = {
        "project",
        "owner",
        "date",
        "SaveProjectListTableModel.annotation"};

    //
    // Construction
    //
    public ProjectListTableModel(ResourceBundle bundle, MainTextMiningPanel mainTextMiningPanel) {
    	fProjectInfoList = new Vector();
    	this.mainTextMiningPanel = mainTextMiningPanel;
        // initialize column names
        if (bundle != null) {
            // ResourceBundle.getString throws MissingResourceException when a key is absent.
            fColumnNames[0] = bundle.getString(fColumnNames[0]);
            fColumnNames[1] = bundle.getString(fColumnNames[1]);
            fColumnNames[2] = bundle.getString(fColumnNames[2]);
            fColumnNames[3] = bundle.getString(fColumnNames[3]);
        }
        fEditableRow = -1;
        fEditableColumn = -1;
    }

    //
    // TableModel methods
    //
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // True only for the exact cell last passed to setCellEditable.
        if(fEditableRow == rowIndex &&
           fEditableColumn == columnIndex) {
            
            return true;
        }
        
        return false;
    }
    
    public int getColumnCount() {
        return fColumnNames.length;
    }

    public String getColumnName(int col) {
        return fColumnNames[col];
    }

    public int getRowCount() {
        return fProjectInfoList.size();
    }
    
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object result = null;
        
        ProjectInfo projectInfo = (ProjectInfo)fProjectInfoList.get(rowIndex);
        
        switch(columnIndex) {
        case 0:
            result = projectInfo.getProjectName();
            break;
        case 1:
            result = projectInfo.getOwner();
            break;
        case 2:
            result = projectInfo.getDateTime();
            break;
        case 3:
            result = projectInfo.getProjectAnnotation();
            break;
        default:
            assert(false);    // unknown column    
            break;
        }
        
        return result;
    }
    
    public void setValueAt(Object value, int row, int col) {
        ProjectInfo oldInfo = (ProjectInfo)fProjectInfoList.get(row);
        switch (col)
        {
        case 0:
       		// An empty or unchanged name, or the default project name, leaves the project
       		// untouched, but the cell-updated event below still fires.
       		if (((String)value).length() == 0) {
       			break;
       		}
       		else if (((String)value).trim().equals(oldInfo.getProjectName())) {
       			break;
       		}
       		// The default project name is reserved, ignoring case, so the user gets a warning
       		// instead of a rename.
       		if (((String)value).trim().equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
       			JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
        				Translator.translate("defaultProject"),
                        Translator.translate("defaultProjectName"),
        				JOptionPane.WARNING_MESSAGE);
       			break;
       		}
       		int val = JOptionPane.showConfirmDialog(Utils.getFrame(mainTextMiningPanel), 
       				Translator.translate("renameProjectMsg") +
       				oldInfo.getProjectName() + 
       				" to " + 
       				((String)value).trim() + 
       				Translator.translate("questionMarkSign"), 
       				Translator.translate("renameProjectTitle"),
       				JOptionPane.YES_NO_OPTION);
        	// OK_OPTION and YES_OPTION share a value in JOptionPane, so only a Yes goes on.
        	// Anything else returns before the cell-updated event.
        	if (val != JOptionPane.OK_OPTION) {
        		return;
        	}
    		String oldProjectName = oldInfo.getProjectName();
        	Project project;
			try {
				DictionaryRepository dr = mainTextMiningPanel.getDictionaryRepository();
				// Loads the project under its old name and owner and passes it to the panel to
				// rename it.
				project = dr.getProject( oldProjectName, oldInfo.getOwner(), false, Editor.getProjectManager(mainTextMiningPanel) );
				mainTextMiningPanel.renameProject(project, ((String)value).trim(), false);
	        	// Builds a new row from the renamed project's name and copies every other field
	        	// from the old ProjectInfo.
	        	fProjectInfoList.set(
	        			row, new ProjectInfo(
	        					project.getProjectName(), 
	        					oldInfo.getOwner(),
	        					oldInfo.getProjectAnnotation(),
	        					oldInfo.getCurrentVersion(),
	        					oldInfo.getDateTime(),
	        					oldInfo.getAppOwner(),
	        					oldInfo.getLanguage(),
	        					oldInfo.getPatternForExtraction(),
	        					oldInfo.getExportLanguage(), 
	        					oldInfo.getIsTemplate(),
	        					oldInfo.getIsShipped())
	        	);

			} catch (SQLException e) {
				// The translated template holds XXX and YYY placeholders, which are filled with
				// the old and new names.
				String msg = Translator.translate("errorRenamingProjectXXXtoYYY");
				msg = msg.replace("XXX", oldProjectName);
				msg = msg.replace("YYY", ((String)value).trim());
				DBUtils.handleSQLException(e, msg);
			}
        	break;
        default:
        	// Any column other than 0 only logs at debug level; the update event still fires.
        	Logger logger = LogManager.getLogger(getClass().getName());
            logger.debug("ERROR in ProjectListTableModel.setValueAt: only first column in editable");
        }
        fireTableCellUpdated(row, col);
    }
    
    //
    // Other public methods
    //
    public ProjectInfo getProjectInfo(int rowIndex) {
        // Returns null for an out-of-range index instead of throwing.
        if(rowIndex >= 0 && rowIndex < fProjectInfoList.size()) {
            return (ProjectInfo)fProjectInfoList.get(rowIndex);
        }
        
        return null;
    }
    
    public void add(ProjectInfo projectInfo) {
        fProjectInfoList.add(projectInfo);
    }

    public void remove(int row) {
        fProjectInfoList.removeElementAt(row);
    }

    public void reset(ProjectInfo[] projectInfos) {
        // Clears the list and copies in the given array in order; no table event is fired.
        fProjectInfoList.removeAllElements();
        for (int i = 0; i < projectInfos.length; ++i) {
            fProjectInfoList.add(projectInfos[i]);
        }
    }
    
    public void setCellEditable(int row, int col) {
        fEditableRow = row;
        fEditableColumn = col;
    }
    
    public void resetEditable() {
        fEditableRow = -1;
        fEditableColumn = -1;
    }
        	
	public void sortTable(int iSortT, int sortDirection) {
		if (getColumnCount() <= 2) {
			return;
		}
		// A sortDirection of 1 means ascending; any other value sorts descending.
		Collections.sort(fProjectInfoList, new ColumnTermComparator(iSortT, sortDirection == 1));
	}
	
	/** a convenience class */
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
	private class ColumnTermComparator implements Comparator
	{
		/**
		 * Columns 0 to 2 are compared; the annotation column and any other index give 0, and
		 * because Collections.sort is stable, equal rows keep their relative order.
		 */
		int iColumnToSort = 0;
		private boolean ascending = true;
		private ColumnTermComparator(int iC, boolean ascending)
		{
			iColumnToSort = iC;
			this.ascending = ascending;
		}

		public int compare(Object o1, Object o2)
		{
			String sTemp1 = null, sTemp2 = null;
			switch (iColumnToSort) {
			 	case 0:
			 		sTemp1 = ((ProjectInfo)o1).getProjectName();
			 		sTemp2 = ((ProjectInfo)o2).getProjectName();
			 		break;
			 	case 1:
			 		sTemp1 = ((ProjectInfo)o1).getOwner();
			 		sTemp2 = ((ProjectInfo)o2).getOwner();
			 		break;
			 	case 2:
			 		// Dates are compared by their toString text, so the order follows that text
			 		// rather than the time value.
			 		sTemp1 = ((ProjectInfo)o1).getDateTime().toString();
			 		sTemp2 = ((ProjectInfo)o2).getDateTime().toString();
			 		break;
			 	default:
			 		return 0;
			}
			if (ascending) {
				return sTemp1.compareTo(sTemp2);
			}
			else {
				return sTemp2.compareTo(sTemp1);
			}
		}

		/**
		 * Two comparators are equal only if they are the same object.
		 */
		public boolean equals(Object obj) {
			return obj == this;
		}
	}
    
    
    
}
