/*
 * Collects a search string and match options for a find operation through a modal or modeless
 * dialog whose result is read back after it is hidden. The constructor must store the main panel
 * before building the components, since every label except the group title is looked up in that
 * panel's resource bundle. Find Next and the cancel path record 0 or 2 in a shared return value
 * and only hide the dialog, so the same instance keeps its entries between showings; the window
 * close box also disposes it. Callers then read getValue, the search string and the two match
 * flags.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog to enter a search string and the find options.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: " +
		   "Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
           "US Government Users Restricted Rights - Use, duplication or disclosure " +
           "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class FindDialog extends BasicDialog {

    /**
     * Constructor
     * @param parent
     * @param modal
     * @param mainTextMiningPanel 
     */
    public FindDialog (Frame parent, boolean modal, MainTextMiningPanel mainTextMiningPanel) {
        super(parent, modal);
        // Must precede initComponents, which calls mainTextMiningPanel.getResourceBundle() for
        // nearly every label and would fail on a null field.
        this.mainTextMiningPanel = mainTextMiningPanel;
        initComponents();
        selectDefaultOption(closeButton);
        registerCancelActionComponent(closeButton);
    }

    /**
     * Lays out every control with absolute bounds on a null-layout panel, so moving or resizing
     * one control means editing its setBounds numbers by hand.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        findButton = new JButton();
        closeButton = new JButton();
        jCheckBox1 = new JCheckBox();
        jCheckBox2 = new JCheckBox();
        closeButton1 = new JButton();
        jPanel2 = new JPanel();
        jCheckBox4 = new JCheckBox();
        jCheckBox5 = new JCheckBox();
        jCheckBox6 = new JCheckBox();
        jCheckBox7 = new JCheckBox();
        findButton1 = new JButton();
        jComboBox1 = new JComboBox();

        setTitle("Find");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // With no layout manager, pack() sizes the dialog from the preferred size set below rather
        // than from the children.
        jPanel1.setLayout(null);

        jPanel1.setMinimumSize(new Dimension(200, 100));
        // The 500x260 preferred size encloses the absolute layout: the button row ends at y 230 +
        // 26 = 256, and both the Help button (350 + 90) and the search-in group (10 + 430) end at
        // x 440.
        jPanel1.setPreferredSize(new Dimension(500, 260));
        jLabel1.setText(mainTextMiningPanel.getResourceBundle().getString("Find"));
        jPanel1.add(jLabel1);
        jLabel1.setBounds(10, 20, 60, 20);
        findButton.setText(mainTextMiningPanel.getResourceBundle().getString("find_next"));
        findButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                findButtonActionPerformed(evt);
            }
        });
        jPanel1.add(findButton);
        findButton.setBounds(10, 230, 110, 26);
        closeButton.setText(mainTextMiningPanel.getResourceBundle().getString("Close"));
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        jPanel1.add(closeButton);
        closeButton.setBounds(250, 230, 90, 26);
        jCheckBox1.setText(mainTextMiningPanel.getResourceBundle().getString("Match_Case"));
        jPanel1.add(jCheckBox1);
        jCheckBox1.setBounds(10, 50, 160, 24);
        // Whole-word matching starts on and case matching starts off, so a caller that reads the
        // flags without user changes gets false for case and true for whole words.
        jCheckBox2.setSelected(true);
        jCheckBox2.setText(mainTextMiningPanel.getResourceBundle().getString("Match_Whole"));
        jCheckBox2.setMaximumSize(new Dimension(500, 24));
        jCheckBox2.setPreferredSize(new Dimension(200, 24));
        jPanel1.add(jCheckBox2);
        jCheckBox2.setBounds(10, 70, 200, 24);
        closeButton1.setText(mainTextMiningPanel.getResourceBundle().getString("Help"));
        jPanel1.add(closeButton1);
        closeButton1.setBounds(350, 230, 90, 26);
        jPanel2.setLayout(null);
        // Unlike the other labels, this group title is always read from the fixed en_US labels
        // bundle, whatever bundle the main panel supplies.
        jPanel2.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0)),
          ResourceBundle.getBundle("com/qualara/tmwb/dictionary/editor/gui/labelsBundle_en_US").getString("search_in")));
        // The four search-in boxes all start selected; their positions step down 20 pixels each
        // inside the group panel.
        jCheckBox4.setSelected(true);
        jCheckBox4.setText(mainTextMiningPanel.getResourceBundle().getString("types_terms"));
        jPanel2.add(jCheckBox4);
        jCheckBox4.setBounds(10, 20, 180, 24);
        jCheckBox5.setSelected(true);
        jCheckBox5.setText(mainTextMiningPanel.getResourceBundle().getString("patterns"));
        jPanel2.add(jCheckBox5);
        jCheckBox5.setBounds(10, 40, 170, 24);
        jCheckBox6.setSelected(true);
        jCheckBox6.setText(mainTextMiningPanel.getResourceBundle().getString("substitutions"));
        jPanel2.add(jCheckBox6);
        jCheckBox6.setBounds(10, 60, 170, 24);
        jCheckBox7.setSelected(true);
        jCheckBox7.setText(mainTextMiningPanel.getResourceBundle().getString("Exclude_list"));
        jPanel2.add(jCheckBox7);
        jCheckBox7.setBounds(10, 80, 170, 24);
        jPanel1.add(jPanel2);
        jPanel2.setBounds(10, 100, 430, 120);
        findButton1.setText(mainTextMiningPanel.getResourceBundle().getString("find_previous"));
        jPanel1.add(findButton1);
        findButton1.setBounds(130, 230, 110, 26);
        // Editable so the user can type a new search string rather than only pick an earlier
        // entry.
        jComboBox1.setEditable(true);
        jComboBox1.setMinimumSize(new Dimension(200, 20));
        jComboBox1.setPreferredSize(new Dimension(200, 20));
        jPanel1.add(jComboBox1);
        jComboBox1.setBounds(50, 20, 300, 25);
        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Cancel action
     * @param evt
     */
    @Override
	public void cancelActionPerformed(ActionEvent evt) {
        // Routes the cancel path into the same handler as the Close button, so both leave return
        // value 2.
        closeButtonActionPerformed (evt);
    }

	/**
	 * Listen to a "close" action
	 * @param evt 
	 */
    private void closeButtonActionPerformed (ActionEvent evt) {
		// The value 2 marks a dismissal, as opposed to 0 from Find Next; the dialog is only
		// hidden, so it can be shown again with its entries intact.
		returnValue = 2;
        setVisible(false);
    }

	/**
	 * Listen to a "find" action
	 * @param evt 
	 */
    private void findButtonActionPerformed (java.awt.event.ActionEvent evt) {
		returnValue = 0;
        setVisible(false);
    }

    /** Closes the dialog */
    private void closeDialog (java.awt.event.WindowEvent evt) {
        // The window close button sets the return value to 2 like the Close button, and also
        // disposes the dialog.
        returnValue = 2;
        setVisible (false);
        dispose();
    }

	/**
	 * Get return value
	 * @return returnValue 
	 */
    public int getValue () {
		// Reports 0 both after Find Next and when no button has been pressed yet, since 0 is also
		// the initial value.
		return returnValue;
    }

	/**
	 * Returns the string to search for
	 * @return String of characters
	 */
    public String getSearchString () {
        // The cast assumes the combo box holds strings; the result is null when nothing has been
        // typed or selected.
        return (String) jComboBox1.getSelectedItem();
    }

	/**
	 * Whether to match case or not.
	 * @return yes or no
	 */
    public boolean getMatchCase () {
        return jCheckBox1.isSelected();
    }

	/**
	 * Whether to match whole words or not
	 * @return yes or no
	 */
    public boolean getMatchWholeWords () {
        return jCheckBox2.isSelected();
    }
        
    
	/**
	 * Returns help information
	 * @param context
	 * @return help info
	 */
    @Override
	public String getHelpInfo (Point context) {
        return null;
    }

    private JButton closeButton;
    private JButton closeButton1;
    private JButton findButton;
    private JButton findButton1;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox4;
    private JCheckBox jCheckBox5;
    private JCheckBox jCheckBox6;
    private JCheckBox jCheckBox7;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;

	/**
	 * Shared by all the button and window handlers; 0 for find, 2 for close.
	 */
	private int returnValue = 0;
        
	private MainTextMiningPanel mainTextMiningPanel;
}
