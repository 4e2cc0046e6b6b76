/*
 * Renders the text column of an exclude table by painting each cell itself rather than through the
 * label's own painting. getTableCellRendererComponent copies the cell's state into fields: its
 * text, selection, drag state, whether the row's exclude is a ProjExcludeType, and the row's
 * column-1 checkbox. paintComponent then reads those fields to draw the background, an optional
 * icon, coloured text, a highlight and a drag outline. Because one instance serves every cell,
 * each paint relies on the preceding getTableCellRendererComponent call for the same cell. Text
 * colours for types and terms come from the dictionary tree, detail table and project held by the
 * panel.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.geom.GeneralPath;
import java.text.AttributedString;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")

public class ExcludeTableColumnExcludeRenderer_1 extends DefaultTableCellRenderer {
	
	/**
	 * Text painted by paintComponent; set to an empty string when the cell value is null.
	 */
	private String theText = null;
	private JTableExcludeBean theTable;
	private boolean bCellSelected = false;
	private boolean isDragging = false;
	/**
	 * Mirrors the Boolean in model column 1; when false the text is painted in the inactive text
	 * colour whatever the selection.
	 */
	private boolean isCheckBoxSelected = true;
	/**
	 * These colours are read from UIManager once, when the renderer is created, and are not
	 * refreshed afterwards.
	 */
	private Color backGroundColor = UIManager.getColor("Table.background");
	private Color foreGroundColor = UIManager.getColor("Table.foreground");
	private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
	private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
	private Color inactiveText = UIManager.getColor("textInactiveText");
	private MainTextMiningPanel mainTextMiningPanel = null;
	/**
	 * Reset on every call so that a row which is not a type never keeps a type icon left over from
	 * an earlier cell.
	 */
	private boolean isType = false;

	/**
	 * A 2-pixel dashed stroke, 4 pixels on and 4 off, used only for the top edge of the drag
	 * outline.
	 */
	private BasicStroke basicStrokeDash = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, new float[] { 4.0f, 4.0f }, 0.0f);
	private BasicStroke basicStroke = new BasicStroke(2.0f);

	public ExcludeTableColumnExcludeRenderer_1(MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
	}

	/**
	 * The table must be a JTableExcludeBean and its model an ExcludeTableModel, or the casts below
	 * throw ClassCastException. The value must be a String when it is not null.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		isType = false;
		theTable = (JTableExcludeBean) table;
		bCellSelected = isSelected;
		// This early return leaves isDragging and isCheckBoxSelected holding the values from the
		// previous cell that was rendered.
		if (value == null) {
			theText = "";
			setValue("");
			return this;
		}

		// Only selected rows can show the drag outline, so an unselected row never paints as if it
		// were being dragged.
		if (isSelected) {
			isDragging = theTable.isDragging();
		} else {
			isDragging = false;
		}
		ExcludeTableModel tm = (ExcludeTableModel) table.getModel();
		ExcludeDataClass dataClass = tm.getRow(row);

		if (dataClass.getExclude() instanceof ProjExcludeType) {
			isType = true;
		}

		theText = (String) value;
		// Column 1 of the model holds the Boolean checkbox value for the same row.
		Boolean data = ((Boolean) tm.getValueAt(row, 1));
		if (data.booleanValue()) {
			isCheckBoxSelected = true;
		} else {
			isCheckBoxSelected = false;
		}

		setValue(theText);
		return this;
	}

	/**
	 * Paints the whole cell without calling super, so the text passed to setValue serves only as
	 * the component's value and is not drawn by the label.
	 */
	public void paintComponent(Graphics g) {

		Dimension dSize = getSize();
		Graphics2D g2 = (Graphics2D) g;
		
		
		// Add the desktop hints
		Toolkit tk = Toolkit.getDefaultToolkit();                                                               
		// getDesktopProperty returns null where the platform defines no font hints, and then the
		// default hints are kept.
		Map map = (Map)tk.getDesktopProperty("awt.font.desktophints");  
        if(map!=null){
		g2.addRenderingHints(map);
        }

		boolean bAttrib = false;
		// The text starts 3 pixels in from the left and moves 20 pixels further right whenever an
		// icon is drawn, for example to x = 23.
		int xTextPos = 3;
		int xIconPos = 0;

		FontMetrics fm = g.getFontMetrics();
		int ascent = fm.getMaxAscent();
		int descent = fm.getMaxDescent();

		// Puts the baseline near the vertical centre. For example, height 20, ascent 14 and
		// descent 4 give 10 - 2 + 7 = 17.
		int yTextPos = getSize().height / 2 - descent / 2 + ascent / 2;

		// While a row is dragged it keeps the normal background and is marked only by the outline
		// drawn at the end.
		if (bCellSelected && !isDragging) {
			g.setColor(selectionBackgroundColor);
		} else {
			g.setColor(backGroundColor);
		}
		g.fillRect(0, 0, dSize.width, dSize.height);

		if (!isCheckBoxSelected) {
			g.setColor(inactiveText); // textInactiveText
		} else {
			g.setColor(foreGroundColor);
		}

		// In a type row the text is inactive if unchecked, otherwise the selection colour if
		// selected and not dragging. Otherwise it takes the type colour of the tree node found by
		// the same text, or the normal foreground if there is no such node.
		if (isType) {
			g.drawImage(TheIcons.getTypeIcon(), xIconPos, 0, null);
			xTextPos += 20;

			if (!isCheckBoxSelected) {
				g.setColor(inactiveText); // textInactiveText
			} else if (bCellSelected && !isDragging) {
				g.setColor(selectedForegroundColor);
			} else {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) mainTextMiningPanel.getDictTree().typeHashTable.get(theText);
				if (node != null) {
					g.setColor(((NodeData) node.getUserObject()).getTypeColor());
				} else {
					g.setColor(foreGroundColor);
				}
			}
		} else if (mainTextMiningPanel.getDictDetailTable().isTarget(theText) || mainTextMiningPanel.getSubstitutionTable().isTarget(theText, true)) {
			if (mainTextMiningPanel.getSubstitutionTable().isTarget(theText, true)) {
				g.drawImage(TheIcons.getTargetIcon(), xIconPos, 0, null);
			} else {
				g.drawImage(TheIcons.getTermIcon(), xIconPos, 0, null);
			}
			xTextPos += 20;
			xIconPos += 20;

			if (!isCheckBoxSelected) {
				g.setColor(inactiveText); // textInactiveText
			} else if (bCellSelected && !isDragging) {
				g.setColor(selectedForegroundColor);
			} else {
				// A term whose type uses its parent colour is drawn in the project's default type
				// colour. The stored int colours are wrapped in Color.
				ProjType type = mainTextMiningPanel.getDictDetailTable().getNodeFromHashTable(theText);
				if (type != null) {
					if (type.isUseParentColor()) {
						g.setColor(new Color(mainTextMiningPanel.getProject().getDefaultTypeColor()));
					} else {
						g.setColor(new Color(type.getTypeColor()));
					}
				} else {
					g.setColor(foreGroundColor);
				}
			}
		} else {
			if (!isCheckBoxSelected) {
				g.setColor(inactiveText); // textInactiveText
			} else if (bCellSelected && !isDragging) {
				g.setColor(selectedForegroundColor);
			} else {
				g.setColor(foreGroundColor);
			}
		}

		String sHighlight = mainTextMiningPanel.getHighlightString();
		// The highlight applies only when the whole cell text equals the highlight string. It is
		// then drawn with the panel's highlight background and black foreground, and bAttrib
		// prevents a second plain drawing.
		if (mainTextMiningPanel.getBooleanHighlight() && sHighlight != null && sHighlight != "" && theText.equals(sHighlight)) {
			// highlight matching strings

			int iEndIndex = theText.length();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			AttributedString as = new AttributedString(theText);
			as.addAttribute(TextAttribute.BACKGROUND, mainTextMiningPanel.getHighlightBackGroundColor(), 0, iEndIndex);
			as.addAttribute(TextAttribute.FOREGROUND, Color.black, 0, iEndIndex);
			g2.drawString(as.getIterator(), xTextPos, yTextPos);
			bAttrib = true;

		}

		if (!bAttrib) {
			g2.drawString(theText, xTextPos, yTextPos);
		}

		// The outline is drawn last so that it sits on top of the text and background.
		if (isDragging) {
			drawDragOutline(g2, dSize);
		}

	}

	/**
	 * Draws a blue 2-pixel frame: the right, bottom and left edges as one solid path, and the top
	 * edge as a separate dashed path. Coordinates are inset by 1 pixel from the top and left.
	 */
	private void drawDragOutline(Graphics2D g2, Dimension dSize) {

		GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		GeneralPath path2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		g2.setColor(Color.BLUE);

		// top right bottom left
		path.moveTo(dSize.width, 1);
		path.lineTo(dSize.width, dSize.height - 1);
		path.lineTo(1, dSize.height - 1);
		path.lineTo(1, 1);
		path2.moveTo(1, 1);
		path2.lineTo(dSize.width, 1);

		g2.setStroke(basicStroke);
		g2.draw(path);

		g2.setStroke(basicStrokeDash);
		g2.draw(path2);

	}

}
