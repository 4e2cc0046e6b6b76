package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.util.Vector;

/**
 * This class allows a application to support
 * undo/redo functions defining two queues, that can be used for the undo the redo operations. 
 *
 * 
 */
@Copyright("(C) Copyright Example Corp.")
public class RedoUndo
{
	private Vector undo;
	private Vector redo;
    
    /**
     * Constructs the RedoUndo class which is meant to allow for the use of Redo and Undo.
     * 
     */
	public RedoUndo() 
	{
		undo = new Vector(20);
		redo = new Vector(20);
	}
    
    /**
     * Removes and returns the last entry of the undo vector.
     * 
     * @return the last undo entry
     */
	public RedoUndoData getUndo() 
	{
        // Throws NoSuchElementException when the undo list is empty; check getUndoSize first.
        RedoUndoData data = (RedoUndoData) undo.lastElement();
        // remove(Object) deletes the first equal element, which is the last one only while entries
        // are distinct.
        undo.remove(data);
        
		return data;
	}
    
    /**
     * Gets the size of the undo vector.
     * 
     * @return the size of the undo vector
     */
    public int getUndoSize() 
    {
        return undo.size();
    }
    
    /**
     * Gets the size of the redo vector.
     * 
     * @return the size of the redo vector
     */
	public int getRedoSize() 
	{
		return redo.size();
	}
    
    /**
     * Constructs and adds an entry to the undo vector with the specified arguments.
     * 
     * @param component
     *          is one aspect of the value that is used in undo
     * @param process
     *          is another aspect of the value that is used in undo
     * @param data
     *          is another other aspect of the value that is used in undo
     *          
     * @return whether the add process was successful or not
     */
	public boolean putUndo(Component component, String process, Object data) 
    {
        // Entries are appended, so getUndo returns them in last-in, first-out order.
        undo.add(new RedoUndoData(component, process, data));
        
		// Always returns true.
		return true;
	}
    
    /**
     * Method to put data into the Undo vector that is utilized to allows undo action.
     * 
     * @param data
     *          is the data object to be added to the undo vector
     * 
     * @return boolean stating if the add worked successfully
     */
    public boolean putUndo(RedoUndoData data) 
    {
        undo.add(data);
        
		return true;
	}
    
    /**
     * Removes and returns the last entry of the redo vector.
     * 
     * @return the last redo entry
     */
    public RedoUndoData getRedo() 
    {
        // Throws NoSuchElementException when the redo list is empty; check getRedoSize first.
        RedoUndoData tempObj = (RedoUndoData)redo.lastElement();
        // As with undo, removal is by equality and takes the first matching entry.
        redo.remove(tempObj);
        
        return tempObj;
    }
    
    /**
     * Builds a redo entry from its parts and appends it; always returns true.
     */
    public boolean putRedo(Component component, String process, Object data) 
    {
        redo.add(new RedoUndoData(component, process, data));
        
        return true;
    }
    
    /**
     * Method to put the data into the redo vector.
     * 
     * @param data
     *          is the object to be redone
     * 
     * @return boolean trying whether the put process was successful
     */
    public boolean putRedo(RedoUndoData data) 
    {
        redo.add(data);
        
        return true;
    }
    
    /**
     * Get the undo size.
     * 
     * @return the size 
     */
    public int undoSize() 
    {
        // Same value as getUndoSize.
        return undo.size();
    }
    
    /**
     * Get the redo size.
     * 
     * @return the size
     */
    public int redoSize() 
    {
        // Same value as getRedoSize.
        return redo.size();
    }
    
    /**
     * Clears the redo vector.
     *
     */
    public void clearRedoVector()
    {
        redo.clear();
    }
    
    /**
     * Clears the Undo vector.
     *
     */
    public void clearUndoVector()
    {
        undo.clear();
    }
} // RedoUndo class
