package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

@Copyright
(
      "\r\n\r\n" +
      "Licensed Materials - Property of IBM\r\n\r\n" +
      "IBM SPSS Products: Text Analytics\r\n\r\n" +
      "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
      "Schedule Contract with IBM Corp.\r\n\r\n"
)
public class TLARuleOutputTableModel extends AbstractTableModel
                                     implements TableModelListener
{
  // Each element is one whole row. Its cells are joined by a backslash followed by "t" (a literal
  // two-character separator, not a tab), and empty cells are written as "Null".
  Vector<String> fRows;
  private TLAMacroRuleTable macroRuleTable;

  private Vector columns;

  // The row and column vectors are kept as given rather than copied, so changes made here show up
  // in the caller's vectors.
  TLARuleOutputTableModel(final Vector rows, final Vector columns,
                          final TLAMacroRuleTable macroRuleTable)
  {
    this.columns = columns;
    this.fRows = rows;
    this.macroRuleTable = macroRuleTable;
  }

  public TLAMacroRuleTable getTLAMacroRuleTable()
  {
    return macroRuleTable;
  }

  /**
   * Returns the number of columns in the model. A
   * <code>JTable</code> uses this method to determine how many columns it
   * should create and display by default.
   *
   * @return the number of columns in the model
   * @see #getRowCount
   */
  public int getColumnCount()
  {
    return columns.size();
  }

  /**
   * Returns the number of rows in the model. A
   * <code>JTable</code> uses this method to determine how many rows it
   * should display.  This method should be quick, as it
   * is call by <code>JTable</code> quite frequently.
   *
   * @return the number of rows in the model
   * @see #getColumnCount
   */
  public int getRowCount()
  {
    return fRows.size();
  }

  /**
   * Returns the name of the column at <code>c</code>.  This is used
   * to initialize the table's column header name.  Note: this name does
   * not need to be unique; two columns in a table can have the same name.
   *
   * @param   c     the index of the column
   * @return  the name of the column
   */
  public String getColumnName(int c)
  {
    return (String)columns.elementAt(c);
  }

  /**
   * Returns the most specific superclass for all the cell values
   * in the column.  This is used by the <code>JTable</code> to set up a
   * default renderer and editor for the column.
   *
   * @param c  the index of the column
   * @return the common ancestor class of the object values in the model.
   */
  public Class getColumnClass(int c)
  {
    return String.class;
  }

  /**
   * Returns true if the cell at <code>row</code> and
   * <code>column</code>
   * is editable.  Otherwise, <code>setValueAt</code> on the cell will not
   * change the value of that cell.
   *
   * @param   row        the row whose value to be queried
   * @param   column     the column whose value to be queried
   * @return  true if the cell is editable
   * @see #setValueAt
   */
  public boolean isCellEditable(int row, int column)
  {
    return true;
  }

  /**
   * Returns the value for the cell at <code>columnIndex</code> and
   * <code>rowIndex</code>.
   *
   * @param   rowIndex        the row whose value is to be queried
   * @param   columnIndex     the column whose value is to be queried
   * @return  the value Object at the specified cell
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // The regex matches the literal backslash-t separator. For example, "$1\tNull" gives the cells
    // ["$1", "Null"].
    String[] columns = fRows.elementAt(rowIndex).split("\\\\t");

    // An empty row string, or a column past the end of the row, yields null. A present but empty
    // cell yields "Null".
    if (columns.length > columnIndex && 0 != fRows.elementAt(rowIndex).length())
    {
      if (columns[columnIndex].length() == 0)
        return "Null";
      else
        return columns[columnIndex];
    }
    else
      return null;
  }

  /**
  * Stores the value in the given cell of the row, filling missing
  * positions with "Null".
  *
  * @param   value        value to assign to cell
  * @param   rowIndex     row of cell
  * @param   columnIndex  column of cell
  */
  public void setValueAt(Object value, int rowIndex, int columnIndex)
  {
    // Null values and rows past the end are ignored. Clearing a cell of an empty row also leaves
    // the row empty.
    if (value == null || rowIndex > (fRows.size() - 1))
      return;

    String svalue = (String)value;
    String element = (String)fRows.elementAt(rowIndex);
    if (svalue.length() == 0 && element.length() == 0)
    {
      return;
    }

    String[] cols = fRows.elementAt(rowIndex).split("\\\\t");

    if (columnIndex < cols.length)
      cols[columnIndex] = svalue;

    int ii=0;
    String changed = "";

    for (ii=0; ii < cols.length; ii++)
    {
      if (0 != ii)
        changed = changed + "\\t";

      // Empty cells are written back as "Null", so no field is ever empty and the split stays
      // aligned.
      if (0 == cols[ii].length())
        changed = changed + "Null";
      else
        changed = changed + cols[ii];
    }

    // Writing past the end pads the gap with "Null" fields. For example, setting "#2" at column 3
    // of "$1" gives "$1\tNull\tNull\t#2".
    if (columnIndex >= cols.length && svalue.length() != 0)
    {
      //If we are setting a non-0 value at a 
      //location which previously had no values:
      //We need to set "Null" (0-length) values
      //for all positions before columnIndex
      for (; ii < columnIndex; ii++)
        changed = changed + "\\tNull";
      changed = changed + "\\t";
      changed = changed + svalue;
      ++ii;
    }

    // Pads odd field counts so that each term always has a type field beside it. For example, "$1"
    // becomes "$1\tNull".
    if (ii % 2 == 1)
      changed += "\\tNull";

    fRows.setElementAt(changed, rowIndex);

    // For rules, editing the last row appends an empty row, so there is always a free row to type
    // into.
    if (macroRuleTable.getData().isRule() && rowIndex == (getRowCount() - 1))
    {
      fRows.add(new String(""));
    }
    fireTableDataChanged();
  }

  // Appends "[column 1 of macro row n]" after each "$n" or "#n". n counts from 1, so it reads row
  // n-1. A bare "$" or "#" is copied unchanged, and null gives "".
  public String addRuleInfo(String element)
  {
    StringBuffer sb = new StringBuffer("");
    for (int ii = 0; element != null && ii < element.length(); ii++)
    {
      char c = element.charAt(ii);

      switch (element.charAt(ii))
      {
        case '#':
        case '$':
        {
          /**
          * Add the operator.
          */
          sb.append(c);
          ii++;
          
          /**
          * Check for a number.
          */
          String num = new String("");
          int digit = 0;
          while (ii < element.length())
          {
            c = element.charAt(ii);

            if ((c < '0') || (c > '9'))
            {
              /*
              * Nominal case.
              */
              ii--;
              break;
            }
            sb.append(c);
            num += c;
            ii++;
          }

          if (0 != num.length())
          {
            digit = (Integer.valueOf(num)).intValue();

            sb.append('[');
            sb.append(macroRuleTable.getValueAt(digit-1, 1));
            sb.append(']');
          }
          break;
        }
        default:
        {
          sb.append(c);
          break;
        }
      }
    }

    return sb.toString();
  }

  // Undoes addRuleInfo by dropping each bracketed section. An unmatched "[" runs past the end and
  // throws.
  public String removeRuleInfo(String element)
  {
    StringBuffer sb = new StringBuffer("");
    for (int ii = 0; ii < element.length(); ii++)
    {
      char c = element.charAt(ii);

      switch (element.charAt(ii))
      {
        case '[':
        {
          while (']' != element.charAt(++ii));
          break;
        }
        default:
        {
          sb.append(c);
          break;
        }
      }
    }

    return sb.toString();
  }

/*
 * Implementation of TableModelListener interface.  Adjust element references
 * to the updated macro rule table.
 */
  public void tableChanged(TableModelEvent e)
  {
    if (e.getSource() instanceof TLAMacroRuleTableModel)
    {
      int row = e.getFirstRow();

      if (e.getType() == e.DELETE || e.getType() == e.INSERT)
      {
        for (int ii = 0; ii < fRows.size(); ii++)
        {
          String element = (String)fRows.elementAt(ii);
          fRows.setElementAt(synch(element,
                                   row + 1,
                                   (e.getType() == e.DELETE)), ii);
        }
      }

      fireTableDataChanged();
    }
  }

  // Shifts references at or above index. For example, with index 3: on delete, "$5" becomes "$4"
  // and "$3" becomes a bare "$". On insert, "$3" becomes "$4". Lower numbers are kept as they are.
  private String synch(String text, int index, boolean bDeleted)
  {
    StringBuffer sb = new StringBuffer("");

    for (int ii = 0; ii < text.length(); ii++)
    {
      char c = text.charAt(ii);

      switch (text.charAt(ii))
      {
        case '#':
        case '$':
        {
          /*
          * Store the operator.
          */
          char tmp = c;
          ii++;

          /*
          * Check for a number.
          */
          String num = new String("");
          int digit = 0;
          while (ii < text.length())
          {
            c = text.charAt(ii);

            if ((c < '0') || (c > '9'))
            {
              /*
              * Nominal case.
              */
              ii--;
              break;
            }
            num += c;
            ii++;
          }

          sb.append(tmp);

          if (0 != num.length())
          {
            digit = (Integer.valueOf(num)).intValue();

            if (digit >= index)
            {
              if (bDeleted)
              {
                // the referenced rule row was deleted: drop the number
                if (digit == index)
                  break;
                --digit;
              }
              else
                ++digit;
            }
            sb.append(digit);
          }
          break;
        }
        default:
        {
          sb.append(c);
          break;
        }
      }
    }

    return sb.toString();
  }

  // For a rule, the row is removed. Otherwise the model keeps its rows and only row 0 is emptied,
  // whatever index is passed.
  public void removeRow(int index)
  {
    if (macroRuleTable.getData().isRule())
    {
      fRows.removeElementAt(index);
      fireTableRowsDeleted(index, index);
    } else 
    {
      fRows.set(0, "");
      fireTableDataChanged();
    }
    
  }
}
