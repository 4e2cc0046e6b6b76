/*
 * A tabbed pane that moves keyboard focus into the table matching the tab just selected. The
 * constructor keeps the main panel and registers a change listener. On each selection change the
 * listener reads the selected index and asks the main panel for the substitution table at index 0,
 * or for the suffix table otherwise.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel to display two tabs in the main panel, one for Synonyms and Translations
 * and the one for Optional special characters.
 *
 * Panel is used to catch stateChanged events to put the focus in whichever table
 * is current.
 *
 */

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
                "\r\nSchedule Contract with Example Corp.\r\n\r\n"
)
public class SynonymOptionalTabbedPane extends JTabbedPane {

    /**
     * Tab index whose selection sends focus to the substitution table.
     */
    public final static int SYNONYM_TABLE = 0;
    /**
     * The listener never compares against this value; any index other than SYNONYM_TABLE sends
     * focus to the suffix table.
     */
    public final static int OPTIONAL_TABLE = 1;

    /**
     * Only read when a tab change fires, so its tables must exist by then.
     */
    private MainTextMiningPanel mainTextMiningPanel;

    public SynonymOptionalTabbedPane(MainTextMiningPanel mainTextMiningPanel) {
        super();
        this.mainTextMiningPanel = mainTextMiningPanel;
        addChangeListener(new MyChangeListener());
    }

    @Copyright(
            "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n" +
                    "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
                    "\r\nSchedule Contract with Example Corp.\r\n\r\n"
    )
    class MyChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent ce) {

            int index = getSelectedIndex();

            // An index of -1, which JTabbedPane reports when no tab is selected, also falls to the
            // else branch and focuses the suffix table.
            if (index == SYNONYM_TABLE) {
                mainTextMiningPanel.getSubstitutionTable().requestFocus();
            } else {
                mainTextMiningPanel.getSuffixTable().requestFocus();
            }

        }
    }
}
