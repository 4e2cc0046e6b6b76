/*
 * A table that sorts its model when the header of column 2 is released, and alternates between
 * descending and ascending on each release. The header listener calls sortTable on whichever of
 * the two known table models is installed, passing the current direction. It then flips the
 * direction flag kept across clicks and redraws the table. getColumnClass takes the runtime class
 * of row 0 for the columns left of column 2.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.tableModels.PublishLibraryTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.UpdateLibraryTableModel;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
                "\r\nSchedule Contract with Example Corp.\r\n\r\n"
)
public class UpdatePublishLibraryTable extends JTable {
    /**
     * The first sort passes true, the second false, and so on.
     */
    private boolean fDescending = true;

    public UpdatePublishLibraryTable() {
        super();

        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);
        // In JTable this call turns on both row and column selection, so the effective mode comes
        // from this call rather than the two before it.
        setCellSelectionEnabled(true);
        getTableHeader().setReorderingAllowed(false);

        JTableHeader tableHeader = getTableHeader();
        tableHeader.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {}

            public void mouseEntered(MouseEvent e) {}

            public void mouseExited(MouseEvent e) {}

            public void mousePressed(MouseEvent e) {}

            public void mouseReleased(MouseEvent e) {

                JTableHeader header = (JTableHeader)e.getComponent();
                Point p = e.getPoint();
                // columnAtPoint gives -1 outside any column, which fails the check below and
                // ignores the release.
                int iHeader = convertColumnIndexToView(header.columnAtPoint(p));
                TableModel tableModel = null;

                // only the column at index 2 is sortable
                if( iHeader != 2  )
                    return;

                // sort the table
                tableModel = getModel();

                // Any other model type is left unsorted, but the direction still flips below.
                if( tableModel instanceof PublishLibraryTableModel ) {
                    ((PublishLibraryTableModel)tableModel).sortTable(fDescending);
                } else if ( tableModel instanceof UpdateLibraryTableModel ) {
                    ((UpdateLibraryTableModel)tableModel).sortTable(fDescending);
                }

                // toggle the sort order for the next time
                if( fDescending )
                    fDescending = false;
                else
                    fDescending = true;

                // Redraws the rows in their new order.
                resizeAndRepaint();
            }

        });
    }
    

    /*  Columns before the update column report the class of the value
     *  in their first row; the others use the default handling.
     */
   public Class getColumnClass(int c) {
        // Needs at least one row and a non-null value in row 0 of each such column, because the
        // class is read from that value.
        if( c < convertColumnIndexToView( 2 ) ) {
            return getValueAt(0, c).getClass();
        }
        return super.getColumnClass(c);
    }

}
