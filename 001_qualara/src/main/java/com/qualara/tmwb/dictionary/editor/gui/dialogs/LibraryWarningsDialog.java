/*
 * Shows a warning before a library is published or updated, picking a message key, an icon and a
 * title key from the warning type given to the constructor. The constructor stores the name and
 * type, then initMyComponents builds the widgets and runs a type switch. That switch fills
 * fMainMsg, fMainIcon and fTitleStr and puts either the radio-button panel (publish types) or the
 * confirmation-label panel (update types) in the centre. Only afterwards does it build the
 * icon-and-message strip, which needs those fields. On OK, publish types check and record the
 * chosen name, and callers read the result through getNewLibraryName and isOverwriteSelected.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;

import javax.swing.JPanel;

@Copyright(
		"\r\n\r\n" +
		"Licensed Materials - Property of IBM\r\n\r\n" +
		"IBM SPSS Products: Text Analytics\r\n\r\n" +
		"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with IBM Corp.\r\n\r\n")
public class LibraryWarningsDialog extends OkCancelHelpDialog {

	/**
	 * Warning types accepted by the constructor. Values 0 to 4 each have their own switch case;
	 * any other value, NO_WARNING included, takes the default case and is shown exactly like
	 * PUBLISH_UNPUBLISHED_LIBRARY.
	 */
	public static final int NO_WARNING = -1;
	public static final int PUBLISH_UNPUBLISHED_LIBRARY = 0;
	public static final int PUBLISH_OUTOFDATE_LIBRARY = 1;
	public static final int UPDATE_OUTOFDATE_LIBRARY = 2;
	public static final int PUBLISH_OUTOFSYNC_LIBRARY = 3;
	public static final int UPDATE_OUTOFSYNC_LIBRARY = 4;

	/**
	 * fLibraryName is the name shown in the title and prefilled in the name field; fNewLibraryName
	 * starts equal to it and is set on OK to the trimmed new name, or to null when overwrite was
	 * chosen.
	 */
	private String fLibraryName;
	private String fNewLibraryName;

	private int fWarningType;
	/**
	 * Translator keys and icon path chosen by the warning-type switch and read later by
	 * initMainMSgPanel and setTitle.
	 */
	private String fMainMsg;
	private String fMainIcon;
	private String fTitleStr;
	
	private JPanel fIconTextAreaPanel;
	private JPanel fMiddleTextPanel;

	private javax.swing.ButtonGroup fRbButtonGroup;
	private javax.swing.JLabel fIconLabel;
	private javax.swing.JLabel fPlaceHolderLabel;
	private javax.swing.JLabel fMSgLabel;
	private javax.swing.JPanel fRBPanel;
	private javax.swing.JRadioButton fPublishNewRB;
	private javax.swing.JRadioButton fOverWriteRB;
	private javax.swing.JTextPane fMainMsgTextPane;
	private javax.swing.JTextField fLibNameTextField;
    

/** Creates new form LibraryWarningsDialog */
public LibraryWarningsDialog(java.awt.Frame parent, boolean modal, String pLibraryName,
		int pWarningType) {
	super(parent, modal,null);

	// Name and type must be stored before initMyComponents runs, because its switch and the window
	// title both read them.
	this.fLibraryName = pLibraryName;
	this.fNewLibraryName = pLibraryName;
	this.fWarningType = pWarningType;

	initMyComponents();
}


/**
 * Reads the text field rather than fNewLibraryName, so it returns whatever is typed there. For
 * update types the field is the empty one made in initMyComponents and never added to the dialog,
 * so the result is an empty string.
 */
public String getNewLibraryName(){
	return fLibNameTextField.getText();
}

/**
 * Updates both the stored name and the visible field; the field exists only once initMyComponents
 * has run, so this is for use after construction.
 */
public void setNewLibraryName(String newLibraryName){
	fNewLibraryName = newLibraryName;
	fLibNameTextField.setText(newLibraryName);
}

/**
 * Only publish types add this button to the dialog; for update types it is never added or
 * selected, so this returns false.
 */
public boolean isOverwriteSelected(){
	assert(fOverWriteRB.isVisible());
	return fOverWriteRB.isSelected();
}

