/*
 * Handles picks from the types menu for the rows selected in the dictionary detail table. It
 * gathers the first-column term of each selected row, then branches on the action command. The
 * new-type entry creates a type from those terms, and the more entry opens a dialog listing all
 * types. Any other command is taken as the name of a type, and the terms are added to it.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Stato Products: Text Analytics\r\n" + "\r\n" + 
    "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Acme Corp.\r\n" + "\r\n")
public class TypeActionListener implements ActionListener {

    /**
     * A package-private field set once in the constructor; it supplies the table, the API and the
     * frame used below.
     */
    MainTextMiningPanel mainTextMiningPanel;

    public TypeActionListener(MainTextMiningPanel mainTextMiningPanel) {
        this.mainTextMiningPanel = mainTextMiningPanel;

    }

    /**
     * The action listener for the Types menu.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String sActionEvent = e.getActionCommand();

        // The selection is read on each action; with nothing selected, no API call is made and no
        // dialog opens.
        int[] rowsSelected = mainTextMiningPanel.getDictDetailTable().getSelectedRows();
        if (rowsSelected.length <= 0) { // make sure there is a row selected
            return;
        }

        String terms[] = new String[rowsSelected.length];
        for (int i = 0; i < rowsSelected.length; i++) {
            // Column 0 is cast to String, so that column must hold the term text; terms[i] matches
            // the i-th selected row.
            terms[i] = (String)
                mainTextMiningPanel.getDictDetailTable().getValueAt(rowsSelected[i],
                                                                    0);
        }


        // Labels are compared after translation, so a type whose name equals a translated menu
        // label would be handled as that menu entry.
        if (sActionEvent.compareTo(Translator.translate("DataViewContext_NewType")) == 0) {
            mainTextMiningPanel.getApi().createTypeFromTerm(terms);
        } else if (sActionEvent.compareTo(Translator.translate("DataViewContext_More")) ==
                   0) {
            Vector types = mainTextMiningPanel.getApi().getTypes();
            // The dialog receives the full type list, the selected terms and this listener.
            MoreMenuItemsDlg dlg =
                new MoreMenuItemsDlg(mainTextMiningPanel.getFrame(),
                                     Translator.translate("DataViewContext_AllTypes"),
                                     "to Type:", types, this);
            dlg.displayExtraInfo("Add term:", terms);
            dlg.pack();
            dlg.setLocationRelativeTo(mainTextMiningPanel.getFrame());
            dlg.setVisible(true);

        }

                else {
                    // Any other command is taken as the type name, and all selected terms go to
                    // that type in one call; unlike the synonym handler, no table is repainted
                    // here.
                    mainTextMiningPanel.getApi().addTermToType(terms, sActionEvent);

        }





    }


}
