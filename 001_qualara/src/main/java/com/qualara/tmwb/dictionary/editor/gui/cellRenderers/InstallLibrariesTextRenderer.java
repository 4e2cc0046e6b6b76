/*
 * Draws a table cell as text whose colours follow the row's flags in columns 1 and 2. A row turns
 * light gray when column 1 reads "false", or when both columns read "true". Otherwise it uses the
 * look-and-feel table colours, chosen by whether the cell is selected.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("")
public class InstallLibrariesTextRenderer extends DefaultTableCellRenderer
{
	private Font font;

	private String theText=null;
		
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
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column)
	{
		// The superclass call sets text, font and default colours first, so the choices below
		// override them.
		super.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);
		
		// Gray rows change only the background and keep the superclass foreground. For example,
		// column 1 "true", column 2 "false" and unselected gives the table background.
		if (table.getValueAt(row,1).toString().equals("false"))
		{
			setBackground(Color.LIGHT_GRAY);
		}
		else if (table.getValueAt(row,1).toString().equals("true")&&table.getValueAt(row,2).toString().equals("true"))
		{
			setBackground(Color.LIGHT_GRAY);
		}
		else if (isSelected)
		{
			setBackground(selectionBackgroundColor);
			setForeground(selectedForegroundColor);
			
		}
		else
		{
			setBackground(backGroundColor);
			setForeground(foreGroundColor);
		}

		setText (value.toString());
		
		return this;
	}	
}
