/*
 * Renders each list item as its toString text, or as empty text for null. The colours and
 * selection highlight come from the superclass call.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List renderer of the match combo boxes; the list sibling of MatchTextRenderer.
 */
@Copyright("")
public class MatchComboBoxRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		String theText;

		if (value!=null)
			theText = value.toString();
		else
			theText = "";
		
		setText(theText);
		return this;
	}
}
