package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * This class defines the model for a table of forced terms from user defined
 *   libraries.
 *   
 *   It contains a column for the term, one for the icon (forced/not forced),
 *   one for the type, and one for the library.
 */
@Copyright(""
    + "\r\n\r\nLicensed Materials - " +
        "Property of Example Corp.\r\n\r\nExample Products: Text Analytics" +
        "\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government " +
        "Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP\r\nSchedule Contract with Example Corp." +
        "\r\n\r\n"
)
public class ForcedTermsUserDefinedTableModel extends AbstractTableModel
{
  /**
   * Gates the console trace in setValueAt; with it on, a null value would throw there because
   * value.getClass() is called.
   */
  boolean DEBUG = false;

  /**
   * The column names (localized)
   */
  private String[] fColumnNames;

  /**
   * The class of item in each column.
   */
  private Class[] fColumnTypes = { String.class, // Term
      ImageIcon.class, // forced or not icon
      String.class, // Type
      String.class // Library
  };
  
  
  /**
   * The index of the term column
   */
  public static final int TERMCOL = 0;
  
  
  /**
   * The index of the icon column
   * (Forced or NotForced)
   */
  public static final int ICONCOL = 1;
  
  
  /**
   * The index of the Types column
   * This contains a <String>
   */
  public static final int TYPECOL = 2;
  
  
  /**
   * The index of the Library column
   */
  public static final int LIBRARYCOL = 3;
  
  
  /**
   * The rows, each element is the ProjTerm for that row.
   */
  private Vector fTableRows;

  
  /**
   * The icon for forced terms
   */
  ImageIcon fForcedIcon;
  
  
  /**
   * The icon for not forced terms
   */
  ImageIcon fNotForcedIcon;
  
  
  //---------- Constructor --------------------------------------------
  
 
  /**
   * Constructor.
   * 
   */
  public ForcedTermsUserDefinedTableModel()
  {
    // All fields are set up here, so the model is usable as soon as construction returns, even
    // with no rows added.
    init();
  }

  
  //---------------- Private Methods ------------------------------------
  
  
  private void init()
  {
    // Vector that the table rows uses
    fTableRows = new Vector();
    
    // Set up column names.
    fColumnNames = new String[4] ;
    fColumnNames[TERMCOL] = Translator.translate("term");
    fColumnNames[ICONCOL] = " ";
    fColumnNames[TYPECOL] = Translator.translate("type");
    fColumnNames[LIBRARYCOL] = Translator.translate("library");
    
    // Get the icons
    URL iconURL = TheIcons.getResource("images/force.gif");
    // A missing image leaves the icon null, so the icon column then shows nothing for that state
    // instead of failing at startup.
    if (iconURL != null)
    {
      fForcedIcon = new ImageIcon(iconURL);
    }
    
    iconURL = TheIcons.getResource("images/notme.gif");
    if (iconURL != null)
    {
      fNotForcedIcon = new ImageIcon(iconURL);
    }
  }
  
  
  /**
   * Appends each element in order without checks or duplicate filtering; every element must be a
   * ProjTerm or getValueAt fails on the cast. No table event is fired, so the caller must refresh
   * the view.
   */
  public void addRows(Vector vRows)
  {
    for(int i = 0; i < vRows.size(); i++)
    {
      fTableRows.add(vRows.get(i));
    }
  }
  
  
  
  
  //---------------- TableModel Methods --------------------------------------
  
  
  @Override
  public int getColumnCount()
  {
    return fColumnNames.length;
  }

  
  @Override
  public int getRowCount()
  {
    // Null or empty both report zero rows.
    if ((fTableRows == null) || (fTableRows.size() == 0))
    {
      return 0;
    }
    return fTableRows.size();
  }

  
  @Override
  public String getColumnName(int col)
  {
    return fColumnNames[col];
  }

  
  @Override
  public Object getValueAt(int row, int col)
  {
    // With an empty list, any row index yields null; otherwise an out-of-range row throws from
    // elementAt.
    if ((fTableRows == null) || (fTableRows.size() == 0))
    {
      return null;
    }
    
    // Rows are read by index, so the row order is the order in which addRows appended them.
    ProjTerm term = (ProjTerm)fTableRows.elementAt(row);
    
    switch (col)
    {
      case TERMCOL:
        return term.getTerm();
        
      case ICONCOL:
        if(term.isForced())
        {
          return fForcedIcon;
        }
        else
        {
          return fNotForcedIcon;
        }
        
      case TYPECOL:
        // Assumes every term has a type and a library; a null one throws here.
        return term.getType().getTypeName();
    
      case LIBRARYCOL:
        return term.getLibrary().getLibraryName();
    }
    
    // Column indices outside 0 to 3 yield an empty cell.
    return null;
  }

  
  @Override
  public Class getColumnClass(int c)
  {
    // Must stay in step with fColumnNames; both arrays have four entries, indexed by the column
    // constants.
    return fColumnTypes[c];
  }

  
  /**
   * Don't need to implement this method unless table's editable.
   */
  @Override
  public boolean isCellEditable(int row, int col)
  {
    // The whole table is read-only, so setValueAt is never reached through normal JTable editing.
    return false;
  }

  
  /**
   * Don't need to implement this method unless table's data can
   * change.
   */
  @Override
  public void setValueAt(Object value, int row, int col)
  {
    if (DEBUG)
    {
      System.out.println("Setting value at " + row + "," + col
          + " to " + value
          + " (an instance of "
          + value.getClass() + ")");
    }
  }
 
  
  
}
