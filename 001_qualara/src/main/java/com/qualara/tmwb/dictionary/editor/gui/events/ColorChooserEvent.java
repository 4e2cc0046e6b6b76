/*
 * Event holding a chosen java.awt.Color and the object that raised it, delivered to
 * ColorChooserEventListener implementors.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.util.EventObject;

/**
 *	The custom color chooser event for Dictionary Editor.
**/
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" +
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public class ColorChooserEvent extends EventObject {
private Color color = null;
private int sortDirection = 0;

	public ColorChooserEvent(Color color, Object obj) {
		super(obj);
	
		// The color is stored as given, null included, and getColor returns that same reference.
		this.color = color;
	}

	// accessors
	public Color getColor() {
		return color;
	}
}
