package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSaveProjectList;

import java.awt.Component;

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
public class ProjectListTableColumnHeaderRenderer extends DefaultTableCellRenderer
{
    /** The text to be used in the display */
    private String theText = null;
    /** flag to indicate if this cell is selected */
    boolean bCellSelected = false;
    /** flag to indicate if the filter icon should be used when rendering */
    boolean bSetFilterIcon = false;
    /** flag to indicate if the type icon should be used when rendering */
    boolean bSetTypeIcon = false;
    /** flag to indicate if the checkbox for the associated row is selected */
    boolean isCheckBoxSelected = true;

    private ImageIcon [] sortIcons = new ImageIcon[3];


	/**
	 * Constructor for ProjectListTableColumnHeaderRenderer
	 */
	public ProjectListTableColumnHeaderRenderer() {
		super();

        // The sort direction from the table indexes this array: 0 original order, 1 down, 2 up.
        sortIcons[2] = TheIcons.getImage("sortup.gif");
        sortIcons[1] = TheIcons.getImage("sortdown.gif");
        sortIcons[0] = TheIcons.getImage("sortorig.gif");
	}

	/**
	 * Retrieves the component for the JTable in order to do rendering manually
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // A null header value clears the text but leaves the icon and alignment of the header
        // rendered before it.
        if (value == null)
        {
            setText("");
            return this;
        }

        // only the header row (-1) is rendered here
        if (row == -1)
        {
			setBackground(UIManager.getColor("TableHeader.background"));
			setBorder(new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));

            // sortable columns show the sort icon of the current sort column
            switch (column) {
				case 0:
				case 1 :
				case 2 :
				case 3 :
                    // Header values must be Strings, or this cast throws.
                    setText(((String) value).toString());
            		setHorizontalAlignment(CENTER);
            	    if (column == ((JTableSaveProjectList)table).getSortColumn()) {
                		// getSortDirection must return 0, 1 or 2, or this array index goes out of
                		// range.
                		setIcon(sortIcons[((JTableSaveProjectList)table).getSortDirection()]);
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
            return this;
        }
		// Body rows are not styled here; they return this component unchanged.
		return this;
	}
}
