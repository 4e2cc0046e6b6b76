/*
 * Asks what to do when a duplicated project's name is already taken. It shows a message built from
 * the given project name and two grouped radio buttons: save under a different name (preselected)
 * or overwrite. Below them is a name field prefilled with "Copy of " plus that name. The
 * constructor stores the name before building the components, because both the message and the
 * prefill read it. The field is enabled only while the save option is chosen, and callers read
 * isOverwriteSelected and getTemplateName after the dialog has been shown.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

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
public class DuplicateProjectGetNameDialog extends OkCancelHelpDialog {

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
	public DuplicateProjectGetNameDialog(Frame parent, boolean modal,
			String projectName) {
		super(parent, modal, null);
		// Must be set before initComponents and must not be null, since String.replace throws
		// NullPointerException on a null replacement.
		fProjectName = projectName;
		initComponents();
	}

	/**
	 * Returns whether the user has selected the overwrite radio button
	 * 
	 * @return True if overwrite radio button selected false otherwise
	 */
	public boolean isOverwriteSelected() {
		// Both buttons share a ButtonGroup and save starts selected, so this stays false until the
		// user picks overwrite.
		return fRbtnOverwrite.isSelected();
	}

	/**
	 * Initializes GUI components for the dialog
	 */
	private void initComponents() {
		// Hidden here; the superclass was given a null help reference in the constructor.
		getHelpButton().setVisible(false);
		setTitle(Translator.translate("duplicateProjectName"));
		String projectXXXAlreadyExists = Translator
				.translate("templateXXXAlreadyExists");
		// Every "XXX" in the translated text is replaced; for example a text "XXX already exists"
		// with name Sales reads "Sales already exists".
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
		// One constraints object is reused for every row. GridBagLayout.setConstraints stores a
		// copy, so changing gridy afterwards does not move earlier components, and each component
		// gets its own row (gridy 0 to 5) in one left-aligned, horizontally filled column.
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 5, 10), 0, 0);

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

		JLabel l = new JLabel(Translator.translate("Templates.TemplateName"));

		c.gridx = 0;
		c.gridy = 4;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(l, c);
		mainPanel.add(l);

		// Tighter vertical insets (1 instead of 5) keep the name field close to its label in row
		// 4.
		c.insets = new Insets(1, 10, 1, 10);
		c.gridx = 0;
		c.gridy = 5;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(fTemplateName, c);
		mainPanel.add(fTemplateName);
		// Prefill example: project Sales gives "Copy of Sales".
		fTemplateName.setText("Copy of " + fProjectName);

		// Both buttons run the same check, so the field is enabled exactly when save is selected;
		// choosing overwrite disables it but keeps its text.
		fRbtnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fTemplateName.setEnabled(fRbtnSave.isSelected());
			}
		});
		fRbtnOverwrite.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fTemplateName.setEnabled(fRbtnSave.isSelected());
			}
		});
		setResizable(true);
		// pack sizes the dialog to the preferred sizes of the rows added above.
		pack();
	}

	public String getTemplateName() {
		// Returns the field text whichever button is selected, including the prefilled value if
		// the user left it unchanged.
		return fTemplateName.getText();
	}

	/**
	 * Its initializer runs after the superclass constructor returns and before the constructor
	 * body calls initComponents, so the field exists when it is laid out.
	 */
	private JTextField fTemplateName = new JTextField();
}
