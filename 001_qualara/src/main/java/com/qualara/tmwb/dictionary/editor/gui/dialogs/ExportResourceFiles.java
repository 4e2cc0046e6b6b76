package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.ApplicationProperties;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Dialog to control the export of resources, either to an application or to a directory.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: " +
		   "Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
           "US Government Users Restricted Rights - Use, duplication or disclosure " +
           "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExportResourceFiles extends BasicDialog {

	/** JRadioButton for the Export vocabulary to Application option. */
    private JRadioButton exportApp = new JRadioButton(Translator.translate("ExportToApplication"));
    /** JComboBox for the List of applications. */
    private JComboBox appComboBox = new JComboBox();
    /** JRadioButton for the Export vocabulary to Directory option. */
    private JRadioButton exportDir = new JRadioButton(Translator.translate("ExportToDirectory"));
    /** JButton for the Cancel button. */
    private JButton cancel = new JButton(Translator.translate("cancel"));
    /** JButton for the Help button. */
    private JButton help = new JButton(Translator.translate("help"));
    /** JPanel for the main panel containing the Export options. */
    private JPanel mainPanel = new JPanel();
    /** JPanel for the Button row. */
    private JPanel buttonPanel = new JPanel();
    /** JTextField for the selected Export directory. */
    private JTextField dirTextField = new JTextField();
    /** JButton for the Export button. */
    private JButton ok = new JButton(Translator.translate("export"));
    /** JButton for the Dots button. */
    private JButton dotButton = new JButton("...");
	/** ButtonGroup for the Export options radio buttons. */
    private ButtonGroup buttonGroup = new ButtonGroup();

	/** Dialog return value. */
    private int returnValue = 0;

    /** Vector of application properties. */
	private Vector appProperties;
	/** String containing the name of the selected application. */
	private String applicationName = "TMB";
    /** Standard keystroke to close the Dialog. */
	public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0);

	private MainTextMiningPanel mainTextMiningPanel;

	/**
	 * Add a new <b> ExportResourceFiles </b> instance.
	 * @param parent		Parent frame.
	 * @param modal			Boolean parameter modal/non modal.
	 * @param appProperties The application properties
	 * @param mainTextMiningPanel The main text mining panel
	 */
	public ExportResourceFiles(java.awt.Frame parent, boolean modal, Vector appProperties, MainTextMiningPanel mainTextMiningPanel) {
		super(parent, modal);

		this.mainTextMiningPanel = mainTextMiningPanel;
		//Application properties were already set
		this.appProperties = appProperties;

		//Set title
		setTitle(Translator.translate("ExportResourceFiles"));
		//Initialize components
        initComponents();
        //Set size
		setSize(375, 175);
		//Set default button
		selectDefaultOption(ok);
		//Register cancel button
		registerCancelActionComponent(cancel);
		//Restore the previous export choice; fall back to the directory
		if (mainTextMiningPanel.getSessionPreferences().getExportApplicationChoice()) {
			//Check if records exists
			if (appProperties.size() > 0) {
				exportApp.setSelected(true);
			} else {
				exportDir.setSelected(true);
				// The stored preference asked for application export but no application is listed,
				// so it is reset to keep the next opening consistent.
				mainTextMiningPanel.getSessionPreferences().setExportApplicationChoice(false);
			}
		} else {
			exportDir.setSelected(true);
		}
		// Runs after the radio choice above, because it reads exportApp.isSelected(); with an
		// empty vector it also disables exportApp and forces the directory option, whatever the
		// stored preference says.
		setComboBoxAppHome(appProperties);
		// Listeners are attached only after the initial selection, so restoring the stored choice
		// does not fire them or write the preference back.
		exportApp.addActionListener(new RadioButtonActionListener());
		exportDir.addActionListener(new RadioButtonActionListener());
	}

	/**
	 * Set combo box items.
	 * @param appProperties Application properties
	 */
	private void setComboBoxAppHome(Vector appProperties) {

		if(appProperties.size() > 0) {
			//Iterate through Vector and insert applications into combo box
			for (int i = 0; i < appProperties.size(); i++) {
				Object appProperty = appProperties.get(i);
				ApplicationProperties appProp = (ApplicationProperties) appProperty;
				appComboBox.addItem(appProp.getApp());
			}

			// Sets the field through the listener as well, so application name and directory text
			// match the first entry before the user makes a choice.
			appComboBox.setSelectedIndex(0);
			applicationName = ((ApplicationProperties) appProperties.elementAt(0)).getApp();

		}

		if (exportApp.isSelected() && appProperties.size() > 0) {
			dotButton.setEnabled(false);
			dirTextField.setEnabled(false);
		} else {
			if (appProperties.size() > 0) {
				exportApp.setEnabled(true);
			} else { exportApp.setEnabled(false); }
			exportDir.setSelected(true);
			dirTextField.setEnabled(true);
			dotButton.setEnabled(true);
			appComboBox.setEnabled(false);
			// "TMB" marks directory export, the same value as the field default and the directory
			// branch of the radio listener.
			applicationName = "TMB";
			//Directory export starts at the last import/export directory
			dirTextField.setText(mainTextMiningPanel.getLastImportExportDirectory());
		}
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the dialog.
	 */
	private void initComponents () {

		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		// RELATIVE puts the combo box, which takes the rest of the row, on the same line as this
		// radio button.
		gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
		gridBagConstraints.weighty = 0.1;
		gridBagConstraints.insets = new Insets(5, 10, 0, 10);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		exportApp.setActionCommand(Translator.translate("ExportToApplication"));
		mainPanel.add(exportApp, gridBagConstraints);
		buttonGroup.add(exportApp);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 0, 10);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		appComboBox.addActionListener(new ComboBoxActionListener());
		mainPanel.add(appComboBox, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 10, 0, 10);
		mainPanel.add(exportDir, gridBagConstraints);
		buttonGroup.add(exportDir);

		JPanel dirPanel = new JPanel(new GridBagLayout());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 20, 0, 10);
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		dirPanel.add(dirTextField, gridBagConstraints);
		// Read-only: a directory is entered only through the "..." chooser or filled in from the
		// application settings.
		dirTextField.setEditable(false);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		dotButton.addActionListener(new DotButtonActionListener());
		dirPanel.add(dotButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 0, 10);
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		mainPanel.add(dirPanel, gridBagConstraints);

		buttonPanel.setLayout (new FlowLayout(FlowLayout.RIGHT));

        ok.addActionListener(new ExportButtonActionListener());
        buttonPanel.add(ok);

        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });
        buttonPanel.add(cancel);

        help.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                helpActionPerformed(evt);
            }
        });
        buttonPanel.add(help);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		// REMAINDER in both directions makes the button row the last cell in the grid, stretched
		// to fill it.
		gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets (5, 10, 10, 10);

		mainPanel.add(buttonPanel, gridBagConstraints);
		this.getContentPane().add(mainPanel,BorderLayout.CENTER);
    }

    /**
     * Handles the Help button: opens the online help for this dialog box.
     * @param evt The event generated.
     */
	private void helpActionPerformed(java.awt.event.ActionEvent evt) {
		HelpUtils.openExternal("proj_export_resources");
	}

    /**
     * Handles the Cancel action. Sets the returnValue to the cancel value
	 * and hides the dialog component.
     * @param evt The event generated.
     */
	@Override
	public void cancelActionPerformed(java.awt.event.ActionEvent evt) {
		// 2 means cancelled and 0 means export; callers read this through getValue() after the
		// modal dialog closes.
		returnValue = 2;
		setVisible(false);
	}

    /**
     * Handles the OK action by hiding the dialog component.
     * @param evt The event generated.
     */
	public void okActionPerformed(java.awt.event.ActionEvent evt) {
		setVisible(false);
	}

    /**
     * Hides and disposes the dialog.
     */
	private void closeDialog() {
		setVisible(false);
		// Unlike the OK and cancel handlers, this also disposes the window, so the dialog cannot
		// be shown again.
		super.dispose();
	}

	/**
	 * Return the return value after the dialog is disposed.
	 * @return returnValue The dialog status
	 */
    public int getValue() {
    	return returnValue;
    }

    /**
     * Returns the selected application's name, or "TMB" when exporting to a directory.
     */
    public String getApplication() {
    	return applicationName;
    }

    /**
	 * Returns the help information given a mouse point.
	 * @param context	The location where the help information is shown
	 *
	 * @return The help topic.
	 */
	@Override
	public String getHelpInfo(Point context) {
		return HelpUtils.getHelpString("proj_export_resources");
	}

	/**
	 * Return the directory textField.
	 * @return The directory name.
	 */
	public String getDirTextField() {
		// Holds either the chosen directory or the path derived from the selected application,
		// depending on the option chosen.
		return dirTextField.getText();
	}

	//The radio buttons for the export types; application or directory
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: " +
			   "Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
               "US Government Users Restricted Rights - Use, duplication or disclosure " +
               "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")

	private class RadioButtonActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Branches on the action command, which initComponents sets to the translated
			// "ExportToApplication" text; exportDir keeps its default command, its label, so
			// anything else means directory export.
			if (e.getActionCommand().equals(Translator.translate("ExportToApplication"))) {
				dirTextField.setEnabled(false);
				dotButton.setEnabled(false);
				appComboBox.setEnabled(true);
				int index = appComboBox.getSelectedIndex();
				// Assumes the combo box has a selection; this branch is reachable only when
				// exportApp is enabled, which needs at least one application, and index 0 is
				// selected at load.
				ApplicationProperties appProp = (ApplicationProperties) appProperties.get(index);

				// The path is a plain concatenation, so getInstallFolder() must end with a
				// separator or getExtractorDir() must start with one; for example "C:\App\" +
				// "extractor" gives "C:\App\extractor".
				String dirName = appProp.getInstallFolder() + appProp.getExtractorDir();
				applicationName = appProp.getApp();
				dirTextField.setText(dirName);
				mainTextMiningPanel.getSessionPreferences().setExportApplicationChoice(true);
			} else {
				dirTextField.setEnabled(true);
				dotButton.setEnabled(true);
				appComboBox.setEnabled(false);
				dirTextField.setText(mainTextMiningPanel.getLastImportExportDirectory());
				applicationName = "TMB";
				mainTextMiningPanel.getSessionPreferences().setExportApplicationChoice(false);
			}
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: " +
			   "Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
               "US Government Users Restricted Rights - Use, duplication or disclosure " +
               "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")

	//Listener for the combo box items
	private class ComboBoxActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {

			// Fires on every addItem, the first of which selects index 0, and on setSelectedIndex;
			// appProperties is assigned before setComboBoxAppHome runs, so get(index) finds the
			// entry.
			int index = appComboBox.getSelectedIndex();
			ApplicationProperties appProp = (ApplicationProperties) appProperties.get(index);
			String dirName = appProp.getInstallFolder() + appProp.getExtractorDir();
			applicationName = appProp.getApp();
			dirTextField.setText(dirName);
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: " +
			   "Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
               "US Government Users Restricted Rights - Use, duplication or disclosure " +
               "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")

	//Listener for the Export button
	private class ExportButtonActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Reset to 0 because an earlier cancel could have left 2 in a dialog that is shown
			// again.
			returnValue = 0;
			setVisible(false);
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: " +
			   "Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
               "US Government Users Restricted Rights - Use, duplication or disclosure " +
               "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")

	//Listener for the dotButton for the dialog to select the export directory
	private class DotButtonActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Kept so that cancelling the chooser, which returns null, leaves the shown directory
			// unchanged.
			String previousDirectory = dirTextField.getText();
			ClientFileChooser fileChooser = new ClientFileChooser(mainTextMiningPanel.getUrlHistoryHelper(), true,
					new File(mainTextMiningPanel.getLastImportExportDirectory()), mainTextMiningPanel);
			String folderName = ExportManager.getDirNameFromChooser("ClientFileChooser.open",
						   											fileChooser, Translator.translate("chooseDestinationFoler"),
						   									        false, null, mainTextMiningPanel);
			if (folderName != null) {
				// Only a confirmed folder becomes the new last import/export directory; it is both
				// the chooser's start folder and the text shown when switching back to directory
				// export.
				mainTextMiningPanel.setLastImportExportDirectory(folderName);
				dirTextField.setText(folderName);
			} else {
				dirTextField.setText(previousDirectory);
			}
		}
	}
}
