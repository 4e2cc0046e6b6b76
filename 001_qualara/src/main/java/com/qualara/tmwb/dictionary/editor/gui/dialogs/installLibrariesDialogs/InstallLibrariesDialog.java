/*
 * Lets the user choose, for each library in a list, whether to install it, overwrite an existing
 * copy or give it a new name, and reports the choices to the caller. The constructor builds the
 * layout, loads the rows into a table model, and the model re-checks the OK button after every
 * cell edit. Pressing OK copies the table into conflictLibraryList, then compares new names with
 * the user's published libraries, resolving each clash through a warning dialog. The caller shows
 * the dialog, then reads getReturnValue and getInstallList.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.installLibrariesDialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.InstallLibrariesList;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.InstallLibCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.InstallLibrariesTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.BasicDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryWarningsDialog;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
/**
 * Dialog for installing libraries from external libraries.
 * 
 */

public class InstallLibrariesDialog extends BasicDialog {
	/**
	 * Column order fixes the indices used throughout this class: 0 is the name, 1 the install
	 * flag, 2 the overwrite flag and 3 the rename text.
	 */
	private static final String[] tableColumnNames = { "Library", "Install",
			"Overwrite", "Rename" };

	private LibraryTable libTable = new LibraryTable();

	private JLabel mainLabel = new JLabel(Translator
			.translate("InstallLibrariesLabel"));
	private JScrollPane tableScrollPane = new JScrollPane(libTable);

	private JButton okButton;

	/**
	 * Set to OK_OPTION only by the OK path; Cancel and closing the window set CANCEL_OPTION.
	 */
	private int fReturnValue;

	/**
	 * Built when OK is pressed and null before that; the rename check may change its rows to
	 * overwrite or to publish under a new name.
	 */
	private InstallLibrariesList[] conflictLibraryList;

	/**
	 * Supplies the owner frame and is passed to the database lookups and the warning dialog.
	 */
	private MainTextMiningPanel mainTextMiningPanel;

