/*
 * Keeps an ordered list of BuilderChangedListener objects and broadcasts builder edits to them.
 * Callers register with addBuilderListener, then fire either with raw fields, which builds a fresh
 * event for each listener, or with one event that all listeners share. Delivery is synchronous and
 * in registration order. clearListener empties the list and drops it, after which both fire
 * methods do nothing.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

/**
 *	The builder listener manager for the Dictionary Editor.
**/

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" + 
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public class BuilderListenerManager {

    
    /**
     * Raw list that allows duplicates: a listener added twice receives each event twice, and
     * removeBuilderListener drops only the first copy, since ArrayList.remove removes the first
     * match.
     */
    private ArrayList builderListeners = new ArrayList();
    
    public BuilderListenerManager() {
    }
    
    public void clearListener() {
	if (builderListeners != null)
	{
	    builderListeners.clear();
	    builderListeners = null;
			
	}
    }
    
    public void addBuilderListener(BuilderChangedListener listener) {
	builderListeners.add(listener);
    }
    
    public void removeBuilderListener(BuilderChangedListener listener) {
	builderListeners.remove(listener);
    }
    
    /**
     * Builds a separate BuilderChangedEvent for each listener, so no two listeners ever share an
     * event instance; with three listeners, three events are created from the same four arguments.
     */
    public void fireBuilderEvent(int iAction, Object changedObject, Object source, String defineAction) {
            	BuilderChangedListener listener = null;
        if (builderListeners != null)
        {
        for (int listenerIndex = 0; listenerIndex < builderListeners.size(); listenerIndex++) {
            listener =
            (BuilderChangedListener) builderListeners.get(listenerIndex);
            listener.builderChangedEventOccurred(
                    new BuilderChangedEvent(iAction, changedObject, source, defineAction));
        }		
        }
    }

    public void fireBuilderEvent(BuilderChangedEvent evt) {
            	BuilderChangedListener listener = null;
        if (builderListeners != null)
        {
        for (int listenerIndex = 0; listenerIndex < builderListeners.size(); listenerIndex++) {
            listener =
            (BuilderChangedListener) builderListeners.get(listenerIndex);
            listener.builderChangedEventOccurred(evt);
        }
        }
    }
    



}
