package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;

@Copyright("")
public class InsertTreeCellRenderer extends JComponent implements TreeCellRenderer 
{	
	
	private Color backGroundColor = UIManager.getColor("Table.background");
	private Color foreGroundColor = UIManager.getColor("Table.foreground");
	
	private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
	private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
	
	private Color inactiveText = UIManager.getColor("textInactiveText");
	
	private String theText=null;
	private String tipText="";
	private NodeData nodeData;
	
	private int type = 0;
	private boolean isCellSelected = false;
	private boolean isDragging = false;
	
	private JCheckBox theCheckBox;
	private myLabel theLabel;
	private boolean isChecked = true;
	
	private DefaultMutableTreeNode node;
	
	private MainTextMiningPanel mainTextMiningPanel = null;
	
	private BasicStroke basicStrokeDash = new BasicStroke(2.0f,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_BEVEL,
            0.0f, new float [] { 4.0f, 4.0f},
            0.0f);
    
    private BasicStroke basicStroke = new BasicStroke (2.0f);
		
	/**
	 * The panel supplies the highlight string, match-case setting and exclude table that the label
	 * consults on each paint.
	 */
	public InsertTreeCellRenderer (MainTextMiningPanel mainTextMiningPanel) 
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
		
		setLayout(new BorderLayout());
		
		theCheckBox = new JCheckBox ();
		theLabel = new myLabel ();
		theLabel.setPreferredSize (new Dimension(200, 16));
		theCheckBox.setBackground (SystemColor.window);
		theCheckBox.setForeground(Color.green);
		
