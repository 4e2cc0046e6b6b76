package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.apache.logging.log4j.LogManager;

/**
 * This class defines the data model for the table model of the Library List in
 * the IbmTextAnalyticsLibraryManagementWindow window.
 */
@Copyright(""
    + "\r\n\r\nLicensed Materials - " +
        "Property of Example Corp.\r\n\r\nExample Products: Text Analytics" +
        "\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government " +
        "Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP\r\nSchedule Contract with Example Corp." +
        "\r\n\r\n"
)
public class LibraryListTableModel extends AbstractTableModel
{
  /**
   * Create this object.
   * 
   * @param bundle
   *          The resource bundles used for localization.
   */
  public LibraryListTableModel(ResourceBundle bundle, MainTextMiningPanel mainTextMiningPanel)
  {
    // The bundle argument is not kept; names come from Translator.
    super();
    this.mainTextMiningPanel = mainTextMiningPanel;
    // -1 means no cell is editable until setCellEditable names one.
    fEditableRow = -1;
    fEditableColumn = -1;
  }
  
  
  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    // At most one cell is editable at a time, the one named by setCellEditable.
    if ((fEditableRow == rowIndex) && (fEditableColumn == columnIndex))
    {
      return true;
    }
    return false;
  }
  

  /**
   * Returns the number of table columns.
   * 
   * @return int column count
   */
  @Override
  public int getColumnCount()
  {
    return fColumnNames.length;
  }

  
  /**
   * Returns the name of the column.
   * 
   * @param col
   *          The column number to get the name of.
   * @return String The column name.
   */
  @Override
  public String getColumnName(int col)
  {
    return fColumnNames[col];
  }

  
  /**
   * Returns the row count of the table
   */
  @Override
  public int getRowCount()
  {
    return fLibraryInfoList.size();
  }

  
  /**
   * Returns the Object at the row and col
   */
  @Override
  public Object getValueAt(int rowIndex,
      int columnIndex)
  {

    Object result = null;
    // The row index must be in range; Vector.get throws otherwise.
    LibraryInfo info = (LibraryInfo) fLibraryInfoList
        .get(rowIndex);
    switch (columnIndex)
    {
    case 0:
      result = info.getLibraryName();
      break;
    case 1:
      result = info.getDateTime();
      break;
    case 2:
      result = info.getLastProject();
      break;
    case 3:
      result = info.getAnnotation();
      break;
    default:
      assert(false); // this should never happen
      break;
    }
    return result;

  }

  
  /**
   * This code is called after the user has edited a cell in the table. We
   * presume that the user is renaming the library.
   */
  @Override
  public void setValueAt(Object value, int row, int col)
  {
    // See if the user really wants to rename the library
    
    LibraryInfo oldInfo = (LibraryInfo)fLibraryInfoList.get(row);
    // The user is asked to confirm before any rename; any answer but Yes leaves the model
    // untouched and fires no update.
    int val =
        JOptionPane
            .showConfirmDialog(Utils.getFrame(mainTextMiningPanel),
                Translator
                    .translate("renamePublicLibraryMsg")
                    + oldInfo.getLibraryName() + Translator.translate("questionMarkSign"),
                    Translator.translate("renamePublicLibraryTitle"),
                JOptionPane.YES_NO_OPTION);
    if (val != JOptionPane.YES_OPTION)
    {
      return;
    }

    switch (col)
    {
    case 0:
      // Get the old name and old owner. The old owner is the same as the new.
      LibraryInfo currentLibInfo = getLibraryInfo(row);
      String selectedLibName = currentLibInfo.getLibraryName();
      String newLibName = (String) value;
      String owner = currentLibInfo.getOwner();
      String msg = null;
      try
      {
        DictionaryRepository dr = 
          mainTextMiningPanel.getDictionaryRepository();
        // Refuse a name that is already used by a library in the list
        for (int i = 0; i < fLibraryInfoList.size(); i++)
        {
          // The check includes the library's own row, so keeping the same name is refused as a
          // duplicate. A null new name throws here.
          if (((LibraryInfo) fLibraryInfoList.get(i)).getLibraryName().equals(newLibName))
          {
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                Translator.translate("duplicateLibraryNameMsg"),
                Translator.translate("duplicateLibraryNameTitle"),
                JOptionPane.ERROR_MESSAGE);
            return;
          }
        }
        // The owner is unchanged; only the name changes in the repository.
        dr.renameLibrary(selectedLibName, owner, newLibName);
      } catch (SQLException exp)
      {
        msg = Translator.translate("errorRenamingLibraryXXXtoYYY");
        msg = msg.replaceAll("XXX", selectedLibName);
        msg = msg.replaceAll("YYY", (String) value);
        // After an SQL error the row keeps its old name, so the display matches the repository.
        DBUtils.handleSQLException(exp, msg);
        return;
      }
      
      // Set the new name and old owner in the LibraryInfo class 
      fLibraryInfoList.set(row, new LibraryInfo(
          (String) value, oldInfo.getOwner(), oldInfo
              .getAnnotation(), oldInfo.getCurrentVersion(),
          oldInfo.getDateTime(), oldInfo.getLastProject(),
          oldInfo.isSpecialShipped()));
      break;
    default:
      String sDebug = "ERROR in LibraryListTableModel.setValueAt: "
          + "only first column in editable";
      LogManager.getLogger(getClass().getName()).debug(sDebug);
      break;
    }
    // Reached for all columns, including the logged non-name case, so the cell is always
    // repainted.
    fireTableCellUpdated(row, col);
  }

  
  /**
   * Replaces any earlier editable cell; pass -1 values or call resetEditable to lock the table
   * again.
   */
  public void setCellEditable (int row, int col)
  {
    fEditableRow = row;
    fEditableColumn = col;
  }
  
  
  public void resetEditable () 
  {
    fEditableRow = -1;
    fEditableColumn = -1;
  }
  
  
  /**
   * Returns the LibraryInfo object contained in the row <code>rowIndex</code>
   * 
   * @param rowIndex
   *          The row in the table
   * @return LibraryInfo
   */
  public LibraryInfo getLibraryInfo(int rowIndex)
  {
    // Returns null instead of throwing for an out-of-range row.
    if ((rowIndex >= 0) && (rowIndex < fLibraryInfoList.size()))
    {
      return (LibraryInfo) fLibraryInfoList.get(rowIndex);
    }
    return null;
  }

  
  /**
   * Adds the <code> projectInfo </code> to the table
   * 
   * @param projectInfo
   *          The added project. No filtering is performed.
   */
  public void add(LibraryInfo projectInfo)
  {
    // No change event is fired here or in remove; the caller must notify the table.
    fLibraryInfoList.add(projectInfo);
  }

  
  /**
   * Removes a <code>LibraryInfo</code> from the table.
   * 
   * @param row
   *          The row that is to be removed
   */
  public void remove(int row)
  {
    fLibraryInfoList.removeElementAt(row);
  }

  
  /**
   * Sort the table by columns.
   * 
   * @param bDescending
   *          - true => descending order, false => ascending order.
   * @param iColumnToSort
   *          The column to sort by. First column is column 0. There can be only
   *          one primary sort column at a time.
   */
  public void sortTable(boolean bDescending, int iColumnToSort)
  {

    // Reorders the underlying list in place; no event is fired, so the caller must refresh the
    // view.
    Collections.sort(fLibraryInfoList,
        new ColumnLibraryComparator(bDescending, iColumnToSort));
  }

  
  /**
   * This inner class provides a comparator for sorting the list.
   */
  @Copyright(""
      + "\r\n\r\nLicensed Materials - " +
          "Property of Example Corp.\r\n\r\nExample Products: Text Analytics" +
          "\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government " +
          "Users Restricted Rights - Use, duplication or disclosure " +
          "restricted by GSA ADP\r\nSchedule Contract with Example Corp." +
          "\r\n\r\n"
  )
  class ColumnLibraryComparator implements Comparator
  {

    /**
     * Create an instance of this inner class.
     * 
     * @param bDescending
     *          True or false for descending or ascending sort.
     * @param iColumnToSort
     *          The column number to sort by.
     */
    public ColumnLibraryComparator(boolean bDescending,
        int iColumnToSort)
    {
      this.bDescending = bDescending;
      this.iColumnToSort = iColumnToSort;
    }

    
    /**
     * Compare two objects and return negative int, 0, or positive int depending
     * on if o1 < o2, o1 == o2, or o1 > o2 respectively.
     */
    @Override
    public int compare(Object o1, Object o2)
    {
      // column 0 == library name
      // column 1 == date
      // column 2 == last project
      // column 3 == annotation
      switch (iColumnToSort)
      {
      // Descending keeps the argument order and ascending swaps it, so one compareTo serves both
      // directions.
      case 0:
        LibraryInfo libInfo1;
        LibraryInfo libInfo2;
        if (bDescending)
        {
          libInfo1 = (LibraryInfo) o1;
          libInfo2 = (LibraryInfo) o2;
        } else
        // ascending
        {
          libInfo2 = (LibraryInfo) o1;
          libInfo1 = (LibraryInfo) o2;
        }
        // Plain String order is case sensitive: "Zeta" sorts before "alpha".
        return libInfo1.getLibraryName().compareTo(
            libInfo2.getLibraryName());
      case 1:
        // local variables for readability
        Timestamp t1;
        Timestamp t2;
        if (bDescending)
        {
          t1 = ((LibraryInfo) o1).getDateTime();
          t2 = ((LibraryInfo) o2).getDateTime();
        } else
        // ascending
        {
          t2 = ((LibraryInfo) o1).getDateTime();
          t1 = ((LibraryInfo) o2).getDateTime();
        }
        // A null timestamp in either row throws during the sort.
        return t1.compareTo(t2);
      case 2:
        // local variables for readability
        String sTemp1;
        String sTemp2;
        if (bDescending)
        {
          sTemp1 = ((LibraryInfo) o1).getLastProject();
          sTemp2 = ((LibraryInfo) o2).getLastProject();
        } else
        // ascending
        {
          sTemp2 = ((LibraryInfo) o1).getLastProject();
          sTemp1 = ((LibraryInfo) o2).getLastProject();
        }
        // A null last project or annotation throws during the sort.
        return sTemp1.compareTo(sTemp2);
      case 3:
        // local variables for readability
        if (bDescending)
        {
          sTemp1 = ((LibraryInfo) o1).getAnnotation();
          sTemp2 = ((LibraryInfo) o2).getAnnotation();
        } else
        // ascending
        {
          sTemp2 = ((LibraryInfo) o1).getAnnotation();
          sTemp1 = ((LibraryInfo) o2).getAnnotation();
        }
        return sTemp1.compareTo(sTemp2);
      }
      // An unknown column treats every row as equal, so the sort leaves the order unchanged.
      return 0; // unknown column
    }

    
    // ----------------- Private data -----------------------------
    
    // Set to true for descending sort.
    private boolean bDescending = true;
    
    // The number of the column that we sort by
    private int iColumnToSort = 0;

  } // class comparator

  
  // private data -------------------------------------------------------------

  // The table column names (localized)
  private String[] fColumnNames =
  {
      Translator.translate("library"),
      Translator.translate("lastPublished"),     // Last Published
      Translator.translate("publishedFrom"),     // Published From
      Translator.translate("annotation") 
      };

  // These are the LibraryInfo objects in the table.
  private Vector fLibraryInfoList;
  
  private int fEditableRow;
  
  private int fEditableColumn;
  
  private MainTextMiningPanel mainTextMiningPanel;
  {
    // The instance initializer runs before the constructor body, so the list exists before any
    // method is called.
    fLibraryInfoList = new Vector();
  }

} // LibraryListTableModel
