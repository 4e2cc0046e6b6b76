/*
 * A single-selection table whose header columns cannot be reordered and use an icon header
 * renderer. initHeader sizes the columns and puts icons on the flag columns. Call it after the
 * model and columns exist, because it reads the column model's total width and fetches columns by
 * index. Each width is a fraction of that total, truncated to int.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.IconHeaderRenderer;

import java.net.URL;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
                "\r\nSchedule Contract with Example Corp.\r\n\r\n"
)
public class TableLibraryDetails extends JTable {

    public TableLibraryDetails() {
        DefaultListSelectionModel  lsm  = new DefaultListSelectionModel();
        // The selection model is replaced by one fixed to single selection; the assert below
        // checks for mode 0, the value of SINGLE_SELECTION.
        lsm.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        setSelectionModel(lsm);
        assert  getSelectionModel().getSelectionMode() == 0;

        JTableHeader th = getTableHeader();
        th.setDefaultRenderer(new IconHeaderRenderer());
        // With reordering off, view and model indexes stay equal, so the index conversions in
        // initHeader return their input.
        th.setReorderingAllowed(false);

        setShowHorizontalLines(false);
        setShowVerticalLines(true);
    }

   public void initHeader() {

        URL iconURL = null;   
        TableColumn numTypesColumn = null;
        // the icon columns start at model column 4
        int colId = convertColumnIndexToView(4);
        // Measured once, before any width changes. Example: with a total of 500, columns 0 and 1
        // get 150 each and each icon column gets 40.
        int iTotalWidth = getTableHeader().getColumnModel().getTotalColumnWidth();

        // always size the first two columns
        numTypesColumn = getTableHeader().getColumnModel().getColumn(0);
        numTypesColumn.setPreferredWidth( (int)(iTotalWidth * .3 ) );
        numTypesColumn = getTableHeader().getColumnModel().getColumn(1);
        numTypesColumn.setPreferredWidth( (int)(iTotalWidth * .3 ) );
                
        // create type column
        iconURL = TheIcons.getResource("images/type.gif");
        // A missing icon skips this column and leaves colId unchanged. If type.gif is missing, the
        // term icon lands on column 4 and every later icon shifts left by one.
        if(iconURL!=null) {
            numTypesColumn = getTableHeader().getColumnModel()
                    .getColumn(convertColumnIndexToView(colId++));
            numTypesColumn.setHeaderValue(new ImageIcon(iconURL));
            // Five icon columns at 8% plus two columns at 30% add up to 100% of the measured
            // total, before truncation.
            numTypesColumn.setPreferredWidth( (int)(iTotalWidth * .08 ) );
        }

        // create term column
        iconURL = TheIcons.getResource("images/term.gif");
        if(iconURL!=null) {
            numTypesColumn = getTableHeader().getColumnModel()
                    .getColumn(convertColumnIndexToView(colId++));
            numTypesColumn.setHeaderValue(new ImageIcon(iconURL));
            numTypesColumn.setPreferredWidth( (int)(iTotalWidth * .08 ) );
        }                                                       
                       
        // create exclude column
        iconURL = TheIcons.getResource("images/exclude.gif");
        if(iconURL!=null) {
            numTypesColumn = getTableHeader().getColumnModel()
                    .getColumn(convertColumnIndexToView(colId++));
            numTypesColumn.setHeaderValue(new ImageIcon(iconURL));
            numTypesColumn.setPreferredWidth( (int)(iTotalWidth * .08 ) );
        }

        // create target column
        iconURL = TheIcons.getResource("images/target.gif");
        if(iconURL!=null) {
            numTypesColumn = getTableHeader().getColumnModel()
                    .getColumn(convertColumnIndexToView(colId++));
            numTypesColumn.setHeaderValue(new ImageIcon(iconURL));
            numTypesColumn.setPreferredWidth( (int)(iTotalWidth * .08 ) );
        }                                                                               
               
       // create suffix flag column
       iconURL = TheIcons.getResource("images/suffix.gif");
        // When all five icons load, colId reaches 8 here, so the model needs at least nine columns
        // or getColumn fails.
        if(iconURL!=null) {
            numTypesColumn = getTableHeader().getColumnModel()
                    .getColumn(convertColumnIndexToView(colId++));
            numTypesColumn.setHeaderValue(new ImageIcon(iconURL));
            numTypesColumn.setPreferredWidth( (int)(iTotalWidth * .08 ) );
        }
    }
}
