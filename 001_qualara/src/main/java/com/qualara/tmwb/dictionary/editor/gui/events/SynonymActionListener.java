/*
 * Handles picks from the synonym menu for the rows currently selected in the dictionary detail
 * table. It collects each selected row's first-column term and its TermTableRow, then branches on
 * the action command. The new-synonym entry adds those rows as targets in the substitution table,
 * and the more entry opens a dialog listing all synonyms. Any other command is taken as a synonym
 * name, and the terms are added to it. The substitution table is repainted afterwards.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 *	The synonym action listener for Dictionary Editor.
**/

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" + 
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public class SynonymActionListener implements ActionListener {

    private MainTextMiningPanel mainTextMiningPanel;

    public SynonymActionListener(MainTextMiningPanel mainTextMiningPanel) {
        this.mainTextMiningPanel = mainTextMiningPanel;
    }

    /**
     * The action listener for the Synonym menu.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String sActionEvent = e.getActionCommand();

        // The selection is read again on every action. With nothing selected, the method returns
        // before any API call or dialog, so the substitution table is not repainted either.
        int[] rowsSelected = mainTextMiningPanel.getDictDetailTable().getSelectedRows();
        if (rowsSelected.length <= 0) {	// make sure there is a row selected
            return;
        }

        String terms[] = new String[rowsSelected.length];
        TermTableRow[] termTableRow = new TermTableRow[rowsSelected.length];

        for (int i=0;i<rowsSelected.length;i++) {

            // terms and termTableRow stay index-aligned: entry i of both comes from the same
            // selected row. Column 0 is cast to String, so that column must hold the term text.
            terms[i] = (String) mainTextMiningPanel.getDictDetailTable().getValueAt(rowsSelected[i], 0);
            termTableRow[i] = mainTextMiningPanel.getDictDetailTable().getTermTableRow(rowsSelected[i]);
        }

        // Commands are matched against translated labels, so matching follows the current UI
        // language. A synonym whose name equals one of these labels would take the menu branch
        // instead of being added to.
        if (sActionEvent.compareTo(Translator.translate("DataViewContext_NewSyn")) == 0) {
            mainTextMiningPanel.getSubstitutionTable().addTargetFromTmb(termTableRow);

        } else if (sActionEvent.compareTo(Translator.translate("DataViewContext_More")) == 0) {
            Vector synonyms = mainTextMiningPanel.getApi().getSynonyms();
            // The dialog receives the full synonym list, the selected terms and this listener.
            MoreMenuItemsDlg dlg = new MoreMenuItemsDlg(mainTextMiningPanel.getMainFrame(),  Translator.translate("DataViewContext_AllSynonyms"),
                                                        Translator.translate("DataViewContext_toSynonym"), synonyms, this);
            String sMsgText = Translator.translate("DataViewContext_AddTerm") + ":";

            dlg.displayExtraInfo(sMsgText, terms);
            dlg.pack();
            dlg.setLocationRelativeTo(mainTextMiningPanel.getMainFrame());
            dlg.setVisible(true);
        }
        else {
            // Any other command string is treated as the name of the target synonym, and all
            // selected terms are added to it in one call.
            mainTextMiningPanel.getApi().addTermToSynonym(terms, sActionEvent);		
        }
        // refresh the substitution table
        mainTextMiningPanel.getSubstitutionTable().repaint();

    }


}
