package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

/**
 * DropTargetListener for the exclude table
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class ExcludeTableDropTarget implements DropTargetListener
{

    /**
     * DropTarget object
     */
    DropTarget target;

    /**
     * Target table
     */
    JTableExcludeBean excludeTable;

    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Constructs an ExcludeTableDropTarget
     * @param table the target table
     * @param mainTextMiningPanel the MainTextMiningPanel instance this table is associated with
     */
    public ExcludeTableDropTarget(JTableExcludeBean table, MainTextMiningPanel mainTextMiningPanel)
    {
        this.mainTextMiningPanel = mainTextMiningPanel;
        excludeTable = table;
        // Creating the DropTarget registers this listener on the table, so the table must already
        // exist when this constructor runs.
        target = new DropTarget(excludeTable, this);
    }

    /**
     * Returns the type node being dragged from the dictionary tree, or null when a library or
     * project node is dragged; only types are excluded, as in JTableExcludeBean.isClipBoardData.
     */
    private DefaultMutableTreeNode getDraggedTypeNode()
    {
        // The dragged node comes from the dictionary tree, not from the transferable, so it can be
        // checked in dragOver, before any transfer data can be read.
        TreePath path = mainTextMiningPanel.getDictTree().getPathForDrag();
        if(path == null)
            return null;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        if(node.getUserObject() instanceof TypeNodeData)
            return node;
        return null;
    }

    /**
     * Excludes dragged from this table are not dropped here; types, terms, synonyms, suffixes and
     * text are, as in JTableExcludeBean.pasteActionPerformed.
     * @param dtde the DropTargetDragEvent
     */
    private boolean isDropAllowed(DropTargetDragEvent dtde)
    {
        // Exclude rows are refused first, so rows dragged out of this table are turned away even
        // when they also offer another flavour such as plain text.
        if(dtde.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR))
            return false;
        if(dtde.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR))
            return getDraggedTypeNode() != null;
        return dtde.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR) ||
                dtde.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR) ||
                dtde.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR) ||
                dtde.isDataFlavorSupported(DataFlavor.stringFlavor);
    }

    /**
     * Called while a drag operation is ongoing, when the mouse pointer enters the operable part of the drop site for the DropTarget registered with this listener.
     * @param dtde the DropTargetDragEvent
     */
    public void dragEnter(DropTargetDragEvent dtde)
    {
        // Entering the table takes the same accept or reject decision as moving over it, and sets
        // the dragging flag the same way.
        dragOver(dtde);
    }

    /**
     * Called when a drag operation is ongoing, while the mouse pointer is still over the operable part of the drop site for the DropTarget registered with this listener.
     * @param dtde the DropTargetDragEvent
     */
    public void dragOver(DropTargetDragEvent dtde)
    {
        if(isDropAllowed(dtde))
        {
            //set dragging flag to true so selection is not cleared when focus is lost
            excludeTable.setIsDragging(true);
            dtde.acceptDrag(dtde.getDropAction());
        }
        else
        {
            // Clearing the flag on a refused drag lets a later loss of focus clear the selection
            // as usual.
            excludeTable.setIsDragging(false);
            dtde.rejectDrag();
        }
    }

    /**
     * Called while a drag operation is ongoing, when the mouse pointer has exited the operable part of the drop site for the DropTarget registered with this listener.
     * @param dte the DropTargetEvent
     */
    public void dragExit(DropTargetEvent dte)
    {
        excludeTable.setIsDragging(false);
    }

    /**
     * Called if the user has modified the current drop gesture.
     * @param dtde the DropTargetDragEvent
     */
    public void dropActionChanged(DropTargetDragEvent dtde)
    {
    }

    /**
     * Called when the drag operation has terminated with a drop on the operable part of the drop site for the DropTarget registered with this listener.
     * @param dtde the DropTargetDropEvent
     */
    public void drop(DropTargetDropEvent dtde)
    {
        // get rid of the flag
        excludeTable.setIsDragging(false);

        Point pt = dtde.getLocation();

        //get the row associated with this drop; below the last row adds at the blank row
        int iRow = excludeTable.rowAtPoint(pt);
        // rowAtPoint gives -1 when the point is on no row; it is raised to 0 so the add methods
        // never get a negative row.
        if(iRow < 0)
            iRow = 0;

        try
        {
            Transferable tr = dtde.getTransferable();

            // The flavours are tested in the same order as in isDropAllowed, so a drop is taken
            // only where the drag was accepted.
            if(tr.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR))
            {
                dtde.rejectDrop();
                return;
            }
            else if(tr.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR))
            {
                DefaultMutableTreeNode node = getDraggedTypeNode();
                if(node == null)
                {
                    dtde.rejectDrop();
                    return;
                }
                // The drop is accepted before the table is changed; the refused branches return
                // before dropComplete is reached.
                dtde.acceptDrop(dtde.getDropAction());
                // a drop inserts at the row, it does not replace it
                excludeTable.addData(((NodeData) node.getUserObject()).getName(), iRow, DBUtils.getProjectLibraryFromNode(node), false, "add");
            }
            else if(tr.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR))
            {
                dtde.acceptDrop(dtde.getDropAction());
                // As in the synonym and pattern tables, term drops read the tree's term rows: the
                // transferred rows arrive as copies whose library is not the project's.
                TermTableRow[] theData = mainTextMiningPanel.getDictTree().getTermTableRow();
                excludeTable.addRowsOfTermData(theData, iRow);
            }
            else if(tr.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR))
            {
                dtde.acceptDrop(dtde.getDropAction());
                // getTransferData can throw for a flavour it cannot deliver; the catch below then
                // reports the drop as failed.
                SynonymDataClass[] theData = (SynonymDataClass[]) tr.getTransferData(TransferableSynonym.SYNONYM_FLAVOR);
                excludeTable.addRowsOfSynonymData(theData, iRow);
            }
            else if(tr.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR))
            {
                dtde.acceptDrop(dtde.getDropAction());
                SuffixDataClass[] theData = (SuffixDataClass[]) tr.getTransferData(TransferableSuffix.SUFFIX_FLAVOR);
                excludeTable.addRowsOfSuffixData(theData, iRow);
            }
            else if(tr.isDataFlavorSupported(DataFlavor.stringFlavor))
            {
                dtde.acceptDrop(dtde.getDropAction());
                String theData = (String) tr.getTransferData(DataFlavor.stringFlavor);
                excludeTable.addRowsOfTextData(theData, iRow);
            }
            else
            {
                dtde.rejectDrop();
                return;
            }

            // Only a branch that accepted the drop reaches this point.
            dtde.dropComplete(true);
            excludeTable.fireTableChanged();
        }
        catch (Exception e)
        {
            // A failed drop is only logged at debug level; the user gets no message.
            LogManager.getLogger(getClass().getName()).debug("", e);
            // The drag source is told the transfer failed, so it does not act as if the data had
            // been moved.
            dtde.dropComplete(false);
        }
    }
}
