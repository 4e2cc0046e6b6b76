package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.DrawUtilities;

import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label which draws a focus if it is selected.
 *
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
public class FocusableLabel extends JLabel
{

	/**
	 * Used as the accessible name when the label text is null or blank.
	 */
	protected String accessibleNoInfoText = " ";

	/**
	 * Creates a <code>JLabel</code> instance with the specified text and horizontal alignment. The label
	 * is centered vertically in its display area. The text is on the trailing edge of the icon.
	 * 
	 * @param text
	 *            the text to be displayed by the label
	 * @param horizontalAlignment
	 *            one of the following values: <ul> <li><code>SwingContants.LEFT</code> <li><code>
	 *            SwingContants.CENTER</code> <li><code>SwingContants.RIGHT</code> <li><code>
	 *            SwingContants.LEADING</code> <li><code>SwingContants.TRAILING</code> (the default) </ul>
	 */
	public FocusableLabel(String text, int horizontalAlignment)
	{
		this(text, null, horizontalAlignment);
	}


	/**
	 * Creates a <code>JLabel</code> instance with the specified text. The label is aligned against the
	 * leading edge of its display area, and centered vertically.
	 * 
	 * @param text
	 *            The text to be displayed by the label.
	 */
	public FocusableLabel(String text)
	{
		this(text, null, SwingConstants.LEADING);
	}


	/**
	 * Creates a <code>JLabel</code> instance with the specified image and horizontal alignment. The label
	 * is centered vertically in its display area.
	 * 
	 * @param image
	 *            The image to be displayed by the label.
	 * @param horizontalAlignment
	 *            One of the following constants defined in <code>SwingConstants</code>: <code>
	 *            LEFT</code>, <code>CENTER</code> (the default), <code>RIGHT</code>, <code>LEADING
	 *            </code> or <code>TRAILING</code>.
	 */
	public FocusableLabel(Icon image, int horizontalAlignment)
	{
		this(null, image, horizontalAlignment);
	}


	/**
	 * Creates a <code>JLabel</code> instance with the specified image. The label is centered vertically
	 * and horizontally in its display area.
	 * 
	 * @param image
	 *            The image to be displayed by the label.
	 */
	public FocusableLabel(Icon image)
	{
		this(null, image, SwingConstants.CENTER);
	}


	/**
	 * Creates a <code>JLabel</code> instance with no image and with an empty string for the title. The
	 * label is centered vertically in its display area. The label's contents, once set, will be
	 * displayed on the leading edge of the label's display area.
	 */
	public FocusableLabel()
	{
		this("", null, SwingConstants.LEADING);
	}


	/**
	 * Creates a <code>JLabel</code> instance with the specified text, image, and horizontal alignment.
	 * The label is centered vertically in its display area. The text is on the trailing edge of the
	 * image.
	 * 
	 * @param text
	 *            The text to be displayed by the label.
	 * @param icon
	 *            The image to be displayed by the label.
	 * @param horizontalAlignment
	 *            One of the following constants defined in <code>SwingConstants</code>: <code>
	 *            LEFT</code>, <code>CENTER</code> (the default), <code>RIGHT</code>, <code>LEADING
	 *            </code> or <code>TRAILING</code>.
	 */
	public FocusableLabel(String text, Icon icon, int horizontalAlignment)
	{
		super(text, icon, horizontalAlignment);
		// Replaces the look-and-feel UI, so a later updateUI call would restore the default UI
		// without the focus rectangle.
		setUI(new FocusRectLabelUI());
		setFocusable(true);
		addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				// Repaint is needed so the focus rectangle appears and disappears.
				repaint();
			}
			@Override
			public void focusLost(FocusEvent e)
			{
				repaint();
			}
		});
	}

	public String getAccessibleNoInfoText()
	{
		return accessibleNoInfoText;
	}

	public void setAccessibleNoInfoText(String s)
	{
		accessibleNoInfoText = s;
	}

	/**
	 * The name is rebuilt on each call, so it follows the current text.
	 */
	@Override
	public AccessibleContext getAccessibleContext()
	{
		String text = getText();
		if (text != null)
		{
			text = text.trim();
		}
		String accessibleName = (text != null && text.length() > 0) ? text : accessibleNoInfoText;
		// The default description is empty, which leaves a trailing space, e.g. "Save ".
		accessibleName += " " + getComponentDescription();
		AccessibleContext accessibleContext = super.getAccessibleContext();
		if (accessibleContext != null)
		{
			accessibleContext.setAccessibleName(accessibleName);
			accessibleContext.setAccessibleDescription(accessibleName);
		}
		return accessibleContext;
	}

	/**
	 * Return a string describing the type of component to the screen reader.
	 * 
	 * @return provide description of component
	 */
	public String getComponentDescription()
	{
		return "";
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
	class FocusRectLabelUI extends BasicLabelUI
	{

		/** Paints the label and then its focus rectangle. */
		@Override
		public void paint(Graphics graphics, JComponent component)
		{
			super.paint(graphics, component);
			// Drawn after the label so the focus rectangle sits on top.
			DrawUtilities.paintFocus(graphics, component);
		}
	}
}
