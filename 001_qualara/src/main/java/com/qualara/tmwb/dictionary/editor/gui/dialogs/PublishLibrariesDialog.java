package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.IconHeaderRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.UpdatePublishLibraryTable;
import com.qualara.tmwb.dictionary.editor.tableModels.PublishLibraryTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

/**
 * Dialog that allows the user to publish one or several project libraries to the server.
 * By default, all libraries that are unpublished or local most-recent versions are checked.
 * The user can manually check or uncheck libraries, or check/uncheck all unpublished libraries or
 * all local most-recent libraries with one operation.
 */
@Copyright("\r\n\r\n" +
		   "Licensed Materials - Property of Acme\r\n" +
		   "\r\n" + 
		   "Acme Products: Text Analytics\r\n" +
		   "\r\n" +
		   "(C) Copyright Acme Corp. 2003, 2011\r\n" +
		   "\r\n" +
		   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		   "Schedule Contract with Acme Corp.\r\n"
		   + "\r\n")
public class PublishLibrariesDialog extends OkCancelHelpDialog implements ItemListener {
	
	private UpdatePublishLibraryTable		fTable;				// the library table
	private PublishLibraryTableModel		fModel;				// the model holding the data of the table
	private JLabel						flblExplanation;			// label showing one explanation text
	private JCheckBox					fckbxAllMoreRecent;		// checkbox to check/uncheck all libraries that are
																// more recent than the latest version published on the server
	private JCheckBox					fckbxAllUnpublished;		// checkbox to check/uncheck all libraries that are
																// unknown to the server
	private ImageIcon					ficnAllMoreRecent;		// icon shown next to the fckbxAllMoreRecent checkbox
	private ImageIcon					ficnAllUnpublished;		// icon shown next to the fckbxAllUnpublished checkbox
	
	/**
	 * Creates a new instance of <code>PublishLibrariesDialog</code>
	 */
	public PublishLibrariesDialog(Frame parent, boolean modal, PublishLibraryTableModel model) {
		super(parent, modal, "textmining/tmwb/tmwb_library_share_publish.htm");
		// fill table model
		fModel = model;
		// init the GUI components of the dialog
		initComponents();
		
		reInitButtonSize();
	}
	
	/*
	 * Overridden to set the button value to
	 * <code>0</code> since "publish" is the first button.
	 */
	@Override
	protected void okButtonActionPerformed(ActionEvent evt) {
		// Value 0 reports the first button, publish, to the caller that reads the dialog value.
		setValue(0);
		dispose();
	}
	
	/**
	 * Returns all checked libraries in the table
	 * @return the checked libraries
	 */
	public ProjectLibrary[] getCheckedLibraryList() {
		// compute the list of all checked rows
		ArrayList idlist = new ArrayList();
		for (int i = 0; i < fModel.getRowCount(); i++) {
			// Column 0 of the model holds the check state as a Boolean. A null value here would
			// throw on unboxing.
			if (((Boolean) fModel.getValueAt(i, 0)).booleanValue()) {
				idlist.add(new Integer(i));
			}
		}
		// fill an array of libraries with the current state of the data model
		ProjectLibrary[] result = new ProjectLibrary[idlist.size()];
		for (int i = 0; i < result.length; i++) {
			// Rows are mapped through the model, not the table view, so the result follows model
			// order. Two checked rows 0 and 2 give a two-element array of the libraries at rows 0
			// and 2. With nothing checked, the result is an empty array, not null.
			result[i] = fModel.getLibrary(((Integer) idlist.get(i)).intValue());
		}
		return result;
	}
	
