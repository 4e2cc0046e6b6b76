/*
 * Shows a quantifier cell in its readable form by converting the stored syntax with
 * TLAMacroRuleTable, and shows nothing when the row's element column is empty.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
  * Renderer class for the Quantifier Table.
  *
  */
public class TLARuleQuantifierRenderer extends DefaultTableCellRenderer {

	public TLARuleQuantifierRenderer() {
		super();
	}
	  
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
	                 boolean isSelected, boolean hasFocus, int row, int column) {
	    super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
	    
	    // A null value keeps the default rendering set up by super.
	    if (value == null) {
	    	return this;
	    }
	    
	    String quantifier = (String)value;
	    TLAMacroRuleTable myTable = (TLAMacroRuleTable)table;
	    // Column 1 holds the element; with no element the quantifier has no meaning, so the cell
	    // is blanked.
	    String element = (String)myTable.getValueAt(row, 1);
	    if (element.length() == 0) {
	    	setValue("");
	    } else {
	    	setValue(TLAMacroRuleTable.WordgrepSyntax2Quantifier(quantifier));
	    }
		return this;
	}
}
