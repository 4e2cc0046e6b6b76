/*
 * Builds the non-floatable toolbar of the TLA pattern editor and forwards every button click to
 * the EditTLAPatterns instance given to the constructor. Button icons are loaded when the fields
 * initialize, initComponents then sets tooltips and listeners and adds the buttons in display
 * order, and the constructor finishes by styling the bar. After that, the editor is expected to
 * call selectionChanged with the selected tree node so the toolbar can enable only the actions
 * valid for that node and for the current clipboard contents. The back and forward buttons are
 * left for the owner to toggle through their getters.
 */
package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleData;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLARuleSetData;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tool bar used in the TLA pattern editor
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
public class EditTLAJPaneToolBar extends JToolBar {
	
	/**
	 * Each button gets its icon here, before the constructor body runs, so initComponents can
	 * configure the finished button objects.
	 */
	private JButton backButton = new JButton(TheIcons.getImage("tla_back.gif")); 
    private JButton forwardButton = new JButton(TheIcons.getImage("tla_forward.gif"));
    private JButton createMacroButton = new JButton(TheIcons.getImage("create_tla_macro.gif"));
	private JButton createTypeReassignmentRuleButton = new JButton(TheIcons.getImage("create_tla_type_reassignment_rule.gif"));
	private JButton createRuleButton = new JButton(TheIcons.getImage("create_tla_rule.gif"));
    private JButton createRuleSetButton = new JButton(TheIcons.getImage("tla_ruleSet_create.gif"));
    private JButton deleteButton = new JButton(TheIcons.getImage("delete.gif"));
    private JButton cutButton = new JButton(TheIcons.getImage("cut.gif"));
    private JButton copyButton = new JButton(TheIcons.getImage("copy.gif"));
    private JButton pasteButton = new JButton(TheIcons.getImage("paste.gif"));
    private JButton moveUpButton = new JButton(TheIcons.getImage("itemup.gif"));
    private JButton moveDownButton = new JButton(TheIcons.getImage("itemdown.gif"));
    
    
    /**
     * Every listener and selectionChanged delegate to this editor; it must be non-null before any
     * button is clicked or any selection is reported.
     */
    EditTLAPatterns editTLAPatterns;
    
    /**
     * Constructor 
     * @param editTLAPatterns
     */
    public EditTLAJPaneToolBar(EditTLAPatterns editTLAPatterns) {
    	this.editTLAPatterns = editTLAPatterns;
    	// Buttons are added in the order initComponents calls add, so that order fixes their
    	// left-to-right layout.
    	initComponents();
    	
    	setRollover(true);
        setBorder(new EtchedBorder());
        // If the look and feel defines no such key, UIManager returns null and the bar falls back
        // to its parent's background.
        setBackground( UIManager.getColor( "win.3d.backgroundColor"));
    	
    	setFloatable(false);
    }
    
    private void initComponents() {
	    //back button
	    backButton.setToolTipText(Translator.translate("TLAEditor.Back"));
	    // One listener class serves both directions; the boolean is passed straight to
	    // doBackForward, with true meaning back.
	    backButton.addActionListener(new BackForwardActionListener(true));
	    add( backButton);
	    // Nothing in this class enables back or forward again, so navigation state must be set by
	    // the owner through getBackButton and getForwardButton.
	    backButton.setEnabled(false);
	    
	    //forward button
	    forwardButton.setToolTipText( Translator.translate("TLAEditor.Forward"));
	    forwardButton.addActionListener(new BackForwardActionListener(false));
	    add( forwardButton);
	    forwardButton.setEnabled(false);
	    
	    add(new JSeparator(SwingConstants.VERTICAL));
	    
	    // create macro rule button
	    createMacroButton.setToolTipText(Translator.translate("TLAEditor.CreateNewMacro"));
	    // Each create button holds its own rule type, so one listener class can create macros,
	    // type reassignment rules and rules.
	    createMacroButton.addActionListener(new CreateActionListener(TLAMacroRuleData.typeMacroRule.macro));
	    add(createMacroButton);
	    createMacroButton.setEnabled(true);
	    
	    // create type reassignment rule button
	    createTypeReassignmentRuleButton.setToolTipText(Translator.translate("TLAEditor.CreateNewTypeReassignmentRule"));
	    createTypeReassignmentRuleButton.addActionListener(new CreateActionListener(TLAMacroRuleData.typeMacroRule.typeReassignmentRule));
	    add(createTypeReassignmentRuleButton);
	    createTypeReassignmentRuleButton.setEnabled(true);
	    
	    //create new rule button
	    createRuleButton.setToolTipText(Translator.translate("TLAEditor.CreateNewRule"));
	    createRuleButton.addActionListener(new CreateActionListener(TLAMacroRuleData.typeMacroRule.rule));
	    add(createRuleButton);
	    createRuleButton.setEnabled(true);
	    
	    // create new rule set button
	    createRuleSetButton.setToolTipText(Translator.translate("TLAEditor.CreateNewRuleSet"));
	    // A rule set takes no type argument, so this click goes straight to doCreateRuleSet
	    // instead of through CreateActionListener.
	    createRuleSetButton.addActionListener(new ActionListener(){
	           public void actionPerformed(ActionEvent evt){
	               editTLAPatterns.doCreateRuleSet();
	           }
	       });
	    add(createRuleSetButton);
	    createRuleSetButton.setEnabled(true);
	    
	    add(new JSeparator(SwingConstants.VERTICAL));
	    
	    // move selected macro rule up button
	    moveUpButton.setToolTipText(Translator.translate("moveUp"));
	    moveUpButton.addActionListener(new MoveActionListener(true));
	    add(moveUpButton);
	    // Both move buttons stay disabled until selectionChanged sees a rule or type reassignment
	    // rule that has a sibling in the needed direction.
	    moveUpButton.setEnabled(false);
	    
	    // move selected macro rule down button
	    moveDownButton.setToolTipText(Translator.translate("moveDown"));
	    moveDownButton.addActionListener(new MoveActionListener(false));
	    add(moveDownButton);
	    moveDownButton.setEnabled(false);
    }
    
