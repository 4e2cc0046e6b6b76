/*
 * Runs a modal find-and-replace dialog and sends each search or replace request to the editing
 * panel it was opened for. That target is either the selected tab of an EditTabbedPaneDialog or a
 * panel passed in directly. init lays out the controls, installs the custom combo box editors,
 * restores both history lists from the main panel and puts the target's selected text into the
 * find box. Key releases, Enter and button clicks keep the histories current and switch Find Next,
 * Replace and Replace All on or off, and doInvoke passes the actual work to the target. The Close
 * button, Escape and the window close button all go through doCancel, which saves both histories
 * back to the main panel before disposing.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASourceViewPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicComboBoxEditor;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ReplaceStringDialog extends JDialog {

	 	/**
	 	 * TableLayout size constants, used in the button panel's size array in initComponents.
	 	 */
	 	double  fill         = TableLayout.FILL;
	    double preferred    = TableLayout.PREFERRED;

    // Escape key, used to close the dialog.
    public static final javax.swing.KeyStroke CANCEL_KEYSTROKE = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0); 
    
    /**
     * The component that currently holds the Escape binding, kept so a later registration can
     * remove it first.
     */
    private javax.swing.JComponent cancelActionComponent;
		
    /**
     * Editable combo boxes whose items form a most-recent-first history; updateTextComboBox
     * maintains the order.
     */
    JComboBox findWhat = new JComboBox();
    JComboBox replaceWith = new JComboBox();
	JCheckBox matchWholeWord = new JCheckBox(Translator.translate("ReplaceStringDialog.MatchWholeWordOnly")); // NOI18N
    JCheckBox matchCase = new JCheckBox(Translator.translate("ReplaceStringDialog.MatchCase")); // NOI18N
	
	JButton findNext = new JButton(Translator.translate("ReplaceStringDialog.FindNext")); // NOI18N
    JButton replace = new JButton(Translator.translate("ReplaceStringDialog.Replace")); // NOI18N
    JButton replaceAll = new JButton(Translator.translate("ReplaceStringDialog.ReplaceAll")); // NOI18N
    JButton cancel = new JButton(Translator.translate("ReplaceStringDialog.Close")); // NOI18N
	/**
	 * The editing target. Only EditConfigFilesPanel and TLASourceViewPanel are acted on; for any
	 * other type, the caret and invoke calls do nothing.
	 */
	private Component component;
	private MainTextMiningPanel mainTextMiningPanel;
	
	/**
	 * The target is the tab selected when the dialog is built; switching tabs later does not
	 * change it.
	 */
	public ReplaceStringDialog(Frame frame, EditTabbedPaneDialog editTabbedDialog, MainTextMiningPanel textMiningPanel) {
		super(frame, true);
		mainTextMiningPanel = textMiningPanel;
		component = editTabbedDialog.getTabbedPane().getSelectedComponent();
		init();
	}
	
	public ReplaceStringDialog(Frame frame, JPanel editPanel, MainTextMiningPanel textMiningPanel) {
	    super(frame, true);
	    mainTextMiningPanel = textMiningPanel;
		component = editPanel;
		init();
    }
	
	private void init() {
	    setTitle(Translator.translate("ReplaceStringDialog.Replace")); // NOI18N
	    initComponents();
		registerCancelActionComponent(cancel);
		
		// Asks the target to set its caret before any search starts, the same step
		// resetCaretPosition repeats later.
		if (component instanceof EditConfigFilesPanel) 
	        ((EditConfigFilesPanel) component).setCaretPosition();
	    else if (component instanceof TLASourceViewPanel) 
	        ((TLASourceViewPanel) component).getTextAreaUtil().setCaretPosition();

		// The custom editors attach the key-release and Enter listeners to the combo boxes' text
		// fields.
		findWhat.setEditor(new FindComboBoxEditor());
	    findWhat.setEditable(true);
	    findWhat.addActionListener(new ComboBoxActionListener());
	    replaceWith.setEditor(new ReplaceComboBoxEditor());
	    replaceWith.setEditable(true);
	    replaceWith.addActionListener(new ComboBoxActionListener());
	    
	    // History is loaded before the selected text is added, so the selection ends up at index 0
	    // and selected. If nothing is selected, updateTextComboBox falls back to the editor text,
	    // which is then the first restored history item.
	    setDataForComboBoxs();
	    
	    String selectedText = null;
	    if (component instanceof EditConfigFilesPanel) {
	    	selectedText = ((EditConfigFilesPanel) component).getTextComp().getSelectedText();
			updateTextComboBox(findWhat, selectedText);
	    } else if (component instanceof TLASourceViewPanel) {
	    	selectedText = ((TLASourceViewPanel) component).getTLAContentText().getSelectedText();
	    	updateTextComboBox(findWhat, selectedText);
	    } 
	}
	
	/**
	 * Builds a GridBag content pane with labels, combo boxes and checkboxes on the left and a
	 * TableLayout column of buttons on the right. Every button except Close starts disabled until
	 * there is text to act on.
	 */
	private void initComponents() {
		GridBagConstraints c = new GridBagConstraints();
		getContentPane().setLayout(new GridBagLayout());
		
	    JPanel textPanel = new JPanel(new GridBagLayout());
		JLabel tempLabel = new JLabel(Translator.translate("ReplaceStringDialog.FindWhat:")); // NOI18N
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.anchor = GridBagConstraints.WEST;
		textPanel.add(tempLabel, c);
		
		c = new GridBagConstraints();
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.WEST;
	    c.weightx = 0.1;
	    c.weighty = 0.1;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.insets = new Insets(0, 5, 0, 0);
	    // Fixed 150x20 sizes keep the combo box width the same, however long the history entries
	    // are.
	    findWhat.setMaximumSize(new Dimension(150, 20));
	    findWhat.setMinimumSize(new Dimension(150, 20));
	    findWhat.setPreferredSize(new Dimension(150, 20));
	    textPanel.add(findWhat, c);
	    
	    tempLabel = new JLabel(Translator.translate("ReplaceStringDialog.ReplaceWith:")); // NOI18N
	    c = new GridBagConstraints();
	    c.gridwidth = GridBagConstraints.RELATIVE;
	    c.anchor = GridBagConstraints.WEST;
	    c.weighty = 0.1;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    textPanel.add(tempLabel, c);
	    
	    c = new GridBagConstraints();
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.weightx = 0.1;
	    c.weighty = 0.1;
	    c.insets = new Insets(0, 5, 0, 0);
	    replaceWith.setMaximumSize(new Dimension(150, 20));
	    replaceWith.setMinimumSize(new Dimension(150, 20));
	    replaceWith.setPreferredSize(new Dimension(150, 20));
	    
	    textPanel.add(replaceWith, c);
	    
	    c = new GridBagConstraints();
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.WEST;
	    c.weightx = 0.1;
	    c.weighty = 0.1;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    textPanel.add(matchWholeWord, c);
	    
	    c = new GridBagConstraints();
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.WEST;
	    c.weightx = 0.1;
	    c.weighty = 0.1;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    textPanel.add(matchCase, c);
	    
	    c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.weightx = .1;
		c.weighty = .1;
		c.insets = new Insets(10, 10, 10, 10);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		getContentPane().add(textPanel, c);
		
		// One fill column between 5-pixel margins, and four preferred-height rows separated by
		// 5-pixel gaps, so the buttons go in cells "1,1", "1,3", "1,5" and "1,7".
		double[][] size =
        {{5.0, fill, 5.0}, // Columns
         {5.0, preferred, 5.0, preferred, 5.0, preferred, 5.0, preferred, 5.0}}; // Rows

		JPanel buttonPanel = new JPanel(new TableLayout(size));
	    findNext.setActionCommand("findNext"); // NOI18N
	    findNext.setMnemonic('F');
	    findNext.addActionListener(new MyActionListener());
	    buttonPanel.add(findNext, "1,1");
	    findNext.setEnabled(false);
	    replace.setActionCommand("replace"); // NOI18N
	    replace.setMnemonic('R');
	    replace.addActionListener(new MyActionListener());
	    buttonPanel.add(replace, "1,3");
	    replace.setEnabled(false);
	    replaceAll.setActionCommand("replaceAll"); // NOI18N
	    replaceAll.setMnemonic('A');
	    replaceAll.addActionListener(new MyActionListener());
	    buttonPanel.add(replaceAll, "1,5");
	    replaceAll.setEnabled(false);
	    cancel.setActionCommand("cancel"); // NOI18N
	    cancel.setMnemonic('C');
	    cancel.addActionListener(new MyActionListener());
	    buttonPanel.add(cancel, "1,7");
	    
	    c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = .02;
		c.weighty = .1;
		c.insets = new Insets(10, 0, 10, 10);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.BOTH;
		getContentPane().add(buttonPanel, c);
		
	    pack();
	    
	    // Closing the window goes through doCancel, so the history is saved just as with the Close
	    // button.
	    addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(final java.awt.event.WindowEvent evt) {
                doCancel();
            }
        });
	}
	 /** 
     * Binds CANCEL_KEYSTROKE on the given component to closing the dialog,
     * removing the binding from the previously registered component.
     * @param cancelComponent the component that receives the binding, or null
     */ 
    protected void registerCancelActionComponent(final javax.swing.JComponent cancelComponent) {
        if (cancelActionComponent != null) {
            cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
        }
        cancelActionComponent = cancelComponent;
        if (cancelActionComponent != null) {
            final java.awt.event.ActionListener actionListener = new java.awt.event.ActionListener() {
                public void actionPerformed(final java.awt.event.ActionEvent actionEvent) {
                    doCancel();
                }
            };
            // WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is inside the dialog, not
            // only on the registered button.
            cancelActionComponent.registerKeyboardAction(actionListener, CANCEL_KEYSTROKE, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
	
    }
	
	/**
	 * Moves text to the top of the history and selects it. With no text given, the editor's
	 * current text is used, and if that is also empty nothing changes. Example: items [a,b,c] with
	 * "b" become [a,c] after removal, then [b,a,c].
	 */
	private void updateTextComboBox(final javax.swing.JComboBox comboBox, String theText) {
        if (theText == null || theText.length() < 1) {
            theText = (String)comboBox.getEditor().getItem();
            if (theText == null || theText.length() < 1) {
                return;
            }
        }
        
        // Removing an existing copy first prevents duplicates. Text that is not in the list leaves
        // it unchanged.
        comboBox.removeItem(theText);
		// Once more than 8 items remain after removal, the one at index 7 is dropped before
		// inserting. Example: with 9 items i0..i8, i7 goes and the new text is placed first, so
		// there are still 9 items and i8 stays last.
		if (comboBox.getItemCount() > 8) {
			comboBox.removeItemAt(7);
			comboBox.insertItemAt(theText, 0);
		} else {
			comboBox.insertItemAt(theText, 0);
		}
        
        comboBox.setSelectedIndex(0);
    }
	
	/**
	 * findText must be non-null. An empty string leaves both the history and the Find Next state
	 * unchanged.
	 */
	public void setFindText(final String findText) {
        if (findText.length() > 0) {
        	updateTextComboBox(findWhat, findText);
        	findNext.setEnabled(true);
        }
    }
	
	 private void doCancel() {
		 // The histories are saved before dispose, while the combo boxes still hold their items.
		 saveComboBoxText();
	     setVisible(false);
	     dispose();
	 }
	 
	 /**
	  * Joins each history with commas into a two-element array: index 0 is find, index 1 is
	  * replace. Example: find items ["x","y"] give "x,y". The main panel stores this array, and
	  * setDataForComboBoxs splits it again, so an entry that contains a comma comes back as
	  * separate entries.
	  */
	 private void saveComboBoxText() {
		 StringBuffer[] eComBoxBuffer = new StringBuffer[2];
		 
		 int count = findWhat.getItemCount();
		 eComBoxBuffer[0] = new StringBuffer();
		 for (int i = 0; i < count; i++) {
			 if (i > 0)
				 eComBoxBuffer[0].append(",");
			 eComBoxBuffer[0].append((String) findWhat.getItemAt(i));
		 }
		 
		 count = replaceWith.getItemCount();
		 eComBoxBuffer[1] = new StringBuffer();
		 for (int i = 0; i < count; i++) {
			 if (i > 0)
				 eComBoxBuffer[1].append(",");
			 eComBoxBuffer[1].append((String) replaceWith.getItemAt(i));
		 }
		 
		 mainTextMiningPanel.saveComboxBoxText(eComBoxBuffer);
	 }
	 
	 /**
	  * Rebuilds both histories from the main panel's stored array, if there is one. An empty
	  * buffer is skipped, so no blank item is added. Find history enables Find Next; replace
	  * history enables Replace and Replace All.
	  */
	 private void setDataForComboBoxs() {
		 StringBuffer[] eComBuffer = null;
		 
		 eComBuffer = mainTextMiningPanel.geteComboxBoxText();
		 if (eComBuffer != null) {
			 if (eComBuffer[0].length() > 0) {
				 String[] find = eComBuffer[0].toString().split(",");
				 if (find.length > 0) {
					 for (int i = 0; i < find.length; i++) {
						 findWhat.addItem(find[i]);
					 }
					 findNext.setEnabled(true);
				 }
			 }
			 if (eComBuffer[1].length() > 0) {
				 String[] replaceText = eComBuffer[1].toString().split(",");
				 if (replaceText.length > 0) {
					 for (int i = 0; i < replaceText.length; i++) {
						 replaceWith.addItem(replaceText[i]);
					 }
					 replace.setEnabled(true);
					 replaceAll.setEnabled(true);
				 }
			 }			 
		 }
	 }
	 
	 /**
	  * Reads the editors' current text rather than the selected item, so text typed but not yet
	  * committed is still used. The action name, both strings, the two checkbox states and this
	  * dialog are all passed to the target's invokeAction.
	  */
	 private void doInvoke(String event) {
		 if (component instanceof EditConfigFilesPanel) 
			 ((EditConfigFilesPanel) component).invokeAction(event, (String) findWhat.getEditor().getItem(), (String) replaceWith.getEditor().getItem(), matchWholeWord.isSelected(), matchCase.isSelected(), this);
		 else if (component instanceof TLASourceViewPanel) 
			 ((TLASourceViewPanel) component).getTextAreaUtil().invokeAction(event, (String) findWhat.getEditor().getItem(), (String) replaceWith.getEditor().getItem(), matchWholeWord.isSelected(), matchCase.isSelected(), this);
	 }
	 
	 /**
	  * Handles the four buttons by their action command strings, which are set in initComponents.
	  * Both histories are updated from the editor text before dispatching, including on Close, so
	  * the last typed values are saved.
	  */
	 @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class MyActionListener implements ActionListener {
		public void actionPerformed(final ActionEvent e) {
			final String action = e.getActionCommand();
            
			updateTextComboBox(replaceWith,null);
			updateTextComboBox(findWhat,null);
			
            if (action.equals("replace")) { // NOI18N
                doInvoke(action);
            } else if (action.equals("findNext")) { // NOI18N
            	doInvoke(action);
            } else if (action.equals("replaceAll")) { // NOI18N
            	doInvoke(action);
            } else if (action.equals("cancel")) { // NOI18N
                doCancel();
            }
		}
	}
	 
	/**
	 * Repeats the caret step from init; it is called when the find text changes or Enter is
	 * pressed in the find box.
	 */
	private void resetCaretPosition() {
		if (component instanceof EditConfigFilesPanel) 
			((EditConfigFilesPanel) component).setCaretPosition();
		else if (component instanceof TLASourceViewPanel)
			((TLASourceViewPanel) component).getTextAreaUtil().setCaretPosition();		
	}

	/**
	 * Runs on combo box actions and sets the button states. An empty find field disables all three
	 * buttons. The replace field is then checked on its own, so non-empty replace text turns
	 * Replace and Replace All back on even when the find field is empty.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class ComboBoxActionListener implements ActionListener{
		public void actionPerformed(ActionEvent evt) {
			if (((String) findWhat.getEditor().getItem()).length() > 0) {
				findNext.setEnabled(true);
			} else { 
				findNext.setEnabled(false);
				replace.setEnabled(false);
				replaceAll.setEnabled(false); 
			}
			if (((String) replaceWith.getEditor().getItem()).length() > 0) {
		        replace.setEnabled(true);
		        replaceAll.setEnabled(true);
		     } else {
		    	 replace.setEnabled(false);
		    	 replaceAll.setEnabled(false);
		     }
		}
	}
	/**
	 * Uses BasicComboBoxEditor's text field ("editor") so the find box reacts on every key
	 * release, not only when a value is committed.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class FindComboBoxEditor extends BasicComboBoxEditor{
		public FindComboBoxEditor(){
			editor.addKeyListener(new KeyAdapter(){
				public void keyReleased  (KeyEvent e){
			    	if (((String) findWhat.getEditor().getItem()).length() > 0) {
			    		resetCaretPosition();
			    		findNext.setEnabled(true);  
			    	} else { 
			    		findNext.setEnabled(false);
				        replace.setEnabled(false);
				        replaceAll.setEnabled(false); 
			    	}
				}
			});
			// BasicComboBoxEditor forwards this listener to its text field, so it fires on Enter:
			// the text is recorded in the history and a Find Next runs immediately.
			addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent evt) {
                	resetCaretPosition();
                	updateTextComboBox(findWhat,null);
                	doInvoke("findNext"); // NOI18N
                }
            });
		}
	}
	/**
	 * The replace-box editor updates the Replace and Replace All buttons on each key release. On
	 * Enter it records the text and does a single replace, not a Replace All.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class ReplaceComboBoxEditor extends BasicComboBoxEditor{
		public ReplaceComboBoxEditor(){
			editor.addKeyListener(new KeyAdapter(){
		    	public void keyReleased  (KeyEvent e){
			    	if (((String) replaceWith.getEditor().getItem()).length() > 0) {
			    		replace.setEnabled(true);
			    		replaceAll.setEnabled(true); 
			    	} else {
			    		replace.setEnabled(false);
				        replaceAll.setEnabled(false); 
			    	}
		    	}
			});
			addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent evt) {
                	updateTextComboBox(replaceWith,null);
                	doInvoke("replace");
                }
            });
		}
	}
	
}
