package com.qualara.tmwb.dictionary.editor.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Collection of utilities to work with Swing tables and JTables.
 */
@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of Acme\r\n" +
        "\r\n" +
        "Acme Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright Acme Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Acme Corp.\r\n" +
        "\r\n")
public class TableUtilities {

    /**
     * Save the row selection in the table given the same model.
     *
     * @param table
     *            to extract the selected rows from
     * @return the selection rows
     */
    public static int[] saveRowSelection(JTable table) {
        return table.getSelectedRows();
    }

    /**
     * Restore the row selection
     *
     * @param table
     *            to set the selection on
     * @param rows
     *            row indexes to restore
     */
    public static void restoreRowSelection(JTable table, int[] rows) {
        if ((rows != null) && (table != null)) {
            ListSelectionModel model = table.getSelectionModel();

            for (int i = 0; i < rows.length; i++) {
                // The intervals are added to the current selection, so rows already selected stay
                // selected; indexes refer to the rows as they were when saved.
                model.addSelectionInterval(rows[i], rows[i]);
            }
        }
    }

    /**
     * Restore the col widths
     *
     * @param table
     *            to set the selection on
     * @param colSizes
     *            Column sizes to restore to <code>table</code>
     */
    public static void restoreColSizes(JTable table, int[] colSizes) {
        if ((colSizes != null) && (table != null)) {

            // Only as many columns as both the table and the array have are resized; extra entries
            // on either side are ignored.
            for (int i = 0; ((i < table.getColumnCount())) && (i < colSizes.length); i++) {
                table.getColumnModel().getColumn(i).setPreferredWidth(
                        colSizes[i]);
            }

        }
    }

    /**
     * Save the col widths on a table
     *
     * @param table
     *            Table to extract column widths from
     * @return Column sizes array
     */
    public static int[] saveColSizes(JTable table) {
        int[] colSizes = null;

        if (table != null) {
            colSizes = new int[table.getColumnCount()];
            for (int i = 0; i < table.getColumnCount(); i++) {
                // The current widths are saved, and restoreColSizes applies them as preferred
                // widths.
                colSizes[i] = table.getColumnModel().getColumn(i).getWidth();
            }
        }
        return colSizes;
    }

    /**
     * Scroll the supplied table so that the current selection, both row and
     * column, are visible.
     *
     * @param table
     *            to scroll
     */
    public static void scrollToSelectedIndex(JTable table) {
        if (table != null) {
            int row = table.getSelectedRow();
            int col = table.getSelectedColumn();

            // With no selection both indexes are -1, and getCellRect then returns an empty
            // rectangle instead of failing.
            Rectangle rect = table.getCellRect(row, col, false);
            if (rect != null) {
                table.scrollRectToVisible(rect);
            }
        }
    }

    /**
     * @return an array of the minimum colulmn sizes thas should be used
     *          for the supplied table.
     */
    public static int[] calculateMinColumnHeaderSizes(JTable table) {
        return calculateMinColumnHeaderSizes(table, 15);
    }

    /**
     * @param rightSpacer
     *            amount of space to allow at the right of the column header
     * @return an array of the minimum colulmn sizes thas should be used
     *          for the supplied table, including <code>rightSpacer</code>.
     */
    public static int[] calculateMinColumnHeaderSizes(JTable table, int rightSpacer) {
        // given the table, find the widths for the column
        // and return an array of the column widths

        int[] minimimColSize = new int[table.getColumnCount()];

        // The array is sized from table before this null check, so a null table throws before
        // reaching it.
        if (table != null) {
            for (int i = 0; i < table.getColumnCount(); i++) {
                Component columnHeaderRenderer = (Component)table
                        .getTableHeader().getDefaultRenderer();

                if (columnHeaderRenderer instanceof DefaultTableCellRenderer) {
                    // This renderer is a side effect of calling this method.
                    // We suppose that this has been prepared properly for
                    // our column header.
                    Component headerComp = ((DefaultTableCellRenderer)columnHeaderRenderer)
                            .getTableCellRendererComponent(table, table
                                    .getColumnName(i), false, false, 0, i);

                    if (headerComp instanceof JLabel) {
                        // The renderer itself is read here, not headerComp;
                        // DefaultTableCellRenderer returns itself as its component, which makes
                        // the two the same object.
                        JLabel label = (JLabel)columnHeaderRenderer;

                        Icon icn = label.getIcon();

                        if (icn != null) {
                            // The icon width is stored first and the text width plus the spacer is
                            // added to it.
                            minimimColSize[i] = icn.getIconWidth();
                        }

                        String str = label.getText();
                        if (str != null) {
                            FontMetrics fm = columnHeaderRenderer
                                    .getFontMetrics(columnHeaderRenderer.getFont());

                            if (fm != null) {
                                // The default right spacer is 15 pixels, so a 40-pixel title with
                                // no icon gives 55.
                                minimimColSize[i] += (fm.stringWidth(str) + rightSpacer);
                            }
                        }
                    }
                } // otherwise, some how the header renderer seems to be
                // something other than we know

                if (minimimColSize[i] == 0) {
                    // give it the benefit of the doubt and base it on the string
                    // and the current font
                    FontMetrics fm = columnHeaderRenderer
                            .getFontMetrics(columnHeaderRenderer.getFont());

                    if (fm != null) {
                        minimimColSize[i] = fm.stringWidth(
                                table.getColumnName(i)) + rightSpacer;
                    }
                }
            }
        }
        return minimimColSize;
    }

