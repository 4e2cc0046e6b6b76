package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Exclude drag/drop transfer handler
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class ExcludeTransferHandler extends TransferHandler
{

    /**
     * JTableExcludeBean object
     */
    protected JTableExcludeBean sourceTable;

    /**
     * Constructs the ExcludeTransferHandler
     * @param table the table to be associated with this ExcludeTransferHandler
     */
    public ExcludeTransferHandler(JTableExcludeBean table)
    {
        // Rows are always read from this table, whatever component is passed to
        // createTransferable.
        sourceTable = table;
    }

    /**
     * Create a Transferable to use as the source for a data transfer.
     * Return the representation of the data to be transferred.
     */
    protected Transferable createTransferable(JComponent c)
    {
        // Get a handle to the table's model
        ExcludeTableModel theTableModel = (ExcludeTableModel) sourceTable.getModel();

        // The selected row numbers are view indices and are passed straight to the model, so view
        // and model must keep the same row order.
        int iRowsSelected[] = sourceTable.getSelectedRows();
        // With no selected rows the array is empty, and an empty transferable is still returned.
        ExcludeDataClass[] dataClass = new ExcludeDataClass[iRowsSelected.length];

        //turn list of rows into data
        for(int i = 0; i < dataClass.length; i++)
        {
            dataClass[i] = theTableModel.getRow(iRowsSelected[i]);
        }

        // This flavour is the one ExcludeTableDropTarget refuses, so these rows cannot be dropped
        // back on an exclude table.
        return new TransferableExclude(dataClass);
    }

    /**
     * Called when the copy or move has been acknowledged by the target.
     *
     * This implementation does nothing.
     */
    protected void exportDone(JComponent source, Transferable data, int action)
    {
    }

    /**
     * Returns the type of transfer actions supported by the source; only COPY is supported.
     */
    public int getSourceActions(JComponent c)
    {
        // Only copying is offered, so a completed drag never has to remove rows from this table,
        // and exportDone has nothing to do.
        return TransferHandler.COPY;
    }
}
