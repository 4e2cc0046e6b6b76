/*
 * Keeps an ordered list of undo/redo listeners and notifies each of them, in the order they were
 * added, with an event built from the given data and undo flag.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;

import java.util.ArrayList;

/**
 * General manager for UndoRedoListeners.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UndoRedoListenerManager {
  private ArrayList undoRedoListeners = new ArrayList();
  
  /**
   * Class constructor.
   */
  public UndoRedoListenerManager()
  {
    super();
  }
  
  public void clearListeners()
  {
    undoRedoListeners.clear();
    // The list is dropped after clearing, so any later add, remove or fire call throws a
    // NullPointerException.
    undoRedoListeners = null;
  }  
  
  public void addUndoRedoListener(UndoRedoListener listener)
  {
    // Duplicates are not checked, so a listener added twice is notified twice.
    undoRedoListeners.add(listener);
  }  
 
  public void removeUndoRedoListener(UndoRedoListener listener)
  {
    // Only the first equal entry is removed.
    undoRedoListeners.remove(listener);
  }  

  public void fireUndoRedoEvent(RedoUndoData myFilterData, boolean isUndo)
  {
    // The size is read once, so a listener added during dispatch is not notified in this pass.
    int nSize = undoRedoListeners.size();
    for (int idx = 0; idx < nSize; idx++)
    {
      UndoRedoListener fContentListen = (UndoRedoListener)undoRedoListeners.get(idx);
      // Each listener gets its own event object.
      UndoRedoEvent fEvent = new UndoRedoEvent(myFilterData, isUndo);
      fContentListen.undoRedoEventOccurred(fEvent);
    }    
  }   
}