	/**
	 * Inits all GUI components
	 */
	private void initComponents() {
		setTitle(Translator.translate("publishLibraries"));
		getOkButton().setText(Translator.translate("publish"));
		// Called again after the OK text changes to "publish", so the buttons are sized for the
		// translated text. The constructor repeats this after layout.
		reInitButtonSize();
		// init library table
		fTable = new UpdatePublishLibraryTable();
		fTable.setModel(fModel);
		// apply an icon renderer to the cells of the second column
		TableColumn tc = fTable.getColumnModel().getColumn(1);
		tc.setCellRenderer(new IconHeaderRenderer());
		
		// We are not suppose to publish library we (the current user) does not have ownership on as these libraries have been picked up from the workspace directory.
		// So we remove this column from the view
		TableColumn ownerColumn = fTable.getColumnModel().getColumn(3);
		// Removing the column only hides it from the view. The model still has it at index 3, so
		// model column indexes stay as they are; getCheckedLibraryList reads column 0 straight
		// from the model.
		fTable.removeColumn(ownerColumn);

		JScrollPane scrollPane = new JScrollPane(fTable);
		fTable.setPreferredScrollableViewportSize(new Dimension(500, 70));
		
		// init all other GUI components
		flblExplanation = new JLabel(Translator.translate("publishLibrariesTxtExplanation"));
		URL iconURL = null;		// resource string for image: see below
		
		fckbxAllMoreRecent = new JCheckBox(Translator.translate("publishLibrariesAllMoreRecent"));
		fckbxAllMoreRecent.addItemListener(this);
		// Setting the checkbox after addItemListener fires itemStateChanged, so every local
		// more-recent library in the model is checked when the dialog opens. If the listener is
		// added later, the default check from this call is lost.
		fckbxAllMoreRecent.setSelected(true);
		iconURL = TheIcons.getResource("images/localVersionMoreRecent.gif");
		assert iconURL != null;
		ficnAllMoreRecent = new ImageIcon(iconURL);
		
		fckbxAllUnpublished = new JCheckBox(Translator.translate("publishLibrariesAllUnpubhished"));
		fckbxAllUnpublished.addItemListener(this);
		// Same as above: selecting here, after the listener is registered, checks all unpublished
		// libraries in the model at startup.
		fckbxAllUnpublished.setSelected(true);
		iconURL = TheIcons.getResource("images/neverBeenPublished.gif");
		assert iconURL != null;
		ficnAllUnpublished = new ImageIcon(iconURL);
		
		// position (and insert) all components in the dialog
		GridBagLayout gridbag = new GridBagLayout();
		Insets defaultInsets = new Insets(10, 10, 10, 10);
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, defaultInsets, 0, 0);
		JPanel mainPanel = getMainPanel();
		mainPanel.setLayout(gridbag);
		getContentPane().add(mainPanel, BorderLayout.CENTER);

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(flblExplanation, c);
		mainPanel.add(flblExplanation);
		
		++c.gridx;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		// One fifth of the default inset, 10 / 5 = 2 pixels, keeps each icon close to its
		// checkbox.
		c.insets = new Insets(defaultInsets.top, defaultInsets.left, defaultInsets.bottom, (int) (defaultInsets.right / 5));
		JLabel lblAllMoreRecent = new JLabel(ficnAllMoreRecent);
		gridbag.setConstraints(lblAllMoreRecent, c);
		mainPanel.add(lblAllMoreRecent);

		++c.gridx;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		// The right gap of 10 * 2 = 20 pixels separates the two icon-and-checkbox pairs.
		c.insets = new Insets(defaultInsets.top, (int) (defaultInsets.left / 5), defaultInsets.bottom, (int) (defaultInsets.right * 2));
		gridbag.setConstraints(fckbxAllMoreRecent, c);
		mainPanel.add(fckbxAllMoreRecent);
		
		++c.gridx;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		// Left inset 10 * 2 = 20, right inset 10 / 5 = 2: a wide gap from the previous pair and a
		// tight one to its own checkbox.
		c.insets = new Insets(defaultInsets.top, (int) (defaultInsets.left * 2), defaultInsets.bottom, (int) (defaultInsets.right / 5));
		JLabel lblAllUnpublished = new JLabel(ficnAllUnpublished);
		gridbag.setConstraints(lblAllUnpublished, c);
		mainPanel.add(lblAllUnpublished);
		
		++c.gridx;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(defaultInsets.top, (int) (defaultInsets.left / 5), defaultInsets.bottom, defaultInsets.right);
		gridbag.setConstraints(fckbxAllUnpublished, c);
		mainPanel.add(fckbxAllUnpublished);

		c.gridx = 0;
		c.gridy = 1;
		// The table spans the five cells of row 0: the label, two icons and two checkboxes.
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.CENTER;
		// Nonzero weights with BOTH fill let only the table row grow when the resizable dialog is
		// enlarged.
		c.weightx = 0.1;
		c.weighty = 0.1;
		c.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(scrollPane, c);
		mainPanel.add(scrollPane);

		setResizable(true);
		pack();
	}

	/*
	 * Overridden to indicate the state of change of the checkbxes, to
	 * the underlying data model
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getItemSelectable();
		boolean yn = true;		// whether the item is now in a checked state
		// Any state change other than DESELECTED counts as checked.
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			yn = false;
		}
		// Unchecking a group box clears every library in that group, including ones the user
		// checked by hand.
		if (source == fckbxAllMoreRecent) {
			// the checkbox has been clicked
			// -> set the whole column to the selected/deselected state
			((PublishLibraryTableModel) fTable.getModel()).setCheckedLocalMoreRecent(yn);
			
		} else if (source == fckbxAllUnpublished) {
			// -> set the whole column to the selected/deselected state
			((PublishLibraryTableModel) fTable.getModel()).setCheckedUnpublished(yn);
		}
	}
	


}
