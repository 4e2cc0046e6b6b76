/*
 * Shows a borderless dialog for editing a synonym list as delimiter-separated text in a
 * word-wrapping text area. The constructor fills the area either with the given text or with the
 * ProjSynonym's current synonyms, then keeps a copy of that starting text. The Escape key and the
 * toolbar X button set returnValue to 2 (cancel); Enter, Tab and F2 set it to 0 (accept). Each of
 * these only hides the dialog. The caller then reads getValue and didTextChange, and calls
 * setCellEditorValue to parse the text and write it back into the same ProjSynonym.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellEditors.CustomSpliter;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Acme Works\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Works 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Works.\r\n\r\n")
public class EditSynonymsDialog
        extends BasicDialog {

    /**
     * Set once, at the end of the constructor; didTextChange compares the current text against
     * this copy.
     */
    private String originalText = "";

    private MainTextMiningPanel mainTextMiningPanel;
    private JLabel addToLabel;
    private JTextArea fTextField;
    private JScrollPane scrollPane;

    public EditSynonymsDialog(Frame parent, boolean modal, ProjSynonym fSynonym, boolean newText, String text, MainTextMiningPanel mainTextMiningPanel) {
        super(parent, modal);
        this.mainTextMiningPanel = mainTextMiningPanel;
        setUndecorated(true);
        this.fSynonym = fSynonym;
        initComponents();
        fTextField.setLineWrap(true);
        fTextField.setWrapStyleWord(true);
        if (newText) {
            fTextField.setText(text);
        } else {
            setSynonymText(fSynonym);
        }
        // This must run after the area is filled, so that reopening and accepting without any
        // edits reports no change.
        originalText = fTextField.getText();

        // Focus is requested only once the dialog is shown, because a component that is not yet
        // visible cannot take focus.
        addComponentListener(new ComponentAdapter() {

            public void componentShown(ComponentEvent e) {
                fTextField.requestFocus();
            }

        });
    }

    private void initComponents() {
        fTextField = new JTextArea();
        scrollPane = new JScrollPane(fTextField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                // Closing the window counts as a cancel, and it also disposes the dialog, whereas
                // the cancel key and the X button only hide it.
                returnValue = 2;
                closeDialog(evt);
            }
        });

        // Escape cancels; Enter, Tab and F2 accept the edit
        fTextField.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                formKeyTyped(evt);
            }
        });

        // The dialog is undecorated, so this toolbar, with its X button, takes the place of a
        // title bar.
        MyToolBar t = new MyToolBar();
        t.setPreferredSize(new Dimension(500, 26));
        t.setBackground(SystemColor.activeCaption);
        getContentPane().add(t, "North");
        getContentPane().add(scrollPane, "Center");
    }

    public boolean didTextChange() {
        if (originalText.equals(fTextField.getText()))
            return false;
        return true;
    }

    /**
     * Despite its name, this is called from keyPressed. Consuming the event stops Enter and Tab
     * from inserting a newline or a tab into the text area.
     */
    private void formKeyTyped(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_ESCAPE) {
            evt.consume();
            cancelActionPerformed(null);
        } else if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_TAB || keyCode == KeyEvent.VK_F2) {
            evt.consume();
            okActionPerformed(null);
        }
    }

    private void helpActionPerformed(ActionEvent evt) {
        HelpUtils.openExternal("textmining/tmwb/tmwb_share_conflicts.htm");
    }

    public void cancelActionPerformed(ActionEvent evt) {
        this.returnValue = 2;
        setVisible(false);
    }

    private void okActionPerformed(ActionEvent evt) {
        this.returnValue = 0;
        setVisible(false);
    }

    /**
     * Closes the dialog
     */
    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * @return Returns the returnValue.
     */
    public int getValue() {
        return this.returnValue;
    }

    /**
     * Lowercases the whole text, splits it on the panel's delimiter, then trims each piece and
     * unescapes the delimiter inside it. For example, with delimiter ",", the text "Car, AUTO, *"
     * yields "car" and "auto", and "*" is dropped.
     */
    public void setCellEditorValue() {
        String text = fTextField.getText();
        text = text.toLowerCase();
        Vector syns = new Vector();
        String delimiter = mainTextMiningPanel.getDelimiter();
        String[] synonyms = CustomSpliter.split(text, delimiter);
        for (int i = 0; i < synonyms.length; i++) {
            String s = CustomSpliter.unbackslashSeparator(synonyms[i].trim(),delimiter);
            // Only entries that are exactly one of these four characters are skipped; longer
            // entries containing them are kept.
            if (s.length() == 1) {
                char c = s.charAt(0);
                if (c == '$' || c == '*' || c == '-' || c == '^')
                    continue; // skip adding this synonym
            }
            synonyms[i] = s;
            // For the "jp" language, each synonym goes through a half-width/full-width conversion
            // before it is collected.
            if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
                syns.add(synonyms[i]);
            else {
                String synonym = JapaneseCharConversion.halfandFullWidthConversion(synonyms[i]);
                syns.add(synonym);
            }

        }
        // The substitution table filters the collected list for duplicates, and its result
        // replaces every synonym stored in fSynonym.
        synonyms = mainTextMiningPanel.getSubstitutionTable().checkForSynonymDublicates(syns);
        fSynonym.changeSynonyms(synonyms);
    }

    public String getTerms() {
        return fTextField.getText();
    }

    @Override
    public String getHelpInfo(Point point) {
        return HelpUtils.getHelpString("textmining/tmwb/tmwb_share_conflicts.htm");
    }

    @Copyright(
            "\r\n\r\nLicensed Materials - Property of Acme Works\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Works 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Works.\r\n\r\n")
    class MyToolBar extends JToolBar {

        /**
         * A right-aligned FlowLayout places the single 20x20 X button at the right edge of the
         * 500-pixel-wide bar.
         */
        public MyToolBar() {
            setFloatable(false);
            setLayout(new FlowLayout(FlowLayout.RIGHT));

            JButton button = new JButton("X");
            button.setPreferredSize(new Dimension(20, 20));
            button.setForeground(SystemColor.activeCaptionText);
            add(button);
            button.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    cancelActionPerformed(null);
                }
            });
        }

    }

    /**
     * Starts at 0, the same value okActionPerformed sets; cancel paths set it to 2.
     */
    private int returnValue = 0;
    private ProjSynonym fSynonym;

    /**
     * set the text
     * @param fSynonym
     */
    private void setSynonymText(ProjSynonym fSynonym) {
        // Each name has its delimiter characters escaped, so that setCellEditorValue can split the
        // text and unescape it again. Names are joined with the delimiter plus a space; for
        // example, ["a", "b"] with ";" becomes "a; b". Null entries are skipped, and an empty
        // array leaves the area blank.
        String[] synonyms = fSynonym.getSynonyms();
        String delimiter = mainTextMiningPanel.getDelimiter();
        fTextField.setText("");
        if (synonyms.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < synonyms.length; i++) {
                if (synonyms[i] != null) {
                    String synonymName = CustomSpliter.backslashSeparator(synonyms[i], delimiter);
                    sb.append(synonymName);
                    if (i < synonyms.length-1){
                    sb.append(delimiter+" ");
                    }
                }
            }
            fTextField.setText(sb.toString());
        }
    }

}
