/*
 * Implements the find action for the main dictionary panel. The typed text moves to the top of the
 * combo-box history, then a search runs across the dictionary tree's types and terms and the
 * exclude, pattern, substitution and suffix tables. The component that last had focus decides
 * which component is searched first and the order of the rest, and the chain stops at the first
 * hit. Each check helper passes the inherited direction, case and substring flags to that
 * component's findAndSelect method and, on a hit, makes it the panel's focus target. A miss shows
 * a warning and clears the panel's search string.
 */
package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: " + 
        "Text Analytics" + "\r\n\r\n(C) Copyright Examplesoft 2003, 2011" + "\r\n\r\nUS Government Users Restricted Rights - " + 
        "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with " + 
        "Examplesoft" + "\r\n\r\n" 
)
public class MainPanelFindToolBar extends FindToolBar
{
    /**
     * Passes false, so no replace button is added. The panel is stored again in this class's own
     * field because the superclass field is private.
     */
    public MainPanelFindToolBar( MainTextMiningPanel mainTextMiningPanel )
    {
        super( mainTextMiningPanel, false );
        this.mainTextMiningPanel = mainTextMiningPanel;
    }

    protected void findButtonActionPerformed()
    {
        boolean textFound = false;
        String theText = (String)findComboBox.getEditor().getItem();
        // Null or empty text returns here without touching the history, the highlight or the
        // search string.
        if ( theText == null || theText.equalsIgnoreCase( "" ) || 
            ( theText.length() == 0 ) )
            return;
        findText = theText;
        boolean firstFind;
        // firstFind is true when the text differs from the previous search and false when the same
        // text is searched again, and it is passed to the origin component's calls. lastFindText
        // starts empty and empty text never reaches this point, so the first real search always
        // counts as a first find.
        if ( theText.equals( lastFindText ) )
            firstFind = false;
        else
        {
            firstFind = true;
            lastFindText = theText;
        }
        // move the search text to the top of the history list
        findComboBox.removeItem( theText );
        // removeItem drops any older copy, so the text appears only once. When more than 8 entries
        // remain, the one at index 7 is removed before the new text goes to index 0. For example,
        // with 9 left, index 7 goes and the insert brings the count back to 9; with 5 left, the
        // insert gives 6.
        if ( findComboBox.getItemCount() > 8 )
        {
            findComboBox.removeItemAt( 7 );
            findComboBox.insertItemAt( theText, 0 );
        } else
        {
            findComboBox.insertItemAt( theText, 0 );
        }
        findComboBox.setSelectedIndex( 0 );
        // If the find box itself is the last focus, the component recorded by the superclass focus
        // listener takes its place. The panel's last focus is reset to it, so the next search
        // starts from the same component.
        Component findComponent = mainTextMiningPanel.getLastFocusComponent();
        if ( findComponent instanceof JComboBox ) 
        {
            Component comp = getMainTextMiningPanelComponent();
            findComponent = comp;
            mainTextMiningPanel.setLastFocusComponent( comp );
        }
        // Each branch searches the origin first with firstFind, then the other components with
        // true flags, and ends with the origin again. From the tree, for example, the order is
        // types, terms, exclude, substitution, suffix, then types once more. The pattern table is
        // searched only when it is the origin, and any other last-focus type searches nothing and
        // leads to the not-found dialog.
        if ( findComponent instanceof JTreeBean ) 
        {
            if ( checkJTreeForTypes( findText, firstFind ) ) 
                textFound = true;
            else
            if ( checkJTreeForTerms( findText, true ) ) 
                textFound = true;
            else
            if ( checkExcludeTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkSubstitutionTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkSuffixTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkJTreeForTypes( findText, firstFind ) ) 
                textFound = true;
        } 
        else
        if ( findComponent instanceof JTableBean ) 
        {
            if ( checkJTreeForTerms( findText, firstFind ) ) 
                textFound = true;
            else
            if ( checkExcludeTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkSubstitutionTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkSuffixTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkJTreeForTypes( findText, true ) ) 
                textFound = true;
            else
            if ( checkJTreeForTerms( findText, firstFind ) ) 
                textFound = true;
        } 
        else
        if ( findComponent instanceof JTableExcludeBean ) 
        {
            // The origin table is called twice, first with firstRow false and finally with
            // firstRow true, while the tables in between always receive true.
            if ( checkExcludeTableForText( findText, firstFind, false ) ) 
                textFound = true;
            else
            if ( checkSubstitutionTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkSuffixTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkJTreeForTypes( findText, true ) ) 
                textFound = true;
            else
            if ( checkJTreeForTerms( findText, true ) ) 
                textFound = true;
            else
            if ( checkExcludeTableForText( findText, firstFind, true ) ) 
                textFound = true;
        } 
        else
        if ( findComponent instanceof JTablePatternBean ) 
        {
            if ( checkPatternTableForText( findText, firstFind, false ) ) 
                textFound = true;
            else
            if ( checkSubstitutionTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkSuffixTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkJTreeForTypes( findText, true ) ) 
                textFound = true;
            else
            if ( checkJTreeForTerms( findText, true ) ) 
                textFound = true;
            else
            if ( checkExcludeTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkPatternTableForText( findText, firstFind, true ) ) 
                textFound = true;
        } 
        else
        if ( findComponent instanceof JTableSubstitutionBean ) 
        {
            if ( checkSubstitutionTableForText( findText, firstFind, false ) ) 
                textFound = true;
            else
            if ( checkSuffixTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkJTreeForTypes( findText, true ) ) 
                textFound = true;
            else
            if ( checkJTreeForTerms( findText, true ) ) 
                textFound = true;
            else
            if ( checkExcludeTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkSubstitutionTableForText( findText, true, true ) ) 
                textFound = true;
        } 
        else
        if ( findComponent instanceof SuffixTable ) 
        {
            // For the suffix table the first pass passes true rather than firstFind, and firstFind
            // is used only on the closing pass.
            if ( checkSuffixTableForText( findText, true, false ) ) 
                textFound = true;
            else
            if ( checkJTreeForTypes( findText, true ) ) 
                textFound = true;
            else
            if ( checkJTreeForTerms( findText, true ) ) 
                textFound = true;
            else
            if ( checkExcludeTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkSubstitutionTableForText( findText, true, true ) ) 
                textFound = true;
            else
            if ( checkSuffixTableForText( findText, firstFind, true ) ) 
                textFound = true;
        }
        if ( !textFound )
        {
            // Message type 2 is JOptionPane.WARNING_MESSAGE, and the dialog text ends with the
            // searched text after a colon.
            JOptionPane.showMessageDialog( 
                Utils.getFrame( mainTextMiningPanel ), 
                Translator.translate( "find.TextNotFoundInSearch" ) + ":" + findText, 
                Translator.translate( "find.TextNotFound" ), 
                2
            );
            mainTextMiningPanel.setSearchString( "" );
        } else
        {
            mainTextMiningPanel.setSearchString( findText );
        }
        // The highlight string is set whether or not anything was found, but the panel is
        // repainted only when highlighting is switched on.
        mainTextMiningPanel.setHighlightString( findText );
        if ( mainTextMiningPanel.getBooleanHighlight() )
            mainTextMiningPanel.repaint();
    }

