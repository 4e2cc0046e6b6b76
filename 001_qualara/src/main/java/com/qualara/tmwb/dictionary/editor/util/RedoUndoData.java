package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.awt.Component;

/**
 * This class returns simple data object for the undo process, will
 * have component and a process of the object performed.
 * Clients with UNDO functions can return objects that can be used for
 * doing REDO.
 *
 * 
 */
@Copyright("(C) Copyright Example Corp.")
public class RedoUndoData
{
	private Object undoData;
	/**
	 * comp and type are package visible and can be changed by classes in this package.
	 */
	Component comp;
	String type;
    
    /**
     * Constructs the Class RedoUndoData used for the undo process with the specified arguments.
     * 
     * @param comp
     *          is the componet that has been undone
     * @param type
     *          is the type that is being undone
     * @param undoData
     *          is the data to be undone
     */
	public RedoUndoData(Component comp, String type, Object undoData)
    {
        super();
		// The data is stored by reference; later changes to that object are visible through
		// getData.
		this.undoData = undoData; 
		this.comp = comp;
		this.type = type;
	}
    
    /**
     * Gets the component that was undone.
     * 
     * @return comp
     *          is the specified Component
     */
	public Component getComponent() 
    {
		return comp;
	}
    
    /**
     * Gets the Data that was undone.
     * 
     * @return the undone data specified
     */
	public Object getData() 
    {
		return undoData;
	}
    
    /**
     * Gets the Type of the data that was undone.
     * 
     * @return type
     *          is the String value for the type
     */
	public String getType() 
    {
		return type;
	}
} // RedoUndoData class
