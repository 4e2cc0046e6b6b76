/*
 * Asks for a new rule set name and records whether the user confirmed it. The constructor stores
 * the map of existing names, builds the layout and shows the dialog, so a modal caller reads
 * getAction and getNewName once the dialog is disposed. OK is enabled only while the field is
 * non-empty. On click, the name is checked against the map's keys: a taken name shows a red
 * warning and keeps the dialog open, and the next key release hides it again. Cancel or closing
 * the window leaves the action as "cancel".
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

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

public class TLARenameRuleSetDialog extends JDialog
{ 
	
	// the action chosen by the user: "ok" or "cancel"
	private String action;

	// constructor
	public TLARenameRuleSetDialog(Frame frame, boolean modal, HashMap lRuleSetsNames)
	{
		super(frame, modal);
		// Defaulting to "cancel" means closing the window from its title bar, which only disposes,
		// is reported as a cancel.
		this.action = new String("cancel");
		this.lRuleSetsNames = lRuleSetsNames;
		// initComponents ends with setVisible(true), so with modal true the constructor does not
		// return until OK with a free name or Cancel disposes the dialog.
		initComponents();
	}
	
	public String getAction()
	{
		return action;
	}
	
	public String getNewName()
	{
		// The text is returned untrimmed, so " Rules" and "Rules" are different names both here
		// and in checkValidity.
		return newNameTextField.getText();
	}

	private void initComponents()
	{
		this.setTitle(Translator.translate("TLARenameRuleSetDialog.RenameRuleSet"));
		// The field starts empty, so OK starts disabled; keyReleased re-evaluates it after every
		// key.
		okButton.setEnabled(false);
	
		JPanel mainPanel = createPanel();
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		// Packing before setLocation lets the centring use the dialog's final size.
		this.pack();

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setLocation(Utils.getCenterLocation( this, this.getToolkit().getScreenSize() ) );
		this.setVisible(true);
	}
		
	private JPanel createPanel()
	{
		JPanel panel = null;

		// Row indices ...

		/*
		  * 0    Space
		  * 1    Instruction label
		  * 2    Space
		  * 3    New name label and text field
		  * 4    Space
		  * 5    Warning label
		  * 6    Space
		  * 7    OK/Cancel buttons panel
		  * 8    Space
		  */
		   
		// Column
		
		/*
		  * 0    Space
		  * 1    New name label
		  * 2    Space
		  * 3    New name text field
		  * 4    Final Space
		  */
		
		double[][] size =
			{
				{ 10, preferredSize, 10, fillSize, 10 },
				{ 5, preferredSize, 10, preferredSize, 10, preferredSize, 10, preferredSize, 5 },
			};
			
		panel = new JPanel(new TableLayout(size));
		
		JLabel label1 = new JLabel(Translator.translate("TLARenameRuleSetDialog.ChooseNewName"));
		// The constraint spans columns 1 to 3 of row 1, so the instruction stretches over both the
		// label and the text field columns.
		panel.add(label1, "1,1,3,1");
		
		JLabel label2 = new JLabel(Translator.translate("TLARenameRuleSetDialog.NewName"));
		panel.add(label2, "1,3");
		
		newNameTextField = new JTextField();
		newNameTextField.addKeyListener(new KeyListener()
		{
			 public void keyTyped(KeyEvent evt) { }

			 public void keyPressed(KeyEvent evt) { }

			public void keyReleased(KeyEvent evt)
			{
				// keyReleased fires after the field's text has changed, so the length reflects the
				// edit just made; any edit also clears a warning left by an earlier rejected name.
				okButton.setEnabled(newNameTextField.getText().length() != 0);
				existingWarningLabel.setVisible(false);
			}
		});
		panel.add(newNameTextField, "3,3");

		existingWarningLabel = 
			new JLabel(Translator.translate("TLARenameRuleSetDialog.SetExists"));
		existingWarningLabel.setIcon(new ImageIcon
			(TheIcons.getResource("images/warning.gif")));
		existingWarningLabel.setVisible(false);
		existingWarningLabel.setForeground(Color.RED);
		panel.add(existingWarningLabel, "1,5, 3, 5");
	
		/*
		  * 0    Space
		  * 1    Filler
		  * 2    Space
		  * 3    OK
		  * 4    Space
		  * 5    Cancel
		  * 6    Final space
		  */
		   
		double[][] size1 =
			{
				{ 10, fillSize, 10, preferredSize, 10, preferredSize, 10 },
				{ 5, preferredSize, 5 },
			};
			
		JPanel panel1 = new JPanel(new TableLayout(size1));
			
		panel1.add(okButton, "3,1");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// When the check fails, action keeps its current value and the dialog stays open
				// for another try.
				if (checkValidity())
				{
					action = "ok"; 
					dispose();
				}
				else
					existingWarningLabel.setVisible(true);
			}
		});
		panel1.add(cancelButton, "5,1");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				action = "cancel"; 
				dispose();
			}
		});	
				
		panel.add(panel1, "1,7,3,7");
		
		return panel;
	}
	
	/** Checks whether the name in the text field is not already used
	  * by an existing rule set.
	  * 
	  * @return	<code>true</code> if the name is OK; otherwise
	  *			<code>false</code>.
	  */
	private boolean checkValidity()
	{
		// The lookup is an exact, case-sensitive key match: with a key "Default", typing "Default"
		// returns false while "default" returns true.
		return lRuleSetsNames.get(getNewName()) == null; 
	}
	
	// These static constants are shared by both TableLayout size arrays in createPanel.
	private static double fillSize = TableLayoutConstants.FILL;
	private static double preferredSize = TableLayoutConstants.PREFERRED;
		
	// rule sets names. 
	private HashMap lRuleSetsNames;
	// This stays null until createPanel runs, and both the key listener and getNewName depend on
	// it.
	private JTextField newNameTextField = null;
	private JLabel existingWarningLabel = null;
	// Field initializers run before the constructor body, so the buttons exist when initComponents
	// disables OK and createPanel attaches listeners.
	private JButton okButton = new JButton(Translator.translate("ok"));
	private JButton cancelButton = new JButton(Translator.translate("cancel"));
}
