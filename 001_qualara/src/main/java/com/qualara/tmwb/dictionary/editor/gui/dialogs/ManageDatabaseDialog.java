/*
 * Builds a dialog with two tabs, one for projects and one for libraries. Each tab holds a table
 * bound to a model supplied by the caller, plus delete and rename buttons. The buttons do no work
 * themselves: each handler calls the matching method on JTableProjectList or LibraryListTable, and
 * both tables receive mainTextMiningPanel. The help button's topic follows the selected tab
 * through a change listener. Close and Cancel record 0 or 2 in fReturnValue and dispose the
 * dialog, while closing the window hides and disposes it without touching that value.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableProjectList;
import com.qualara.tmwb.dictionary.editor.gui.components.LibraryListTable;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright(
		"\r\n\r\n" +
		"Licensed Materials - Property of IBM\r\n\r\n" +
		"IBM SPSS Products: Text Analytics\r\n\r\n" +
		"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with IBM Corp.\r\n\r\n")
public class ManageDatabaseDialog extends javax.swing.JDialog{

	/**
	 * Passed on to both tables when they are built.
	 */
	private MainTextMiningPanel mainTextMiningPanel;
	private javax.swing.JButton cancelButton;
	private javax.swing.JButton closeButton;
	private javax.swing.JButton fBtnDeleteLibrary;

	private javax.swing.JButton fBtnDeleteProject;
	private javax.swing.JButton fBtnRenameLibrary;
	private javax.swing.JButton fBtnRenameProject;
	private javax.swing.JButton helpButton;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JTabbedPane tabbedPane;
	private javax.swing.JTable jTable1;
	private javax.swing.JTable jTable2;
	/**
	 * Table components and the models given to the constructor; each model is attached to its
	 * table in initComponents.
	 */
	private LibraryListTable fTableLibraryList;
	private LibraryListTableModel fLibraryListModel;
	private JTableProjectList fTableProjectList;
	private ProjectListTableModel fProjectListTableModel;
	

	/**
	 * Help topics put on the help button when the Projects tab (index 0) or the Libraries tab is
	 * selected.
	 */
	private static final String LIB_HELPID = "wb_library_add";
	private static final String PROJECT_HELPID = "wb_proj_delete";
	
	
/** Creates new form ManageDatabaseDialog */
	public ManageDatabaseDialog(java.awt.Frame parent, boolean modal, ProjectListTableModel projectListModel, LibraryListTableModel libraryListModel, MainTextMiningPanel mainTextMiningPanel) {
		super(parent, modal);
		this.mainTextMiningPanel = mainTextMiningPanel;

		setTitle(Translator.translate("manageDatabase"));
		// Models must be stored before initComponents, which attaches them to the tables. The
		// setSize call afterwards overrides the size chosen by pack, so the dialog opens at 500 by
		// 300.
		this.fLibraryListModel = libraryListModel;
		this.fProjectListTableModel = projectListModel;
		initComponents();
		setSize(500,300);
	}


