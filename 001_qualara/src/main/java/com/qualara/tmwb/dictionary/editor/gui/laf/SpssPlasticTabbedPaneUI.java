/*
 * Serves as the tabbed-pane delegate factory. Swing calls the static createUI for each tabbed
 * pane, which sets two JGoodies client properties on the pane and returns a Plastic tabbed-pane
 * UI, not an instance of this class.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.jgoodies.looks.plastic.PlasticTabbedPaneUI;
import com.qualara.copyright.Copyright;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 *	Sets JGoodies tab client properties and supplies a Plastic tabbed pane UI
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public final class SpssPlasticTabbedPaneUI 
extends MetalTabbedPaneUI
{
	
	
	public static ComponentUI createUI(JComponent tabPane) 
	{
		// Stored on the component itself, so these flags stay with the pane even if its UI is
		// replaced later.
		tabPane.putClientProperty("jgoodies.noContentBorder", Boolean.TRUE);
		tabPane.putClientProperty("jgoodies.embeddedTabs", Boolean.TRUE);
		
		return new PlasticTabbedPaneUI();
	}
	
}
