/*
 * Draws each dictionary tree row as a checkbox next to a custom-painted label that shows an icon,
 * the node name and, for type nodes, a term count in parentheses. getTreeCellRendererComponent
 * copies the row's state into fields of this one shared renderer: text, colors, type code, library
 * status, and the checked, selected and dragging flags. The inner label's paintComponent then
 * reads those fields, so they must be set before each paint. Row 0 is drawn as the project with no
 * checkbox, library nodes get one of five status icons and a status tooltip, and other nodes get a
 * type color. While a drag is in progress, the selected row also gets a blue outline showing the
 * drop position.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.Map;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;

@Copyright(
    "\r\n\r\n" +
    "Licensed Materials - Property of Example Corp\r\n\r\n" +
    "Example Corp SPSS Products: Text Analytics\r\n\r\n" +
    "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with Example Corp.\r\n\r\n"
)
/**
 * Tree cell renderer
 */
public class DictTreeCellRenderer extends JComponent implements TreeCellRenderer, Accessible {

	/**
	 * Loaded once and shared by every renderer instance; paint chooses among them using the type
	 * code and, for libraries, the status 0 to 4.
	 */
	private static Image projectImage = TheIcons.getProjectIcon(); 
	private static Image typeImage = TheIcons.getTypeIcon(); 
	private static Image libraryImage = TheIcons.getLibraryIcon(); 
	private static Image neverBeenPublished = TheIcons.getNeverBeenPublished(); 
	private static Image publicVersionMoreRecent = TheIcons.getPublicVersionMoreRecent();
	private static Image localVersionMoreRecent = TheIcons.getLocalVersionMoreRecent();
	private static Image identicalVersions = TheIcons.getIdenticalVersions();
	private static Image outOfSync = TheIcons.getOutOfSync();

	// Color used for selected row in lists
	private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
	// Color used for text of selected row in lists
	private Color selectedForegroundColor =  UIManager.getColor("Table.selectionForeground");

    /**
     * Name drawn by the label; it comes from the node data and is replaced by a translated string
     * for the library named "Local Library".
     */
    private String theText = null;
    private String tipText = "";
    private JTreeBean theTree = null;
    private NodeData nodeData;
    // 0 = project, 1 = library, 2 = type
    private int type = 0;
    /**
     * Published status of the current library; it indexes sLibraryStatus, so a value outside 0 to
     * 4 makes the tooltip lookup throw, and in paint it selects the status icon.
     */
    private int libraryStatus = 0;

	private boolean isCellSelected = false;
	/**
	 * True only when the row is selected and the tree reports a drag; paint then skips the
	 * selection colors and draws the drop outline instead.
	 */
	private boolean isDragging = false;
	private Color foreGroundColor = UIManager.getColor("Table.foreground");
	private Color backGroundColor  = UIManager.getColor("Table.background");
	private Color inactiveText  = UIManager.getColor("textInactiveText");

	private JCheckBox theCheckBox;
	private myLabel theLabel;

	private boolean isChecked = true;
	private DefaultMutableTreeNode node;

	private MainTextMiningPanel mainTextMiningPanel = null;

	private String libraryName = "";	// used to figure out type of cell to draw.
	
   /**
    * Two-pixel stroke with a 4-on, 4-off dash, used for the open edge of the drop outline in the
    * before and after cases.
    */
   private BasicStroke basicStrokeDash = new BasicStroke(
      2.0f,
      BasicStroke.CAP_BUTT,
      BasicStroke.JOIN_BEVEL,
      0,
      new float [] {4.0f, 4.0f},
      0.0f
   );

   private BasicStroke basicStroke = new BasicStroke(2.0f);
	
