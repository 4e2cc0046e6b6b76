/*
 * Shows the closing page of the wizard: a bold translated title over a translated explanation, in
 * a TableLayout grid that fills the panel. The constructor keeps a reference to the owning wizard
 * and builds the page at once. The file also declares a read-only model with three String columns.
 * createTableOne wraps that model in a JTable and sets column widths, while the page laid out by
 * initComponents holds just the two labels.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
        
public class TLASimulationDataReadyPanel extends JPanel
{

	
	private JTable table1;
	private TableOneModel tableOneModel;
	private BasicTLASimulationDataWizardPanel basicWizardDialog; 
	

	public TLASimulationDataReadyPanel(BasicTLASimulationDataWizardPanel basicWizardDialog )
	{
		this.basicWizardDialog = basicWizardDialog;
		 initComponents(); 
	}
	
	private void initComponents() 
    {
    
    	setLayout(new BorderLayout());
    	
    	double fill = TableLayout.FILL;
    	double pref = TableLayout.PREFERRED;
    	
    	// Columns are 5 px margins around a FILL column. Rows give a 10 px top gap, the title at
    	// row 1, the explanation at row 3, and a FILL row 5 that takes the spare height.
    	double size[][] = { { 5.0, fill, 5},
                			{ 10, pref, 5, pref, 5, fill, 10}
						};
    	JPanel mainPanel = new JPanel(new TableLayout(size));
    	// Both label texts are looked up by key through Translator.
    	JLabel label = new JLabel(Translator.translate("TLASimulationDataWizard.DataReadyTitle"));
		Font labelFont = label.getFont();
		
		Font titleFont = new Font(labelFont.getName(),  Font.BOLD, labelFont.getSize() +2);
		label.setFont(titleFont);
		mainPanel.add(label, "1, 1");
		
		label = new JLabel(Translator.translate("TLASimulationDataWizard.DataReadyExplanations"));
		mainPanel.add(label, "1, 3");

    	this.add(mainPanel,BorderLayout.CENTER);
    	
    	
    }

	/**
	 * Builds the table on a fresh model and sets preferred widths by column index: 150 for column
	 * 0, 20 for column 1 and 18 for column 2. These are the model's only three columns.
	 */
	private void  createTableOne() 
	{
		tableOneModel = new TableOneModel();
	 	table1 = new JTable(tableOneModel);
	    table1.setRowSelectionAllowed(true);
	    
	    
	    TableColumn column = null;
	    for (int i = 0; i < table1.getColumnCount(); i++) 
	    {
	       column = table1.getColumnModel().getColumn(i);
	       if (i == 0) 
	        {
	    	   column.setPreferredWidth(150);
	        }
	       if (i == 1) 
	       {
	    	   column.setPreferredWidth(20);
	       }
	       if (i == 2) 
	        {
	    	   column.setPreferredWidth(18);
	       }
	       
	    }
	}
	@Copyright("\r\n" +
	        "\r\n" +
	        "Licensed Materials - Property of IBM\r\n" +
	        "\r\n" +
	        "IBM SPSS Products: Text Analytics\r\n" +
	        "\r\n" +
	        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
	        "\r\n" +
	        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	        "Schedule Contract with IBM Corp.\r\n" +
	        "\r\n")
	class TableOneModel extends DefaultTableModel 
	{
		
		/**
		 * Indexed in step with fCols, so getColumnClass throws ArrayIndexOutOfBoundsException for
		 * any index past 2.
		 */
		private Class fTypes[] = {String.class, String.class, String.class};
	
		
		/**
		 * getColumnName returns these key strings as the headers without translating them.
		 */
		private String fCols[] = { "CodeFrameWizardPanel.Category", "CodeFrameWizardPanel.Code", "CodeFrameWizardPanel.Status"};
		
		public TableOneModel()
		{
		}
		public String getColumnName(int col) 
		{
		    return fCols[col];
		}
		
		
		
		/**
		 * Taking the count from fCols fixes the table at three columns, instead of the count that
		 * DefaultTableModel derives from its own column identifiers.
		 */
		public int getColumnCount() 
		{
			return fCols.length;
		}
		
		public Class getColumnClass(int c) 
		{
			return fTypes[c];
		}
		
		/**
		 * Every cell is read-only, whatever its row or column.
		 */
		public boolean isCellEditable(int row, int column) 
		{
			
			return false;
			
		}

		


		
	}
	
	
	
	
}
