/*
 * Shows the elements of one macro rule or pattern as table rows, with a position cell, an element
 * cell and, for rules, a quantifier and an example cell. Mouse and key listeners and popup menus
 * drive editing: double-click opens an element dialog, Delete clears an element, and the position
 * cell's menu inserts or removes rows. The quantifier combo shows readable text, which is turned
 * into the "{min,max}" brace form before being stored in the model, and the first row is refused a
 * minimum of zero. Drag and drop copies a cell's text into element cells of this or another table.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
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
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class TLAMacroRuleTable extends JTable implements DropTargetListener, DragSourceListener, DragGestureListener{
public static final int POS_COLUMN = 0;
public static final int ELEMENT_COLUMN = 1;
public static final int QUANTIFIER_COLUMN = 2;
public static final int EXAMPLE_COLUMN = 3;

/**
 * Brace form meaning exactly one occurrence; it is also the value restored when the first row is
 * given a zero minimum.
 */
public static final String NO_QUANTIFIER = "{1}";
public static final String OPTIONAL_QUANTIFIER = "{0,1}";
public static final String ANYTOKEN = "@";

public EditTLAPatterns editTLAPatterns;
public TLAMacroRuleParser parser;
public TLAMacroRuleData data;

/**
 * Entries of the quantifier combo, in display form; filled by doSetQuantifierComboBoxAccordingRow
 * and created only for rule data.
 */
Vector<String> vQuantifiers;

private JComboBox quantifierCellCombo;
/**
 * Row whose quantifier is being edited; -1 means none. doQuantifierAction reloads it from the
 * current selection.
 */
private int selectedQuantifierRow=-1;

private DropTarget dropTarget;
/**
 * Copy is the only action, both for registering the drop target and for accepting drags.
 */
private int acceptableActions = DnDConstants.ACTION_COPY;
private DragSource dragSource;

public TLAMacroRuleTable(TableModel tableModel, EditTLAPatterns editTLAPatterns)
{
  super(tableModel);

  this.editTLAPatterns = editTLAPatterns;
  this.parser = editTLAPatterns.getParser();
  // The model must be a TLAMacroRuleTableModel, or this cast throws ClassCastException.
  this.data = ((TLAMacroRuleTableModel)tableModel).getData();

  getTableHeader().setReorderingAllowed(false);
  setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
  
  TableColumn tc;
  DefaultTableColumnModel tcm = (DefaultTableColumnModel)this.getColumnModel();
  
  // set the "pos" column
  tc = ((TableColumn)getColumnModel().getColumn(POS_COLUMN));
  // The header renderer makes the position cells look like row headers; min, max and preferred
  // width are all 75, so the column cannot be resized.
  tc.setCellRenderer(getTableHeader().getDefaultRenderer());
  tc.setMinWidth(75);
  tc.setMaxWidth(75);
  tc.setPreferredWidth(75);
  
  // set the element column
  tc = ((TableColumn)getColumnModel().getColumn(ELEMENT_COLUMN));
  tc.setCellRenderer(new TLAMacroRuleTableElementRenderer(this,editTLAPatterns));
  
 
  // set the "quantifier" column
  // special processing for rules only
  if (data.isRule() || data.isTypeReassignmentRule())
  {
    vQuantifiers = new Vector<String>();
    // Built as for a non-first row, so the optional entries are present; the first-row restriction
    // is enforced afterwards in doQuantifierAction.
    doSetQuantifierComboBoxAccordingRow(1);
    
    quantifierCellCombo = new JComboBox(vQuantifiers);
    quantifierCellCombo.addActionListener(new ActionListener(){
  	  public void actionPerformed(ActionEvent e) {
  	    doQuantifierAction(e);
  	  }
    });
    
    tc = tcm.getColumn(QUANTIFIER_COLUMN); 
    tc.setCellEditor(new DefaultCellEditor(quantifierCellCombo));
    tc.setCellRenderer(new TLARuleQuantifierRenderer());
    tc.setMinWidth(150);
    tc.setMaxWidth(150);
    tc.setPreferredWidth(150);
    
   
    // set the sample values
    if (data.isRule())
    {
      tc= tcm.getColumn(EXAMPLE_COLUMN); 
      tc.setMinWidth(200);
      tc.setMaxWidth(200);
      tc.setPreferredWidth(200);
    }
  }

  setCellSelectionEnabled(true);
  addMouseListener(new TLAMacroRuleTableMouseListener(this));
  this.addKeyListener(new TLAMacroRuleTableKeyListener(this));
  
  // Registers this table as its own drop listener, active at once and accepting copies only;
  // isDragOk limits drops to the element column.
  dropTarget = new DropTarget(this,
			   this.acceptableActions,
                               this,
                               true);
  dragSource = new DragSource();
  dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, 
  		this);
}

