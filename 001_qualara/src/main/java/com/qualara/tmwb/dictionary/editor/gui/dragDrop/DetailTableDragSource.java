/*
 * Starts a drag from a table of term rows. The constructor registers this object with a new
 * DragSource as the gesture listener for the given table, using the allowed actions passed in.
 * When a drag gesture is recognized, it collects the TermTableRow objects for the selected rows
 * from the DetailTableModel. It hands the same array to the dictionary tree, then starts the drag
 * with a TransferableTerm wrapping it and the supplied cursor. The drag-source callbacks react to
 * no events.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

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

@Copyright(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DetailTableDragSource implements DragSourceListener,
		DragGestureListener {

	DragSource source;

	DragGestureRecognizer recognizer;

	TransferableTerm transferable;

	String oldString;

	JTableBean sourceTable;

	Cursor dragCursor;

	private MainTextMiningPanel mainTextMiningPanel;

	public DetailTableDragSource(JTableBean tree, int actions,
			Cursor dragCursor, MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		sourceTable = tree;
		this.dragCursor = dragCursor;

		source = new DragSource();
		// The gesture recognizer reports drags on sourceTable back to dragGestureRecognized on
		// this object.
		recognizer = source.createDefaultDragGestureRecognizer(sourceTable,
				actions, this);
	}

	/********************** DragGestureListener ********************** */

	// Starts dragging the selected term rows
	public void dragGestureRecognized(DragGestureEvent dge) {
		StringBuffer sbOut = new StringBuffer("");
		int iSelectedRowCount = sourceTable.getSelectedRowCount();
		int[] selectedRows = sourceTable.getSelectedRows();
		// Sized from the selected row count, so an empty selection yields an empty array and still
		// starts a drag.
		TermTableRow[] theData = new TermTableRow[iSelectedRowCount];
		// Casts the table's model, so the table must use a DetailTableModel.
		DetailTableModel theTableModel = (DetailTableModel) sourceTable
				.getModel();
		for (int i = 0; i < theData.length; i++) {
			theData[i] = theTableModel.getTermTableRow(selectedRows[i]);
		}
		// The tree receives the dragged rows directly, as well as through the transferable.
		mainTextMiningPanel.getDictTree().setTermTableRow(theData);
		transferable = new TransferableTerm(theData);
		source.startDrag(dge, dragCursor, transferable, this);
	}

	/********************** DragSourceListener ********************** */

	public void dragEnter(DragSourceDragEvent dsde) {
		// Do nothing
	}

	public void dragExit(DragSourceEvent dse) {
		// Do nothing
	}

	public void dragOver(DragSourceDragEvent dsde) {
		// Do nothing
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
		// Do nothing
	}

	// Nothing to do once the drop has finished
	public void dragDropEnd(DragSourceDropEvent dsde) {
		if (dsde.getDropSuccess() && dsde.getDropAction() == DnDConstants.ACTION_MOVE) {
		}
	}
}
