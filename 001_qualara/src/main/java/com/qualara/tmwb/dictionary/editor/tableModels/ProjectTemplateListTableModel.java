/*
 * Backs a Swing table that lists projects, or templates when built with the template flag, from a
 * Vector of ProjectInfo rows, mapping columns 0 to 6 onto name, owner, version, date, annotation,
 * TLA flag and export language. A cell becomes editable only after setCellEditable names it, and
 * resetEditable turns editing off again. Editing column 0 runs a checked, confirmed rename through
 * the main panel and then swaps in a new ProjectInfo for that row. The reset methods rebuild the
 * rows and leave out shipped projects, and sortTable reorders them by the string form of one
 * column.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.apache.logging.log4j.LogManager;

@Copyright()
public class ProjectTemplateListTableModel extends AbstractTableModel
{
    /** Format object used to format dates*/
    private SimpleDateFormat format = new SimpleDateFormat("MMM-dd-yyyy HH:mm");
    /** The GUI panel */
    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Field initializers run before this body, so fColumnNames already holds the resource keys
     * when they are looked up here and replaced in place by their bundle text; with a null bundle
     * the raw keys stay as headers.
     */
    public ProjectTemplateListTableModel(ResourceBundle bundle, boolean isTemplate, MainTextMiningPanel mainTextMiningPanel)
    {
        this.mainTextMiningPanel = mainTextMiningPanel;

        if ( bundle != null )
        {
        	if(isTemplate){
            // Template mode reads its keys from fColumnNames_template but writes the text into
            // fColumnNames, because getColumnName only reads fColumnNames.
            fColumnNames[0] = bundle.getString( fColumnNames_template[0] );	
            fColumnNames[1] = bundle.getString( fColumnNames_template[1] );
            fColumnNames[2] = bundle.getString( fColumnNames_template[2] );
            fColumnNames[3] = bundle.getString( fColumnNames_template[3] );          
            fColumnNames[4] = bundle.getString( fColumnNames_template[4] );          
            fColumnNames[5] = bundle.getString( fColumnNames_template[5] );
            fColumnNames[6] = bundle.getString( fColumnNames_template[6] );
        	}
        	else{
        		   fColumnNames[0] = bundle.getString( fColumnNames[0] );
                   fColumnNames[1] = bundle.getString( fColumnNames[1] );
                   fColumnNames[2] = bundle.getString( fColumnNames[2] );
                   fColumnNames[3] = bundle.getString( fColumnNames[3] );          
                   fColumnNames[4] = bundle.getString( fColumnNames[4] );          
                   fColumnNames[5] = bundle.getString( fColumnNames[5] ); 
        	}
        	
        }
        // Row and column indices are never negative, so -1 in both fields means no cell passes
        // isCellEditable until setCellEditable is called.
        fEditableRow = -1;
        fEditableColumn = -1;
    }
	
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
        //only one cell is editable at a time
        if( fEditableRow == rowIndex && fEditableColumn == columnIndex )
        {
            return true;
        }
		return false;
	}
	
	public int getColumnCount()
	{
         return fColumnNames.length;
	}
	
	public String getColumnName(int col)
	{
		return fColumnNames[col];
	}
	
	public int getRowCount()
	{
		return fProjectInfoList.size();
	}
	
	public Object getValueAt(int rowIndex, int columnIndex)
	{
        //get the project info from the row index
        Object result = null;
        // rowIndex must be below getRowCount(), otherwise Vector.get throws
        // ArrayIndexOutOfBoundsException.
        ProjectInfo projectInfo = (ProjectInfo)fProjectInfoList.get(rowIndex);
        
        switch (columnIndex)
		{
			case 0 :
				{
					result = projectInfo.getProjectName();
				}
				break;
			case 1 :
				{	
                    result = projectInfo.getOwner();
				}
				break;
			case 2 :
				{
                     // Concatenating with an empty string turns the version number into text, so
                     // version 3 shows as "3".
                     result = ""+projectInfo.getCurrentVersion();                  
				}
				break;
			case 3 :
				{
					result = format.format( projectInfo.getDateTime() );
				}
				break;
			case 4 :
				{
					result = projectInfo.getProjectAnnotation();
				}
				break;
			case 5 :
				{	
                    result = new Boolean(projectInfo.isTLA());
				}
				break;
            case 6 :
                {
                    result = projectInfo.getExportLanguage();
                }
                break;
                
			default :
				// With assertions disabled an unknown column falls through and the cell shows
				// null.
				assert(false);
		}
            
       
        return result;
	}
    
	/**
	 * Renames a project in the DB and sets the new value name in the table
	 */
	public void setValueAt(Object value, int row, int col)
	{
        // The row is read before the switch so that the checks and the rebuilt ProjectInfo can use
        // the name and fields it had before the edit.
        ProjectInfo oldInfo = (ProjectInfo)fProjectInfoList.get(row);
		switch( col )
		{
			case 0:
			{
                // check whether the new name is empty
                if(((String)value).length() == 0) break;
                
                //check whether the new name is white space.
                if(((String)value).matches("\\s+"))
                {
                    JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                            Translator.translate("renameProjectWhitespaceWarningMsg"),
                            Translator.translate("renameProjectWhitespaceWarningTitle"),
                            JOptionPane.WARNING_MESSAGE);
                    break;
                }
                
                // check whether the new name is not equal to the old one
                if( ((String)value).trim().equals(oldInfo.getProjectName()) )
                {
                    break;
                }

                // check whether the new name is not equal to the default project name
                if(((String)value).trim().equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName()))
                {
                    JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                            Translator.translate("defaultProject"),
                            Translator.translate("defaultProjectName"),
                            JOptionPane.WARNING_MESSAGE);
                    break;
                }
                
                // check whether the user really wants to rename the project
				int val = JOptionPane.showConfirmDialog(Utils.getFrame(mainTextMiningPanel),
                        Translator.translate("renameProjectMsg") + oldInfo.getProjectName() + " " +
                        Translator.translate("renameProjectMsgPreposition") + " " + ((String)value).trim() +
                        Translator.translate("questionMarkSign"),
                        Translator.translate("renameProjectTitle"),
                        JOptionPane.YES_NO_OPTION);

                if(val == JOptionPane.YES_OPTION)
                {
                    String oldProjectName = oldInfo.getProjectName();

                    try
                    {
                        boolean currentProject = false;
                        DictionaryRepository dr = mainTextMiningPanel.getDictionaryRepository();
                        // The full Project is loaded by its old name and owner so the panel can
                        // rename the stored project itself.
                        Project project = dr.getProject(oldProjectName, oldInfo.getOwner(),true,Editor.getProjectManager(mainTextMiningPanel));
                        // This comparison ignores case. The flag tells renameProject whether the
                        // project being renamed is the one the panel has open.
                        if(mainTextMiningPanel.getProject().getProjectName().equalsIgnoreCase(oldInfo.getProjectName()))
                        {
                            currentProject = true;
                        }
                        mainTextMiningPanel.renameProject(project, ((String) value).trim(), currentProject);
                        
                        //update the project info
                        fProjectInfoList.set(row, new ProjectInfo(project.getProjectName(),
                               oldInfo.getOwner(),
                                oldInfo.getProjectAnnotation(),
                                oldInfo.getCurrentVersion(),
                                oldInfo.getDateTime(),
                                oldInfo.getAppOwner(),
                                oldInfo.getLanguage(),
                                oldInfo.getPatternForExtraction(),
                                oldInfo.getExportLanguage(),
                                oldInfo.getIsTemplate(), 
                                oldInfo.getIsShipped()
                                ));
                    }
                    catch (SQLException e)
                    {
                        // The translated message carries XXX and YYY placeholders, which are
                        // replaced by the old name and the trimmed new name before the error is
                        // handed to DBUtils.
                        String msg = Translator.translate("errorRenamingProjectXXXtoYYY");
                        
                        // replace XXX with the name of the old project
                        msg = msg.replace("XXX",oldProjectName);
                        
                        // replace YYY with the name of the new project
                        msg = msg.replace("YYY",((String)value).trim());
                        DBUtils.handleSQLException(e,msg);
                    }
                }
                else
                {
                    // rename declined, nothing changed
                    return;
                }
                break;
			}
			default :
				// Only column 0 can be written. Any other column is logged at debug level and
				// still gets a cell-updated event.
				LogManager.getLogger(getClass().getName()).debug("ERROR in ProjectListTableModel.setValueAt: only first column in editable");
		}

        fireTableCellUpdated(row, col);
	}
	
    /**
     * Returns null for any index outside the list instead of throwing, for example -1 when no row
     * is selected.
     */
    public ProjectInfo getProjectInfo(int rowIndex)
    {
        //check whether the row index points to the valid position
        if(rowIndex >= 0 && rowIndex < fProjectInfoList.size())
        {
            return (ProjectInfo)fProjectInfoList.get(rowIndex);
        }
        
        return null;
    }
    
    public void add(ProjectInfo projectInfo)
    {
		// Fires no table event, so a view shows the new row only after it is notified in some
		// other way; remove behaves the same.
		fProjectInfoList.add(projectInfo);
    }

    public void remove(int row)
    {
        fProjectInfoList.removeElementAt(row);
    }
    
    public void reset(ProjectInfo[] projectInfos)
    {
        // Fires no table event. Projects whose shipped flag is set are skipped, so built-in
        // projects never appear as rows.
        fProjectInfoList.removeAllElements();
        for (int i = 0; i < projectInfos.length; i++)
		{
            if (!projectInfos[i].getIsShipped())
				fProjectInfoList.add(projectInfos[i]);			
		}		
    }

    /**
     * Resets the table with the given projects, skipping shipped ones
     * @param projectInfos projects to add to the table
     * @param filterUnlicensedLanguages if you need to filter unlicensed localized projects  
     */
    public void reset(ProjectInfo[] projectInfos,boolean filterUnlicensedLanguages)
    {
        fProjectInfoList.removeAllElements();
        for (ProjectInfo projectInfo : projectInfos)
        {
            // A project is kept only if it is not shipped and either filtering is off or its
            // export language is licensed; with filtering on, an unshipped project whose language
            // is unlicensed is dropped.
            if ((!projectInfo.getIsShipped())&&(!(filterUnlicensedLanguages)||OpenProjectDialog.isLanguageLicensed(projectInfo.getExportLanguage())))
                fProjectInfoList.add(projectInfo);
        }
    }
    
    /**
     * set cell in the row and column editable
     */
    public void setCellEditable(int row, int col)
    {
        //indicate which cell is editable
        fEditableRow = row;
        fEditableColumn = col;
    }
    
    public void resetEditable()
    {
        //reset editable cells
        fEditableRow = -1;
        fEditableColumn = -1;
    }
    
    /** Data members */
    private String[] fColumnNames = 
    { 
        "project",
        "owner",
        "version",
    	"date",
        "SaveProjectListTableModel.annotation",
        "TLA",
        "language"
    };

    /**
     * Same keys as fColumnNames except the first, which gives the name column a template heading.
     */
    private String[] fColumnNames_template = 
    { 
        "template",
        "owner",
        "version",
    	"date",
        "SaveProjectListTableModel.annotation",
        "TLA",
        "language"
    };
 

    
	/**
	 * Holds the ProjectInfo for each row in display order. It is reordered by sortTable and
	 * rebuilt by reset.
	 */
	private Vector fProjectInfoList = new Vector();
    
    private int fEditableRow;
    private int fEditableColumn;
	/** Sorts the table by the given column, ascending when sortDirection is 1,
	 * descending otherwise.
	 */
	public void sortTable(int iSortT, int sortDirection) 
	{
		// The column count is the length of the name array, so this guard only returns early when
		// two or fewer columns are defined.
		if (getColumnCount()<=2)	
			return;
		// Only a sortDirection of exactly 1 sorts ascending, and any other value sorts descending.
		// The sort fires no table event.
		Collections.sort(fProjectInfoList,new ColumnTermComparator(iSortT, (sortDirection ==1)));
	}
	
	/**
	 * Inner class to allow sorting.  The implementation of compare allows reverse sorts if needed.
	 * The compare() function compares in ascending order by default and swaps the operands to sort descending
	 */
	@Copyright()
	private class ColumnTermComparator implements Comparator
	{
		int iColumnToSort = 0;
		private boolean ascending = true;
		private ColumnTermComparator(int iC, boolean ascending)
		{
			iColumnToSort = iC;
			this.ascending = ascending;
		}
		
		/**
		 * Every column is compared as text, so versions sort by characters: "10" comes before "9"
		 * when ascending.
		 */
		public int compare(Object o1, Object o2)
		{
			
			String sTemp1 = null;	
			String sTemp2 = null;	
			
			switch(iColumnToSort)
			{
				case 0:
					sTemp1 = ((ProjectInfo)o1).getProjectName();
					sTemp2 = ((ProjectInfo)o2).getProjectName();
					break;
				case 1:
					sTemp1 = ((ProjectInfo)o1).getOwner();
					sTemp2 = ((ProjectInfo)o2).getOwner();
					break;
				case 2:
					sTemp1 = ""+((ProjectInfo)o1).getCurrentVersion();
					sTemp2 = ""+((ProjectInfo)o2).getCurrentVersion();
					break;
				case 3:
					// Dates are ordered by the text from toString(), not by the displayed format
					// and not by the time value.
					sTemp1 = ((ProjectInfo)o1).getDateTime().toString();
					sTemp2 = ((ProjectInfo)o2).getDateTime().toString();
					break;
				case 4:
					sTemp1 = ((ProjectInfo)o1).getProjectAnnotation();
					sTemp2 = ((ProjectInfo)o2).getProjectAnnotation();
					break;
				case 5:
					sTemp1 = ""+((ProjectInfo)o1).isTLA();
					sTemp2 = ""+((ProjectInfo)o2).isTLA();
					break;
                case 6:
                    sTemp1 = ((ProjectInfo)o1).getExportLanguage();
                    sTemp2 = ((ProjectInfo)o2).getExportLanguage();
                    break;
				default:
					// For an unknown column every pair compares equal; Collections.sort keeps
					// equal elements in place, so the order does not change.
					return 0;
			}

			// Descending order swaps the operands instead of negating the result.
			if( ascending) return sTemp1.compareTo(sTemp2);
			else return sTemp2.compareTo(sTemp1);
					
		}// End, compare method
		
		public boolean equals(Object obj)
		{
			// Two comparators are equal only when they are the same instance.
			return this == obj;
		} // end, equals method
	}// end, inner class
}
