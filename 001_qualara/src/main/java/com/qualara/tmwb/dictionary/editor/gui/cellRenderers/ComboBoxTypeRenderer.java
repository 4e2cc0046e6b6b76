package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List renderer of the library and type combo boxes.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
public class ComboBoxTypeRenderer extends DefaultListCellRenderer
{

	JTreeBean treeList;

	public ComboBoxTypeRenderer()
	{
		super();
		setOpaque(true);
	}

	/**
	 * Shows the library name or the text of the item, highlighted when it is selected.
	 */
	@Override
	public Component getListCellRendererComponent(JList list,
	  Object value,
	  int index,
	  boolean isSelected,
	  boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		// A null item, for example an empty selection, shows as blank text.
		if (value != null)
		{
			// Libraries show their name; the type, library and dictionary combos of the term and
			// substitution tables hold type nodes and strings, which show as text.
			if (value instanceof ProjectLibrary)
				setText(((ProjectLibrary)value).getLibraryName());
			else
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

		return this;
	}
}