	/**
	 * Tooltip labels indexed by library status, so their order must match status codes 0 to 4 and
	 * the icon switch in paint.
	 */
	private static final String []sLibraryStatus = {
			Translator.translate("libraryStatus_localNeverBeenPublished"),
			Translator.translate("libraryStatus_publicMoreRecent"),
			Translator.translate("libraryStatus_localMoreRecent"),
			Translator.translate("libraryStatus_identical"),
			Translator.translate("libraryStatus_outOfSync")
		};


	
	/**
	 * The label gets a preferred size of 1000 by 16 so the BorderLayout leaves it room, and paint
	 * later resizes it to fit its text; in high-contrast mode the checkbox foreground uses the
	 * system text color instead of green.
	 */
	public DictTreeCellRenderer(MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		setLayout(new BorderLayout());

		theCheckBox = new JCheckBox();
		theLabel = new myLabel();
		theLabel.setPreferredSize(new Dimension(1000,16)); 


		theCheckBox.setBackground(SystemColor.window);
		Color cbForgroundColor = MainTextMiningPanel.isWinHighContrastMode() ? SystemColor.textText : Color.GREEN;		
		theCheckBox.setForeground(cbForgroundColor);
		this.add(theCheckBox, BorderLayout.WEST);
		this.add(theLabel, BorderLayout.EAST);
	}
	
	
/*
      PURPOSE: Return the component that should be rendered to the screen, with all of its characteristics.

      PARMS: 
         JTree tree - The tree
         Object value - The value at the tree node
         boolean selected  - Flag indicating whether the node is selected
         boolean expanded - Flag indicating whether the node is expanded
         boolean leaf - Flag indicating whether the node is a leaf
         int row - The row of the tree 
         boolean hasFocus - Flag indicating whether it has focus   

      RETURNS: Component - The component to render at the specified value
*/

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,boolean leaf, 
		int row, boolean hasFocus) 
	{

	    // Only the text is cleared here; every other field keeps the values from the previously
	    // rendered row.
	    if( value == null ) 
	    { // if there isn't anything in the cell, dont display anything
    	    theText = "";
    	    return this;
      	}

		libraryName = ""; // reset

		// Accessible name starts as the node's toString(); later steps prefix the checkbox state
		// and, for type nodes, append the term count.
		StringBuffer accessibleString = new StringBuffer(((DefaultMutableTreeNode)value).toString());
		this.type = 1;
		  {  
		    // A node whose user object is a String returns at once with no fields updated, so it
		    // paints with the previous row's state.
		    if(((DefaultMutableTreeNode)value).getUserObject() instanceof String)
		    	return this;
		    
		    this.nodeData = (NodeData)((DefaultMutableTreeNode)value).getUserObject();
		    this.theText = nodeData.getName();
		   
			this.theTree = (JTreeBean)tree;
			if(selected) {
			 this.isDragging = theTree.isDragging();
			} else {
			  this.isDragging = false;
			}
	        this.node = (DefaultMutableTreeNode)value;
	        
		    // Row 0 is treated as the project whatever its node class; hiding the checkbox and
		    // forcing isChecked true keeps its text from being greyed.
		    if(row == 0)
		    { // is "Project"
		        theCheckBox.setVisible(false);
	    		isChecked =  true;
		        foreGroundColor = UIManager.getColor("Table.foreground");
		    	type = 0;
		    }		    
		    else
		    { // process checkbox on nodedata types that are not ProjectNodeData
		    	
		      	if(nodeData instanceof LibraryNodeData) 
		        {
		        	foreGroundColor = UIManager.getColor("Table.foreground");
		        	this.libraryName = ((LibraryNodeData)nodeData).getName();
		        	type = 1;
		        	this.libraryStatus  = ((LibraryNodeData)nodeData).getLibrary().getPublishedStatus();

					// The tooltip is the status label, plus " - " and the annotation when the
					// annotation is longer than one character; for example status 3 with
					// annotation "v2" gives the identical-status label followed by " - v2".
					if(((LibraryNodeData)nodeData).getAnnotation() != null &&
					   ((LibraryNodeData)nodeData).getAnnotation().length() > 1) {

						setToolTipText(
						   sLibraryStatus[libraryStatus] + " - " + 
						   ((LibraryNodeData)nodeData).getAnnotation()
						);
											
					}
				else
				{
					setToolTipText(sLibraryStatus[libraryStatus]);
				}
				
			
				// The name is matched ignoring case here, and the translated local-library string
				// replaces the displayed text.
				if(libraryName.equalsIgnoreCase("Local Library"))
					theText = Translator.translate("localLibrary");

	        }
	        else
	        { // store the colour...
	    	
	        // With default type colors on, nodes that use the parent color take the project's
	        // default type color, built from an int RGB, and other nodes take their own type
	        // color; with default colors off, both use the system text color.
	        if (nodeData.useParentColor())
	        {
	        	Color fgColor = (mainTextMiningPanel.getUseDefaultTypeColors())?new Color((mainTextMiningPanel.getProject().getDefaultTypeColor())):SystemColor.textText;
	        	foreGroundColor = fgColor;
	        }
	        else { 
	        	Color fgColor = (mainTextMiningPanel.getUseDefaultTypeColors())? nodeData.getTypeColor(): SystemColor.textText;
	            foreGroundColor = fgColor;
	        }
		    type = 2;
		    }
		        // Sets the checkbox for every non-root row; an unchecked node is also painted in
		        // the inactive text color.
		        if (nodeData.isSelected())
		        {
		        
					theCheckBox.setSelected(true);
		            isChecked = true;
					accessibleString.insert(0,Translator.translate("CheckBoxSelected"));
				} 
				else 
				{
	        	    theCheckBox.setSelected(false);
					isChecked = false;
					accessibleString.insert(0,Translator.translate("CheckBoxNotSelected"));
		        }
				theCheckBox.setVisible(true);
		    }
		    if(selected) {
		       isCellSelected = true;
		    } else {
		       isCellSelected = false;
		    }	        

			// Type nodes add " N terms" to the accessible name, using the size of the node's
			// vector, and take their tooltip from the node data.
			if (nodeData instanceof TypeNodeData) 
			{
				((TypeNodeData)nodeData).getVector(mainTextMiningPanel);
				
				accessibleString.append(" " + ((TypeNodeData)nodeData).getVector(mainTextMiningPanel).size() + " terms");
		    	setToolTipText(nodeData.getToolTip());


			}
			
			// Only the selected row writes the tree's accessible name, so assistive tools announce
			// the checkbox state, name and count of the current selection.
			if (selected) {
				tree.getAccessibleContext().setAccessibleName(accessibleString.toString());
			}
			
	    }
	    return this;
	}
	
    /**
     * Creates a new context on every call instead of caching one.
     */
    public AccessibleContext getAccessibleContext()
    {
	return new AccessibleJTree();
    }
    @Copyright(
        "\r\n\r\n" +
        "Licensed Materials - Property of Example Corp\r\n\r\n" +
        "Example Corp SPSS Products: Text Analytics\r\n\r\n" +
        "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Corp.\r\n\r\n"
    )
    /**
     * Inner class which adds the required Accessible methods for the JTree class
     */
    protected class AccessibleJTree extends AccessibleJComponent 
    {
	/**
	 * Construct an AccessibleJComponent which provides basic implementations
	 * of the methods in the Accessible interface.
	 */
	protected AccessibleJTree() {
	    super();
	}

        /**
         * Get the AccessibleRole of this object. This identifies the role any
         * object plays within a user interface.
         */
	public AccessibleRole getAccessibleRole() {
	    // Reports the LIST role for the renderer.
	    return AccessibleRole.LIST;
	}

        /**
         * Get the number of children the tree contains.
         *
         * @return The number of immediate children the object contains.
         * @see #getAccessibleChild
         */
        public int getAccessibleChildrenCount() {
            // Reports no children, so row details reach assistive tools only through the
            // accessible name set on the tree.
            return 0;
        }

  
        /**
         * Get the Nth child from the object.
         * 
         * @param i A value corresponding to the position of the desired child amongst this object's set of children.
         *  
         * @return An Accessible object of the Nth child of this object.
         * 
         */
        public Accessible getAccessibleChild(int i) {
            return null;
        }

        
        /**
         * Returns this context itself.
         */
        public AccessibleJTree AccessibleSelection() {
            return this;
        }
        
        
    } 

