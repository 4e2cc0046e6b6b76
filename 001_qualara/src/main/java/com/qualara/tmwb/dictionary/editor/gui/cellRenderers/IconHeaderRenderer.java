/*
 * Renders cells that hold either an Icon or text, for both header and body rows, and shows a
 * translated tooltip chosen by column index. A header cell (row -1) gets the header background and
 * a raised bevel. A body cell has its background cleared, and an icon value also sets the
 * accessible name. An icon value always replaces the text, and a null value shows an empty cell.
 * The tooltip array has seven entries, so any column index above 6 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")

public class IconHeaderRenderer extends DefaultTableCellRenderer {
    
	/**
	 * Tooltip texts indexed by column, translated once when the renderer is created.
	 */
	private String[] toolTipHeader = {
			Translator.translate("DateLibraryLastPublished"), // 0
			Translator.translate("ProjectLibrarypublishedFrom"), // 1
			Translator.translate("NumberTypes"), // 2
			Translator.translate("NumberTerms"), // 3
			Translator.translate("NumberExcludes"), // 4
			Translator.translate("NumberSynonyms"), // 5
			Translator.translate("NumberSuffixes") // 6
	
	};

    public IconHeaderRenderer() {
        super();
        // Opaque so that the background colour is actually filled behind the icon or text.
        setOpaque(true);
        setBorder(new BevelBorder(BevelBorder.RAISED));
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected, boolean hasFocus,int row, int column) {
    	super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	if(row == -1){
    		setBackground(UIManager.getColor("TableHeader.background"));
    		setBorder(new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));
	        if(value instanceof Icon){
	        	setText("");
	        	setIcon((Icon)value);
	        }else{
	        	setIcon(null);
	        	if(value == null){
	        		setText("");
	        	}else{
	        		setText(((Object)value).toString());
	        	}
	        }
    	}else{
    		// Replaces the background colour chosen by the superclass call for this body cell.
    		setBackground(null);
    		if(value instanceof Icon){
	        	setText("");
	        	setIcon((Icon)value);
	        	// Body icons must be ImageIcon instances, because the cast reads their description
	        	// as the accessible name.
	        	getAccessibleContext().setAccessibleName(((ImageIcon)value).getDescription());
	        }else{
	        	setIcon(null);
	        	if(value == null){
	        		setText("");
	        	}else{
	        		setText(((Object)value).toString());
	        	}
	        }
    	}
        
        // The same column index picks the tooltip for header and body cells alike.
        setToolTipText(toolTipHeader[column]);
        return this;
    }
}
