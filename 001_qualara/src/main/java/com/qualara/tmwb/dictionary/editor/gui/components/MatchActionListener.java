/*
 * Forwards an action to the dictionary detail table, using the event's action command as the match
 * kind to apply to the selected terms. It keeps no state beyond the panel, so one instance can
 * serve several components, each with its own action command.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that changes the match kind of the selected terms
 * to the action command of the event.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp SPSS Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MatchActionListener implements ActionListener
{
	MainTextMiningPanel mainTextMiningPanel;
	
	public MatchActionListener(MainTextMiningPanel mainTextMiningPanel)
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
	}
	
/*
 * (non-Javadoc)
 * 
 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
 */
public void actionPerformed(ActionEvent evt)
{
	// The action command text is passed through unchanged as the match kind.
	String matchKind = evt.getActionCommand();
	mainTextMiningPanel.getDictDetailTable().changeMatchForSelectedTerms(matchKind);
	}
}
