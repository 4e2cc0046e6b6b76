/*
 * Presents a wizard page for picking a text file through an embedded JFileChooser whose own
 * buttons are hidden, under a bold translated title and instruction. The chooser opens in the
 * simulation data's default path when one is set, and otherwise in a Demos/TextMining folder three
 * levels above the application home. The constructor creates the property listener but does not
 * attach it. Only between addListener and removeListener does selecting a file call the wizard's
 * doDataEvent. addCancelListener and removeCancelListener likewise attach and detach the route
 * from the chooser's cancel command to doCancel.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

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
        
public class TLASimulationDataSourcePanel extends JPanel
{

	private JFileChooser chooser;
	private Frame parent;
	
	private String [] sheetNames;
	private BasicTLASimulationDataWizardPanel basicWizardDialog; 
	
	private FileChooserPropertyChangeListener fileChooserPropertyChangeListener;
	private FileChooserCancelActionListener fileChooserCancelActionListener;
	private boolean bDirectory = false;

	public TLASimulationDataSourcePanel(BasicTLASimulationDataWizardPanel basicWizardDialog)
	{
		this.basicWizardDialog = basicWizardDialog;
		// type 2 selects a directory
		bDirectory = basicWizardDialog.getSimulationData().getType() == 2 ;
		
		 initComponents(); 
		 
		 // Created after initComponents, so the chooser already exists. Nothing is registered
		 // here; registration happens only in addListener.
		 fileChooserPropertyChangeListener = new FileChooserPropertyChangeListener();
		  
	}
	
	 private void initComponents() 
	    {
	    
		 
	    	setLayout(new BorderLayout());
	    	double pref = TableLayout.PREFERRED;
	    	// One preferred-width column between 10 px margins; the title sits at row 1 and the
	    	// instruction at row 3.
	    	double[][] workSheetPanelSize = {
	    			{ 10, pref, 10}, 
				   { 10, pref,  10,
					   pref,10}
	    			};
		    
	    	JPanel mainPanel = new JPanel(new BorderLayout());
	    	JPanel welcomePanel = new JPanel(new TableLayout(workSheetPanelSize));
			JLabel label = new JLabel(Translator.translate("TLASimulationDataWizard.DataSourceTitle"));
			Font labelFont = label.getFont();
				
			Font titleFont = new Font(labelFont.getName(),  Font.BOLD, labelFont.getSize() +2);
			label.setFont(titleFont);
			welcomePanel.add(label, "1, 1");
			// The instruction label is created here but added to the panel only after the chooser
			// has been configured.
			label = new JLabel(Translator.translate("TLASimulationDataWizard.DataSourceSelectFile"));
			
			//   Create a file chooser
	        chooser = new JFileChooser();
	        // A non-null default path from the simulation data takes precedence over the demo
	        // folder.
	        if(basicWizardDialog.getSimulationData().getDefaultPath() != null)
	        {
	        	chooser.setCurrentDirectory(new File(basicWizardDialog.getSimulationData().getDefaultPath()));
	        	
	        }
	        else
	        {
	        	// The path is not normalized. With an application home of /opt/app/bin/x, the
	        	// three ".." steps climb to /opt, so it names /opt/Demos/TextMining.
	        	String defaultPath = ApplicationConfig.getInstance().getApplicationHome() +
        		File.separator + ".." + File.separator + ".." + File.separator +
        		".." + File.separator + 
        		"Demos" + File.separator + "TextMining";
	        	chooser.setCurrentDirectory(new File(defaultPath));
	        }
	       
	        // Accept only text files
	        chooser.setAcceptAllFileFilterUsed(false);
	        // Extensions are matched without regard to case, so NOTES.TXT is accepted as well as
	        // notes.text.
	        FileNameExtensionFilter filter = new FileNameExtensionFilter("text (*.txt, *.text)", "txt", "text");
	        chooser.setFileFilter(filter);
	        // With the approve and cancel buttons hidden, selecting a file is the only user
	        // action, so the page listens for changes to the selected file rather than for an
	        // approve event.
	        chooser.setControlButtonsAreShown(false);
	        welcomePanel.add(label, "1, 3");
			
			
			// The chooser takes the center and gets all the space left below the heading panel in
			// the north.
			mainPanel.add(chooser, BorderLayout.CENTER);
            mainPanel.add(welcomePanel, BorderLayout.NORTH);
	    	this.add(mainPanel,BorderLayout.CENTER);
	    }
	 
	 /**
	  * Passes no file along to the wizard; getSelectedFile is how the choice is read. A null
	  * selection, as when the selection is cleared, sends no event.
	  */
	 private void getDataSourceFile()
		{
			File file = this.chooser.getSelectedFile();
			if(file != null)
			{
				basicWizardDialog.doDataEvent();
			   
			}
		  
		}

			
		/**
		 * Returns null until a file has been selected.
		 */
		public File getSelectedFile()
		{
			return this.chooser.getSelectedFile();
		}
		/**
		 * Removing a listener that was never added has no effect.
		 */
		public void removeListener()
		{
			this.chooser.removePropertyChangeListener(fileChooserPropertyChangeListener);
		}
		public void addListener()
		{
			this.chooser.addPropertyChangeListener(fileChooserPropertyChangeListener);
		}
		/**
		 * The cancel listener is created once and reused, but every call adds it again. Calls
		 * should therefore alternate with removeCancelListener; two adds in a row make one cancel
		 * call doCancel twice.
		 */
		public void addCancelListener()
		{
			if(this.fileChooserCancelActionListener == null)
				this.fileChooserCancelActionListener = new FileChooserCancelActionListener();
			this.chooser.addActionListener(fileChooserCancelActionListener);
		}
		public void removeCancelListener()
		{
			if(this.fileChooserCancelActionListener != null)
				this.chooser.removeActionListener(fileChooserCancelActionListener);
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
		private class FileChooserPropertyChangeListener implements PropertyChangeListener 
		{
			  public void propertyChange(PropertyChangeEvent e) 
		   	  {
		        // The event name is compared, ignoring case, with the name JFileChooser uses for a
		        // change of the selected file.
		        if (e.getPropertyName().equalsIgnoreCase("SelectedFileChangedProperty"))
		        {
		        	TLASimulationDataSourcePanel.this.getDataSourceFile();
		        			        	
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
		private class FileChooserCancelActionListener implements ActionListener 
		{
		   	   
		   	  public void actionPerformed(ActionEvent event)
		   	  {
		   		// JFileChooser sends this command when cancelSelection runs; approval and any
		   		// other commands are ignored.
		   		if (event.getActionCommand().equals("CancelSelection")) 
		        {
		        	TLASimulationDataSourcePanel.this.basicWizardDialog.doCancel();
		        }
		   	  }
		}
		
	
}