		add (theCheckBox, BorderLayout.WEST);
		add (theLabel, BorderLayout.EAST);
	}

	/**
	 * The value must be a DefaultMutableTreeNode whose user object is a NodeData; anything else
	 * throws ClassCastException.
	 */
	public Component getTreeCellRendererComponent(
				JTree tree, Object value, 
				boolean selected, boolean expanded, 
				boolean leaf, int row, 
				boolean hasFocus) 
	{
		// Reset because the shared component keeps the previous row's state.
		type = 1;
		
		// Get the node data and its name
		nodeData = (NodeData)((DefaultMutableTreeNode)value).getUserObject();
		theText = nodeData.getName();
		
		// Add the node data to the render for use later
		node = (DefaultMutableTreeNode)value;
		
		// Get the node data class DefaultMutableTreeNode and work out the type
		 // Top node
		 if (row == 0)
		 {
			// Make the checkbox invisible and add the image
			theCheckBox.setVisible(false);
			// Row 0 is the root, so it is always drawn as checked with the project icon; the
			// checkbox state is not read for it.
			isChecked = true;
			foreGroundColor = SystemColor.textText;
			type = 0;
		 }
		 else
		 {
			// Decide what icon to use
			if (((DefaultMutableTreeNode)value).getLevel()==1)
			{// main dictionary name
				// Level-1 nodes take the library icon and deeper nodes the type icon; both take
				// their text colour from the node data.
				foreGroundColor = nodeData.getTypeColor ();
				type = 1;
			}
			else
			{// Type/exclude
				type = 2;
				foreGroundColor = nodeData.getTypeColor ();
			}
	
			// Set the checkbox
			if (nodeData.isSelected())
			{
				theCheckBox.setSelected (true);
				isChecked = true;
			}
			else
			{
				theCheckBox.setSelected (false);
				isChecked = false;
			}
			//  Make the check box visible
			theCheckBox.setVisible(true);
		 }
		 
		
		// Set the tip text
		setToolTipText(nodeData.getToolTip());

		// Set the selection state of the label
		if (selected)
			isCellSelected = true;
		else
			isCellSelected = false;

		return this;
	}
	
	@Copyright("")
	class myLabel extends JComponent
	{	
		public myLabel()
		{
		}
		public void paintComponent(Graphics g) 
		{
			Graphics2D g2 = (Graphics2D)g;
			
			Toolkit tk = Toolkit.getDefaultToolkit();
		    // Applies the desktop text antialiasing hints when the platform provides them, so the
		    // text matches native rendering.
		    Map map = (Map)tk.getDesktopProperty("awt.font.desktophints");
		    
		    if (map != null)
		      	g2.addRenderingHints(map);
		    
		    FontRenderContext frc = g2.getFontRenderContext();
		      
			// Get the width of the text
			Font theFont = getFont();
			
			Rectangle2D rec = new Rectangle2D.Float (0,0,10,10);
			
			boolean bAttrib = false;
			boolean bStrikeThru = false;
		
			// The bounds size the label: text width plus 22 pixels for the icon column and
			// spacing, e.g. 80 pixels of text gives 102.
			rec = theFont.getStringBounds(theText, frc);
			
			// Set the size of the JLabel
			setSize(new Dimension((int)rec.getWidth()+22,(int)rec.getHeight()));

			// Paint the background of this label
			Dimension dSize = getSize();
			
			int xTextPos = 0;
			int xIconPos = 0;
		
			// Set the background color of the label
			g.setColor (isCellSelected&&!isDragging?selectionBackgroundColor:backGroundColor);
			// The fill starts at x 19 so the icon area keeps its own background and only the text
			// area shows selection.
			g.fillRect(19,0, dSize.width-19, dSize.height);
				
			// Set the label text color
			g.setColor (isCellSelected&&!isDragging?selectedForegroundColor:foreGroundColor);
				
			// If the check box is un-checked then make the text gray
			if (!isChecked)
				g.setColor(inactiveText);
				
			// Paint the icon - top level, library name or type
			switch (type)
			{
				case 0:
					g.drawImage (TheIcons.getProjectIcon(),xIconPos, 0,null);
					break;
						
				case 1:
					g.drawImage (TheIcons.getLibraryIcon(),xIconPos, 0,null);
					break;
						
				case 2:
					g.drawImage (TheIcons.getTypeIcon(),xIconPos, 0,null);
					break;
			}
				
			xIconPos += 20;
				
			// Struck-out text marks the row's own name, or the name of one of its ancestors, as an
			// excluded target.
			bStrikeThru = checkForStrikeThru ();

			boolean isMatch = false;
			
			// Check highlighting
			String sHighlight = mainTextMiningPanel.getHighlightString();
			// This compares references, so a non-interned empty string still passes here and is
			// then compared by value.
			if (mainTextMiningPanel.getBooleanHighlight() && sHighlight!=null && sHighlight!="")
			{
				if (mainTextMiningPanel.getFindToolBar().getMatchCase())
				{
					if (theText.equals (sHighlight))
						isMatch = true;
				}	
				else
				{
					if (theText.equalsIgnoreCase (sHighlight))
						isMatch = true;
				}	
			
				// Only a whole-name match highlights, not a substring; the matched text is drawn
				// in black on the panel's highlight colour, and strikethrough is kept.
				if (isMatch)
				{
					int iEndIndex = theText.length();
							
					// Draw with highlighting
					g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
							
					// Get an iterator for the string
					AttributedString as = new AttributedString (theText);
			
					// Add the global font attribute to the string
					as.addAttribute (TextAttribute.FONT,theFont);
				
					// Check for a strikethrough excluded string
					if (bStrikeThru)
					{
						as.addAttribute(TextAttribute.STRIKETHROUGH,TextAttribute.STRIKETHROUGH_ON,0,theText.length());
					}
							
					// Set the colours
					as.addAttribute (TextAttribute.BACKGROUND,mainTextMiningPanel.getHighlightBackGroundColor(),0,iEndIndex);
					as.addAttribute (TextAttribute.FOREGROUND,Color.black,0,iEndIndex);
					// A baseline of 12 puts the text inside the 16-pixel preferred label height.
					g2.drawString (as.getIterator(),xIconPos,12);
					bAttrib = true;
				}
			}
				
			// Highlight string doesn't match
			if (!bAttrib)
			{
				// If excluded add the strike through otherwise just paint the text
				if (bStrikeThru)
				{
					// If the row is excluded draw a line through it
					g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					AttributedString as = new AttributedString (theText);
						
					as.addAttribute(TextAttribute.FONT,theFont);
					as.addAttribute(TextAttribute.STRIKETHROUGH,TextAttribute.STRIKETHROUGH_ON,0,theText.length());
					g2.drawString (as.getIterator(),xIconPos,12);
				}
				else
				{
					g2.drawString (theText,xIconPos,12);
				}
					
			}
				
			xIconPos += (int)rec.getWidth()+10;
			
		}
		
		/*
		 * Does the string need a strikethrough (excluded)?
		 */
		private boolean checkForStrikeThru ()
		{
			// See if we are an excluded target
			if (mainTextMiningPanel.getExcludeTable().isTargetSelected(theText))
				return true;
			
			// Check for an excluded parent
			TreeNode[] parentNodes = node.getPath();
			// The path runs root, library, then types; the loop covers indices 2 through length-2,
			// so it checks ancestors below the library level and skips the node itself, which the
			// check above has already covered.
			if (parentNodes.length>=2)
			{
				// Loop through and check each parent
				for (int i = 2; i < parentNodes.length-1; i++)
				{
					if (mainTextMiningPanel.getExcludeTable().isTargetSelected(((NodeData)((DefaultMutableTreeNode)parentNodes[i]).getUserObject()).getName()))
					{
						return true;
					}
				}
			}
	
			return false;
			
		}
	}
}
