/*
 * Draws an element cell as several lines of icons and colored strings. Each time a cell is
 * rendered, its text is parsed into string, icon and color arrays, a layout is computed for the
 * column width with the table's graphics, and the row is made taller if the layout needs more
 * height. paintComponent then draws with the arrays and layout kept from the most recent render
 * call, so a render call must come before painting, as Swing arranges.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TLAMacroRuleTableElementRenderer extends DefaultTableCellRenderer implements MultilineRenderer
{
  private MainTextMiningPanel mainTextMiningPanel;
private EditTLAPatterns editTLAPatterns;

  MultilineCellPainter fPainter;
  
  MultilineCellPainter.MultilineLayout fLayout;
  
  private boolean fCheckBoxSelected;
  
  private boolean fCellSelected;
  
  /**
   * Builds a new cell renderer for the specified table.
   * 
   * @param table
   */
  public TLAMacroRuleTableElementRenderer( JTable table, EditTLAPatterns editTLAPatterns) {
	super();
    this.editTLAPatterns = editTLAPatterns;
	mainTextMiningPanel = editTLAPatterns.getMainTextMiningPanel();
    // The painter uses the table's font and is told not to manage excluded terms.
    fPainter = new MultilineCellPainter( table.getFont(), mainTextMiningPanel);
    fPainter.setManageExcludedTerms(false);
    
  }
  
  public int getMultilineHeight()
  {
    // Returns 0 until a layout has been computed.
    if (fLayout == null)
    {
      return 0;
    } else
    {
      return fLayout.getHeight();
    }
  }
  
  /*
   * (non-Javadoc)
   * @see
   * javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax
   * .swing.JTable, java.lang.Object, boolean, boolean, int, int)
   */
  public Component getTableCellRendererComponent( JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row,
                                                  int column) {
	super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column);
	// A null value keeps the default rendering and skips parsing.
	if (value == null)
	  return this;
	 
	// A new parser for each call rebuilds the strings, icons and colors from the cell text.
	TLAMacroRuleParser parser = new TLAMacroRuleParser(editTLAPatterns);
	parser.parseMacroRuleValueForIcons((String)value);
	
	fStrings = (String[]) parser.getValueStrings().toArray(new String[parser.getValueStrings().size()]);
    fIcons = (ImageIcon[]) parser.getValueIcons().toArray(new ImageIcon[parser.getValueIcons().size()]);
	fColors = (Color[]) parser.getValueColors().toArray(new Color[parser.getValueColors().size()]);
    
  	fCellSelected = isSelected;
    fCheckBoxSelected = true;
	
    // A layout is computed only when the table has graphics; otherwise the layout from an earlier
    // call stays in place.
    if ( table.getGraphics() != null) 
	{

      String delimiter = "";
	  fLayout = fPainter.computeLayout( fIcons, fStrings, "",
			  								      		table.getColumnModel().getColumn( column).getWidth(), table.getGraphics());
	}
	
    // Rows only grow here. For example, a 48-pixel layout in a 16-pixel row sets that row to 48,
    // but a shorter layout never shrinks a row.
    if ( fLayout != null && fLayout.getHeight() > 0)
    {
      int i = fLayout.getHeight();
      setPreferredSize( new Dimension( getSize().width, i));
      if ( i > table.getRowHeight( row))
        table.setRowHeight( row, i);
    }
    
    return this;
  }
  
  /*
   * (non-Javadoc)
   * @see javax.swing.JComponent#paintComponent(java.awt. Graphics)
   */
  @SuppressWarnings("static-access")
  public void paintComponent( Graphics g) {
	// The painter takes the font from the graphics it is given before drawing.
	fPainter.setFont( g.getFont());

    if (fLayout != null)
    {
      String delimiter = "";
      fPainter.paint( fLayout, fIcons, fStrings, "", g, getSize(),  fCellSelected,
	               fCheckBoxSelected, isDragging, fColors); 
	}
      


}
  
  private boolean isDragging = false;
  String[] fStrings;
  ImageIcon[] fIcons;
  Color[] fColors;
}
