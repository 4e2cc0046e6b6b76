package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;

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
		"Licensed Materials - Property of IBM\r\n\r\n" +
				"IBM SPSS Products: Text Analytics\r\n\r\n" +
				"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
				"Schedule Contract with IBM Corp.\r\n\r\n" 
		)
public class SubstitutionHeaderRenderer extends DefaultTableCellRenderer {
	/** The text to be used in the display */
	private String theText = null;

	private JTableSubstitutionBean theTable;

	/** flag to indicate if this cell is selected */
	boolean bCellSelected = false;

	/** flag to indicate if the filter icon should be used when rendering */
	boolean bSetFilterIcon = false;

	/** flag to indicate if the type icon should be used when rendering */
	boolean bSetTypeIcon = false;

	/** flag to indicate if the checkbox for the associated row is selected */
	boolean isCheckBoxSelected = true;

	private ImageIcon[] sortIcons = new ImageIcon[3];

	private MainTextMiningPanel mainTextMiningPanel;

	private boolean highContrastMode = false;
    /**
     * Constructor for SubstitutionHeaderRenderer
     */
	public SubstitutionHeaderRenderer(MainTextMiningPanel mainTextMiningPanel, JTableSubstitutionBean t) {
		super();
		this.mainTextMiningPanel = mainTextMiningPanel;

		theTable = t;

		// The order here is the reverse of the project list renderer: direction 1 shows up and 2
		// shows down.
		sortIcons[1] = TheIcons.getImage("sortup.gif");
		sortIcons[2] = TheIcons.getImage("sortdown.gif");
		sortIcons[0] = TheIcons.getImage("sortorig.gif");
		setFont(theTable.getFont());
		// High contrast mode is read once, so switching the system setting later has no effect on
		// this renderer.
		highContrastMode = MainTextMiningPanel.isWinHighContrastMode();
	}

	/**
	 * Retrieves the component for the JTable in order to do rendering manually
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if (value == null)
		{
			setText("");
			return this;
		}

		// only the header row (-1) is rendered here
		if (row == -1)
		{
			// In high contrast mode the background is left alone and only a line border in the
			// system text colour is drawn, so the header follows the system scheme.
			if (highContrastMode) {
				 setBorder(new BorderUIResource.LineBorderUIResource(SystemColor.textText));
			} else {
				setBackground(UIManager.getColor("TableHeader.background"));
				setBorder(new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));
			}

            // For "jp" projects column 5 is sortable as well; other languages sort only columns 2
            // to 4.
            if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
        		// sortable columns show the sort icon of the current sort column
    			switch (column) {
    			case 2:
    			case 3:
    			case 4:
    				setText(((String) value).toString());
    				setHorizontalAlignment(CENTER);
    				if (column == theTable.getSortColumn()) {
    					// getSortDirection must be 0, 1 or 2 to index sortIcons.
    					setIcon(sortIcons[theTable.getSortDirection()]);
    					setHorizontalTextPosition(SwingConstants.LEFT);
    				} else {
    					setIcon(null);
    				}
    				break;

    			default:
    				setHorizontalAlignment(CENTER);
    				setIcon(null);
    				setText(((String) value).toString());
    				break;
    			}
            } else {
            	switch (column) {
    			case 2:
    			case 3:
    			case 4:
				case 5:
    				setText(((String) value).toString());
    				setHorizontalAlignment(CENTER);
    				if (column == theTable.getSortColumn()) {
    					setIcon(sortIcons[theTable.getSortDirection()]);
    					setHorizontalTextPosition(SwingConstants.LEFT);
    				} else {
    					setIcon(null);
    				}
    				break;

    			default:
					setHorizontalAlignment(CENTER);
					setIcon(null);
					setText(((String) value).toString());
					break;
    			}
            }


			return this;
		}
		return this;
	}
}