public TLAMacroRuleData getData()
{
  return data;
}


 public void dragGestureRecognized(DragGestureEvent dge) {
	Point p = dge.getDragOrigin();
	int column = this.columnAtPoint(p);
	int row = this.rowAtPoint(p);
	
	if (column != TLAMacroRuleTable.POS_COLUMN){
	  // The payload is the cell text, a tab and the 1-based row number; for example "abc" in row
	  // index 2 gives "abc\t3". drop keeps only the text before the tab.
	  Transferable trans = new TLAStringTransferable((String)this.getValueAt(row, column)+"\t"+(row+1));
	  dragSource.startDrag(dge, DragSource.DefaultCopyDrop, trans, this);
	}
	
}
  // DragSourceListener methods
  public void dragEnter(DragSourceDragEvent e) {}
  public void dragOver(DragSourceDragEvent e) {}
  public void dragExit(DragSourceEvent e) {}
  public void dragDropEnd(DragSourceDropEvent e) {}
  public void dropActionChanged(DragSourceDragEvent e) {} 

public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
	Component comp = super.prepareRenderer(renderer, row, col);
	JComponent jcomp = (JComponent)comp;
    if (comp == jcomp && col == ELEMENT_COLUMN)
	   jcomp.setToolTipText((String)this.getValueAt(row, col));
    
	return comp;
  }


public EditTLAPatterns getEditTLAPatterns()
{
  return editTLAPatterns;
}

/**
 * Clears and refills the quantifier list. Row 0 skips every option with a minimum of zero, so it
 * gets 4 entries ({1}, {1,2}, {1,3}, other), while any other row gets 7. The last entry always
 * opens a dialog for a free range.
 */
private void doSetQuantifierComboBoxAccordingRow(int row)
{
  vQuantifiers.removeAllElements();
  vQuantifiers.add(WordgrepSyntax2Quantifier(NO_QUANTIFIER));
  if (row != 0) 
  {
    vQuantifiers.add(WordgrepSyntax2Quantifier(OPTIONAL_QUANTIFIER));
    vQuantifiers.add(WordgrepSyntax2Quantifier("{0,2}"));
    vQuantifiers.add(WordgrepSyntax2Quantifier("{0,3}"));
  }
  vQuantifiers.add(WordgrepSyntax2Quantifier("{1,2}"));
  vQuantifiers.add(WordgrepSyntax2Quantifier("{1,3}"));
  vQuantifiers.add(Translator.translate("TLAMacroRuleTable.OtherQuantity"));
}

/**
 * Runs when a combo entry is chosen. It writes the chosen quantifier in brace form to the selected
 * row of the model. If that row is 0 and the minimum is 0, it writes nothing, shows an error and
 * resets the cell to {1}.
 */
private void doQuantifierAction(ActionEvent e)
{
  String item;
  JComboBox cb;
  
  boolean firstRowOk = true;
  
  cb = (JComboBox)e.getSource();
  item = (String)cb.getSelectedItem();
  
  // take the row from the current selection so keyboard edits use the right row as well
  selectedQuantifierRow = getSelectedRow();
  if (selectedQuantifierRow == -1)
    return;
  
  if (item.compareToIgnoreCase(Translator.translate("TLAMacroRuleTable.OtherQuantity")) == 0)
  {
    TLARuleWordGapDialog dialog = new TLARuleWordGapDialog(Utils.getFrame(editTLAPatterns), true, getSelectedRow());
    // Any dialog result other than "ok" (case ignored) leaves the cell unchanged.
    if (dialog.getAction().compareToIgnoreCase("ok") != 0)
      return;
    
    // For example, choosing 0 to 2 on row 0 is refused, while 1 to 2 on row 0 is stored as
    // "{1,2}".
    if (selectedQuantifierRow == 0 && dialog.getMinimum() == 0)
    {
      firstRowOk = false;
    }
    else
    {
      getModel().setValueAt(new String("{"+dialog.getMinimum()+","+dialog.getMaximum()+"}"), selectedQuantifierRow, TLAMacroRuleTable.QUANTIFIER_COLUMN);
    }
  } else
  {
    String wordgrep =  Quantifier2WordgrepSyntax(item);
    // A brace form starting with "{0" has a zero minimum, which the first element may not have.
    if (selectedQuantifierRow == 0 && wordgrep.startsWith("{0"))
    {
      firstRowOk = false;
    }
    else
    {
      getModel().setValueAt(wordgrep, selectedQuantifierRow, TLAMacroRuleTable.QUANTIFIER_COLUMN);
    }
  }
  
  if (!firstRowOk)
  {
    JOptionPane.showMessageDialog(this, Translator.translate("TLAMacroRuleParser.QUANTITY_FIRST_ELEMENT_ERROR"), Translator.translate("TLAMacroRuleTable.QuantityErrorTitle"), JOptionPane.ERROR_MESSAGE);
    getModel().setValueAt(NO_QUANTIFIER, selectedQuantifierRow, TLAMacroRuleTable.QUANTIFIER_COLUMN);
  }
}

