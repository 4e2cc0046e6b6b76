package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ComboBoxTypeRenderer;

import java.util.Vector;

import javax.swing.JComboBox;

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
		// Draws each library by its name rather than by toString.
		setRenderer(new ComboBoxTypeRenderer());
		setEditable(false);

	}
}
