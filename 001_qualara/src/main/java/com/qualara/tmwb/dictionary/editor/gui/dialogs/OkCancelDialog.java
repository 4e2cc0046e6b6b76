package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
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

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The dialog that is the base class for the common dialog subjects. 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of ExampleSoft\r\n\r\nExampleSoft Products: Text Analytics\r\n\r\n(C) Copyright ExampleSoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleSoft Corp.\r\n\r\n")
public class OkCancelDialog extends JDialog {
	JPanel pnlOkCancelHelpButtonsPanel;
    private String helpId;
    private JComponent cancelActionComponent;

    /** Creates new form OkCancelDialog */
    public OkCancelDialog(java.awt.Frame parent, boolean modal, String helpid) {
        super(parent, modal);
        // A null id leaves helpId null. getHelpId then falls back to the class-based id, but
        // getHelpInfo returns null.
        if(helpid!=null)
        	this.helpId=helpid;
        initComponents();
        // initComponents has already put btnYes into the content pane, so a root pane exists and
        // Enter triggers OK.
        selectDefaultOption(btnYes);
        // Escape is bound to the same handler as the Cancel button.
        registerCancelActionComponent(btnCancel);
    }

    /** Getter for last action code.
     * @return Value of field fReturnValue.
     */
    public int getValue() {
        return fReturnValue;
    }

    /** Setter for last action code.
     * @param value Value to be set.
     */
    public void setValue(int value) {
    	fReturnValue = value;
    }    
    
    /** Getter for main panel.
     * @return main panel.
     */    
    protected JPanel getMainPanel() {
    	return pnlMainPanel;
    }

    /** Getter for the lower side panel
     *  that lays along bottom side of the dialog.
     * @return lower side panel.
     */    
    protected JPanel getLowerSidePanel() {
    	return pnlLowerSidePanel;
    }
    
    /**
     * @return Returns the btnYes.
     */
    protected JButton getOkButton() {
        return btnYes;
    }
    /**
     * @return Returns the btnCancel.
     */   
    protected JButton getCancelButton() {
        return btnCancel;
    }   
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        setTitle("Common Dialog");
        btnYes = new javax.swing.JButton();
        btnYes.setText(Translator.translate("ok"));
        btnYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	okButtonActionPerformed(evt);
            }
        });
        this.btnCancel = new javax.swing.JButton();
        this.btnCancel.setText(Translator.translate("cancel"));
        this.btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
                
        getContentPane().setLayout(new java.awt.BorderLayout());
        pnlLowerSidePanel = new JPanel(new java.awt.BorderLayout());
        pnlOkCancelHelpButtonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlOkCancelHelpButtonsPanel.add(btnYes);
        pnlOkCancelHelpButtonsPanel.add(this.btnCancel);        
        pnlLowerSidePanel.add(pnlOkCancelHelpButtonsPanel, java.awt.BorderLayout.EAST);
        getContentPane().add(pnlLowerSidePanel, java.awt.BorderLayout.SOUTH);
       
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,			
                                                  GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0);
        
        c.fill = GridBagConstraints.HORIZONTAL;
        int editNumCol = 3;
        // optimal width for numedit        
        
        pnlMainPanel = new JPanel();
        pnlMainPanel.setLayout(gridbag);
        getContentPane().add(pnlMainPanel, java.awt.BorderLayout.CENTER);
        setResizable(true);
        pack();
        // Runs after pack so the buttons already have their preferred sizes.
        OkCancelHelpDialog.resizeOptionButtons(pnlOkCancelHelpButtonsPanel);
    }

    protected String getHelpId (){
        if (null == helpId) {
            return HelpUtils.getHelpIdForClass(this.getClass());
        }		
    	return this.helpId;
    }
    /** Method to Handle btnCancel's button pressing action.
     *
     */
    protected void cancelButtonActionPerformed(ActionEvent evt){
    	// Return codes: 0 is OK, 1 is No, 2 is Cancel. getValue reports the last one set.
    	fReturnValue = 2;
    	// dispose closes the dialog, so a modal caller resumes and can read getValue.
    	dispose();
    }


    /** Method to Handle btnOk's button pressing action.
     *
     */
    protected void okButtonActionPerformed(ActionEvent evt){
    	fReturnValue = 0;
    	dispose();
    }
    
    /** Handle action for button NO
     */
    protected void noButtonActionPerformed(ActionEvent evt){
    	fReturnValue = 1;
    	dispose();
    }
    /** Handle action for button HELP
     */
    protected void helpButtonActionPerformed(ActionEvent evt){
    	Object[] options = {"OK"};
    	JOptionPane.showOptionDialog(this, 
    								 "Help is not implemented yet", 
    								 "Warning",
    								 -1, 
    								 JOptionPane.WARNING_MESSAGE,
    								 null,
    								 options,
    								 options[0]);
    }

    // ************************************** Variable declarations *********************************************
    public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnYes;
    private javax.swing.JPanel pnlMainPanel;
    javax.swing.JPanel pnlLowerSidePanel;    
    /** Last action code: 0 for OK, 1 for No, 2 for Cancel (also when the window is closed).
     */
    private int fReturnValue=2;    // End of variables declaration


    /** Provides a help string.
     * @param point Point in which mouse pointer is.
     */
    public String getHelpInfo(Point point) {
        if(helpId!=null){
            return HelpUtils.getHelpString(helpId); 
        }
        return null;
    }
    /**
     * Registers component that triggers cancellation
     * action by Escape key. From now it's responsible 
     * to process the cancellation action.
     * Unregisters previously registered, if exists.
     * @param cancelComponent component to register.
     */
    protected void registerCancelActionComponent(JComponent cancelComponent) {
        if (cancelActionComponent != null) {
            // Only one component holds the Escape binding at a time. The previous one is unbound
            // first so Escape does not fire twice.
            cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
        }
        this.cancelActionComponent = cancelComponent;
        // Passing null only removes the existing binding.
        if (cancelActionComponent != null) {
            ActionListener actionListener = new ActionListener() {
                 public void actionPerformed(ActionEvent actionEvent) {
                     cancelButtonActionPerformed(actionEvent);
                 }
             };
             cancelActionComponent.registerKeyboardAction(
                     actionListener, 
                     CANCEL_KEYSTROKE, 
                     JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }

	/**
	 * Selects default option based on user selected default component
	 * @param c Component which was selected as default.
	 * It may be either OK or cancel button.
	 */
	public void selectDefaultOption(JComponent c) {
		if (c == null) {
			return;
		}
		// Only a JButton can be the root pane's default button; anything else is ignored.
		if (!(c instanceof JButton)) {
			return;
		}
		JRootPane root = SwingUtilities.getRootPane(c);
        // The root pane is null until the component has been added to a window, so calling this
        // earlier does nothing.
        if (root == null) {
        	return;
        }
    	root.setDefaultButton((JButton)c);		
	}
}//end of Main Class
