/*
 * Asks what to do when a project name already exists, offering to save under a different name
 * (preselected) or to overwrite, without a field for the new name. The constructor stores the
 * project name, then builds four stacked rows: message, question and the two buttons. Callers read
 * the choice through isOverwriteSelected, and a main method opens the dialog on its own for manual
 * testing.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Dialog prompting for name when duplicating project
 */
@Copyright(
    "\r\n"
        + "\r\n"
        + "Licensed Materials - Property of IBM\r\n"
        + "\r\n"
        + "IBM SPSS Products: Text Analytics\r\n"
        + "\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class DuplicateProjectNameDialog extends OkCancelHelpDialog {

	private String fProjectName;
	private JRadioButton fRbtnSave;
	private JRadioButton fRbtnOverwrite;

	/**
	 * Standard Dialog constructor
	 * 
	 * @param parent
	 *            Parent Frame
	 * @param modal
	 *            Whether modal
	 * @param projectName
	 *            Project name that will be added to the dialog message
	 */
	public DuplicateProjectNameDialog(Frame parent, boolean modal,
			String projectName) {
		super(parent, modal, null);
		// Stored before initComponents, which substitutes it into the message; a null name makes
		// String.replace throw NullPointerException.
		fProjectName = projectName;
		initComponents();
	}

	/**
	 * Returns whether the user has selected the overwrite radio button
	 * 
	 * @return True if overwrite radio button selected false otherwise
	 */
	public boolean isOverwriteSelected() {
		// Only one button of the group can be selected and save starts selected, so this returns
		// false unless the user chose overwrite.
		return fRbtnOverwrite.isSelected();
	}

	/**
	 * Initializes GUI components for the dialog
	 */
	private void initComponents() {
		getHelpButton().setVisible(false);
		setTitle(Translator.translate("duplicateProjectName"));
		// The translated text carries the placeholder XXX, which is replaced by the project name
		// in the label below.
		String projectXXXAlreadyExists = Translator
				.translate("projectXXXAlreadyExists");
		JLabel lblProjectAlreadyExists = new JLabel(projectXXXAlreadyExists
				.replace("XXX", fProjectName));
		JLabel lblDoYouWantTo = new JLabel(Translator.translate("doYouWantTo"));
		ButtonGroup bg = new ButtonGroup();
		fRbtnSave = new JRadioButton(Translator
				.translate("saveProjectDifferentName"));
		fRbtnOverwrite = new JRadioButton(Translator
				.translate("overwriteProject"));
		bg.add(fRbtnSave);
		bg.add(fRbtnOverwrite);
		fRbtnSave.setSelected(true);
		GridBagLayout gridbag = new GridBagLayout();
		// A single constraints object is reused for all four rows; GridBagLayout.setConstraints
		// keeps a copy, so only gridy changes per row (0 to 3). Insets of 10 on every side space
		// the rows apart.
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0);

		JPanel mainPanel = getMainPanel();

		mainPanel.setLayout(gridbag);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(lblProjectAlreadyExists, c);
		mainPanel.add(lblProjectAlreadyExists);
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(lblDoYouWantTo, c);
		mainPanel.add(lblDoYouWantTo);

		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(fRbtnSave, c);
		mainPanel.add(fRbtnSave);

		c.gridx = 0;
		c.gridy = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(fRbtnOverwrite, c);
		mainPanel.add(fRbtnOverwrite);

		setResizable(true);
		pack();
	}

	/**
	 * Shows the dialog for manual testing
	 * 
	 * @param args
	 *            N/A
	 */
	public static void main(String[] args) {
		DuplicateProjectNameDialog dialog = new DuplicateProjectNameDialog(
				new JFrame(), true, "MyGorgeousProject");
		// Closing the window ends the JVM so the manual test run stops.
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
		// The dialog is modal here, so this call blocks until the dialog is hidden.
		dialog.setVisible(true);
	}
}
