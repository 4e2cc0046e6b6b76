package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Term (detail table) drag/drop transfer handler
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class DetailTableTransferHandler extends TransferHandler
{

    /**
     * JTableBean object
     */
    protected JTableBean sourceTable;

    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Constructs the DetailTableTransferHandler
     * @param table the table to be associated with this DetailTableTransferHandler
     * @param mainTextMiningPanel the MainTextMiningPanel instance this table is associated with
     */
    public DetailTableTransferHandler(JTableBean table, MainTextMiningPanel mainTextMiningPanel)
    {
        this.mainTextMiningPanel = mainTextMiningPanel;
        sourceTable = table;
    }

    /**
     * Create a Transferable to use as the source for a data transfer.
     * Return the representation of the data to be transferred.
     */
    protected Transferable createTransferable(JComponent c)
    {
        // Get a handle to the table's model
        DetailTableModel theTableModel = (DetailTableModel) sourceTable.getModel();

        // Selected view rows are used directly as model rows.
        int iRowsSelected[] = sourceTable.getSelectedRows();
        // With nothing selected the array is empty, and an empty term list is transferred.
        TermTableRow[] theData = new TermTableRow[iRowsSelected.length];

        //turn list of rows into data
        for(int i = 0; i < theData.length; i++)
        {
            theData[i] = theTableModel.getTermTableRow(iRowsSelected[i]);
        }

        // The drop targets (tree, pattern and substitution tables) read the dragged rows from the
        // dictionary tree, as with DetailTableDragSource.
        mainTextMiningPanel.getDictTree().setTermTableRow(theData);

        // The same rows that were handed to the dictionary tree.
        return new TransferableTerm(theData);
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
        // Rows are never moved out of the table by a drag.
        return TransferHandler.COPY;
    }
}
