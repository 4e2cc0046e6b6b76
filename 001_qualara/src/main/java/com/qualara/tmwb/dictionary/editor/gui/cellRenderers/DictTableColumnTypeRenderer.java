/*
 * Renders a table cell as the tree paths of the node it holds, as reported by the JTreeBean given
 * at construction. The text is drawn in a plain 12-point Dialog font on an opaque background, so
 * the cell's background color is painted.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DictTableColumnTypeRenderer extends DefaultTableCellRenderer {
    JTreeBean treeList = null;

    public DictTableColumnTypeRenderer(JTreeBean treeList) {
        super();
        setOpaque(true);
        this.treeList = treeList;
        setFont(new Font("Dialog", 0, 12));
    }

    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {

        // The superclass sets the selection and focus colors before the text is replaced below.
        super.getTableCellRendererComponent(
            table,
            value,
            isSelected,
            hasFocus,
            row,
            column);

        String theText = "";
        if (value == null) {
            setText(theText);
        }

        // Only DefaultMutableTreeNode values get text, prefixed by a space; null or any other
        // value renders as an empty cell.
        if (value instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            theText = " " + treeList.getPathsForNode(node);
        }
        setText(theText);

        return this;

    }

}
