package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for pattern dialog cells. Values that the dictionary tree reports as targets get the
 * type icon and their type's color.
 */
public class PatternDialogTableRenderer extends DefaultTableCellRenderer 
{
   
    private String theText = null;
    private MainTextMiningPanel mainTextMiningPanel;
	private boolean bCellSelected = false;
	private boolean bSetFilterIcon = false;
	private boolean bSetTypeIcon = false;
	private boolean isCheckBoxSelected = true;
    
	private Color backGroundColor = UIManager.getColor("Table.background");
    private Color foreGroundColor = UIManager.getColor("Table.foreground");
    private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
    private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
    private Color inactiveText = UIManager.getColor("textInactiveText");
    boolean bState = false;
    
    /** Creates the renderer for the given main panel. */
    public PatternDialogTableRenderer(MainTextMiningPanel m)
    {
       super();

	    mainTextMiningPanel = m;
    }
    
    /** Method necessary to implement the TableCellRenderer interface.
     * @param table the table for which we return a renderer
     * @param value the cell value; types are shown with the type icon and color.
     * @param isSelected whether the cell is selected.
     * @param hasFocus whether the cell has the focus. For the moment, this does
     * not influence the design of the cell.
     * @param row row number in the table.
     * @param column column number
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {        
        // A null value shows as an empty cell without icon, in the plain or selection colors.
        if (value == null)
        {
            theText = "";
            setIcon(null);
            setForeground(isSelected ? selectedForegroundColor : foreGroundColor);
            setBackground(isSelected ? selectionBackgroundColor : backGroundColor);
            setValue(value);
        	return this;
        }
  
        theText = value.toString();
        if (mainTextMiningPanel.getDictTree().isTarget(theText)){
            // Selection colors take precedence over the type color, so a selected type looks like
            // any selected cell apart from its icon.
            if (isSelected) {                
                setForeground(selectedForegroundColor);
                setBackground(selectionBackgroundColor);
            }
            else {
                // The type is looked up by the raw cell text, without stripping regex decoration,
                // unlike MultilineCellPainter.
                ProjType type = mainTextMiningPanel.getDictDetailTable().getNodeFromHashTable(theText);
                if (type != null){
                    setForeground(new Color(type.getTypeColor()));
                    setBackground(backGroundColor);
                }
                else{
                    setForeground(foreGroundColor);
                    setBackground(backGroundColor);
                }
            }
            setIcon(TheIcons.getTypeImageIcon());
        }
        else {
            // The icon is cleared explicitly because this single renderer instance is reused for
            // every cell.
            setIcon(null);
            if (isSelected) {                
                setForeground(selectedForegroundColor);
                setBackground(selectionBackgroundColor);
            }
            else {
                setForeground(foreGroundColor);
                setBackground(backGroundColor);
            }
        }             
        setValue(value);
        return this;
    }
}
