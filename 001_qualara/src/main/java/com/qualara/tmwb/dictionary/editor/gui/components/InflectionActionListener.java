/*
 * Handles the apply/unapply inflection action by forwarding it to the dictionary detail table of
 * the main panel, which acts on the currently selected terms.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies/Unapplies inflections for selected terms.
 *
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
public class InflectionActionListener implements ActionListener
{

	MainTextMiningPanel mainTextMiningPanel;

	public InflectionActionListener(MainTextMiningPanel mainTextMiningPanel)
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
	}


	/**
	 * Performs the named action.
	 */
	@Override
	public void actionPerformed(ActionEvent evt)
	{
		String inflection = evt.getActionCommand();

		// The command is compared case-insensitively with the translated check label: a match
		// passes true, and any other command passes false. The event must carry a non-null
		// command.
		mainTextMiningPanel.getDictDetailTable().changeInflectionForSelectedTerms(
		  inflection.equalsIgnoreCase(Translator.translate("JTableBeanPopupMenu_Check")));

	}
}
