package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A general dialog with OK, Cancel and Help buttons
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class OkCancelHelpDialog extends JDialog implements HelpInfoProvider {

	public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );

	/**
	 * Creates new form OkCancelHelpDialog
	 */
	public OkCancelHelpDialog(Frame parent, boolean modal, String helpId) {
		super(parent, modal);
		if( helpId != null )
			this.helpId = helpId;
		initComponents();
		// The root pane exists once the dialog is built, so the OK button can be made the default
		// (Enter) button here.
		selectDefaultOption( btnOK );
		// Escape anywhere in the window then runs the same path as pressing Cancel.
		registerCancelActionComponent( btnCancel );
		// Closing the window also goes through the cancel handler, so the return value becomes
		// CANCEL_OPTION rather than keeping its previous value.
		setWindowClosing();
	}

	/* A (more generic) method to get the return value of the dialog.
	 * With the default buttons the value is JOptionPane.OK_OPTION or
	 * JOptionPane.CANCEL_OPTION; closing the window counts as cancel.
	 */
	public int getValue() {
		return fReturnValue;
	}
	public void setValue(int value) {
		fReturnValue = value;
	}

	protected JPanel getMainPanel() {
		return pnlMainPanel;
	}

	protected JPanel getLowerSidePanel() {
		return pnlLowerSidePanel;
	}

	protected JButton getOkButton() {
		return btnOK;
	}

	protected JButton getCancelButton() {
		return btnCancel;
	}

	protected JButton getHelpButton() {
		return btnHelp;
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		setTitle("Common Dialog");
		btnOK = new javax.swing.JButton();
		btnOK.setText( Translator.translate( "ok" ) );
		btnOK.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		btnCancel = new javax.swing.JButton();
		btnCancel.setText( Translator.translate( "cancel" ) );
		btnCancel.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		btnHelp = new javax.swing.JButton();
		btnHelp.setText( Translator.translate( "help" ) );
		// getHelpId() is read here, during construction, so a help id set later must go through
		// setHelpId to reach the button.
		HelpUtils.addHelpActionForButton( btnHelp, getHelpId() );

		getContentPane().setLayout(new java.awt.BorderLayout());

		pnlLowerSidePanel = new javax.swing.JPanel(new java.awt.BorderLayout());

		// This panel is built when the field is declared, before the constructor body runs, so it
		// already exists when the buttons are added.
		pnlOkCancelHelpButtonsPanel.add(btnOK);
		pnlOkCancelHelpButtonsPanel.add(btnCancel);
		pnlOkCancelHelpButtonsPanel.add(btnHelp);
		pnlLowerSidePanel.add(pnlOkCancelHelpButtonsPanel, java.awt.BorderLayout.EAST);

		getContentPane().add(pnlLowerSidePanel, java.awt.BorderLayout.SOUTH);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = 
			new GridBagConstraints( 
					0, 0, 1, 1, 0.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(10,10,10,10),
					0, 0 );
		c.fill = GridBagConstraints.HORIZONTAL;
		int editNumCol = 3;

		pnlMainPanel = new javax.swing.JPanel();
		pnlMainPanel.setLayout( gridbag );
		getContentPane().add(pnlMainPanel, java.awt.BorderLayout.CENTER);

		setResizable( true );
		// pack() must come before resizeOptionButtons, because that method reads each button's
		// current width, which is zero before layout.
		pack();
		resizeOptionButtons( pnlOkCancelHelpButtonsPanel );
	}//GEN-END:initComponents

	/**
	 *   fixed minimum button size which could be suitable to all languages.
	 */
	public void reInitButtonSize()
	{
		// Widths come from the font's text measurement rather than the current layout, plus 5
		// pixels of margin; the result is at least 60 (for example, a 40-pixel label gives
		// 40+15=55, raised to 60, then 65).
		int w = findLargestButtonWidthByFont( pnlOkCancelHelpButtonsPanel )+5;
		setLargestButtonWidth( pnlOkCancelHelpButtonsPanel, w );
		// Invalidating and then validating makes the FlowLayout lay out the new preferred sizes;
		// repaint redraws them.
		pnlOkCancelHelpButtonsPanel.invalidate();
		pnlOkCancelHelpButtonsPanel.validate();
		pnlOkCancelHelpButtonsPanel.repaint();                   

	}

	/**
	 *  Resize the buttons by bumping them up to the size of the largest.
	 */
	public static void resizeOptionButtons(JPanel panel) {
		// find size of largest button (defaulting to -1)
		int w = findLargestButtonWidth( panel );
		// using that size, resize buttons
		setLargestButtonWidth( panel, w );
		panel.invalidate();
		panel.validate();
		panel.repaint();                   
	}
	//////////////////////////////////////////////////////////////////////////////
	public static int findLargestButtonWidthByFont( JPanel buttonPanel ) {                         
		// Nested JPanels are searched recursively, so buttons inside sub-panels count too.
		int largestWidth = -1;
		final Component[] components = buttonPanel.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof AbstractButton) {
				final int w = calculateButtonWidth( (AbstractButton) components[i] ) ;              
				if (w > largestWidth) {
					largestWidth = w;
				}
			}
			else if (components[i] instanceof JPanel)
			{
				final int w = findLargestButtonWidthByFont( (JPanel) components[i] );
				if (w > largestWidth) {
					largestWidth = w;
				}
			}
		}
		//	to deal with some corner case, button size should not less then 60
		if (largestWidth < 60) {
			largestWidth = 60;
		}
		return largestWidth;
	}

	public static int findLargestButtonWidth( JPanel buttonPanel ) {                         
		int largestWidth = -1;
		final Component[] components = buttonPanel.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof AbstractButton) {
				// This is the laid-out width, which is 0 until the panel has been packed or
				// validated.
				final int w = ((AbstractButton) components[i]).getWidth();              
				if (w > largestWidth) {
					largestWidth = w;
				}
			}
			else if (components[i] instanceof JPanel)
			{
				final int w = findLargestButtonWidth( (JPanel) components[i] );
				if (w > largestWidth) {
					largestWidth = w;
				}
			}
		}
		return largestWidth;
	}
	//////////////////////////////////////////////////////////////////////////////

	/**
	 *  Sets the width of all the buttons in <code>panel</code> 
	 *  to <code>w</code>.
	 */
	public static void setLargestButtonWidth( JPanel buttonPanel, int w) {
		// The preferred, current and minimum sizes are all set so that the layout managers keep
		// the common width; the height stays the button's current height.
		final Component[] components = buttonPanel.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof AbstractButton) {
				((AbstractButton) components[i]).setPreferredSize(
						new Dimension(w, ((AbstractButton) components[i]).getHeight()));
				((AbstractButton) components[i]).setSize(
						new Dimension(w, ((AbstractButton) components[i]).getHeight()));
				((AbstractButton) components[i]).setMinimumSize(
						new Dimension(w, ((AbstractButton) components[i]).getHeight()));
			}
			else if (components[i] instanceof JPanel)
			{
				setLargestButtonWidth( (JPanel) components[i], w );
			}
		}
	}

	private static int calculateButtonWidth( AbstractButton button ) {
		final Font font = button.getFont();                                            
		final FontMetrics metrics = button.getFontMetrics( font );                      
		// With no font metrics, the result is -1+15=14, which the 60-pixel floor in the caller
		// then raises.
		int width = -1;                                    
		if( null != metrics) {                                                                         
			final String buttonText = button.getText();
			width = metrics.stringWidth( buttonText );

		}
		// The 15 pixels allow for the button's border and insets around the text; "Cancel"
		// measured at 38 would give 53.
		return width+15;           
	}

	// Support for local help
	protected String getHelpId() {
		// With no explicit id, a class-based id is derived, so subclasses get their own help topic
		// by default.
		if(null==helpId)
			return HelpUtils.getHelpIdForClass( getClass() );
		else
			return helpId;
	}
	protected void setHelpId(String id) {
		helpId = id;
		// and add help to the help button
		HelpUtils.addHelpActionForButton( getHelpButton(), id);
	}

	protected void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		// The value is set before dispose() so that a modal caller, returning from setVisible,
		// reads the choice.
		fReturnValue = JOptionPane.CANCEL_OPTION;
		dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed

	protected void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
		fReturnValue = JOptionPane.OK_OPTION;
		dispose();
	}//GEN-LAST:event_okButtonActionPerformed

	protected void helpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
		// just a simple popup telling the user that help is not available
		Object[] options = { "OK" };
		// This handler is not wired to any button here; the help button is driven by HelpUtils
		// instead.
		JOptionPane.showOptionDialog(this,
				"Help is not implemented yet",
				"Warning",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null,     //do not use a custom Icon
				options,  //the titles of buttons
				options[0]); //default button title
	}//GEN-LAST:event_helpButtonActionPerformed

	/**
	 *  Implementation of <code>HelpInfoProvider</code>
	 *  It can be used by the help system to retrieve help contents.
	 *  Returns the help string for the dialog's help id, or
	 *  <code>null</code> if no help id is set.
	 */
	public String getHelpInfo( final Point aPoint )
	{
		// This reads the field directly, so, unlike getHelpId, it returns null instead of a
		// class-derived id when none was given.
		if (helpId != null) {
			return HelpUtils.getHelpString(helpId);
		}
		return null;
	}

	/////////////////////////////////////////////////////////////////////////////////////// 
	// Allows a particular button to be hilited
	/**
	 * Select the given component to be the default (enter) option for the dialog.
	 * If null is passed nothing happens.
	 * The intended use case is to call selectDefaultOption( getOkButton() )
	 */
	public void selectDefaultOption( JComponent c ) {
		if( c==null )
			return;
		if( c instanceof JButton ) {
			JRootPane root = SwingUtilities.getRootPane( c );
			// The root pane is null until the component is inside a window, in which case the call
			// does nothing.
			if( root!=null )
				root.setDefaultButton( (JButton)c );
		}
	}

	/**
	 * Register the specified component to be the cancel option.
	 * The intended use case should usually, but not necessarily, be the cancel button.
	 */
	protected void registerCancelActionComponent( JComponent cancelComponent ) {
		// Unregister the action from the old cancel action component
		if( cancelActionComponent!=null )
			cancelActionComponent.unregisterKeyboardAction( CANCEL_KEYSTROKE );
		// Update the reference and register the new component
		cancelActionComponent = cancelComponent;
		if( cancelActionComponent!=null ) {

			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					cancelButtonActionPerformed(actionEvent);		
				}
			};	 
			// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has focus, even if the
			// cancel component is hidden.
			cancelActionComponent.registerKeyboardAction( 
					al,
					CANCEL_KEYSTROKE,
					JComponent.WHEN_IN_FOCUSED_WINDOW );
		}
	}

	protected void setWindowClosing() {
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent evt)
					{
						cancelButtonActionPerformed(null);
					}
				}
		);

	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnCancel;
	private javax.swing.JButton btnHelp;
	private javax.swing.JButton btnOK;
	private javax.swing.JPanel pnlMainPanel;
	JPanel pnlLowerSidePanel;
	JPanel pnlOkCancelHelpButtonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	/**
	 * 0 equals JOptionPane.OK_OPTION, so until a button or close event sets the value, getValue
	 * reports OK.
	 */
	private int fReturnValue = 0;
	private JComponent cancelActionComponent;
	private String helpId;

	// End of variables declaration//GEN-END:variables

}