/**
 * Opens the element edit dialog for one cell and writes its text to the model only when OK is
 * chosen and the text changed, then reselects that cell.
 */
public void doEditElement(int row, int column)
{
  int pos;
  boolean newText = false;
  char[] c = new char[1];
  c[0] = 'x';
  
  // make sure we stop any active editing, otherwise we lose what the
  // user has done.
  if (this.getCellEditor() != null)
    this.getCellEditor().stopCellEditing();
  
  TLAElementEditDialog theDialog = new TLAElementEditDialog(Utils.getFrame(this), true, this,  row, column, newText, new String(c));
  Point p2 = getLocationOnScreen();
  Rectangle r0 = getCellRect(row, 0, false);
  // The dialog is placed just right of the position column and one row height below the top of the
  // given row. For example, row 2 with 20-pixel cells is shifted down 60 pixels. Its width is that
  // of the edited cell and its height is 200.
  p2.x += r0.width;
  p2.y += r0.height * (row+1);
  theDialog.setLocation(p2.x,p2.y);
  Rectangle r = getCellRect(row, column, false);
  theDialog.setSize(r.width,200);
  theDialog.setVisible(true);
  
  // The result is read right after setVisible returns.
  if (theDialog.getValue() == JOptionPane.OK_OPTION)
  {
    if (!theDialog.didTextChange())
      return;
     
    String element = theDialog.getText();
    
    // change the value
    ((TLAMacroRuleTableModel)getModel()).setValueAt(element, row, column);
    this.changeSelection(row, column, false, false);
  }
}

/**
 * Parses the element text from offset 0. An error shows an error box and returns false, a warning
 * shows a warning box and still returns true, and any other code returns true without a message.
 */
public boolean checkElementValidity(String element)
{
  int code = parser.parseMacroRuleValue(element, 0);
  String msg;
  
  if (TLAMacroRuleParser.isError(code))
  {
    msg = TLAMacroRuleParser.getErrorMessage(code);
    JOptionPane.showMessageDialog(this, 
                msg, 
                Translator.translate("Error"), 
                JOptionPane.ERROR_MESSAGE);
    return false;
  } else if (TLAMacroRuleParser.isWarning(code))
  {
    msg = TLAMacroRuleParser.getErrorMessage(code);
    JOptionPane.showMessageDialog(this, 
                msg, 
                Translator.translate("Warning"), 
                JOptionPane.WARNING_MESSAGE);
    return true;
  } else
  {
    return true;
  }
}

/*  Drag and Drop operation */

public void dragEnter(DropTargetDragEvent dtde) {
  // A drag is accepted only while the pointer is over the element column.
  if (this.isDragOk(dtde) == false){
    dtde.rejectDrag();
    return;
  }
  dtde.acceptDrag(acceptableActions);
}

public void dragOver(DropTargetDragEvent dtde){
  if (this.isDragOk(dtde) == false){
    dtde.rejectDrag();
    return;
  }
  dtde.acceptDrag(acceptableActions);
}

public void dropActionChanged (DropTargetDragEvent dtde) {
  if (this.isDragOk(dtde) == false) {
    dtde.rejectDrag();
    return;
  }
  dtde.acceptDrag(acceptableActions);
}

public void dragExit(DropTargetEvent dtde){
	
}

private boolean isDragOk(DropTargetDragEvent dtde) {
  int iCol = columnAtPoint(dtde.getLocation());
  return (iCol == TLAMacroRuleTable.ELEMENT_COLUMN);
}

