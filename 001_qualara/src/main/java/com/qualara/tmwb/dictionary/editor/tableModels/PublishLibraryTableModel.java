/*
 * Backs a Swing table for choosing which libraries to publish, with each row a ProjectLibraryData
 * that holds a ProjectLibrary, an integer status and a selected flag. Column 0 is the only
 * editable cell, a Boolean selection. Column 1 shows an icon for the status, and the remaining
 * columns show the library name, owner, publish time and last project. The bulk methods select or
 * clear every row with a given status code, add starts rows in status 2 as selected, and sortTable
 * orders rows by library name.
 */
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

@Copyright()
public class PublishLibraryTableModel extends AbstractTableModel
{

    public PublishLibraryTableModel()
    {
        // The keys in fColumnNames are set by the field initializer before this body runs and are
        // replaced here by their translated text. Column 1 gets an empty header because it only
        // shows a status icon.
        fColumnNames[0] = Translator.translate(fColumnNames[0]);
        fColumnNames[1] = "";
        fColumnNames[2] = Translator.translate(fColumnNames[2]);
        fColumnNames[3] = Translator.translate(fColumnNames[3]);
        fColumnNames[4] = Translator.translate(fColumnNames[4]);
        fColumnNames[5] = Translator.translate(fColumnNames[5]);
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
        return fProjectLibraryDataList.size();
    }

    public Object getValueAt(int row, int column)
    {

        //get the library info from the row index
        Object result = null;
        ProjectLibraryData projectLibraryData = (ProjectLibraryData)fProjectLibraryDataList.get(row);

        switch (column)
        {
            case 0 :
                {
                    result = projectLibraryData.getSelected();
                }
                break;
            case 1 :
                // The status code is turned into an icon by Utils.getStateIcon.
                result = Utils.getStateIcon(projectLibraryData.getStatus());
                break;
            case 2 :
                {
                    result = projectLibraryData.getLibrary().getLibraryName();
                }
                break;
            case 3 :
                {
                    result = projectLibraryData.getLibrary().getLibraryOwner();
                }
                break;
            case 4 :
                {
                    // The time is shown only when a last project is recorded; a null or empty last
                    // project gives a blank cell.
                    if ((projectLibraryData.getLibrary().getLastProject() == null) || (projectLibraryData.getLibrary().getLastProject().isEmpty()))
                    {
                        result = "";
                    }
                    else
                    {
                        // The Timestamp's milliseconds go through a Calendar into a new formatter
                        // on each call, so midnight on 3 March 2021 shows as "2021-03-03
                        // 00:00:00".
                        Timestamp ts = projectLibraryData.getLibrary().getLibraryDateTime();
                        Calendar rightNow = Calendar.getInstance();
                        rightNow.setTimeInMillis(ts.getTime());
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        result = dateFormat.format(rightNow.getTime());
                    }
                }
                break;
            case 5 :
                {
                    result = projectLibraryData.getLibrary().getLastProject();
                }
                break;
            default :
                assert (false);
        }


        return result;
    }

    public boolean isCellEditable(int row, int column)
    {
        // This matches setValueAt, which writes only column 0.
        return (column == 0);
    }

    public void setValueAt(Object value, int row, int col)
    {
        ((ProjectLibraryData)fProjectLibraryDataList.get(row)).getSelected();
        switch (col)
        {
            case 0 :
                ((ProjectLibraryData)fProjectLibraryDataList.get(row)).setSelected((Boolean)value);
                break;
            default :
                assert (false);
        }

        fireTableCellUpdated(row, col);
    }


    public void setCheckedLocalMoreRecent(boolean yn)
    {
        // Only rows whose selection was set get a row-updated event, one event per row.
        for (int i = 0; i < fProjectLibraryDataList.size(); i++)
        {
            ProjectLibraryData pjd = (ProjectLibraryData)fProjectLibraryDataList.get(i);
            // status 2: local library more recent
            if (pjd.getStatus() == 2)
            {
                pjd.setSelected(new Boolean(yn));
                fireTableRowsUpdated(i, i);
            }
        }

    }

    public void setCheckedUnpublished(boolean yn)
    {
        // Same loop as setCheckedLocalMoreRecent, but it targets status 0 rows.
        for (int i = 0; i < fProjectLibraryDataList.size(); i++)
        {
            ProjectLibraryData pjd = (ProjectLibraryData)fProjectLibraryDataList.get(i);
            // status 0: unpublished library
            if (pjd.getStatus() == 0)
            {
                pjd.setSelected(new Boolean(yn));
                fireTableRowsUpdated(i, i);
            }
        }

    }

    public ProjectLibrary getLibrary(int rowIndex)
    {
        //check whether the row index points to the valid position
        if ((rowIndex >= 0) && (rowIndex < fProjectLibraryDataList.size()))
        {
            // Returns null rather than throwing when the index is outside the list.
            return (((ProjectLibraryData)fProjectLibraryDataList.get(rowIndex))).getLibrary();
        }

        return null;
    }

    public void add(ProjectLibrary library, int status)
    {
        // local-more-recent libraries (status 2) start selected
        fProjectLibraryDataList.add(new ProjectLibraryData(library, status, new Boolean(status == 2)));
    }

    /**
     * Sorts the table by library name.
     *
     * @param bDescending true for name order, false for reversed name order
     */
    public void sortTable(boolean bDescending)
    {
        // Fires no table event. A value of true sorts A to Z and false sorts Z to A.
        Collections.sort(fProjectLibraryDataList, new ColumnLibraryComparator(bDescending));
    }

    /**
     * Inner class to allow sorting.  The implementation of compare allows reverse sorts if needed.
     */
    @Copyright()
    class ColumnLibraryComparator implements Comparator
    {
        private boolean bDescending = true;

        public ColumnLibraryComparator(boolean bDescending)
        {
            this.bDescending = bDescending;
        }

        public int compare(Object o1, Object o2)
        {
            ProjectLibraryData libInfo1;
            ProjectLibraryData libInfo2;
            // Despite its name, true keeps the operands in order and so sorts ascending; false
            // swaps them.
            if (bDescending)
            {
                libInfo1 = (ProjectLibraryData)o1;
                libInfo2 = (ProjectLibraryData)o2;
            }
            else
            {
                libInfo2 = (ProjectLibraryData)o1;
                libInfo1 = (ProjectLibraryData)o2;
            }
            // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha" because capital
            // letters come first.
            return libInfo1.getLibrary().getLibraryName().compareTo(libInfo2.getLibrary().getLibraryName());

        }// End, compare method

    }// end, inner class


    /**
     * Data members
     */

    private String fColumnNames[] = {"publish", "", "library", "owner", "lastPublished", "publishedFrom"};
    /**
     * Holds the ProjectLibraryData for each row in display order; sortTable reorders it in place.
     */
    private Vector fProjectLibraryDataList = new Vector();

}
