package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.ForcedTermsDuplicatesTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class JDuplicateTermTable extends JTable
{

	/** The duplicate terms */
	private Vector fDuplicateTerms;
	/** The background color of a selected row */
	private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground"); //$NON-NLS-1$
	/** The foreground color of a selected row */
	private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground"); //$NON-NLS-1$
	/** Model to hold the duplicates rows */
	private ForcedTermsDuplicatesTableModel fDuplicateTableModel;
	/** Word "forced" translated for the appropriate locale */
	private String forced = Translator.translate("forced"); //$NON-NLS-1$
	private String notForced = Translator.translate("notForced"); //$NON-NLS-1$
	
	/** The term name column index */
	public static final int TERMINDEX = 0;
	/** The radio box column index */
	public static final int RBINDEX = 1;
	/** The group index column index */
	public static final int GROUPINDEX = 2;
	/** The force this term icon column index */
	public static final int FORCEINDEX = 3;
	
	/** Text Mining Panel */
	private MainTextMiningPanel mainTextMiningPanel;
	
	/**
	 * Creates a new instance of JDuplicateTermTable
	 * @param mainTextMiningPanel the Text Mining Panel
	 */
	public JDuplicateTermTable(final MainTextMiningPanel mainTextMiningPanel){
		super();
		this.mainTextMiningPanel = mainTextMiningPanel;
		setShowVerticalLines(false);
		//Set model
		fDuplicateTableModel = new ForcedTermsDuplicatesTableModel();
		setModel(fDuplicateTableModel);
        
		//Set renderer and editor for radiobutton column
		TableColumn useColumn = getColumnModel().getColumn(TERMINDEX);        
		useColumn.setCellRenderer(new RadioButtonRenderer());
		useColumn.setCellEditor(new RadioButtonEditor(new JRadioButton()));
		
		//Set selectionModl to allow only one selection at a time
		DefaultListSelectionModel lsm =  new DefaultListSelectionModel();
		// Single selection keeps getSelectedRow unambiguous for the key and focus handling.
		lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setSelectionModel(lsm);    
		
		TableColumn iconColumn = getColumnModel().getColumn(GROUPINDEX);
		iconColumn.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,                      
					Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// The icon cell has no text, so the accessible name carries the forced or
				// not-forced state for screen readers.
				getAccessibleContext().setAccessibleName(fDuplicateTableModel.isForcedRow(row)?forced:notForced);
				setIcon((ImageIcon) value);
				setText("");//$NON-NLS-1$
				setHorizontalAlignment(SwingConstants.CENTER);
				return this;
			}
		});
		//Do not allow row and column selections.  Not relevant to table
		setRowSelectionAllowed(false);
		setColumnSelectionAllowed(false);
		// Only a single cell can be selected. Row and column selection are switched off before
		// cell selection is switched on.
		setCellSelectionEnabled(true);

		//Have the the table put the focus on the radiobutton at selection time
		changeSelection(TERMINDEX,TERMINDEX,false,false);
		// Double-clicking the group column marks the row as forced. The code only ever sets the
		// flag to true and never clears it. addRows must have been called first, because the
		// handler reads fDuplicateTerms directly.
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() != 2) return;
				
				int col = columnAtPoint(evt.getPoint());
				if (col != GROUPINDEX) return;
				
				int row = rowAtPoint(evt.getPoint());
				Object[] currObj = (Object[])fDuplicateTerms.elementAt(row);
				boolean isForced = ((Boolean)currObj[FORCEINDEX]).booleanValue();
				if (!isForced){
					currObj[FORCEINDEX]= Boolean.TRUE;
				}
				repaint();
			}
		});
	}
	
	/**
	 * If a row is selected, make the radiobutton have the focus.
	 *
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		int row = getSelectedRow();
		if (row >= 0){
			changeSelection(row,TERMINDEX,false,false);
		}
		super.valueChanged(e);
	}
	/**
	 * Adds the provided data.  Causes the table to dispay the appropriate data.
	 * @param pDuplicateTerms contains the duplicate data.
	 */
	public void addRows(Vector pDuplicateTerms) {
		// The model and this table keep references to the same Vector. The key and mouse handlers
		// index it with table row numbers, so both must hold the same rows in the same order.
		fDuplicateTableModel.addRows(pDuplicateTerms);
		fDuplicateTerms = pDuplicateTerms;
	}
	/**
	 * Set the background color of a row
	 */
	public Component prepareRenderer(
		TableCellRenderer renderer,
		int rowIndex,
		int vColIndex) {
  		Component c =
    	super.prepareRenderer(renderer, rowIndex, vColIndex);
  		paintCell(c,isCellSelected(rowIndex,vColIndex),rowIndex,vColIndex);
		
  		return c;
	}
	/**
	 * Set the background colors for the selected and unselected rows.
	 * @param pComponent the table cell that is selected.
	 * @param pIsSelected indicates if the row is selected.
	 * @param pRow
	 * @param pColumn
	 */
	public void paintCell(Component pComponent, boolean pIsSelected,int pRow,int pColumn){
		if (pIsSelected){
			pComponent.setBackground(selectionBackgroundColor);
			pComponent.setForeground(selectedForegroundColor);
		}
		else {
			pComponent.setForeground(getForeground());
			
			if (pRow % 2 == 0)
				pComponent.setBackground(mainTextMiningPanel.getStripedTable1Color());
			else
				pComponent.setBackground(mainTextMiningPanel.getStripedTable2Color());
		}
		
	}
	@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
	class RadioButtonRenderer extends JRadioButton implements TableCellRenderer
	{	
		public RadioButtonRenderer()
		{
			super();
			setHorizontalAlignment(JLabel.CENTER);
			setOpaque(true);
			
		}
		public Component getTableCellRendererComponent(JTable table, 
			Object radioButton, boolean isSelected, 
			boolean hasFocus, int row, int column) { 
			
			JRadioButton rb = (JRadioButton) radioButton; 
			if (rb != null)
			{
				setSelected(rb.isSelected());
			}

			return this;
		}
	}
	@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
	class RadioButtonEditor extends DefaultCellEditor {
		
		JRadioButton currentValue = null;

		public RadioButtonEditor(JRadioButton b){
			// DefaultCellEditor has no radio-button constructor. It is built with a throwaway
			// check box, and editorComponent is then replaced.
			super(new JCheckBox());
			editorComponent = b;
			// A single click starts editing, so one click toggles the radio button.
			setClickCountToStart(1);
					
		}
		
		public Object getCellEditorValue() {
			return currentValue;
		}
		
		public Component getTableCellEditorComponent(JTable table,
		  Object value,boolean isSelected,int row,int column) {		
			
			// The cell value must be a non-null JRadioButton here, unlike in the renderer. The
			// editor hands back that same instance rather than a copy.
			currentValue = (JRadioButton)value;
			paintCell(currentValue,currentValue.isSelected(),row,column);
		
			return currentValue;
			
		}
		
	}
	@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
	class DuplicatesTableKeyAdapter extends KeyAdapter
	{
		
		JDuplicateTermTable fTable;
		DuplicatesTableKeyAdapter(JDuplicateTermTable pTable){
			fTable = pTable;
		}
		
		public void keyPressed(KeyEvent e) {
			switch (e.getKeyCode()) {
				// Tab is consumed so focus stays in the table, and the selection jumps to the
				// first row of the next group, wrapping to row 0 after the last group.
				case KeyEvent.VK_TAB: {					
					e.consume();
					
					//Get current row
					int rowIndex = fTable.getSelectedRow();
					
					int rowForNextGroup = findRowForNextGroup(rowIndex);
								
					fTable.setRowSelectionInterval(rowForNextGroup, rowForNextGroup);
				}
				break;
				//Make the left and right arrow keys inoperative.
				//The cell in focus will always be the radiobutton.
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_RIGHT: {					
					e.consume();									
				}
				break;
				// Up arrow on the first row of a group wraps to that group's last row. Inside a
				// group the event is not consumed, so the table's own key handling moves the
				// selection.
				case KeyEvent.VK_UP: {					
					//Get current row
					int rowIndex = getSelectedRow();
					
					if (rowIndex < 0) break;
					
					
					Object [] currentRowData = (Object [])fDuplicateTerms.elementAt(rowIndex);
					int currentGrpIndex = ((Integer)currentRowData[GROUPINDEX]).intValue();
					int nextRow;
					
					if (rowIndex == 0){
						nextRow = getRowForLastElementInSet(rowIndex);
						fTable.setRowSelectionInterval(nextRow, nextRow);
						break;
					}
					else {
						Object [] prevRowData = (Object [])fDuplicateTerms.elementAt(rowIndex-1);
						if (currentGrpIndex != ((Integer)prevRowData[GROUPINDEX]).intValue()){
							nextRow = getRowForLastElementInSet(rowIndex);
							fTable.setRowSelectionInterval(nextRow, nextRow);
							break;
						}
						else {
							break;
						}
					}
				}
				// Down arrow on the last row of a group wraps to that group's first row. Elsewhere
				// the event is left to the table's default handling.
				case KeyEvent.VK_DOWN: {					
					//Get current row
					int rowIndex = fTable.getSelectedRow();
					
					if (rowIndex < 0) break;
				
					Object [] currentRowData = (Object [])fDuplicateTerms.elementAt(rowIndex);
					int currentGrpIndex = ((Integer)currentRowData[GROUPINDEX]).intValue();
					int nextRow;

					if (rowIndex == fDuplicateTerms.size()-1){
						nextRow = getRowForFirstElementInSet(rowIndex);
						fTable.setRowSelectionInterval(nextRow, nextRow);
						break;
					}
					else {
						Object [] nextRowData = (Object [])fDuplicateTerms.elementAt(rowIndex+1);
						if (currentGrpIndex != ((Integer)nextRowData[GROUPINDEX]).intValue()){
							nextRow = getRowForFirstElementInSet(rowIndex);
							fTable.setRowSelectionInterval(nextRow, nextRow);
							break;
						}
						else{
							break;
						}
					}
				}
			}
		}
	}
		/**
		 * This method will find the first row of the next set.
		 * If the current set is the last one, the beginning row of the set
		 * containing the first element in the table will be returned.
		 * @param pCurrRow the row to start the search for the next row
		 * of the next set.
		 * @return the row of the next set.
		 */
		private int findRowForNextGroup(int pCurrRow)
		{

			int currentGrpIndex;
		
			Object [] currentRowData = (Object[])fDuplicateTerms.elementAt(pCurrRow);
			currentGrpIndex = ((Integer)currentRowData[2]).intValue();

			pCurrRow++;
			int nextGrpIndex = currentGrpIndex;
			while (currentGrpIndex == nextGrpIndex && pCurrRow < fDuplicateTerms.size()){
				//step forward until a row of another group is found
				Object [] prevRowData = (Object[])fDuplicateTerms.elementAt(pCurrRow);
				nextGrpIndex = ((Integer)prevRowData[2]).intValue();
				pCurrRow++;			
			}
			//if no other group follows, go back to the first set
			if (nextGrpIndex == currentGrpIndex){
				pCurrRow = 0;					
			}
			else {
				//go back one row to get to the first row of the next set
				pCurrRow--;				
			}
			
			return pCurrRow;
		}
		/**
		 * Find the first element of the set containing the row
		 * provided.
		 * @param currentRow
		 * @return the row of the first element in the current set.
		 */
		private int getRowForFirstElementInSet(int currentRow)
		{
			int currentGrpIndex;	
			Object [] currentRowData = (Object[])fDuplicateTerms.elementAt(currentRow);
			currentGrpIndex = ((Integer)currentRowData[2]).intValue();

			//go back one to see if it is in the same group
			currentRow--;
			
			int prevGrpIndex = currentGrpIndex;
			while (currentGrpIndex == prevGrpIndex && currentRow >= 0){
				//step back while the rows are in the same group
				Object [] prevRowData = (Object[])fDuplicateTerms.elementAt(currentRow);
				prevGrpIndex = ((Integer)prevRowData[2]).intValue();				
				currentRow--;				
			}

			//Undo the last step; if the loop stopped on a row of
			//another group, step past that row as well
			currentRow++;
			if (prevGrpIndex != currentGrpIndex){
				currentRow++;
			}
			
			return currentRow;
		}	
		/**
		 * Find the last element of the set containing the row
		 * provided.
		 * @param pCurrentRow
		 * @return the row of the last element in the set.
		 */
		private int getRowForLastElementInSet (int pCurrentRow)
		{
			int currentGrpIndex;	
			Object [] currentRowData = (Object[])fDuplicateTerms.elementAt(pCurrentRow);
			currentGrpIndex = ((Integer)currentRowData[2]).intValue();

			//go forward one to see if it is in the same group
			pCurrentRow++;
			
			int nextGrpIndex = currentGrpIndex;
			while (currentGrpIndex == nextGrpIndex && pCurrentRow < fDuplicateTerms.size()){
				//step forward while the rows are in the same group
				Object [] nextRowData = (Object[])fDuplicateTerms.elementAt(pCurrentRow);
				nextGrpIndex = ((Integer)nextRowData[2]).intValue();				
				pCurrentRow++;				
			}

			//Undo the last step; if the loop stopped on a row of
			//another group, step back past that row as well
			pCurrentRow--;
			if (nextGrpIndex != currentGrpIndex){
				pCurrentRow--;
			}
			
			return pCurrentRow;
		}
	
}
