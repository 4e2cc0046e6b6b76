/*
 * Tree cell editor that hands all editing to one DictTreeTextCellEditor, which also receives the
 * listeners. Each time editing starts, the node's string form is loaded into that editor as its
 * current value, its old value and its displayed text, and the editor itself is returned as the
 * component. Value, editability, selection and stop requests are then answered by that editor.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellEditors;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.CellEditor;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.TreeCellEditor;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DictTreeCellEditor implements TreeCellEditor {

    DictTreeTextCellEditor textCellEditor = null;

    /**
     * Editor that answers value, editability, selection and stop requests; it is only ever set to
     * textCellEditor.
     */
    CellEditor currentEditor = null;

    public DictTreeCellEditor() {
        textCellEditor = new DictTreeTextCellEditor();

        currentEditor = textCellEditor;
    }

    public void addCellEditorListener(CellEditorListener l) {
        textCellEditor.addCellEditorListener(l);
    }

    public void cancelCellEditing() {
    }

    public Object getCellEditorValue() {
        return currentEditor.getCellEditorValue();
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value,
            boolean isSelected, boolean expanded, boolean leaf, int row) {
        // value must be non-null, because toString is called on it, and the returned cast relies
        // on the text editor being a Component.
        currentEditor = textCellEditor;
        String theValue = value.toString();
        textCellEditor.value = theValue;
        textCellEditor.oldValue = theValue;
        textCellEditor.setText(theValue);
        return (Component) currentEditor;
    }

    public boolean isCellEditable(EventObject anEvent) {
        return currentEditor.isCellEditable(anEvent);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        textCellEditor.removeCellEditorListener(l);
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return currentEditor.shouldSelectCell(anEvent);
    }

    public boolean stopCellEditing() {
        return currentEditor.stopCellEditing();
    }

}
