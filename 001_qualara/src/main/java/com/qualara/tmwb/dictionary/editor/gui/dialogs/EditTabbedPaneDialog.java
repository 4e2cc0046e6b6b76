/*
 * Shows the session resources panel, the shared library resources panel and a TLA patterns panel
 * as tabs in a JDialog that has its own AdvancedEditorMenuBar. The constructor reuses or caches
 * the library panel on MainTextMiningPanel, then builds the tabs and wires listeners. Each tab
 * switch moves the AWT key listener to the session or library panel, switches the menu bar's menus
 * and syncs its find checkbox with that panel's find toolbar. Closing the window, pressing Escape
 * and calling closeDialog all shut the three panels down. F1 calls the menu bar's doHelp.
 * setPersistence restores the saved tab, tree row and divider from MainTextMiningPanel.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditPersistence;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.menus.AdvancedEditorMenuBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright(    		
		""+
		"\r\n\r\n"+
		"Licensed Materials - Property of IBM"+
		"\r\n\r\n"+
		"IBM SPSS Products: Text Analytics"+
		"\r\n\r\n"+
		"(C) Copyright IBM Corp. 2003, 2011"+
		"\r\n\r\n"+
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp."+
		"\r\n\r\n"
)        	
public class EditTabbedPaneDialog
extends JDialog
{

	/**
	 * These are the indexes of the first two tabs. The TLA patterns tab added third sits at index
	 * 2.
	 */
	public static final int PROJECT_PANEL = 0;
	public static final int LIBRARY_PANEL = 1;

	private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);

	private EditAdvancedLibraryResources editLibraryDialog;
	/**
	 * Created in initComponents, so it is non-null by the time closeDialog can run.
	 */
	private EditTLAPatterns editTLAPatterns;

	private JComponent cancelActionComponent;
	private JComponent helpActionComponent;

	private static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	private static final KeyStroke HELP_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

	/**
	 * Created before initComponents and addListeners, because tabChanged calls setMenuForPane and
	 * setFindCheckBox on it.
	 */
	private AdvancedEditorMenuBar advancedEditorMenuBar;
	private MyChangeListener changeListener = null;
	private MainTextMiningPanel mainTextMiningPanel;

	/**
	 * tabToShow is not read here. The initial tab is chosen later, through setPersistence.
	 */
	public EditTabbedPaneDialog(Frame parent, boolean modal, int tabToShow, MainTextMiningPanel mainTextMiningPanel)
	{
		super(parent, modal);
		this.mainTextMiningPanel = mainTextMiningPanel;
		setTitle(Translator.translate("EditAdvancedResources"));
		advancedEditorMenuBar = new AdvancedEditorMenuBar(this, mainTextMiningPanel);
		setJMenuBar(advancedEditorMenuBar);

		editLibraryDialog = mainTextMiningPanel.getEditAdvancedLibraryResources();

		// A new library panel is cached on mainTextMiningPanel so later dialogs reuse it. A cached
		// one only has its combo boxes refilled.
		if ( editLibraryDialog == null )
		{
			editLibraryDialog = new EditAdvancedLibraryResources(mainTextMiningPanel.getProjectManager().getProject(), mainTextMiningPanel);
			mainTextMiningPanel.setEditAdvancedLibraryResources(editLibraryDialog);
		}
		else
			editLibraryDialog.populateComboBoxes();

		// The tabs must exist before addListeners, which calls tabChanged on the current
		// selection.
		initComponents();
		addListeners();

		registerCancelActionComponent(tabbedPane);
		registerHelpActionComponent(tabbedPane);

		// Runs after pack in initComponents, so this fixed size replaces the packed size.
		setSize(1200, 1000);

	}// end constructor


	public EditAdvancedLibraryResources getEditAdvancedLibraryResources()
	{
		return editLibraryDialog;
	}// end getEditAdvancedLibraryResources



	/**
	 * Restores the saved tab, tree row and splitter position if state exists. Otherwise it selects
	 * tabToShow and stores a fresh EditPersistence for later calls.
	 */
	public void setPersistence(int tabToShow)
	{
		EditPersistence editPersistence = mainTextMiningPanel.getEditPersistence();
		if ( editPersistence != null )
		{
			tabbedPane.setSelectedIndex(editPersistence.getTab());
			// Called directly because no change event fires when the saved tab is already
			// selected.
			tabChanged();

			if ( editPersistence.getTab() == PROJECT_PANEL )
			{
				EditAdvancedProjectResources editAdvancedProjectResources = mainTextMiningPanel.getEditDialog();

				JTree treeList = editAdvancedProjectResources.getJTree();
				treeList.clearSelection();
				treeList.addSelectionRow(editPersistence.getTreeViewSelection());

				//now set the splitter bar
				JSplitPane splitPane = editAdvancedProjectResources.getSplitPane();

				Dimension dim = splitPane.getSize();

				int splitLocation =  editPersistence.getSplitterBarLocation();

				// 0 or 1 becomes 2. With the pane 500 wide, the value 500 becomes 499 and 700
				// becomes 699. The value 300 passes unchanged.
				if ( splitLocation <= 1 )
					splitLocation = 2;
				else
					if (splitLocation >= dim.getWidth() )
						splitLocation--;

				splitPane.setDividerLocation(splitLocation);

			}// end if
			else
			{
				// A saved tab of 1 or 2 both restore into the library panel's tree and splitter.
				JTree treeList = editLibraryDialog.getJTree();
				treeList.clearSelection();
				treeList.addSelectionRow(editPersistence.getTreeViewSelection());

				//now set the splitter bar
				JSplitPane splitPane = editLibraryDialog.getSplitPane();
				Dimension dim = splitPane.getSize();

				int splitLocation =  editPersistence.getSplitterBarLocation();

				if ( splitLocation <= 1 )
					splitLocation = 2;
				else
					if (splitLocation >= dim.getWidth() )
						splitLocation--;

				splitPane.setDividerLocation(splitLocation);
			}// end else
		}
		else
		{
			tabbedPane.setSelectedIndex(tabToShow);
			mainTextMiningPanel.setEditPersistence(new EditPersistence());
		}
	}// end setPersistence


	public AdvancedEditorMenuBar getEditorMenuBar()
	{
		return advancedEditorMenuBar;
	}// end getEditorMenuBar


	/**
	 * Index 0 focuses the session tree. Index 1 or 2 focuses the library tree, even when the TLA
	 * patterns tab is showing.
	 */
	public void setVisible(boolean b)
	{
		int index = tabbedPane.getSelectedIndex();
		if ( index == 0 )
			mainTextMiningPanel.getEditDialog().getJTree().requestFocus();
		else
			editLibraryDialog.getJTree().requestFocus();

		super.setVisible(b);
	}// end setVisible


	/**
	 * The third tab's panel is built here, so its lifetime belongs to this dialog and is not
	 * cached on mainTextMiningPanel.
	 */
	private void initComponents()
	{
		editTLAPatterns = new EditTLAPatterns(mainTextMiningPanel);

		tabbedPane.add(Translator.translate("session"), mainTextMiningPanel.getEditDialog());
		tabbedPane.add(Translator.translate("LibraryPatterns"), editLibraryDialog);
		tabbedPane.add(Translator.translate("EditTabbedPane.EditTLAPaterns"), editTLAPatterns);

		getContentPane().add(tabbedPane);
		// Packs to the tabs' preferred size, which the constructor then overrides with setSize.
		pack();
	}// end initComponents


	public void selectTree(String libraryName)
	{
		editLibraryDialog.selectTree(libraryName);
	}// end selectTree


	public JTabbedPane getTabbedPane()
	{
		return tabbedPane;
	}// end getTabbedPane


	private void addListeners()
	{
	    // The title-bar close goes through the same teardown as Escape.
	    addWindowListener(new WindowAdapter()
	            {
	                public void windowClosing(WindowEvent evt)
	                {
	                    closeDialog();
	                }// end windowClosing
	            });
		changeListener = new MyChangeListener();
		tabbedPane.addChangeListener(changeListener);

		// This first call sets the key listener, menu and find checkbox for tab 0 without waiting
		// for a change event.
		tabChanged();
	}// end addListeners


	/**
	 *	called when the user selects a new tab
	 *
	 */
	private void tabChanged()
	{
		// Index 2 (the TLA patterns tab) falls into the else branch, so the library panel keeps
		// the key listener and the menu bar shows library menus.
		int index = tabbedPane.getSelectedIndex();
		if ( index == 0 )
		{
			// The hidden panel unregisters before the visible one registers, so global key events
			// reach only one panel.
			editLibraryDialog.unRegisterAWTKeylistener();
			mainTextMiningPanel.getEditDialog().registerAWTKeylistener();

			advancedEditorMenuBar.setMenuForPane("project");

			boolean b = mainTextMiningPanel.getEditDialog().getFindToolBar().isVisible();
			// The find checkbox mirrors the toolbar of the panel now shown, so switching tabs does
			// not leave it showing the other panel's state.
			advancedEditorMenuBar.setFindCheckBox( b );
			mainTextMiningPanel.getEditDialog().getJTree().requestFocus();
		}// end if
		else
		{
			mainTextMiningPanel.getEditDialog().unRegisterAWTKeylistener();
			editLibraryDialog.registerAWTKeylistener();

			boolean b = editLibraryDialog.getFindToolBar().isVisible();
			advancedEditorMenuBar.setFindCheckBox(b);

			advancedEditorMenuBar.setMenuForPane("library");
			editLibraryDialog.getJTree().requestFocus();
		}// end else
	}// end tabChanged




	@Copyright(    		
			""+
			"\r\n\r\n"+
			"Licensed Materials - Property of IBM"+
			"\r\n\r\n"+
			"IBM SPSS Products: Text Analytics"+
			"\r\n\r\n"+
			"(C) Copyright IBM Corp. 2003, 2011"+
			"\r\n\r\n"+
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp."+
			"\r\n\r\n"
	)        	
	class MyChangeListener implements ChangeListener
	{


		/**
		 * Each selection change on the tabbed pane reruns tabChanged.
		 */
		public void stateChanged(ChangeEvent e)
		{
			tabChanged();
		}// end stateChanged
	}// end class MyChangeListener


	/**
	 * Closes all three panels and removes the change listener, so selection changes during or
	 * after teardown do not rerun tabChanged. It then hides the dialog.
	 */
	public void closeDialog()
	{
		editLibraryDialog.closeDialog();
		editTLAPatterns.closeDialog();
		mainTextMiningPanel.getEditDialog().closeDialog();

		if ( changeListener != null )
            tabbedPane.removeChangeListener(changeListener);
		setVisible(false);
	}// end closeDialog


	/**
	 * Escape is unbound from any earlier component before it is bound to the new one. A null
	 * argument leaves Escape unbound.
	 */
	private void registerCancelActionComponent( JComponent cancelActionComponent )
	{
		if( this.cancelActionComponent != null )
		{
			this.cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
		}
		this.cancelActionComponent = cancelActionComponent;
		if( this.cancelActionComponent != null )
		{
			ActionListener actionListener =
				new ActionListener()
				{
					public void actionPerformed( ActionEvent actionEvent )
					{
						cancelActionPerformed();
					}
				};
				cancelActionComponent.registerKeyboardAction(actionListener, CANCEL_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}// end registerCancelActionComponent


	/**
	 * Uses the same replace-then-bind pattern for F1, which delegates to the menu bar's help
	 * action.
	 */
	private void registerHelpActionComponent( JComponent helpActionComponent )
	{
		if( this.helpActionComponent != null )
		{
			this.helpActionComponent.unregisterKeyboardAction(HELP_KEYSTROKE);
		}
		this.helpActionComponent = helpActionComponent;
		if( this.helpActionComponent != null )
		{
			ActionListener actionListener =
				new ActionListener()
				{
					public void actionPerformed( ActionEvent actionEvent )
					{
						advancedEditorMenuBar.doHelp();
					}
				};
				helpActionComponent.registerKeyboardAction(actionListener, HELP_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}// end registerHelpActionComponent



	/**
	 * The Escape binding ends in the same teardown as closing the window.
	 */
	private void cancelActionPerformed()
	{
		closeDialog();
	}// end cancelActionPerformed

}// end EditTabbedPaneDialog
