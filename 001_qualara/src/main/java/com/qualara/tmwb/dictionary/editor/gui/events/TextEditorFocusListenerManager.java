/*
 * Keeps an ordered list of TextEditorFocusListener objects and notifies them of editor focus
 * events. Listeners register through addBuilderListener and leave through removeBuilderListener.
 * One fire method builds a new event for each listener from a source, and the other passes one
 * caller-made event to all of them. Delivery is synchronous and in registration order.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

/**
 * The listener manager for the in focus behavior of a custom built-in text editor for the Dictionary Editor.
**/

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" +
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public class TextEditorFocusListenerManager {
    /**
     * Duplicates are allowed, and removal drops only the first matching entry.
     */
    private ArrayList editorListeners = new ArrayList();

    public void clearListener() {
	editorListeners.clear();
        editorListeners = null;

    }

    public void addBuilderListener(TextEditorFocusListener listener) {
	editorListeners.add(listener);
    }
    
    public void removeBuilderListener(TextEditorFocusListener listener) {
	editorListeners.remove(listener);
    }
    
    public void fireTextEditorFocusEvent(Object source) {
        TextEditorFocusListener listener = null;
        for (int listenerIndex = 0; listenerIndex < editorListeners.size(); 
             listenerIndex++) {
            listener = 
                (TextEditorFocusListener)editorListeners.get(listenerIndex);
            // A new event is made for each listener, so listeners never share an instance.
            listener.textEditorFocusEventOccurred(new TextEditorFocusEvent(source));
        }
    }
    
    public void fireTextEditorFocusEvent(TextEditorFocusEvent evt) {
        TextEditorFocusListener listener = null;
        for (int listenerIndex = 0; listenerIndex < editorListeners.size(); 
             listenerIndex++) {
            listener = 
                (TextEditorFocusListener)editorListeners.get(listenerIndex);
            // Here every listener sees the same event, and an exception from one listener stops
            // delivery to the rest.
            listener.textEditorFocusEventOccurred(evt);
        }
    }
}
