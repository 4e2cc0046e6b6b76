/*
 * A grid contract used for keyboard navigation: it gives the row and column counts, reports the
 * selected and active cells, and sets either one by row and column.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

public interface TableKeyboardReciever {
	public void setCellActive(int row, int col);

	public void setSelection(int row, int col);

	public int getColumnCount();

	public int getRowCount();

	public int getSelectedRow();

	public int getSelectedCol();

	public int getActiveRow();

	public int getActiveCol();
}
