/*
 * Shows projects from a ProjectListTableModel in a single-selection table and lets the user rename
 * or delete one of them. Right-clicking the selected row opens a popup whose items come back
 * through actionPerformed, and a double-click in column 0 also starts a rename. Each rename runs
 * editProjectName, which marks one model cell editable and opens the editor; editingStopped clears
 * that mark again. A delete checks ownership and the open project, asks for confirmation, deletes
 * in the DictionaryRepository and only then drops the model row. setCellEditor must run before any
 * rename or key event, because editTextField is created there.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

@Copyright(
	"\r\n\r\n"
	+ "Licensed Materials - Property of Example Corp\r\n\r\n"
	+ "Example Products: Text Analytics\r\n\r\n"
	+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted "
	+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	+ "Schedule Contract with Example Corp.\r\n\r\n"
	)
public class JTableProjectList extends JTable implements ActionListener {

    /**
     * Panel that supplies the open project, the application-mode flag and the database connection
     * manager.
     */
    private MainTextMiningPanel mainTextMiningPanel;

    private JPopupMenu popupMenu;
    /**
     * Translated labels; actionPerformed tells the two menu items apart by comparing their text
     * with these, so the two translations must differ.
     */
    private String fDeleteStr;
    private String fRenameStr;
    /**
     * Row chosen for the current rename or delete, taken from the selection when the action
     * starts.
     */
    private int fSelectedRow;

    /**
     * When false no popup menu is built and popupMenu stays null, so right-clicks show nothing.
     */
    private boolean fHasPopup;
    
    /**
     * Name editor for column 0; it is null until setCellEditor runs, and both editProjectName and
     * processKeyEvent use it.
     */
    MyJTextField editTextField;

    /** Creates a new instance of JTableProjectList */
    public JTableProjectList(boolean hasPopup, 
                             MainTextMiningPanel mainTextMiningPanel) {
        // Setup
        this.mainTextMiningPanel = mainTextMiningPanel;
        fHasPopup = hasPopup;

        // Translate strings
        fDeleteStr = Translator.translate("delete");
        fRenameStr = Translator.translate("rename");

        // Setup table
        DefaultListSelectionModel lsm = new DefaultListSelectionModel();
        // Single selection ties the rename and delete actions, which read getSelectedRow, to
        // exactly one row.
        lsm.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        this.setSelectionModel(lsm);
        assert this.getSelectionModel().getSelectionMode()
        == DefaultListSelectionModel.SINGLE_SELECTION;
        // Column order is fixed so that view column 0 stays the column that the editor and the
        // double-click check refer to.
        this.getTableHeader().setReorderingAllowed(false);
        this.setCellSelectionEnabled(true);

        // Popup and double-click handling both run on mouse release.
        this.addMouseListener(new MouseAdapter() {

            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });       
                

        // Create popup menu
        if (fHasPopup) {
            popupMenu = new JPopupMenu();
            JMenuItem menuItem = null;

            // Create menu items

            // Delete
            URL iconURL = TheIcons.getResource("images/delete.gif");
            // Falls back to a text-only item when the icon resource cannot be found.
            if (iconURL != null) {
                menuItem = new JMenuItem(fDeleteStr, new ImageIcon(iconURL));
            } else {
                menuItem = new JMenuItem(fDeleteStr);
            }
            // The table itself handles both menu items.
            menuItem.addActionListener(this);
            popupMenu.add(menuItem);
            
            // Rename
            menuItem = new JMenuItem(fRenameStr);
            menuItem.addActionListener(this);
            popupMenu.add(menuItem); 
        }
    }

    /**
     * Builds a new text field and editor and installs them on column 0 of the current column
     * model; getColumn(0) needs at least one column to exist.
     */
    public void setCellEditor() {
        editTextField = new MyJTextField();
        MyDefautCellEditor ed = new MyDefautCellEditor(editTextField);
        DefaultTableColumnModel tcm = 
            (DefaultTableColumnModel) getColumnModel();
        TableColumn tc = tcm.getColumn(0);
        tc.setCellEditor(ed);
    }
    
    @Override
	public void actionPerformed(ActionEvent e) {
        // Only the popup's JMenuItems register this listener, so the cast holds.
        JMenuItem source = (JMenuItem)e.getSource();
        if (source.getText().equals(fDeleteStr)) {
            assert this.getSelectedRowCount() == 1;
            deleteProject();
        }
        else if (source.getText().equals(fRenameStr)) {
            assert this.getSelectedRowCount() == 1;
            editProjectName();
        }
        
    }
    
    public void resizeRepaint() {
        this.resizeAndRepaint();
    }

    /**
     * The superclass commits the edited value first; resetting the model's editable mark
     * afterwards locks the cell again until the next rename.
     */
    @Override
    public void editingStopped(ChangeEvent e) {
        // Take in the new value
        super.editingStopped(e);
        ((ProjectListTableModel) this.getModel()).resetEditable();
    }

    protected Dimension preferredViewportSize() {
        return new Dimension(400, 200);
    }

    /**
     * A right-button release shows the popup only when it is the platform's popup trigger, exactly
     * one row is selected and the click lands on that row; a left double-click in column 0 starts
     * a rename.
     */
    private void formMouseReleased(MouseEvent e) {
        int btnId = e.getButton();
        if (btnId == java.awt.event.MouseEvent.BUTTON3) {
            if (e.isPopupTrigger()) {
                // Check only one row is selected
                if (this.getSelectedRowCount() == 1) {
                    // rowAtPoint returns -1 below the last row, which never matches the one
                    // selected row, so such clicks show no menu.
                    int rowId = this.rowAtPoint(e.getPoint());
                    // Check row is selected
                    if (rowId == this.getSelectedRow()) {
                        // Show popup
                        if (fHasPopup)
                            popupMenu.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            }
        }
        else if (btnId == MouseEvent.BUTTON1) {
            int colId = this.columnAtPoint(e.getPoint());
        	if (colId == 0 && e.getClickCount() == 2) {
        		editProjectName();
        	}
        }
    }

    /**
     * Starts an in-place rename of the selected row's name cell unless the running application may
     * not change this project.
     */
    public void editProjectName() {
        assert this.getSelectedRowCount() == 1;
        
    	fSelectedRow = this.getSelectedRow();
    	
        ProjectListTableModel model 
        	= (ProjectListTableModel) this.getModel();
        ProjectInfo projectInfo = model.getProjectInfo(fSelectedRow);
        String appOwner = projectInfo.getAppOwner();

        // In application mode, a project with a non-null app owner other than "TMB" (ignoring
        // case) is refused with a warning; a null app owner always passes.
        if (appOwner != null && mainTextMiningPanel.isApplication()
        		&& !appOwner.equalsIgnoreCase("TMB")) {
        	String msg = Translator.translate("projectOwnedBySTAFSRenameBySTAFSOnly");
        	JOptionPane.showMessageDialog(this, msg, Translator.translate("alert")
        			, JOptionPane.WARNING_MESSAGE);
        	return;
        }
        
        editTextField.setText("");
        // Marks only this cell editable in the model before editCellAt asks whether it may edit;
        // editingStopped removes the mark.
        model.setCellEditable(fSelectedRow,0);   
        requestFocusInWindow();
        this.editCellAt(fSelectedRow, 0, null);
    }
    
    /**
     * Deletes the row at index without reading the selection; isTemplate switches to the template
     * wording and skips the open-project check.
     */
    public void deleteOneProject(int index, boolean isTemplate) {
    	deleteProject(index, isTemplate);
    }
    
    /**
     * Deletes the selected row as an ordinary project; with no selection getSelectedRow returns -1
     * and nothing happens.
     */
    public void deleteProject() {
      	
        fSelectedRow = getSelectedRow();
        if (fSelectedRow != -1)
            deleteProject(fSelectedRow, false);
    }
    
    /**
     * The parameter fSelectedRow hides the field of the same name; only the argument is used here.
     */
    private void deleteProject(int fSelectedRow, boolean isTemplate) {
                
        ProjectListTableModel model 
        	= (ProjectListTableModel) this.getModel();

        ProjectInfo projectInfo = model.getProjectInfo(fSelectedRow);
        String selectedProjectName = projectInfo.getProjectName();
        
        MainTextMiningPanel mainPanel = mainTextMiningPanel;
        Project currentProject = mainPanel.getProject();
        String appOwner = projectInfo.getAppOwner();

        // Same application ownership rule as editProjectName, with the delete message.
        if (appOwner != null && mainPanel.isApplication()
        		&& !appOwner.equalsIgnoreCase("TMB")) {
        	String msg = Translator.translate("projectOwnedBySTAFSDeleteBySTAFSOnly");
        	JOptionPane.showMessageDialog(this, msg, Translator.translate("alert")
        			, JOptionPane.WARNING_MESSAGE);
        	return;
        }
        
        // A non-template row whose name equals the open project's, ignoring case, is not deleted:
        // with "Sales" open, a row "SALES" gives the warning and returns.
        if (currentProject.getProjectName().equalsIgnoreCase(selectedProjectName) 
        							&& !isTemplate) {
            JOptionPane.showMessageDialog(this,
                    Translator.translate("openedProjectWarning"),
                    Translator.translate("alert"),
                    JOptionPane.YES_NO_OPTION, null);
            return;
        }
        
        int retValue;
        
        String msgStr = "";
        if (isTemplate) {
        	msgStr = Translator.translate("deleteTemplateText") + " "
        		+ selectedProjectName + " " + Translator.translate("questionMarkSign");
        }
        else {
        	// Produces e.g. "<deleteProjectText> Sales <questionMarkSign>", with single spaces
        	// between the translated parts.
        	msgStr = Translator.translate("deleteProjectText") + " "
        		+ selectedProjectName + " " + Translator.translate("questionMarkSign");
        }
        	
        // With no custom options the dialog shows standard Yes/No buttons; No or closing the
        // dialog returns a value other than YES_OPTION, so nothing is deleted.
        retValue = JOptionPane.showOptionDialog(this, 
          msgStr,
          isTemplate ? Translator.translate("deleteTemplateTitle") 
        			: Translator.translate("deleteProjectTitle"),
        		JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE,
          null,
          null,
          null);
        if (retValue == JOptionPane.YES_OPTION) {

            // Delete from model
            try {
                DictionaryRepository dr = new DictionaryRepository
                (mainPanel.getConnectionManager());
                // The database delete runs first; if it throws, the row stays in the model and the
                // SQL error is reported instead.
                dr.deleteProject(selectedProjectName, projectInfo.getOwner(), 
                				isTemplate);
                // Removing by index assumes the model rows have not shifted since projectInfo was
                // read from this index.
                model.remove(fSelectedRow);
                resizeAndRepaint();
            } catch (SQLException e) {
                DBUtils.handleSQLException(e,
                                           Translator.translate("cannotAccessDB"));
            }
        }
    }

    /**
     * Before each key event reaches the table, editor text of 63 or more characters is cut to its
     * first 63 with a beep: a 70-character name becomes its first 63 characters. editTextField
     * must already exist here.
     */
    @Override
    protected void processKeyEvent(KeyEvent e) {
        // Keep the edited project name within 63 characters
        if (editTextField.getText()
        			.length() >= 63) {
        	editTextField.setText(editTextField.getText()
        			.substring(0, 63));
            
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            toolkit.beep();
        }	
        super.processKeyEvent(e);
    }

	/**
	 * Plain DefaultCellEditor over the given text field; with a text field, DefaultCellEditor
	 * starts editing only on a double click.
	 */
	@Copyright(
			"\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n"
			)
    private class MyDefautCellEditor extends DefaultCellEditor {

		public MyDefautCellEditor(JTextField text) {
			super(text);
		}
        
    }
    
	/**
	 * Text field used as the name editor, created empty.
	 */
	@Copyright(
			"\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n"
			)
    private class MyJTextField extends JTextField {

		public MyJTextField() {
			super("");
		}
        
    }
}