private void initMyComponents(){
	// Every widget is created before the switch, because initRBPanel adds to fRbButtonGroup and
	// fRBPanel and uses fOverWriteRB, and initMiddlePanel fills fMiddleTextPanel.
	fRbButtonGroup = new javax.swing.ButtonGroup();

	fIconTextAreaPanel = new JPanel();
	
	fIconLabel = new javax.swing.JLabel();
	fMainMsgTextPane = new javax.swing.JTextPane();
	fMiddleTextPanel = new JPanel();
	fPlaceHolderLabel = new javax.swing.JLabel();
	fMSgLabel = new javax.swing.JLabel();

	fRBPanel = new javax.swing.JPanel();
	fPublishNewRB = new javax.swing.JRadioButton();
	fLibNameTextField = new javax.swing.JTextField();
	fOverWriteRB = new javax.swing.JRadioButton();


	// BorderLayout is set first so the type-specific panel can go to CENTER and the message strip
	// to NORTH.
	getMainPanel().setLayout(new BorderLayout());
	
	// Publish types (0, 1, 3) get a radio-button choice between publishing under a new name and
	// overwriting; update types (2, 4) get only a confirmation label. Example:
	// UPDATE_OUTOFSYNC_LIBRARY gives the out-of-sync icon, the overwriteLocalLibrary title key and
	// initMiddlePanel.
	switch(fWarningType){
	case PUBLISH_UNPUBLISHED_LIBRARY:
		fMainMsg = "publishUnpublishedLibrary";
		fMainIcon = "images/neverBeenPublished.gif";
		fTitleStr = "overwritePublicLibrary";
		initRBPanel();		
		break;
		
	case PUBLISH_OUTOFDATE_LIBRARY:		
		fMainMsg = "publishOutofdateLibrary";
		fMainIcon = "images/localVersionMoreRecent.gif";
		fTitleStr = "overwritePublicLibrary";
		initRBPanel();
		break;

	case UPDATE_OUTOFDATE_LIBRARY:
		fMainMsg = "updateOfdateLibrary";
		fMainIcon = "images/publicVersionMoreRecent.gif";
		fTitleStr = "overwriteLocalLibrary";
		initMiddlePanel();
		break;
		
	case PUBLISH_OUTOFSYNC_LIBRARY:
		fMainMsg = "publishOutofsyncLibrary";
		fMainIcon = "images/outOfSync.gif";
		fTitleStr = "overwritePublicLibrary";
		initRBPanel();
		break;
		
	case UPDATE_OUTOFSYNC_LIBRARY:
		fMainMsg = "updateOutofsyncLibrary";
		fMainIcon = "images/outOfSync.gif";
		fTitleStr = "overwriteLocalLibrary";
		initMiddlePanel();
		break;

	default:
		fMainMsg = "publishUnpublishedLibrary";
		fMainIcon = "images/neverBeenPublished.gif";	
		fTitleStr = "overwritePublicLibrary";
		initRBPanel();
		break;
	}
	
	// Only UPDATE_OUTOFSYNC_LIBRARY gets the local-overwrite help topic; every other type,
	// UPDATE_OUTOFDATE_LIBRARY included, gets the public-overwrite topic.
	if(UPDATE_OUTOFSYNC_LIBRARY == fWarningType)
	{
		HelpUtils.addHelpActionForButton(getHelpButton(), "wb_overwrite_local");
	}
	else
	{
		HelpUtils.addHelpActionForButton(getHelpButton(), "wb_overwrite_public");
	}

	// The title is the translated title key, a space, the library name in double quotes and a
	// translated question mark; for a publish type and a library named Core it reads as the
	// overwritePublicLibrary text, then "Core", then the question mark.
	setTitle(Translator.translate(fTitleStr)+" \""+fLibraryName+"\""+
			 Translator.translate("questionMarkSign"));
	
	// Runs after the switch because it reads fMainIcon and fMainMsg; pack then sizes the dialog to
	// the finished layout.
	initMainMSgPanel();
	
	pack();
}