	/** Creates a new instance of InstallLibrariesDialog */
	public InstallLibrariesDialog(MainTextMiningPanel mainTextMiningPanel,
			boolean modal, Vector libraryList) {
		super(mainTextMiningPanel.getMainFrame(), modal);
		this.mainTextMiningPanel = mainTextMiningPanel;
		// Must run before selectDefaultOption and before the table is filled, because both use
		// okButton and every cell edit calls setOkButton.
		initComponents();
		selectDefaultOption(okButton);

		libTable.setRowSelectionAllowed(false);
		libTable.setCellSelectionEnabled(true);
		// Closing the window goes through the cancel handler, so the return value is set on that
		// path too.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				cancelActionPerformed(null);
			}
		});
		// Loading data through the model constructor does not call setValueAt, so OK stays
		// disabled until the user edits a cell.
		addDataToTable(libraryList);
		setTitle(Translator.translate("installedLibraries"));
		setSize(500, 300);
	}

	private void initComponents() {
		getContentPane().setLayout(new BorderLayout());
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(10, 5, 0, 5));
		JPanel tablePanel = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		Font font = mainLabel.getFont();
		font = font.deriveFont(font.getSize2D() + 0.5f);
		mainLabel.setFont(font);
		tablePanel.add(mainLabel, BorderLayout.NORTH);
		tablePanel.add(tableScrollPane, BorderLayout.CENTER);

		okButton = new JButton(Translator.translate("ok"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okActionPerformed(evt);
			}
		});
		buttonPanel.add(okButton);
		// Only setOkButton enables it again, after a cell edit.
		okButton.setEnabled(false);

		JButton cancelButton = new JButton(Translator.translate("cancel"));
		this.registerCancelActionComponent(cancelButton);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelActionPerformed(evt);
			}
		});
		buttonPanel.add(cancelButton);

		JButton helpButton = new JButton(Translator.translate("help"));
		buttonPanel.add(helpButton);
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				helpActionPerformed(evt);
			}
		});

		mainPanel.add(tablePanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		pack();
	}

	/**
	 * Redefine the table model.
	 * 
	 */
	private void addDataToTable(Vector libraryList) {
		// Each row holds four cells in tableColumnNames order; the flags are stored as Boolean so
		// the check-box editors and the casts in createConflictList and setOkButton work.
		Object[][] libraryData = new Object[libraryList.size()][4];

		for (int i = 0; i < libraryList.size(); i++) {
			InstallLibrariesList installLibrariesList = (InstallLibrariesList) libraryList
					.elementAt(i);
			libraryData[i][0] = installLibrariesList.getLibraryName();
			libraryData[i][1] = new Boolean(installLibrariesList.getInstall());
			libraryData[i][2] = new Boolean(
					installLibrariesList.getOverWrite());
			libraryData[i][3] = installLibrariesList.getRename();
		}
		// Setting a new model rebuilds the columns, so renderers and widths must be applied after
		// it.
		libTable.setModel(new LibraryTableModel(libraryData, tableColumnNames));
		setColumns();
	}

	/**
	 * Get the library list, containing both desired operations and library
	 * names.
	 * 
	 */
	public InstallLibrariesList[] getInstallList() {
		return conflictLibraryList;
	}

	/**
	 * Put the data values from the library table into an array that the
	 * calling method can use.
	 * 
	 */
	public void createConflictList() {
		// Values are read from the table, so they include every edit the user made.
		int rows = libTable.getRowCount();
		conflictLibraryList = new InstallLibrariesList[rows];
		for (int i = 0; i < rows; i++) {
			conflictLibraryList[i] = new InstallLibrariesList(
					(String) libTable.getValueAt(i, 0),
					(Boolean) libTable.getValueAt(i, 1),
					(Boolean) libTable.getValueAt(i, 2),
					(String) libTable.getValueAt(i, 3));
		}
	}

	/**
	 * Active when the Help button is hit.
	 * 
	 */
	private void helpActionPerformed(ActionEvent evt) {
		HelpUtils.openExternal("textmining/tmwb/tmwb_library_managepublic.htm");
	}

	/**
	 * Active when the OK button is hit.
	 * 
	 */
	private void okActionPerformed(ActionEvent evt) {
		// The snapshot must exist first, because the duplicate check reads it and may change its
		// rows.
		createConflictList();
		// check here for no duplicate renames
		if (checkForDuplicatesInRename()) {
			fReturnValue = JOptionPane.OK_OPTION;
			dispose();
		}
	}

	/**
	 * Gets help summary which will be displayed when asked to.
	 * 
	 * @param point
	 *            MouseHelp location
	 * @return String description string
	 */
	public String getHelpInfo(Point point) {
		return HelpUtils
				.getHelpString("textmining/tmwb/tmwb_library_managepublic.htm");
	}

	/**
	 * Active when the Cancel button is hit.
	 * 
	 */
	public void cancelActionPerformed(ActionEvent evt) {
		// Cancelling, including closing the window, closes only this dialog.
		fReturnValue = JOptionPane.CANCEL_OPTION;
		dispose();
	}

	private void setColumns() {
		DefaultTableColumnModel tcm = (DefaultTableColumnModel) libTable
				.getColumnModel();
		// Fresh columns are 75 pixels wide, so four give 300; times 5 is 1500, which caps Install
		// at 45 and Overwrite at 52 pixels.
		int iTotalWidth = tcm.getTotalColumnWidth() * 5;
		TableColumn tc = null;

		tc = tcm.getColumn(1);
		tc.setCellRenderer(new InstallLibCheckBoxRenderer());
		// A check-box editor toggles the flag and writes a Boolean back through setValueAt, which
		// re-checks the OK button.
		tc.setCellEditor(new DefaultCellEditor(new JCheckBox()));
		tc.setMaxWidth((int) (iTotalWidth * 0.03));

		tc = tcm.getColumn(2);
		tc.setCellRenderer(new InstallLibCheckBoxRenderer());
		tc.setCellEditor(new DefaultCellEditor(new JCheckBox()));
		tc.setMaxWidth((int) (iTotalWidth * 0.035));

		tc = tcm.getColumn(3);
		// The rename column keeps the table's default text editor.
		tc.setCellRenderer(new InstallLibrariesTextRenderer());

	}

	/**
	 * OK is enabled only when every row is set to install and either overwrites or has a non-empty
	 * new name. With rows (install, no overwrite, "A") and (install, no overwrite, "") it stays
	 * disabled; typing "B" in the second row enables it.
	 */
	private void setOkButton() {
		boolean setOkButton = true;
		int rows = libTable.getRowCount();
		for (int i = 0; i < rows; i++) {
			boolean install = (Boolean) libTable.getValueAt(i, 1);
			boolean overwrite = (Boolean) libTable.getValueAt(i, 2);
			String rename = (String) libTable.getValueAt(i, 3);
			if (install == false) {
				setOkButton = false;
				break;
			} else if (install == true && overwrite == true) {
				// an overwritten library needs no new name
			} else if (install == true && rename.length() < 1) {
				setOkButton = false;
				break;
			}
		}
		okButton.setEnabled(setOkButton);
	}

	public int getReturnValue() {
		return fReturnValue;
	}

	private boolean checkForDuplicatesInRename() {
		boolean rename = true;
		// The operating system's user name serves as the owner for the library lookup.
		String userName = System.getProperty("user.name");
		// must get and check against all published, both shared and not
		// because we are going to generate unique name if needed, and it
		// must be unique relative to all published libraries
		LibraryInfo[] allPublishedLibraryInfo = DBUtils
				.getAllPublishedLibrariesByOwner(userName, mainTextMiningPanel);
		// Only rows that install without overwriting can clash with an existing name.
		for (int j = 0; j < conflictLibraryList.length; j++) {
			if ((conflictLibraryList[j].getInstall())
					&& (conflictLibraryList[j].getOverWrite() == false)) {
				// we are going to install this library and we do not
				// want to overwrite, need to check if we need a rename
				String newName = conflictLibraryList[j].getRename();
				for (int ii = 0; ii < allPublishedLibraryInfo.length; ii++) {
					// Matching is exact and case-sensitive; the break below stops at the first
					// published library with that name.
					if (allPublishedLibraryInfo[ii].getLibraryName().equals(
							newName)) {
						int warningType = 0;

						LibraryWarningsDialog dupDialog = new LibraryWarningsDialog(
								Utils.getFrame(mainTextMiningPanel), true,
								newName, warningType);
						// Offers a name that is unique among all the libraries just fetched.
						dupDialog.setNewLibraryName(DBUtils
								.generateUniqueLibraryName("install", newName, allPublishedLibraryInfo));
						dupDialog.setLocation(Utils.getCenterLocation(
								dupDialog, getToolkit().getScreenSize()));
						dupDialog.setVisible(true);
						// A value of 0 means the user accepted: either the row switches to
						// overwrite, or the chosen name is recorded and the row is marked to
						// publish as a new library.
						if (dupDialog.getValue() == 0) {
							if (dupDialog.isOverwriteSelected()) {
								conflictLibraryList[j].setOverWrite(true);
							} else {
								String newPubName = dupDialog
										.getNewLibraryName();
								conflictLibraryList[j]
										.setPublishLibraryName(newPubName);
								conflictLibraryList[j]
										.setPublishNewLibrary(true);
							}
							break;
						} else {// cancel
							// Any other value aborts the whole check; rows already changed keep
							// their changes in conflictLibraryList.
							return false;
						}
					}
				}
			}
		}
		// Reached only when every clash was resolved, so the result here is true.
		return rename;
	}

	@Copyright(
			"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	/**
	 * Custom table for the libraries.
	 */
	private class LibraryTable extends JTable {
		public LibraryTable() {
			super();
		}

		public void valueChangedx(ListSelectionEvent e) {
			super.valueChanged(e);
		}

		public void processMouseEventx(MouseEvent e) {
			if (e.getID() == e.MOUSE_RELEASED) {
				resizeAndRepaint();
			}
			super.processMouseEvent(e);
		}
	}

	@Copyright(
			"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	/**
	 * Model for the libraries.
	 * 
	 */
	private class LibraryTableModel extends DefaultTableModel {

		public LibraryTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * Overrides the table model's setValueAt.
		 * 
		 */
		public void setValueAt(Object value, int row, int column) {
			// Every edit, from either check-box editor or the text editor, goes through here,
			// which keeps the OK button in step with the data.
			super.setValueAt(value, row, column);
			repaint();
			setOkButton();
		}

		/**
		 * Determines if a specific cell (row/column) is editable.
		 * 
		 */
		public boolean isCellEditable(int row, int column) {
			// The name and install columns are never editable. When install is false, overwrite
			// and rename are locked, and rename is also locked while overwrite is true. Comparing
			// through toString works because the flags are Boolean values.
			if (column == 0 || column == 1) {
				return false;
			} else if ((column == 2 || column == 3)
					&& getValueAt(row, 1).toString().equals("false"))
				return false;
			else if ((column == 3)
					&& getValueAt(row, 1).toString().equals("true")
					&& getValueAt(row, 2).toString().equals("true")) // library being installed and overwritten
				return false;
			return true;
		}
	}
}