    /**
     * @return true if all rows and cols are selected otherwise false
     */
    public static boolean isAllSelected(JTable table) {
        // Every row and every column must be selected; an empty table counts as all selected.
        return table.getSelectedRows().length == table.getRowCount()
                && table.getSelectedColumnCount() == table.getColumnCount();
    }

    /**
     * Returns <code>true</code> if any cell from the subset of the currently
     * selected cells is editable. If the selection is empty, this method will
     * return <code>false</code>.
     *
     * @param table
     *            to check
     * @return whether the current selection is editable
     */
    public static boolean areAnyCellsEditable(JTable table) {
        return checkEditableUniformity(table, false);
    }

    /**
     * Returns <code>true</code> if all cells of currently selected cells are
     * editable. If the selection is empty, this method will return
     * <code>true</code>.
     *
     * @param table
     *            to check
     * @return whether the current selection is editable
     */
    public static boolean areAllCellsEditable(JTable table) {
        return checkEditableUniformity(table, true);
    }

    /**
     * If <code>state</code> is <code>true</code>, returns <code>true</code>
     * only if all cells in the selection are editable. If <code>
     * state</code> is <code>false</code>, returns <code>true</code> if at
     * least one cell in the selection is editable.
     *
     * @param state
     *            to test against
     */
    protected static boolean checkEditableUniformity(JTable table, boolean state) {
        boolean allSame = state;
        boolean ready = false;
        int colsel[] = table.getSelectedColumns();
        int rowsel[] = table.getSelectedRows();

        if (colsel == null || rowsel == null) {
            // This early return gives the empty-selection answer: true for the all-editable check
            // and false for the any-editable check.
            return state;
        }

        for (int i = 0; !ready && i < rowsel.length; i++) {
            for (int j = 0; j < colsel.length; j++) {
                // The search stops at the first cell whose editability differs from state, which
                // decides the answer either way.
                if (table.isCellEditable(rowsel[i], colsel[j]) == !state) {
                    allSame = !state;
                    ready = true;
                    break;
                }
            }
        }
        return allSame;
    }

    /**
     * @return <code>true</code> if <code>table</code> is a
     *          single selection mode.
     */
    public static boolean isSingleSelectionMode(JTable table) {
        return (table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION);
    }

    protected int[] getArrayForAllRows(TableModel model) {
        int[] rows = new int[model.getRowCount()];
        for (int i = 0; i < model.getRowCount(); i++) {
            rows[i] = i;
        }
        return rows;
    }

    protected int[] getArrayForAllColumns(TableModel model) {
        int[] cols = new int[model.getColumnCount()];
        for (int i = 0; i < model.getColumnCount(); i++) {
            cols[i] = i;
        }
        return cols;
    }

    public static int calculateColFromIndex(int index, int cols) {
        int row = 0;
        if (index >= 0) {
            row = calculateRowFromIndex(index, cols);
            // The column is the remainder of the index after whole rows; index 7 with 3 columns is
            // row 2, column 1.
            return index - (row * cols);
        }
        return -1;
    }

    public static int calculateRowFromIndex(int index, int cols) {
        int row = -1;
        if (index >= 0) {
            row = 1;
            // The loop counts up to the smallest row count that holds index+1 cells and then steps
            // back one, which is the same as index/cols for positive cols. Zero cols never ends.
            while ((row * cols) < (index + 1)) {
                row++;
            }
            row--;
        }
        return row;
    }

