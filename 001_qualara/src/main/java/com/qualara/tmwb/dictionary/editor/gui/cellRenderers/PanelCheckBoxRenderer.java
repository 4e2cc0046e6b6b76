package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer that shows a check box at the top of a panel. The same component is returned
 * for every cell, so its state is reset on each call.
 */
public class PanelCheckBoxRenderer extends JPanel implements TableCellRenderer{
    private Color backGroundColor = UIManager.getColor("Table.background");
    private Color foreGroundColor = UIManager.getColor("Table.foreground");
    private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
    private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
    private Color inactiveText = UIManager.getColor("textInactiveText");
    
    boolean bState = false;
    JCheckBox checkBox   = new JCheckBox();
    /** Initializes the panel cell. */
    public PanelCheckBoxRenderer()
	{
        super();

	    // The panel uses the window color, and only the check box gets the selection colors.
	    setBackground(SystemColor.window);

	    // the check box sits at the top of the panel
        this.setLayout(new BorderLayout());
        this.add(checkBox, BorderLayout.NORTH);
    }
	
    /** Method necessary to implement the TableCellRenderer interface.
     * @param table the table for which we return a renderer
     * @param value the cell value; the check box is selected if its text is "true".
     * @param isSelected whether the cell is selected.
     * @param hasFocus whether the cell has the focus; a selected or focused
     * cell gets the selection background.
     * @param row row nummer in the table.
     * @param column column number
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    { 
        
        // Either selection or focus gives the check box the selection background.
        if (!isSelected && !hasFocus) { 
            checkBox.setBackground(backGroundColor);
        }
        else { 
            checkBox.setBackground(selectionBackgroundColor);
        }    
        
        // A null value clears the check box and returns the panel.
        if (value == null)
        {
        	checkBox.setSelected(false);
        	return this;
        } else {
            String temp = value.toString();
            // Only the exact text "true" selects the box; any other value clears it.
            if (temp.equals("true"))
                checkBox.setSelected(true);
            else
                checkBox.setSelected(false);
            
            return this;
        }
    }
    /** Get the state of the check box.
     * @return true if the check box is selected.
     */
    public boolean getState(){
        return checkBox.isSelected();
    }
    
    /** Set the state of the check box.
     * @param bState true if the check box must be selected.
     */
    public void setState(boolean bState){
        checkBox.setSelected(bState);
    }
}
