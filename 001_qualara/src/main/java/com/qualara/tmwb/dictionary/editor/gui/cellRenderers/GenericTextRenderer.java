/*
 * Draws table text cells itself, greying out rows whose checkbox column is unticked and
 * highlighting text that matches the panel's highlight string. getTableCellRendererComponent
 * caches the text, the table font, the selection and an enabled flag, and paintComponent paints
 * only from those cached fields. The flag is read from column 0 for a SuffixTable and from column
 * 1 for other tables, except a JTableBean, which is always treated as enabled. The highlight
 * string, its on/off switch and its background colour all come from the shared panel.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")

public class GenericTextRenderer extends DefaultTableCellRenderer {
	/**
	 * Cached so that the highlighted AttributedString is drawn in the table's font rather than a
	 * default font.
	 */
	private Font font;
	
	private String theText = null;
	
	boolean bCellSelected = false;
	
	boolean bSetFilterIcon = false;
	
	boolean bSetTypeIcon = false;
	
	boolean isCheckBoxSelected = true;
	
	private Color backGroundColor = UIManager.getColor("Table.background");
	
	private Color foreGroundColor = UIManager.getColor("Table.foreground");
	
	private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
	
	private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
	
	private Color inactiveText = UIManager.getColor("textInactiveText");
	
	private MainTextMiningPanel mainTextMiningPanel;

	public GenericTextRenderer(MainTextMiningPanel m) {
		super();
		this.mainTextMiningPanel = m;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The font is refreshed on every call because one instance may serve tables with different
		// fonts.
		this.font = table.getFont();
		if (value != null) {
			theText = value.toString();
		} else {
			theText = "";
		}
		bCellSelected = isSelected;
		// Column index of the checkbox value. It is read through table.getValueAt, so it is a view
		// column.
		int iColumn = 1;
		if (table instanceof SuffixTable) {
			iColumn = 0;
		}

		if (table instanceof JTableBean) {
			isCheckBoxSelected = true;
		} else {
			Object data = table.getValueAt(row, iColumn);
			// Any value whose string form is not exactly "true" marks the row as inactive.
			if (((Object) data).toString().equals("true")) {
				isCheckBoxSelected = true;
			} else {
				isCheckBoxSelected = false;
			}
		}
		setText(theText);
		return this;
	}

	/**
	 * Drops the panel reference. paintComponent dereferences the panel, so the renderer must not
	 * be painted after this call.
	 */
	public void dispoae() {
		mainTextMiningPanel = null;
	}

	/**
	 * Fills the whole cell and draws the text without calling super.
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		
		// Add the desktop hints
		Toolkit tk = Toolkit.getDefaultToolkit();                                                               
		Map map = (Map)tk.getDesktopProperty("awt.font.desktophints");  
        if(map!=null){
	    	g2.addRenderingHints(map);
        }
		
		Dimension dSize = getSize();
		int xTextPos = 3;
		
		FontMetrics fm = g.getFontMetrics();
		int ascent = fm.getMaxAscent();
		int descent = fm.getMaxDescent();
		// Centres the baseline. For example, height 18, ascent 12 and descent 4 give 9 - 2 + 6 =
		// 13.
		int yTextPos = getSize().height / 2 - descent / 2 + ascent / 2;
		
		if (bCellSelected) {
			g.setColor(selectionBackgroundColor);
		} else {
			g.setColor(backGroundColor);
		}
		g.fillRect(0, 0, dSize.width, dSize.height);

		// The inactive colour takes priority over the selection colour, so an unticked row stays
		// grey even when selected.
		if (!isCheckBoxSelected) {
			g.setColor(inactiveText); // textInactiveText
		} else if (bCellSelected) {
			g.setColor(selectedForegroundColor);
		} else {
			g.setColor(foreGroundColor);
		}
		
		String sHighlight = mainTextMiningPanel.getHighlightString();
		// The highlight applies only when the whole text equals the highlight string. The method
		// returns early after the attributed draw so that the plain draw below is skipped.
		if (mainTextMiningPanel.getBooleanHighlight() && sHighlight != null && sHighlight != "" && theText.equals(sHighlight)) {
			// highlight matching strings
			
			int iEndIndex = theText.length();
			AttributedString as = new AttributedString(theText);
			// The font attribute has no range, so it covers the whole string.
			as.addAttribute(TextAttribute.FONT, font);
			as.addAttribute(TextAttribute.BACKGROUND, mainTextMiningPanel.getHighlightBackGroundColor(), 0, iEndIndex);
			as.addAttribute(TextAttribute.FOREGROUND, Color.black, 0, iEndIndex);
			g2.drawString(as.getIterator(), (float) xTextPos, (float) yTextPos);
			return;
		}

		if(theText.equals("Organization")){
			int i = 1;
		}
		g2.drawString(theText, xTextPos,yTextPos);
		
	}

}
