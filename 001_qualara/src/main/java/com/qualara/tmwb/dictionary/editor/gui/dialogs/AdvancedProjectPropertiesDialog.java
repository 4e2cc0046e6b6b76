/*
 * Lets the user view and edit two free-text project settings, labelled mtag and mclef, in a dialog
 * that gets its OK, Cancel and Help handling from OkCancelHelpDialog. The constructor fills two
 * five-row text areas with the given texts and lays them out. After the dialog closes, the caller
 * reads the edited texts back through the getters.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class AdvancedProjectPropertiesDialog extends OkCancelHelpDialog {
    private JTextArea fMtagText;
    private JTextArea fMclefText;

    public AdvancedProjectPropertiesDialog(Frame parent, boolean modal,
                                           String mtagText, String mclefText) {
        // The help topic path is handed to the base class for its Help action.
        super(parent, modal, "textmining/tmwb/tmwb_share_conflicts.htm");

        fMtagText = new JTextArea(mtagText);
        // fNumRows is declared further down, but as a final field with a constant initializer it
        // is already 5 here.
        fMtagText.setRows(fNumRows);

        fMclefText = new JTextArea(mclefText);
        fMclefText.setRows(fNumRows);

        initComponents();
    }

    public String getMtagText() {
        return fMtagText.getText();
    }

    public String getMclefText() {
        return fMclefText.getText();
    }

    /**
     * OK stores 0 through the base class's setValue and then disposes; the text areas stay
     * readable through the getters afterwards.
     */
    protected void okButtonActionPerformed(ActionEvent evt) {
        setValue(0);
        dispose();
    }

    private void initComponents() {
        setTitle(Translator.translate("advancedProjectProperties"));

        JLabel lblMtag = new JLabel(Translator.translate("mtagLabel"));
        JLabel lblMclef = new JLabel(Translator.translate("mclefLabel"));

        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell, which works because GridBagLayout
        // copies the constraints in setConstraints, so later changes to gridy don't move
        // components already placed.
        GridBagConstraints c = new GridBagConstraints(
             0, 0,           // x, y
             1, 1,           // width, height
             0.0, 0.0,       // weightx & weighty
             GridBagConstraints.CENTER, // anchor
             GridBagConstraints.HORIZONTAL, // fill
             new Insets(10, 10, 10, 10),  // insets
             0, 0);          // padx & pady

        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(gridbag);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // Stacks the mclef label, mclef area, mtag label and mtag area in rows 0 to 3 of a single
        // column, filled horizontally with zero weights.
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(lblMclef, c);
        mainPanel.add(lblMclef);

        c.gridx = 0;
        c.gridy = 1;
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(fMclefText, c);
        mainPanel.add(fMclefText);

        c.gridx = 0;
        c.gridy = 2;
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(lblMtag, c);
        mainPanel.add(lblMtag);

        c.gridx = 0;
        c.gridy = 3;
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(fMtagText, c);
        mainPanel.add(fMtagText);

        setResizable(true);
        // Sizes the dialog to fit the four rows and their 10-pixel insets, and the user may then
        // resize it.
        pack();
    }

    private final int fNumRows = 5;
}
