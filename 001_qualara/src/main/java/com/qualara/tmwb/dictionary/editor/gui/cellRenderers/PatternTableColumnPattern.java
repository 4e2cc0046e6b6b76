/*
 * Renders a pattern cell as a row of tokens split on '~', giving each token the type icon or the
 * term icon and, when the cell is not selected, a color looked up from the dictionary tree or the
 * detail table. getTableCellRendererComponent records the selection, drag and checkbox state,
 * splits the text into parallel arrays, then computes a multiline layout for the column width and
 * resizes the row to the layout height. paint passes the stored layout, icons, strings and colors
 * to the shared MultilineCellPainter, so it depends on the fields set by the latest
 * getTableCellRendererComponent call. getMultilineHeight reports that layout's height, or 0 when
 * there is none.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright(
		"\r\n\r\n" +
		"Licensed Materials - Property of IBM\r\n\r\n" +
				"IBM SPSS Products: Text Analytics\r\n\r\n" +
				"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
				"Schedule Contract with IBM Corp.\r\n\r\n" 
		)
public class PatternTableColumnPattern extends JComponent implements TableCellRenderer, MultilineRenderer {
	private Color selectionBackgroundColor = new Color(10,36,106);
	private String theText = null;
	private boolean bCellSelected = false;
	private boolean bSetTypeIcon = false;
	private boolean isCheckBoxSelected = true;
    private boolean isDragging = false;
    Vector vRows;
    JTablePatternBean theTable;
    private MultilineCellPainter multilineCellPainter;
    /**
     * Layout of the most recently laid-out cell; it stays null until the table has a Graphics and
     * is replaced only when computeLayout runs again.
     */
    private MultilineCellPainter.MultilineLayout multilineLayout;

	/**
	 * Parallel arrays with one slot per token; icon and color slots stay null for tokens found in
	 * neither lookup.
	 */
	private String[] patternComponents;
	private ImageIcon[] patternComponentIcons;
	private Color[] patternComponentColors;
	private ImageIcon typeIcon;
	private ImageIcon termIcon;

	private MainTextMiningPanel mainTextMiningPanel;

	/**
	 * Constructor for PatternTableColumnPattern
	 */
	public PatternTableColumnPattern(JTablePatternBean table, MainTextMiningPanel mainTextMiningPanel) {
        theTable = table;

        // Both icons are built once here and shared by every token of every cell.
        typeIcon = new ImageIcon(TheIcons.getTypeIcon());
        termIcon = new ImageIcon(TheIcons.getTermIcon());

		Font tableFont = table.getFont();
		// The painter starts with the table font, and paint resets it on every call so later font
		// changes reach it.
		multilineCellPainter = new MultilineCellPainter(tableFont, mainTextMiningPanel);

        this.mainTextMiningPanel = mainTextMiningPanel;
	}

	/**
	 * Retrieves the component for the JTable in order to do rendering manually
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		bCellSelected = isSelected;
		// A null value returns before extraction and layout, so the token arrays and layout keep
		// the previous cell's contents.
		if (value == null) {
			theText = "";
			return this;
		} else {
			theText = value.toString();
		}

		// Drag state only matters for a selected cell; unselected cells never show the drag
		// appearance.
		if (isSelected) {
	        isDragging = ((JTablePatternBean)table).isDragging();
		} else {
	        isDragging = false;
		}

        // Comparing toString with "true" accepts either a Boolean or a String in column 1, e.g.
        // Boolean.TRUE gives "true".
        if (((String)table.getValueAt(row,1).toString()).equals("true")) {
            isCheckBoxSelected = true;
        } else {
            isCheckBoxSelected = false;
        }

		// Extraction must come first because setMultilineLayout reads the arrays it fills.
		extractPatternComponents();

		setMultilineLayout(row, column);
		return this;
	}

	/**
	 * Skipped while the table has no Graphics, leaving the earlier layout in place.
	 */
	private void setMultilineLayout(int row, int column)
	{
		if (theTable.getGraphics() != null) {
			multilineLayout = multilineCellPainter.computeLayout(patternComponentIcons, patternComponents, null, theTable.getColumnModel().getColumn(column).getWidth(), theTable.getGraphics());

			if (multilineLayout != null && multilineLayout.getHeight() > 0)	{
				int height = multilineLayout.getHeight();
				setPreferredSize(new Dimension(getSize().width, height));
				// Rows are resized only on a change, e.g. a 34-pixel layout in a 16-pixel row
				// calls setRowHeight(row, 34), and an equal height makes no call.
				if (height != theTable.getRowHeight(row)) {
					theTable.setRowHeight(row, height);
				}
			}
		}
	}

	private void extractPatternComponents() {
		// Empty tokens are dropped, so "a~~b" yields two components, "a" and "b".
		StringTokenizer st = new StringTokenizer(theText, "~");

		int patternComponentsCount = st.countTokens();

		patternComponents = new String[patternComponentsCount];
		patternComponentIcons = new ImageIcon[patternComponentsCount];
		patternComponentColors = new Color[patternComponentsCount];

		DefaultMutableTreeNode node;

		int i = 0;
		while(st.hasMoreTokens()) {
			String sNextToken = st.nextToken();
			int componentIndex = i++;
			patternComponents[componentIndex] = sNextToken;
			// The dictionary tree is checked before the detail table, so a token known to both
			// gets the type icon.
			if (mainTextMiningPanel.getDictTree().isTarget(sNextToken)) {
				patternComponentIcons[componentIndex] = typeIcon;
				node = (DefaultMutableTreeNode) (mainTextMiningPanel.getDictTree().typeHashTable.get(sNextToken));
				if (node != null) {
					// Selected cells leave their color slots null.
					if (!bCellSelected) {
						patternComponentColors[componentIndex] = ((NodeData) node.getUserObject()).getTypeColor();
					}
				}
			} else if (mainTextMiningPanel.getDictDetailTable().isTarget(sNextToken)) {
				patternComponentIcons[componentIndex] = termIcon;
				ProjType type = mainTextMiningPanel.getDictDetailTable().getNodeFromHashTable(sNextToken);
				if (!bCellSelected) {
					if (type != null) {
						patternComponentColors[componentIndex] = new Color(type.getTypeColor());
					}
				}
			}
		}
	}

    /**
     * Overrides paint to draw a modified appearance
     * @see java.awt.Component#paint(Graphics)
     */
    public void paint(Graphics g) {
		Font font = theTable.getFont();
    	multilineCellPainter.setFont(font);
		multilineCellPainter.paint(multilineLayout, patternComponentIcons, patternComponents, null, g, this.getSize(), bCellSelected, isCheckBoxSelected, isDragging, patternComponentColors);
    }

    /**
     * Returns 0 until a layout has been computed.
     */
    public int getMultilineHeight() {
    	if (multilineLayout != null) {
    		return multilineLayout.getHeight();
    	}
    	return 0;
    }
}