private void initComponents() {
    jPanel1 = new javax.swing.JPanel();
    tabbedPane = new javax.swing.JTabbedPane();
    jPanel2 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jTable1 = new javax.swing.JTable();
    jPanel5 = new javax.swing.JPanel();
    fBtnDeleteProject = new javax.swing.JButton();
    fBtnRenameProject = new javax.swing.JButton();
    jPanel4 = new javax.swing.JPanel();
    jLabel2 = new javax.swing.JLabel();
    jScrollPane2 = new javax.swing.JScrollPane();
    jTable2 = new javax.swing.JTable();
    jPanel6 = new javax.swing.JPanel();
    fBtnDeleteLibrary = new javax.swing.JButton();
    fBtnRenameLibrary = new javax.swing.JButton();
    jPanel3 = new javax.swing.JPanel();
    closeButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();
    helpButton = new javax.swing.JButton();

    // Closing the window goes through closeDialog, which hides and disposes the dialog.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(evt);
      }
    });

    jPanel1.setLayout(new java.awt.BorderLayout());

    // Tabs sit along the bottom. In the Projects panel the help label and the table each end their
    // row through gridwidth REMAINDER, so the button row falls below them.
    tabbedPane.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
    jPanel2.setLayout(new java.awt.GridBagLayout());
    jLabel1.setText(Translator.translate("manageDatabaseProjectsShortHelp"));
    GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    jPanel2.add(jLabel1, gridBagConstraints);

    // The project table receives true and mainTextMiningPanel, then the caller's model.
    fTableProjectList = new JTableProjectList(true,mainTextMiningPanel);

    fTableProjectList.setModel(fProjectListTableModel);
    
    // The first row is selected only when the model has rows, because setRowSelectionInterval(0,
    // 0) on an empty table throws IllegalArgumentException.
    if(fProjectListTableModel.getRowCount() > 0){
    	fTableProjectList.setRowSelectionInterval(0, 0);
    }
    
    jScrollPane1.setViewportView(fTableProjectList);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
    // With nonzero weights on both axes and fill BOTH, the scroll pane takes the extra space and
    // stretches when the dialog grows.
    gridBagConstraints.weightx = 0.1D;
    gridBagConstraints.weighty = 0.1D;
    jPanel2.add(jScrollPane1, gridBagConstraints);

    jPanel5.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));
    
    fBtnDeleteProject.setText(Translator.translate("delete"));
    fBtnDeleteProject.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        deleteProjectActionPerformed(evt);
      }
    });
    // The delete icon is set only if the resource is found; otherwise the button shows its text
    // alone.
    URL iconURL = TheIcons.getResource("images/delete.gif");
    if(iconURL != null){
    	fBtnDeleteProject.setIcon(
    			new ImageIcon(iconURL));
    }
    jPanel5.add(fBtnDeleteProject);

    fBtnRenameProject.setText(Translator.translate("rename"));
    fBtnRenameProject.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        fBtnRenameProjectActionPerformed(evt);
      }
    });
    jPanel5.add(fBtnRenameProject);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    jPanel2.add(jPanel5, gridBagConstraints);

    tabbedPane.addTab("Projects ", jPanel2);

    jPanel4.setLayout(new java.awt.GridBagLayout());
    jLabel2.setText(Translator.translate("manageDatabaseLibrariesShortHelp"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    jPanel4.add(jLabel2, gridBagConstraints);

    // The library table also receives this dialog, whose public enableRenameButton is reachable
    // through that reference.
    fTableLibraryList = new LibraryListTable(this,mainTextMiningPanel);
    fTableLibraryList.setModel(fLibraryListModel);
    
    if(fTableLibraryList.getRowCount() > 0){
    	fTableLibraryList.setRowSelectionInterval(0, 0);
    }

    jScrollPane2.setViewportView(fTableLibraryList);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
    gridBagConstraints.weightx = 0.1D;
    gridBagConstraints.weighty = 0.1D;
    jPanel4.add(jScrollPane2, gridBagConstraints);

    // Unlike the right-aligned project button row, this row uses the default centred FlowLayout.
    jPanel6.setLayout(new java.awt.FlowLayout());
    fBtnDeleteLibrary.setText(Translator.translate("delete"));
    iconURL = TheIcons.getResource("images/delete.gif");
    if(iconURL != null){
    fBtnDeleteLibrary.setIcon(
    		new ImageIcon(iconURL));
    }
    fBtnDeleteLibrary.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        deleteLibraryActionPerformed(evt);
      }
    });
    jPanel6.add(fBtnDeleteLibrary);

    fBtnRenameLibrary.setText(Translator.translate("rename"));
    fBtnRenameLibrary.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        renameLibraryActionPerformed(evt);
      }
    });
    jPanel6.add(fBtnRenameLibrary);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    jPanel4.add(jPanel6, gridBagConstraints);

    tabbedPane.addTab("Libraries", jPanel4);

    jPanel1.add(tabbedPane, java.awt.BorderLayout.CENTER);
    
    getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

    jPanel3.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));
    closeButton.setText(Translator.translate("close"));
    // Close is wired to okButtonActionPerformed, which records 0 before disposing.
    closeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });

    jPanel3.add(closeButton);
    cancelButton.setText(Translator.translate("cancel"));
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    jPanel3.add(cancelButton);
    helpButton.setText(Translator.translate("help"));
    // The help button first gets the class-based topic, then the project topic, because the
    // Projects tab (index 0) is showing when the dialog opens.
    HelpUtils.addHelpActionForButton(helpButton, HelpUtils.getHelpIdForClass(getClass()));
    jPanel3.add(helpButton);
    getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);


    HelpUtils.addHelpActionForButton(helpButton, PROJECT_HELPID);

    // On each tab change, index 0 selects the project topic and any other index selects the
    // library topic.
    ChangeListener changeListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            javax.swing.JTabbedPane pane = (javax.swing.JTabbedPane) e.getSource();
            if (0 == pane.getSelectedIndex()) {
                HelpUtils.addHelpActionForButton(helpButton, PROJECT_HELPID);
            } else {
                HelpUtils.addHelpActionForButton(helpButton, LIB_HELPID);
            }
        }
    };
    tabbedPane.addChangeListener(changeListener);
    
    pack();
  }

/**
 * Enables or disables only the library rename button; the project rename button is not affected.
 */
public void enableRenameButton(boolean b){
	fBtnRenameLibrary.setEnabled(b);
}

/**
 * Rename and delete handlers delegate to the table; the dialog keeps no selection state of its
 * own.
 */
private void fBtnRenameProjectActionPerformed(java.awt.event.ActionEvent evt) {
	fTableProjectList.editProjectName();
}

  /**
   * Window close hides and disposes without changing fReturnValue, so it keeps its earlier value,
   * which is 0 unless a button set it.
   */
  private void closeDialog(java.awt.event.WindowEvent evt) {
	  setVisible(false);
	  dispose();
  }

  private void deleteLibraryActionPerformed(java.awt.event.ActionEvent evt) {
    fTableLibraryList.deleteLibrary();
  }

  private void renameLibraryActionPerformed(java.awt.event.ActionEvent evt) {
    fTableLibraryList.editLibraryName();
  }

  private void deleteProjectActionPerformed(java.awt.event.ActionEvent evt) {
    fTableProjectList.deleteProject();
  }

  private void renameProjectActionPerformed(java.awt.event.ActionEvent evt) {
    fTableProjectList.editProjectName();
  }

	/**
	 * Cancel records 2 in fReturnValue and disposes; Close records 0.
	 */
	protected void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		fReturnValue = 2;
		dispose();
	}

	protected void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		fReturnValue = 0;
		dispose();
	}

	protected void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {
		Object[] options = {"OK"};
		JOptionPane.showOptionDialog(Utils.getFrame(mainTextMiningPanel),
				"Help is not implemented yet",
				"Warning",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null,
				options,
				options[0]);
	}

	/**
	 * Result code written by the Close (0) and Cancel (2) handlers; it starts at 0, the same as
	 * Close.
	 */
	private int fReturnValue = 0;
}
