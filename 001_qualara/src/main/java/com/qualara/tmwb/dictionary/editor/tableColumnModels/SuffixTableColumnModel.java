/*
 * Configures the three columns of a suffix table and replaces its header click handling with
 * sorting. The constructor stores the table and panel first, because initCells hands both to the
 * suffix column renderer. It then sets renderers, editors and preferred widths, and installs the
 * header listener. Releasing the mouse on a header asks the table to sort by the column under the
 * pointer, and column dragging is turned off.
 */
package com.qualara.tmwb.dictionary.editor.tableColumnModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.SuffixColumnRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Custom table column model for the suffixes table
 */

@Copyright()
public class SuffixTableColumnModel
{

	public SuffixTableColumnModel(DefaultTableColumnModel tcm, SuffixTable table, MainTextMiningPanel mainTextMiningPanel)
	{
		this.table = table;
		this.mainTextMiningPanel = mainTextMiningPanel;
		initCells(tcm);
        setMouseTableListener(table);
        DefaultCellEditor ce = (DefaultCellEditor)table.getCellEditor(0, 1);
	}


    public void initCells(DefaultTableColumnModel tcm)
    {
    	
    	// Preferred widths are shares of five times the current total width, truncated to int; for
    	// a total of 400 the base is 2000, so the three columns ask for 60, 1540 and 400 pixels.
    	int iTotalWidth = 5 * tcm.getTotalColumnWidth();

    	TableColumn tc = null;
    	
    	assert tcm.getColumnCount() == 3;

    	// Selected column
    	tc = tcm.getColumn(0);
    	tc.setCellRenderer(new GenericCheckBoxRenderer());
    	tc.setCellEditor(new DefaultCellEditor(new JCheckBox()));
    	tc.setPreferredWidth((int)(iTotalWidth * .03));
    	tc.setResizable(false);
    	
    	// Suffixes column
    	tc = tcm.getColumn(1);
	    SuffixColumnRenderer suffixesRenderer = new SuffixColumnRenderer(table, mainTextMiningPanel);
	    tc.setCellRenderer(suffixesRenderer);
	    // With no column editor, the table falls back to its default editor for the column's
	    // class.
	    tc.setCellEditor(null); 
	    tc.setPreferredWidth((int)(iTotalWidth * .77));
	    tc.setResizable(true);
     
    	//  Type column
    	tc = tcm.getColumn(2);
    	tc.setPreferredWidth((int)(iTotalWidth * .20));

       	tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));    	
    	tc.setResizable(true);
    }	


	private void setMouseTableListener (SuffixTable table)
	{
		JTableHeader tableHeader = table.getTableHeader();
		// Every existing header listener except the default UI one is removed, so column resizing
		// still works and the click handling added here is the sort below.
		MouseListener[] cel = tableHeader.getMouseListeners();
		for (int i = 0; i < cel.length; i++)
		{
			if (!(cel[i] instanceof BasicTableHeaderUI.MouseInputHandler))
				tableHeader.removeMouseListener (cel[i]);
		}
		tableHeader.addMouseListener(new MouseListener()
			{
			public void mouseClicked (MouseEvent e) { }
			public void mouseEntered (MouseEvent e) { }
			public void mouseExited (MouseEvent e) { }
			public void mousePressed (MouseEvent e) { }

			public void mouseReleased (MouseEvent e)
			{
				JTableHeader tableHeader = (JTableHeader) e.getComponent();
				Point point = e.getPoint();
				// columnAtPoint gives -1 when the release is not over a column, and that index is
				// passed to sortTable as it is.
				int iHeader = tableHeader.columnAtPoint(point);
				SuffixTable table = (SuffixTable) tableHeader.getTable();
				table.sortTable(iHeader);
			}
		}
		);
		// Column order in the header stays fixed, so the index found under the pointer matches the
		// column positions set up in initCells.
		tableHeader.setReorderingAllowed(false);
	}		


    private SuffixTable table = null;
    
   private MainTextMiningPanel mainTextMiningPanel;
    
    
}
