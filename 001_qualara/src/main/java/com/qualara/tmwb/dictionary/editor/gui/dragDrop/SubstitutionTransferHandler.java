package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Synonym drag/drop transfer handler
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class SubstitutionTransferHandler extends TransferHandler
{

    /**
     * JTableSubstitutionBean object
     */
    protected JTableSubstitutionBean sourceTable;

    /**
     * Constructs the SubstitutionTransferHandler
     * @param table the table to be associated with this SubstitutionTransferHandler
     */
    public SubstitutionTransferHandler(JTableSubstitutionBean table)
    {
        // The handler reads selection from this table, not from the component passed to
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
        SubstitutionTableModel theTableModel = (SubstitutionTableModel) sourceTable.getModel();

        // Extract the information we need to create a TransferableSynonym
        int iRowsSelected[] = sourceTable.getSelectedRows();
        // Only the lead column is recorded; all rows are taken to come from the same column.
        int iColSelected = sourceTable.getSelectedColumn();
        SynonymDataClass [] dataClass;

        //allocate right amount of space
        dataClass = new SynonymDataClass[iRowsSelected.length];

        // This buffer is never used.
        StringBuffer tempString = new StringBuffer("");

        //turn list of rows into data
        for(int i = 0; i < dataClass.length; i++)
        {
            // Each entry is tagged with its source row and column, so a target can find where the
            // substitution came from. These setters change the model's own objects.
            dataClass[i] = theTableModel.getSubstitutionData(iRowsSelected[i]);
            //Set index in the Synonym data class
            dataClass[i].setIndex(iRowsSelected[i]);
            //Set the column the data was dragged from into the Synonym data class
            dataClass[i].setColumn(iColSelected);
        }

        // Make the Transferable and do the drag
        Transferable t = new TransferableSynonym(dataClass, iColSelected);

        // An empty selection gives a transferable holding an empty array.
        return t;
    }


    /**
     * Called when the copy or move has been acknowledged by the target,
     * which indicates which one occurred.  The exportDone method is guaranteed
     * to be called even if the copy or move failed, so where you do perform
     * a move you should always check the action that was performed.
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
        // With COPY only, a drop never removes the rows from the source table.
        return TransferHandler.COPY;
    }
}
