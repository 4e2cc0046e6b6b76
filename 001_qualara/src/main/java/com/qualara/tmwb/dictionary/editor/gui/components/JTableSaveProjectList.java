package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.SaveProjectListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Table listing saved projects, with an optional delete/rename popup menu.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp SPSS Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class JTableSaveProjectList extends JTable implements ActionListener
{
    private MainTextMiningPanel mainTextMiningPanel;
    private JPopupMenu popupMenu; // To store our popup menu
    private String fDeleteStr; // Popup menu string Delete
    private String fRenameStr; // Popup menu string Rename
    private int fSelectedRow; // Keep track of the selected row
    private boolean fHasPopup; // Whether this table has a popup menu attaced

    public JTableSaveProjectList(boolean hasPopup,
                                 MainTextMiningPanel mainTextMiningPanel)
    {
        fHasPopup = hasPopup;
        this.mainTextMiningPanel = mainTextMiningPanel;

        fDeleteStr = Translator.translate("delete");
        fRenameStr = Translator.translate("rename");

        // Define the list selection model
        // for this table
        DefaultListSelectionModel lsm = new DefaultListSelectionModel();
        lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setSelectionModel(lsm);
        assert (getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION);

        // Never allow to reorder the columns
        getTableHeader().setReorderingAllowed(false);

        // User can only select by cell
        setCellSelectionEnabled(true);

        // Setup the popup menu.
        if ( hasPopup )
        {
            // Instantiate our popup
            popupMenu = new JPopupMenu();
            
            // Add delete popup menu item
            JMenuItem menuItem = null;
            URL iconURL = TheIcons.getResource("images/delete.gif");
            if ( iconURL != null )
                menuItem = new JMenuItem(fDeleteStr, new ImageIcon(iconURL));
            else
                menuItem = new JMenuItem(fDeleteStr);
            menuItem.addActionListener(this);
            popupMenu.add(menuItem);
            
            // Add rename popup menu item
            menuItem = new JMenuItem(fRenameStr);
            menuItem.addActionListener(this);
            popupMenu.add(menuItem);
            setComponentPopupMenu(popupMenu);
        }
    }
    
    /**
     * Set the renderers and editors.
     */
    public void setCellEditor()
    {
        // The editor field is kept so processKeyEvent can trim the name being typed; until this
        // method runs it is null and no trimming happens.
        editTextField = new MyJTextField();
        MyDefautCellEditor ed = new MyDefautCellEditor(editTextField);
        DefaultTableColumnModel tcm = (DefaultTableColumnModel)getColumnModel();

        // Make cellEditor for data cells.
        // Get each column and set the data cells editor
        TableColumn tc = tcm.getColumn(0);
        tc.setCellEditor(ed);
    }

    /**
     * Event performed when a popup menu action is clicked.
     * 
     * @param e
     *            The event.
     */
    public void actionPerformed(ActionEvent e)
    {
        JMenuItem source = (JMenuItem)(e.getSource());

        // Menu items are told apart by their translated label, so the two labels must differ; a
        // rename click matches nothing here and does nothing.
        if ( source.getText().equals(fDeleteStr) )
        {
            assert(getSelectedRowCount() == 1);
            deleteProject();
        }
    }
    
    public void resizeRepaint()
    {
        resizeAndRepaint();
    }
    
    /* (non-Javadoc)
     * @see javax.swing.JTable#editingStopped(javax.swing.event.ChangeEvent)
     */
    public void editingStopped(ChangeEvent e)
    {
        super.editingStopped(e);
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
     * Delete the one project.
     * @param projIdx project index.
     */
    
    public void deleteOneProject(int projIdx)
    {
    	deleteProject(projIdx);
    }

    /**
     * Remove a project. This routine is being called from the popup menu action.
     */
    public void deleteProject()
    {
        // Single selection is set in the constructor, so this is the one selected row, or -1 when
        // nothing is selected.
        fSelectedRow = getSelectedRow();

        // Is when rowIndex is -1?
        // Strange if one is selected
        if ( fSelectedRow != -1 )
        {
        	deleteProject(fSelectedRow);
        }
    }
    
    /**
     * The parameter shadows the field of the same name; the row index used throughout is the
     * argument, not the field.
     */
    private void deleteProject(int fSelectedRow)
    {
        SaveProjectListTableModel model = (SaveProjectListTableModel)getModel();
        ProjectInfo projectInfo = model.getProjectInfo(fSelectedRow);
        String selectedProjectName = projectInfo.getProjectName();
        
        Project currentProject = mainTextMiningPanel.getProject();
        
		// In the application, a project whose owner is set and is not "TMB" (any case) is refused;
		// a null owner skips this check.
		String appOwner = projectInfo.getAppOwner();
		// Within the application, only delete projects owned by TMB.
		// Check whether the owner of the project is TMB.
		if ( appOwner != null && mainTextMiningPanel.isApplication() &&
				!appOwner.equalsIgnoreCase("TMB")){
			String msg = Translator.translate("projectOwnedBySTAFSDeleteBySTAFSOnly");
			JOptionPane.showMessageDialog(this, msg,Translator.translate("alert"),JOptionPane.WARNING_MESSAGE);
			return;
		}

		// Do not allow template project deleted by a user.
		if (projectInfo.getIsTemplate() && projectInfo.getOwner().equalsIgnoreCase("(SPSS Install)" )){
			String msg = Translator.translate("templateOwnedBySPSSInstall");
			JOptionPane.showMessageDialog(this, msg,Translator.translate("cannotRenameOrDelete"),JOptionPane.WARNING_MESSAGE);
			return;
		}
        
        // Can not remove the currently opened project
        if ( currentProject.getProjectName().equalsIgnoreCase(selectedProjectName) )
        {
            JOptionPane.showMessageDialog(this, 
                    Translator.translate("openedProjectWarning"), 
                    Translator.translate("alert"),
                    JOptionPane.ERROR_MESSAGE, null);
            return;
        }
        
        String msgStr = Translator.translate("deleteProjectText")+" "+
                selectedProjectName+
                " "+ Translator.translate("questionMarkSign");
        
        // Closing the dialog returns a value other than YES_OPTION, which leaves the project in
        // place.
        int retValue = JOptionPane.showOptionDialog(this, msgStr, 
                Translator.translate("deleteProjectTitle"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                null, null);

        if ( retValue == JOptionPane.YES_OPTION )
        {
	        try
            {
            	DictionaryRepository dr = new DictionaryRepository(mainTextMiningPanel.getConnectionManager());
                // The database row is deleted first; the table row is removed only if this call
                // does not throw, so a failed delete keeps the table in step with the database.
                dr.deleteProject(selectedProjectName, projectInfo.getOwner(), projectInfo.getIsTemplate());
                
                // Remove the project from the table
                model.remove(fSelectedRow);
                
                resizeAndRepaint();
            }
            catch (SQLException e)
            {
                DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            }
        }
    }

    // Cell Editor Definition:
    /**
     * cell editor
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp SPSS Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class MyDefautCellEditor extends DefaultCellEditor
    {
        public MyDefautCellEditor(JTextField text)
        {
            super(text);
        }
    }

    /**
     * Text field used by cellEdtior
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp SPSS Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class MyJTextField extends JTextField
    {
        public MyJTextField()
        {
            super("");
        }
    }
    
    private MyJTextField editTextField;
    
    private int sortDirection = 1;
    private int sortColumn = 0;
    
    /**
     * Control the length of the project name during data entry.
     * If the edited string contains 63 or more characters, cut it to 63
     * characters and beep.
     * 
     * @param e
     *                 The key event.
     */
    protected void processKeyEvent(KeyEvent e)
    {
        // Checked before the key is handled, so the text may reach one character past the limit
        // before it is cut back. Example: 64 characters become 63 on the next key press, with a
        // beep.
        if ( editTextField != null &&
                editTextField.getText().length() >= 63 )
        {
            editTextField.setText(editTextField.getText().substring(0,63));
            
            Toolkit.getDefaultToolkit().beep();
        }
        
        super.processKeyEvent(e);
    }

    public int getSortDirection()
    {
        return sortDirection;
    }

    public int getSortColumn()
    {
        return sortColumn;
    }

    /**
     * Only stored here; nothing in this class reads these values to sort.
     */
    public void setSortDirection(int sortDirection)
    {
        this.sortDirection = sortDirection;
    }

    public void setSortColumn(int sortColumn)
    {
        this.sortColumn = sortColumn;
    }

}
