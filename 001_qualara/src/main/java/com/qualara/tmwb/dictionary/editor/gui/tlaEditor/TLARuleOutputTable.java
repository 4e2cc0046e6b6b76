/*
 * Provides an editable table of output slots for the pattern or rule currently open in the TLA
 * pattern editor, with term slots in even columns and type slots in odd columns. Users fill cells
 * by double-click editing, by choosing $n or #n references from a right-click menu built from the
 * macro rule table, or by dropping text. Edits are checked by the pattern parser before they are
 * committed. The Delete key clears the selected cells and removes rows left empty. Cells are
 * stored in TLARuleOutputTableModel, which also supplies the macro rule table and the tooltip
 * text.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

///////////////////////////////////////////////////////////////
// Class: TLARuleOutputTable
//
///////////////////////////////////////////////////////////////

@Copyright
(
      "\r\n\r\n" +
      "Licensed Materials - Property of IBM\r\n\r\n" +
      "IBM SPSS Products: Text Analytics\r\n\r\n" +
      "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
      "Schedule Contract with IBM Corp.\r\n\r\n"
)
public class TLARuleOutputTable extends JTable implements DropTargetListener
{
  // Supplies the current pattern data (its isRule flag decides several behaviours here), the
  // parser used for validation and the list of types.
  private EditTLAPatterns editTLAPatterns;

  // Taken from the model in the constructor; $n and #n references count its non-empty element
  // rows.
  private TLAMacroRuleTable macroRuleTable;

  // Only grows through setUpdateTokensOutputResults and is emptied by clearTokens or by passing
  // null to that method.
  private ArrayList outputResults = new ArrayList();

  private DropTarget dropTarget;

  // Drags are accepted only as copies, both in the DropTarget and in each acceptDrag call.
  private int acceptableActions = DnDConstants.ACTION_COPY;

  /**
   * Constructs a TLARuleOutputTable with a specific table model
   * passed via the 'tableModel' parameter.
   */
  public TLARuleOutputTable(TableModel tableModel,
                            EditTLAPatterns editTLAPatterns)
  {
    super(tableModel);
    this.editTLAPatterns = editTLAPatterns;
    // The model must be a TLARuleOutputTableModel; any other model makes this cast throw.
    macroRuleTable =
      ((TLARuleOutputTableModel)tableModel).getTLAMacroRuleTable();

    // Term and type are chosen by the parity of the view column index, so moving a header would
    // change which kind a column is treated as.
    getTableHeader().setReorderingAllowed(false);
    setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    setCellSelectionEnabled(true);
    setRowSelectionAllowed(true);
    // The model reports String for every column, so every cell is edited through
    // MyTableCellEditor.
    setDefaultEditor(String.class, new MyTableCellEditor());

    addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        // Only a single click of the third mouse button opens the reference menu.
        if (1 == evt.getClickCount() && (evt.getButton() == evt.BUTTON3))
          doShowTLAOutputPopupMenu(evt);
      }
    }); 

    addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent evt)
      {
        doKeyPressed(evt);
      }
    });
    // The DropTarget is created active with this table as its own listener, so the drag and drop
    // methods below receive every event.
    dropTarget = new DropTarget(this, acceptableActions, this, true);
  }

  public EditTLAPatterns getEditTLAPatterns()
  {
    return editTLAPatterns;
  }

  public void clearTokens()
  {
    outputResults.clear();
  }

  // Appends to the stored list rather than replacing it: two stored results plus a list of three
  // gives five. Every element must be a TLASimulationOutputResult or the cast throws.
  public void setUpdateTokensOutputResults(
    ArrayList outputResults)
  {
    if (null == outputResults)
    {
      this.outputResults.clear();
      return;
    }

    for (int ii = 0; ii < outputResults.size(); ii++)
    {
      TLASimulationOutputResult outputResult =
        (TLASimulationOutputResult)outputResults.toArray()[ii];

      this.outputResults.add(outputResult);
    }
  }

  // Returns the stored list itself, so callers see and can change the table's state.
  public ArrayList getUpdateTokensOutputResults()
  {
    return outputResults;
  }

  // A new menu is built for each click, so it shows the rule table and selected column as they are
  // at that moment.
  private void doShowTLAOutputPopupMenu(MouseEvent evt)
  {
    TLAOutputPopupMenu menu = new TLAOutputPopupMenu(this, macroRuleTable);
    menu.show(this, evt.getX(), evt.getY());
  }

  // For each selected row, clears the selected cells and marks the row for removal only if every
  // cell before the first selected column and from the last selected column onward is null, empty
  // or "Null". For example, with four columns, selecting columns 1 to 2 in a row whose column 0
  // holds "$1" clears only those two cells and keeps the row.
  private void doKeyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_DELETE)
    {
      int[] rows = getSelectedRows();
      int[] columns = getSelectedColumns();
      ArrayList rowsToBeDeleted = new ArrayList();

      for (int ii = 0; ii < rows.length; ii++)
      {
        int row = rows[ii];
        boolean bDeleteRow = true;

        for (int kk = 0; kk < columns[0]; kk++)
        {
          String value = (String)getValueAt(row, kk);

          if (null != value && 0 != value.length() && 0 != value.compareToIgnoreCase("Null"))
            bDeleteRow = false;
        }

        for (int jj = 0; jj < columns.length; jj++)
        {
          // The model turns an empty string into "Null" when it rebuilds the row, so a cleared
          // cell reads back as "Null".
          setValueAt("", row, columns[jj]);
        }

        for (int kk = columns[columns.length - 1]; kk < getColumnCount(); kk++)
        {
          String value = (String)getValueAt(row, kk);

          if (null != value && 0 != value.length() && 0 != value.compareToIgnoreCase("Null"))
            bDeleteRow = false;
        }

        if (bDeleteRow)
          rowsToBeDeleted.add(new Integer(row));
      }

      if (0 != rowsToBeDeleted.size())
      {
        TLARuleOutputTableModel model = (TLARuleOutputTableModel)getModel();

        // getSelectedRows lists rows in ascending order, so removal runs from the end; removing a
        // lower row first would shift the indices still waiting. For a pattern that is not a rule,
        // the model's removeRow empties row 0 instead of deleting a row.
        for (int ii = rowsToBeDeleted.size() - 1; ii >= 0; ii--)
        {
          model.removeRow(((Integer)rowsToBeDeleted.get(ii)).intValue());
        }
      }
      // consume key event
      evt.consume();
    }
  }

  @Copyright
  (
        "\r\n\r\n" +
        "Licensed Materials - Property of IBM\r\n\r\n" +
        "IBM SPSS Products: Text Analytics\r\n\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n\r\n"
  )
  private class TLAOutputPopupMenu extends JPopupMenu
  {
    /**
     * Builds the popup menu offering the rule references and types
     * for the selected output column.
     */
    TLAOutputPopupMenu(JTable outputs, JTable rulesTable)
    {
      JTable myOutputs = outputs;
      JTable myRules   = rulesTable;

      ArrayList values = new ArrayList();
      ArrayList quantities = new ArrayList();

      TableModel tableModel = myRules.getModel();
      for (int ii = 0; ii < tableModel.getRowCount(); ii++)
      {
        // Column 1 holds the element text shown in the menu, and column 2 holds its quantity. Rows
        // with empty element text are skipped, and both lists are filled together so they stay
        // aligned.
        String value = (String)tableModel.getValueAt(ii, 1);

        String quantity = (String)tableModel.getValueAt(ii, 2);

        if (null != value && 0 != value.length())
        {
          values.add(value);
          quantities.add(null != quantity ? quantity : "");
        }
      }

      // The menu is built for the column selected when it opens; the listeners later write to
      // whatever cell is selected then.
      int column = outputs.getSelectedColumn();

      if (-1 == column)
        // No column selected.  Nothing to do.
        return;

      String kind;

      // Even columns get $ references and odd columns get # references.
      if (isTermColumn(column))
        kind = "$";
      else
        kind = "#";

      JMenuItem item;

      MyActionListener actionListener = new MyActionListener();
      
      // For a pattern that is not a rule, reference items are added only in term columns, so type
      // columns offer only the types item.
      TLAMacroRuleData patternData = editTLAPatterns.getCurrent();
      for (int ii = 0; ii < values.size(); ii++)
      {
        if (isTermColumn(column) || patternData.isRule()) {
            // The number is the 1-based position among rows with non-empty element text, so a
            // second non-empty row shows as "$2 --> text" with the action command "$2".
            item = new JMenuItem(kind + (ii + 1) + " --> " + values.get(ii));
            item.setActionCommand(kind + (ii + 1));

            // Items whose quantity the parser reports as optional are listed but disabled, which
            // keeps the numbering of the later items unchanged.
            if (TLAMacroRuleParser.isOptional((String)quantities.get(ii)))
            item.setEnabled(false);

            item.addActionListener(actionListener);
            add(item);
        }
      }

      // Type columns also get an item that opens a type chooser, labelled MoreTypes after a
      // separator for rules and TypesMenuItem otherwise. The translated label doubles as the
      // action command, which is how MyTypeActionListener recognises it.
      if (isTypeColumn(column)) {
          if (patternData.isRule()) {
              JMenuItem moreTypesMenuItem;
              
                addSeparator();
                moreTypesMenuItem = new JMenuItem(Translator.translate("TLAEditor.MoreTypes"));
                moreTypesMenuItem.setActionCommand(Translator.translate("TLAEditor.MoreTypes"));

                moreTypesMenuItem.addActionListener(new TLARuleOutputTable.MyTypeActionListener((TLARuleOutputTable)outputs));
                add(moreTypesMenuItem);
          }
          else {
              JMenuItem typesMenuItem = new JMenuItem(Translator.translate("TLAEditor.TypesMenuItem"));
              
            typesMenuItem.setActionCommand(Translator.translate("TLAEditor.TypesMenuItem"));
             
                typesMenuItem.addActionListener(new TLARuleOutputTable.MyTypeActionListener((TLARuleOutputTable)outputs));           
              add(typesMenuItem);
          }
      }
    }
  }

  // Sets each cell's tooltip to its value with element text appended to every reference, so "$2"
  // is shown as "$2[...]" holding column 1 of macro rule table row 1.
  public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
  {
    Component comp = super.prepareRenderer(renderer, row, col);
    JComponent jcomp = (JComponent)comp;
    if (comp == jcomp)
      jcomp.setToolTipText(((TLARuleOutputTableModel)getModel()).addRuleInfo((String)getValueAt(row, col)));
    return comp;
  }


  /**
   * This is called when you are dragging and 
   * move over the JTable.  Check to see if this is a drop
   * target.
   */
    public void dragEnter(DropTargetDragEvent dtde)
    {
        // isDragOk accepts every drag, so dragEnter, dragOver and dropActionChanged always accept
        // with the copy action.
        if(!isDragOk(dtde))
        {
            dtde.rejectDrag();
            return;
        }
        dtde.acceptDrag(acceptableActions);
    }
    
    public void dragOver(DropTargetDragEvent dtde)
    {
        if(!isDragOk(dtde))
        {
            dtde.rejectDrag();
            return;
        }
        dtde.acceptDrag(acceptableActions);
    }

    public void dropActionChanged(DropTargetDragEvent dtde)
    {
        if(!isDragOk(dtde))
        {
            dtde.rejectDrag();
            return;
        }
        dtde.acceptDrag(acceptableActions);
    }

    public void dragExit(DropTargetEvent dte)
    {
    }


  private boolean isDragOk(DropTargetDragEvent dtde)
  {
    return true;
  }
  /**
   * This is called when you release the mouse on this drop target.  Get the
   * transferred text and put it into the cell under the drop location.
   */
  public void drop(DropTargetDropEvent dtde)
  {
    // The transferred text is split on tabs. A single part is stored as it is. With two parts,
    // only the second is used: dropping "word\t3" on column 0 sets column 0 to "$3" and column 1
    // to "#3", while on an odd column it sets only "#3". Text with three or more parts changes
    // nothing.
    Point pt = dtde.getLocation();
    dtde.getDropTargetContext();

    int iRow = rowAtPoint(pt);
    int iCol = columnAtPoint(pt);
 
    try // getTransferData may throw an exception
    {
      Transferable tr = dtde.getTransferable();        
      Object element = tr.getTransferData(TLAStringTransferable.plainTextFlavor);
      String[] split = ((String)element).split("\t");

      if (split.length == 1)
      {
        setValueAt(split[0], iRow, iCol);
      }
      else if (split.length == 2)
      {
        if (isTermColumn(iCol))       
        {
          setValueAt("$" + split[1], iRow, iCol);
          setValueAt("#" + split[1], iRow, iCol + 1);
        }
        else
          setValueAt("#" + split[1], iRow, iCol);
      }
    }
    catch(Exception e)
    {
      // Any exception from fetching or storing the data rejects the drop; cells already set before
      // the exception keep their new values.
      dtde.rejectDrop();
    }
  }
  
  
  // Column 0 is a term column, column 1 a type column, and so on alternately.
  private boolean isTermColumn(int column)
  {
    return (column % 2 == 0);
  }

  private boolean isTypeColumn(int column)
  {
    return (column % 2 == 1);
  }

  // Parses the text as a term slot or a type slot according to the parity of the selected column.
  // An error is shown and returns false. A warning is shown but the value is still accepted.
  private boolean isValid(String s)
  {
    TLAMacroRuleParser parser = macroRuleTable.getEditTLAPatterns().getParser();
    int code = 0;
     
    if (getSelectedColumn() % 2 == 0)
      code = parser.parseOutputTermSlot(s, editTLAPatterns.getCurrent());
    else
      code = parser.parseOutputTypeSlot(s, editTLAPatterns.getCurrent());
     
    if (TLAMacroRuleParser.isError(code))
    {
      String msg = TLAMacroRuleParser.getErrorMessage(code);
      JOptionPane.showMessageDialog(this,
                                    msg,
                                    Translator.translate("Error"),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }

    if (TLAMacroRuleParser.isWarning(code))
    {
      /* report */
      String msg = TLAMacroRuleParser.getErrorMessage(code);
      JOptionPane.showMessageDialog(this,
                                    msg,
                                    Translator.translate("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
    }

    return true;
  }

  ///////////////////////////////////////////////////////////////
  // Class: MyTableCellEditor
  //
  ///////////////////////////////////////////////////////////////

  @Copyright
  (
        "\r\n\r\n" +
        "Licensed Materials - Property of IBM\r\n\r\n" +
        "IBM SPSS Products: Text Analytics\r\n\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n\r\n"
  )
  private class MyTableCellEditor extends AbstractCellEditor
                                  implements TableCellEditor
  {
    // One text field is reused for every cell this editor edits.
    JComponent component = new JTextField();

    // Editing starts only on a double-click; typing or a single click never opens the editor.
    public boolean isCellEditable(EventObject anEvent)
    {
      return (anEvent instanceof MouseEvent &&
              2 == ((MouseEvent)anEvent).getClickCount()) ? true : false;
    }

    // Sizes the field to the cell rectangle and loads the cell's current value, which from this
    // model may be "Null" or null.
    public Component getTableCellEditorComponent(
      JTable table,
      Object value,
      boolean isSelected,
      int row,
      int column)
    {
      ((JTextField)component).setSize(table.getCellRect(row, column, true).
                                      getSize());
      ((JTextField)component).setText((String)value);

      return component;
    }

    public Object getCellEditorValue()
    {
      return ((JTextField)component).getText();
    }

    // Returning false keeps the editor open with the rejected text, so the user can correct it
    // after the parser's message.
    public boolean stopCellEditing()
    {      
      String s = (String)getCellEditorValue();
      if (!isValid(s))
        return false;

      return super.stopCellEditing();
    }
  }

  ///////////////////////////////////////////////////////////////
  // Class: MyActionListener
  //
  ///////////////////////////////////////////////////////////////

  @Copyright
  (
        "\r\n\r\n" +
        "Licensed Materials - Property of IBM\r\n\r\n" +
        "IBM SPSS Products: Text Analytics\r\n\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n\r\n"
  )
  private class MyActionListener implements ActionListener
  {
    // Writes the chosen $n or #n straight into the model at the selected view cell. For a rule, a
    // $n choice also fills the next column: picking "$2" in column 0 sets column 0 to "$2" and
    // column 1 to "#2".
    public void actionPerformed(ActionEvent e)
    {
      String action = e.getActionCommand();
      int column = getSelectedColumn();
      int row = getSelectedRow();
      getModel().setValueAt(action, row, column);
      
      if (editTLAPatterns.getCurrent().isRule())
          if (action.startsWith("$"))
          {
              String action1 = action.replace('$', '#');
              getModel().setValueAt(action1, row, column + 1);
          }
    }
  }
  
    ///////////////////////////////////////////////////////////////
    // Class: TLARuleOutputTable.MyTypeActionListener
    //
    ///////////////////////////////////////////////////////////////
@Copyright(
                       "\r\n\r\n"
                       + "Licensed Materials - Property of IBM\r\n\r\n"
                       + "IBM SPSS Products: Text Analytics\r\n\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
                       + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                       + "Schedule Contract with IBM Corp.\r\n\r\n")
  private class MyTypeActionListener implements ActionListener
  {
      /**
       * Used only to find the parent frame for the type dialog.
       */
      TLARuleOutputTable table;
      
      public MyTypeActionListener(TLARuleOutputTable table) {
          this.table = table;
      }
    /**
     * The two translated labels open the type dialog; this listener is also passed to that dialog,
     * and any other command string is written as it is into the selected cell.
     */
    public void actionPerformed(ActionEvent e)
    {
        String sActionEvent = e.getActionCommand();

        if ( (sActionEvent.compareTo(Translator.translate("TLAEditor.MoreTypes")) == 0) ||
             (sActionEvent.compareTo(Translator.translate("TLAEditor.TypesMenuItem")) == 0) )
        {
            doTypes(sActionEvent);
        }
        else
        {
            int column = getSelectedColumn();
            int row = getSelectedRow();
            getModel().setValueAt(sActionEvent, row, column);
        }
    }
    
    /**
     * Copies the sorted type set into a Vector for the dialog, titles the dialog by which menu
     * item was chosen, and centres it on the table's frame.
     */
    private void doTypes(String sActionEvent) {
           
        java.util.TreeSet list1 = editTLAPatterns.getListOfTypes(true);
        java.util.Iterator it1 = list1.iterator();
        java.util.Vector types = new java.util.Vector();
        while (it1.hasNext()) {
            String type = (String)it1.next();
            types.add(type);
        }
       com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg dlg = 
        new com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg(
 
        com.qualara.tmwb.dictionary.editor.util.Utils.getFrame(table),      
            (sActionEvent.compareTo(Translator.translate("TLAEditor.MoreTypes")) == 0)?
            Translator.translate("TLAEditor.AllMoreTypes"):
            Translator.translate("TLAEditor.AllTypes"), 
            
            Translator.translate("TLAEditor.SelectType"),
            types, this, false);

        dlg.pack();
        dlg.setHelpString("textmining/tmwb/tla_editor_rules.htm");
        dlg.setLocationRelativeTo(com.qualara.tmwb.dictionary.editor.util.Utils.getFrame(table));
        dlg.setVisible(true);
    }
  }


}
