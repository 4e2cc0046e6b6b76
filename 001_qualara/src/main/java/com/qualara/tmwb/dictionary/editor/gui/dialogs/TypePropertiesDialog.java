/*
 * Edits the properties of one library type in a Swing dialog: its name, default match restriction,
 * target library, inflected-form generation, font colour and annotation. Callers fill the form
 * through initFields or the individual setters, show the dialog, then read getValue to learn
 * whether it was confirmed (YES_OPTION) or cancelled (CANCEL_OPTION), and read the edited values
 * back through the getters. The OK button and Enter in the name field both validate the name with
 * checkForReservedName before hiding the dialog. Cancel, closing the window and Escape all set
 * CANCEL_OPTION. Each keystroke in the name field is checked so that special types disable the
 * match and inflection controls and reserved words are refused.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.components.PreferenceManager;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MatchComboBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.session.prefs.UIPreferences;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.ColorPickerCombo;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** This is the Library Type properties dialog.
 * 
 */
@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class TypePropertiesDialog extends BasicDialog {

	
    private javax.swing.JTextArea annotationTextArea;
    private javax.swing.JButton cancelButton;	
	private javax.swing.JRadioButton customColor;
	private javax.swing.JCheckBox inflectedForm;
    private javax.swing.JComboBox defaultMatchedComboBox;
	private javax.swing.JComboBox libraryComboBox;
	private javax.swing.JButton okButton;
	private javax.swing.JTextField typeTextField;
	private javax.swing.JRadioButton useParentColor;


	/**
	 * Starts disabled. It is enabled only by choosing the custom radio button or by initFields
	 * loading a type that has its own colour.
	 */
	private ColorPickerCombo colorCombo = null;

	/**
	 * Stays YES_OPTION until a cancel path runs, so getValue returns YES_OPTION if it is called
	 * before the user has acted.
	 */
	private int returnValue = JOptionPane.YES_OPTION;

	
    /** Creates new form TypePropertiesDialog */
    public TypePropertiesDialog(MainTextMiningPanel mainTextMiningPanel, java.awt.Frame parent, boolean modal) {
        // initComponents must run before the next two calls, because they are given okButton and
        // cancelButton, which it creates.
        super(parent, modal);
        initComponents(mainTextMiningPanel);
        selectDefaultOption(okButton);
        registerCancelActionComponent(cancelButton);
        // Installed before setLibraryNames fills the combo, so entries show getLibraryName()
        // rather than the library object's toString.
        libraryComboBox.setRenderer(new ProjectLibraryListCellRenderer());
        pack();
        OkCancelHelpDialog.resizeOptionButtons(rightOptionButtons);
    }

	/**
	 * Holds the OK, Cancel and Help buttons. It is a field so the constructor can pass it to
	 * resizeOptionButtons after pack has laid the form out.
	 */
	private JPanel rightOptionButtons;
	
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents(MainTextMiningPanel mainTextMiningPanel) {
        javax.swing.ButtonGroup buttonGroup = new javax.swing.ButtonGroup();
        java.awt.GridBagConstraints gridBagConstraints;

        typeTextField = new javax.swing.JTextField();
        libraryComboBox = new javax.swing.JComboBox();
        javax.swing.JLabel defaultMatchedLabel = new javax.swing.JLabel();
        defaultMatchedComboBox = new javax.swing.JComboBox();
        useParentColor = new javax.swing.JRadioButton();
        colorCombo = new ColorPickerCombo(Color.BLUE, Translator.translate("ColorPicker_launchColorDlgText"));
        customColor = new javax.swing.JRadioButton();
        UIPreferences uiPrefs = (UIPreferences) PreferenceManager.getInstance(mainTextMiningPanel).getUserPreferences("ui");
        annotationTextArea = new javax.swing.JTextArea();
        rightOptionButtons = new JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        JButton helpButton = new javax.swing.JButton();

        setTitle(Translator.translate("typeProperties")); 
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog();
            }
        });

        // Each row is built as a label with default constraints followed by a component with
        // gridwidth REMAINDER, which ends the row.
        javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.GridBagLayout());
        final JLabel nameLabel = new javax.swing.JLabel(Translator.translate("name")); 
        nameLabel.setMaximumSize(new java.awt.Dimension(60, 16));
        nameLabel.setMinimumSize(new java.awt.Dimension(60, 16));
        nameLabel.setPreferredSize(new java.awt.Dimension(60, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5,10,0,0);
        panel.add(nameLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5,0,0,10);

        // For the "jp" language the name is read-only, so the key and Enter handlers below are not
        // reached by typing.
        if (mainTextMiningPanel.getLanguage().equals("jp"))
        {
        	typeTextField.setEditable(false);
        }
        gridBagConstraints.insets = new Insets(5,10,0,10);
        panel.add(typeTextField, gridBagConstraints);
        // Enter in the name field fires an ActionEvent and follows the same validate-then-hide
        // path as the OK button.
        typeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                typeTextFieldActionPerformed();
            }
        });
        // Uses keyPressed, so processKeyPressed sees the text as it was before the typed character
        // is inserted.
        typeTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {

            }
            public void keyPressed(java.awt.event.KeyEvent evt) {
                processKeyPressed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5,0,0,10);

        defaultMatchedLabel.setText(Translator.translate("defaultMatch")); 
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5,10,0,0);
        // The label and combo are left off the panel for Japanese, but the combo is still filled
        // below, so getDefaultMatch keeps returning a value.
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) // these UI elements are not shown for Japanese
        {
        	panel.add(defaultMatchedLabel, gridBagConstraints);
        }

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5,0,0,10);
        gridBagConstraints.insets = new Insets(5,10,0,10);
        defaultMatchedComboBox.setRenderer(new MatchComboBoxRenderer());
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) // these UI elements are not shown for Japanese
        {
        	panel.add(defaultMatchedComboBox, gridBagConstraints);
        }
        // Fills the combo with the generic match names and selects index 0 on this first call,
        // because the combo is still empty.
        setDefaultMatchedData();
        

        final javax.swing.JLabel addToLabel = new JLabel(Translator.translate("addTo")); 
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5,10,0,0);
        panel.add(addToLabel, gridBagConstraints);


        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5,0,0,10);
        gridBagConstraints.insets = new Insets(5,10,0,10);
        panel.add(libraryComboBox, gridBagConstraints);
        
        // Always created even when it is not added to the panel, because isSpecialType,
        // setInflectedForm and getInflectedForm use it unconditionally.
        inflectedForm = new javax.swing.JCheckBox(Translator.translate("generateInflectedForms"));   
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5,10,0,0);
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) // these UI elements are not shown for Japanese
        {
            panel.add(inflectedForm, gridBagConstraints);
        }

        javax.swing.JLabel label = new JLabel(Translator.translate("fontColor"));
        label.setText(Translator.translate("fontColor"));  
        gridBagConstraints = new java.awt.GridBagConstraints(); 
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5,10,0,0);
        panel.add(label, gridBagConstraints);
        
        // Use-parent is the default, which matches colorCombo being disabled further down. The two
        // radio listeners keep the combo's enabled state in step with the chosen button.
        useParentColor.setSelected(true);
        useParentColor.setText(Translator.translate("useParentColor"));  
        buttonGroup.add(useParentColor);
        gridBagConstraints = new java.awt.GridBagConstraints(); 
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        useParentColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	colorCombo.setEnabled(false);
            }
        });

        panel.add(useParentColor, gridBagConstraints);

        customColor.setText(Translator.translate("custom"));  
        buttonGroup.add(customColor);
        gridBagConstraints = new java.awt.GridBagConstraints();
        // gridx 1 puts the custom button in the second column, under the use-parent button,
        // leaving the label column empty on this row.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	    customColor.addActionListener(new java.awt.event.ActionListener() {
	        public void actionPerformed(java.awt.event.ActionEvent evt) {
	        	colorCombo.setEnabled(true);
	         }
	    });
        panel.add(customColor, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        // Besides the fixed 75x25 size, the combo gets 37 pixels of internal horizontal padding.
        gridBagConstraints.ipadx = 37;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5,10,0,10);
        colorCombo.setBackground(UIManager.getColor("TableHeader.background"));
        colorCombo.setEnabled(false);
		colorCombo.setMinimumSize(new java.awt.Dimension(75, 25));
		colorCombo.setMaximumSize(new java.awt.Dimension(75, 25));
		colorCombo.setPreferredSize(new java.awt.Dimension(75, 25));   
        label = new JLabel(Translator.translate("Project.Color"));   
        label.setLabelFor(colorCombo);
        
        panel.add(colorCombo, gridBagConstraints);  
        
        // When the panel does not use default type colours, every colour control is disabled,
        // whichever radio button is selected.
        if (!mainTextMiningPanel.getUseDefaultTypeColors()){
        	label.setEnabled(false);
            colorCombo.setEnabled(false);
            customColor.setEnabled(false);
            useParentColor.setEnabled(false);
        }

        javax.swing.JLabel annotationLabel = new javax.swing.JLabel(Translator.translate("annotation")); 
        annotationLabel.setMaximumSize(new java.awt.Dimension(60, 16));
        annotationLabel.setMinimumSize(new java.awt.Dimension(60, 16));
        annotationLabel.setPreferredSize(new java.awt.Dimension(60, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.ipadx = 26;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0,10,3,0);
        panel.add(annotationLabel, gridBagConstraints);


        annotationTextArea.setLineWrap(true);
        annotationTextArea.setWrapStyleWord(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // weighty 1.0 gives the annotation area all extra vertical space when the dialog grows,
        // and ipady 80 adds 80 pixels to its natural height.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.ipady = 80;
        gridBagConstraints.insets = new Insets(0,10,0,10);

        javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane(annotationTextArea);
        scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        panel.add(scrollPane, gridBagConstraints);


        okButton.setText(Translator.translate("ok"));  
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed();
            }
        });
        rightOptionButtons.add(okButton);


        cancelButton.setText(Translator.translate("cancel"));  
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });
        rightOptionButtons.add(cancelButton);


        helpButton.setText(Translator.translate("help"));  
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed();
            }
        });
        rightOptionButtons.add(helpButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // The non-zero weights together with EAST anchoring push the button panel to the
        // bottom-right of its cell.
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(0,0,5,10);
        panel.add(rightOptionButtons, gridBagConstraints);

        getContentPane().add(panel, java.awt.BorderLayout.CENTER);

    }
    
  //
  // Puts the names of the default match options in the combo box
  //
  private void setDefaultMatchedData()
  {
    // Keeps the previous selection index across a refill. The -1 reported by an empty combo
    // becomes 0.
    int currentIndex = this.defaultMatchedComboBox.getSelectedIndex();
	  if (currentIndex < 0)
	  {
		  currentIndex = 0;
	  }
	  this.defaultMatchedComboBox.removeAllItems();
	  for (int i = 0; i < MainTextMiningPanel.getDefaultGenericMatches().length; i++)
	  {
		  this.defaultMatchedComboBox.addItem(MainTextMiningPanel.getDefaultGenericMatches()[i]);
	  }
	  // JComboBox rejects an out-of-range index with IllegalArgumentException. So
	  // getDefaultGenericMatches must be non-empty and longer than the kept index; for example, a
	  // kept index of 2 needs at least 3 entries.
	  this.defaultMatchedComboBox.setSelectedIndex(currentIndex);
  }

    /** Help button clicked */
    private void helpButtonActionPerformed() {
        // Opens the same help topic that getHelpInfo reports.
        HelpUtils.openExternal("textmining/tmwb/tmwb_library_type_create.htm");
    }
    
    /** The cancel button was pressed */
    public void cancelActionPerformed(java.awt.event.ActionEvent evt) {
        // Only hides, unlike closeDialog, so the instance is not disposed and the caller can still
        // read the fields or show the dialog again.
        returnValue = JOptionPane.CANCEL_OPTION;
        setVisible(false);
    }
    
    /** OK button clicked */
    private void okButtonActionPerformed() {
    	// On a bad name the dialog stays open and returnValue is left unchanged.
    	if (checkForReservedName())
    	{
    		return;
    	}
        returnValue = JOptionPane.YES_OPTION;
        setVisible(false);
    }
    
    // returns true if the type name is bad
    private boolean checkForReservedName()
    {
      // Trimmed, so a name of only spaces counts as empty, and " Foo " is tested as "Foo". The
      // warning message below uses the untrimmed text.
      String sTypeName = typeTextField.getText().trim();
      if (sTypeName.length() == 0)
      {
      	JOptionPane.showMessageDialog(this, Translator.translate("Properites.TypeNameCannotBeEmpty"),
                  Translator.translate("Properites.InvalidNameTitle"), JOptionPane.WARNING_MESSAGE);
          return true;
      }
      // The comparison ignores case, so any casing of a reserved word is refused.
      if (isReservedType(sTypeName)) //we do not accept a name that matches a reserved type.
      {
        String message;
        message = Translator.translate("SpecialTypeNotAllowed").replaceAll("xxxx", typeTextField.getText());
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(this, message,
                Translator.translate("WarningReservedType"), JOptionPane.WARNING_MESSAGE);
        // reset name to New Type
        typeTextField.setText("New Type");
        return true;
      }
      return false;
  }
  
    /** Enter pressed in the type name field */
    private void typeTextFieldActionPerformed() {
    	// Same sequence as okButtonActionPerformed: validate the name, and hide with YES_OPTION
    	// only when it passes.
    	if (checkForReservedName())
    	{
    		return;
    	}
        returnValue = JOptionPane.YES_OPTION;
        setVisible(false);
    }
    
    /** Key pressed in the type name field */
    private void processKeyPressed(java.awt.event.KeyEvent evt) {
        String s;
        // keyPressed runs before insertion, so the prospective name is built as the current text
        // plus this character.
        char ch = evt.getKeyChar();
        
        //If the BS key is pressed then remove the last character otherwise
        //the check for reserved words is done before the character is removed
        
        if((evt.getKeyCode() == KeyEvent.VK_DELETE) || (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE)){            
            // make sure that there is something in the text field, otherwise ignore.
            if(typeTextField.getText().length() > 0){
                // Assumes the deleted character is the last one: "Abc" is checked as "Ab". Only
                // the special-type state is refreshed here; the reserved-word check does not run.
                s = typeTextField.getText().substring(0, typeTextField.getText().length() - 1);
                isSpecialType(s);
            }
            return;
        }
        
        //Check to see if the hit key was one of the modifier keys.  If it was, ignore it.  Looking specifically for
        //a change to the text in the field.
        if(
                (evt.getKeyCode() == KeyEvent.VK_SHIFT) ||
                evt.isAltDown() ||
                (evt.getKeyCode() == KeyEvent.VK_CONTROL) ||
                (evt.getKeyCode() == KeyEvent.VK_SPACE) ||
                (evt.getKeyCode() == KeyEvent.VK_CAPS_LOCK) ||
                (evt.getKeyCode() == KeyEvent.VK_DOWN) ||
                (evt.getKeyCode() == KeyEvent.VK_UP) ||
                (evt.getKeyCode() == KeyEvent.VK_LEFT) ||
                (evt.getKeyCode() == KeyEvent.VK_RIGHT) ||
                (evt.getKeyCode() == KeyEvent.VK_ENTER)
                ){
            // With Alt held, any key is ignored, and Space and the arrow keys are skipped too, so
            // none of these re-run the checks below.
            return;
        }
        
        
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE){
            // Escape disposes the dialog through closeDialog, rather than only hiding it as Cancel
            // does.
            closeDialog();
            return;
        }
        
        // Note, need to check for an edit of the type here of one of the special types and disable/enable parts of the form
        //
        String sTypeName = typeTextField.getText() + ch;

		// Enables or disables the match and inflection controls for the prospective name before
		// the reserved-word check runs.
		isSpecialType(sTypeName);		
        
        
        // -------------------------------------------------------------------
        // If the key is part of a reserved word, then alert the user and
        // prevent the key from display
        //------------------------------------------------------------------
        if (isReservedType(typeTextField.getText() + ch))
        {
			String message;

			// The placeholder xxxx in the translated text is replaced by the prospective name.
			message = Translator.translate("SpecialTypeNotAllowed").replaceAll("xxxx", typeTextField.getText()
													+ ch);
			
			java.awt.Toolkit.getDefaultToolkit().beep();
			JOptionPane
				.showMessageDialog(this, message,
									Translator.translate("WarningReservedType"), JOptionPane.WARNING_MESSAGE);

			// The field loses its last existing character, so "Fo" followed by a typed key that
			// completes a reserved word leaves "F", and the key event is then marked consumed.
			typeTextField.setText(typeTextField.getText().substring(0, typeTextField.getText().length() - 1));
			evt.consume();
        }
    }
    
    /**
     * Returns nothing. It re-enables both controls first, so moving away from a special type
     * restores them, then disables them on the first case-insensitive match in getReservedTypes.
     */
    private void isSpecialType(String sTypeName)
    {		
        // Note, need to check for an edit of the type here of one of the special types and disable/enable parts of the form

        defaultMatchedComboBox.setEnabled(true);
        inflectedForm.setEnabled(true);

		for (int i = 0; i < JTreeBean.getReservedTypes().length; i++)
		{
			if (JTreeBean.getReservedTypes()[i].equalsIgnoreCase(sTypeName))
			{
				defaultMatchedComboBox.setEnabled(false);
				inflectedForm.setEnabled(false);
				break;
			}
		}
    }

    /**
     * A case-insensitive linear scan of getReservedWords, which is a list separate from the one
     * isSpecialType checks. It returns on the first match.
     */
    private boolean isReservedType(String sTypeName)
    {
		for (int i = 0; i < JTreeBean.getReservedWords().length; i++)
		{
			if (JTreeBean.getReservedWords()[i].equalsIgnoreCase(sTypeName))
			{
				return true;
			}
		}
		return false;
    }

    /** Closes the dialog */
    private void closeDialog() {
        // Used for the window close button and for Escape. Unlike cancelActionPerformed, it also
        // disposes the window.
        returnValue = JOptionPane.CANCEL_OPTION;
        setVisible(false);
        dispose();
    }
    
    public void setDefaultMatch(){
        // Selects the first match entry. It throws IllegalArgumentException if the combo is empty.
        defaultMatchedComboBox.setSelectedIndex(0);
    }
    
    /**
     * originalNodeData and its getType() must be non-null. The library list entries must be
     * ProjectLibrary objects, because the renderer and getLibrary cast them.
     */
    public void initFields(TypeNodeData originalNodeData, Vector libraryNames) {
        
        setAnnotation(originalNodeData.getAnnotation());
        setName(originalNodeData.getName());
        setLibraryNames(libraryNames, originalNodeData.getType().getLibrary());
        setInflectedForm(originalNodeData.getType().isDoInflected());
        
        if (originalNodeData.useParentColor())
            setUseParentColor(true);
        else{
            setUseParentColor(false);
            // A type with its own colour gets the custom radio button, an enabled combo and its
            // stored colour. The use-parent branch leaves colorCombo's state unchanged.
            colorCombo.setEnabled(true);
            customColor.setSelected(true);
            Color colorValue = originalNodeData.getTypeColor();
            colorCombo.setSelectedColor(colorValue);
        }
        // On a non-editable combo, a value that is not among the entries leaves the current
        // selection unchanged.
        defaultMatchedComboBox.setSelectedItem(originalNodeData.getType().getMatchRestrictionDefault());
    }
    
    public int getValue() {
        return returnValue;
    }
    
    public void setName(String name)
    {
        // Overrides Component.setName, so the dialog's component name is the type name typed in
        // the field.
        typeTextField.setText(name);
    }
    
    public String getName()
    {
        // Overrides Component.getName and returns the field's current text without trimming.
        return typeTextField.getText();
    }

    public void setAnnotation(String annotation)
    {
        annotationTextArea.setText(annotation);
    }
    
    public String getAnnotation()
    {
        return annotationTextArea.getText();
    }

    public String getDefaultMatch()
    {
        // The match entries must be Strings, or this cast fails.
        return (String) defaultMatchedComboBox.getSelectedItem();
    }
    
    public void setLibraryNames(Vector libraryNames, ProjectLibrary currentLibrary)
    {
        // After removeAllItems, the default combo model selects the first item added. If
        // currentLibrary is not equal to any entry, that first library stays selected; an empty
        // vector leaves no selection.
        libraryComboBox.removeAllItems();
        for(int i = 0; i < libraryNames.size(); i++){
            libraryComboBox.addItem(libraryNames.elementAt(i));
        }
        libraryComboBox.setSelectedItem(currentLibrary);
    }
    
    public ProjectLibrary getLibrary()
    {
        // Returns null when the combo is empty. Entries are cast to ProjectLibrary.
        return (ProjectLibrary)libraryComboBox.getSelectedItem();
    }
    
    public void setInflectedForm(boolean selectedValue)
    {
    	inflectedForm.setSelected(selectedValue);
    }
    
    public boolean getInflectedForm()
    {
    	return inflectedForm.isSelected();
    }
    
    public void setUseParentColor(boolean selectedValue)
    {
    	useParentColor.setSelected(selectedValue);
    }
    
    public boolean getUseParentColor()
    {
    	return useParentColor.isSelected();
    }
    
    public Color getColor(){
    	// Returns the picker's colour even when useParentColor is selected, so callers should
    	// check getUseParentColor first.
    	return colorCombo.getSelectedColor();
    }
    
    
    public String getHelpInfo(java.awt.Point p) {
        // The point is ignored, so every location in the dialog gets the same help string.
        return HelpUtils.getHelpString("textmining/tmwb/tmwb_library_type_create.htm");
    }
    
    @Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
    class ProjectLibraryListCellRenderer extends DefaultListCellRenderer {
        Color backGroundColor;
    
        ProjectLibraryListCellRenderer () {
            super();
        	this.setOpaque(true);
        }
    
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        	// Selected rows are painted opaque in the list's selection colours. Other rows are
        	// made transparent, so the list background shows through behind the normal foreground.
        	if (isSelected){
                setOpaque(true);
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
        		setOpaque(false);
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // A null value, such as the combo's display area when nothing is selected, shows as
            // empty text. Any non-null entry that is not a ProjectLibrary raises
            // ClassCastException.
            if (value != null)
                this.setText(((ProjectLibrary)value).getLibraryName());
            else
                this.setText("");
            return this;
        }
    }
}
