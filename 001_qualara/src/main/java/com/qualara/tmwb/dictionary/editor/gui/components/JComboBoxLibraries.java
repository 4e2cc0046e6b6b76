/*
 * A non-editable combo box over a vector of ProjectLibrary items. Its renderer shows each library
 * name and uses the list's selection colours for the highlighted row.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Extended Class of JComboBox which shows the given libraries.
 *
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
public class JComboBoxLibraries extends JComboBox
{
	public JComboBoxLibraries(Vector libraries)
	{
		super(libraries);
		setRenderer(new ComboBoxTypeRenderer());
		setEditable(false);

	}

	/**
	 * The renderer that turns each ProjectLibrary item into a plain text row.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
	class ComboBoxTypeRenderer extends DefaultListCellRenderer
	{

		JTreeBean treeList;

		public ComboBoxTypeRenderer()
		{
			super();
			// Overridden on every render call, which sets opacity according to selection.
			setOpaque(true);
		}

		/**
		 * Shows the library name of the item, highlighted when it is selected.
		 */
		@Override
		public Component getListCellRendererComponent(JList list,
		  Object value,
		  int index,
		  boolean isSelected,
		  boolean cellHasFocus)
		{
			// Lets the default renderer set the font, border and colours before the text and
			// colours are replaced below.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value != null)
			{
				// Every non-null item must be a ProjectLibrary, or this cast throws.
				setText(((ProjectLibrary)value).getLibraryName());
			}
			else
			{
				// A null value, as when the combo box has no selection, shows an empty row instead
				// of "null".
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
				// Unselected rows are transparent, so the list's own background shows through
				// behind them.
				setOpaque(false);
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			return this;
		}
	}
}
