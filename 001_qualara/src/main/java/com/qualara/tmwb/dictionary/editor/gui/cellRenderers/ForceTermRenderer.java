/*
 * Renders both the header and the body cells of a term detail table. For a header cell (row -1) it
 * applies a raised bevel or, in high-contrast mode, a line border in the system text colour.
 * Titles are centred, the sorted column gets a sort icon, and column 1 shows an icon instead of a
 * title. For a body cell it shows only an icon, chosen by whether the row's term is forced, marked
 * not-me, or neither. The icon's description becomes the cell's accessible name. High-contrast
 * mode is read once, in the constructor.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")

public class ForceTermRenderer extends DefaultTableCellRenderer {
	private JTable theTable;
	
	boolean bCellSelected = false;
	
	boolean bSetFilterIcon = false;
	
	boolean bSetTypeIcon = false;
	
	boolean isCheckBoxSelected = true;
	
	private ImageIcon blankIcon;
	
	private ImageIcon forceIcon;
	
	private ImageIcon notMeIcon;
	
	private ImageIcon reverseNotMeIcon;
	
	private ImageIcon reverseForceIcon;
	
	private ImageIcon forceTermHeaderIcon;
	
	private ImageIcon[] sortIcons = new ImageIcon[3];
	
	private boolean highContrastMode = false;

	/**
	 * Loads every icon once. The blank icon's description "not set" becomes the accessible name of
	 * rows whose term has neither flag.
	 */
	public ForceTermRenderer() {
		blankIcon = TheIcons.getImage("blank.gif");
		reverseNotMeIcon = TheIcons.getImage("notmeReverse.gif");
		reverseForceIcon = TheIcons.getImage("forceReverse.gif");

		blankIcon.setDescription("not set");
		forceIcon = TheIcons.getForceImageIcon();
		notMeIcon = TheIcons.getNotMemageIcon();
		forceTermHeaderIcon = TheIcons.getForceHeaderImageIcon();
		
		// indexed by sort direction: 0 natural, 1 ascending, 2 descending
		sortIcons[1] = TheIcons.getImage("sortup.gif");
		sortIcons[2] = TheIcons.getImage("sortdown.gif");
		sortIcons[0] = TheIcons.getImage("sortorig.gif");
		
		highContrastMode = MainTextMiningPanel.isWinHighContrastMode();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value == null) {
			setText("");
			return this;
		}
		
		// Row -1 marks a header cell.
		if(row == -1){
			if(highContrastMode){
				setBorder(new BorderUIResource.LineBorderUIResource(SystemColor.textText));
			}else{
				setBackground(UIManager.getColor("TableHeader.background"));
				setBorder(new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));
			}
			// Only columns 0 and 2 to 5 can show a sort icon. Any other column index gets a
			// centred title and no icon.
			switch(column){
			case 0:
			case 2:
			case 3:
			case 4:
			case 5:
    			setText(((String)value).toString());
    			setHorizontalAlignment(SwingConstants.CENTER);
        		// The table must be a JTableBean. Its sort direction indexes sortIcons, so it must
        		// be 0, 1 or 2.
        		if(column == ((JTableBean)table).getSortColumn()){
        			setIcon(sortIcons[((JTableBean)table).getSortDirection()]);
        			// Places the title to the left of the sort icon.
        			setHorizontalTextPosition(SwingConstants.LEFT);
        		}else{
        			setIcon(null);
        		}
    			break;
			case 1:
				setText("");
				setHorizontalTextPosition(SwingConstants.LEFT);
				setIcon(forceTermHeaderIcon);
    			break;
			default:
    			setHorizontalAlignment(SwingConstants.CENTER);
				setIcon(null);
    			setText(((String)value).toString());
			
			}
		}else{
			setBorder(null);
			
			ImageIcon icon = null;
			// The forced check comes first, so a term that is both forced and not-me shows the
			// force icon.
			TermTableRow ttr = ((DetailTableModel) ((JTableBean) table).getModel()).getTermTableRow(row);

			if (ttr.getTerm().isForced()) {
				icon = forceIcon;
			} else if (ttr.getTerm().isNotMe()) {
				icon = notMeIcon;
			} else {
				icon = blankIcon;
			}
			theTable = table;
			bCellSelected = isSelected;
			if(icon != null){
	        	getAccessibleContext().setAccessibleName(icon.getDescription());
	        }
			
			setIcon(icon);
			// Clears the text set by the superclass call so that only the icon shows.
			setText("");
		}
		return this;
	}

}