/**
 * Drops land only on the element column. The transferred text is split at the tab and its first
 * part is set on the cell under the pointer, so the source row number is dropped. Any failure
 * while reading the data rejects the drop.
 */
public void drop(DropTargetDropEvent dtde) {
  Point pt = dtde.getLocation();
  dtde.getDropTargetContext();
  int iRow = rowAtPoint(pt);
  int iCol = columnAtPoint(pt);
  
  if (iCol !=  TLAMacroRuleTable.ELEMENT_COLUMN){
    dtde.rejectDrop();
    return;
  }
  try{
    Transferable tr = dtde.getTransferable();
    Object element1 = tr.getTransferData(TLAStringTransferable.plainTextFlavor);
    String[] split=((String)element1).split("\t");
    this.setValueAt(split[0], iRow, iCol);
  } catch (Exception e){
    dtde.rejectDrop();
  }
}


/**
 * Inner class, so it can reach the enclosing table's editTLAPatterns, selectedQuantifierRow and
 * doEditElement. It switches on the selected column, not on the column under the pointer.
 */
class TLAMacroRuleTableMouseListener extends MouseAdapter
{
  TLAMacroRuleTable table;
  private int LEFT=MouseEvent.BUTTON1;
  private int RIGHT=MouseEvent.BUTTON3;
	
  TLAMacroRuleTableMouseListener(TLAMacroRuleTable table)
  {
    this.table = table;
  }
	
  public void mousePressed(MouseEvent e)
  {
    Point p = e.getPoint();
    int lastColumn = table.columnAtPoint(p);
    int lastRow = table.rowAtPoint(p);
    
    switch (table.getSelectedColumn())
    {
	  case POS_COLUMN:
	    // A press on the position column selects every column of the row, shows the row menu on a
	    // right click, and then turns cell selection back on.
	    table.setColumnSelectionAllowed(true);
	    table.setColumnSelectionInterval(POS_COLUMN, table.getModel().getColumnCount()-1);
	    if (e.getButton() == RIGHT)
	    {
	      RowPopupMenu menu = new RowPopupMenu(table);
	      menu.show(table, e.getX(), e.getY());
	    }
	    table.setCellSelectionEnabled(true);
	    break;
		  
	  case ELEMENT_COLUMN:
		if (e.getButton() == RIGHT)
		{
		  TLAMacroRuleElementPopupMenu menu = new TLAMacroRuleElementPopupMenu(table, editTLAPatterns);
		  menu.show(table, e.getX(), e.getY());
		}
	    break;

		  
	  case QUANTIFIER_COLUMN:
	    // record the last row selected.  We need this when the user edits a value.
	    selectedQuantifierRow = table.getSelectedRow();
	    break;

    }
  }
  
  public void mouseReleased(MouseEvent e)
  {
    Point p = e.getPoint();
    int lastColumn = table.columnAtPoint(p);
    int lastRow = table.rowAtPoint(p);
    
    switch (table.getSelectedColumn())
    {
	  case ELEMENT_COLUMN:
    	// A double-click edits the cell under the pointer rather than the selected one.
    	if (e.getClickCount() == 2)
    	{
    		doEditElement(lastRow, lastColumn);
    	}
    
	    break;
    }
  }
}

class TLAMacroRuleTableKeyListener extends KeyAdapter
{
  TLAMacroRuleTable table;
  
  TLAMacroRuleTableKeyListener(TLAMacroRuleTable table)
  {
    this.table = table;
  }
  
  /**
   * In the element column Delete clears the selected cell to an empty string. Every key event
   * there is consumed, so the table's own key bindings do not act in that column.
   */
  public void keyPressed(KeyEvent evt)
  {
   
    if (table.getSelectedColumn() == ELEMENT_COLUMN)
    {
      if (evt.getKeyCode() == KeyEvent.VK_DELETE)
      {
    	int row = table.getSelectedRow();
		int column  = table.getSelectedColumn();
	    if(row!=-1){
	    	table.setValueAt("", row, column);
	    }
      }
      evt.consume();
    }
  }
}

/**
 * Menu for the position column with insert above, insert below, select and remove. Each action
 * works on the row selected when the item is chosen.
 */
