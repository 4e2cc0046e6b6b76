/*
 * Event naming an AWT Component whose selection changed, together with the object that raised it;
 * SelectionListenerManager delivers it to each SelectionChangedListener.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.util.EventObject;

/**
 *	The selection changed event for the Dictionary Editor GUI element.
**/
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" + 
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public class SelectionChangedEvent extends EventObject {
    private Component comp;

    public SelectionChangedEvent(Object source, Component comp) {
        super(source);
        // The component is stored as given and may be null; getComponent returns the same
        // reference.
        this.comp = comp;
    }
    
    public Component getComponent() {
	return comp;
    }

}
