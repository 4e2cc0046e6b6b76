package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for the table cells.
 *
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
public class TemplateDialogTableCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Mode 2 shows the icon for true Boolean values; modes 1 and 2 center their content.
	 */
	private int tableCellMode;
	private ImageIcon tlaImage = null;
	private String TLAPresent = Translator.translate("tlaPresentInTemplate");
	private String TLANotPresent = Translator.translate("tlaNotPresentInTemplate");

	/*
	 * Constructor without an image
	 */
	public TemplateDialogTableCellRenderer(int tableCellMode)
	{
		this.tableCellMode = tableCellMode;
	}

	/*
	 * Constructor with the image shown for cells whose value is true
	 */
	public TemplateDialogTableCellRenderer(int tableCellMode, ImageIcon tlaImage)
	{
		this.tableCellMode = tableCellMode;
		this.tlaImage = tlaImage;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
	  Object value,
	  boolean isSelected,
	  boolean hasFocus,
	  int row,
	  int column)
	{
		// mode 2 shows the image for boolean values
		if (tableCellMode == 2)
		{
			if (value instanceof Boolean && ((Boolean)value).booleanValue())
			{
				// if tlaImage is null, image won't appear even if there is a corresponding icon
				setIcon(tlaImage);
				// Alignment is set only when true; the later block still centers every mode 2
				// cell.
				setHorizontalAlignment(SwingConstants.CENTER);
				getAccessibleContext().setAccessibleName(TLAPresent);
			}
			else
			{
				// Cleared explicitly because the renderer instance is reused for every cell.
				setIcon(null);
				getAccessibleContext().setAccessibleName(TLANotPresent);
			}
		}

		/*
		 * If value is a String or an Integer, just the text is rendered.
		 */
		if (value instanceof String)
		{
			// Other value types keep whatever text the previous cell set, since super is never
			// called.
			setText(value.toString());
		}
		else if (value instanceof Integer)
		{
			setText(value.toString());
		}
		if ((tableCellMode == 2)
		  || tableCellMode == 1)
		{
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		/*
		 * Check if language of template is licensed
		 */
		String templateLanguage = (String)table.getValueAt(row, 6);
		Color backGround = (isSelected) ? table.getSelectionBackground() : table.getBackground();

		if ((templateLanguage != null) && !OpenProjectDialog.isLanguageLicensed(templateLanguage))
		{
			// Cells of templates whose language is not licensed are drawn darker, including
			// selected ones.
			backGround = backGround.darker();
		}

		setBackground(backGround);
		// Without opacity the background set here would not be painted.
		setOpaque(true);

		return this;
	}
}
