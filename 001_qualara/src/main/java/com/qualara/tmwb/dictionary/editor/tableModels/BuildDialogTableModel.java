/*
 * Holds the rows of a two-column Term/Role table, each row a Vector of cell values kept in vRows.
 * The constructor that takes a vector uses the caller's vector as the data, and returnDataVector
 * hands that same vector back; the no-argument constructor starts with one blank row. addOneRow
 * keeps a blank row at the end by removing it, appending the term with an empty role, and adding a
 * new blank row. Role cells are editable only for terms that the panel's dictionary tree reports
 * as targets.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@Copyright()
public class BuildDialogTableModel extends AbstractTableModel
{

  /** Store the column headers */
  private String[] titles = {"Term","Role"};
  private Class[] types = new Class[]{String.class, String.class};
  private Vector vRows;
  private Vector vCols;
  private Hashtable theHashTable = null;
  private boolean bCellChanged = false;
  private MainTextMiningPanel mainTextMiningPanel;
  
  public BuildDialogTableModel(Vector vRows, MainTextMiningPanel mainTextMiningPanel) {
  
	  this.vRows = vRows;
	  this.mainTextMiningPanel = mainTextMiningPanel;   
	  
	  //create a vector to hold the titles
	  Vector temp = new Vector(titles.length);
	    
	  //add each of the titles to the column
	  for(int i = 0; i < titles.length; i++){
	    temp.add(titles[i]);
	  }
	  vCols = temp; 
  }
  
  public BuildDialogTableModel(){
    vRows = new Vector();
    Vector temp = new Vector(titles.length);
    for(int i = 0; i < titles.length; i++){
    	temp.add(titles[i]);
    }
    vCols = temp;  
    addBlankRow();
  }
  
  public int getColumnCount(){
    return vCols.size();
  }
  
  public int getRowCount(){
    return vRows.size();
  }
  
  public String getColumnName(int c){
    return (String)vCols.elementAt(c);
  }
  
  public Class getColumnClass(int c){
    return types[c];
  }
  
  public Object getValueAt(int rowIndex, int columnIndex){
    return (((Vector)vRows.elementAt(rowIndex)).elementAt(columnIndex));
  }
  
  public void setValueAt(Object value, int rowIndex, int columnIndex){
    ((Vector)vRows.elementAt(rowIndex)).setElementAt(value,columnIndex);
  }
  
  public void addRow(Object[] o){
    Vector v = new Vector(o.length);
    for(int i = 0; i < o.length; i++){
      v.add(o[i]);
    }
    vRows.add(v);
    fireTableRowsInserted(vRows.size()-1, vRows.size()-1);
  }
  
  /**
   * Removing first and re-adding last keeps the blank row at the end; appending without the
   * removal would leave the blank row above the new term.
   */
  public void addOneRow(Object o){
  	Object[] oo={o, ""};
  	removeBlankRow();
  	addRow(oo);
  	addBlankRow();
  }
  
  public void addBlankRow(){
    //add a row of blanks at the end
    Object[] o={"", ""};
    addRow(o);
  }
  
  public void removeBlankRow(){
    //remove the last row in the table, assumed to be a blank row.
    vRows.removeElementAt(vRows.size()-1);
    fireTableRowsDeleted(vRows.size(), vRows.size());
  }
  
  public void insertRow(int c, Object[] theData){
    //insert row in the dataModel
    Vector cols = new Vector(5);
    for(int i = 0; i < theData.length; i++){
      cols.add(theData[i]);
    }
    vRows.insertElementAt(cols, c);
    fireTableRowsInserted(c, c);
  }
  
  public void removeRow(int c){
    //remove row from table
    vRows.removeElementAt(c);
    fireTableRowsDeleted(c, c);
  }
  
  public void moveRow(int from, int to){
    //move rows in the datamodel
    Object dataClass = vRows.get(from);
    // The target index applies after the removal: with rows A, B, C, D, moving from 1 to 3 gives
    // A, C, D, B.
    vRows.remove(from);
    vRows.insertElementAt(dataClass, to);
    fireTableRowsUpdated(Math.min(from, to), Math.max(from, to));
  }
  
  public boolean isCellEditable(int r, int c){
  	// With the no-argument constructor the panel is null, so Role is never editable; every other
  	// column is always editable.
  	if(c==1){
  		// Est-ce un object du dictionnaire ?
  		if (mainTextMiningPanel != null && mainTextMiningPanel.getDictTree().isTarget((String)this.getValueAt(r,0)))
  			return true;
  		else 
  			return false;
  	}
  	return true;
  }
  

  public void sethashTable(Hashtable h){
    theHashTable = h;
  }
  
  public Vector returnDataVector(){
  	return(vRows);
  }
}
