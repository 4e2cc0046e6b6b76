package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

import org.apache.logging.log4j.LogManager;

/**
 * Extension of JFormattedTextField with helpers to create mask formatters.
 *
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
public class FormattedTextField extends JFormattedTextField
{

	/**
	 * Repeats c count times as the mask, e.g. ('#', 3) gives "###". Returns null when the mask is
	 * invalid.
	 */
	public static MaskFormatter createFormatter(char c, int count)
	{

		MaskFormatter formatter = null;
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < count; i++)
		{
			b.append(c);
		}
		try
		{
			formatter = new MaskFormatter(b.toString());
			return formatter;
		}
		catch (ParseException exc)
		{
			LogManager.getLogger(FormattedTextField.class.getName()).debug("Formatter exception", exc);
			return null;
		}
	}

	/**
	 * Returns null when the mask is invalid, so callers must check.
	 */
	public static MaskFormatter createFormatter(String s)
	{

		MaskFormatter formatter = null;
		try
		{
			formatter = new MaskFormatter(s);
			return formatter;
		}
		catch (ParseException exc)
		{
			LogManager.getLogger(FormattedTextField.class.getName()).debug("Formatter exception", exc);
			return null;
		}
	}

	public FormattedTextField()
	{
		// Zero columns leaves the width to the preferred size of the text.
		this("", 0);
	}

	/**
	 * Constructs a new JFormattedTextField with the specified columns. This is useful if the column
	 * with is known to create an initially correctly sized JTextField.
	 *
	 * @param cols
	 *            Initial size of the text field
	 */
	public FormattedTextField(int cols)
	{
		this(null, cols);
	}

	/**
	 * Constructs a new JFormattedTextField with the initial string value. The initial column size is
	 * calculated based on the length of the string.
	 *
	 * @param text
	 *            Initial string value
	 */
	public FormattedTextField(String text)
	{
		this(text, 0);
	}

	/**
	 * Constructs a new JFormattedTextField with a given initial string value and initial column size.
	 *
	 * @param text
	 *            Initial string value
	 * @param cols
	 *            Initial column width
	 */
	public FormattedTextField(String text, int cols)
	{
		// The text becomes the field value; with no formatter it stays a plain string.
		super(text);
		setColumns(cols);
	}

	/**
	 * Constructs a new JFormattedTextField with the specified formatter.
	 *
	 * @param format
	 * 	formatter
	 */
	public FormattedTextField(MaskFormatter format)
	{
		super(format);
	}
}
