/*
 * Builds a wizard page whose only visible content is a bold heading and one short label, placed in
 * a TableLayout panel at the top of a BorderLayout. The constructor stores the owning wizard panel
 * and calls initComponents. initComponents creates the content panel, fills it through
 * layoutControls, and only then sets the flag that isInitialized reports. isExcel2007Type always
 * answers false, and clearLists has an empty body.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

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
		
public class TLASimulationDataFieldPanel extends JPanel
{
	public static final int LISTBOX_WIDTH = 150;
	public static final String SRC_LIST = "SRC_LIST";
	public static final String CODE_LEVEL_LIST = "CODE_LEVEL_LIST";
	public static final String CODE_LIST = "CODE_LIST";
	public static final String CATEGORY_LIST = "CATEGORY_LIST";

	private JPanel contentPane;
	private JComboBox questionComboBox;
	private JButton categoriesVarBtn;
	private JButton codeVarBtn;
	private JButton codeLevelVarBtn;
	private JScrollPane srcPane;
	private JScrollPane codeLevelPane;
	private JScrollPane codePane;
	private JScrollPane categoryVarPane;
	
	
	private JToggleButton showLabelsToggleButton;
	private javax.swing.JLabel lblLanguage;
	private javax.swing.JComboBox cobxLanguages;
	
	private ActionListener addCodeLevelListener;
	private ActionListener removeCodeLevelListener;
	private ActionListener addCodeListener;
	private ActionListener removeCodeListener;
	private ActionListener addCategoryVarListener;
	private ActionListener removeCategoryVarListener;
	private ActionListener extendListener;
	private ActionListener removeListener;
	private boolean displayLabels = false;
	
	private javax.swing.JCheckBox launch;
	private BasicTLASimulationDataWizardPanel basicWizardDialog; 
    private javax.swing.JCheckBox firstRowCheckBox;
    private javax.swing.JComboBox workSheetComboBox ;
	private int importFormat ;
    
	private JLabel selectColumnsLabel;
    private JPanel middlePanel;
    private JLabel codeLevelLable;
    private JLabel categoryLabel;
    private JLabel codeLabel;
    private JRadioButton removeCategories;
    private JCheckBox extendCategories;
    /**
     * Becomes true only as the last step of initComponents, so it stays false if building the
     * layout throws.
     */
    private boolean initialized = false;
	
		
	// Initialize the field panel
	// basicWizardDialog : wizard containing panel    
	public TLASimulationDataFieldPanel(BasicTLASimulationDataWizardPanel basicWizardDialog) 
	{
		this.basicWizardDialog = basicWizardDialog;
		
		 	initComponents();
		 	if(!initialized)
		 		return;
	}
	
	 /**
	  * The local flag is never changed before it is returned, so every call yields false.
	  */
	 public boolean isExcel2007Type()
		{
			
			   // Is this an Excel workbook?
			   boolean    bExcel2007 = false;
			   
			   return  bExcel2007 ;
			  
		}

		public void clearLists() 
		{
		}
		private boolean importCasdedFormat()
		{
				boolean bExcel2007 = false;
				return  true;
		}
	
	/**
	 * Being final, this method cannot be overridden, so the constructor's call always runs this
	 * version. It installs a BorderLayout, builds the content panel through layoutControls,
	 * centers it, and marks the panel initialized last.
	 */
	protected final void initComponents() 
	{
		setLayout(new BorderLayout());

		contentPane = new JPanel();
		
		layoutControls(contentPane);
		
		add(contentPane, BorderLayout.CENTER);
		
		initialized = true;
	}
	
	/**
	 * Reports true once initComponents has run to completion.
	 */
	public boolean isInitialized()
	{
		return initialized;
	}
	
	/**
	 * Touches only the direct children of a JScrollPane, such as its viewport and scroll bars; any
	 * other kind of component passed in is left as it was. setEnabled does not cascade, so the
	 * view inside the viewport keeps its own state.
	 */
	private void enableComponenets(Component comp, boolean value)
	{
	
		if(comp instanceof JScrollPane)
			for(int idx = 0; idx < ((JScrollPane)comp).getComponentCount(); idx++)
			{
				Component c = ((JScrollPane)comp).getComponent(idx);
				c.setEnabled(value);
			}
	}
	
	private void layoutControls(JPanel mainPanel)
	{
		mainPanel.setLayout(new BorderLayout());
		
		// In TableLayout, FILL takes the leftover space and PREFERRED sizes to the component's
		// preferred size; any other value here is a fixed size in pixels.
		double fill = TableLayout.FILL;
    	double pref = TableLayout.PREFERRED;
    	
    	// Three columns (a preferred-width column between 10 px margins) and thirteen rows. Cell
    	// "1, 1" is the heading row and "1, 3" the label row, with a 5 px gap between them.
    	double size[][] = { { 10.0, pref, 10},
                			{ 5, pref, 5, pref, 5, fill, 5, pref, 0, pref, 10, pref, 2}
    						};
    	
    	double size2[][] = { { 10.0, pref, 10},
				{ 5, pref, 5}
				};
    	
    	double size3[][] = { { 0.0, pref, 10, pref, 10, pref, 10},
				{ 5, pref,0}
				};
    	
    	double size4[][] = { { 0.0, pref, 10, pref, 10},
				{ 0.0, pref, 10}
				};
    	
		JPanel topPanel = new JPanel(new TableLayout(size));
		
		JLabel dataFieldLabel = new JLabel("Select Column/Field");
		Font labelFont = dataFieldLabel.getFont();
			
		// The heading keeps the label's default font family but is bold and two points larger; a
		// 12-point default becomes 14-point bold.
		Font titleFont = new Font(labelFont.getName(),  Font.BOLD, labelFont.getSize() +2);
		dataFieldLabel.setFont(titleFont);
		topPanel.add(dataFieldLabel, "1, 1");
		
		JLabel label = new JLabel("This folder is under construction");
		topPanel.add(label, "1, 3");
		// Placed north so the grid keeps its preferred height instead of stretching over the whole
		// page.
		mainPanel.add(topPanel,BorderLayout.NORTH);

		
	}
	
	
	
	
		
}
