package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

@Copyright("\r\n" + "\r\n" //$NON-NLS-1$
		+ "Licensed Materials - Property of IBM\r\n" + "\r\n" //$NON-NLS-2$
		+ "IBM SPSS Products: Text Analytics\r\n" + "\r\n" //$NON-NLS-2$
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n" //$NON-NLS-2$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" //$NON-NLS-2$
		+ "Schedule Contract with IBM Corp.\r\n" + "\r\n") //$NON-NLS-2$
public class TableUtilities {

	/**
	 * Adds to any existing selection rather than replacing it. Indices are taken as view rows.
	 */
	static public void restoreRowSelection(JTable table, int[] selection) {
		if (selection != null && table != null) {
			ListSelectionModel lsm = table.getSelectionModel();
			for (int i = 0; i < selection.length; i++) {
				lsm.addSelectionInterval(selection[i], selection[i]);
			}
		}
	}

	/**
	 * Returns the view row indices of the selection, for use with restoreRowSelection.
	 */
	public static int[] saveRowSelection(JTable table) {
		int[] selectedRows = null;
		selectedRows = table.getSelectedRows();
		return selectedRows;
	}

	/**
	 * Applies only as many widths as both the table and the array hold, so a saved array from a
	 * table with a different column count is tolerated.
	 */
	public static void restoreColSizes(JTable table, int[] colSizes) {
		if (colSizes != null && table != null) {
			for (int i = 0; i < table.getColumnCount() && i < colSizes.length; i++) {
				TableColumn tableColumn = table.getColumnModel().getColumn(i);
				tableColumn.setPreferredWidth(colSizes[i]);
			}
		}
	}

	/**
	 * Records the current actual widths, which restoreColSizes applies back as preferred widths.
	 */
	public static int[] saveColSizes(JTable table) {
		int[] result = null;
		if (table != null) {
			result = new int[table.getColumnCount()];
			for (int i = 0; i < table.getColumnCount(); i++) {
				TableColumn tableColumn = table.getColumnModel().getColumn(i);
				result[i] = tableColumn.getWidth();
			}
		}
		return result;
	}

	public static void scrollToSelectedIndex(JTable table) {
		if (table != null) {
			int rowIndex = table.getSelectedRow();
			int colIndex = table.getSelectedColumn();
			Rectangle rect = table.getCellRect(rowIndex, colIndex, false);
			if (rect != null) {
				table.scrollRectToVisible(rect);
			}
		}
	}

	public static int[] calculateMinColumnHeaderSizes(JTable table) {
		// 15 pixels of padding are added to each measured header width.
		return calculateMinColumnHeaderSizes(table, 15);
	}
	
	public static int[] calculateMinColumnHeaderSizes(JTable table, int padding) {

		// The array is sized before the null check, so a null table throws here rather than
		// returning an empty result.
		int[] minimumColSize = new int[table.getColumnCount()];
		if (table != null) {
			for (int i = 0; i < table.getColumnCount(); i++) {
				// The header's default renderer is used for every column, so widths come from that
				// renderer and not from any per-column header renderer.
				Component renderer = (Component) table.getTableHeader()
						.getDefaultRenderer();

				if (renderer instanceof DefaultTableCellRenderer) {
					Component component = (Component) ((DefaultTableCellRenderer) renderer)
							.getTableCellRendererComponent(table, table
									.getColumnName(i), false, false, 0, i);
					if (component instanceof JLabel) {
						// Icon and text are read from the renderer itself, which is the component
						// a DefaultTableCellRenderer configures and returns. The width is the icon
						// width plus the text width plus padding.
						Icon icon = ((JLabel) renderer).getIcon();
						if (icon != null) {
							minimumColSize[i] = icon.getIconWidth();
						}

						String text = ((JLabel) renderer).getText();
						if (text != null) {
							FontMetrics fontMetrics = renderer
									.getFontMetrics(renderer.getFont());
							if (fontMetrics != null) {						
								minimumColSize[i] += fontMetrics
										.stringWidth(text) + padding;
							}
						}
					}
				}

				// Fallback when nothing was measured above. The column name is measured in the
				// renderer's font, plus padding.
				if (minimumColSize[i] == 0) {
					FontMetrics fontMetrics = renderer.getFontMetrics(renderer
							.getFont());
					if (fontMetrics != null) {
						minimumColSize[i] = fontMetrics.stringWidth(table
								.getColumnName(i))
								+ padding;
					}
				}
			}

		}
		return minimumColSize;
	}

