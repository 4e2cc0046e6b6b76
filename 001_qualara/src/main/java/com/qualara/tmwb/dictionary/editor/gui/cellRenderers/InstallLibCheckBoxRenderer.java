/*
 * Draws a table cell as a centred check box that is ticked when the cell value's text is "true". A
 * column 2 cell gets a light gray background whenever the same row's column 1 value reads "false";
 * every other cell uses the desktop frame background colour. One instance serves every cell, so
 * each call resets both the background and the tick before returning.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@Copyright("")
public class InstallLibCheckBoxRenderer  extends JCheckBox implements TableCellRenderer 
{
	boolean bState = false;
	
    private Color windowTextColor ;
    private Color windowBackgroundColor;
    private Color highlightBackgroundColour;
    private Color highlightForegroundColour;
    private Color checkBoxBackground = new Color(0, 156, 255);

    public InstallLibCheckBoxRenderer () 
    {
    	windowTextColor	= (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.textColor");  
    	windowBackgroundColor = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.backgroundColor") ;
    	highlightBackgroundColour = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.item.highlightColor");
    	highlightForegroundColour = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.item.highlightTextColor");
    	
    	// Set the background colour
        setBackground(SystemColor.window);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {
    	// Grey out column 2 when column 1 is unchecked
    	if (column==2&&table.getValueAt(row,1).toString().equals("false"))
    	{
    		setBackground(Color.LIGHT_GRAY);
    	}
    	else 
    	{
    		// A selected cell also requests focus, but both branches end with the same frame
    		// background, so selection does not change the colour.
    		if (isSelected)
    		{
    			requestFocus ();
       			setBackground (windowBackgroundColor);
    		}
    		else
    		{	
        		setBackground (windowBackgroundColor);
    		}
    	}
    	
        // A null value clears the check box, since the component is reused.
        if (value == null) {
            setSelected (false);
            return this;
        }

        setHorizontalAlignment(CENTER);
        
    	// The check is exact and case-sensitive: "true" ticks the box, while "TRUE", "false" or
    	// any other text leaves it unticked.
    	String text = value.toString();

        if (text.equals("true"))
        	setSelected (true);
        else
        	setSelected (false);

        return this;
    }
}
