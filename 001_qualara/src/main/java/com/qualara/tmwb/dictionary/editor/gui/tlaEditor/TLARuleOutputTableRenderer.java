/*
 * Turns each cell's string into parallel arrays of texts, icons and colors, lays them out with a
 * MultilineCellPainter at the column's width, and paints that layout in paintComponent. Marker
 * words that start with '#' or '$' become parenthesized segments. When token references are shown
 * and simulation results exist, the row's result slot comes first: even columns show its value,
 * odd columns its type. Heights of earlier columns in the row are kept in columnSize, reset at
 * column 0, so columns must be rendered left to right for the row height to settle correctly.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
  * Renderer class for the multi line output table.
  *
  */
public class TLARuleOutputTableRenderer extends DefaultTableCellRenderer implements MultilineRenderer {
	private MainTextMiningPanel mainTextMiningPanel;

	private EditTLAPatterns editTLAPatterns;	

    private int[] columnSize;
    private int defaultRowHeight;
    private boolean bShowTokenRef = false;
    
	public TLARuleOutputTableRenderer(JTable table, EditTLAPatterns editTLAPatterns) {
		super();
		this.editTLAPatterns = editTLAPatterns;
		mainTextMiningPanel = editTLAPatterns.getMainTextMiningPanel();
		fPainter = new MultilineCellPainter(table.getFont(), mainTextMiningPanel);
	    fPainter.setManageExcludedTerms(false);
	    // Taken once here, this height is the least row height any later layout may set.
	    defaultRowHeight = table.getRowHeight();
	}

	/**
	 * Takes effect only while the table's output results list is non-empty.
	 */
	public void showTokenRef(boolean bShowTokenRef) {
		this.bShowTokenRef = bShowTokenRef;
	}
	
	/**
	  * Get the height of the multiline part of the cell.
	  * 
	  * @return the height of the multiline part.
	  */
	@Override
	public int getMultilineHeight() {
		// Zero until a layout has been computed, which needs the table to have a Graphics.
		if (fLayout == null) {
			return 0;
		}
		return fLayout.getHeight();
	}

