package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleData;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRulePanel;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASourceViewPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Acme Works\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Works 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Works.\r\n\r\n")
public class EditTLAMacroRule
        extends JPanel
        implements HelpInfoProvider {

    // TableLayout size constants
    private static double FILL = -1.0;
    /**
     * TableLayout reads -1 as fill and -2 as preferred size.
     */
    private static double PREFERRED = -2.0;

    MainTextMiningPanel mainTextMiningPanel;

    private TLAMacroRuleData macroRuleData = null;
    private EditTLAPatterns editTLAPatterns;

    /**
     * Slot count starts at 2 and is meant to stay between minOutputSlots and maxOutputSlots, which
     * the add and remove buttons enforce.
     */
    private int currentOutputSlots = 2;

    private int minOutputSlots = 1;

    private int maxOutputSlots = 6;

    private JButton addColumnsButton;

    private JButton removeColumnsButton;

    private boolean bTLAContentView = false;

    /**
     * Panel displaying the raw TLA source code
     */
    private TLASourceViewPanel sourceViewPanel;

    /**
     * Text area holding the full TLA source
     */
    private JTextArea tlaContentTextArea;

    /**
     * Panel displaying a single TLA macro ruel within the TLA Macro List
     */
    private TLAMacroRulePanel macroRulePanel = null;

    /**
     * The scroll panel containing the macro rule panel
     */
    private JScrollPane macroRuleScrollPane = null;

    /**
     * Highlight color depends on the Windows high contrast mode
     */
    private Color highlightColor = MainTextMiningPanel.isWinHighContrastMode() ? SystemColor.textHighlight : Color.YELLOW;

    /**
     * Creates new instance of a TLA macro rule editing panel
     */
    public EditTLAMacroRule(EditTLAPatterns editTLAPatterns, MainTextMiningPanel mainTextMiningPanel) {
        this.editTLAPatterns = editTLAPatterns;
        this.mainTextMiningPanel = mainTextMiningPanel;
        initComponents();
    }

    /**
     * returns the editTLAPatterns dialog
     * @return
     */
    public EditTLAPatterns getEditTLAPatterns() {
        return editTLAPatterns;
    }

    /**
     * Initialize the panel
     */
    private void initComponents() {

        // A 1 pixel border on each side, with the single content cell at "1, 1" filling the rest.
        double[][] size = { { 1, FILL, 1 }, { 1, FILL, 1 } };
        setLayout(new TableLayout(size));

        addColumnsButton = new JButton(Translator.translate("TLAMacroRulePanel.OutputColumnsAddButton"));
        addColumnsButton.setToolTipText(Translator.translate("TLAMacroRulePanel.OutputColumnsAddButton_Tooltip"));
        addColumnsButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                doChangeOutputSlots(1);
            }

        });

        removeColumnsButton = new JButton(Translator.translate("TLAMacroRulePanel.OutputColumnsRemoveButton"));
        removeColumnsButton.setToolTipText(Translator.translate("TLAMacroRulePanel.OutputColumnsRemoveButton_Tooltip"));
        removeColumnsButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                doChangeOutputSlots(-1);
            }

        });

        tlaContentTextArea = new JTextArea();
        tlaContentTextArea.setText(editTLAPatterns.getTlaContent());

        sourceViewPanel = new TLASourceViewPanel(editTLAPatterns, this, mainTextMiningPanel);

        // Placeholder panel with no rule data, so that macroRuleScrollPane is never null when
        // displayMacroRuleData or clear removes it.
        macroRulePanel = new TLAMacroRulePanel(null, editTLAPatterns, this, currentOutputSlots);
        macroRuleScrollPane = new JScrollPane(macroRulePanel);
        add( macroRuleScrollPane, "1, 1" );
    }

    public TLASourceViewPanel getTLASourceViewPanel(){
    	return sourceViewPanel;
    }
    
    /**
     * Get method for the tlaContentTextArea
     */
    public JTextArea getTlaContentTextArea() {
        return tlaContentTextArea;
    }

    public JButton getAddColumnsButton() {
        return addColumnsButton;
    }

    public JButton getRemoveColumnsButton() {
        return removeColumnsButton;
    }

    /**
     * Changes the number of output slots and updates the add/remove buttons
     * @param inc
     */
    private void doChangeOutputSlots(int inc) {
        currentOutputSlots += inc;
        // The open rule is rebuilt with the new slot count and saved first, so edits are kept.
        if (macroRuleData != null && macroRuleData.isRule()) {
            displayMacroRuleData(macroRuleData, true);
        }

        addColumnsButton.setEnabled(true);
        removeColumnsButton.setEnabled(true);
        if (currentOutputSlots == minOutputSlots) {
            removeColumnsButton.setEnabled(false);
        }
        if (currentOutputSlots == maxOutputSlots) {
            addColumnsButton.setEnabled(false);
        }
    }

    /**
     *
     * @param min
     */
    public void setMinOutputSlots(int min) {
        minOutputSlots = min;
        if (currentOutputSlots < min) {
            currentOutputSlots = min;
        }
        doChangeOutputSlots(0);
    }

    /**
     * Method is used for display when the TLA is in Source-View mode:
     * It returns TRUE, if the macro operation is in Source-View mode.
     * @return
     */
    public boolean isbTLAContentView() {
        return bTLAContentView;
    }

    /**
     * Used to either leave the source view mode or to display a macro rule data
     * @param macroRuleData TLAMacroRuleData management
     */
    public void displayMacroRuleData(TLAMacroRuleData macroRuleData, boolean bSaveCurrent) {
        // Passing null clears the stored rule before the save check, so nothing is saved and an
        // empty rule panel is shown.
        if (macroRuleData == null) this.macroRuleData = null;

        // If we are in source-view mode then display the code for this macro-rule
        if (bTLAContentView && macroRuleData != null) {
            highlight(macroRuleData);
            this.macroRuleData = macroRuleData;
            return;
        }

        // Save changes on the existing macro rule display
        if (this.macroRuleData != null && bSaveCurrent) {
            macroRulePanel.save();
        }

        // Remove the existing macro rule display (if any)
        remove(macroRuleScrollPane);

        this.macroRuleData = macroRuleData;
        macroRulePanel = new TLAMacroRulePanel(macroRuleData, editTLAPatterns, this, currentOutputSlots);
        macroRuleScrollPane = new JScrollPane(macroRulePanel);
        add(macroRuleScrollPane, "1,1");

        repaint();
    }

    /**
     * Compares the TLA text to the current TLA content.
     *
     * @return true if the TLA source is different (outside source-view mode always false).
     */
    public boolean hasChanged() {
        if (bTLAContentView) {
            if (editTLAPatterns.getTlaContent() == null) return false;
            else if (editTLAPatterns.getTlaContent().compareTo(tlaContentTextArea.getText()) != 0) return true;
            else return false;
        } else return false;
    }

    /**
     * @param bForce
     * @return
     */
    public boolean save(boolean bForce) {
        if (bTLAContentView) {
            if (!editTLAPatterns.setTlaContent(tlaContentTextArea.getText(), bForce)) {
                return false;
            }
            // If everything is OK, then update macro rule store at it's parent
            editTLAPatterns.saveTlaContentFromTree();

            tlaContentTextArea.setText(editTLAPatterns.getTlaContent());
            sourceViewPanel.getTextAreaUtil().resetUndoManager();
        }

        else {
            if (!macroRulePanel.save()) {
                return false;
            }
            // If everything is OK, then update macro rule store at it's parent
            editTLAPatterns.saveTlaContentFromTree();

            tlaContentTextArea.setText(editTLAPatterns.getTlaContent());
            sourceViewPanel.getTextAreaUtil().resetUndoManager();
        }

        return true;
    }

    /**
     * Reloads the TLA content into the text area
     */
    public void setTLAContext() {
        tlaContentTextArea.setText(editTLAPatterns.getTlaContent());
    }

    /**
     * Highlights a line within the full TLA context
     * @param line Number of a line in the TLA panel to be highlighted
     */
    public void highlight(int line) {
        if (!bTLAContentView) {
            bTLAContentView = true;
            remove(macroRuleScrollPane);
            add(sourceViewPanel, "1,1");
            repaint();
            tlaContentTextArea.setText(editTLAPatterns.getTlaContent());
        }

        String tlaContent = tlaContentTextArea.getText();
        int pos = 0;
        for (int ii = 0; ii < line; ii++) {
            pos = tlaContent.indexOf("\n", pos) + 1;
        }
        int begin = pos;
        // For the last line with no trailing newline, end is -1 and addHighlight fails quietly.
        int end = tlaContent.indexOf("\n", begin);

        // Highlight
        Highlighter highlighter = tlaContentTextArea.getHighlighter();
        Highlighter.HighlightPainter highlight_painter = new DefaultHighlighter.DefaultHighlightPainter(highlightColor);
        highlighter.removeAllHighlights();
        try {
            highlighter.addHighlight(begin, end, highlight_painter);
        }
        catch (BadLocationException ble) {
        }

        // Move the caret to the start of the line
        tlaContentTextArea.setCaretPosition(begin);
    }

    /**
     * Highlights the specified macro rule data within the full TLA context
     */
    public void highlight(TLAMacroRuleData data) {
        if (!bTLAContentView) {
            bTLAContentView = true;
            remove(macroRuleScrollPane);
            add(sourceViewPanel, "1,1");
            repaint();
            tlaContentTextArea.setText(editTLAPatterns.getTlaContent());
        }

        // If no macro rule data is given we only move the caret to the start
        if (data == null) {
            tlaContentTextArea.setCaretPosition(0);
            return;
        }

        String tlaContent = tlaContentTextArea.getText();
        // The rule is found by its "name=<name>" header line, and only that line is highlighted.
        String text = "name=" + data.getName() + "\n";
        int begin = tlaContent.indexOf(text);
        if (begin == -1) {
            return;
        }

        int end = tlaContent.indexOf('[', begin);
        if (end == -1) {
            // With no following '[', the rule is taken to run to the last character.
            end = tlaContent.length() - 1;
        }

        // Highlight
        Highlighter highlighter = tlaContentTextArea.getHighlighter();
        Highlighter.HighlightPainter highlight_painter = new DefaultHighlighter.DefaultHighlightPainter(highlightColor);
        highlighter.removeAllHighlights();
        try {
            highlighter.addHighlight(begin, begin + text.length(), highlight_painter);
        }
        catch (BadLocationException ble) {
        }

        // Move the caret to the start or the end of the rule
        int caretPos = tlaContentTextArea.getCaretPosition();
        // Caret goes to the rule start if it lies after it, otherwise to the '[' after it, so the
        // rule's start comes into view from either direction.
        if (caretPos > begin) tlaContentTextArea.setCaretPosition(begin);
        else tlaContentTextArea.setCaretPosition(end);
    }

    /**
     * Highlights the searchText at the given position
     * @param searchText String to be highlighted
     */
    public void highlight(String searchText, boolean bMatchCase, int pos) {
        // Only acts in source view. bMatchCase is ignored here, and pos is an absolute offset in
        // the text.
        if (bTLAContentView) {
            // Highlight
            Highlighter highlighter = tlaContentTextArea.getHighlighter();
            Highlighter.HighlightPainter highlight_painter = new DefaultHighlighter.DefaultHighlightPainter(highlightColor);
            highlighter.removeAllHighlights();
            if (searchText == null) {
                return;
            }
            try {
                highlighter.addHighlight(pos, pos + searchText.length(), highlight_painter);
            }
            catch (BadLocationException ble) {
            }

            // Move the caret to the highlighted text
            tlaContentTextArea.setCaretPosition(pos);
        }
    }

    /**
     * Highlights the first occurrence of the searchText within the current macro rule
     * @param searchText String to be searched and highlighted
     */
    public void highlight(String searchText, boolean bMatchCase) {
        if (bTLAContentView) {
            String tlaContent = tlaContentTextArea.getText();
            // Search for the text
            int pos1 = macroRuleData == null ? -1 : tlaContent.indexOf("name=" + macroRuleData.getName());
            if (pos1 == -1) {
                return;
            }
            int pos2 = tlaContent.indexOf("name=", pos1 + 1);
            // The last rule runs to the end of the content
            if (pos2 == -1) {
                pos2 = tlaContent.length();
            }

            int pos;
            String compareSource;
            String compareText;
            if (bMatchCase) {
                compareSource = tlaContent.substring(pos1, pos2);
                compareText = searchText;
            }
            else {
                compareSource = tlaContent.substring(pos1, pos2).toLowerCase();
                compareText = searchText.toLowerCase();
            }

            // Highlight
            Highlighter highlighter = tlaContentTextArea.getHighlighter();
            Highlighter.HighlightPainter highlight_painter = new DefaultHighlighter.DefaultHighlightPainter(highlightColor);
            highlighter.removeAllHighlights();
            // pos stays 0 when nothing is found, so the caret is left at the rule start.
            pos = 0;
            int pos_end = compareSource.indexOf(compareText, pos);
            if (pos_end != -1) {
                try {
                    highlighter.addHighlight(pos1 + pos_end, pos1 + pos_end + compareText.length(), highlight_painter);
                    pos = pos_end + compareText.length();
                }
                catch (BadLocationException ble) {
                }
            }

            // Move the caret behind the first occurrence of the search string
            tlaContentTextArea.setCaretPosition(pos1 + pos);
        }
    }

    /**
     * Re-adds the panel belonging to the current view
     */
    public void clear() {
        if (bTLAContentView) {
            remove(macroRuleScrollPane);
            add(sourceViewPanel, "1,1");
        }
        else {
            remove(sourceViewPanel);
            add(macroRuleScrollPane, "1,1");
        }
        repaint();
    }

    /**
     * Switch between the macro rule display and the source view
     */
    public void switchView() {
        // Leaving source view saves the text first and aborts if that fails, then looks up the
        // rule again by full name, because parsing may have renamed or removed it.
        if (bTLAContentView) {
            String current = "";
            if (macroRuleData != null) {
                current = macroRuleData.getFullName();
            }

            if (!save(false)) return;
            bTLAContentView = false;
            TLAMacroRuleData data = editTLAPatterns.getMacroRuleData(current);
            displayMacroRuleData(data, true);
            // A rule was open but no longer exists after the edit, so the user is warned.
            if (current.length() != 0 && macroRuleData == null) {
                JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate(
                        "TLAMacroRulePanel.ExitSourceWarning1") + "\"" + current + "\"" + Translator.translate("TLAMacroRulePanel.ExitSourceWarning2"),
                        Translator.translate("TLAMacroRulePanel.ExitSource"), JOptionPane.WARNING_MESSAGE);
            }
            remove(sourceViewPanel);
            add(macroRuleScrollPane, "1,1");
            sourceViewPanel.getTextAreaUtil().resetButtons();
        } else {
            // Entering source view also saves the open rule first, so the source text includes
            // unsaved panel edits.
            if (!save(false)) return;
            sourceViewPanel.getTextAreaUtil().resetUndoManager();
            bTLAContentView = true;
            highlight(macroRuleData);
            remove(macroRuleScrollPane);
            add(sourceViewPanel, "1,1");
        }
        repaint();
        // Menu and toolbar state depends on the view mode, so it is rebuilt after every switch.
        mainTextMiningPanel.getMenuBar().initToolAndMenuBar();
    }

    public String getHelpInfo(Point p) {
        return HelpUtils.getHelpString("textmining/tmwb/editor_tla.htm");
    }
}
