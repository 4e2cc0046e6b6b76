/*
 * Shows the raw TLA source in an editable text area and lets the user go back to the rule view.
 * The text area is the one owned by the macro rule editor, so both views edit the same component.
 * It is filled from the pattern editor's TLA content when the panel is built. A header holds a
 * hidden find toolbar and an exit button, and TextAreaUtil links the text area to that toolbar.
 * F12 runs the parser's auto-selection, and doReplace opens a replace dialog aimed at this panel.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAMacroRule;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ReplaceStringDialog;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditFindToolBar;
import com.qualara.tmwb.dictionary.editor.gui.util.TextAreaUtil;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASourceViewPanel extends javax.swing.JPanel {
	
	private static double fill = TableLayout.FILL;

	private static double preferred = TableLayout.PREFERRED;        

	MainTextMiningPanel mainTextMiningPanel;

	private EditTLAPatterns editTLAPatterns;
	private EditTLAMacroRule editTLAMacroRule;
	private EditFindToolBar editFindToolbar;
	
	private JScrollPane scrollPane;
	private JPanel header;
	private JTextArea tlaContentText;
	private TextAreaUtil textArea;
	
	
	/**
	 * Both editors must be assigned before initComponents, which reads them both.
	 */
	public TLASourceViewPanel(EditTLAPatterns editTLAPatterns, EditTLAMacroRule editTLAMacroRule, MainTextMiningPanel mainTextMiningPanel)
	{
		this.editTLAPatterns = editTLAPatterns;
		this.editTLAMacroRule = editTLAMacroRule;
		this.mainTextMiningPanel = mainTextMiningPanel;
		initComponents();
	}
	
	public EditTLAMacroRule getEditTLAMacroRule() {
		return editTLAMacroRule;
	}
	
    public EditFindToolBar getEditFindToolBar() {
		return editFindToolbar;
	}
    
    public JTextArea getTLAContentText() {
		return tlaContentText;
	}

    public TextAreaUtil getTextAreaUtil() {
		return textArea;
	}
    

	private void initComponents() {

		// set up a visual layout.
    	double[][] size = {
    			{10, fill, 10}, //Columns
    			{1, preferred, 5, fill, 5} //Rows
    			};
    	// Row 1 holds the header and row 3 takes all the remaining height for the source text.
    	setLayout(new TableLayout(size));

		// The toolbar sits in column 1 and the exit button in column 5. The filling column 3
		// between them pushes the button to the right edge, with 10-pixel gaps.
		double[][] size1 = {
				{10, preferred, 10, fill, 10, preferred, 10},
				{1, preferred, 5}
				};
		header = new JPanel(new TableLayout(size1));
		editFindToolbar = new EditFindToolBar(editTLAPatterns.getMainTextMiningPanel(), editTLAMacroRule.getTlaContentTextArea(), this);
		// The toolbar starts hidden, and no code in this panel shows it.
		editFindToolbar.setVisible(false);
		header.add(editFindToolbar, "1,1");
		
		JButton switchViewButton = new JButton(Translator.translate("TLAMacroRulePanel.ExitSource"));
		switchViewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				switchView();
			}
		});
		header.add(switchViewButton, "5,1");
		header.setBorder(new EmptyBorder(5,10,0,0));
    	
    	JPanel tlaContentPanel = new JPanel(new BorderLayout());
		
        // This is the macro rule editor's own text area, not a copy, so edits made here appear
        // there.
        tlaContentText = editTLAMacroRule.getTlaContentTextArea();
        // This must follow the toolbar's creation, since the helper is given that toolbar.
        textArea = new TextAreaUtil(tlaContentText, editFindToolbar, mainTextMiningPanel);
        tlaContentText.addKeyListener(new MyKeyListener());
		
		scrollPane = new JScrollPane(tlaContentText);
		tlaContentPanel.add(scrollPane, BorderLayout.CENTER);
		tlaContentPanel.setVisible(true);
		
		// Replaces whatever the shared area held with the pattern editor's current TLA content.
		tlaContentText.setText(editTLAPatterns.getTlaContent());
		
		add(header, "1, 1 ");
		add(tlaContentPanel, "1, 3");
	}
	
   // convenience function to handle key pressed events
    private void doKeyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();        
        if (keyCode == KeyEvent.VK_F12) {
            // Consuming the event keeps later listeners and the text area itself from acting on
            // F12.
            evt.consume();
            
            // get the tla content text area            
            JTextArea tlaContentText = editTLAMacroRule.getTlaContentTextArea();
            
            // autoselect with f12
            TLAMacroRuleParser.autoSelect(tlaContentText);                        
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class MyKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent evt) {
			doKeyPressed(evt);
		}
	}

	// switch back to old view
    private void switchView() {
    	// The macro rule editor performs the actual swap back to its other view.
    	editTLAMacroRule.switchView();
    }

	public void doReplace(String findText) {
        // The text area gets focus before the dialog is built with this panel as its target.
        textArea.setFocusToTextComponent();

        // replace
        ReplaceStringDialog replaceStringDialog = new ReplaceStringDialog(
				Utils.getFrame(tlaContentText),
                this,
                editTLAPatterns.getMainTextMiningPanel());            

        Point center = Utils.getCenterLocation(replaceStringDialog, getToolkit().getScreenSize());            
        // Only the y of the computed centre is kept; x is forced to 20 pixels, so the dialog opens
        // near the left edge of the screen.
        center.x = 20;

        // With a null findText, the dialog keeps its own initial find text.
        if (findText != null)
            replaceStringDialog.setFindText(findText);

        replaceStringDialog.setLocation(center);
        replaceStringDialog.setVisible(true);        
	}
}
