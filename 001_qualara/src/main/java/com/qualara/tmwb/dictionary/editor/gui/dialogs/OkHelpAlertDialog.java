/*
 * Shows an alert with a warning icon and a message in the inherited main panel, with only the OK
 * and Help buttons visible. The superclass constructor first builds the buttons and their
 * handlers, then this class stores the message and adds its content, so getValue still gives
 * OK_OPTION for OK and CANCEL_OPTION when the window is closed.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A subclass of OkCancelHelpDialog that displays a message.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class OkHelpAlertDialog extends OkCancelHelpDialog {               
	String       fAlertStr;
	/** Creates new form OkHelpAlertDialog */
	public OkHelpAlertDialog(Frame parent, boolean modal, String pAlertStr) {
		// A null help id makes the help button fall back to the id derived from this class.
		super( parent, modal, null ); 
		fAlertStr = pAlertStr;
		// The message must be stored first, because the label text is built from it.
		initComponents();
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		setTitle( Translator.translate( "alert" ) );

		fAlertPanel   = new JPanel();
		fIconLabel    = new JLabel();
		fAlertLabel   = new JLabel();

		fAlertPanel.setLayout( new BorderLayout() );
		fIconLabel.setIcon( new ImageIcon( TheIcons.getResource( "images/warning.gif" ) ) );
		fAlertPanel.add( fIconLabel, BorderLayout.WEST );

		// The leading spaces separate the text from the icon; a null message shows as the word
		// null.
		fAlertLabel.setText( new String( "     "+fAlertStr ) );
		fAlertPanel.add( fAlertLabel, BorderLayout.EAST );

		getMainPanel().add( fAlertPanel );
		getMainPanel().setPreferredSize( new Dimension( 400, 75 ));
		getContentPane().add( getMainPanel(), BorderLayout.CENTER );

		//cancel action not required in this dialog
		getCancelButton().setVisible( false );

		// Set the icon for this dialog
		URL iconURL   = TheIcons.getResource( "images/warningSm.gif" );
		Image icon    = null;
		// The small icon is set on the owning frame, not on this dialog.
		Frame frm     = (Frame)getParent();
		if (iconURL != null) {
			Toolkit toolkit = getToolkit();
			icon            = toolkit.getImage( iconURL );
			if( icon!=null )
				frm.setIconImage( icon );          		
		}
		// Packing again sizes the dialog to the fixed 400 by 75 main panel plus the button row.
		pack();
	}//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JLabel    fIconLabel;

	private javax.swing.JLabel    fAlertLabel;
	private javax.swing.JPanel    fAlertPanel;

	// End of variables declaration                   

};