@Copyright(
    "\r\n\r\n" +
    "Licensed Materials - Property of Example Corp\r\n\r\n" +
    "Example Corp SPSS Products: Text Analytics\r\n\r\n" +
    "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with Example Corp.\r\n\r\n"
)
    /**
     * Inner class which specifies the label component to use when to paint the tree nodes.
     */
	class myLabel extends JLabel 
	{
		public myLabel() {}
		
		/**
		 * Draws the icon in the first 20 pixels, then the text with an optional highlight, then
		 * the drop outline; every value comes from fields set in getTreeCellRendererComponent.
		 */
		public void paintComponent(Graphics g) {
	        Graphics2D g2 = (Graphics2D)g;

	        Toolkit tk = Toolkit.getDefaultToolkit();
	        // Desktop font hints are applied when the toolkit provides them, so the text matches
	        // the system's anti-aliasing.
	        Map map = (Map)tk.getDesktopProperty("awt.font.desktophints");	       
	        if (map != null) {
	            g2.addRenderingHints(map);
	        }
				        
	        FontRenderContext frc = g2.getFontRenderContext();
	        Font theFont = theTree.getFont();
            g2.setFont(theFont);
            Rectangle2D rec = new Rectangle2D.Float(0, 0, 10, 10);
	        boolean bAttrib = false;
	        boolean bStrikeThru = false;
	        int termCount = 0;
	        // For type nodes the count is appended to the text and termCount holds its length; for
	        // example "Person" with 12 terms becomes "Person(12)" with termCount 4.
	        String theTextCount = theText;
	        
            if (nodeData instanceof TypeNodeData)
            {
                String count = "(" + getTermCount((TypeNodeData)nodeData) + ")";
                theTextCount = theText + count;
                termCount = count.length();
            }

            // The label resizes itself to the text bounds plus 22 pixels for the icon slot and
            // gap; for example 80-pixel text gives a width of 102.
            rec = theFont.getStringBounds(theTextCount, frc);
	        setSize(new Dimension((int)rec.getWidth()+22, (int)rec.getHeight()));
		    
		    Dimension dSize = getSize();
			FontMetrics fm = g.getFontMetrics();

		    int ascent = fm.getMaxAscent();
		    int descent = fm.getMaxDescent();

		    // Places the baseline near the vertical center; for example height 16, ascent 12 and
		    // descent 4 give 8 - 2 + 6 = 12.
		    int yTextPos = (getSize().height / 2) -  descent/2  + ascent/2;

			int xTextPos = 0;
		   	
			int xIconPos = 0;
			
			if(isCellSelected && !isDragging) {
				g.setColor(selectionBackgroundColor);
			} else {
				g.setColor(backGroundColor);
			}

			// The fill starts at x 19, so only the text area shows the selection color and the
			// icon area keeps the background beneath it.
			g.fillRect(19,0, dSize.width-19, dSize.height);
						
			// Text color is the selection foreground for a selected row that is not being dragged;
			// otherwise it is the node color, or the inactive text color when the node is
			// unchecked.
			if(isCellSelected && !isDragging) {
				g.setColor(selectedForegroundColor);
			} else {
				g.setColor(foreGroundColor);
				if(!isChecked) {

					g.setColor(inactiveText);
				}
			}
			// An exact-case "Local Library" always gets the identical-versions icon, whatever its
			// status.
			if(libraryName.equals("Local Library"))
			{
                g.drawImage(identicalVersions, xIconPos,0,null);
			}
			else
			{
				// Type 0 is the project, 1 a library with its status icon, and 2 a type; a library
				// status outside 0 to 4 draws no icon.
				switch(type) {
						case 0:
						   // must be project "<name>"
						  g.drawImage(projectImage, xIconPos,0,null);
						  break;
							
						  case 1:
							
						  	switch(libraryStatus)
						  	{
						  	case 0:
                                g.drawImage(neverBeenPublished, xIconPos,0,null);
                                break;
							case 1:
							   g.drawImage(publicVersionMoreRecent, xIconPos,0,null);
							   break;
							case 2:
							   g.drawImage(localVersionMoreRecent, xIconPos,0,null);
							   break;
							case 3:
							   g.drawImage(identicalVersions, xIconPos,0,null);
							   break;
							case 4:
							   g.drawImage(outOfSync, xIconPos,0,null);
							   break;
						  	}
						  	
						  	break;
							
						  case 2:
						    g.drawImage(typeImage, xIconPos,0,null);
						  	break;
						}
	        }
				    // Text starts at x 20, just after the icon slot.
				    xIconPos += 20;
				    boolean isMatch = false;
				    // A highlight applies only when highlighting is on, the search string is set,
				    // and the whole node name equals it, with case sensitivity taken from the find
				    // toolbar's match-case setting.
				    String sHighlight = mainTextMiningPanel.getHighlightString();
		   			if (mainTextMiningPanel.getBooleanHighlight() && 
					    sHighlight != null &&
					    sHighlight != "") {
						if ((mainTextMiningPanel.getFindToolBar().getMatchCase())) {
							
                        	if(theText.equals(sHighlight)) isMatch = true;
                        } else {
                        	if(theText.equalsIgnoreCase(sHighlight)) isMatch = true;
                        }

	                if (isMatch) {

							// The highlight background and system text color cover the whole
							// string, including any "(N)" count.
							int iEndIndex = theTextCount.length();
	
							g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
							
		                    AttributedString as = new AttributedString(theTextCount);
				            as.addAttribute(TextAttribute.FONT, theFont);
				            if (bStrikeThru) {
				            	as.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, 0, theTextCount.length() - termCount);
				            }
		                    as.addAttribute(TextAttribute.BACKGROUND, mainTextMiningPanel.getHighlightBackGroundColor(), 0, iEndIndex);
		                    as.addAttribute(TextAttribute.FOREGROUND, SystemColor.textText, 0, iEndIndex); 
		                    g2.drawString(as.getIterator(), xIconPos,yTextPos );
		                    bAttrib = true;
			                
			            }
	        		}
					// Rows that were not highlighted are drawn with the color chosen above.
					if (!bAttrib) {
						if (bStrikeThru) {
							g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		                    AttributedString as = new AttributedString(theTextCount);
				            as.addAttribute(TextAttribute.FONT, theFont);
				            as.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, 0, theTextCount.length() - termCount - 1);
				            g2.drawString(as.getIterator(), xIconPos, yTextPos);
						} else {
							g2.drawString(theTextCount, xIconPos, yTextPos);
						}
					}
                
                xIconPos += (int)rec.getWidth() + 10;
			    
				      // Drop outline for a selected row while dragging: inside (1) draws a solid
				      // box and returns, after (2) draws solid left, top and right edges with a
				      // dashed bottom, and before (3) draws solid right, bottom and left edges
				      // with a dashed top.
				      if(isDragging) {
				      	GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
				      	GeneralPath path2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
				      	g2.setColor(Color.blue);
				      	// drop type: 1 = inside, 2 = after, 3 = before
				      	switch(theTree.getDropType()) {
				      		case 1:
						      	path.moveTo(19.0f,dSize.height-1);
						      	path.lineTo(19.0f,1);
						      	path.lineTo(dSize.width,1);
						      	path.lineTo(dSize.width,dSize.height-1);
						      	path.lineTo(19.0f,dSize.height-1);
						      	path.closePath();
						      	g2.setStroke(basicStroke);
						      	g2.draw(path);
				      		return;
				      		
				      		case 2:
						      	path.moveTo(19.0f,dSize.height-1);
						      	path.lineTo(19.0f,1);
						      	path.lineTo(dSize.width,1);
						      	path.lineTo(dSize.width,dSize.height-1);
						      	path2.moveTo(dSize.width,dSize.height-1);
						      	path2.lineTo(19.0f, dSize.height-1);
				      		break;
				      		case 3:
						      	path.moveTo(dSize.width,1);
						        path.lineTo(dSize.width,dSize.height-1);
						        path.lineTo(19.0f,dSize.height-1);
						        path.lineTo(19.0f, 1);
						        path2.moveTo(19.0f,1);
						        path2.lineTo(dSize.width,1);
				      		break;
				      		
				      	}

				        g2.setStroke(basicStroke);
				        g2.draw(path);
				        g2.setStroke(basicStrokeDash);
				        g2.draw(path2);
				      }
				   }
			   
		/**
		 * Returns true if the exclude table has this node's name selected, or the name of any
		 * ancestor from path index 2 up to the direct parent; the loop skips the root, index 1 and
		 * the node itself, and it casts each ancestor's user object to NodeData.
		 */
		private boolean checkForStrikeThru()
		{
            if (mainTextMiningPanel.getExcludeTable().isTargetSelected(theText))
            {
                return true;
            }
            TreeNode[] parentNodes = node.getPath();
            if (parentNodes.length >= 2)
            {
	            for (int i = 2; i < parentNodes.length - 1; i++)
	            {
	                if (mainTextMiningPanel.getExcludeTable().isTargetSelected(((NodeData)((DefaultMutableTreeNode)parentNodes[i]).getUserObject()).getName()))
	                {
	                    return true;
	                }
	            }
            }
            return false;
		}
		
		/**
		 * Ordinary types count the entries in their vector; sense types ask the tree for a count
		 * by library and type name.
		 */
		private int getTermCount(TypeNodeData typeSelectedNodeData)
		{
		    if (!typeSelectedNodeData.getType().isSense())
            {
                return typeSelectedNodeData.getVector(mainTextMiningPanel).size();
            }
		    else
		    {
		        return theTree.getSenseCount(typeSelectedNodeData.getLibrary(), typeSelectedNodeData.getType().getTypeName());
		    }
		}
}	
}
