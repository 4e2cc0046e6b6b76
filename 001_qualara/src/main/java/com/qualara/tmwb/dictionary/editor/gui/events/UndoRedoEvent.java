/*
 * Event wrapping a RedoUndoData record and a flag saying whether it is an undo or a redo; its
 * source is the component that the data returns.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;

import java.util.EventObject;

/**
 *	The undo/redo event.
**/
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" + 
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public class UndoRedoEvent extends EventObject {
    private RedoUndoData data;
    private boolean isUndo;
 
	public UndoRedoEvent(RedoUndoData data, boolean isUndo) {
	// data must be non-null, because getComponent is called on it before anything is stored. That
	// component must also be non-null, as EventObject rejects a null source.
	super(data.getComponent());
	this.data = data;
	this.isUndo = isUndo;
	}
 
	public RedoUndoData getUndoRedoData() {
	return data;
	}

	public boolean isUndo() {
	return isUndo;
	}

    
}