    public JButton getBackButton() {
        return backButton;
    }
    
    public JButton getForwardButton() {
        return forwardButton;
    }
    
    public JButton getCreateMacroButton() {
        return createMacroButton;
    }
    
    public JButton getCreateRuleButton() {
        return createRuleButton;
    }
    
    public JButton getCreateRuleSetButton() {
        return createRuleSetButton;
    }
    
    public JButton getDeleteButton() {
        return deleteButton;
    }
    
    public JButton getMoveUpButton() {
        return moveUpButton;
    }
    
    public JButton getMoveDownButton() {
        return moveDownButton;
    }
    
    public JButton getCopyButton() {
        return copyButton;
    }
    
    public JButton getCutButton() {
        return cutButton;
    }
    
    public JButton getPasteButton() {
        return pasteButton;
    }
    
    /**
     * Sets the enabled state of every action button from the selected node: no selection, macro or
     * rule data, rule set data, or a plain folder node found by its label.
     */
    public void selectionChanged(DefaultMutableTreeNode treeNode) {
    	if (treeNode == null) {
    		createRuleSetButton.setEnabled(false);
    		copyButton.setEnabled(false);
    		cutButton.setEnabled(false);
    		// With nothing selected, paste depends only on whether the clipboard holds any data,
    		// not on its type.
    		pasteButton.setEnabled(editTLAPatterns.isClipBoardData());
    		deleteButton.setEnabled(false);
    		moveUpButton.setEnabled(false);
    		moveDownButton.setEnabled(false);
    	} else if (treeNode.getUserObject() instanceof TLAMacroRuleData) {
    		TLAMacroRuleData data = (TLAMacroRuleData)treeNode.getUserObject();
    		copyButton.setEnabled(true);
    		cutButton.setEnabled(true);
    		deleteButton.setEnabled(true);
    		// Macros can be copied, cut and deleted but not reordered, and only a macro on the
    		// clipboard may be pasted onto them.
    		if (data.isMacro()) {
    		    createRuleSetButton.setEnabled(false);
    			pasteButton.setEnabled(editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isMacro());
    			
    			moveUpButton.setEnabled(false);
        		moveDownButton.setEnabled(false);
    		} else if (data.isRule()) {
    			createRuleSetButton.setEnabled(true);
    			pasteButton.setEnabled(editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isRule());
    			
    			// The parent is cast without a check, so a rule node must sit under a
    			// DefaultMutableTreeNode parent; with three siblings, index 0 enables only down (0
    			// < 2) and index 2 enables only up (2 < 2 is false).
    			DefaultMutableTreeNode parent = (DefaultMutableTreeNode)treeNode.getParent();
        		int index = parent.getIndex(treeNode);
        		moveUpButton.setEnabled(index != 0);
        		moveDownButton.setEnabled(index < parent.getChildCount()-1);
    	    } else {
    	    	createRuleSetButton.setEnabled(false);
    	    	pasteButton.setEnabled(editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isTypeReassignmentRule());
    	    	
    	    	DefaultMutableTreeNode parent = (DefaultMutableTreeNode)treeNode.getParent();
        		int index = parent.getIndex(treeNode);
        		moveUpButton.setEnabled(index != 0);
        		moveDownButton.setEnabled(index < parent.getChildCount()-1);
    	    }
    	} else if (treeNode.getUserObject() instanceof TLARuleSetData) {
    		// A rule set can be deleted, can receive a rule from the clipboard and can be given a
    		// new rule set, but it cannot be copied, cut or moved.
    		createRuleSetButton.setEnabled(true);
			copyButton.setEnabled(false);
    		cutButton.setEnabled(false);
			pasteButton.setEnabled(editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isRule());
			deleteButton.setEnabled(true);
			moveUpButton.setEnabled(false);
    		moveDownButton.setEnabled(false);
    	} else {
    		// a string node
    		copyButton.setEnabled(false);
    		cutButton.setEnabled(false);
    		// Paste is reset first so that only the branch whose folder matches the clipboard data
    		// type turns it back on.
    		pasteButton.setEnabled(false);
    		// The macros folder accepts only a pasted macro and never offers rule set creation.
    		if (treeNode.toString().compareToIgnoreCase(Translator.translate("TLAEditor.Macros")) == 0) {
    			createRuleSetButton.setEnabled(false);
    			if (editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isMacro()) {
    				pasteButton.setEnabled(true);
    			}
    		} else if (treeNode.toString().compareToIgnoreCase(Translator.translate("TLAEditor.TypeReassignmentRules")) == 0) {
    				createRuleSetButton.setEnabled(false);
    				if (editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isTypeReassignmentRule()) {
    					pasteButton.setEnabled(true);
    				}
    		} else {
    			// Any folder that is neither the macros folder nor the type reassignment folder is
    			// treated as a rules folder: it allows rule set creation and accepts a pasted
    			// rule.
    			createRuleSetButton.setEnabled(true);
    			if (editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isRule()) {
    				pasteButton.setEnabled(true);
    			}
    		}
    		// Folder nodes themselves can never be deleted or reordered.
    		deleteButton.setEnabled(false);
    		moveUpButton.setEnabled(false);
    		moveDownButton.setEnabled(false);
    	}
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
    private class BackForwardActionListener implements ActionListener{
        /**
         * True sends the editor back, false sends it forward.
         */
        private boolean back;
        BackForwardActionListener( boolean back){
            this.back = back;
        }
        public void actionPerformed(ActionEvent evt) {
            editTLAPatterns.doBackForward( back);
           	
        }
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
    private class CreateActionListener implements ActionListener {
    	/**
    	 * The rule type fixed at construction; every click creates data of this same type.
    	 */
    	private TLAMacroRuleData.typeMacroRule type;
    	CreateActionListener(TLAMacroRuleData.typeMacroRule type) {
    		this.type = type;
        }
    	public void actionPerformed(ActionEvent evt) {
    		// Each click builds a fresh data object of the stored type, with null for the other
    		// two reference arguments, and hands it to the editor.
    		TLAMacroRuleData data = new TLAMacroRuleData(null, type, null, true);
    		  editTLAPatterns.doCreateMacroRule(data);
    	}
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
    private class CutActionListener implements ActionListener {
    	public void actionPerformed(ActionEvent evt) {
    		// Cut delegates entirely to the editor, which decides what is removed.
    		editTLAPatterns.cut();
    	}
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
    private class CopyActionListener implements ActionListener {
    	public void actionPerformed(ActionEvent evt) {
    		// Copy delegates to the editor's copyToClipboard; this is the clipboard data that
    		// selectionChanged later reads to enable paste.
    		editTLAPatterns.copyToClipboard();
    	}
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
    private class PasteActionListener implements ActionListener {
    	public void actionPerformed(ActionEvent evt) {
    		// Paste delegates to the editor, which inserts the clipboard data.
    		editTLAPatterns.paste();
	    }
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
    private class MoveActionListener implements ActionListener {
    	/**
    	 * True moves the selected entry up, false moves it down.
    	 */
    	boolean up;
    	public MoveActionListener(boolean up) {
    		this.up = up;
        }
    	public void actionPerformed(ActionEvent evt) {
    		editTLAPatterns.doMoveSelectedMacroRule(up);
    	}
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
    private class DeleteActionListener implements ActionListener {
    	public void actionPerformed(ActionEvent evt) {
                // Deletion acts on whatever node the editor holds as selected, not on anything
                // stored in this toolbar.
                editTLAPatterns.doDeleteSelectedNode();
    	}
    }
}
