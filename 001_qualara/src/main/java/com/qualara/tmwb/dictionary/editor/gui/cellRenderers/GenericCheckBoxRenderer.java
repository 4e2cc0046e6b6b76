/*
 * Renders a table cell as a centred checkbox that is ticked only when the string form of the value
 * is exactly "true", so Boolean and String values both work. A selected cell uses a fixed blue
 * background, and other cells use the desktop frame background colour. In suffix and substitution
 * tables the box moves to the top of rows taller than 16 pixels.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")

public class GenericCheckBoxRenderer extends JCheckBox implements TableCellRenderer{
	
	boolean bState = false;
	private Color windowTextColor;
	private Color windowBackgroundColor;
	private Color highlightBackgroundColour;
	private Color highlightForegroundColour;
	/**
	 * Fixed background for selected cells, used regardless of the look and feel.
	 */
	private Color checkBoxBackground = new Color(0,156,255);

 	public GenericCheckBoxRenderer(){
		 // These desktop properties are null on platforms that do not define them.
		 windowTextColor = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.textColor"); 
		 windowBackgroundColor = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.backgroundColor"); 
		 highlightBackgroundColour = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.item.highlightColor"); 
		 highlightForegroundColour = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.item.highlightTextColor"); 
		 setBackground(SystemColor.window); 
	 }

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
		 if(isSelected){
			 requestFocus();
			 setBackground(checkBoxBackground);
		 }else{
			 setBackground(windowBackgroundColor);
		 }
		 // A null value shows an unticked box. The background has already been set, but the
		 // alignments keep whatever the previous cell left.
		 if(value == null){
		 	setSelected(false);
		 	return this;
		 }
		 
		 if(table instanceof SuffixTable || table instanceof JTableSubstitutionBean){
		 	// For example, a row 20 pixels high aligns the box to the top, while a row 16 pixels
		 	// high centres it.
		 	int rowSize = table.getRowHeight(row);
			if(rowSize > 16){
				setVerticalAlignment(SwingConstants.TOP);
			}else{
				setVerticalAlignment(SwingConstants.CENTER);
			}		 	
		 }
		 setHorizontalAlignment(SwingConstants.CENTER);
		 
		 // The comparison is case-sensitive, so "TRUE" or "yes" shows an unticked box.
		 String text = ((Object)value).toString();
		 if(text.equals("true")){
			 setSelected(true);
		}else{
			setSelected(false);
		}
		 return this;
	 }

	/**
	 * getState and setState read and write the checkbox's selected state directly.
	 */
	public boolean getState(){
		return isSelected();
	}
	
	public void setState(boolean bState){
		setSelected(bState);
	}
}
