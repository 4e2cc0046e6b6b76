package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import org.apache.logging.log4j.LogManager;

/**
 * DropTargetListener for substitution table
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class SubstitutionTableDropTarget implements DropTargetListener
{

    /**
     * DropTarget object
     */
    DropTarget target;

    /**
     * Target table
     */
    JTableSubstitutionBean substitutionsTable;

    /**
     * Drop color
     */
    Color backGroundColor;

    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Constructs a SubstitutionTableDropTarget
     * @param table the target table
     * @param mainTextMiningPanel the MainTextMiningPanel instance this table is associated with
     */
    public SubstitutionTableDropTarget(JTableSubstitutionBean table, MainTextMiningPanel mainTextMiningPanel)
    {
        this.mainTextMiningPanel=mainTextMiningPanel;
        substitutionsTable = table;
        backGroundColor = table.getSelectionBackground();
        target = new DropTarget(substitutionsTable, this);
    }

    /**
     * Called while a drag operation is ongoing, when the mouse pointer enters the operable part of the drop site for the DropTarget registered with this listener.
     * @param dtde the DropTargetDragEvent
     */
    public void dragEnter(DropTargetDragEvent dtde)
    {
        // don't allow drag over if it is a synonym or a tree node
        if(!dtde.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR)&&
                !dtde.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR))
        {
            int iRow = substitutionsTable.rowAtPoint(dtde.getLocation());
            int iCol = substitutionsTable.columnAtPoint(dtde.getLocation());
            // Row 0 is the blank row; no drop is shown on column 3 of it.
            int blankRow=0;

            // Column 3 takes drops on every row but the blank row 0; column 2 takes them on any
            // row.
            if(iCol == 3 && iRow != blankRow)   //allow drag over on mapped to column except for blank row
            {
                //set dragging flag to true so selection is not cleared when mouse exits
                substitutionsTable.setIsDragging(true);

                //change the selection
                substitutionsTable.changeSelection(iRow, iCol, false, false);

                dtde.acceptDrag(dtde.getDropAction());
            }
            else if(iCol==2) //allow drag over on mapped from column
            {
                //set dragging flag to true so selection is not cleared when mouse exits
                substitutionsTable.setIsDragging(true);

                //change selection
                substitutionsTable.changeSelection(iRow, iCol, false, false);
                dtde.acceptDrag(dtde.getDropAction());
            }
            else //any other column: clear the selection but still accept the drag
            {
                substitutionsTable.clearSelection();
                substitutionsTable.setIsDragging(false);
                // Other columns still accept the drag so the pointer stays live. drop() then
                // rejects anything that is not column 2 or 3.
                dtde.acceptDrag(dtde.getDropAction());
            }
        }
        else
        {
            // Synonym and tree-path drags are refused. Since dragOver is empty, this check runs
            // only on entry.
            dtde.rejectDrag();
        }
    }

    /**
     * Called when a drag operation is ongoing, while the mouse pointer is still over the operable part of the drop site for the DropTarget registered with this listener.
     * @param dtde the DropTargetDragEvent
     */
    public void dragOver(DropTargetDragEvent dtde)
    {
    }

    /**
     * Called while a drag operation is ongoing, when the mouse pointer has exited the operable part of the drop site for the DropTarget registered with this listener.
     * @param dte the DropTargetEvent
     */
    public void dragExit(DropTargetEvent dte)
    {

        // clear the selection
        substitutionsTable.setIsDragging(false);
        substitutionsTable.clearSelection();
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
        //don't allow drop if drag data is a synonym or a tree node
        if(!dtde.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR)&&
                !dtde.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR))
        {
            // get rid of the flag
            substitutionsTable.setIsDragging(false);
            // The hover selection is cleared before the drop is handled.
            substitutionsTable.clearSelection();

            Point pt = dtde.getLocation();
            DropTargetContext dtc = dtde.getDropTargetContext();
            // The table is taken from the drop context, which is the component this listener was
            // registered on.
            JTableSubstitutionBean table = (JTableSubstitutionBean) dtc.getComponent();

            //Seems to need to be reset again
            table.setSelectionBackground(backGroundColor);

            //get the row associated with this drop,valid for drop target tree
            int iRow = table.rowAtPoint(pt);

            //drag first row is invalid, move down
            if(iRow == 0)
                iRow++;

            //get the column associated with this drop
            int iCol = table.columnAtPoint(pt);

            //reject drop if column does not equal 3 or 2
            if(iCol != 2 && iCol != 3)
            {
                // Only the mapped-from (2) and mapped-to (3) columns take drops. Row 0 has already
                // moved to 1 here, so even column 2 never writes row 0.
                dtde.rejectDrop();
                return;
            }

            boolean accepted = false;
            try
            {
                Transferable tr = dtde.getTransferable();

                // Exclude is tried first, then term, then plain text. A source offering several of
                // these is read only in the first flavor found.
                if(tr.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR))
                {
                    //extract the exclude data class
                    ExcludeDataClass [] dataClass = (ExcludeDataClass[]) tr.getTransferData(TransferableExclude.EXCLUDE_FLAVOR);

                    table.addDataFlavorExclude(dataClass,iRow,iCol);

                }
                else if(tr.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR))
                { // get the current contents of the table model
                     // As in the pattern table, term drops read the tree's term rows, not the
                     // transferred object.
                     TermTableRow[] theData=mainTextMiningPanel.getDictTree().getTermTableRow();

                    //create a string from terms
                    table.addDataFlavorTerm(theData,iRow,iCol);

                }
                else if (tr.isDataFlavorSupported(DataFlavor.stringFlavor))
                {
                    dtde.acceptDrop(dtde.getDropAction());
                    accepted = true;
                    //get the dropped string
                    String theData = (String) tr.getTransferData(DataFlavor.stringFlavor);

                    // The string data is read once, after the drop has been accepted.
                    table.addDataFlavorText(theData,iRow,iCol);

                }
                else
                {
                    dtde.rejectDrop();
                    return;
                }

                // The model is notified only after a successful add; the reject paths return first
                // and change nothing.
                table.fireTableChanged();
                //reset background in this drag and drop target implementation
                table.getFocus(iRow);
                if(accepted)
                    dtde.dropComplete(true);

            }
            catch (Exception e)
            {
                LogManager.getLogger(getClass().getName()).debug("", e);
                if(accepted)
                    dtde.dropComplete(false);
                else
                    dtde.rejectDrop();
            }
        }
    }
}
