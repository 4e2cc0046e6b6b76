/*
 * Supplies the rows of the dictionary detail table, each a TermTableRow, and turns cell edits into
 * dictionary changes. Row 0 is the blank entry row: addEmptyRow puts it there, sortTable lifts it
 * out before sorting and puts it back, and isCellEditable and setValueAt treat it apart. Column
 * classes, editability, edit handling and sort keys all switch on whether the panel's language is
 * jp. Edits to type, emotion or library cells go through the panel's dictionary tree, which moves
 * the term, after which the table is told its data changed.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Model for the TermTableRows in the detail table.
 */
@Copyright()
public final class DetailTableModel extends AbstractTableModel
{

    public DetailTableModel(Vector vRows, String[] titles, MainTextMiningPanel m)
    {
    	mainTextMiningPanel = m;
        fRows = vRows;
        Vector temp = new Vector(titles.length);    
        for(int i = 0; i < titles.length; i++)
	        temp.add(titles[i]);
      
        fCols = temp;
    }




	/**
	 * pre: iSortT >=0 && iSortT < the number of columns in the table
	 * post: sorts the table according to one of it columns
	 * @param iSortT the column to be sorted
	 * @param sortDirection 1 for ascending order, otherwise descending
	 */
	public void sortTable(int iSortT, int sortDirection)
	{
		// Don't sort the first row
		TermTableRow v = (TermTableRow)
		                  fRows.elementAt(0);
		// The entry row is read before this check, so the vector must hold at least one row; with
		// two rows or fewer there is at most one term, so there is nothing to order.
		if (fRows.size() <= 2)
		   return;
		fRows.remove (0);
		// Collections.sort is stable, so rows the comparator treats as equal keep their current
		// order.
		Collections.sort (fRows,
		                  new ColumnTermComparator (iSortT, sortDirection  == 1));
		fRows.add(0,v);
	}




    public void updateDataVector(Vector v)
    {
        // The given vector becomes the data itself, so later changes made by its owner show in the
        // table.
        fRows = v;
    }


    public int getColumnCount()
    {
        return fCols.size();
    }



    public int getRowCount()
    {
        return fRows.size();
    }



    public String getColumnName(int c)
    {
        return (String)fCols.elementAt(c);
    }



