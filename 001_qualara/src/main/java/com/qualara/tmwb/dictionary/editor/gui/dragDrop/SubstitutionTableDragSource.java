package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;

import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.InputEvent;

/**
 * DragSourceListener for substitution table
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class SubstitutionTableDragSource implements DragSourceListener, DragGestureListener
{

    /**
     * DragSource object
     */
    DragSource source;

    /**
     * DragGestureRecognizer object
     */
    DragGestureRecognizer recognizer;

    /**
     * TransferableSynonym object
     */
    TransferableSynonym transferable;

    /**
     * String object
     */
    String oldString;

    /**
     * JTableSubstitutionBean
     */
    JTableSubstitutionBean sourceTable;

    /**
     * Cursor object
     */
    Cursor dragCursor;

    /**
     * Constructs a SubstitutionTableDragSource
     * @param table the source table
     * @param actions the permitted drag actions
     * @param dragCursor the drag cursor
     */
    public SubstitutionTableDragSource(JTableSubstitutionBean table, int actions, Cursor dragCursor)
    {
        sourceTable = table;
        this.dragCursor = dragCursor;

        // Create the DragSource
        source = new DragSource();
        recognizer = source.createDefaultDragGestureRecognizer(
                sourceTable, actions, this);
    }

    /**
     * Called by the DragGestureRecognizer when a particular DragGesture occurrs
     * @param dge the associated event
     */
    public void dragGestureRecognized(DragGestureEvent dge)
    {
        // This local shadows the oldString field and is never used.
        StringBuffer oldString = new StringBuffer("");

        // Extract the information we need to create a TransferableSynonym
        SubstitutionTableModel theTableModel = (SubstitutionTableModel) sourceTable.getModel();

        int iRowSelected = sourceTable.getSelectedRow();
        int iRowsSelected[] = sourceTable.getSelectedRows();
        int iColSelected = sourceTable.getSelectedColumn();

        SynonymDataClass[] dataClass;

        // If the first mouse button is down only the first row of the selection
        // is used, otherwise all selected rows are used.
        if((dge.getTriggerEvent().getModifiers() &  InputEvent.BUTTON1_MASK) > 0)
        {
            //allocate right amount of space
            dataClass = new SynonymDataClass[1];
        }
        else
        {
            //allocate right amount of space
            dataClass = new SynonymDataClass[iRowsSelected.length];

        }

        //turn list of rows into data
        for(int i = 0; i < dataClass.length; i++)
        {
            // With button 1 down only one entry is built, from the first element of
            // getSelectedRows, not from getSelectedRow. With no selection and another button the
            // array is empty; with button 1 and no selection, indexing the empty row list throws.
            dataClass[i] = theTableModel.getSubstitutionData(iRowsSelected[i]);
        }

        // Make the Transferable and do the drag
        transferable = new TransferableSynonym(dataClass, iColSelected);

        // The selected column goes with the data, so a target can tell which side of the
        // substitution the drag came from.
        source.startDrag(dge, dragCursor, transferable, this);
    }

        /**
         * Called by the DragSource to signal the DragSourceListener that the drag operation has entered the drop site
         * @param dsde the associated event
         */
        public void dragEnter(DragSourceDragEvent dsde)
        {
        }

        /**
         * Called by the DragSource to signal the DragSourceListener that the drag operation has moved over the drop site
         * @param dsde the associated event
         */
        public void dragOver(DragSourceDragEvent dsde)
        {
        }

        /**
         * Called by the DragSource to signal the DragSourceListener that the drag operation has changed the drop action based on modifiers
         * @param dsde the associated event
         */
        public void dropActionChanged(DragSourceDragEvent dsde)
        {
        }

   /**
    * Called by the DragSource to signal the DragSourceListener that the drag operation has left the drop site
    * @param dse the associated event
   */
   public void dragExit(DragSourceEvent dse)
   {
   }

   /**
    * Called by the DragSource to signal the DragSourceListener that the drag operation is complete
    * @param dsde the associated event
    */
   public void dragDropEnd(DragSourceDropEvent dsde)
   {
      // A successful move changes nothing here, so the source rows stay in place.
      if (dsde.getDropSuccess() && (dsde.getDropAction() == DnDConstants.ACTION_MOVE))
      {
      }
   }
}
