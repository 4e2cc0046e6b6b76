package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List renderer of the library and type combo boxes.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
public class ComboBoxTypeRenderer extends DefaultListCellRenderer
{

	public ComboBoxTypeRenderer()
	{
		super();
		// Starts opaque; each render call then sets opacity by selection state.
		setOpaque(true);
	}

	/**
	 * Shows the text of the item, highlighted when it is selected.
	 */
	@Override
	public Component getListCellRendererComponent(JList list,
	  Object value,
	  int index,
	  boolean isSelected,
	  boolean cellHasFocus)
	{
		// The superclass sets colours, border and text first; the lines below replace text and
		// colours.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		// A null item, for example an empty selection, shows as blank text.
		if (value != null)
		{
			// The combos hold type nodes and strings, which show as text.
			setText(value.toString());
		}
		else
		{
			setText("");
		}

		if (isSelected)
		{
			setOpaque(true);
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else
		{
			// Unselected items are transparent, so the list background shows through.
			setOpaque(false);
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		// The same component is returned for every cell, so text, colours and opacity are set
		// again on each call.
		return this;
	}
}
