/*
 * Event carrying a ProjectLibrary reference and the object that raised it; LibraryListenerManager
 * creates one or forwards one to each LibraryChangedListener.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.util.EventObject;

/**
 *	The Library changed event for the Dictionary Editor.
**/

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" + 
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public class LibraryChangedEvent extends EventObject {
    private int iAction;
    private String sAction;
    private String defineAction;
    private ProjectLibrary library;

    /**
     * The library is stored as passed and may be null. The source must not be null, because
     * EventObject throws IllegalArgumentException for a null source.
     */
    public LibraryChangedEvent(Object source, ProjectLibrary library) {
        super(source);
        this.library = library;
    }

    public ProjectLibrary getProjectLibrary() {
	return library;
    }
}
