package com.qualara.tmwb.dictionary.editor.gui.cellEditors;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

import javax.swing.CellEditor;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Text editor of a dictionary tree node, held by DictTreeCellEditor.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DictTreeTextCellEditor extends JTextField implements CellEditor {

    /**
     * The node's text when the edit started, and the current one.
     */
    String value = null;

    String oldValue = null;

    public DictTreeTextCellEditor() {
        super();
    }

    public void addCellEditorListener(CellEditorListener l) {
        // listenerList is inherited from JComponent; these listeners are filed under the
        // CellEditorListener class key.
        listenerList.add(CellEditorListener.class, l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        listenerList.remove(CellEditorListener.class, l);
    }

    /**
     * Restores the text from the start of the edit before the listeners hear of the cancel.
     */
    public void cancelCellEditing() {
        value = oldValue;
        fireEditingCanceled();
    }

    public Object getCellEditorValue() {
        return value;
    }

    /**
     * Tree nodes are renamed through the type and library properties dialogs, which also write
     * the database. An edit in place would make the tree model store the text as the node's user
     * object in place of its node data, so no event starts one.
     */
    public boolean isCellEditable(EventObject anEvent) {
        return false;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }

    /**
     * Always accepts the current text; this editor never refuses to stop.
     */
    public boolean stopCellEditing() {
        value = getText();
        fireEditingStopped();
        return true;
    }

    private void fireEditingStopped() {
        ChangeEvent e = new ChangeEvent(this);
        // getListeners returns a new array, so a listener may remove itself while being told.
        for (CellEditorListener l : listenerList.getListeners(CellEditorListener.class)) {
            l.editingStopped(e);
        }
    }

    private void fireEditingCanceled() {
        ChangeEvent e = new ChangeEvent(this);
        for (CellEditorListener l : listenerList.getListeners(CellEditorListener.class)) {
            l.editingCanceled(e);
        }
    }
}
