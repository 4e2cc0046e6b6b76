/*
 * Shows libraries in a single-selection table and lets the user delete or rename one, either from
 * a right-click popup menu or by double-clicking the first column. Mouse releases on rows go to
 * formMouseReleased, which either shows the popup or starts editing. Popup choices go to
 * actionPerformed, which calls deleteLibrary or editLibraryName. Renaming marks one cell editable
 * in the LibraryListTableModel before editing it, and editingStopped clears that mark. Rows whose
 * LibraryInfo reports isSpecialShipped cannot be renamed, and deleting one adds it again as a
 * shipped library. Clicks on the header sort the model, with the direction alternating on each
 * click.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ManageDatabaseDialog;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Table listing libraries, with a delete/rename popup menu.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp SPSS Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LibraryListTable extends JTable implements ActionListener, ListSelectionListener
{
    /**
     * Owner given by the creator. Only when it is a ManageDatabaseDialog does valueChanged tell it
     * whether the selected row may be renamed.
     */
    private Object parent=null;
    private MainTextMiningPanel mainTextMiningPanel;
    /**
     * Kept apart from the delete item so that formMouseReleased can disable it for a row whose
     * LibraryInfo reports isSpecialShipped.
     */
    private JMenuItem renameBtn = null;
    private JPopupMenu popupMenu;           // To store our popup menu
    private String fDeleteStr;              // Popup menu string Delete
    private String fRenameStr;              // Popup menu string Rename
    /**
     * Row last acted on by editLibraryName or deleteLibrary. Each of them reads it again from the
     * selection when it starts.
     */
    private int fSelectedRow;               // Keep track of the selected row
    
    /**
     * Builds a plain table without the popup, listeners or selection setup. The panel and parent
     * stay null.
     */
    public LibraryListTable()
    {
		super();
	}
    
    public LibraryListTable(Object parent, MainTextMiningPanel mainTextMiningPanel )
    {
        this.parent = parent;
        this.mainTextMiningPanel = mainTextMiningPanel;

        fDeleteStr = Translator.translate("delete");
        fRenameStr = Translator.translate("rename");

        // Define the list selection model for this table
        DefaultListSelectionModel lsm = new DefaultListSelectionModel();
        // Single selection makes getSelectedRow the one row that the popup check and every action
        // refer to.
        lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setSelectionModel(lsm);

        // Never allow to reorder the columns
        getTableHeader().setReorderingAllowed(false);

        // Mouse events on rows are routed here. Clicks on the header get their own listener below.
        addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                formMouseReleased(evt);
            }
        });

        // Instantiate our popup
        popupMenu = new JPopupMenu();
        
        // Add delete popup menu item
        JMenuItem menuItem = null;
        URL iconURL = TheIcons.getResource("images/delete.gif");
        if ( iconURL != null )
            menuItem = new JMenuItem(fDeleteStr, new ImageIcon(iconURL));
        else
            menuItem = new JMenuItem(fDeleteStr);
        // Both items share this table as listener. actionPerformed tells them apart by comparing
        // the item's text with the translated delete and rename strings.
        menuItem.addActionListener(this);
        popupMenu.add(menuItem);
        
        // Add rename popup menu item
        renameBtn = new JMenuItem(fRenameStr);
        renameBtn.addActionListener(this);
        // The popup is not attached with setComponentPopupMenu. formMouseReleased shows it itself,
        // and only after checking which row was clicked.
        popupMenu.add(renameBtn);
        
		// Add mouse listener to the table header
		JTableHeader tableHeader = getTableHeader();
		tableHeader.addMouseListener(new MouseListener(){

			public void mouseClicked(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
			}

			public void mouseReleased(MouseEvent e)
			{
				JTableHeader tableHeader = (JTableHeader)e.getComponent();
				Point point = e.getPoint();
				// Sorts by the column under the pointer using the current fDescending, then flips
				// the flag. fDescending starts true, so the first click sorts descending and each
				// later click, on any column, uses the other direction.
				int iHeader = tableHeader.columnAtPoint(point);

				LibraryListTableModel theTableModel = (LibraryListTableModel)getModel();
				theTableModel.sortTable(fDescending, iHeader);
				if(fDescending)
					fDescending = false;
				else
					fDescending = true;
				    
				// Repaints after the model has reordered its rows, so the table shows the new
				// order.
				resizeAndRepaint();
			}
		});
    }
	
	/*
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		repaint();
		// ManageDatabaseDialog has a rename button; notify it so it can enable/disable it:
		if (parent instanceof ManageDatabaseDialog){
			// With no row selected, rowId is -1 and the dialog's rename button is left as it was.
			int rowId = getSelectedRow();
			if (rowId > -1) {
				LibraryInfo libInfo = ((LibraryListTableModel)getModel()).getLibraryInfo(rowId);
				// A special shipped library disables the dialog's rename button. Any other library
				// enables it.
				if (libInfo.isSpecialShipped())
					((ManageDatabaseDialog)parent).enableRenameButton(false);
				else
					((ManageDatabaseDialog)parent).enableRenameButton(true);
			}
		}
		super.valueChanged(e);
	}

    public void actionPerformed(ActionEvent e)
    {
        JMenuItem source = (JMenuItem)(e.getSource());

        LibraryListTableModel model = (LibraryListTableModel)getModel();

        if ( source.getText().equals(fDeleteStr) )
        {
            assert(getSelectedRowCount() == 1);
            deleteLibrary();
        }
        else if ( source.getText().equals(fRenameStr) )
        {
            assert(getSelectedRowCount() == 1);
            editLibraryName();
        }
    }
    
    /**
     * Ending an edit also clears the editable mark that editLibraryName set, so the renamed cell
     * is no longer flagged editable in the model.
     */
    public void editingStopped(ChangeEvent e)
    {
        super.editingStopped(e);
        ((LibraryListTableModel)getModel()).resetEditable();
    }
    
    public void editLibraryName()
    {
        assert(getSelectedRowCount() == 1);

        fSelectedRow = getSelectedRow();
        LibraryListTableModel model = (LibraryListTableModel)getModel();
        // The model flag must be set before editCellAt, because JTable only starts editing a cell
        // that its model reports as editable.
        model.setCellEditable( fSelectedRow, 0 );
        editCellAt(fSelectedRow, 0);
    }
    
    public void deleteLibrary()
    {
        // Works on the current selection. From the popup, this is exactly one row, and it is the
        // row that was right-clicked.
        fSelectedRow = getSelectedRow();
        LibraryListTableModel model = (LibraryListTableModel)getModel();
        LibraryInfo libInfo = model.getLibraryInfo(fSelectedRow);
        String selectedLibName = libInfo.getLibraryName();
        
        // The prompt is the translated text, a space, the library name, and the translated
        // question mark with no space before it. For example, a library named Core gives text + "
        // Core" + mark.
        String msgStr = Translator.translate("deleteLibraryText")+" "+selectedLibName+
                ""+ Translator.translate("questionMarkSign");
        
        int retValue = JOptionPane.showOptionDialog(this, msgStr, 
                Translator.translate("deleteLibraryTitle"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                null, null);

        // Choosing No or closing the dialog leaves both the database and the table unchanged.
        if ( retValue == JOptionPane.YES_OPTION )
        {
	        try
            {
            	// The database delete runs first. The table row is removed only if that call
            	// returns without an SQLException.
            	DictionaryRepository dr = new DictionaryRepository(mainTextMiningPanel.getConnectionManager());
                dr.deleteLibrary(selectedLibName, libInfo.getOwner());
                
                // Remove the library from the table
                model.remove(fSelectedRow);
                
				// reset shipped library
	    		if (libInfo.isSpecialShipped()){
					// For a special shipped library, the library is dropped from the dictionary
					// tree and the shipped library is added and published again. The user is then
					// told it was reinitialized.
					mainTextMiningPanel.getDictTree().deleteManagedLibrary(selectedLibName);
		            LibraryUtilities.addAndPublishShippedLibrary(selectedLibName,mainTextMiningPanel, true);
		            JOptionPane.showMessageDialog(this, 
		                Translator.translate("ShippedLibraryReinitializedCopiedProject"),
		                Translator.translate("deleteLibraryTitle"),
		                JOptionPane.INFORMATION_MESSAGE);
				}
				
                resizeAndRepaint();
            }
            catch (SQLException e)
            {
                // SQL failures are reported through DBUtils with a translated message instead of
                // propagating. The row then stays in the table.
                DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            }
        }
    }
    
    //----------------------------------------------------------------------
    // Customizable stuff
    //----------------------------------------------------------------------

    /**
     * Specifies the preferred viewport size.
     */
    protected Dimension preferredViewportSize()
    {
        return new Dimension(400, 200);
    }

    /**
     * Event performed when the mouse button is released. If user right clicks
     * on the selected row, show the popup menu. If user double clicks the
     * name column of a library that is not a special shipped one, edit its name.
     * 
     * @param e
     *                 The mouse event.
     */
    private void formMouseReleased(MouseEvent e)
    {
        // Don't do anything if multiple rows are selected. User must select one
        // row.
        
        int btnId = e.getButton();
        // Right button: the popup opens only on a popup-trigger release, with exactly one row
        // selected and the pointer on that row. The rename item is enabled or disabled per that
        // row's isSpecialShipped.
        if ( btnId == MouseEvent.BUTTON3 )  // Right click mouse, show popup menu
        {
            // Pop up the menu
            if ( e.isPopupTrigger() && getSelectedRowCount() == 1 )
            {
                int rowId = rowAtPoint( e.getPoint () );
                // Ensure the requested menu is for the highlighted selected row
                if ( rowId == getSelectedRow() )
                {
                    LibraryInfo libInfo = ((LibraryListTableModel)getModel()).getLibraryInfo(rowId);
                    if (libInfo.isSpecialShipped())
                    	renameBtn.setEnabled(false);
                    else
                    	renameBtn.setEnabled(true);
                    popupMenu.show( e.getComponent(), e.getX(), e.getY() );
                }
            }
        }
        else if ( btnId == MouseEvent.BUTTON1 )
        {
        	// Left button: any click on a special shipped library does nothing. For other
        	// libraries, only a double click in column 0 starts a rename.
        	int rowId = rowAtPoint( e.getPoint () );
            LibraryInfo libInfo = ((LibraryListTableModel)getModel()).getLibraryInfo(rowId);
            if (libInfo.isSpecialShipped())
    			return;
        	
            int colId = columnAtPoint( e.getPoint() );
            if ( colId == 0 )
            {
                if ( e.getClickCount() == 2 )
                {
                    // Edit library name
                    editLibraryName();
                }
            }
        }
    }
    
    // Boolean that tracks column sort order:
	private boolean fDescending = true;
    
    /**
     * Shows Timestamp cells without a zero fraction. Timestamp.toString ends in a fraction such as
     * .0 or .5. Only a fraction of exactly .0 is cut off (two characters), so .5 is shown in full.
     * Values that are not Timestamps keep the default text.
     */
    public class MyTimeStampRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value, 
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if ( value != null && value instanceof Timestamp )
            {
                Timestamp ts = (Timestamp)value;
                String text = ts.toString();
                
                // remove the millsecond contains only zeros
                if ( text.endsWith(".0") )
                {
                    String prefix = text.substring(0, text.length() - 2);
                    setText ( prefix );
                }
                else 
                	setText ( text );
            }
            
            return this;
        }
    }
}
