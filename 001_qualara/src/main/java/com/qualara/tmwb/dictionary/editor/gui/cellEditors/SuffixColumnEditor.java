/*
 * Edits a table cell that holds a SuffixDataClass as one line of text: the suffix names are joined
 * by the panel's delimiter, and the edited text is parsed back into ProjSuffix objects for the
 * same library. Delimiters inside a name are escaped with a backslash on the way in and unescaped
 * on the way out, using CustomSpliter. getTableCellEditorComponent must run before
 * getCellEditorValue. It records the data class and library the value is built from, and it opens
 * an undo step on the SuffixTable that getCellEditorValue completes.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellEditors;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SuffixColumnEditor extends DefaultCellEditor {

	private JTextField fTextField;

	private MainTextMiningPanel mainTextMiningPanel;
	
	public SuffixColumnEditor(JTextField textField, SuffixTable t, MainTextMiningPanel mainTextMiningPanel)
	{
	    super(textField);
	    this.mainTextMiningPanel = mainTextMiningPanel;
	    fTextField   = textField;
	    suffixTable = t;
	    // Editing starts only on a double click.
	    setClickCountToStart(2);
	}
	    
    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {

    	// stop the cell editing when it loses focus
    	stopCellEditing();
    }

    /**
     * Clears the table's row-being-edited flag and then always reports success, whatever the
     * superclass returns.
     */
    public boolean stopCellEditing()
	{
	    super.stopCellEditing();
	    suffixTable.setRowBeingEdit(false);
	    return true;
	}
	

	// implements javax.swing.table.TableCellEditor
    public Component getTableCellEditorComponent(JTable table, Object value,
                                            boolean isSelected,
                                            int rowIndex, int vColIndex)
	{
		
		 // 'value' contains the SuffixDataClass being edited

		suffixTable.startSuffixUndo();
		
		fSuffixDataClass = (SuffixDataClass)value;
		
		// we need the parent library for the suffix being changed
		fCurrentLibrary = fSuffixDataClass.getLibrary();
		
		Vector suffixes = fSuffixDataClass.getSuffixes();
		
		String delimiter = mainTextMiningPanel.getDelimiter();
		
		// clear the text field
		fTextField.setText("");		
		
		// if suffixes to show in the table
		if (suffixes.size() > 0) {

			StringBuffer sb = new StringBuffer();

			for (int i=0; i<suffixes.size(); i++) {

				String suffixName = ((ProjSuffix)suffixes.get(i)).getSuffixName();
				String processedSuffixName = CustomSpliter.backslashSeparator(suffixName, delimiter);

				sb.append(processedSuffixName);

				// append the delimiter before adding another suffix
				if (i < suffixes.size()-1) {
					// Example with delimiter ",": the suffixes "ing" and "a,b" display as "ing,
					// a\\,b".
					sb.append(delimiter +	" ");	// delimiter + single space
				}
				
			}
		
			fTextField.setText(sb.toString());
		}
		
		

		return fTextField;		
		
	}
	
	public Object getCellEditorValue()
	{
		String text = fTextField.getText();

		String delimiter = mainTextMiningPanel.getDelimiter();
		String[] suffixNames = CustomSpliter.split(text, delimiter);
		
		Vector<ProjSuffix> suffixes = new Vector<ProjSuffix>();
		
		for (int i=0; i<suffixNames.length; i++) {
			// Trimming comes before unescaping, so the space added after each delimiter on display
			// is removed. For "ing, a\\,b" the pieces "ing" and " a\\,b" become "ing" and "a,b".
			String suffixName = suffixNames[i].trim();

			suffixName = CustomSpliter.unbackslashSeparator(suffixName, delimiter);
			
			// ignore the suffix name has length is 0
			if (suffixName.length() > 0) {
				suffixes.add(new ProjSuffix(fCurrentLibrary, suffixName));
			}
		}
				
		// Each call replaces the data class's suffixes, fires a library-changed event for its
		// library and records the new list for undo.
		fSuffixDataClass.setSuffixes(suffixes);
		
		// notify listeners that the library changed
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, fSuffixDataClass.getLibrary()));
		
		suffixTable.setSuffixUndo(suffixes);
		
		return fSuffixDataClass;
	};

	/**
	 * Library of the suffix being edited, set when editing starts; every new ProjSuffix is created
	 * for it.
	 */
	private ProjectLibrary fCurrentLibrary = null;

	private SuffixDataClass fSuffixDataClass;

	private SuffixTable suffixTable;

}