    /**
     * On a hit the tree becomes the last focus and takes focus. clearSelectionFromTables receives
     * null here, while the other helpers pass their own table.
     */
    private boolean checkJTreeForTypes( String findText, boolean firstFind )
    {
        if ( mainTextMiningPanel.getDictTree().findAndSelectTextForTypes( 
                findText, 
                firstFind, 
                downFindIsPressed, 
                matchCaseIsPressed, 
                matchAnyStringIsPressed 
            ) )
        {
            mainTextMiningPanel.setLastFocusComponent( mainTextMiningPanel.getDictTree() );
            mainTextMiningPanel.clearSelectionFromTables( null );
            mainTextMiningPanel.getDictTree().requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Terms are searched through the tree, but the hit is handed to the detail table. That table
     * becomes the last focus, is passed to clearSelectionFromTables and takes focus.
     */
    private boolean checkJTreeForTerms( String findText, boolean firstFind )
    {
        if ( mainTextMiningPanel.getDictTree().findAndSelectTextForTerms( 
                findText, 
                firstFind, 
                downFindIsPressed, 
                matchCaseIsPressed, 
                matchAnyStringIsPressed 
            ) )
        {
            mainTextMiningPanel.setLastFocusComponent( mainTextMiningPanel.getDictDetailTable() );
            mainTextMiningPanel.clearSelectionFromTables( mainTextMiningPanel.getDictDetailTable() );
            mainTextMiningPanel.getDictDetailTable().requestFocus();
            return true;
        }
        return false;
    }

    /**
     * firstRow is passed through unchanged; each caller chooses it by the table's position in the
     * chain.
     */
    private boolean checkExcludeTableForText( String findText, boolean firstFind, boolean firstRow )
    {
        if ( mainTextMiningPanel.getExcludeTable().findAndSelectText( 
                findText, 
                firstFind, 
                firstRow, 
                downFindIsPressed, 
                matchCaseIsPressed, 
                matchAnyStringIsPressed 
            ) )
        {
            mainTextMiningPanel.setLastFocusComponent( mainTextMiningPanel.getExcludeTable() );
            mainTextMiningPanel.clearSelectionFromTables( mainTextMiningPanel.getExcludeTable() );
            mainTextMiningPanel.getExcludeTable().requestFocus();
            return true;
        }
        return false;
    }

    /**
     * This helper records the pattern table as last focus and clears the other tables, but it does
     * not request focus for the pattern table.
     */
    private boolean checkPatternTableForText( String findText, boolean firstFind, boolean firstRow )
    {
        if ( mainTextMiningPanel.getPatternTable().findAndSelectText( 
                findText, 
                firstFind, 
                firstRow, 
                downFindIsPressed, 
                matchCaseIsPressed, 
                matchAnyStringIsPressed 
            ) )
        {
            mainTextMiningPanel.setLastFocusComponent( mainTextMiningPanel.getPatternTable() );
            mainTextMiningPanel.clearSelectionFromTables( mainTextMiningPanel.getPatternTable() );
            return true;
        }
        return false;
    }

    private boolean checkSubstitutionTableForText( String findText, boolean firstFind, boolean firstRow )
    {
        if ( mainTextMiningPanel.getSubstitutionTable().findAndSelectText( 
                findText, 
                firstFind, 
                firstRow, 
                downFindIsPressed, 
                matchCaseIsPressed, 
                matchAnyStringIsPressed 
            ) )
        {
            mainTextMiningPanel.setLastFocusComponent( mainTextMiningPanel.getSubstitutionTable() );
            mainTextMiningPanel.clearSelectionFromTables( mainTextMiningPanel.getSubstitutionTable() );
            // Index 1 is replaced by index 0 before the table takes focus; the suffix helper
            // switches from 0 to 1, so each helper selects a different tab.
            if ( mainTextMiningPanel.getSynonymOptionalTabbedPane().getSelectedIndex() == 1 ) 
                mainTextMiningPanel.getSynonymOptionalTabbedPane().setSelectedIndex( 0 );
            mainTextMiningPanel.getSubstitutionTable().requestFocus();
            return true;
        }
        return false;
    }

    private boolean checkSuffixTableForText( String findText, boolean firstFind, boolean firstRow )
    {
        if ( mainTextMiningPanel.getSuffixTable().findAndSelectText( 
                findText, 
                firstFind, 
                firstRow, 
                downFindIsPressed, 
                matchCaseIsPressed, 
                matchAnyStringIsPressed 
            ) )
        {
            mainTextMiningPanel.setLastFocusComponent( mainTextMiningPanel.getSuffixTable() );
            mainTextMiningPanel.clearSelectionFromTables( mainTextMiningPanel.getSuffixTable() );
            if ( mainTextMiningPanel.getSynonymOptionalTabbedPane().getSelectedIndex() == 0 ) 
                mainTextMiningPanel.getSynonymOptionalTabbedPane().setSelectedIndex( 1 );
            mainTextMiningPanel.getSuffixTable().requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Own reference to the panel, set only after the superclass constructor returns.
     */
    private MainTextMiningPanel mainTextMiningPanel;
    /**
     * Text of the previous search; the current text is compared with it to compute firstFind.
     */
    private String lastFindText = "";
}
