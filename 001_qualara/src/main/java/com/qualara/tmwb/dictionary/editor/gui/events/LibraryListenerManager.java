/*
 * Keeps an ordered list of LibraryChangedListener objects and notifies them in registration order
 * when a library change is announced. fireBuilderEvent builds a new event for each listener from a
 * source and a library, while fireLibraryEvent passes one caller-made event to all of them.
 * Listeners join and leave through the add and remove methods.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.util.ArrayList;

/**
 *	The Library changed manager for the Dictionary Editor.
**/
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" + 
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public class LibraryListenerManager {

    
    /**
     * Duplicates are allowed, and ArrayList.remove drops only the first matching entry.
     */
    private ArrayList libraryListeners = new ArrayList();
    
	public LibraryListenerManager() {
	}

    
	/**
	 * Empties the list and then drops the reference itself, so the manager holds no listeners
	 * afterwards.
	 */
	public void clearListener()
	{
		libraryListeners.clear();
		libraryListeners = null;
	}

	public void addLibraryListener(LibraryChangedListener listener) {
		libraryListeners.add(listener);
	}

	public void removeBLibraryListener(LibraryChangedListener listener) {
		libraryListeners.remove(listener);
	}

	/**
	 * Creates a fresh LibraryChangedEvent for each listener, so no two listeners share an event
	 * instance.
	 */
	public void fireBuilderEvent(Object source, ProjectLibrary library) {
		LibraryChangedListener listener = null;
		for (int listenerIndex = 0; listenerIndex < libraryListeners.size(); listenerIndex++) {
			listener =
				(LibraryChangedListener) libraryListeners.get(listenerIndex);
			listener.builderLibraryChangedEventOccurred(
				new LibraryChangedEvent(source, library));
		}
	}

	/**
	 * Every listener gets the same event instance, and delivery stops at the first listener that
	 * throws, because nothing here catches exceptions.
	 */
	public void fireLibraryEvent(LibraryChangedEvent evt) {
		LibraryChangedListener listener = null;
		for (int listenerIndex = 0; listenerIndex < libraryListeners.size(); listenerIndex++) {
			listener =
				(LibraryChangedListener) libraryListeners.get(listenerIndex);
			listener.builderLibraryChangedEventOccurred(evt);
		}
	}




}