class RowPopupMenu extends JPopupMenu
{
  RowPopupMenu(TLAMacroRuleTable table)
  {
    TLAMacroRuleTable myTable = table;
		
    JMenuItem item = null;
		
    item = new JMenuItem(Translator.translate("TLAMacroRuleTable.InsertRowAbove"));
    item.setActionCommand("InsertAbove");
    add(item);
    item = new JMenuItem(Translator.translate("TLAMacroRuleTable.InsertRowBelow"));
    item.setActionCommand("InsertBelow");
    add(item);
    item = new JMenuItem(Translator.translate("TLAMacroRuleTable.SelectRow"));
    item.setActionCommand("Select");
    add(item);
    item = new JMenuItem(Translator.translate("TLAMacroRuleTable.RemoveRow"));
    item.setActionCommand("Remove");
    add(item);
		
    // getSubElements returns the four items just added, so each one gets the same listener, which
    // branches on the action command.
    for (int ii=0; ii < this.getSubElements().length; ii++)
    {
      ((JMenuItem)this.getSubElements()[ii]).addActionListener(new ActionListener()
	  {
	  	public void actionPerformed(ActionEvent e)
	  	{
	  		String action = e.getActionCommand();
	  		int column=TLAMacroRuleTable.POS_COLUMN;
	  		int row = myTable.getSelectedRow();
	  		
			if (action.compareToIgnoreCase("Remove") == 0)
			{
			  ((TLAMacroRuleTableModel)myTable.getModel()).removeRow(row);
			} else if (action.compareToIgnoreCase("InsertBelow") == 0 || action.compareToIgnoreCase("InsertAbove") == 0)
			{
			  // insert a row above or below the selected one
			  int insertedRow = (action.compareToIgnoreCase("InsertBelow") == 0) ? row+1 : row;
			  
			  ((TLAMacroRuleTableModel)myTable.getModel()).insertRow(new String(""), insertedRow);
			  // start editing the element cell
			  myTable.setEditingRow(insertedRow);
			  myTable.setEditingColumn(TLAMacroRuleTable.ELEMENT_COLUMN);
			  myTable.changeSelection(insertedRow, TLAMacroRuleTable.ELEMENT_COLUMN, false, false);
			  myTable.requestFocusInWindow();
			} else if (action.compareToIgnoreCase("select") == 0)
			{
			}
	  	}
      });
    }
  }
}

/**
 * Turns display text back into brace form by counting the space-separated words. Two words use the
 * second as an exact count, three words use the first and third, and four words use the second and
 * fourth. For example, "between 0 and 3" gives "{0,3}" and "1 or 2" gives "{1,2}". Any other word
 * count gives "{}".
 */
public static String Quantifier2WordgrepSyntax(String quantifier)
{
  String[] split;
  String wordgrep = new String("");
  
  split = quantifier.split(" ");
  
  wordgrep="{";
  
  switch (split.length)
  {
    case 2:
    wordgrep = wordgrep+split[1];
    break;
    
    case 3:
    wordgrep = wordgrep+split[0];
    wordgrep = wordgrep + ",";
    wordgrep = wordgrep + split[2];
    break;
    
    case 4:
    wordgrep = wordgrep + split[1];
    wordgrep = wordgrep + ",";
    wordgrep = wordgrep + split[3];
    break;
  }
    
  wordgrep = wordgrep + "}";
  
  return wordgrep;
}

/**
 * Removes the braces and splits the rest at commas. One part becomes the translated "exactly" text
 * followed by the number. Two parts are parsed as integers, which throws NumberFormatException on
 * anything that is not a number. Adjacent bounds such as {1,2} read as "1 or 2", and others such
 * as {0,3} as "between 0 and 3". Any other part count returns the text without braces.
 */
public static String WordgrepSyntax2Quantifier(String wordgrep)
{
  String[] split;
  String quantifier = new String("");
  
  quantifier = wordgrep.replace("{","");
  quantifier = quantifier.replace("}","");
  
  split = quantifier.split(",");
  
  switch (split.length)
  {
    case 1:
    quantifier = Translator.translate("TLAMacroRuleTable.QuantityExactly")+split[0];
    break;
    
    case 2:
    int min,max;
    
    min = Integer.parseInt(split[0]);
    max = Integer.parseInt(split[1]);
    
    if (min == max-1)
    {
      quantifier = split[0]+Translator.translate("TLAMacroRuleTable.QuantityOr")+split[1];
    } else
    {
      quantifier = Translator.translate("TLAMacroRuleTable.QuantityBetween") + split[0] + Translator.translate("TLAMacroRuleTable.QuantityAnd") + split[1];
    }
    break;
  }
  
  return quantifier;
}
}