	public static boolean isAllSelected(JTable table) {
		return ((table.getSelectedRows().length == table.getRowCount()) && (table
				.getSelectedColumnCount() == table.getColumnCount()));
	}

	public static boolean areAnyCellsEditable(JTable table) {
		return checkEditableUniformity(table, false);
	}

	public static boolean areAllCellsEditable(JTable table) {
		return checkEditableUniformity(table, true);
	}
	
	/**
	 * With uniformTest true, answers whether every selected cell is editable, and with false,
	 * whether any is. The first cell whose editability equals !uniformTest decides the answer and
	 * ends both loops. An empty selection returns uniformTest unchanged, so "all" is true and
	 * "any" is false.
	 */
	protected static boolean checkEditableUniformity(JTable table, boolean uniformTest) {
		boolean result = uniformTest;
		boolean failed = false;

		int[] columns = table.getSelectedColumns();
		int[] rows = table.getSelectedRows();
		// test all of them
		if ((columns != null) && (rows != null)) {
			for (int i = 0; i < rows.length && !failed; i++) {
				for (int j = 0; j < columns.length; j++) {
					if (table.isCellEditable(rows[i], columns[j]) == !uniformTest) {
						result = !uniformTest;
						failed = true;
						break;
					}
				}
			}
		}

		return result;
	}

	public static boolean isSingleSelectionMode(JTable table) {
		return table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION;
	}

