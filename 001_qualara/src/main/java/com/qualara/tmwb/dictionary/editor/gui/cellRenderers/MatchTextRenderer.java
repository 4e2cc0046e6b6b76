/*
 * Draws a table cell as the plain text of its value on top of the default renderer's colours and
 * font, and shows empty text when the value is null.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("")
public class MatchTextRenderer extends DefaultTableCellRenderer
{
	boolean bCellSelected = false;
	boolean bSetFilterIcon = false;
	boolean bSetTypeIcon = false;
	boolean isCheckBoxSelected = true;
	
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		String theText;

		if (value!=null)
			theText = value.toString();
		else
			theText = "";
		
		// This replaces whatever text the superclass call set.
		setText(theText);
		return this;
	}
}
