package com.qualara.tmwb.dictionary.editor.util.ui.model;

import com.qualara.copyright.Copyright;

import javax.swing.Icon;
import javax.swing.event.ChangeListener;

/**
 * IconSelectionModel interface for classes that want to change the selected
 * icon.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public interface IconSelectionModel
{
	/**
	 * @return the current selected icon.
	 */
	public Icon getSelectedIcon();

	/**
	 * @param newSelectedIcon the selected icon.
	 */
	public void setSelectedIcon( final Icon newSelectedIcon);

	/**
	 * listener will listen for icon changes.
	 * @param listener the listener that wants to listen for icon changes.
	 */
	public void addChangeListener( ChangeListener listener);

	/**
	 * stop listening for icon changes.
	 * @param listener the listener to be removed.
	 */
	public void removeChangeListener( ChangeListener listener);
}