	protected int[] getArrayForAllRows(TableModel tableModel) {
		int[] result = new int[tableModel.getRowCount()];
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			result[i] = i;
		}
		return result;
	}

	protected int[] getArrayForAllColumns(TableModel tableModel) {
		int[] result = new int[tableModel.getColumnCount()];
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			result[i] = i;
		}
		return result;
	}
	
	/**
	 * Returns the column for a flat index as the index minus the start of its row, e.g. index 7
	 * with 3 columns gives 7 - 2*3 = 1. Returns -1 for a negative index.
	 */
	public	static int calculateColFromIndex(int index, int numColumns) {

		int result = -1;
		if (index >= 0) {
			result = index
					- (calculateRowFromIndex(index, numColumns) * numColumns);
		}
		return result;
	}
	
	/**
	 * Returns the zero-based row that holds a flat index when cells are laid out numColumns per
	 * row, e.g. index 7 with 3 columns gives row 2. Returns -1 for a negative index. The loop
	 * counts up one row at a time, so the cost grows with index divided by numColumns.
	 */
	public	static int calculateRowFromIndex(int index, int numColumns) {

		int result = -1;
		if (index >= 0) {
			int i = 1;
			while ((i * numColumns) < (index + 1)) {
				i++;
			}
			result = i - 1;
		}
		return result;
	}
	
	/**
	 * Inverse of the two methods above: row 2, column 1 with 3 columns gives 2*3 + 1 = 7. Returns
	 * -1 if any argument is negative. A large row times numColumns can overflow int.
	 */
	public static int calculateIndex(int row, int col, int numColumns) {

		int result = -1;
		if ((row >= 0) && (col >= 0) && (numColumns >= 0)) {
			result = (row * numColumns) + col;
		}
		return result;
	}
	
	/**
	 * On release of the space key, starts editing the anchor cell and moves focus to its editor.
	 * The event is consumed only when the cell was editable.
	 */
	public static void enableSpaceActivatesEditableControl(final JTable table) {
		table.addKeyListener(new KeyAdapter() {
			public void keyReleased(final KeyEvent keyEvent) {
				if (keyEvent.getKeyCode() == KeyEvent.VK_SPACE) {
					int row = table.getSelectionModel()
							.getAnchorSelectionIndex();
					int col = table.getColumnModel().getSelectionModel()
							.getAnchorSelectionIndex();
					if (table.isCellEditable(row, col)) {
						table.editCellAt(row, col, null);
						Component c = table.getEditorComponent();
						if (c != null) {
							c.requestFocus();
						}
						keyEvent.consume();
					}
				}
			}
		});
	}
	

	/**
	 * Any key press other than a modifier or an arrow key starts editing the anchor cell. Events
	 * already consumed by an earlier listener are ignored.
	 */
	public static void enableKeyActivatesEditableControl(final JTable table) {
		table.addKeyListener(new KeyAdapter() {
			public void keyPressed(final KeyEvent keyEvent) {
				if (!isModifierOrMovementKey(keyEvent)
						&& !keyEvent.isConsumed()) {
					int row = table.getSelectionModel()
							.getAnchorSelectionIndex();
					int col = table.getColumnModel().getSelectionModel()
							.getAnchorSelectionIndex();
					if (table.isCellEditable(row, col)) {
						table.editCellAt(row, col, null);
						Component c = table.getEditorComponent();
						if (c != null) {
							c.requestFocus();
						}
						keyEvent.consume();
					}
				}
			}
		});
	}
	
	private static boolean isModifierOrMovementKey(final KeyEvent keyEvent) {
		return keyEvent.isShiftDown() || keyEvent.isControlDown()
				|| keyEvent.isAltDown()
				|| keyEvent.getKeyCode() == KeyEvent.VK_UP
				|| keyEvent.getKeyCode() == KeyEvent.VK_DOWN
				|| keyEvent.getKeyCode() == KeyEvent.VK_LEFT
				|| keyEvent.getKeyCode() == KeyEvent.VK_RIGHT;
	}
	
	/**
	 * Each name is followed by the separator, including the last one.
	 */
	public static String getSelectedColumnNames(JTable table, String nameSeperator){
		StringBuffer names = new StringBuffer();
		int[] selectedColumns = getSelectedColumns(table);
		for (int i=0; i<selectedColumns.length; i++){
			names.append(table.getColumnName(selectedColumns[i]) + nameSeperator);
		}
		return names.toString();
	}

	public static String getColumnNames(JTable table, String nameSeperator) {
		StringBuffer names = new StringBuffer();

		for (int i = 0; i < table.getColumnCount(); i++) {
			names.append(table.getColumnName(i) + nameSeperator);
		}
		return names.toString();
	}

	/**
	 * Without cell selection, a row selection stands for whole rows, so every column index is
	 * returned in order. The recomputed selectedRows in the column-selection branch is never
	 * returned and has no effect.
	 */
	public static int[] getSelectedColumns(JTable table){
		int[] selectedColumns = table.getSelectedColumns();
		int[] selectedRows = table.getSelectedRows();
		if (selectedRows.length > 0 && selectedColumns.length > 0 && !table.getCellSelectionEnabled()){
			if (table.getRowSelectionAllowed()){
				selectedColumns = new int[table.getColumnCount()];
				for (int i=0; i<table.getColumnCount(); i++){
					selectedColumns[i] = i;
				}
			}else if (table.getColumnSelectionAllowed()){
				selectedRows = new int[table.getRowCount()];
				for (int i=0; i<table.getRowCount(); i++){
					selectedRows[i] = i;
				}
			}
		}
		return selectedColumns;
	}
	
	/**
	 * Scrolls to the given row at column 0, so horizontal scrolling moves to the first column.
	 */
	public static void scrollIndexToVisible(JTable table, int index){
		Rectangle rect = table.getCellRect(index, 0, false);
		table.scrollRectToVisible(rect);
	}
	
	/**
	 * Convert a point from table to viewport coordinates. 
	 * Also converts to screen and back first.
	 * 
	 * @param from
	 *            The point to convert.
	 * @param table
	 *            The table to convert from.
	 * @param view
	 *            The table view port to convert to.
	 */
	private static void convertPointToViewportCoordinates(Point from, JTable table, JViewport view) {
		// Passing through screen coordinates maps the point from the table into the viewport
		// whatever the component nesting between them. The point is changed in place.
		SwingUtilities.convertPointToScreen(from, table);
		SwingUtilities.convertPointFromScreen(from, view);		
	}
	
	public static JViewport getViewPortParent(JTable table) {
		JViewport view = null;
		Container container = table.getParent();
		if (container instanceof JViewport) {
			view = (JViewport) container;
		}
		return view;
	}
	
	public static boolean isCellVisible(JTable table, int rowIndex, int vColIndex) {
	    
	    boolean isVisible = false;
	    // A table that is not inside a viewport always reports its cells as not visible.
	    if (table.getParent() instanceof JViewport) {
	    	JViewport viewport = (JViewport) table.getParent();
	    	
	        // This rectangle is relative to the table where the
	        // northwest corner of cell (0,0) is always (0,0).
	    	Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);
	     
	        // The location of the viewport relative to the table
	        Point point = viewport.getViewPosition();

	        // Translate the cell location so that it is relative to the view,
	        // assuming the northwest corner of the view is (0,0)
	        rect.setLocation(rect.x-point.x, rect.y-point.y);
	        
	        // Check if any corner of the cell is visible
	        Rectangle visibleViewRect = new Rectangle(viewport.getExtentSize());
	        
	        // A cell counts as visible when at least one of its four corners lies inside the
	        // viewport extent. A cell larger than the view, with every corner outside it, is
	        // reported as not visible.
	        if (visibleViewRect.contains(rect.x, rect.y) ||
		        visibleViewRect.contains(rect.x + rect.width, rect.y) ||
		        visibleViewRect.contains(rect.x, rect.y + rect.height) ||
		        visibleViewRect.contains(rect.x + rect.width, rect.y + rect.height)){
	        	isVisible = true;
	        }
	    }else{
	    	isVisible = false;
	    }
	    return isVisible;
	}
	
	/**
	 * Work out a display location for context menus.
	 * 
	 * @param table
	 *            The table associated with the context menu.
	 * 
	 * @return Returns a point whose top-left corner describes the location at
	 *         which a context menu associated with the table should be
	 *         displayed.
	 */
	public static Point getPopupDisplayLocation(JTable table) {
		Point menuPoint = null;
		int[] columns = table.getSelectedColumns();
		int[] rows = table.getSelectedRows();

		// While a cell is being edited, the menu is placed by the editing cell rather than by the
		// selection.
		if (table.isEditing()) {
			menuPoint = getPopupDisplayLocation(table, table.getEditingRow(),
					table.getEditingColumn());
		} else {
			menuPoint = getPopupDisplayLocation(table, columns, rows);
		}
		return (menuPoint != null) ? menuPoint : getDefaultPopupLocation(table);
	}	
	
	/**
	 * Find a location at which to display a context menu.
	 * 
	 * @param table
	 *            The table associated with the context menu.
	 * @param columns
	 *            An array of columns that potentially lie beneath the context
	 *            menu, used to find a visible location for the context menu.
	 * @param rows
	 *            An array of rows that pontentially lie baneath the context
	 *            menu, used to find a visible location for the context menu.
	 * 
	 * @return A point whose top-left corner describes the location at which a
	 *         context menu associated with the table should be displayed.
	 */
	private static Point getPopupDisplayLocation(JTable table, int[] columns,
			int[] rows) {
		// Starts from the default location, but every inner step overwrites it. The break leaves
		// only the row loop, so the value of the last column's search is returned and may be null.
		// The caller in that case falls back to the default location.
		Point menuPoint = getDefaultPopupLocation(table);
		getViewPortParent(table);
		
		for (int i = 0; i < columns.length; i++) {
			for (int j = 0; j < rows.length; j++) {
				int row = rows[j];
				int col = columns[i];
				menuPoint = getPopupDisplayLocation(table, row, col);
				if (menuPoint != null) {
					break;
				}
			}
		}
		return menuPoint;
	}

	/**
	 * Find a location at which to display a context menu.
	 * 
	 * @param table
	 *            The table associated with the context menu
	 * @param row
	 *            The row adjacent to the location of the context menu
	 * @param col
	 *            the column adjacent to the location of the context menu
	 * @return A point whose top-left corner describes the location at which a
	 *         context menu associated with the table should be displayed.
	 */
	private static Point getPopupDisplayLocation(JTable table, int row, int col) {
		Point menuPoint = null;
		// Check if the cell is visible
		if (isCellVisible(table, row, col)) {

			JViewport view = getViewPortParent(table);

			// This rectangle is relative to the table where the
			// northwest corner of cell (0,0) is always (0,0).
			Rectangle selectionBounds = table.getCellRect(row, col, true);
			Point topLeftPoint = new Point(selectionBounds.x, selectionBounds.y);
			Point bottomLeftPoint = new Point(selectionBounds.x,
					(int) (selectionBounds.y + selectionBounds.getHeight()));
			Point topRightPoint = new Point(
					(int) (selectionBounds.x + selectionBounds.getWidth()),
					selectionBounds.y);
			Point bottomRightPoint = new Point(
					(int) (selectionBounds.x + selectionBounds.getWidth()),
					(int) (selectionBounds.y + selectionBounds.getHeight()));

			Point topLeftTestPoint = new Point(topLeftPoint);
			Point bottomLeftTestPoint = new Point(bottomLeftPoint);
			Point topRightTestPoint = new Point(topRightPoint);
			Point bottomRightTestPoint = new Point(bottomRightPoint);

			// The area the candidate points are tested against
			Rectangle tableBounds = (Rectangle) table.getBounds();

			// Inside a viewport, the test points are moved into viewport coordinates and checked
			// against the visible extent instead of the table bounds.
			if (view != null) {
				// Test against the visible extent of the view, with the
				// points translated into view coordinates
				tableBounds = new Rectangle((view.getExtentSize()));
				convertPointToViewportCoordinates(topLeftTestPoint, table, view);
				convertPointToViewportCoordinates(bottomLeftTestPoint, table,
						view);
				convertPointToViewportCoordinates(topRightTestPoint, table, view);
				convertPointToViewportCoordinates(bottomRightTestPoint, table, view);
			}

			// Corners are tried in the order bottom-right, bottom-left, top-right, top-left. The
			// chosen point is the untranslated one, in table coordinates.
			if (tableBounds.contains(bottomRightTestPoint)) {
				menuPoint = bottomRightPoint;
			} else if (tableBounds.contains(bottomLeftTestPoint)) {
				menuPoint = bottomLeftPoint;
			} else if (tableBounds.contains(topRightTestPoint)) {
				menuPoint = topRightPoint;
			} else if (tableBounds.contains(topLeftTestPoint)) {
				menuPoint = topLeftPoint;
			}
		}
		return menuPoint;		
	}
	
	/**
	 * The viewport's top-left corner expressed in table coordinates, so the menu opens at the
	 * visible top-left of a scrolled table. Without a viewport the result is (0, 0).
	 */
	private static Point getDefaultPopupLocation(JTable table) {
		JViewport view = getViewPortParent(table);
		Point menuPoint = new Point(0, 0);
		if (view != null) {
			SwingUtilities.convertPointToScreen(menuPoint, view);
			SwingUtilities.convertPointFromScreen(menuPoint, table);
		}
		return menuPoint;
	}
}