    public Class getColumnClass(int c)
    {
       	// Only the language code jp, in any letter case, selects the Japanese column classes.
       	if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) return fTypes[c];
		else return fTypesJP[c];
    }



    public Object getValueAt(int rowIndex, int columnIndex)
    {
        assert ((fRows.elementAt(rowIndex) instanceof TermTableRow));
        return (((TermTableRow)fRows.elementAt(rowIndex)).elementAt(columnIndex));

    }



    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {

	    // Null values and rows past the end are ignored, and row 0 accepts a value only while the
	    // detail table reports isEditingLastRow.
	    if (value == null)
	        return;
	    if (rowIndex > fRows.size()-1)
			return;
	    TermTableRow termTableRow = (TermTableRow)fRows.elementAt(rowIndex);
	
	    if (rowIndex == 0 && !mainTextMiningPanel.getDictDetailTable().isEditingLastRow())
	        return;

	    if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
	    {
		    // In the default layout, column 4 holds the type node: an unchanged node, or a move
		    // the dictionary tree refuses, returns without storing the value; otherwise the term
		    // is moved before the cell is updated.
		    if (columnIndex == 4 && 0 != rowIndex) {
		       	                
		        if (termTableRow.getTypeNode().equals((DefaultMutableTreeNode)value)) return;
		        
			    if (!moveTerm(termTableRow, value)) return; 
			     
			    
			    fireTableDataChanged(); 
		    }
		    
		    termTableRow.setElementAt(value, columnIndex);
	    }
	    else
	    {
			// In the Japanese layout the cell value is a type name, which the row resolves to a
			// node.
			if (columnIndex == 3 && 0 != rowIndex) {
		        // move Term 
		        DefaultMutableTreeNode typeNode = termTableRow.getTypeNodeFromName((String) value); 
		        if (termTableRow.getTypeNode().equals(typeNode)) return;		        
		        
		        // Emotion type = Neutral and  Category type = Neutral 
		        TypeNodeData o = (TypeNodeData)typeNode.getUserObject();
		        DefaultMutableTreeNode emotionNode = termTableRow.getEmotionTypeNode();
				TypeNodeData ob = (TypeNodeData)emotionNode.getUserObject();
				TypeNodeData neutralTypeNode = mainTextMiningPanel.getDictTree().getEmptyTypeNode(termTableRow.getTerm().getLibrary());
		        // No move is made when the new category and the current emotion both carry the
		        // same type name as the library's empty type node.
		        if (neutralTypeNode.getType().getTypeName().equalsIgnoreCase(o.getType().getTypeName()) 
		        && neutralTypeNode.getType().getTypeName().equalsIgnoreCase(ob.getType().getTypeName())) 
		        	return;
			    if (!moveTerm(termTableRow, typeNode)) return;
			    fireTableDataChanged();
			} else if (columnIndex == 4 && 0 != rowIndex) {			    
		        DefaultMutableTreeNode emotionNode = termTableRow.getTypeNodeFromName((String) value);
		        if (termTableRow.getEmotionTypeNode().equals(emotionNode)) return;

		        
		        // Emotion type = Neutral and  Category type = Neutral 
		        TypeNodeData o = (TypeNodeData)emotionNode.getUserObject();
		        DefaultMutableTreeNode typeNode = termTableRow.getTypeNode();
		        TypeNodeData oo = (TypeNodeData)typeNode.getUserObject();
			        	

		        // Here the check compares the node data objects: if both the current category and
		        // the new emotion equal the library's empty type node, the change stops.
		        if (mainTextMiningPanel.getDictTree().getEmptyTypeNode(termTableRow.getTerm().getLibrary()).equals(oo)
		        && mainTextMiningPanel.getDictTree().getEmptyTypeNode(termTableRow.getTerm().getLibrary()).equals(o))
		        	return;
		        
		        		        
		        
				// initDataVector is called on the old emotion node's data here and on the new
				// one's below, so both are reset around the switch.
				if (termTableRow.getEmotionTypeNode().getUserObject() instanceof TypeNodeData)
				{
					TypeNodeData t = (TypeNodeData) termTableRow.getEmotionTypeNode().getUserObject();
					t.initDataVector();
				}
				
				
		        
		        termTableRow.setEmotionTypeNode(emotionNode);
				termTableRow.getTerm().changeEmotionType(o.getType());
				o.initDataVector();
				mainTextMiningPanel.getDictTree().updateDetailTable(true);
	    		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,termTableRow.getTerm().getLibrary()));
	    		
			    fireTableDataChanged(); 
		    	
			} else if (columnIndex == 5 && 0 != rowIndex) {
			    // move Term in an other Library
		        ProjectLibrary firstItem = termTableRow.getTerm().getLibrary();
		        ProjectLibrary newItem = termTableRow.getLibraryFromName((String) value);
		        if (newItem != null && !newItem.equals(firstItem))
		        {
		            DefaultMutableTreeNode typeNode = mainTextMiningPanel.getDictTree().getTypeNode(newItem, termTableRow.getTerm().getType());		        
				    if (!moveTerm(termTableRow, typeNode)) return;
				    fireTableDataChanged();
		        }
			}
		    
		    // Every case that did not return, including other columns and row 0, ends by storing
		    // the value in the row.
		    termTableRow.setElementAt(value, columnIndex);	    	
	    }
	}






    /**
     * The value must be a tree node whose user object is TypeNodeData; the asserts check this only
     * when assertions are enabled. The result is the dictionary tree's answer, and false leaves
     * the cell as it was.
     */
    private boolean moveTerm(TermTableRow termTableRow, Object value) 
	{ 
		DefaultMutableTreeNode newTypeNode;           
		assert (value instanceof DefaultMutableTreeNode);
		newTypeNode = (DefaultMutableTreeNode) value;

		assert(( (DefaultMutableTreeNode)newTypeNode).getUserObject() instanceof TypeNodeData);
		
		return mainTextMiningPanel.getDictTree().moveTerm(termTableRow, newTypeNode);
		
	}








	public void removeRow(int index, boolean removingDuplicate)
    {
      // Only a real removal takes the term out of its library's term list and marks the library
      // modified; for a duplicate, only the table row is removed.
      if (!removingDuplicate)
        {
            TermTableRow ttr = (TermTableRow)(
			       fRows.get(index));
            ProjTerm term = ttr.getTerm();
            ProjectLibrary library = term.getLibrary();
            library.getTermList().removeElement (term);
            library.setModified(true);
        }
        fRows.removeElementAt(index);
    }
    
    /**
     * This function makes sure that the row is the correct instance
     * before returning it.
     * @param index int
     * @return TermTableRow
     */
    public TermTableRow getTermTableRow(int index)
    {
    	assert ((index >= 0) && (index < fRows.size()));
    	assert (fRows.get(index) instanceof TermTableRow);
    	return (TermTableRow)(fRows.get(index));
    }
    
    
    public void addEmptyRow(ProjectLibrary firstLibrary)
    {
    	TermTableRow emptyRow = new TermTableRow(mainTextMiningPanel, firstLibrary);
    	// Index 0 is where the sorting and editing rules expect the entry row.
    	fRows.add(0, emptyRow);
    }
    
    
    /**
     * For example, with 5 rows the new row is placed at index 4, ahead of the current last row;
     * with 1 row it goes to index 1.
     */
    public void addRow(TermTableRow ttr)
    {
    	// New rows go before the last element, not at the end, unless the table holds only the
    	// entry row or nothing, in which case they are appended.
    	fRows.insertElementAt(ttr, fRows.size() < 2 ? fRows.size() : fRows.size()-1);
    }
    
    public void insertRow(TermTableRow ttr, int index)
    {
    	fRows.insertElementAt(ttr, index);
    }
    
    
    public void selectItems(TermTableRow[] ttr, JTableBean table)
    {
    	table.clearSelection();

	    // Rows match on term text, ignoring case. changeSelection with toggle set flips each
	    // match, so a row matched by two entries of ttr ends up unselected.
	    for (int j=0; j < fRows.size(); j++)
	    {
	    	TermTableRow t1 = (TermTableRow)fRows.get(j);	    	
	    	for (int i=0; i < ttr.length; i++)
	  	   	{	    	  	 
	    		 if ((t1.getTerm()).getTerm().equalsIgnoreCase((ttr[i].getTerm()).getTerm()))
	    			table.changeSelection(j, 0, true, false);	    		  	   		 
	  	    }	  	    		
	    }
    }



    public boolean isCellEditable(int row, int column)
    {

		// Default layout: row 0 allows only column 0. On any other row, columns 2, 3 and 4 are
		// editable even when canNotEdit holds, column 0 is editable unless canNotEdit holds, and
		// columns 1 and 5 never are.
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
		{
	        if ((0 == row ) && (0 != column ))
	            return false;
	        if (column == 2 || column == 4 || column == 3)
	            return true;

	        if (mainTextMiningPanel.getDictDetailTable().canNotEdit())
	            return false;
			// 1. the blank row can not be edited (except 1st column)
			if ((0 == row ) && (0 != column ))
	            return false;
	        // 2. The first column only is editable
	        
	        
	        if (column == 0)
	            return true;
	            
	        return false;
		} else
		{
	        // Japanese layout: the same rule, with columns 2 to 5 always editable outside row 0,
	        // so only column 1 is never editable.
	        if ((0 == row ) && (0 != column))
	            return false;

	        if (column == 2 || column == 3 || column == 5 || column == 4)
	            return true;

	        if (mainTextMiningPanel.getDictDetailTable().canNotEdit())
	            return false;
			// 1. the blank row can not be edited (except 1st column)
			if ((0 == row ) && (0 != column ))
	            return false;
	        // 2. The first column only is editable
	        
	        if (column == 0)
	            return true;
	            
	        return false;

		}
      
    }    
    

	// function that returns the row number of the table row that
	// contains findText in it's first cell (the text row), returns
	// -1 if no row contains it.
	public int getRowFromText(String findText)
	{
		// The first match wins, compared ignoring case; a null findText throws.
		for(int i = 0; i < fRows.size(); i++){
			  // row i , column 0, is the Text cell 
			if(findText.equalsIgnoreCase((String)(
				  ((TermTableRow)fRows.elementAt(i)).elementAt(0)))){
				return(i);
			}
		}
		return(-1);
	}
	
    // Clears the table.
    public void clearTable(){
    	// The vector is emptied rather than replaced, so anyone holding it sees the empty table.
    	fRows.clear();
    }
    
    

    
    /**
     * A linear scan that assumes rows sorted by term in column 0. It returns the first row whose
     * term is not smaller than value, or the row count if there is none; for terms b, d and value
     * c the answer is 1.
     */
    protected int sortedIndexOfByTerm(String value) {
        int stop = getRowCount();
        for (int i = 0; i < stop; i++) {
            if (value.compareTo( (String)this.getValueAt(i, 0)) <= 0) {
                return i;
            }
        }
        return stop;
    }
    
    /**
     * Finds the first row whose column 2 equals sType, then walks that run of rows. It returns the
     * first index where the type changes or the term is not smaller than sTerm. If the type is
     * absent or the run reaches the table's end, the row count is returned. For example, with
     * types A, A, B, terms a, c, x, sType A and sTerm b, the result is 1.
     */
    protected int sortedIndexOfByTypeTerm(String sType, String sTerm) {
        int stop = getRowCount();
        for (int i = 0; i < stop; i++) {
        	
            if (sType.equals( (String)this.getValueAt(i, 2)) ) {
            	for (int j = i; j < stop; j++)
                {
                	if (!sType.equals((String)this.getValueAt(j, 2)))
                		return j;
                	else if (sTerm.compareTo( (String)this.getValueAt(j, 0)) <= 0)
                		return j;
                }
            	break;
            }
        }
        return stop;
    }
    
    public boolean equals(Object obj)
	{
		// Equality is identity, so null or any other object gives false.
		return obj == this;
	}
    



	/*
	 * Releases the row and column data.
	*/
	public void dispose()
	{
		// After this both vectors are null, so dispose must be the model's last call; any later
		// row or column query throws.
		fRows.clear();
		fRows = null;
		fCols.clear();
		fCols = null;
	}



	@Copyright()
	class ColumnTermComparator implements Comparator
	{
		int iColumnToSort = 0;
		private boolean ascending = true;
		public ColumnTermComparator(int iC, boolean ascending)
		{
			iColumnToSort = iC;
			this.ascending = ascending;
		}

		public int compare(Object o1, Object o2)
		{
			String sTemp1;
			String sTemp2;

			if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
			{
				// Default layout: columns 1 and 3 do not sort, column 5 sorts by library name, and
				// columns 2 and 4 sort by the value's toString.
				switch (iColumnToSort)
				{
				    case 0:
				         sTemp1 = (String) ((TermTableRow) o1).elementAt(iColumnToSort);
                         sTemp2 = (String) ((TermTableRow) o2).elementAt(iColumnToSort);
                         break;
	                case 1:
	                     return 0;
	                case 2:
	                     sTemp1 = (((TermTableRow) o1).elementAt(iColumnToSort)).toString();
	                     sTemp2 = (((TermTableRow) o2).elementAt(iColumnToSort)).toString();
	                     break;

	                case 3:
	                     return 0;
	                case 4:
	                     sTemp1 = (((TermTableRow) o1).elementAt(iColumnToSort)).toString();
	                     sTemp2 = (((TermTableRow) o2).elementAt(iColumnToSort)).toString();
	                     break;
	                    
				    case 5:
				         sTemp1 = ((ProjectLibrary) ((TermTableRow) o1).elementAt(iColumnToSort)).getLibraryName();
	                     sTemp2 = ((ProjectLibrary)((TermTableRow) o2).elementAt(iColumnToSort)).getLibraryName();	                    		                
	                     break;
	                    		                
				 
	                default:
	                    return 0;
	
				}
			} else
			{
			    
				// Japanese layout: only column 1 does not sort, and columns 3 to 5 use toString.
				switch (iColumnToSort)
				{
				    case 0:
				         sTemp1 = (String) ((TermTableRow) o1).elementAt(iColumnToSort);
                         sTemp2 = (String) ((TermTableRow) o2).elementAt(iColumnToSort);
                         break;
	                case 1:
	                     return 0;
	                case 2:
	                     sTemp1 = (String) ((TermTableRow) o1).elementAt(iColumnToSort);
                         sTemp2 = (String) ((TermTableRow) o2).elementAt(iColumnToSort);
                         break;

	                case 3:
	                     sTemp1 = (((TermTableRow) o1).elementAt(iColumnToSort)).toString();
	                     sTemp2 = (((TermTableRow) o2).elementAt(iColumnToSort)).toString();
	                     break;
	                case 4:
	                     sTemp1 = (((TermTableRow) o1).elementAt(iColumnToSort)).toString();
	                     sTemp2 = (((TermTableRow) o2).elementAt(iColumnToSort)).toString();
	                     break;
				 
	                case 5:
	                // The Japanese layout gives the library column as its name.
	                sTemp1 = (((TermTableRow) o1).elementAt(iColumnToSort)).toString();
	                sTemp2 = (((TermTableRow) o2).elementAt(iColumnToSort)).toString();
	                break;
	                								
	                default:
	                    return 0;
				}
			}

			if (ascending)
				return sTemp1.compareTo(sTemp2);
			else
				return sTemp2.compareTo(sTemp1);
		}

		public boolean equals(Object obj)
		{
			return obj == this;
		}
	}
	
	/**
	 * Cell classes per column for the default and Japanese layouts; the two differ in columns 2, 3
	 * and 5.
	 */
	private Class  fTypes[] = { String.class, Boolean.class, JComboBox.class, Boolean.class, JComboBox.class, ProjectLibrary.class};
	private Class  fTypesJP[] = { String.class, Boolean.class, String.class, JComboBox.class,  JComboBox.class, JComboBox.class};
	private MainTextMiningPanel mainTextMiningPanel;
    private Vector fRows = new Vector();
    private Vector fCols;

}
