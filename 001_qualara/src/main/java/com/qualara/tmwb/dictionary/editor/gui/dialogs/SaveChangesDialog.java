/*
 * Shows a save-and-close prompt on top of OkCancelDialog, with one checkbox for saving the named
 * project (checked at start) and one for publishing libraries. Callers set or read both boxes
 * through the accessors; the dialog itself acts on neither choice.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SaveChangesDialog extends OkCancelDialog {

	private String fProjectName;
	private JCheckBox fRbtnSaveProject;
	private JCheckBox fRbtnPublishLibraries;
	
	public SaveChangesDialog(Frame parent, boolean modal, String projectName) {
		super(parent, modal, null);
		// The project name has to be stored before initComponents runs, because it is put into the
		// save checkbox's label there.
		fProjectName=projectName;
    	initComponents();
	}
	
	public boolean isProjectSaveSelected(){
		return fRbtnSaveProject.isSelected();
	}
	
	public void setProjectSaveSelected(boolean selection){
		fRbtnSaveProject.setSelected(selection);
	}
	
	public boolean isPublishLibrariesSelected(){
		return fRbtnPublishLibraries.isSelected();
	}
	
	/**
	 * Enables or greys out the publish checkbox without changing whether it is checked.
	 */
	public void setPublishLibrariesEnabled(boolean selection){
		fRbtnPublishLibraries.setEnabled(selection);
	}
	public void setPublishLibrariesSelected(boolean selection){
		fRbtnPublishLibraries.setSelected(selection);
	}
	
	private void initComponents() {

		setTitle(Translator.translate("saveAndClose"));
		String msg=Translator.translate("saveChangesToTemplateXXX");
		// Every "XXX" in the translated message is replaced by the project name. The name is
		// inserted as plain text, so a "$" or "\" in the name is kept as it is.
		fRbtnSaveProject=new JCheckBox(msg.replace("XXX",fProjectName));
		fRbtnPublishLibraries=new JCheckBox(Translator.translate("publishLibraries"));
		fRbtnSaveProject.setSelected(true);
		

    	GridBagLayout gridbag = new GridBagLayout();
        // A single constraints object is reused for both checkboxes; only gridy changes, so they
        // stack in column 0, left-aligned, with 10-pixel insets.
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0);
		// The panel provided by OkCancelDialog gets this GridBag layout and is placed in the
		// centre of the content pane.
		JPanel mainPanel = getMainPanel();
    	mainPanel.setLayout(gridbag);
    	
    	getContentPane().add(mainPanel, BorderLayout.CENTER);	

    	c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(fRbtnSaveProject, c);
        mainPanel.add(fRbtnSaveProject);

    	c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(fRbtnPublishLibraries, c);
        mainPanel.add(fRbtnPublishLibraries);
        
        setResizable(true);
        pack();
	}

}