	private Color backGroundColor = UIManager.getColor("Table.background");
	private Color foreGroundColor = UIManager.getColor("Table.foreground");
	private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
	private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");	

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
	                 boolean isSelected, boolean hasFocus, int row, int column) {
	    super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);

	    String renderer = "";
	    if (value != null) {
	    	renderer = (String)value;
	    }
	    
	    TLARuleOutputTable outputTable = (TLARuleOutputTable)table;
	    TLARuleOutputTableModel outputTableModel = (TLARuleOutputTableModel)table.getModel();
	    ArrayList outputResults = outputTable.getUpdateTokensOutputResults();	    

	    // Column 0 starts a new row, so the heights of the previous row are cleared.
	    if (column == 0) {
	    	columnSize = new int[outputTable.getColumnCount()];
	    	for(int i=0;i<columnSize.length;i++) {
	    		columnSize[i] = 0;
	    	}
	    }
	    // An empty or null value still yields one segment, so the painter gets non-empty arrays.
	    if (renderer.length() == 0) {
	    	fStrings = new String[1];
	    	fIcons = new ImageIcon[1];
	    	fColors = new Color[1];
	    	fStrings[0] = renderer;
	    	fIcons[0] = null;
	    	fColors[0] = foreGroundColor;	                  
	    } else {
	        ArrayList lStrings = new ArrayList();
	        ArrayList lIcons = new ArrayList();
	        ArrayList lColors = new ArrayList();	            
	        StringBuffer sb = new StringBuffer("");
	        
	        if (outputResults.size() != 0 && bShowTokenRef) {
	        	// The result is picked by row, and the slot by column/2: columns 4 and 5 both read
	        	// slot 2, as value and as type.
	        	TLASimulationOutputResult result = (TLASimulationOutputResult)outputResults.toArray()[row];
	        	if (column % 2 == 0) {
	        		lStrings.add(result.getValue(column/2));
	        		lIcons.add(null);
        			lColors.add(foreGroundColor);		        	
	        	} else {
	        		lStrings.add(result.getType(column/2));
	        		lIcons.add(TLAMacroRuleParser.typeIcon);
	        		// With default type colors the color is looked up by type in the current
	        		// project, otherwise black.
	        		Color typeColor = mainTextMiningPanel.getUseDefaultTypeColors() ?
	        			DBUtils.getTypeColor(
	        				result.getType(column/2),
	        				outputTable.getEditTLAPatterns().getMainTextMiningPanel().getProject()) : Color.BLACK;
	        		lColors.add(typeColor);		        		
	        	}
	        }	            
			for (int ii = 0; ii<renderer.length(); ii++) {
				char c = renderer.charAt(ii);
				switch (c) {
					// Text gathered before a marker is kept only when there are no results;
					// otherwise it is dropped.
					case '#':
					case '$': 
						if (sb.length() != 0) {
							if (outputResults.size() == 0) {
								lStrings.add(sb.toString());
								lIcons.add(null);
								lColors.add(foreGroundColor);								
							}
							sb.delete(0,sb.length());
						}
						// Skips the marker and reads the name up to '[' or a space, so "a
						// $Org[x]b" gives "a ", "(Org)" and then "b".
						ii++;
						while (ii<renderer.length() && renderer.charAt(ii) != '[' && renderer.charAt(ii) != ' ') {
							sb.append(renderer.charAt(ii));
							ii++;								
						}
						lStrings.add("("+sb.toString()+")");
						sb.delete(0,sb.length());
						if (column % 2 == 0) {
							lIcons.add(null);
		        			lColors.add(foreGroundColor);								
						} else {
							lIcons.add(outputResults.size() != 0 && bShowTokenRef ? null : TLAMacroRuleParser.typeIcon);
		        			lColors.add(foreGroundColor);
						}							
						// Skips the bracketed part; the loop's own increment then steps past ']'.
						while (ii<renderer.length() && renderer.charAt(ii) != ']' && renderer.charAt(ii) != ' ') {
							ii++;								
						}
						break;
					default:
						sb.append(c);
				}		
			}
			// In odd columns trailing text is taken as a type name, so it gets the type icon and a
			// type color.
			if (sb.length() != 0 && (outputResults.size() == 0 || !bShowTokenRef)) {
			    lStrings.add(sb.toString());
				if (column % 2 == 0) {
					lIcons.add(null);
					lColors.add(foreGroundColor);
				} else {
					lIcons.add(TLAMacroRuleParser.typeIcon);
					Color typeColor = mainTextMiningPanel.getUseDefaultTypeColors() ?
						DBUtils.getTypeColor(
							sb.toString(), 
							outputTable.getEditTLAPatterns().getMainTextMiningPanel().getProject()) : Color.BLACK;
					lColors.add(typeColor);
	        	}
				sb.delete(0,sb.length());
			}
	        
	        // Each branch adds to all three lists at once, so the arrays stay the same length for
	        // the painter.
	        fStrings = (String[])lStrings.toArray(new String[lStrings.size()]);
	        fIcons = (ImageIcon[])lIcons.toArray(new ImageIcon[lIcons.size()]);
	        fColors = (Color[])lColors.toArray(new Color[lColors.size()]);
	    }
	    
	    fCellSelected = isSelected;
	    fCheckBoxSelected = true;

	    // Prepare when the cellRender is being used for rendering.
		if (table.getGraphics() != null) {
		    String delimiter = "";
			// The layout wraps the segments to the current column width.
			fLayout = fPainter.computeLayout(fIcons, fStrings, "", table.getColumnModel().getColumn(column).getWidth(), table.getGraphics());
		}
	    
		// Set the preferred size according to the new layout information.
		if (fLayout != null && fLayout.getHeight() > 0) {
			// Height is the largest of the layout, the default row height and earlier columns:
			// default 16, column 0 at 30, column 1 at 20 gives 30 for column 1.
			int height = fLayout.getHeight();
			if (height < defaultRowHeight) {
				height = defaultRowHeight;
			}
			for(int i=0;i<column;i++) {
				if (columnSize[i] > height) {
					height = columnSize[i];
				}
			}
			columnSize[column] = height;
			setPreferredSize(new Dimension(getSize().width, height));
			// Only raises the height before the last column, and settles it at the last column,
			// since setting a row height makes the table lay out and repaint again.
			if (height > table.getRowHeight(row)
					|| (column == table.getColumnCount() - 1 && height != table.getRowHeight(row))) {
				table.setRowHeight(row, height);
			}
		}
		return this;
	}

	/**
	  * This method overrides the paintComponent method of JLabel. It draws
	  * the cell in the table.
	  * 
	  * @param g the graphics context in which the cell is painted in the current Graphics2D
	  * instance. 
	  */
	@Override
	public void paintComponent(Graphics g) {
	    fPainter.setFont(g.getFont());
		if (fLayout != null) {
		    String delimiter = "";
			// Draws from the arrays and layout left by the last getTableCellRendererComponent
			// call.
			fPainter.paint(fLayout, fIcons, fStrings, "", g, getSize(), fCellSelected, fCheckBoxSelected, isDragging, fColors);
		}
	}

	MultilineCellPainter fPainter;	                  

	MultilineCellPainter.MultilineLayout fLayout;
	private boolean fCheckBoxSelected;
	private boolean fCellSelected;
	private boolean isDragging = false;
	/**
	 * Index i of fStrings, fIcons and fColors describes the same segment.
	 */
	String fStrings[];
	ImageIcon fIcons[];
	Color fColors[];
}
