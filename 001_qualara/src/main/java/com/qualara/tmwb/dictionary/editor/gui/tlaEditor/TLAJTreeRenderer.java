/*
 * Renders each node of the TLA pattern tree by choosing its icon, text colour and tooltip from the
 * node's macro, rule or rule-set data, and underlines the node currently under a drag.
 * getTreeCellRendererComponent first lets the default renderer configure the label and then
 * overrides the icon, colour and tooltip. It also records in a field whether the node is the drop
 * target, and paintComponent reads that field afterwards. The tree passed in is cast to TLAJTree
 * both for the drop target and for the editor that knows whether a rule set is enabled.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
@SuppressWarnings({ "serial", "unchecked" })
public class TLAJTreeRenderer 
	     extends DefaultTreeCellRenderer 
{
    // One renderer paints every cell, so this holds only the value for the cell most recently
    // configured, which is the one about to be painted.
    boolean isTargetNode;
    boolean isLastItem;
    Insets normalInsets;
    Insets lastItemInsets;
    int BOTTOM_PAD = 30;
    
    public TLAJTreeRenderer()
    {
        normalInsets = super.getInsets();
        // Copies the default insets with BOTTOM_PAD more space at the bottom. For example, a
        // default bottom of 2 becomes 32.
        lastItemInsets = new Insets(normalInsets.top, normalInsets.left, 
                                    normalInsets.bottom + BOTTOM_PAD, normalInsets.right);
    }
    
    public Component getTreeCellRendererComponent(
      JTree tree,
      Object value,
      boolean sel, 
      boolean expanded,
      boolean leaf,
      int row,
      boolean hasFocus ) 
    {   
        // Compares by identity with the tree's drop target node. Any tree using this renderer must
        // be a TLAJTree, or the cast fails.
        isTargetNode = ( value == ( (TLAJTree) tree ).getDropTargetNode() );
        // The superclass sets the text, the selection colours and a default icon first, so the
        // icon and foreground set below replace its choices.
        JLabel theLabel = (JLabel)super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof DefaultMutableTreeNode)
        {
            String theToolTipText = ""; //$NON-NLS-1$
            if ( ( (DefaultMutableTreeNode)value).getUserObject() instanceof TLAMacroRuleData)
            {
                TLAMacroRuleData displayNodeData = (TLAMacroRuleData) ( (DefaultMutableTreeNode) value ).getUserObject();

            	// First set the icon
            	if (displayNodeData.isMacro())
            	{
            	    theToolTipText = displayNodeData.getName();
            	    
            	    if (displayNodeData.isEnabled())
            	    {
            	        theLabel.setIcon(new ImageIcon(TheIcons.getResource("images/tla_macro.gif"))); //$NON-NLS-1$
            	    }
            	    else
            	    {
            	        // The disabled prefix goes in front of the name, and the gray foreground
            	        // marks the item as inactive.
            	        theToolTipText = Translator.translate("TLAEditor.TreeTooltip_DisabledMacro") + theToolTipText; //$NON-NLS-1$
            	        theLabel.setIcon(new ImageIcon(TheIcons.getResource("images/tla_macro_disabled.gif"))); //$NON-NLS-1$
            	        theLabel.setForeground(Color.GRAY);
            	    }
            	}
            	else if (displayNodeData.isTypeReassignmentRule())
            	{
            	    theToolTipText = displayNodeData.getName();
		    
		    if (displayNodeData.isEnabled())
                    {
            		theLabel.setIcon(new ImageIcon(TheIcons.getResource("images/tla_type_reassignment_rule.gif"))); //$NON-NLS-1$
            	    }
            	    else
            	    {
            		theToolTipText = Translator.translate("TLAEditor.TreeTooltip_DisabledTypeReassignmentRule") + theToolTipText; //$NON-NLS-1$
            		theLabel.setIcon(new ImageIcon(TheIcons.getResource("images/tla_type_reassignment_rule_disabled.gif"))); //$NON-NLS-1$
            		theLabel.setForeground(Color.GRAY);
            	    }
            	}
            	else
            	{
            		// Plain rules use their example rather than their name as tooltip. An enabled
            		// rule with an empty example therefore gets an empty tooltip.
            		if (displayNodeData.getExample().length() != 0)
            	    	{
                 	   theToolTipText = Translator.translate("TLAEditor.TreeTooltip_Example") + displayNodeData.getExample(); //$NON-NLS-1$
            	    	}

            	    	if (displayNodeData.isEnabled())
                	{
                    	    theLabel.setIcon(new ImageIcon(TheIcons.getResource("images/tla_rule.gif"))); //$NON-NLS-1$
                	}
            	    	else
            	    	{
            		    theToolTipText = Translator.translate("TLAEditor.TreeTooltip_DisabledRule") + theToolTipText; //$NON-NLS-1$
            		    theLabel.setIcon(new ImageIcon(TheIcons.getResource("images/tla_rule_disabled.gif"))); //$NON-NLS-1$
                    	    theLabel.setForeground(Color.GRAY);
                    	}
            	}

            	// Now determine the color of the text, red if error and warning if warning.  Set the tooltip text here.
            	if (!displayNodeData.isValid() && displayNodeData.isEnabled())
            	{
            	    // Only enabled items are flagged, so a disabled item stays gray even when
            	    // invalid. The parser's message for the error code is appended after " - ".
            	    theLabel.setForeground(Color.RED);
            	    theToolTipText += " - "; //$NON-NLS-1$
            	    theToolTipText += TLAMacroRuleParser.getErrorMessage(displayNodeData.getError());
            	}
            	else if (!displayNodeData.isComplete() && displayNodeData.isEnabled())
            	{
            		// Build the tooltip text for the warnings
            		TreeSet theWarningCodes = displayNodeData.getWarningCodes();
            		Iterator it = theWarningCodes.iterator();
            		boolean firstline = true;

	               // The tooltip is wrapped in HTML so that each warning can sit on its own line.
	               // When text already exists it becomes the first line and every warning follows
	               // a break, e.g. "<html> Name<br>(warning 1)<br>(warning 2)</html>".
	               if (theToolTipText.length()==0) theToolTipText = "<html> "; //$NON-NLS-1$
            		else 
            		{
            			theToolTipText = "<html> " + theToolTipText; //$NON-NLS-1$
            			firstline = false;
            		}
            		while (it.hasNext())
   			{
      		    	    // A TreeSet yields its Integer codes in ascending order, so the warnings
      		    	    // are listed in code order.
      		    	    int theCode = ((Integer)it.next()).intValue();
                            if (!firstline) theToolTipText += "<br>"; //$NON-NLS-1$
      		    	    firstline = false;
	                    theToolTipText += Translator.translate("TLAEditor.TreeTooltip_Warning"); //$NON-NLS-1$
	                    theToolTipText += TLAMacroRuleParser.getErrorMessage(theCode);
            		}
	                theToolTipText += "</html>"; //$NON-NLS-1$

            		// The warning icon replaces the type icon only for enabled items that are
            		// valid but incomplete.
            		theLabel.setIcon(new ImageIcon(TheIcons.getResource("images/warningSm.gif"))); //$NON-NLS-1$
        	}
            }
            else if ( ((DefaultMutableTreeNode)value).getUserObject() instanceof TLARuleSetData)
            {
            	TLARuleSetData displayNodeData = (TLARuleSetData) ( (DefaultMutableTreeNode) value ).getUserObject();
            	theToolTipText = displayNodeData.getSetname();
            	TLAJTree theTLAJTree = (TLAJTree)tree;
            	// A rule set's enabled state comes from the editor, reached through the tree,
            	// rather than from the set's own data.
            	if (theTLAJTree.getEditTLAPatterns().isRuleSetEnabled(displayNodeData))
            	    theLabel.setIcon(new ImageIcon(TheIcons.getResource("images/tla_ruleSet.gif"))); //$NON-NLS-1$
            	else // disabled
            	{
            		theToolTipText = Translator.translate("TLAEditor.TreeTooltip_DisabledRuleSet") + theToolTipText; //$NON-NLS-1$
            		theLabel.setIcon(new ImageIcon(TheIcons.getResource("images/tla_ruleSet_disabled.gif"))); //$NON-NLS-1$
            		theLabel.setForeground(Color.GRAY);
            	}
            }
            else // folder node
                theLabel.setIcon( UIManager.getIcon( "Tree.openIcon" ) );  //$NON-NLS-1$

                // This runs for every tree node, folders included, so each cell's tooltip is set
                // to the text built for that cell.
                setToolTipText(theToolTipText);
            }
                        
            return theLabel;
        }
        
        public void paintComponent(Graphics g) 
        {
            super.paintComponent(g);

            if (isTargetNode ) {
                g.setColor(Color.black);
                // Draws a black line along the bottom pixel row of the label, from x 0 to width -
                // 1, to mark where a dragged item would drop.
                g.drawLine(0,  getSize().height - 1, getSize().width - 1, getSize().height - 1);
            }
    }
     
}
