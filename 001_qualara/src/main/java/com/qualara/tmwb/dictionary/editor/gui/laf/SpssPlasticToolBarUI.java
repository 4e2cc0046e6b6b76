/*
 * Serves as the toolbar delegate factory. The static createUI turns on rollover, sets Plastic
 * header, border and 3D client properties on the toolbar, and returns a Plastic toolbar UI, not an
 * instance of this class.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.looks.plastic.PlasticToolBarUI;
import com.qualara.copyright.Copyright;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

/**
 *	Enables rollover and sets Plastic toolbar client properties, supplying a Plastic toolbar UI
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SpssPlasticToolBarUI 
extends MetalToolBarUI
{
	public static ComponentUI createUI(JComponent toolBar) 
	{
		// Standard Swing client property that asks the toolbar UI for rollover-style buttons.
		toolBar.putClientProperty(
				"JToolBar.isRollover", 
				Boolean.TRUE);

		toolBar.putClientProperty("jgoodies.headerStyle", HeaderStyle.SINGLE);
		toolBar.putClientProperty("Plastic.borderStyle",
		    BorderStyle.EMPTY);
		toolBar.putClientProperty("Plastic.is3D", 
			     Boolean.TRUE);
		return new PlasticToolBarUI(); 
	}
}
