package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import org.apache.logging.log4j.LogManager;

/**
 * DropTargetListener for the term (detail) table
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class DetailTableDropTarget implements DropTargetListener
{

    /**
     * DropTarget object
     */
    DropTarget target;

    /**
     * Target table
     */
    JTableBean detailTable;

    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Constructs a DetailTableDropTarget
     * @param table the target table
     * @param mainTextMiningPanel the MainTextMiningPanel instance this table is associated with
     */
    public DetailTableDropTarget(JTableBean table, MainTextMiningPanel mainTextMiningPanel)
    {
        this.mainTextMiningPanel = mainTextMiningPanel;
        detailTable = table;
        // Creating the DropTarget registers this listener on the table.
        target = new DropTarget(detailTable, this);
    }

    /**
     * Terms dragged from this table and tree nodes are not dropped here; excludes, suffixes and
     * text are, as in JTableBean.pasteActionPerformed.
     * @param dtde the DropTargetDragEvent
     */
    private boolean isDropAllowed(DropTargetDragEvent dtde)
    {
        // Term and tree-node flavors are checked first. A transfer that also offers an exclude,
        // suffix or string flavor is still refused.
        if(dtde.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR) ||
                dtde.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR))
            return false;
        return dtde.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR) ||
                dtde.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR) ||
                dtde.isDataFlavorSupported(DataFlavor.stringFlavor);
    }

    /**
     * Called while a drag operation is ongoing, when the mouse pointer enters the operable part of the drop site for the DropTarget registered with this listener.
     * @param dtde the DropTargetDragEvent
     */
    public void dragEnter(DropTargetDragEvent dtde)
    {
        // Entering the table is judged like moving over it, so the dragging flag is set at once.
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
            //set dragging flag to true so selection is not cleared when mouse exits
            detailTable.setIsDragging(true);
            dtde.acceptDrag(dtde.getDropAction());
        }
        else
        {
            // Cleared on rejection too, so a refused drag does not keep the selection held.
            detailTable.setIsDragging(false);
            dtde.rejectDrag();
        }
    }

    /**
     * Called while a drag operation is ongoing, when the mouse pointer has exited the operable part of the drop site for the DropTarget registered with this listener.
     * @param dte the DropTargetEvent
     */
    public void dragExit(DropTargetEvent dte)
    {
        // Cleared when the pointer leaves, so the selection is cleared again on exit.
        detailTable.setIsDragging(false);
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
        detailTable.setIsDragging(false);

        Point pt = dtde.getLocation();

        //get the row associated with this drop; below the last row adds at the blank row
        int iRow = detailTable.rowAtPoint(pt);
        // rowAtPoint gives -1 outside every row, and that drop goes to row 0.
        if(iRow < 0)
            iRow = 0;

        try
        {
            Transferable tr = dtde.getTransferable();

            // The flavors are checked again on the dropped transferable, in the same order as
            // isDropAllowed.
            if(tr.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR) ||
                    tr.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR))
            {
                dtde.rejectDrop();
                return;
            }
            else if(tr.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR))
            {
                // The drop is accepted before getTransferData, as AWT drag and drop requires.
                dtde.acceptDrop(dtde.getDropAction());
                ExcludeDataClass[] dataClass = (ExcludeDataClass[]) tr.getTransferData(TransferableExclude.EXCLUDE_FLAVOR);
                detailTable.addDataFlavorExclude(dataClass, iRow);
            }
            else if(tr.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR))
            {
                dtde.acceptDrop(dtde.getDropAction());
                SuffixDataClass[] dataClass = (SuffixDataClass[]) tr.getTransferData(TransferableSuffix.SUFFIX_FLAVOR);
                detailTable.addDataFlavorSuffix(dataClass, iRow);
            }
            else if(tr.isDataFlavorSupported(DataFlavor.stringFlavor))
            {
                dtde.acceptDrop(dtde.getDropAction());
                String theData = (String) tr.getTransferData(DataFlavor.stringFlavor);
                // as in JTableBean.pasteActionPerformed
                theData = MultilineCellPainter.stripRegularExpression(theData);
                // Text goes through the dictionary tree, not the table, at the same row.
                mainTextMiningPanel.getDictTree().addDataFlavorText(theData, iRow);
            }
            else
            {
                dtde.rejectDrop();
                return;
            }

            // Success is reported only after the data has been added. Any exception above reports
            // failure instead.
            dtde.dropComplete(true);
            detailTable.fireTableChanged();
            // Focus goes to the drop row, or row 0 for a drop outside the rows.
            detailTable.getFocus(iRow);
        }
        catch (Exception e)
        {
            // Only logged at debug level; the user gets no message.
            LogManager.getLogger(getClass().getName()).debug("", e);
            dtde.dropComplete(false);
        }
    }
}
