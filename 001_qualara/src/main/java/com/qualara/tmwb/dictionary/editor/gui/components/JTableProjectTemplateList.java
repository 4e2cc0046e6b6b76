/*
 * Shows projects and templates from a ProjectTemplateListTableModel in a table with whole-row
 * single selection, offering rename and delete through a popup and rename through a double-click
 * in column 0. It follows the same flow as JTableProjectList: editProjectName marks one model cell
 * editable and opens the editor, and editingStopped resets it. It adds guards for the install
 * owner: templates owned by "(SPSS Install)" can be neither renamed nor deleted, and a name that
 * also exists as a shipped install-owned template cannot be renamed. Deleting a name that has such
 * a shipped copy saves that copy back under the user's owner instead of dropping the row.
 * setCellEditor must run before any rename or key event.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectTemplateListTableModel;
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

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\n"
		+ "Licensed Materials - Property of Example Corp\r\n\r\n"
		+ "Example Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted "
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with Example Corp.\r\n\r\n")
public class JTableProjectTemplateList extends JTable implements ActionListener {

	/**
	 * Panel that supplies the application-mode flag and the connection manager used to open each
	 * DictionaryRepository.
	 */
	private MainTextMiningPanel mainTextMiningPanel;

	private JPopupMenu popupMenu;
	/**
	 * actionPerformed identifies the menu items by comparing their text with these translated
	 * labels, so the two must differ.
	 */
	private String fDeleteStr;
	private String fRenameStr;
	private int fSelectedRow;

	/**
	 * When false, popupMenu stays null and right-clicks show nothing.
	 */
	private boolean fHasPopup;

	/**
	 * Column 0 editor; null until setCellEditor runs.
	 */
	MyJTextField editTextField;

	/** Creates a new instance of JTableProjectTemplateList */
	public JTableProjectTemplateList(boolean hasPopup,
			MainTextMiningPanel mainTextMiningPanel) {
		// Setup
		this.mainTextMiningPanel = mainTextMiningPanel;
		fHasPopup = hasPopup;

		// Translate strings
		fDeleteStr = Translator.translate("delete");
		fRenameStr = Translator.translate("rename");

		// Setup table
		DefaultListSelectionModel lsm = new DefaultListSelectionModel();
		lsm.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		this.setSelectionModel(lsm);
		assert this.getSelectionModel().getSelectionMode() == DefaultListSelectionModel.SINGLE_SELECTION;
		this.getTableHeader().setReorderingAllowed(false);
		// Selection covers whole rows, unlike the cell selection of the plain project list.
		this.setCellSelectionEnabled(false);
		this.setRowSelectionAllowed(true);

		// Popup and double-click handling run on mouse release.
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
			// Falls back to a text-only Delete item when the icon resource is missing.
			if (iconURL != null) {
				menuItem = new JMenuItem(fDeleteStr, new ImageIcon(iconURL));
			} else {
				menuItem = new JMenuItem(fDeleteStr);
			}
			menuItem.addActionListener(this);
			popupMenu.add(menuItem);

			// Rename
			menuItem = new JMenuItem(fRenameStr);
			menuItem.addActionListener(this);
			popupMenu.add(menuItem);
		}
	}

	/**
	 * Installs a new text field editor on column 0; at least one column must exist.
	 */
	public void setCellEditor() {
		editTextField = new MyJTextField();
		MyDefautCellEditor ed = new MyDefautCellEditor(editTextField);
		DefaultTableColumnModel tcm = (DefaultTableColumnModel) getColumnModel();
		TableColumn tc = tcm.getColumn(0);
		tc.setCellEditor(ed);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the popup's JMenuItems register this listener, so the cast holds.
		JMenuItem source = (JMenuItem) e.getSource();
		if (source.getText().equals(fDeleteStr)) {
			assert this.getSelectedRowCount() == 1;
			deleteProject();
		} else if (source.getText().equals(fRenameStr)) {
			assert this.getSelectedRowCount() == 1;
			editProjectName();
		}

	}

	public void resizeRepaint() {
		this.resizeAndRepaint();
	}

	/**
	 * Commits the value through the superclass, then relocks the cell in the model.
	 */
	@Override
	public void editingStopped(ChangeEvent e) {
		// Take in the new value
		super.editingStopped(e);
		((ProjectTemplateListTableModel) this.getModel()).resetEditable();
	}

	protected Dimension preferredViewportSize() {
		return new Dimension(400, 200);
	}

	/**
	 * The popup needs the platform popup trigger, one selected row and a click on that row; a left
	 * double-click in column 0 renames.
	 */
	private void formMouseReleased(MouseEvent e) {
		int btnId = e.getButton();
		if (btnId == java.awt.event.MouseEvent.BUTTON3) {
			if (e.isPopupTrigger()) {
				// Check only one row is selected
				if (this.getSelectedRowCount() == 1) {
					// rowAtPoint returns -1 off the rows, which never equals the selected row, so
					// no menu appears there.
					int rowId = this.rowAtPoint(e.getPoint());
					// Check row is selected
					if (rowId == this.getSelectedRow()) {
						// Show popup
						if (fHasPopup)
							popupMenu.show(e.getComponent(), e.getX(), e.getY());
					}
				}
			}
		} else if (btnId == MouseEvent.BUTTON1) {
			int colId = this.columnAtPoint(e.getPoint());
			if (colId == 0 && e.getClickCount() == 2) {
				editProjectName();
			}
		}
	}

	/**
	 * Three checks run in order, each returning after its warning: the application ownership rule,
	 * the install-owner template rule, then the shipped-template lookup. Only when all pass does
	 * the cell become editable and the editor open.
	 */
	public void editProjectName() {
		assert this.getSelectedRowCount() == 1;

		fSelectedRow = this.getSelectedRow();

		ProjectTemplateListTableModel model = (ProjectTemplateListTableModel) this
				.getModel();
		ProjectInfo projectInfo = model.getProjectInfo(fSelectedRow);
		String appOwner = projectInfo.getAppOwner();

		// In application mode, a non-null app owner other than "TMB" (ignoring case) blocks the
		// rename.
		if (appOwner != null && mainTextMiningPanel.isApplication()
				&& !appOwner.equalsIgnoreCase("TMB")) {
			String msg = Translator.translate("projectOwnedBySTAFSRenameBySTAFSOnly");
			JOptionPane.showMessageDialog(this, msg, Translator.translate("alert"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (warnIfOwnedByInstall(projectInfo)) {
			return;
		}

		// check if one tries to rename a template shipped with the product
		try {
			String selectedProjectName = projectInfo.getProjectName();
			DictionaryRepository dr = new DictionaryRepository(
					mainTextMiningPanel.getConnectionManager());
			// Looks up a project with the same name owned by "(SPSS Install)"; finding one means
			// this name belongs to a shipped template, so renaming is refused.
			Project virginProject = dr.getProject(selectedProjectName,
					"(SPSS Install)", true, Editor
							.getProjectManager(mainTextMiningPanel));
			if (virginProject != null) {
				JOptionPane.showMessageDialog(this,
						Translator.translate("cannotRenameShippedTemplate"),
						Translator.translate("alert"),
						JOptionPane.WARNING_MESSAGE);
				return;
			}

		} catch (SQLException e) {
			// A failed lookup is only logged at debug level, and the rename then goes ahead.
			LogManager.getLogger(getClass().getName()).debug("", e);
		}

		editTextField.setText("");
		// The model reports this one cell editable until editingStopped resets it.
		model.setCellEditable(fSelectedRow, 0);
		requestFocusInWindow();
		this.editCellAt(fSelectedRow, 0, null);
	}

	/**
	 * Deletes the row at index without reading the selection.
	 */
	public void deleteOneProject(int index, boolean isTemplate) {
		deleteProject(index, isTemplate);
	}

	public void deleteProject() {

		fSelectedRow = getSelectedRow();
		// Passes the row's own template flag, so the dialog wording and the restore logic match
		// the row type.
		if (fSelectedRow != -1)
			deleteProject(fSelectedRow, ((ProjectTemplateListTableModel) this
					.getModel()).getProjectInfo(fSelectedRow).getIsTemplate());
	}

	/**
	 * Warns and returns true for a template owned by "(SPSS Install)", which can be neither
	 * renamed nor deleted.
	 */
	private boolean warnIfOwnedByInstall(ProjectInfo projectInfo) {
		// Needs both conditions: a non-template project owned by "(SPSS Install)" still passes.
		if (projectInfo.getIsTemplate() 
        			&& projectInfo.getOwner().equalsIgnoreCase("(SPSS Install)")) {
        	String msg = Translator.translate("templateOwnedBySPSSInstall");
        	JOptionPane.showMessageDialog(this, msg, 
        			Translator.translate("cannotRenameOrDelete")
        			, JOptionPane.WARNING_MESSAGE);
        	return true;
		}
		return false;
	}

	/**
	 * The parameter fSelectedRow hides the field; only the argument is used.
	 */
	private void deleteProject(int fSelectedRow, boolean isTemplate) {

		ProjectTemplateListTableModel model = (ProjectTemplateListTableModel) this
				.getModel();

		ProjectInfo projectInfo = model.getProjectInfo(fSelectedRow);
		String selectedProjectName = projectInfo.getProjectName();

		String appOwner = projectInfo.getAppOwner();

		// Install-owned templates stop here with a warning, before any dialog opens.
		if (warnIfOwnedByInstall(projectInfo)) {
			return;
		}

		int retValue;

		String msgStr = "";
		if (isTemplate) {
			msgStr = Translator.translate("deleteTemplateText") + " "
					+ selectedProjectName + " "
					+ Translator.translate("questionMarkSign");
		} else {
			msgStr = Translator.translate("deleteProjectText") + " "
					+ selectedProjectName + " "
					+ Translator.translate("questionMarkSign");
		}

		// No custom options means standard Yes/No buttons; any answer but YES_OPTION deletes
		// nothing.
		retValue = JOptionPane.showOptionDialog(this, msgStr,
				isTemplate ? Translator.translate("deleteTemplateTitle")
						: Translator.translate("deleteProjectTitle"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				null, null);
		if (retValue == JOptionPane.YES_OPTION) {

			// Delete from model
			try {
				DictionaryRepository dr = new DictionaryRepository(
						mainTextMiningPanel.getConnectionManager());
				// The user's copy is deleted first, then the shipped copy of the same name is
				// looked up.
				dr.deleteProject(selectedProjectName, projectInfo.getOwner(),
						isTemplate);
				Project virginProject = dr.getProject(selectedProjectName,
						"(SPSS Install)", true, Editor
								.getProjectManager(mainTextMiningPanel));

				// A shipped template of the same name is restored for this owner
				if (virginProject != null) {
					// The shipped copy is saved under the deleted row's owner with its shipped
					// flag cleared, so the row stays in the model and the user is told the
					// template was reinitialized; with no shipped copy the row is removed by
					// index.
					virginProject.setIsShipped(false);
					virginProject.setOwner(projectInfo.getOwner());
					dr.saveProject(virginProject);
					JOptionPane.showMessageDialog(this, Translator
							.translate("TemplateReinitialized"), Translator
							.translate("deleteTemplateTitle"), 
							JOptionPane.INFORMATION_MESSAGE);
				} else
					model.remove(fSelectedRow);

				// Repaints in both branches so the row reflects the change.
				resizeAndRepaint();
			} catch (SQLException e) {
				// Any SQL failure in the delete, lookup or save skips the remaining steps and is
				// reported with the cannot-access message.
				DBUtils.handleSQLException(e, Translator
						.translate("cannotAccessDB"));
			}
		}
	}

	/**
	 * Editor text of 63 or more characters is cut to its first 63 with a beep before each key
	 * event is processed; a 70-character name keeps only its first 63 characters.
	 */
	@Override
	protected void processKeyEvent(KeyEvent e) {
		// Keep the edited project name within 63 characters
		if (editTextField.getText().length() >= 63) {
			editTextField.setText(editTextField.getText().substring(0,
					63));

			Toolkit toolkit = Toolkit.getDefaultToolkit();
			toolkit.beep();
		}
		super.processKeyEvent(e);
	}

	/**
	 * DefaultCellEditor over the given text field, which starts editing on a double click.
	 */
	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	private class MyDefautCellEditor extends DefaultCellEditor {

		public MyDefautCellEditor(JTextField text) {
			super(text);
		}

	}

	/**
	 * Name editor text field, created empty.
	 */
	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	private class MyJTextField extends JTextField {

		public MyJTextField() {
			super("");
		}

	}
}
