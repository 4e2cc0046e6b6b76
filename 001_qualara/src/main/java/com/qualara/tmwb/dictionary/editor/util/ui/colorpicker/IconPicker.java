/*
 * Lays icons out in a grid of numColums columns and tracks two cells by flat index: a hover cell
 * and a selected cell. Mouse press and drag move the hover cell, and a release over a cell selects
 * it. Selecting stores that icon in a DefaultIconSelectionModel, whose change listeners callers
 * register here. Keyboard handling is delegated to a TableKeyboardManager built on this component,
 * which exposes the grid by row and column. Every cell takes its size from the first icon, so a
 * non-empty list must be set through initValues before painting or hit testing.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.tmwb.dictionary.editor.util.ui.DrawUtilities;
import com.qualara.tmwb.dictionary.editor.util.ui.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.ui.event.TableKeyboardManager;
import com.qualara.tmwb.dictionary.editor.util.ui.model.DefaultIconSelectionModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeListener;

public class IconPicker extends JComponent implements MouseMotionListener, TableKeyboardReciever, MenuElement,
		Accessible {
	/**
	 * Empty and shared, because the picker has no child menu elements to report.
	 */
	private static final MenuElement[] subElements = new MenuElement[0];

	protected DefaultIconSelectionModel model = new DefaultIconSelectionModel();

	private final TableKeyboardManager tableKeyboardManager;

	public static final int NO_STATE = -1;

	/**
	 * RAISED and LOWERED match the bevel type values that BorderFactory.createBevelBorder takes.
	 */
	public static final int RAISED = 0;

	public static final int LOWERED = 1;

	/**
	 * These border objects are shared by every cell, and getBorderForIndex picks one per cell on
	 * each paint.
	 */
	protected Border borderNoSate = BorderFactory.createEmptyBorder();

	protected Border borderRaised = BorderFactory.createBevelBorder(RAISED);

	protected Border borderLowered = BorderFactory.createBevelBorder(LOWERED);

	protected Border border = borderNoSate;

	protected Icon[] iconList;

	protected int numColums;

	/**
	 * Fraction of the icon size used as inner padding on each side. For a 20-pixel-wide icon it
	 * gives (int)(20 * 0.15 + 0.5) = 3 pixels.
	 */
	protected double margin = 0.15;

	/**
	 * NO_STATE (-1) means no cell is selected or hovered.
	 */
	protected int selectedIndex = NO_STATE;

	protected int mouseOverIndex = NO_STATE;

	/**
	 * True from mouse press or drag until release, and makes the hovered cell paint with a lowered
	 * bevel.
	 */
	protected boolean dragging = false;

	/**
	 * initValues returns early on a null list, so iconList stays unset until setIconList is
	 * called.
	 */
	public IconPicker() {
		this(null, NO_STATE);
	}

	public IconPicker(Icon[] iconList, int numColums) {
		super();
		// Sets the inherited accessibleContext field, so the context that getAccessibleContext
		// returns is this component's own.
		accessibleContext = new MyAccessibleContext();

		addMouseMotionListener(this);

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				setMouseOverCell(e.getPoint());
				dragging = true;
				e.consume();
			}

			// getCellIndexForPoint returns NO_STATE outside the grid, so a release off the cells
			// leaves the selection unchanged.
			public void mouseReleased(MouseEvent e) {
				int index = getCellIndexForPoint(e.getPoint());
				if (index >= 0) {
					setSelectedCell(e.getPoint());
				}
				dragging = false;
				e.consume();
			}

			public void mouseExited(MouseEvent e) {
				removeMouseStateUI();
				e.consume();
			}
		});

		// This must be created before initValues runs, because initValues calls setActiveIndex on
		// it.
		tableKeyboardManager = new TableKeyboardManager(this, this);

		addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent e) {
				super.focusGained(e);
				focusGainedInit();
			}

			public void focusLost(FocusEvent e) {
				super.focusLost(e);
				focusLostInit();
			}
		});

		initValues(iconList, numColums);
	}

	public void focusLostInit() {
		removeMouseStateUI();
	}

	/**
	 * The keyboard's active cell follows the current selection, and the hover cell moves there
	 * too, or to cell 0 when nothing is selected.
	 */
	public void focusGainedInit() {
		tableKeyboardManager.setActiveIndex(selectedIndex);
		setMouseOverIndex((selectedIndex != NO_STATE) ? selectedIndex : 0);
	}

	private void removeMouseStateUI() {
		mouseOverIndex = NO_STATE;
		repaint();
	}

	public Icon[] getIconList() {
		return iconList;
	}

	public void setIconList(Icon[] iconList, int numColums) {
		initValues(iconList, numColums);
	}

	/**
	 * On a null list or a non-positive column count this does nothing and keeps the earlier
	 * values. Cells overlap by one pixel, so with 26×26 cells, 18 icons and 9 columns the
	 * preferred size is 25×9 = 225 by 25×2 = 50.
	 */
	protected void initValues(Icon[] iconList, int numColums) {
		if (iconList == null || numColums <= 0) {
			return;
		}

		this.iconList = iconList;
		this.numColums = numColums;

		Rectangle r = getCellRectForIndex(0);
		int width = (r.width - 1) * numColums;
		int height = (r.height - 1) * (iconList.length / numColums);

		setPreferredSize(new Dimension(width, height));
		tableKeyboardManager.setActiveIndex(0);
	}

	/**
	 * The base text is empty. Subclasses return the text to be spoken when the hover moves onto a
	 * cell.
	 */
	protected String getAccessibleTextForIndex(int index) {
		return "";
	}

	public AccessibleContext getAccessibleContext() {
		AccessibleContext context = super.getAccessibleContext();

		context.getAccessibleName();

		return context;
	}

	private void setMouseOverCell(Point newPoint) {
		setMouseOverIndex(getCellIndexForPoint(newPoint));
	}

	/**
	 * Both the old and the new cell areas are repainted. Speech is forced only when the index
	 * actually changes, so repeated moves inside one cell stay silent.
	 */
	private void setMouseOverIndex(int newIndex) {
		repaintCellRect(mouseOverIndex);
		int oldIndex = mouseOverIndex;
		mouseOverIndex = newIndex;

		repaintCellRect(mouseOverIndex);

		if (oldIndex != newIndex) {
			// if the mouseover index changes we should speak its associated
			// text
			String text = getAccessibleTextForIndex(mouseOverIndex);

			forceReading(text, this);
		}
	}

	protected void setSelectedCell(Point newPoint) {
		setSelectedIndex(getCellIndexForPoint(newPoint));
	}

	protected void setSelectedIndex(int newIndex) {
		repaintCellRect(selectedIndex);
		selectedIndex = newIndex;
		repaintCellRect(selectedIndex);

		// A negative index clears the model's icon to null, and the model then notifies its
		// listeners.
		model.setSelectedIcon(newIndex >= 0 ? iconList[newIndex] : null);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public Icon getSelectedIcon() {
		// Reads the icon from iconList by index rather than from the model.
		return (selectedIndex != NO_STATE) ? iconList[selectedIndex] : null;
	}

	public void addChangeListener(ChangeListener l) {
		model.addChangeListener(l);
	}

	public void removeChangeListener(ChangeListener l) {
		model.removeChangeListener(l);
	}

	private void repaintCellRect(int index) {
		Rectangle rect = getCellRectForIndex(index);
		repaint(rect);
	}

	public void mouseMoved(MouseEvent e) {
		processMouseMove(e);
	}

	private void processMouseMove(MouseEvent e) {
		setMouseOverCell(e.getPoint());
	}

	/**
	 * Repaints the whole component, because dragging changes how the hover border is drawn.
	 */
	public void mouseDragged(MouseEvent e) {
		processMouseMove(e);
		dragging = true;
		repaint();
	}

	/**
	 * Cells are painted in index order, left to right, with a new row after every numColums cells.
	 * A selected cell gets a brighter background fill unless it is also hovered.
	 */
	public void paint(Graphics g) {
		int xPos = 0;
		int yPos = 0;
		Icon icon;
		Dimension cellDim = calculateCellDimension();
		Color bgColor;
		for (int i = 0; i < iconList.length; i++) {
			icon = iconList[i];
			if (i == selectedIndex) {
				bgColor = (i == mouseOverIndex) ? getBackground() : getBackground().brighter();

				DrawUtilities.fillRect(g, bgColor, new Rectangle(xPos, yPos, (int) cellDim.getWidth(), (int) cellDim
						.getHeight()));
			}

			Border border = getBorderForIndex(i);
			border.paintBorder(this, g, xPos, yPos, (int) cellDim.getWidth(), (int) cellDim.getHeight());
			icon.paintIcon(this, g, xPos + getBorderWidth() + calculateMarginWidth(), yPos + getBorderHeight()
					+ calculateMarginHeight());

			// IEEEremainder returns 0 exactly when i + 1 is a multiple of numColums. With 9
			// columns, i = 8 ends the first row.
			if (Math.IEEEremainder((i + 1), numColums) == 0) {
				yPos = yPos + getYPosIncrement(cellDim);
				xPos = 0;
			} else {
				xPos = xPos + getXPosIncrement();
			}
		}
	}

	/**
	 * Selection comes first and always looks lowered. A hovered cell looks lowered while dragging
	 * and raised otherwise, and every other cell gets the empty border.
	 */
	protected Border getBorderForIndex(int index) {
		Border border = borderNoSate;
		if (index == selectedIndex) {
			border = borderLowered;
		} else if (index == mouseOverIndex) {
			if (dragging) {
				border = borderLowered;
			} else {
				border = borderRaised;
			}
		}

		return border;
	}

	private int getXPosIncrement() {
		return getXPosIncrement(calculateCellDimension());
	}

	private int getXPosIncrement(Dimension cellDim) {
		// Steps by one less than the cell width, so neighbouring cells share a one-pixel edge.
		return (int) cellDim.getWidth() - 1;
	}

	private int getYPosIncrement() {
		return getYPosIncrement(calculateCellDimension());
	}

	private int getYPosIncrement(Dimension cellDim) {
		return (int) cellDim.getHeight() - 1;
	}

	protected Rectangle getCellRectForPoint(Point point) {
		return getCellRectForIndex(getCellIndexForPoint(point));
	}

	/**
	 * NO_STATE gives a zero-size rectangle at the origin, so repainting it covers no area.
	 */
	protected Rectangle getCellRectForIndex(int index) {
		Rectangle rect = new Rectangle(0, 0, 0, 0);

		if (index != NO_STATE) {
			int rowNum = index / numColums;
			int yPos = rowNum * getYPosIncrement();
			// IEEEremainder rounds the quotient to the nearest integer, so the result can be
			// negative. For index 5 with 9 columns, 5/9 rounds to 1, giving 5 − 9 = −4, and adding
			// 9 restores column 5.
			double xRem = Math.IEEEremainder(index, numColums);
			if (xRem < 0) {
				xRem += numColums;
			}
			int xPos = (int) (xRem * getXPosIncrement());

			Dimension cellDim = calculateCellDimension();
			rect = new Rectangle(xPos, yPos, cellDim.width, cellDim.height);
		}
		return rect;
	}

	/**
	 * Scans the cells in order and returns the first whose rectangle contains the point. On a
	 * shared one-pixel edge the lower index therefore wins, and the result is NO_STATE when no
	 * cell matches.
	 */
	protected int getCellIndexForPoint(Point point) {
		Rectangle rect = new Rectangle(0, 0, 0, 0);
		int xPos = 0;
		int yPos = 0;

		int i;
		int xPosIncrement = getXPosIncrement();
		int yPosIncrement = getYPosIncrement();

		for (i = 0; i < iconList.length; i++) {
			Dimension cellDim = calculateCellDimension();
			int rowNum = i / numColums;
			yPos = rowNum * yPosIncrement;
			double xRem = Math.IEEEremainder(i, numColums);
			if (xRem < 0) {
				xRem += numColums;
			}
			xPos = (int) (xRem * xPosIncrement);

			rect = new Rectangle(xPos, yPos, (int) cellDim.getWidth(), (int) cellDim.getHeight());
			if (rect.contains(point)) {
				break;
			}
		}

		return (i < iconList.length) ? i : NO_STATE;
	}

	/**
	 * A cell is the first icon's size plus a margin and a border inset on both sides. A 16×16 icon
	 * gets a margin of (int)(2.4 + 0.5) = 2, so the cell is 20 plus twice the inset.
	 */
	protected Dimension calculateCellDimension() {
		Icon icon = iconList[0];
		int iconWidth = icon.getIconWidth();
		int iconHeight = icon.getIconHeight();

		int cellWidth = iconWidth + calculateMarginWidth() * 2 + getBorderWidth() * 2;
		int cellHeight = iconHeight + calculateMarginHeight() * 2 + getBorderHeight() * 2;

		return new Dimension(cellWidth, cellHeight);
	}

	protected int calculateMarginWidth() {
		return (int) (iconList[0].getIconWidth() * margin + 0.5);
	}

	protected int calculateMarginHeight() {
		return (int) (iconList[0].getIconHeight() * margin + 0.5);
	}

	/**
	 * The border thickness comes from the raised bevel's right and top insets and is applied on
	 * both sides.
	 */
	protected int getBorderWidth() {
		Insets insets = borderRaised.getBorderInsets(null);
		return insets.right;
	}

	protected int getBorderHeight() {
		Insets insets = borderRaised.getBorderInsets(null);
		return insets.top;
	}

	public void setCellActive(int rowIndex, int colIndex) {
		// Row and column from TableKeyboardReciever callers become a flat index through
		// TableUtilities.
		setMouseOverIndex(TableUtilities.calculateIndex(rowIndex, colIndex, numColums));
	}

	public void setSelection(int rowIndex, int colIndex) {
		setSelectedIndex(TableUtilities.calculateIndex(rowIndex, colIndex, numColums));
	}

	public int getColumnCount() {
		return numColums;
	}

	public int getRowCount() {
		return iconList.length / numColums;
	}

	public int getSelectedRow() {
		return TableUtilities.calculateRowFromIndex(selectedIndex, numColums);
	}

	public int getSelectedCol() {
		return TableUtilities.calculateColFromIndex(selectedIndex, numColums);
	}

	public int getActiveRow() {
		return TableUtilities.calculateRowFromIndex(mouseOverIndex, numColums);
	}

	public int getActiveCol() {
		return TableUtilities.calculateColFromIndex(mouseOverIndex, numColums);
	}

	/**
	 * Menu-dispatched events go through the component's normal event processing, so the picker
	 * behaves the same when it is hosted in a popup menu.
	 */
	public void processMouseEvent(MouseEvent event, MenuElement[] path, MenuSelectionManager manager) {
		processMouseEvent(event);
	}

	public void processKeyEvent(KeyEvent event, MenuElement[] path, MenuSelectionManager manager) {
		processKeyEvent(event);
	}

	public void menuSelectionChanged(boolean isIncluded) {}

	public MenuElement[] getSubElements() {
		return subElements;
	}

	public Component getComponent() {
		return this;
	}

	class MyAccessibleContext extends AccessibleJComponent {}

	/**
	 * Force speech by setting the accessible name of the component and
	 * notifying its registered accessibility focus listeners that the
	 * component has focus.
	 */
	public void forceReading(String userText, Component component) {
		setAccessibleText(component, userText);
		forceSpeech(component);
	}

	/**
	 * A null value becomes an empty name.
	 */
	public void setAccessibleText(Component component, Object value) {
		AccessibleContext axc = component.getAccessibleContext();
		if (axc != null) {
			axc.setAccessibleName(value == null ? "" : value.toString());
		}
	}

	/**
	 * Sends a FOCUS_GAINED event only to listeners that notifyListener accepts. This component's
	 * own focus adapter lives in another package, so focusGainedInit is not run again.
	 */
	protected void forceSpeech(Component comp) {
		FocusListener[] fl = comp.getListeners(FocusListener.class);
		for (int i = 0; i < fl.length; i++) {
			if (notifyListener(fl[i])) {
				fl[i].focusGained(new FocusEvent(comp, FocusEvent.FOCUS_GAINED));
			}
		}
	}

	protected boolean notifyListener(Object listener) {
		boolean notify = false;
		// The package name must match one of the two names exactly, so other subpackages are not
		// notified.
		if (listener.getClass().getPackage().getName().equals("com.sun.java.accessibility")
				|| listener.getClass().getPackage().getName().equals("com.sun.java.accessibility.util")) {
			notify = true;
		}

		return notify;
	}
}
