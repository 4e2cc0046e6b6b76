/*
 * Renders a SuffixDataClass cell as a wrapped list of suffix names, each paired with the suffix
 * icon, drawn by a MultilineCellPainter. getTableCellRendererComponent copies the names into
 * fStrings and fIcons, has the painter lay them out for the column width, and resizes the row to
 * fit. paintComponent draws the stored layout using the panel's current delimiter.
 * getMultilineHeight exposes the last layout height, or 0 before any layout. As with other
 * renderers, painting uses the field state left by the latest configuring call.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the suffix list in a table cell.
 *
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
public class SuffixColumnRenderer extends DefaultTableCellRenderer implements MultilineRenderer
{
	private MainTextMiningPanel mainTextMiningPanel;

	MultilineCellPainter fPainter;
	/**
	 * Layout of the last configured cell; it is null until a configuring call has a Graphics to
	 * measure with.
	 */
	MultilineCellPainter.MultilineLayout fLayout;

	/**
	 * Makes an instance of SuffixColumnRenderer
	 */
	public SuffixColumnRenderer(SuffixTable table, MainTextMiningPanel mainTextMiningPanel)
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
		URL iconURL = TheIcons.getResource("images/suffix.gif");
		fIcon = new ImageIcon(iconURL);
		fPainter = new MultilineCellPainter(table.getFont(), mainTextMiningPanel);
	}

	/**
	 * @see MultilineRenderer#getMultilineHeight()
	 */
	@Override
	public int getMultilineHeight()
	{
		if (fLayout == null)
		{
			return 0;
		}
		return fLayout.getHeight();
	}

	/**
	 * Configures the renderer based on the passed in components.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table,
	  Object value,
	  boolean isSelected,
	  boolean hasFocus,
	  int row,
	  int column)
	{

		// Called first so that a null value still receives the standard selection colours.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value == null)
		{
			return this;
		}

		StringBuffer theText = new StringBuffer("");
		fTable = (SuffixTable)table;

		// Every element of the vector must be a ProjSuffix, because of the cast in the loop below.
		fSuffixes = ((SuffixDataClass)value).getSuffixes();

		fStrings = new String[fSuffixes.size()];
		fIcons = new ImageIcon[fSuffixes.size()];

		for (int i = 0; i < fIcons.length; i++)
		{
			fStrings[i] = ((ProjSuffix)fSuffixes.get(i)).getSuffixName();
			// Suffixes s1 and s2 produce the text "s1 and s2 and ".
			theText.append(fStrings[i] + " and ");
			fIcons[i] = fIcon;
		}

		fCellSelected = isSelected;
		// Unlike the synonym table, the check flag is read from column 0 and must be a non-null
		// Boolean.
		fCheckBoxSelected = ((Boolean)table.getModel().getValueAt(row, 0)).booleanValue();

		// A null Graphics leaves the previous layout in place.
		if (table.getGraphics() != null)
		{
			String delimiter = mainTextMiningPanel.getDelimiter();
			fLayout = fPainter.computeLayout(fIcons, fStrings, delimiter, fTable.getColumnModel()
			  .getColumn(column).getWidth(), table.getGraphics());
		}

		if (fLayout != null && fLayout.getHeight() > 0)
		{
			int height = fLayout.getHeight();
			setPreferredSize(new Dimension(getSize().width, height));
			// Skipping setRowHeight when the height is unchanged prevents a table relayout on each
			// render.
			if (height != table.getRowHeight(row))
			{
				table.setRowHeight(row, height);
			}
		}

		this.setText(theText.toString());
		return this;
	}

	@Override
	public void paintComponent(Graphics g)
	{
		fPainter.setFont(g.getFont());
		if (fLayout != null)
		{
			String delimiter = mainTextMiningPanel.getDelimiter();
			// isDragging is never assigned in this class, so it is passed as false.
			fPainter.paint(fLayout, fIcons, fStrings, delimiter, g, getSize(), fCellSelected,
			  fCheckBoxSelected, isDragging, new Color[fStrings.length]);
		}

	}

	private boolean isDragging = false;

	SuffixTable fTable;
	String[] fStrings;
	ImageIcon[] fIcons;

	private ImageIcon fIcon;
	private Vector fSuffixes;

	private boolean fCheckBoxSelected;
	private boolean fCellSelected;

}
