/*
 * Lists the fonts and colours the application asks of its current theme. LookAndFeelManager
 * forwards its queries here, and ClementineUITheme and PlasticUITheme implement them by delegating
 * to a UIThemeHelper.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;

import java.awt.Color;

import javax.swing.plaf.FontUIResource;

/**
 *	Basic UI theme (look and feel) methods
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface UITheme
{
	/**
	 * Fonts are returned as FontUIResource, a UIResource that Swing replaces when the look and
	 * feel changes.
	 */
	public FontUIResource getDefaultLabelFont();
	public FontUIResource getDefaultBoldLabelFont();
	public Color getApplicationColor();
	public Color getWindowBackgroundColor();
	public Color getWindowTextColor();
	public Color getCustomWindowBackgroundColor1();
	public Color getCustomWindowForegroundColor1();
	public Color getPanelBackgroundColor1();
	public Color getAreaFocusBorderColor();
}
