/*
 * Carries one builder edit notice: an integer action code from the constants below, the object the
 * edit touched, the object that raised the event, and a free-form text string.
 * BuilderListenerManager either builds these from raw fields or forwards a ready-made one to each
 * BuilderChangedListener, which reads the values back through the getters.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

/**
 *	The Dictionary changed event.
**/

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" + 
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public class BuilderChangedEvent extends EventObject {
    /**
     * Stored exactly as passed: the constructor accepts any int without checking it, so a listener
     * comparing against the constants below must cope with values outside them.
     */
    private int iAction;
    private String sAction;
    private String defineAction;
    private Object changedObject;

    // event types
    public static final int CREATE_EXCLUDE = 0;
    /**
     * Codes run from 0 through 22 with no gaps or repeats; because they are plain ints, a new code
     * must take an unused number or listeners will confuse two different actions.
     */
    public static final int DELETE_EXCLUDE = 1;
    public static final int CREATE_TYPE = 2;
    public static final int DELETE_TYPE = 3;
    public static final int CREATE_SYNONYM = 4;
    public static final int DELETE_SYNONYM = 5;
    public static final int UNDO = 6;
    public static final int REDO = 7;
    public static final int TYPE_COLOR_CHANGED = 8;
    public static final int ADD_TERM = 9;
    public static final int ADD_SYNONYM = 10;
    public static final int TYPE_CHECKED = 11;
    public static final int TYPE_UNCHECKED = 12;
    public static final int TREE_CHANGED = 13;
    public static final int EXCLUDE_CHANGED = 14;
    public static final int SYNONYM_CHANGED = 15;
    public static final int SUFFIX_CHANGED = 16;
    public static final int PATTERN_CHANGED = 17;
    public static final int TERM_CHANGED = 18;
    public static final int TYPE_CHANGED = 19;
    public static final int RESOURCE_EDITOR_CHANGED = 20;
    public static final int SWITCH_RESOURCES = 21;
    public static final int EXCLUDE_TYPE_CHANGED = 22;


    /**
     * The source goes to EventObject, which makes getSource() return it and throws
     * IllegalArgumentException for a null source, so callers must pass a non-null object.
     */
    public BuilderChangedEvent(int iAction, Object changedObject, Object source, String defineAction) {
        super(source);

	this.iAction = iAction;
	this.sAction = sAction;
	this.defineAction = defineAction;
	this.changedObject = changedObject;
    }

    public String getAction() {
	return sAction;
    }

    /**
     * Returns the string given as the last constructor argument, unchanged; it is null if the
     * caller passed null.
     */
    public String getDefineAction() {
	return defineAction;
    }

    public int getActionCode() {
	return iAction;
    }

    /**
     * Returned as a plain Object, so listeners must cast it themselves; null comes back if the
     * caller passed null.
     */
    public Object getChangedObject() {
	return changedObject;
    }



}
