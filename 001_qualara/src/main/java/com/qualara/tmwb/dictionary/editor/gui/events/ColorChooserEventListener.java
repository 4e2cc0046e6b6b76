/*
 * Callback contract for color choices: an implementor receives a ColorChooserEvent and reads the
 * chosen color from it through getColor.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

/**
 *	The custom color chooser event listener for Dictionary Editor.
**/
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" + 
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public interface ColorChooserEventListener extends EventListener {
    
	/**
	 * Receives the event object itself, so the color and source come only from its getters.
	 */
	public void colorEventOccurred(ColorChooserEvent evt);
}
