/*
 * Holds the main text mining panel as the first tab and, once a project's resources are edited, an
 * advanced resources tab at index 1 and a text link rules tab at index 2. The extra tabs are left
 * out when the panel's language is "jp", and the rules tab also for STAfS. On each tab switch a
 * change listener toggles the edit dialog's AWT key listener, saves rule changes when leaving the
 * rules tab, closes the edit dialog and refreshes the tool and menu bars. switchLanguages removes
 * or restores the extra tabs.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditAdvancedProjectResources;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright
(
 "\r\n\r\n" +
 "Licensed Materials - Property of Example\r\n\r\n" +
 "Example Products: Text Analytics\r\n\r\n" +
 "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
 "Schedule Contract with Example Corp.\r\n\r\n"
)
/*
* This panel is responsible for tabbing MainTextMiningPanel,
* EditAdvancedProjectResources and EditTLAPatterns. Therefore it is capable
* of handling each individually or as a whole utilizing its interfaces.
*/
public class MainTextMiningPanelTabbedPane extends JTabbedPane
{
    // Tab positions; the code below uses the literal indices 1 and 2 with the same meaning.
    public static final int LIBRARY_RESOURCES_TAB  = 0;
    public static final int ADVANCED_RESOURCES_TAB = 1;
    public static final int TEXT_LINK_RULES_TAB = 2;
    private MainTextMiningPanel mainTextMiningPanel;
    // Stays null until a rules tab is built, which happens only for non-jp, non-STAfS setups;
    // saveTLAChanges checks for null.
    private EditTLAPatterns editTLAPatterns = null;
    private MyChangeListener myChangeListener;

    public MainTextMiningPanelTabbedPane(String lang, String country,
    	String xtrlanguage, JFrame frame,
        boolean isApp, boolean useCoreLibrary, boolean useOpinionsLibrary,
        boolean isSTAfS, boolean lAndFeel, boolean editorOnly,
        ClientEmbeddedASDelegate asDelegate)
    {
        // Passes a null font, which the full constructor replaces with this pane's own font.
        this(lang, country, xtrlanguage, frame, isApp, useCoreLibrary,
                useOpinionsLibrary, null, isSTAfS, lAndFeel, editorOnly, asDelegate);
    }


    public MainTextMiningPanelTabbedPane(String lang, String country,
        String xtrlanguage, JFrame frame,
	boolean isApp, boolean useCoreLibrary, boolean useOpinionsLibrary, Font font,
	boolean isSTAfS, boolean lAndFeel, boolean editorOnly,
	ClientEmbeddedASDelegate asDelegate)
    {
    	// If no font specified, use our font.
    	if (font == null) {
    	    font = this.getFont();
    	}

        mainTextMiningPanel = new MainTextMiningPanel(lang, country,
            xtrlanguage, frame, isApp, useCoreLibrary, useOpinionsLibrary,
            font, isSTAfS, lAndFeel, editorOnly, this, asDelegate);
        String translateME = Translator.translate("MainTextMiningPanelTabbedPane.LibraryResources");
        // The main panel is the first tab, index 0.
        add(translateME, mainTextMiningPanel);

        // The listener is registered after the first tab is added, so the selection made by adding
        // that tab does not run tabChanged.
        myChangeListener = new MyChangeListener();
        this.addChangeListener(myChangeListener);

    }

    public MainTextMiningPanel getMainTextMiningPanel() {
        return mainTextMiningPanel;
    }

    // Disposes the main panel once and clears the field, so a second call does nothing.
    public void dispose()
    {
        if (mainTextMiningPanel != null)
        {
            mainTextMiningPanel.dispose();
            mainTextMiningPanel = null;
        }
    }

