package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.table.AbstractTableModel;

/**
 * This class defines the data model for the Library Detail table in the
 * IbmTextAnalyticsLibraryManagementWindow class.
 */
@Copyright(""
    + "\r\n\r\nLicensed Materials - " +
        "Property of Example Corp.\r\n\r\nExample Products: Text Analytics" +
        "\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government " +
        "Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP\r\nSchedule Contract with Example Corp." +
        "\r\n\r\n"
)
public class LibraryDetailsTableModel extends AbstractTableModel
{
  /**
   * Defines the library row contained in this model.
   */
  private ProjectLibrary fLibrary;

  
  //--------------- Constructor --------------------------------------------
  
  
  /**
   * Constructor. Creates this object with a ProjectLibrary
   * 
   * @param library
   *          The ProjectLibrary containing the library information
   */
  public LibraryDetailsTableModel(ProjectLibrary library)
  {
    // The library is kept as given; every cell reads it live, so later changes to it show on
    // repaint.
    super();
    fLibrary = library;
  }

 
  
  //--------------- Implements Table Model -----------------------------------

  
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
    // The table always shows exactly one row, the single library, so rowIndex is ignored in
    // getValueAt.
    return 1;
  }
  

  /**
   * Returns the Object at the row and col
   */
  @Override
  public Object getValueAt(int rowIndex,
      int columnIndex)
  {

    Object result = null;
    switch (columnIndex)
    {
    case 0:
      result = fLibrary.getLibraryOwner();
      break;
    case 1:
      // The date is shown only when a last project name exists; a library that was never published
      // gets an empty cell even if it has a timestamp.
      if ((fLibrary.getLastProject() != null)
          && (!fLibrary.getLastProject().equals("")))
      {
        Timestamp ts = fLibrary.getLibraryDateTime();

        // Convert from unix time in miliseconds
        Calendar rightNow = Calendar.getInstance();
        // Assumes a non-null timestamp whenever a last project is set. Example: 0 ms is shown as
        // 1970-01-01 plus the local zone offset.
        rightNow.setTimeInMillis(ts.getTime());
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        result = dateFormat.format(rightNow.getTime());
      }
      else
      {
        result = ""; // no date or time if there's no project
      }
      break;
    case 2:
      result = fLibrary.getLastProject();
      break;
    case 3:
      // Columns 3 to 7 show list sizes boxed as Integer, in the same order as the names in
      // fColumnNames.
      result = fLibrary.getTypeList().size();
      break;
    case 4:
      result = fLibrary.getTermList().size();
      break;
    case 5:
      result = fLibrary.getExcludeList().size();
      break;
    case 6:
      result = fLibrary.getSynonymList().size();
      break;
    case 7:
      result = fLibrary.getSuffixList().size();
      break;
    default:
      // Only trips when assertions are enabled; otherwise the cell is null.
      assert(false); // this should never happen
      break;
    }
    return result;
  }

  
  
  //------------- private data ---------------------------------------------
  
  // These are the library detail table column names
  private String[] fColumnNames =
  {
      Translator.translate("owner"),
      Translator.translate("lastPublished"),     // Last Published
      Translator.translate("publishedFrom"),     // Published From
      "# types",
      "# terms",
      "# exclusions",
      "# Synonyms",
      "# Suffixes" 
      };
 
} // class LibraryDetailsTableModel
