/*
 * Collects free text of new term phrases in a wrapping text area and reports which button closed
 * the dialog. The constructor builds the layout, then sizes the option buttons and the window. The
 * OK and Cancel handlers record a result code in returnValue and hide the dialog without disposing
 * it, so the caller can read getValue and getTerms afterwards. Only the window-close path disposes
 * the dialog.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * This dialog allows the user to define the new term phrases that 
 * are to be added to a library. 
 */
@Copyright
public class AddNewTermsDialog extends BasicDialog
{

    /** Creates new AddNewTermsDialog */
    public AddNewTermsDialog(Frame parent, boolean modal) 
    {
        super(parent, modal);
        initComponents();
        pack();
        // Runs after pack so the buttons are already laid out when the shared resize helper sees
        // them. The setSize that follows replaces the packed size, so the dialog opens at 300 by
        // 250 even though jPanel1 prefers a width of 400.
        OkCancelHelpDialog.resizeOptionButtons(rightOptionButtons);
        setSize(300,250);
        selectDefaultOption(ok);
        registerCancelActionComponent(cancel);
    }

    private void initComponents() 
    {
        jPanel1 = new JPanel();
        addToLabel = new JLabel();
        termTextArea = new JTextArea();
        termTextArea.setLineWrap( true );
        termTextArea.setWrapStyleWord( true );
        termTextArea.setText( null );
        scrollPane = new JScrollPane(termTextArea);
        // Horizontal scrolling is switched off because line and word wrapping keep the text within
        // the viewport width.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        rightOptionButtons = new JPanel();
        ok = new JButton();
        cancel = new JButton();
        help = new JButton();
        setTitle(Translator.translate("addTerms"));
        // Closing the window hides and disposes the dialog without changing returnValue.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new GridBagLayout());

        jPanel1.setPreferredSize(new Dimension(400, 250));
        addToLabel.setText(Translator.translate("enterTerms"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(10, 10, 0, 1);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        jPanel1.add(addToLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.1;
        // Only this row has a vertical weight, so any extra height goes to the text area while the
        // label and the buttons keep their preferred heights.
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new Insets(5, 10, 0, 10);
        jPanel1.add(scrollPane, gridBagConstraints1);

        rightOptionButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        ok.setText(Translator.translate("ok"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okActionPerformed(evt);
            }
        });

        rightOptionButtons.add(ok);

        cancel.setText(Translator.translate("cancel"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });

        rightOptionButtons.add(cancel);

        help.setText(Translator.translate("help"));
        help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpActionPerformed(evt);
            }
        });

        rightOptionButtons.add(help);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        // Row 2 is never used. GridBagLayout gives empty rows no height, so the buttons sit
        // directly under the text area.
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.insets = new Insets(5, 10, 10, 10);
        jPanel1.add(rightOptionButtons, gridBagConstraints1);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

    }

    private void helpActionPerformed(ActionEvent evt) 
    {
        HelpUtils.openExternal("textmining/tmwb/tmwb_library_type_add.htm");    
    }

    @Override
    public void cancelActionPerformed(ActionEvent evt) 
    {
        // Hiding rather than disposing keeps termTextArea readable through getTerms after the
        // dialog returns.
        returnValue = 2;
        setVisible(false);
    }
    
    public void okActionPerformed(ActionEvent evt) 
    {
        // A text of zero or one character is treated like Cancel and gets the same code 2. For
        // example, typing only "a" gives 2, while "ab" gives 0.
        if ( termTextArea.getText().length() <= 1 ) {
          returnValue = 2;
        } else {
          returnValue = 0;
        }
        setVisible(false);
    }
    
    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) 
    {
        setVisible(false);
        dispose();
    }

    /**
     * Get the value(action performed) on the dialog
     **/
    public int getValue()
    {
        // Starts at 0 and is changed only by the OK and Cancel handlers.
        return returnValue;
    }
    
    /**
     *  Method to return the entered terms
     **/
    public String getTerms()
    {
        // Returns the raw text, including any line breaks between phrases. No splitting or
        // trimming is done here.
        return termTextArea.getText();
    }
    
    public String getHelpInfo(Point point)
    {
        return HelpUtils.getHelpString("textmining/tmwb/tmwb_share_conflicts.htm");
    }

    private JPanel rightOptionButtons;
    private JLabel addToLabel;
    private JButton cancel;
    private JButton help;
    private JPanel jPanel1;
    private JButton ok;
    private JTextArea termTextArea;
    private JScrollPane scrollPane;

    // used to retrieve the value(action performed) on the dialog
    private int returnValue = 0;

    public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
}