    /**
     * Rebuilds the advanced resources and text link rules tabs for the project.
     *
     * @param initProject the project to edit
     * @param show not used
     */
    public void editResources(Project initProject, boolean show)
    {

    	// setEditFilesData creates and stores an edit dialog only when the panel has none yet; an
    	// existing dialog is kept as is.
    	EditAdvancedProjectResources editDialog = mainTextMiningPanel.getEditDialog();
    	setEditFilesData(editDialog, initProject, mainTextMiningPanel);
    	// Saved before tabs are removed and restored at the end only if that index still exists;
    	// for example, with tab 2 selected on a jp panel only one tab remains, so the selection is
    	// not restored.
    	int selectedIndex = this.getSelectedIndex();

        // Index 2 is removed before index 1 so the first removal does not shift the second.
        if (this.getTabCount() == 3) {
            this.remove(2);
        }

        if (this.getTabCount() == 2)
        {
            this.remove(1);
        }

        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
        {
        	// The dialog is read back from the panel, since setEditFilesData may just have created
        	// it.
        	this.insertTab(Translator.translate("MainTextMiningPanelTabbedPane.AdvancedResources"), null, mainTextMiningPanel.getEditDialog(), "Advanced Resources", 1);
        }

        //Text link rules are not shown for STAfS or Japanese
        if (!(ApplicationConfig.getInstance()).isSTAfS() && !mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
        {
            // A fresh rules editor is built on each call and also added as a change listener on
            // this pane.
            editTLAPatterns = new EditTLAPatterns(mainTextMiningPanel);
            this.addChangeListener(editTLAPatterns);
            this.add(Translator.translate("MainTextMiningPanelTabbedPane.TextLinkRules"), editTLAPatterns);
        }


    	if (selectedIndex < this.getTabCount()) {
    	    this.setSelectedIndex(selectedIndex);
    	}
    }

    public static void setEditFilesData(EditAdvancedProjectResources editDialog, Project project
	    , MainTextMiningPanel mainTextMiningPanel)
    {
        if (editDialog == null){
            mainTextMiningPanel.setEditPersistence(null);
            mainTextMiningPanel.setEditAdvancedLibraryResources(null);
            editDialog = new EditAdvancedProjectResources(project, mainTextMiningPanel);
            mainTextMiningPanel.setEditDialog(editDialog);
        }
    }

	public EditTLAPatterns getEditTLAPatterns()
	{
		return editTLAPatterns;
	}

    /**
     * See if the TLA tab has changed and then save the changes.
     *
     * @return boolean True if the TLA patterns were actually changed
     *
     */
    public boolean saveTLAChanges()
    {
        // Returns true only when a rules editor exists, reports changes and its save(true)
        // succeeds; only then is extraction flagged.
        if( editTLAPatterns != null && editTLAPatterns.hasChanged() )
        {
            if (editTLAPatterns.save( true ) )
            {
                notifyExtractionNeeded();
                return true;
            }
        }
        return false;
    }

    private void tabChanged()
    {
        // Entering the rules tab refreshes its combo boxes; the edit dialog's key listener is
        // registered only while the advanced tab is selected.
        if (this.getSelectedIndex() == 2) // TextLinkRules
        {
            editTLAPatterns.populateComboBoxes();
            if (mainTextMiningPanel.getEditDialog() != null) {
            	mainTextMiningPanel.getEditDialog().unRegisterAWTKeylistener();
            }
        }
        else
        {
            if (this.getSelectedIndex() == 1) { // Advanced Resources
            	if (mainTextMiningPanel.getEditDialog() != null) {
            	    mainTextMiningPanel.getEditDialog().registerAWTKeylistener();
            	}
            }
            else
            {
                if (mainTextMiningPanel.getEditDialog() != null)
                    mainTextMiningPanel.getEditDialog().unRegisterAWTKeylistener();
            }

            // Any selection other than the rules tab saves pending rule changes, so leaving that
            // tab commits its edits.
            saveTLAChanges();
        }

        if (mainTextMiningPanel.getEditDialog() != null)
        {
        	// The edit dialog is closed on every tab switch, whatever the target tab.
        	mainTextMiningPanel.getEditDialog().closeDialog();
        }

        // The tool and menu bars are rebuilt after every switch.
        mainTextMiningPanel.initToolAndMenuBar();
    }

    public void notifyExtractionNeeded ()
    {
        // Marks the project modified and fires a BuilderChangedEvent tagged "TLAPattern" with this
        // pane as its source.
        mainTextMiningPanel.getProject().setModified(true);
        mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent( 20, "TLAPattern", this, null));
    }

    @Copyright
    (
     "\r\n\r\n" +
     "Licensed Materials - Property of Example\r\n\r\n" +
     "Example Products: Text Analytics\r\n\r\n" +
     "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
     "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
     "Schedule Contract with Example Corp.\r\n\r\n"
    )
    class MyChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            // Forwards every selection change to tabChanged.
            MainTextMiningPanelTabbedPane.this.tabChanged();
        }
    }

    /*
     * This method gets called whenever the user swtiches languages and we are
     * in either Japanese or English mode.
     *
     * Here we either add the Advanced Resouces and Text Links tab or we remove it.
     *
     */

    public void switchLanguages()
    {
        if (mainTextMiningPanel != null)
        {
            // For jp, the extra tabs are removed from the highest index down, leaving only the
            // main panel.
            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
            {
                if (this.getTabCount() == 3) {
                    this.remove(2);
                }

                if (this.getTabCount() == 2){
        			this.remove(1);
                }

            }
            else
            {
                // Tabs are restored only when just the main tab is present, so repeated calls do
                // not add duplicates.
                if (this.getTabCount() == 1)
                {
                    this.insertTab(Translator.translate("MainTextMiningPanelTabbedPane.AdvancedResources"), null,
                        mainTextMiningPanel.getEditDialog(), "Advanced Resources", 1);

                    // The text link rules tab is added again only for non-STAfS, using the last
                    // EditTLAPatterns built, or a new one if none has been built yet.
                    if (!(ApplicationConfig.getInstance()).isSTAfS()){
                        if (editTLAPatterns == null) {
                            editTLAPatterns = new EditTLAPatterns(mainTextMiningPanel);
                            this.addChangeListener(editTLAPatterns);
                        }
                        this.add(Translator.translate("MainTextMiningPanelTabbedPane.TextLinkRules"),
                            editTLAPatterns);
                   }
		    }
	    }

        }
    }

}
