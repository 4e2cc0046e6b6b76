/*
 * Shows a Swing dialog listing project templates in a seven-column sortable table, with buttons to
 * delete, rename, import and export the selected rows. filterLanguages refills the rows of a
 * ProjectTemplateListTableModel from the dictionary repository, passing it the unlicensed-language
 * flag, and sortTable then orders them. Sorting happens in the model: the inner table keeps the
 * sort column and direction, the header mouse listener sorts and then toggles the direction, and
 * the header renderer reads both to pick an arrow icon. Import saves through the main panel's
 * project manager and reloads the list, delete goes row by row through the table, and export hands
 * the selected ProjectInfo entries to ExportManager.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.TemplateDialogTableCellRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableProjectTemplateList;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectTemplateListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.dictionary.editor.util.ui.URLHistoryHelper;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.apache.logging.log4j.LogManager;

/**
 * The 'Templateres' dialog lets the user manage project templates.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ManageProjectsDialog extends BasicDialog {
	private JButton cancelButton = new JButton();
	private JButton closeButton = new JButton();
	private JButton importButton = new JButton(Translator.translate("importDot"));
	private JButton exportButton = new JButton(Translator.translate("exportDot"));
	private JButton fBtnDeleteProject = new JButton();
	private JButton fBtnRenameProject = new JButton();
	private JButton helpButton = new JButton();
	private JLabel manageLabel = new JLabel();
	private JPanel mainPanel = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel buttonOkPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	/**
	 * Inner table that holds the sort column and direction; it is built in the constructor before
	 * initComponents runs, because initComponents installs its model and renderers.
	 */
	private MyJTableProjectList fTableProjectList;
	private JScrollPane projectListScrollPane1;
	/**
	 * Model shown in the table; filterLanguages and a successful import replace its rows, and
	 * exportActionPerformed reads entries from it by row index.
	 */
	private ProjectTemplateListTableModel fTemplateListTableModel;
	private ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Decides whether imports become plain projects and whether a delete also refreshes the recent
	 * projects list; the constructor leaves it unselected.
	 */
	private JRadioButton projectRadioButton = new JRadioButton();
	/**
	 * Selected by the constructor, so by default imported projects are marked as templates; its
	 * state is also passed to deleteOneProject and ExportManager.doExport.
	 */
	private JRadioButton templateRadioButton = new JRadioButton();
	private boolean useTemplate = true;
	/**
	 * Created in initComponents only when hasUnlicensedTemplates is true, so it stays null
	 * otherwise and any new use must check for that.
	 */
	private JCheckBox showUnlicensedTemplatesCheckbox = null;
	/**
	 * Starts true to match the checkbox, which is created checked; the checkbox listener copies
	 * its checked state here and filterLanguages passes it to the model's reset.
	 */
	boolean filterUnlicensedLanguages = true;
	boolean hasUnlicensedTemplates = true;

	private static final String PROJECT_HELPID = "textmining/tmwb/tmwb-templates-manage.htm";

	// ===== private variables ===== //.
	private MainTextMiningPanel mainTextMiningPanel;

	// ===== public constructors ===== //.

	/**
	 * Constructor.
	 * 
	 * @param parent the parent frame
	 * @param modal if the dialog is modal or not
	 */
	public ManageProjectsDialog(Frame parent, boolean modal, ProjectTemplateListTableModel projectListModel, ProjectTemplateListTableModel templateListModel, MainTextMiningPanel mainTextMiningPanel) {
		// mainTextMiningPanel is stored before the table is built because the inner table's
		// constructor reads it through the outer instance, and the table must exist before
		// initComponents sets its model.
		super(parent, modal);
		this.mainTextMiningPanel = mainTextMiningPanel;
		setTitle(Translator.translate("manageTemplates"));
		fTemplateListTableModel = templateListModel;
		fTableProjectList = new MyJTableProjectList(true);
		projectListScrollPane1 = new JScrollPane(fTableProjectList);
		
		// Must be read before initComponents, which creates the filter checkbox only when this is
		// true.
		hasUnlicensedTemplates = mainTextMiningPanel.hasUnlicensedTemplates();
		
		initComponents();
		projectRadioButton.setSelected(false);
		templateRadioButton.setSelected(true);

		// Register Esc key to close the dialog.
		registerCancelActionComponent(closeButton);

		// Drops any selection left over from loading and sorting, so Delete, Rename and Export
		// start with nothing selected; the fixed 470 by 550 pixel size then replaces the size pack
		// chose.
		fTableProjectList.clearSelection();
		setSize(470,550);
	}

	/**
	 * Initialize Components
	 */
	private void initComponents() {
		// Closing from the window frame hides and then disposes the dialog through closeDialog.
		addWindowListener(
				new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent evt) {
						closeDialog();
					}
				}
		);

		// main panel
		mainPanel.setLayout(new BorderLayout());

		// panel2
		jPanel2.setLayout(new GridBagLayout());

		new JPanel(new FlowLayout(FlowLayout.LEFT,20,0));

		// The model must be set before the column model is read below, because the columns come
		// from it; the renderer setup needs at least seven columns, indexes 0 to 6.
		fTableProjectList.setModel(fTemplateListTableModel);
		fTableProjectList.setRowSelectionAllowed(true);
		fTableProjectList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		fTableProjectList.setCellEditor();

		TableColumnModel columnModel = fTableProjectList.getColumnModel();

		// Every column gets a TemplateDialogTableCellRenderer: column 2 is built with argument 1,
		// column 5 with argument 2 and the tla.gif image, and all others with 0.
		columnModel.getColumn(0).setCellRenderer(new TemplateDialogTableCellRenderer(0));
		columnModel.getColumn(0).setPreferredWidth(200);
		columnModel.getColumn(1).setCellRenderer(new TemplateDialogTableCellRenderer(0));
		columnModel.getColumn(2).setCellRenderer(new TemplateDialogTableCellRenderer(1));
		columnModel.getColumn(3).setCellRenderer(new TemplateDialogTableCellRenderer(0));
		columnModel.getColumn(4).setCellRenderer(new TemplateDialogTableCellRenderer(0));
		columnModel.getColumn(5).setCellRenderer(
			new TemplateDialogTableCellRenderer(
				2,
				TheIcons.getImage("tla.gif")
			)
		);
		columnModel.getColumn(6).setCellRenderer(new TemplateDialogTableCellRenderer(0));
		
		// Initial sort state is column 0 with direction 2, which the header renderer shows as
		// sortIcons[2]; filterLanguages fills the model first so that sortTable has rows to order.
		fTableProjectList.setSortColumn(0);
		fTableProjectList.setSortDirection(2);
		filterLanguages();
		sortTable();   // initialize sorting
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// The scroll pane takes the rest of the row and fills both ways with nonzero weights, so
		// it absorbs the extra space when the dialog grows.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		jPanel2.add(projectListScrollPane1, gridBagConstraints);
		// Table layout
		double p = TableLayout.PREFERRED;
		// Columns alternate a 5-pixel gap with a preferred-size cell, and the rows are a 5-pixel
		// gap followed by one preferred-size row, so the buttons go in cells 1,1, 3,1, 5,1 and 7,1
		// with 5 pixels between them.
		double size[][] = {
			{
				5, p, 5, p, 5, p, 5, p
			}, // columns
			{
				5
			, p} // rows
		};
		buttonPanel.setLayout(new TableLayout(size));
		fBtnDeleteProject.setText(Translator.translate("delete"));

		fBtnDeleteProject.addActionListener(
				new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						deleteProjectActionPerformed();
					}
				}
		);

		// The icon is optional: when the image resource is not found, the button shows its text
		// only.
		URL url = TheIcons.getResource("images/delete.gif");
		if (url != null) {
			fBtnDeleteProject.setIcon(new ImageIcon(url));
		}

		buttonPanel.add(fBtnDeleteProject, "1,1");

		fBtnRenameProject.setText(Translator.translate("rename"));
		fBtnRenameProject.addActionListener(
				new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						fBtnRenameProjectActionPerformed();
					}
				}
		);

		buttonPanel.add(fBtnRenameProject, "3,1");

		importButton.addActionListener(
				new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						// Unless isSTAfS is true, import runs through GenericProgressBar, which is
						// given the Method for importActionPerformed, this dialog as target, no
						// arguments, a title and a wait message; with isSTAfS the import runs
						// directly on the event thread.
						if(!ApplicationConfig.getInstance().isSTAfS()) {
							Method m = null; 
                            try {
                                // The method is looked up by name with no parameter types, so
                                // importActionPerformed must keep that name and stay
                                // parameterless; if it cannot be found, the failure is only logged
                                // at debug level and the click does nothing.
                                m = ManageProjectsDialog.class.getDeclaredMethod("importActionPerformed" ,(Class[])null);
                            } catch (NoSuchMethodException nex) {
                                LogManager.getLogger(getClass().getName()).debug("", nex);
                                return;
                            }
                            Object[] params = null;
							GenericProgressBar progressThread =
								new GenericProgressBar(Utils.getFrame(mainTextMiningPanel),
										Translator.translate("GenericProgressBar.ImportProjects"), // this is the title on dialog
										m, 
										null,
										ManageProjectsDialog.this, 
                                        Translator.translate("GenericProgressBar.PleaseWaitImportingProjects")); //this is message to wait
							progressThread.stopThread();
                            
						} else {
						    importActionPerformed();
						}
					}
				}
		);

		buttonPanel.add(importButton, "5,1");

		exportButton.addActionListener(
				new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						exportActionPerformed();
					}
				}
		);

		buttonPanel.add(exportButton, "7,1");
		
		JPanel panel = new JPanel(new BorderLayout());
		if (hasUnlicensedTemplates) {
			showUnlicensedTemplatesCheckbox = new JCheckBox(Translator.translate("Templates.ShowTemplatesForLicensedLanguages"), true);
			showUnlicensedTemplatesCheckbox.setBorder(new javax.swing.border.EmptyBorder(5, 5, 0, 0));
			showUnlicensedTemplatesCheckbox.setFocusPainted(false);
			showUnlicensedTemplatesCheckbox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A checked box means filtering is on; each toggle reloads the list from the
					// repository and sorts it again with the stored column and direction.
					filterUnlicensedLanguages = showUnlicensedTemplatesCheckbox.isSelected();
					filterLanguages();
					sortTable();
				}
			});
			panel.add(showUnlicensedTemplatesCheckbox, BorderLayout.CENTER);
		}
		panel.add(buttonPanel, BorderLayout.SOUTH);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// The checkbox and the button row sit under the table, anchored to the left.
		jPanel2.add(panel, gridBagConstraints);
		mainPanel.add(jPanel2, BorderLayout.CENTER);

		getContentPane().add(mainPanel, BorderLayout.CENTER);

		// Buttons bottom panel
		buttonOkPanel.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

		closeButton.setText(Translator.translate("close"));
		closeButton.addActionListener(
				new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						okButtonActionPerformed(evt);
					}
				}
		);
		buttonOkPanel.add(closeButton);

		cancelButton.setText(Translator.translate("cancel"));
		cancelButton.addActionListener(
				new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						cancelActionPerformed(evt);
					}
				}
		);

		helpButton.setText(Translator.translate("help"));
		HelpUtils.addHelpActionForButton(helpButton, HelpUtils.getHelpIdForClass(getClass()));
		buttonOkPanel.add(helpButton);

		getContentPane().add(buttonOkPanel, BorderLayout.SOUTH);

		HelpUtils.addHelpActionForButton(helpButton, PROJECT_HELPID);

		pack();
	}

	/**
	 * Rename button click event
	 */
	private void fBtnRenameProjectActionPerformed() {
		// if already editing the project name then finish editing
		if(fTableProjectList.isEditing()){
			// A click while a name is being edited commits the edit and returns, so the same
			// button both starts and finishes a rename; the cast requires the active editor to be
			// a DefaultCellEditor.
			DefaultCellEditor ed = (DefaultCellEditor)fTableProjectList.getCellEditor();
			ed.stopCellEditing();
			return;
		}
		int[] rowsToRename = fTableProjectList.getSelectedRows();
		// Warns and stops when no row is selected; when several rows are selected, valueChanged
		// has already disabled this button.
		if (rowsToRename == null || rowsToRename.length == 0) {
			javax.swing.JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
					Translator.translate("ManageTemplatesRename.NoTemplateSelectedWarning"),
					Translator.translate("ManageTemplatesRename.NoTemplateSelectedTitle"),
					javax.swing.JOptionPane.WARNING_MESSAGE);
			return;
		}

		fTableProjectList.editProjectName();
	}

	public void importActionPerformed() {
		// doImport yields the projects to import, or null, in which case nothing is saved and the
		// list is left as it is.
		Vector projects = ExportManager.doImport(mainTextMiningPanel);

		boolean bImport = false;
		try {
		    if (projects != null) {
		    	for (int i = 0; i < projects.size(); i++) {
		    		// Each element is cast to Project. Both branches give the project and its
		    		// libraries the current operating-system user as owner and clear the DB name;
		    		// they differ only in the template flag, which is false only when the project
		    		// radio button is selected.
		    		Project project = (Project) projects.elementAt(i);
		    		
		    		if (projectRadioButton.isSelected()) {
		    			setOwner(project,System.getProperty("user.name"));
		    			project.setIsTemplate(false);
		    			project.setDBName("");
		    		} else {
		    			setOwner(project,System.getProperty("user.name"));
		    			project.setIsTemplate(true);
		    			project.setDBName("");
		    		}

		    		// One information message is shown for each project that saves; when
		    		// saveProject returns false, the message is skipped and that project does not
		    		// count as imported.
		    		if (mainTextMiningPanel.getProjectManager().saveProject(project, false)) {
		    			bImport = true;
		    			javax.swing.JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
		    					Translator.translate("Import.ProjectImportedSuccessfully"),
		    					Translator.translate("Import.ImportProject"),
		    					javax.swing.JOptionPane.INFORMATION_MESSAGE);
		    		}
		    	}

		    	// The list is reloaded only when at least one save succeeded; this reset call
		    	// passes only the template infos, while filterLanguages also passes the
		    	// unlicensed-language flag.
		    	if (bImport) {
		    		ProjectInfo[] projectInfos = null;

		    		projectInfos = mainTextMiningPanel.getDictionaryRepository().getTemplateInfoList();
		    		fTemplateListTableModel.reset(projectInfos);

		    		fTableProjectList.resizeRepaint();
		    	}
		    }
		} catch (SQLException e) {
		    // A repository error while reloading is logged at debug level only, and the user sees
		    // no message.
		    LogManager.getLogger(getClass().getName()).debug("", e);
		}	
	}

	private void setOwner(Project project,String owner) {

		// The project and each of its libraries get the same owner; getLibraries must return a
		// non-null Vector holding only ProjectLibrary objects, or the loop fails.
		project.setOwner(owner);

		Vector libs = project.getLibraries();

		for (int i=0;i<libs.size(); i++) {
			ProjectLibrary library = (ProjectLibrary)libs.get(i);
			library.setLibraryOwner(owner);
		}
	}

	private void exportActionPerformed() {
		int[] selectedProjects = fTableProjectList.getSelectedRows();

		if (selectedProjects == null || selectedProjects.length == 0) {
			javax.swing.JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
					Translator.translate("Export.NoTemplateSelectedWarning"),
					Translator.translate("Export.NoTemplateSelectedTitle"),
					javax.swing.JOptionPane.WARNING_MESSAGE);
		} else {
			ProjectInfo[] projectInfo = new ProjectInfo[selectedProjects.length];

			for (int i=0; i < selectedProjects.length; i++) {
				// Selected row indexes go straight to the model, which is also where sorting
				// happens, so a given row index names the same entry in both.
				projectInfo[i] = fTemplateListTableModel.getProjectInfo(selectedProjects[i]);
			}

			// The template radio button's state tells the export whether the entries are
			// templates.
			ExportManager.doExport(projectInfo,templateRadioButton.isSelected(),mainTextMiningPanel);
		}
	}

	/** Closes the dialog */
	private void closeDialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * Deletes one or more Projects.
	 */
	private void deleteProjectActionPerformed() {

		// get the selected project(s) index
		int[] rowsToDelete = fTableProjectList.getSelectedRows();
		if (rowsToDelete.length == 0) {
			javax.swing.JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
					Translator.translate("ManageTemplatesDelete.NoTemplateSelectedWarning"),
					Translator.translate("ManageTemplatesDelete.NoTemplateSelectedTitle"),
					javax.swing.JOptionPane.WARNING_MESSAGE);
		} else {

			// delete project(s) from the table and delete it out of the database
			for (int i = rowsToDelete.length - 1; i > -1; i--) {
				// Rows are handled from the highest selected index down, so if a deletion removes
				// a row from the model, the indexes still waiting do not shift; with rows 2 and 5
				// selected, row 5 goes first and 2 still names the same row.
				fTableProjectList.deleteOneProject(rowsToDelete[i], templateRadioButton.isSelected());
			}

			// refresh the recent list.
			if (mainTextMiningPanel.isApplication()) {
				// The recent projects list is refreshed only in the stand-alone application and
				// only while plain projects are being managed; null is passed as the entry to add.
				if (projectRadioButton.isSelected()) {
					URLHistoryHelper.addToRecentProjects(null, 
							mainTextMiningPanel.getRecentDictionarayProjects(), 
						MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
				}
			}
		}
	}

	@Override
	public void cancelActionPerformed(ActionEvent evt) {
		// Cancel, Close and Escape in the table all end the dialog with dispose alone, without the
		// setVisible(false) call that closeDialog makes first.
		dispose();
	}

	protected void okButtonActionPerformed(ActionEvent evt) {
		dispose();
	}

	protected void helpButtonActionPerformed(ActionEvent evt) {
		HelpUtils.openExternal(PROJECT_HELPID);
	}

	@Override
	public String getHelpInfo(Point point) {
		// The mouse position is ignored, so every point in the dialog gives the same help text.
		return HelpUtils.getHelpString(PROJECT_HELPID);
	}

	/**
	 * Filter Languages based on the Show unlicensed Languages checkbox.
	 */
	private void filterLanguages() {
		try {
			// Reloads the full template list and gives it to the model together with the filter
			// flag, then redraws the table; if the lookup throws, the error goes to DBUtils with
			// the cannotAccessDB message, reset is skipped and the old rows stay.
			ProjectInfo[] projectInfos = mainTextMiningPanel.getDictionaryRepository().getTemplateInfoList();
			fTemplateListTableModel.reset(projectInfos, filterUnlicensedLanguages);
			fTableProjectList.resizeRepaint();
		}
		catch (SQLException ex) {
			com.qualara.tmwb.dictionary.db_api.DBUtils.handleSQLException(ex, Translator.translate("cannotAccessDB"));
		}
	}

	/**
	 * Sort Templates in the table.
	 */
	private void sortTable() {
		ProjectTemplateListTableModel model = (ProjectTemplateListTableModel)fTableProjectList.getModel();
		int sortDirection = fTableProjectList.getSortDirection();
		int sortColumn = fTableProjectList.getSortColumn();

		// Sorts again without changing the stored state, passing the opposite of the stored
		// direction: a stored 1 sorts with 2 and any other value sorts with 1. After the initial
		// setup, which stores 2, the rows are therefore sorted with 1.
		model.sortTable(sortColumn, sortDirection == 1 ? 2
				: 1);
		// The selection is cleared because, after a sort, the row indexes no longer point at the
		// same templates.
		fTableProjectList.clearSelection();
	}

	/**
	 * Sort the table.
	 */
	private void sortTable(int iHeader, JTableHeader tableHeader) {

		ProjectTemplateListTableModel model = (ProjectTemplateListTableModel)fTableProjectList.getModel();
		int sortDirection = fTableProjectList.getSortDirection();
		// Sorts with the stored direction, then flips the stored value between 1 and 2, so two
		// clicks on the same column sort both ways; any stored value other than 1 becomes 1.
		model.sortTable(iHeader, sortDirection);

		// toggle the direction for the next click
		if (sortDirection == 1) {
			fTableProjectList.setSortDirection(2);
		} else {
			fTableProjectList.setSortDirection(1);
		}
		fTableProjectList.clearSelection();
	}

	// ===== nested classes ===== //.
	/**
	 * MyJTableProjectList extends JTableProjectTemplateList.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyJTableProjectList extends JTableProjectTemplateList {

		// ===== private variables ===== //.
		private int sortColumn;
		/**
		 * Used as an index into the header renderer's sortIcons array, so it must stay 0, 1 or 2;
		 * it is 0 until initComponents sets it to 2.
		 */
		private int sortDirection;

		// ===== public constructors ===== //.
		/**
		 * Constructor
		 */
		public MyJTableProjectList(boolean value) {
			// The superclass gets the outer dialog's main panel, so the dialog must assign that
			// field before it builds this table.
			super(value, ManageProjectsDialog.this.mainTextMiningPanel);
			JTableHeader tableHeader = getTableHeader();

			MouseListener[] cel = tableHeader.getMouseListeners();
			// Header listeners of type ProjectPropertiesDialog.MyMouseListener are removed before
			// this dialog's own listener is added, so a header click is not also handled by that
			// listener.
			for (int i = 0; i < cel.length; i++) {
				if (cel[i] instanceof ProjectPropertiesDialog.MyMouseListener) {
					tableHeader.removeMouseListener(cel[i]);
				}
			}
			// set my custom header renderer for this table
			tableHeader.setDefaultRenderer(new ProjectTableColumnHeaderRenderer());
			// set the mouse listener so we can detect the mouse click
			tableHeader.addMouseListener(new MyMouseListener());
			// Column reordering is off because the header listener and the renderer treat view
			// column indexes as model column indexes, and dragging a column would make the two
			// differ.
			tableHeader.setReorderingAllowed(false);
		}

		// ===== private methods ===== //.
		/**
		 * Gets sortColumn
		 */
		private int getSortColumn(){
			return sortColumn;
		}
		/**
		 * Gets SortDirection
		 */
		private int  getSortDirection(){
			return sortDirection;
		}

		/**
		 * Sets SortColumn
		 * @param sortColumn int sortColumn
		 */
		private void setSortColumn(int sortColumn) {
			this.sortColumn = sortColumn;
		}

		/**
		 * Sets sortDirection
		 * @param sortDirection int sortDirection
		 */
		private void  setSortDirection(int sortDirection) {
			this.sortDirection = sortDirection;
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Rename is disabled while more than one row is selected; adjusting events from a drag
			// in progress are skipped for this check, but the superclass still receives every
			// event.
			if (!e.getValueIsAdjusting()) {
				if (getSelectedRowCount() > 1) {
					fBtnRenameProject.setEnabled(false);
				} else {
					fBtnRenameProject.setEnabled(true);
				}
			}

			super.valueChanged(e);
		}

		/**
		 * When user presses escape key the dialog is dismissed.
		 * @param e KeyEvent
		 */
		@Override
		protected void processKeyEvent(KeyEvent e) {
			// Escape disposes the dialog; the event is consumed first, but super still receives
			// it.
			if(e.getKeyCode() == KeyEvent.VK_ESCAPE ){
				e.consume();
				cancelActionPerformed(null);
			}
			super.processKeyEvent(e);
		}

	}

	/**
	 * 
	 * Project Template Action Listener
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class ProjectTemplateActionListener implements ActionListener {
		/**
		 * Action Performed
		 * @param e ActionEvent 
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// Puts the template model back onto the table.
			fTableProjectList.setModel(fTemplateListTableModel);
		}
	}

	/**
	 * 
	 * ProjectTableColumnHeaderRenderer render custom cells "sort icons" for the the the column header.
	 * 
	 *
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class ProjectTableColumnHeaderRenderer extends DefaultTableCellRenderer {

		// ===== private variables ===== //.
		boolean bCellSelected = false;
		boolean bSetFilterIcon = false;
		boolean bSetTypeIcon = false;
		boolean isCheckBoxSelected = true;
		private ImageIcon sortIcons[] = new ImageIcon[3];

		/**
		 * ProjectTableColumnHeaderRenderer constructor.
		 */
		public ProjectTableColumnHeaderRenderer() {

			// icons indexed by sort direction
			this.sortIcons[0] = TheIcons.getImage("sortorig.gif");
			this.sortIcons[2] = TheIcons.getImage("sortup.gif");
			this.sortIcons[1] = TheIcons.getImage("sortdown.gif");
		}

		/**
		 * Overridden public getTableCellRendererComponent method, returns the cell renderer
		 * that is used to draw/select the headers in this table.
		 * @param table  the Jtable
		 * @param value  the value to assign to the header
		 * @param isSelected false
		 * @param hasFocus false
		 * @param row  the row of the table
		 * @param column the column of the table
		 * @return the cell renderer
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// A null header value gets empty text and keeps whatever icon and border the renderer
			// last had.
			if (value == null) {
				setText("");
				return this;
			}
			// if row is a column header then paint the header else paint
			// cells as usual.
			if (row == -1) {
				// Row -1 is the header row; for any other row, the component is returned with its
				// previous state unchanged.
				setBackground(UIManager.getColor("TableHeader.background"));
				setBorder(new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));
				
				switch(column){
				case 0:
				case 1:
				case 2: 
				case 3: 
				case 4: 
				case 5:
				case 6:
					setText(((String)value).toString());
					setHorizontalAlignment(SwingConstants.CENTER);
					// Only the column that matches the table's stored sort column gets an arrow,
					// chosen by direction (0 sortorig, 1 sortdown, 2 sortup), with the text placed
					// to its left; the casts require this renderer to be used only on
					// MyJTableProjectList. Column indexes above 6 take the default branch and
					// never get an icon.
					if (column == ((MyJTableProjectList)table).getSortColumn()) {
						setIcon(sortIcons[((MyJTableProjectList)table).getSortDirection()]);

						setHorizontalTextPosition(SwingConstants.LEFT);
					} else {
						setIcon(null);
					}
					break;
				default:
					setHorizontalAlignment(SwingConstants.CENTER);

					setIcon(null);
					setText(((String)value).toString());
					break;
				}

			}
			return this;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyMouseListener implements MouseListener {
		@Override
		public void mouseClicked(MouseEvent e) {
			// The clicked column becomes the sort column before sorting; columnAtPoint returns -1
			// for a point right of the last column, and that value is stored and passed on
			// unchanged.
			JTableHeader tableHeader = (JTableHeader)e.getComponent();
			Point point = e.getPoint();
			int iHeader = tableHeader.columnAtPoint(point);

			fTableProjectList.setSortColumn(iHeader);
			sortTable(iHeader, tableHeader);
			// Both the header and the table are repainted, so the arrow icon and the reordered
			// rows show at once.
			tableHeader.repaint();
			fTableProjectList.repaint();
		}

		@Override
		public void mouseEntered(MouseEvent e) {}

		@Override
		public void mouseExited(MouseEvent e) {}

		@Override
		public void mouseReleased(MouseEvent e) {}

		@Override
		public void mousePressed(MouseEvent e) {}
	}
}
