package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * This class overrides a JTable to add drag and drop functionality
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASystemViewTable extends JTable implements DragSourceListener, DragGestureListener {

    private DragSource dragSource;

    TLASystemViewTable(TableModel model) {
        super(model);
        initComponents();
    }

    private void initComponents() {

        // Users can't drag/drop columns
        getTableHeader().setReorderingAllowed(false);

        // set drag enabled
        setDragEnabled(true);

        // indicate that user should be allowed to select individual cells
        // instead of just rows
        setCellSelectionEnabled(true);

        // limit the visible height
        Dimension d1 = getPreferredSize();
        // This caps the viewport at 80 pixels tall while keeping the table's preferred width, so
        // longer tables scroll.
        d1.height = 80;
        setPreferredScrollableViewportSize(d1);

        // create drag and drop listeners
        dragSource = new DragSource();
        // Drag gestures are recognised for copy only. Cells are offered as text and never moved
        // out of the table.
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, this);
    }

    // starts dragging the value of the cell under the drag origin
    public void dragGestureRecognized(DragGestureEvent dge) {
       Point p = dge.getDragOrigin();
       // Dragging outside any cell gives -1 here. The cast assumes cell values are Strings; any
       // other type throws ClassCastException.
       int column = columnAtPoint(p);
       int row =    rowAtPoint(p);

       // no drag effects for the first column
       if (column != 0) {
             Transferable trans = new TLAStringTransferable((String)getValueAt(row,column));
             dragSource.startDrag(dge, DragSource.DefaultCopyDrop, trans, this);
       }

    }



    /**
     * Drag feedback needs no handling, so the DragSourceListener methods below are left empty.
     */
    public void dragEnter(DragSourceDragEvent e) {
    }


    public void dragOver(DragSourceDragEvent e) {
    }



    public void dragExit(DragSourceEvent e) {
    }



    public void dragDropEnd(DragSourceDropEvent e) {
    }



    public void dropActionChanged(DragSourceDragEvent e) {
    }


}
