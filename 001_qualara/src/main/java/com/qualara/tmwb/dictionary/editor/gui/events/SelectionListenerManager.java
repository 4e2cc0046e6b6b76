/*
 * Keeps an ordered list of SelectionChangedListener objects and hands one caller-made
 * SelectionChangedEvent to each of them in turn, synchronously and in registration order.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

/**
 *	The selection listener manager for the Dictionary Editor.
**/

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" + 
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public class SelectionListenerManager {

    
    /**
     * Duplicates are allowed, so a listener added twice is called twice for each event.
     */
    private ArrayList selectionListeners  = new ArrayList();
    
    
    public void clearListener() {
	selectionListeners.clear();
	selectionListeners= null;
    }


    public void addSelectionListener(SelectionChangedListener listener) {

	selectionListeners.add(listener);

    }


    public void removeSelectionListener(SelectionChangedListener listener) {
	selectionListeners.remove(listener);

    }
    
    /**
     * All listeners share the event instance, and an exception from one listener ends delivery,
     * because nothing here catches it.
     */
    public void fireSelectionEvent(SelectionChangedEvent evt) {
	SelectionChangedListener listener  = null; 
	
	for (int listenerIndex = 0; listenerIndex < selectionListeners.size(); listenerIndex++) {
	    listener =  (SelectionChangedListener) selectionListeners.get(listenerIndex);
	    listener.selectionChangedEventOccurred(evt);
	}
    }
}
