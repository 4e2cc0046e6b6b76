/*
 * Renders a ProjSynonym cell as a wrapped list of its display synonyms, each paired with the
 * synonym icon, drawn by a MultilineCellPainter. getTableCellRendererComponent fills fStrings and
 * fIcons, has the painter compute a layout for the column width, and grows the row to the layout
 * height. paintComponent then draws that stored layout with the panel's current delimiter.
 * getMultilineHeight reports the height of the last layout, or 0 before any exists. Per-cell state
 * lives in fields, so each paint relies on the configuring call for the same cell having run just
 * before it.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *
 * Synonym Renderer.
 *
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
public class SubstitutionTableSynonymRenderer extends DefaultTableCellRenderer implements MultilineRenderer
{
	private MainTextMiningPanel mainTextMiningPanel;

	/**
	 * Shared by every cell this renderer draws; it is created with the table's font, and
	 * paintComponent replaces that font with the Graphics font.
	 */
	MultilineCellPainter fPainter;
	/**
	 * Layout of the most recently configured cell; it stays null until a configuring call runs
	 * while the table has a Graphics.
	 */
	MultilineCellPainter.MultilineLayout fLayout;

	/**
	 * Makes an instance of SubstitutionTableSynonymRenderer
	 */
	public SubstitutionTableSynonymRenderer(JTableSubstitutionBean table, MainTextMiningPanel mainTextMiningPanel)
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
		URL iconURL = TheIcons.getResource("images/synonym.gif");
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

		// Runs before the null check so that even an empty cell gets the default colours and
		// border.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value == null)
		{
			return this;
		}

		StringBuffer theText = new StringBuffer("");
		fTable = (JTableSubstitutionBean)table;
		// Only a selected cell can show the table's dragging state; every unselected cell paints
		// as not dragging.
		if (isSelected)
		{
			isDragging = fTable.isDragging();
		}
		else
		{
			isDragging = false;
		}

		fSynonym = (ProjSynonym)value;
		fStrings = new String[fSynonym.giveSynonymsForDisplay().length];
		fIcons = new ImageIcon[fSynonym.giveSynonymsForDisplay().length];

		for (int i = 0; i < fIcons.length; i++)
		{
			fStrings[i] = fSynonym.giveSynonymsForDisplay()[i];
			// Builds the accessible/plain text, for example synonyms a, b, c give "a and b and c
			// and ".
			theText.append(fStrings[i] + " and ");
			fIcons[i] = fIcon;
		}
		fCellSelected = isSelected;
		// Requires column 1 of the model to hold a non-null Boolean, or the cast or unboxing
		// throws.
		fCheckBoxSelected = ((Boolean)table.getModel().getValueAt(row, 1)).booleanValue();

		// Without a Graphics no text can be measured, so the layout from the previous call is
		// kept.
		if (table.getGraphics() != null)
		{
			String delimiter = mainTextMiningPanel.getDelimiter();

			fLayout = fPainter.computeLayout(fIcons,
			  fStrings,
			  delimiter,
			  fTable.getColumnModel().getColumn(column).getWidth(),
			  table.getGraphics());
		}

		if (fLayout != null && fLayout.getHeight() > 0)
		{
			int height = fLayout.getHeight();
			setPreferredSize(new Dimension(getSize().width, height));
			// Calling setRowHeight only when the height differs avoids resizing and repainting the
			// table on every render.
			if (height != table.getRowHeight(row))
			{
				table.setRowHeight(row, height);
			}
		}

		this.setValue(theText.toString());
		return this;
	}

	@Override
	public void paintComponent(Graphics g)
	{
		fPainter.setFont(g.getFont());
		if (fLayout != null)
		{
			String delimiter = mainTextMiningPanel.getDelimiter();
			// The Color array is new, so each of its entries is null.
			fPainter.paint(fLayout,
			  fIcons,
			  fStrings,
			  delimiter,
			  g,
			  getSize(),
			  fCellSelected,
			  fCheckBoxSelected,
			  isDragging,
			  new Color[fStrings.length]);

		}
	}

	private boolean isDragging = false;
	JTableSubstitutionBean fTable;
	String[] fStrings;
	ImageIcon[] fIcons;

	private ImageIcon fIcon;
	private ProjSynonym fSynonym;

	private boolean fCheckBoxSelected;
	private boolean fCellSelected;

}