private void initMainMSgPanel(){
	fIconTextAreaPanel.setLayout(new java.awt.GridBagLayout());

	fIconLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
	// The icon goes in column 0, anchored to the top with 9 pixels of extra width, beside the
	// message in column 1.
	fIconLabel.setIcon(new javax.swing.ImageIcon(TheIcons.getResource(fMainIcon)));

	GridBagConstraints gridBagConstraints;

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.ipadx = 9;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
	
	fIconTextAreaPanel.add(fIconLabel, gridBagConstraints);
	
	// The message pane is made uneditable and disabled so it takes no input. It is transparent so
	// the panel background shows, and its disabled text colour is black so the text is not greyed
	// out. The fixed 450 by 60 preferred size sets its wrapping width.
	fMainMsgTextPane.setBorder(null);
	fMainMsgTextPane.setEditable(false);
	fMainMsgTextPane.setText(Translator.translate(fMainMsg));
	fMainMsgTextPane.setPreferredSize(new Dimension(450,60));
	fMainMsgTextPane.setEnabled(false);
	fMainMsgTextPane.setOpaque(false);
	fMainMsgTextPane.setDisabledTextColor(Color.black);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	fIconTextAreaPanel.add(fMainMsgTextPane, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	getMainPanel().add(fIconTextAreaPanel, BorderLayout.NORTH);
}

private void initMiddlePanel(){
	fPlaceHolderLabel = new javax.swing.JLabel();
	fMSgLabel = new javax.swing.JLabel();
	
	GridBagConstraints gridBagConstraints;
	fMiddleTextPanel.setLayout(new java.awt.GridBagLayout());

	fPlaceHolderLabel.setIcon(new javax.swing.ImageIcon(TheIcons.getResource("images/dictionary.gif")));
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 18);
	gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
	// The dictionary-icon label is added hidden, so only the translated confirmation message is
	// visible.
	fPlaceHolderLabel.setVisible(false);
	fMiddleTextPanel.add(fPlaceHolderLabel,gridBagConstraints);

	fMSgLabel.setText(Translator.translate("okOverwriteLibrary"));
	fMiddleTextPanel.add(fMSgLabel, new java.awt.GridBagConstraints());

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.ipady = 12;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
	getMainPanel().add(fMiddleTextPanel, BorderLayout.CENTER);
	fMiddleTextPanel.setVisible(true);
}

private void initRBPanel(){
	// Replaces the name field made in initMyComponents with one that is laid out here and
	// prefilled with fLibraryName; getNewLibraryName then reads this new field.
	fPublishNewRB = new javax.swing.JRadioButton();
	fLibNameTextField = new javax.swing.JTextField();
	fPublishNewRB = new javax.swing.JRadioButton();


	fRBPanel.setLayout(new java.awt.GridBagLayout());

	fPublishNewRB.setText(Translator.translate("publishNewLibrary"));
	// Both radio buttons join fRbButtonGroup, so selecting one clears the other.
	fRbButtonGroup.add(fPublishNewRB);
	
	GridBagConstraints gridBagConstraints;
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	fRBPanel.add(fPublishNewRB, gridBagConstraints);
	
	fLibNameTextField.setText(fLibraryName);
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 0;
	// The name field sits beside the publish-new button in row 0, widened by 86 pixels of internal
	// padding; the overwrite button goes below it in row 1.
	gridBagConstraints.ipadx = 86;
	gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	fRBPanel.add(fLibNameTextField, gridBagConstraints);


	fOverWriteRB.setText(Translator.translate("overwriteLibrary"));
	fRbButtonGroup.add(fOverWriteRB);
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	fRBPanel.add(fOverWriteRB, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 2;
	getMainPanel().add(fRBPanel, BorderLayout.CENTER);
	
	// Publish-new is preselected, so overwrite happens only when the user picks it.
	fPublishNewRB.setSelected(true);
	fRBPanel.setVisible(true);
}
		
	
private void reset(){
	Frame frm = (Frame)getParent();
	
}


/**
 * Cancel leaves fNewLibraryName unchanged before the base class handles the button.
 */
protected void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
	reset();
	super.cancelButtonActionPerformed(evt);
}


/**
 * For publish types the name is checked before the dialog closes; update types fall to the default
 * case and close at once.
 */
protected void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
	switch(fWarningType){
	case PUBLISH_UNPUBLISHED_LIBRARY:
	case PUBLISH_OUTOFDATE_LIBRARY:
	case PUBLISH_OUTOFSYNC_LIBRARY:
		if(fPublishNewRB.isSelected()){
			String newLibName = fLibNameTextField.getText();
			// The typed name is trimmed. If nothing is left, for example from input of three
			// spaces, the caret moves to the start of the field and the method returns without
			// calling the base handler, so the dialog stays open.
			newLibName = newLibName.trim();
			if(newLibName == null || newLibName.length() == 0 ){
				fLibNameTextField.setCaretPosition(0);
				return;   //don't do anything
			}
			fNewLibraryName = newLibName;
		}
		else{
			// Choosing overwrite records null as the new name.
			fNewLibraryName = null;
		}
		break;
	default:
		break;
	}

	reset();
	super.okButtonActionPerformed(evt);
}


}
