/*
 * Gives a component keyboard navigation over a grid of cells addressed by a single index,
 * fActiveIndex, where a step of one moves across a row and a step of columnCount moves down a
 * column. listenToComponent binds the arrow keys and Enter, through the component's InputMap and
 * ActionMap, to KeyAction subclasses. On each press a KeyAction asks the TableKeyboardReciever for
 * the current row and column counts, lets doAction move the index by the rules of the mode in
 * fKeybordCycle, and tells the receiver which cell became active. Enter passes the active cell to
 * setSelection. CYCLE_ROWCOL_NEXT wraps around the grid, CYCLE_ROWCOL_END stops at its edges.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.event;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.TableKeyboardReciever;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

@Copyright("\r\n" +
          "\r\n" +
          "Licensed Materials - Property of IBM\r\n" +
          "\r\n" +
          "IBM SPSS Products: Text Analytics\r\n" +
          "\r\n" +
          "(C) Copyright IBM Corp. 2003, 2011\r\n" +
          "\r\n" +
          "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
          "Schedule Contract with IBM Corp.\r\n" +
          "\r\n")
public class TableKeyboardManager
{
  // keyboard interface for moving the active cell of a table with the arrow keys

  public static final int CYCLE_ROWCOL_NEXT = 0;
  /**
   * In this mode a key that would leave the grid does nothing and reports no change, so the
   * receiver is not told of a new active cell.
   */
  public static final int CYCLE_ROWCOL_END = 1;

  protected TableKeyboardReciever fTableKeyboardReciever;
  protected int fNumColumns = -1;
  /**
   * Row-major index of the active cell; -1 means no cell is active.
   */
  protected int fActiveIndex = -1;
  /**
   * Chooses whether each action calls the wrapping cn helpers or the edge-stopping ce helpers;
   * starts in the wrapping mode.
   */
  protected int fKeybordCycle = CYCLE_ROWCOL_NEXT;

  /**
   * Used both as ActionMap keys and as the names of the actions.
   */
  private static final String PROCESS_UP = "PROCESS_UP";
  private static final String PROCESS_DOWN = "PROCESS_DOWN";
  private static final String PROCESS_RIGHT = "PROCESS_RIGHT";
  private static final String PROCESS_LEFT = "PROCESS_LEFT";
  private static final String PROCESS_ENTER = "PROCESS_ENTER";

  private UpAction upAction;
  private DownAction downAction;
  private RightAction rightAction;
  private LeftAction leftAction;
  private EnterAction enterAction;

  public TableKeyboardManager(JComponent component, TableKeyboardReciever receiver)
  {
    fTableKeyboardReciever = receiver;
    setComponent(component);
  }

  public int getActiveIndex()
  {
    return fActiveIndex;
  }

  /**
   * Stored as given and used by the next key press, so callers should pass -1 or an index below
   * rows times columns.
   */
  public void setActiveIndex(int active)
  {
    fActiveIndex = active;
  }

  /**
   * Each call builds new action objects and binds the five keys on the given component; the action
   * fields then refer to the newest set.
   */
  public void setComponent(JComponent component)
  {
    listenToComponent(component);
  }

  private void listenToComponent(JComponent c)
  {
    upAction = new UpAction();
    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
    registerKeyboardAction(c, PROCESS_UP, upAction, keyStroke);

    downAction = new DownAction();
    keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
    registerKeyboardAction(c, PROCESS_DOWN, downAction, keyStroke);

    rightAction = new RightAction();
    keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
    registerKeyboardAction(c, PROCESS_RIGHT, rightAction, keyStroke);

    leftAction = new LeftAction();
    keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
    registerKeyboardAction(c, PROCESS_LEFT, leftAction, keyStroke);

    enterAction = new EnterAction();
    keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    registerKeyboardAction(c, PROCESS_ENTER, enterAction, keyStroke);
  }

  private void cnProcessUp(int columnCount, int numCells)
  {
    if (fActiveIndex == 0) // if we are at top of table wrap around to bottom , last column
    {
      fActiveIndex = numCells - 1;
    }
    else if (fActiveIndex >= columnCount) // we are not in the top row
    {
      fActiveIndex -= columnCount;
    }
    else
    // we are in the top row, continue from the last row of the previous column
    {
      // With 3 columns and 12 cells, index 2 gives 12 - (3 - (2 - 1)) = 10, the bottom of column
      // 1, and index 1 gives 9, the bottom of column 0. Index 0 is handled above because this
      // formula would give 8, not the last cell 11.
      fActiveIndex = numCells - (columnCount - (fActiveIndex % columnCount - 1));
    }
  }

  private void cnProcessDown(int columnCount, int numCells)
  {
    if ((fActiveIndex == (numCells - 1))) // bottom right and down arrow will go to first
    {
      fActiveIndex = 0;
    }
    else if (fActiveIndex + columnCount >= numCells) // we are at the bottom row will go to first row of the next column
    {
      // With 3 columns and 12 cells, index 9 goes to 1 and index 10 to 2. Index 11 is caught
      // first, since this formula would send it to 3 rather than back to 0.
      fActiveIndex = fActiveIndex % columnCount + 1;
    }
    else
    // we are not in the bottom row
    {
      fActiveIndex += columnCount;
    }
  }

  /**
   * Also moves from -1 to 0, so Right with no active cell activates the first cell.
   */
  private void cnProcessRight(int numCells)
  {
    fActiveIndex++;
    // do some auto cycling  never lose focus
    if (fActiveIndex >= numCells)
    {
      fActiveIndex = 0;
    }
  }

  /**
   * Always reports a change. From -1 the index becomes -2, which actionPerformed resets to -1.
   */
  private boolean cnProcessLeft(int numCells)
  {
    boolean update = true;

    if (fActiveIndex == 0)
    // left from the first cell wraps to the last index
    {
      fActiveIndex = numCells - 1;
    }
    else
    {
      fActiveIndex--;
    }
    return update;
  }

  /**
   * Converts the index to a row and column with TableUtilities and passes them to the receiver as
   * the selection; ceProcessEnter does the same, and the modes differ only in what EnterAction
   * returns.
   */
  private void cnProcessEnter(int columnCount)
  {
    fTableKeyboardReciever.setSelection(TableUtilities.calculateRowFromIndex(fActiveIndex, columnCount),
                                        TableUtilities.calculateColFromIndex(fActiveIndex, columnCount));
  }

  private boolean ceProcessUp(int columnCount)
  {
    boolean update = false;
    // Only rows below the first can move up; in the top row the index stays and no change is
    // reported.
    if (fActiveIndex >= columnCount)
    {
      update = true;
      fActiveIndex -= columnCount;
    }
    return update;
  }

  private boolean ceProcessDown(int columnCount, int rowCount)
  {
    boolean update = false;
    int nNewIndex = fActiveIndex + columnCount;
    // Moves only if the cell one row down is still inside the grid. With 3 columns and 4 rows,
    // index 8 becomes 11 but index 9 stays.
    if (nNewIndex < columnCount * rowCount)
    {
      fActiveIndex = nNewIndex;
      update = true;
    }
    return update;
  }

  private boolean ceProcessRight(int columnCount)
  {
    boolean update = false;
    // Blocks the move from the last column: with 3 columns, index 2 gives (2 + 1) % 3 = 0 and
    // stays, while index 1 moves to 2.
    if (((fActiveIndex + 1) % columnCount) != 0)
    {
      fActiveIndex++;
      update = true;
    }
    return update;
  }

  private boolean ceProcessLeft(int columnCount)
  {
    boolean update = false;
    if (fActiveIndex != 0)
    {
      // A cell in the first column, where the index is a multiple of columnCount, does not move
      // left.
      if (fActiveIndex % (columnCount) != 0)
      {
        fActiveIndex--;
        update = true;
      }
    }
    return update;
  }

  private void ceProcessEnter(int columnCount)
  {
    fTableKeyboardReciever.setSelection(TableUtilities.calculateRowFromIndex(fActiveIndex, columnCount),
                                        TableUtilities.calculateColFromIndex(fActiveIndex, columnCount));
  }

  @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
  class KeyAction extends AbstractAction
  {
    int columnCount;
    int rowCount;
    int numCells;

    public KeyAction(String name)
    {
      super(name);
    }

    /**
     * The counts are read from the receiver on every press, so rows or columns changed since the
     * last key are taken into account.
     */
    public void actionPerformed(ActionEvent evt)
    {
      boolean update = false;
      columnCount = fTableKeyboardReciever.getColumnCount();
      int rowCount = fTableKeyboardReciever.getRowCount();
      int numCells = (rowCount * columnCount);

      update = doAction(columnCount, rowCount, numCells);
      // A move that leaves the grid before the first cell, e.g. Left with no active cell, keeps
      // no active cell.
      if (fActiveIndex < 0)
      {
        fActiveIndex = -1;
      }

      // The receiver is told of a new active cell only when doAction reports a change and a cell
      // is active.
      if (update && fActiveIndex != -1)
      {
        fTableKeyboardReciever.setCellActive(TableUtilities.calculateRowFromIndex(fActiveIndex, columnCount),
                                             TableUtilities.calculateColFromIndex(fActiveIndex, columnCount));
      }
    }

    /**
     * Default for subclasses: no move and no change reported.
     */
    protected boolean doAction(int columnCount, int rowCount, int numCells)
    {
      boolean update = false;
      return update;
    }
  }

  @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
  class UpAction extends KeyAction
  {
    public UpAction()
    {
      super(PROCESS_UP);
    }

    protected boolean doAction(int columnCount, int rowCount, int numCells)
    {
      boolean update = false;

      // The two mode checks are separate ifs. For any other mode value neither runs and false is
      // returned; in the wrapping mode Up always reports a change.
      if (fKeybordCycle == CYCLE_ROWCOL_NEXT)
      {
        cnProcessUp(columnCount, numCells);
        update = true;
      }
      if (fKeybordCycle == CYCLE_ROWCOL_END)
      {
        update = ceProcessUp(columnCount);
      }
      return update;
    }
  }

  @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
  class DownAction extends KeyAction
  {
    public DownAction()
    {
      super(PROCESS_DOWN);
    }

    protected boolean doAction(int columnCount, int rowCount, int numCells)
    {
      boolean update = false;
      if (fKeybordCycle == CYCLE_ROWCOL_NEXT)
      {
        cnProcessDown(columnCount, numCells);
        update = true;
      }
      if (fKeybordCycle == CYCLE_ROWCOL_END)
      {
        update = ceProcessDown(columnCount, rowCount);
      }
      return update;
    }
  }

  @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
  class RightAction extends KeyAction
  {
    public RightAction()
    {
      super(PROCESS_RIGHT);
    }

    protected boolean doAction(int columnCount, int rowCount, int numCells)
    {
      boolean update = false;

      if (fKeybordCycle == CYCLE_ROWCOL_NEXT)
      {
        cnProcessRight(numCells);
        update = true;
      }
      if (fKeybordCycle == CYCLE_ROWCOL_END)
      {
        update = ceProcessRight(columnCount);
      }
      return update;
    }
  }

  @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
  class LeftAction extends KeyAction
  {
    public LeftAction()
    {
      super(PROCESS_LEFT);
    }

    protected boolean doAction(int columnCount, int rowCount, int numCells)
    {
      boolean update = false;

      if (fKeybordCycle == CYCLE_ROWCOL_NEXT)
      {
        update = cnProcessLeft(numCells);
      }
      if (fKeybordCycle == CYCLE_ROWCOL_END)
      {
        update = ceProcessLeft(columnCount);
      }
      return update;
    }
  }

  @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
  class EnterAction extends KeyAction
  {
    public EnterAction()
    {
      super(PROCESS_ENTER);
    }

    protected boolean doAction(int columnCount, int rowCount, int numCells)
    {
      boolean update = false;

      // In the wrapping mode Enter reports a change, so actionPerformed also calls setCellActive
      // on the same cell after setSelection. In the edge-stopping mode it reports none.
      if (fKeybordCycle == CYCLE_ROWCOL_NEXT)
      {
        cnProcessEnter(columnCount);
        update = true;
      }
      if (fKeybordCycle == CYCLE_ROWCOL_END)
      {
        ceProcessEnter(columnCount);
      }
      return update;
    }
  }

  /**
   * Binds the keystroke in the InputMap that getInputMap returns with no argument, the one used
   * while the component has focus, so the key acts only then. Putting the same keystroke or lookup
   * key again replaces the earlier entry.
   */
  public static void registerKeyboardAction(JComponent component, String lookupKey, Action action, KeyStroke keyStroke)
  {
    component.getActionMap().put(lookupKey, action);
    action.putValue(Action.NAME, lookupKey);
    component.getInputMap().put(keyStroke, lookupKey);
  }
}
