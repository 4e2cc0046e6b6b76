/*
 * Builds the wizard page where the user chooses between typing data records and reading them from
 * a file. Two grouped radio buttons surround a text area that starts with the simulation data's
 * text. Edits to that text and clicks on either button call the wizard's doDataEvent. Text mode
 * starts selected, and the action listener keeps the text area enabled only while that mode is
 * selected. getDataType and getDataText let the wizard read the choice and the typed text.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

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
        
public class TLASimulationDataTypePanel extends JPanel
{
	private JRadioButton textButton, fileButton;
	
	private JTextArea textArea;
	
	private BasicTLASimulationDataWizardPanel basicWizardDialog; 
	
	private boolean bInteractiveSession = false;
	
	
	public TLASimulationDataTypePanel( BasicTLASimulationDataWizardPanel basicWizardDialog)
	{
		this.basicWizardDialog = basicWizardDialog;
		 initComponents(); 
	}
	
	private void initComponents() 
    {
    
    	setLayout(new BorderLayout());
    	
    	double pref = TableLayout.PREFERRED;
    	double fill = TableLayout.FILL;
    	
    	// Seven columns and eleven rows. Each component spans columns 1 to 5, and only row 7, the
    	// text area's row, uses FILL, so it takes the spare height.
    	double size[][] = { { 10.0, pref, 10, pref, 10, fill, 10},
                { 10, pref, 10, pref, 10,  	pref, 10, fill, 10, pref, 10, 					}};
    	
		JPanel mainPanel = new JPanel(new TableLayout(size));
		
		JLabel label = new JLabel(Translator.translate("TLASimulationDataWizard.DataTypeTitle"));
		Font labelFont = label.getFont();
		
		Font titleFont = new Font(labelFont.getName(),  Font.BOLD, labelFont.getSize() +2);
		label.setFont(titleFont);
		// The four-value constraint spans columns 1 through 5 of row 1.
		mainPanel.add(label, "1, 1, 5, 1");
		
		label = new JLabel(Translator.translate("TLASimulationDataWizard.DataTypeExplanations"));
		mainPanel.add(label, "1, 3, 5, 3");
		
		//   Radio buttons choosing between typed text and a file
		ButtonGroup group = new ButtonGroup();
		TLASimulationData sourceProperties = basicWizardDialog.getSimulationData();
		
		this.textButton = new JRadioButton (Translator.translate("TLASimulationDataWizard.DataTypeText"));
		// Selected up front so the page opens in text mode, in line with the text area being
		// enabled below.
		this.textButton.setSelected(true);
		group.add(textButton);
		mainPanel.add(textButton, "1, 5, 5, 5");
		
		// JTextArea accepts a null string and then starts empty.
		this.textArea = new JTextArea (sourceProperties.getText());
		this.textArea.setEnabled(true);
		   
		JScrollPane scrollPane = new JScrollPane(textArea);
		mainPanel.add(scrollPane, "1, 7, 5, 7");
		
		
		this.fileButton  = new JRadioButton (Translator.translate("TLASimulationDataWizard.DataTypeFile"));
		group.add(this.fileButton);
		mainPanel.add(fileButton, "1, 9, 5, 9");
		
		
		// Every change to the text notifies the wizard so it can recheck the data after each change.
		this.textArea.getDocument().addDocumentListener(new DataTypeDocumentListener());
	      
	     
		DataTypeActionListener actionListener = new DataTypeActionListener();
		this.textButton.addActionListener (actionListener);
		this.fileButton.addActionListener (actionListener);
		
		// A focus request succeeds only once the panel is displayable; select() repeats the
		// request later.
		this.textArea.requestFocusInWindow();
		
    	this.setLayout (new BorderLayout());
    	this.add(mainPanel,BorderLayout.CENTER);
    	
		     
	}
		  
	  
	  /**
	   *   Notifies the wizard when the text in the text area changes.
	   */
	  private class DataTypeDocumentListener implements DocumentListener
	  {
	  	 public void insertUpdate(DocumentEvent evt)
	  	 {
	  		basicWizardDialog.doDataEvent();
	  	 }
	  	 
	  	 public void removeUpdate(DocumentEvent evt)
	  	 {
	  		basicWizardDialog.doDataEvent();
	  	 }
	  	 
	  	 /**
	  	  * Attribute-only changes leave the text as it is, so they do not notify the wizard.
	  	  */
	  	 public void changedUpdate(DocumentEvent evt){}
	  }
		  
	  
	  /**
	   *   Enable/disable the text area for the data records..
	   */
	  private class DataTypeActionListener implements ActionListener
	  {
	  	 public void actionPerformed(ActionEvent evt)
	     {
	         // Runs for both buttons. The text area's enabled state follows the text button, so
	         // choosing the file button disables it.
	         TLASimulationDataTypePanel.this.textArea.setEnabled (TLASimulationDataTypePanel.this.textButton.isSelected());
	         if (TLASimulationDataTypePanel.this.textButton.isSelected())
	         {
	        	 TLASimulationDataTypePanel.this.textArea.requestFocusInWindow();
	        	 // Putting the caret at the end, at 12 for a 12-character text, lets typing carry
	        	 // on after the existing records.
	        	 TLASimulationDataTypePanel.this.textArea.setCaretPosition(TLASimulationDataTypePanel.this.textArea.getText().length());
	         }
	         basicWizardDialog.doDataEvent();
	     }
	  }
	  
	  /**
	   * Restores focus and the end-of-text caret when text mode is active; in file mode it does
	   * nothing.
	   */
	  public void select()
	  {
		  if (this.textButton.isSelected())
	         {
	        	 this.textArea.requestFocusInWindow();
	        	 this.textArea.setCaretPosition(this.textArea.getText().length());
	         }
	  }
	  // 0 for typed text, 1 for a file
	  public int getDataType()
	  {
		// The final return also yields 0 when neither button reports itself selected.
		if (this.textButton.isSelected()) return 0; 
		if (this.fileButton.isSelected()) return 1; 
		return 0; 
	  }
		  
	  
	  public String getDataText()
	  {
		return this.textArea.getText();
	  }
	  /**
	   * Returns 0 on every call.
	   */
	  public int getNbDataRecords()
		  {
		  return 0;
		  }
	  
	
}
