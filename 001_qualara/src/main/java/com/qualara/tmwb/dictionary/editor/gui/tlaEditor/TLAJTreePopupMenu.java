package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
@SuppressWarnings("serial")
public class TLAJTreePopupMenu
extends JPopupMenu
{

    private EditTLAPatterns theEditTLAPatterns;
    private TreePath theTreePath;

    /**
     * A null tree path means the click landed on the tree background rather than on a node.
     */
    TLAJTreePopupMenu(EditTLAPatterns theEditTLAPatterns, TreePath tp)
    {
        // Items are added in the order they are created and separators sit between groups, so
        // reordering the add calls changes the menu layout.
        super();
   	this.theEditTLAPatterns = theEditTLAPatterns;
   	this.theTreePath = tp;
   
   	JSeparator theSep = null;

   	// The four create items start disabled and are enabled or hidden below according to the
   	// clicked node.
   	JMenuItem createMacroItem = new JMenuItem(Translator.translate("TLAEditor.CreateNewMacro")); //$NON-NLS-1$
   	createMacroItem.setEnabled(false);
   	createMacroItem.setIcon(new ImageIcon(TheIcons.getResource("images/create_tla_macro.gif"))); //$NON-NLS-1$
   	createMacroItem.addActionListener(new java.awt.event.ActionListener()
   	{
	    public void actionPerformed(java.awt.event.ActionEvent e) { doCreate(TLAMacroRuleData.typeMacroRule.macro); }
   	});
   	this.add(createMacroItem);

	JMenuItem createTypeReassignmentRuleItem = new JMenuItem(Translator.translate("TLAEditor.CreateNewTypeReassignmentRule")); //$NON-NLS-1$
   	createTypeReassignmentRuleItem.setEnabled(false);
   	createTypeReassignmentRuleItem.setIcon(new ImageIcon(TheIcons.getResource("images/create_tla_type_reassignment_rule.gif"))); //$NON-NLS-1$
   	createTypeReassignmentRuleItem.addActionListener(new java.awt.event.ActionListener()
   	{
	    public void actionPerformed(java.awt.event.ActionEvent e) { doCreate(TLAMacroRuleData.typeMacroRule.typeReassignmentRule); }
   	});
   	this.add(createTypeReassignmentRuleItem);

   	JMenuItem createRuleItem = new JMenuItem(Translator.translate("TLAEditor.CreateNewRule")); //$NON-NLS-1$
   	createRuleItem.setEnabled(false);
   	createRuleItem.setIcon(new ImageIcon(TheIcons.getResource("images/create_tla_rule.gif"))); //$NON-NLS-1$
   	createRuleItem.addActionListener(new java.awt.event.ActionListener()
   	{
	    public void actionPerformed(java.awt.event.ActionEvent e) { doCreate(TLAMacroRuleData.typeMacroRule.rule); }
   	});
   	this.add(createRuleItem);

   	JMenuItem createRuleSetItem = new JMenuItem(Translator.translate("TLAEditor.CreateNewRuleSet")); // $NON-NLS-1$
   	createRuleSetItem.setEnabled(false);
   	createRuleSetItem.setIcon(new ImageIcon(TheIcons.getResource("images/tla_ruleSet_create.gif"))); //$NON-NLS-1$
   	createRuleSetItem.addActionListener(new java.awt.event.ActionListener()
   	{
	    public void actionPerformed(java.awt.event.ActionEvent e) { doCreateRuleSet(); }
	});
   	this.add(createRuleSetItem);

   	theSep = new JSeparator(SwingConstants.HORIZONTAL);
        this.add(theSep);
        
        // Rename starts hidden and is shown only for rule set nodes, which are the only nodes
        // doRename acts on.
        JMenuItem renameItem = new JMenuItem(Translator.translate("rename")); //$NON-NLS-1$
        renameItem.setVisible(false);
        renameItem.setEnabled(true);
        renameItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e) { doRename(); }
        });
        this.add(renameItem);
        
   	// The label starts as Enable and is switched to Disable below when the clicked macro, rule or
   	// rule set is currently enabled.
   	JMenuItem enableDisableItem = new JMenuItem(Translator.translate("TLAEditor.Enable")); //$NON-NLS-1$
   	enableDisableItem.setEnabled(false);  	
   	enableDisableItem.addActionListener(new java.awt.event.ActionListener()
   	{
	    public void actionPerformed(java.awt.event.ActionEvent e) { doEnableDisable(); }
   	});
   	this.add(enableDisableItem);
   	
   	theSep = new JSeparator(SwingConstants.HORIZONTAL);
   	this.add(theSep);

   	JMenuItem copyItem = new JMenuItem(Translator.translate("copy")); //$NON-NLS-1$
   	copyItem.setEnabled(false);
   	// An accelerator on a popup item only shows the shortcut while the popup is open and enabled,
   	// so the same keys still need handling elsewhere in the tree.
   	copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,java.awt.event.InputEvent.CTRL_MASK));
   	copyItem.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif"))); //$NON-NLS-1$
   	copyItem.addActionListener(new java.awt.event.ActionListener()
   	{
	    public void actionPerformed(java.awt.event.ActionEvent e) { doCopy(); }
   	});
   	this.add(copyItem);
   
   	JMenuItem cutItem = new JMenuItem(Translator.translate("cut")); //$NON-NLS-1$
   	cutItem.setEnabled(false);
   	cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,java.awt.event.InputEvent.CTRL_MASK));
	cutItem.setIcon(new ImageIcon(TheIcons.getResource("images/cut.gif"))); //$NON-NLS-1$
	cutItem.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(java.awt.event.ActionEvent e) { doCut(); }
	});
	this.add(cutItem);
   
   	JMenuItem pasteItem = new JMenuItem(Translator.translate("paste")); //$NON-NLS-1$
   	pasteItem.setEnabled(false);
   	pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,java.awt.event.InputEvent.CTRL_MASK));
   	pasteItem.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif"))); //$NON-NLS-1$
   	pasteItem.addActionListener(new java.awt.event.ActionListener()
   	{
	    public void actionPerformed(java.awt.event.ActionEvent e) { doPaste(); }
   	});
   	this.add(pasteItem);
   	
   	JMenuItem deleteItem = new JMenuItem(Translator.translate("delete")); //$NON-NLS-1$
   	deleteItem.setEnabled(false);
   	// Delete takes no modifier, so the plain Delete key is shown.
   	deleteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));
   	deleteItem.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif"))); //$NON-NLS-1$
   	deleteItem.addActionListener(new java.awt.event.ActionListener()
   	{
	    public void actionPerformed(java.awt.event.ActionEvent e) { doDelete(); }
	});
   	this.add(deleteItem);

   	theSep = new JSeparator(SwingConstants.HORIZONTAL);
   	this.add(theSep);
   
   	JMenuItem moveUpItem = new JMenuItem(Translator.translate("moveUp")); //$NON-NLS-1$
   	moveUpItem.setEnabled(false);
   	moveUpItem.setIcon(new ImageIcon(TheIcons.getResource("images/itemup.gif"))); //$NON-NLS-1$
   	moveUpItem.addActionListener(new java.awt.event.ActionListener()
   	{
	    public void actionPerformed(java.awt.event.ActionEvent e) { doMove(true); }
   	});
   	this.add(moveUpItem);

   	JMenuItem moveDownItem = new JMenuItem(Translator.translate("moveDown")); //$NON-NLS-1$
   	moveDownItem.setEnabled(false);
   	moveDownItem.setIcon(new ImageIcon(TheIcons.getResource("images/itemdown.gif"))); //$NON-NLS-1$
   	moveDownItem.addActionListener(new java.awt.event.ActionListener()
   	{
	    public void actionPerformed(java.awt.event.ActionEvent e) { doMove(false); }
   	});
   	this.add(moveDownItem);
    
   	// The popup menu is constructed, now enable the proper items.  If the path is
   	// null then this is a click on the background of the tree.  If it is not
   	// then we need to determine if it was on a data node or just a folder
   	if (tp==null)
   	{
	    createMacroItem.setEnabled(true);
	    createRuleItem.setEnabled(true);
	    createTypeReassignmentRuleItem.setEnabled(true);
	    createRuleSetItem.setEnabled(true);
   	} 
   	else 
   	{
	    // The cast assumes every tree node is a DefaultMutableTreeNode.
	    DefaultMutableTreeNode theNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
	    // Macro and rule nodes carry TLAMacroRuleData, rule set nodes carry TLARuleSetData, and
	    // any other user object is treated as a folder.
	    if (theNode.getUserObject() instanceof TLAMacroRuleData)
	    {
		TLAMacroRuleData theData = (TLAMacroRuleData)( (DefaultMutableTreeNode)theNode).getUserObject();
		
		// Set the text of the enable/disable choice for rules and macros to indicate the current status
		if (!theData.isEnabled())
		{
		    enableDisableItem.setText(Translator.translate("TLAEditor.Enable")); //$NON-NLS-1$
		}
		else 
		{
		   enableDisableItem.setText(Translator.translate("TLAEditor.Disable")); //$NON-NLS-1$
		}
		enableDisableItem.setEnabled(true);	
		
	    	// Depending on whether the PM is associated with a macro, a type reassignment rule or a rule,
	    	// enable/disable some items.
	    	if (theData.isMacro())
	    	{
	           	createMacroItem.setEnabled(true);
	           	// Hiding an item rather than disabling it keeps only the create action that
	           	// matches the clicked kind on screen.
	           	createTypeReassignmentRuleItem.setVisible(false);
	           	createRuleItem.setVisible(false);
	           	createRuleSetItem.setVisible(false);
	            }
		else if (theData.isTypeReassignmentRule())
		{
		    createMacroItem.setVisible(false);
		    createTypeReassignmentRuleItem.setEnabled(true);
                    createRuleItem.setVisible(false);
                    createRuleSetItem.setVisible(false);
		}
		else
	    	{
		    createMacroItem.setVisible(false);
		    createTypeReassignmentRuleItem.setVisible(false);
                    createRuleItem.setEnabled(true);
	    	}
	    	
	    	// Macros never get move items. For other kinds, index 0 disables Move Up and the last
	    	// index disables Move Down, so with one child, index 0 of count 1, both stay disabled.
	    	if (theData.isMacro() == false)
	    	{
	    	    // Enable the move items if we can be moved
	    	    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)theNode.getParent();
	    	    int index = parentNode.getIndex(theNode);
	    	    moveUpItem.setEnabled(index != 0);
	    	    moveDownItem.setEnabled(index < (parentNode.getChildCount()-1));
	    	}
	    			
	    	// Enable the copy and cut items
	    	copyItem.setEnabled(true);
	    	cutItem.setEnabled(true);
	    	
	    	// Enable the paste if we are the same type as what is on the clipboard
	    	if (theEditTLAPatterns.isClipBoardData() && (theEditTLAPatterns.getClipBoardData().isMacro() == theData.isMacro()))
	    	{
	    	    pasteItem.setEnabled(true);
	    	}
	    	
	    	// Enable the delete item
	    	deleteItem.setEnabled(true);
	   	    		    	
	    }
	    else if (theNode.getUserObject() instanceof TLARuleSetData)
            {
                // A rule set offers creating a rule inside it, renaming, enable or disable, and
                // delete, but no copy, cut, paste or move.
                createMacroItem.setVisible(false);
                createTypeReassignmentRuleItem.setVisible(false);
                
                TLARuleSetData theData = (TLARuleSetData)( (DefaultMutableTreeNode)theNode).getUserObject();
                
                // Set the text of the enable/disable choice for sets to indicate the current status
                if (!theEditTLAPatterns.isRuleSetEnabled(theData))
                {
                    enableDisableItem.setText(Translator.translate("TLAEditor.Enable")); //$NON-NLS-1$
                }
                else 
                {
                   enableDisableItem.setText(Translator.translate("TLAEditor.Disable")); //$NON-NLS-1$
                }
                enableDisableItem.setEnabled(true);
                
                renameItem.setVisible(true);

                createRuleItem.setEnabled(true);
                
                deleteItem.setEnabled(true);
            }
   	    else 
	    {
                // Folders have no enabled state, so the enable and disable item is hidden.
                enableDisableItem.setVisible(false);

   		// This is a folder node, either macros, type reassignment rules or rules
		if (theNode.toString().compareToIgnoreCase(Translator.translate("TLAEditor.Macros")) == 0) //$NON-NLS-1$
		{
		    // The macro folder, enable the create macro item
		   	createMacroItem.setEnabled(true);
		    	createTypeReassignmentRuleItem.setVisible(false);
		    	createRuleItem.setVisible(false);
                	createRuleSetItem.setVisible(false);
                	
                	// Enable the paste if we are on macro folder and what the clipboard holds is a macro
                	if (theEditTLAPatterns.isClipBoardData() && theEditTLAPatterns.getClipBoardData().isMacro())
                	{
                	    pasteItem.setEnabled(true);
                	}
		}
		else if (theNode.toString().compareToIgnoreCase(Translator.translate("TLAEditor.TypeReassignmentRules")) == 0) //$NON-NLS-1$
                {
		    // The type reassignment rule folder, enable the create type reassignment rule item
                    createMacroItem.setVisible(false);
	            createTypeReassignmentRuleItem.setEnabled(true);
                    createRuleItem.setVisible(false);
                    createRuleSetItem.setVisible(false);
                
                    // Enable the paste if we are on type reassignment rule folder and what the clipboard holds is a type reassignment rule
                    if (theEditTLAPatterns.isClipBoardData() && theEditTLAPatterns.getClipBoardData().isTypeReassignmentRule())
                    {
                        pasteItem.setEnabled(true);
                    }
                }
		else
		{
		    // The rule folder, enable the create rule item
		    createMacroItem.setVisible(false);
		    createTypeReassignmentRuleItem.setVisible(false);
		    createRuleItem.setEnabled(true);
		    createRuleSetItem.setEnabled(true);
                
		    // Enable the paste if we are on the rule folder and what the clipboard holds is a rule
		    if (theEditTLAPatterns.isClipBoardData() && theEditTLAPatterns.getClipBoardData().isRule())
                    {
                        pasteItem.setEnabled(true);
                    }
		}
	    }
   	}
    }

    /*
     *  doCreate - User has selected to create a new macro or rule.
     */
    private void doCreate(TLAMacroRuleData.typeMacroRule whichType)
    {
	// The new item is built enabled, with null name and pattern arguments, and the editor takes it
	// over to insert it.
	TLAMacroRuleData createdRule = new TLAMacroRuleData(null, whichType, null, true);

	this.theEditTLAPatterns.doCreateMacroRule(createdRule);
    }


    private void doMove(boolean moveUp)
    {
	// The user has selected a menu item to move the currently selected
	// rule up or down one
	this.theEditTLAPatterns.doMoveSelectedMacroRule(moveUp);
    }


    private void doCreateRuleSet()
    {
	this.theEditTLAPatterns.doCreateRuleSet();
    }
    
    
    private void doRename()
    {
	// Only called from the rename item, which is visible only when a rule set node was clicked, so
	// theTreePath is not null here.
	DefaultMutableTreeNode theNode = (DefaultMutableTreeNode)theTreePath.getLastPathComponent();
	if (theNode.getUserObject() instanceof TLARuleSetData)
	{
	    TLARuleSetData theRuleSetData = (TLARuleSetData)theNode.getUserObject();
	    this.theEditTLAPatterns.doRenameRuleSet(theRuleSetData);
	}
    }
    
    
    private void doEnableDisable()
    {
        // Reached only from a data node, so any user object that is not TLAMacroRuleData is taken
        // to be a rule set.
        DefaultMutableTreeNode theNode = (DefaultMutableTreeNode)theTreePath.getLastPathComponent();
        if (theNode.getUserObject() instanceof TLAMacroRuleData)
        {
            TLAMacroRuleData theData = (TLAMacroRuleData)( (DefaultMutableTreeNode)theNode).getUserObject();
            this.theEditTLAPatterns.doEnableDisableMacroRule(theData);
        }
        else
        {
            TLARuleSetData theRuleSetData = (TLARuleSetData)theNode.getUserObject();
            // The new rule set state is passed explicitly as the inverse of its current state.
            this.theEditTLAPatterns.doEnableDisableRuleSet(theRuleSetData, !this.theEditTLAPatterns.isRuleSetEnabled(theRuleSetData));
        }
    }

    
    private void doCopy()
    {
	this.theEditTLAPatterns.copyToClipboard();
    }


    private void doCut()
    {
	this.theEditTLAPatterns.cut();
    }


    private void doPaste()
    {
	this.theEditTLAPatterns.paste();
    }
    
    private void doDelete()
    {
	// If the treeNode is null then something from the PM was selected
	// but the user did not actually click on a node.
	if (theTreePath == null)
	{
	    return;
	}

	DefaultMutableTreeNode theNode = (DefaultMutableTreeNode)theTreePath.getLastPathComponent();

	// The node itself, not its data, is handed over, so the editor can remove it from the tree.
	this.theEditTLAPatterns.doDeleteNode(theNode);
    }

}
