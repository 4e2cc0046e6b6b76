/*
 * Renders the exclude table's header cells, which arrive with row -1, as centered text with a
 * border. In high-contrast mode the border is a line in the system text color; otherwise it is a
 * raised bevel on the header background color. Columns 2 and 3 show a sort icon when they are the
 * table's sort column, and the sort direction indexes the icon array.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright(
    "\r\n\r\n" +
    "Licensed Materials - Property of Example Corp\r\n\r\n" +
    "Example Corp SPSS Products: Text Analytics\r\n\r\n" +
    "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with Example Corp.\r\n\r\n"
)
public class ExcludeHeaderRenderer extends DefaultTableCellRenderer 
{
    private String theText = null;
    private JTableExcludeBean theTable;

	boolean bCellSelected = false;
	boolean bSetFilterIcon = false;
	boolean bSetTypeIcon = false;

	boolean isCheckBoxSelected = true;

	/**
	 * Indexed by the table's sort direction: 0 original, 1 up, 2 down; any other direction throws
	 * on lookup.
	 */
	private ImageIcon []sortIcons = new ImageIcon[3];
	private MainTextMiningPanel mainTextMiningPanel;

	private boolean highContrastMode = false;

	public ExcludeHeaderRenderer(MainTextMiningPanel mainTextMiningPanel, JTableExcludeBean t) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		theTable = t;


		sortIcons[1] = TheIcons.getImage("sortup.gif");
		sortIcons[2] = TheIcons.getImage("sortdown.gif");
		sortIcons[0] = TheIcons.getImage("sortorig.gif");

		setFont(theTable.getFont());
		// High-contrast mode is read once here, so a later change in system settings is not seen
		// by this renderer.
		highContrastMode = MainTextMiningPanel.isWinHighContrastMode();
	}	
	
	  public Component getTableCellRendererComponent(JTable table,
						                                Object value, 
						                                boolean isSelected, 
						                                boolean hasFocus, 
						                                int row,
						                                int column) 
	  {		    
	      // Only the text is cleared; the icon and border from the previous cell stay.
	      if( value == null ) { // if there isn't anything in the cell, dont display anything
    	      setText("");
    	      return this;
      	}

		// Rows other than -1 return without setting text, icon or border.
		if (row == -1) {
			if(highContrastMode) {
				setBorder(new BorderUIResource.LineBorderUIResource(SystemColor.textText));
			} else {
				setBackground(UIManager.getColor("TableHeader.background"));

				setBorder(new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));
			}

			if  (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
				switch (column) {

					case 2:
					case 3:
						setText(((String)value).toString());
						setHorizontalAlignment( SwingConstants.CENTER );

		
						// The sorted column shows the direction icon with its text to the left;
						// other columns clear the icon so a reused renderer does not carry it
						// over.
						if (column == theTable.getSortColumn()) {
							setIcon( sortIcons[theTable.getSortDirection()]);  
							setHorizontalTextPosition(SwingConstants.LEFT);
						} else {
							setIcon(null);
						}
					break;
					default:				
						setHorizontalAlignment( SwingConstants.CENTER );
						setIcon(null);
						// The value is cast to String, so a non-String header value throws
						// ClassCastException.
						setText(((String)value).toString());

				}
				
			} else {
		
				switch (column) {
				case 2:
				case 3:
					setText(((String)value).toString());
					setHorizontalAlignment( SwingConstants.CENTER );
					if (column == theTable.getSortColumn()) {
						setIcon( sortIcons[theTable.getSortDirection()]);  
						setHorizontalTextPosition(SwingConstants.LEFT);
					} else {
						setIcon(null);
					}
					break;
				default:				
						setHorizontalAlignment( SwingConstants.CENTER );
						setIcon(null);
						setText(((String)value).toString());
				}
			 }
		 }
		  return this;	  
	}
}
