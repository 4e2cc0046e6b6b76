/*
 * Callback contract for builder edits: BuilderListenerManager calls builderChangedEventOccurred on
 * each registered implementor, in registration order, passing a BuilderChangedEvent.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

/**
 *	The Builder changed listener interface.
**/

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" + 
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public interface BuilderChangedListener extends EventListener {
    
    /**
     * Called synchronously on the firing thread, so a slow handler delays every listener after it.
     */
    public void builderChangedEventOccurred(BuilderChangedEvent evt);


}
