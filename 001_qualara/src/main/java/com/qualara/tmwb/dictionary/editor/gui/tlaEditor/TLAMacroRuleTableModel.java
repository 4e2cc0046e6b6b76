package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@Copyright
	(
					"\r\n" +
					"\r\n" +
					"Licensed Materials - Property of IBM\r\n" +
					"\r\n" +
					"IBM SPSS Products: Text Analytics\r\n" +
					"\r\n" +
					"(C) Copyright IBM Corp. 2003, 2011\r\n" +
					"\r\n" +
					"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
					"Schedule Contract with IBM Corp.\r\n" +
					"\r\n"
	)

	
public class TLAMacroRuleTableModel
	extends AbstractTableModel
   {
	// Constructor
	public TLAMacroRuleTableModel(Vector vRows, Vector columns, Vector vExampleTokens, TLAMacroRuleData data)
	{
	  super();
	  fRows = vRows;
	  this.columns = columns;
	  fExampleTokens = vExampleTokens;
	  this.data = data;
	}
	
	// number of columns
	public int getColumnCount()
	{
		if ( data.isMacro() )
			return fMacroTypes.length;
		else
		   if ( data.isRule() )
		   	return fRuleTypes.length; 
		else
			return fTypeReassignmentRuleTypes.length;                      
	}

	// number of rows
	public int getRowCount()
	{
		return ( fRows.size() );
	}

	// name of the specified column
	public String getColumnName( int c )
	{
		return (( String )columns.elementAt( c ));
	}

	// type of the specified column
	public Class getColumnClass( int c )
	{
		if ( data.isMacro() )
			return fMacroTypes[c];
		else
		   if ( data.isRule() )
				return fRuleTypes[c]; 
		else
	            return fTypeReassignmentRuleTypes[c];        
 	}

	// value to be displayed in the specified cell
	// NOTE: depending on the column required the return value will either be the row's data or the row's example token
	public Object getValueAt( int rowIndex, int columnIndex )
	{
		// if row required is out of internal bounds then return null; otherwise:
		// 		case according to the columnIndex:
	   //				index 0 ==> natural number greater than zero
   	//      	index 1 ==> row value
		//			index 2 ==> row cardinality or Optionality
		//			index 3 ==> row example token
   	// 		otherwise return null
		if (rowIndex > getRowCount())
			return null;
		switch (columnIndex)
		{
			// Rows are shown numbered from 1, so row index 0 displays as 1.
			case 0 : return rowIndex+1;
			case 1 :
				{
					String	value = ((String)fRows.elementAt(rowIndex));
					// macro rows have a value of macro
					if (data.isMacro())
						return value;
					// A trailing "?" marks an optional element; the value column shows the element
					// without it, e.g. "word?" shows "word".
					if (value.endsWith("?")) 
						return value.substring(0, value.length()-1);
					int	begin = value.lastIndexOf("{");
					if (begin != -1)
					{
						int	end = value.lastIndexOf("}");
						// Braces count as a quantifier only when the last "}" ends the string,
						// e.g. "word{2,3}" shows "word"; other braces stay in the value.
						if (end == (value.length()-1))
							return value.substring(0, begin);
					}
					return value;          
				}

			// The quantifier column exists only for rules and type reassignment rules; macros
			// break out and get null.
			case 2 :
				if (!(data.isRule() || data.isTypeReassignmentRule()))
					break;
				else
					{
						String	value = ((String)fRows.elementAt(rowIndex));
						// "?" is shown in its brace form, so "word?" and "word{0,1}" both display
						// "{0,1}".
						if (value.endsWith("?"))
							return "{0,1}";
						int	begin = value.lastIndexOf("{");
						if (begin != -1)
						{
							int	end = value.lastIndexOf("}");
							if (end == (value.length()-1))
								return value.substring(begin);
						}
						// An element with no quantifier suffix is displayed as occurring exactly
						// once.
						return "{1}";
					}					
			case 3 : 
				// this column is a special case in the table, it is not part of the fRows vector, but a separate vector
				// this vector (fExampleTokens) has one token per row, displayed in the last column of the table
				// it is of like size and uses the same indices/row locations as fRows
				if ( data.isRule() || data.isTypeReassignmentRule())
					{
						// row type can be either RULE or TYPE_REASSIGNMENT_RULE
						String	value = (( String )fExampleTokens.elementAt( rowIndex ));
						return value;
					}
				else
				// macros have no example token column
					return null;	
		}
		return null; 
	}

	// set the value at the specified cell
	// null values are ignored.
	// for a rule type cull out extraneous  question marks and curly braces from the input
	public void setValueAt( Object value, int rowIndex, int columnIndex )
	{
		if ( value == null )
    		return;

		// Rows past the end are ignored, so no edit can add a row except the one appended below.
		if (rowIndex > ( fRows.size()-1 )) 
    		return;
  
		String element = ((String)fRows.elementAt(rowIndex));
		switch (columnIndex) {
			case 1 : 
			{
				if (data.isMacro()) 
					element = (String)value;
				else
				{
					String	cellValue = (String)value;
					// An optional element keeps its "?"; clearing the value leaves "{0,1}" alone.
					if (element.endsWith("?"))
						if (cellValue.length() == 0)
							element = "{0,1}";
						else
							element = cellValue + "?";
					else
					{
						// The first "{" is used here, unlike the last "{" when reading, so an
						// existing quantifier is kept after the new value.
						int	pos = element.indexOf("{");
						if (pos != -1)
							element = cellValue + element.substring(pos);
						else
							element = cellValue;
					}
				}
			} 
			break;		
			case 2 :
			{
				String	quantifier = (String)value;
				int		pos1, pos2, pos;

				pos1 = element.indexOf("?");
				pos2 = element.indexOf("{");
				pos = -1;
				if (pos1 != -1)	pos = pos1;				
				// A "{" takes priority over "?" when both appear; the element is cut at that
				// position before the new quantifier is added.
				if (pos2 != -1) pos = pos2;
				if (pos != -1)
					if (pos==0) element = "@";
					else
						element = element.substring(0, pos);
				// "{0,1}" is stored as "?", so "word" with quantifier "{0,1}" becomes "word?";
				// "{1}" and other text not starting with "{" add nothing.
				if (quantifier.compareToIgnoreCase("{0,1}") == 0)
					element += "?";
				else
					if (quantifier.startsWith("{"))
						element += quantifier;	
			} 
			break;			
			case 3 : element = (String)value;  break;		
			default:	
		}
	  
		// the example token column is handled differently:
		// example token values are stored in a separate vector
		if( columnIndex == 3 )
			fExampleTokens.setElementAt( element, rowIndex );
		else
			fRows.setElementAt(TLAMacroRuleParser.cleanMacroRuleValue(element, data), rowIndex);
		// editing the last row appends a new empty row
		if (rowIndex==(getRowCount()-1))
		{
			fRows.add(new String(""));
			fExampleTokens.add(new String(""));
		}
	
		fireTableDataChanged();
	}
    	
	   // remove the specified row from the vector(s)
	   public void removeRow( int index )
	   {
	   	// fRows and fExampleTokens share row indices, so both must be changed together or example
	   	// tokens move onto the wrong rows.
	   	fRows.removeElementAt( index );
	   	fExampleTokens.removeElementAt( index );
	   	fireTableRowsDeleted(index, index);
	   }
    	
	   public void insertRow(String element, int index)
	   {
	   	fRows.insertElementAt(element, index);
	   	fExampleTokens.insertElementAt(new String(""), index);
	   	fireTableRowsInserted(index, index);
	   }
    	
	   public boolean isCellEditable( int row, int column )
	   {
			// The row number and example token columns cannot be edited in the table; the example
			// token branch in setValueAt is reached only by calls from code.
			if (column == 0 || column == 3)
				return false;
			else
				return true;
	   }
    
	  public void dispose()
	{  
	  
	}
	public TLAMacroRuleData getData()
	{
		return data;
	}
	private Class[] fTypeReassignmentRuleTypes = {Integer.class, String.class, String.class, String.class};
	private Class[] fRuleTypes = {Integer.class, String.class, String.class, String.class};
	private Class[] fMacroTypes = {Integer.class, String.class};
	private Vector fRows,columns,fExampleTokens;
	private TLAMacroRuleData data;
   }