    public static int calculateIndex(int row, int col, int cols) {
        int index = -1;
        if (row >= 0 && col >= 0 && cols >= 0) {
            // Cells are numbered row by row; row 2, column 1 with 3 columns gives 7.
            index = (row * cols) + col;
        }
        return index;
    }

    /**
     * Enable a table such that when the space key is released the editor
     * control, if any, is displayed and given focus. This method support the
     * ability to use a space to toggle boolean values for example.
     *
     * Call this method with the table to affect.
     */
    public static void enableSpaceActivatesEditableControl(final JTable table) {
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    // The anchor of each selection model is taken as the cell to edit, so -1 is
                    // passed when nothing was anchored.
                    int row = table.getSelectionModel().getAnchorSelectionIndex();
                    int col = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();

                    if (table.isCellEditable(row, col)) {
                        // A null event starts editing without checking whether the editor accepts
                        // the key.
                        table.editCellAt(row, col, null);
                        Component editor = table.getEditorComponent();
                        if(editor != null) {
                            editor.requestFocus();
                        }
                        // The event is consumed only when an editor was started, so other
                        // listeners still see a space pressed over cells that cannot be edited.
                        e.consume();
                    }
                }
            }
        });
    }

    /**
     * Enable a table such that when a key other than a modifier or arrow key
     * is pressed the editor control, if any, is displayed and given focus.
     *
     * Call this method with the table to affect.
     */
    public static void enableKeyActivatesEditableControl(final JTable table) {
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Skipping events that are already consumed stops a key another listener has
                // handled from also opening an editor.
                if (!isModifierOrMovementKey(e) && !e.isConsumed()) {
                    int row = table.getSelectionModel().getAnchorSelectionIndex();
                    int col = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();

                    if (table.isCellEditable(row, col)) {
                        table.editCellAt(row, col, null);
                        Component editor = table.getEditorComponent();
                        if(editor != null) {
                            editor.requestFocus();
                        }
                        e.consume();
                    }
                }
            }
        });
    }

    private static boolean isModifierOrMovementKey(KeyEvent event) {
        return event.isShiftDown() || event.isControlDown() || event.isAltDown()
                || event.getKeyCode() == KeyEvent.VK_UP || event.getKeyCode() == KeyEvent.VK_DOWN
                || event.getKeyCode() == KeyEvent.VK_LEFT || event.getKeyCode() == KeyEvent.VK_RIGHT;
    }
    /**
     * Returns a string representation of all the column names that have been
     * selected and are visible for this table. Names are separated by the 
     * supplied name seperator.
     */
    public static String getSelectedColumnNames(JTable table,
            String nameSeperator) {
        StringBuffer sb = new StringBuffer();

        int[] selectedColumns = getSelectedColumns(table);
        for (int i = 0; i < selectedColumns.length; i++) {
            // The separator follows every name, including the last.
            sb.append(table.getColumnName(selectedColumns[i]) + nameSeperator);
        }

        return sb.toString();
    }

    /**
     * Returns a string of all the columns names, separated by the
     * supplied separator
     */
    public static String getColumnNames(JTable table, String nameSeperator) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < table.getColumnCount(); i++) {
            sb.append(table.getColumnName(i) + nameSeperator);
        }

        return sb.toString();
    }

    /**
     * @return The array of selected column indexes that are visible
     */
    public static int[] getSelectedColumns(JTable table) {
        int[] colsSelected = table.getSelectedColumns();
        int[] rowsSelected = table.getSelectedRows();
        // When whole rows are selected rather than single cells, every column counts as selected.
        if (rowsSelected.length > 0 && colsSelected.length > 0 && (!table.getCellSelectionEnabled())) {
            // full select mode
            if (table.getRowSelectionAllowed()) {
                // full select mode
                colsSelected = new int[table.getColumnCount()];
                for (int i = 0; i < table.getColumnCount(); i++) {
                    colsSelected[i] = i;
                }
            } else if (table.getColumnSelectionAllowed()) {
                // full select mode
                rowsSelected = new int[table.getRowCount()];
                for (int i = 0; i < table.getRowCount(); i++) {
                    rowsSelected[i] = i;
                }
            }
        }
        return colsSelected;
    }

    /**
     *  Scroll a specified row to visible in the table
     *
     *@param  table the table to perform the scroll operation on
     *@param  row   The index of the row to scroll to
     */
    public static void scrollIndexToVisible(JTable table, int row) {
        // Column 0 is used, so only the vertical position is scrolled into view.
        Rectangle scrollRect = table.getCellRect(row, 0, false);
        table.scrollRectToVisible(scrollRect);
    }

}
