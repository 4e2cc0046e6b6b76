/*
 * Shows two shared editor panels as tabs inside a plain JPanel: the session (project) resources
 * panel owned by MainTextMiningPanel, and the library resources panel. The constructor reuses the
 * library panel cached on MainTextMiningPanel, or creates and caches one, and points both panels'
 * parent at this pane before it builds the tabs and attaches the tab-change listener. Each tab
 * switch moves AWT key-listener registration to the visible panel, gives that panel the current
 * project and focuses its tree. setPersistence restores the saved tab, tree row and divider from
 * the EditPersistence held by MainTextMiningPanel, and Escape or closeDialog shuts both panels
 * down.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditPersistence;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.menus.AdvancedEditorMenuBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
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
public class EditTabbedPane
extends JPanel
{


	/**
	 * Tab indexes follow the add order in initComponents: the session panel is 0 and the library
	 * panel is 1.
	 */
	public static final int PROJECT_PANEL = 0;
	public static final int LIBRARY_PANEL = 1;

	private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);

	/**
	 * The same instance is kept on mainTextMiningPanel, so the library panel and its state carry
	 * over from one pane to the next.
	 */
	private EditAdvancedLibraryResources editLibraryDialog;

	private JComponent cancelActionComponent;
	private JComponent helpActionComponent;

	/**
	 * Both keys are bound with WHEN_IN_FOCUSED_WINDOW on the tabbed pane, so they fire whichever
	 * child inside the window has focus.
	 */
	private static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	private static final KeyStroke HELP_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

	private AdvancedEditorMenuBar advancedEditorMenuBar;
	private MyChangeListener myChangeListener = null;

	private MainTextMiningPanel mainTextMiningPanel;


	/**
	 * parent, modal and tabToShow are not read here. Tab selection happens later, through
	 * setPersistence.
	 */
	public EditTabbedPane(Frame parent, boolean modal, int tabToShow, MainTextMiningPanel mainTextMiningPanel)
	{
		this.mainTextMiningPanel = mainTextMiningPanel;

		this.editLibraryDialog = mainTextMiningPanel.getEditAdvancedLibraryResources();

		// A new panel is cached on mainTextMiningPanel for later panes. A reused one only needs
		// its parent switched to this pane and its combo boxes refilled.
		if ( editLibraryDialog == null )
		{
			editLibraryDialog = new EditAdvancedLibraryResources(mainTextMiningPanel.getProjectManager().getProject(), mainTextMiningPanel);
			editLibraryDialog.setParent(this);
			mainTextMiningPanel.setEditAdvancedLibraryResources(editLibraryDialog);
		}
		else
		{
			editLibraryDialog.setParent(this);
			editLibraryDialog.populateComboBoxes();
		}
		mainTextMiningPanel.getEditDialog().setParent(this);

		// initComponents must run before addListeners, because addListeners calls tabChanged,
		// which reads the selected tab and needs both tabs present.
		initComponents();
		addListeners();
		
		registerCancelActionComponent(tabbedPane);
		registerHelpActionComponent(tabbedPane);

		setSize(1200, 1000);

	}// end constuctor


	public EditAdvancedLibraryResources getEditAdvancedLibraryResources()
	{
		return editLibraryDialog;
	}// end getEditAdvancedLibraryResources



	/**
	 * If state was saved, it reapplies the saved tab, tree row and splitter. If not, it selects
	 * tabToShow and stores a fresh EditPersistence, so the next call takes the saved-state branch.
	 */
	public void setPersistence(int tabToShow)
	{
		EditPersistence editPersistence = mainTextMiningPanel.getEditPersistence();
		if ( editPersistence != null )
		{
			tabbedPane.setSelectedIndex(editPersistence.getTab());
			// Called directly because setSelectedIndex fires no change event when the saved tab is
			// already selected, and the key listener and project would then not be set.
			tabChanged();

			if ( editPersistence.getTab() == PROJECT_PANEL )
			{
				EditAdvancedProjectResources editAdvancedProjectResources = mainTextMiningPanel.getEditDialog();
				
				JTree treeList = editAdvancedProjectResources.getJTree();
				treeList.clearSelection();
				// Clearing first leaves exactly the one saved row selected.
				treeList.addSelectionRow(editPersistence.getTreeViewSelection());
				
				//now set the splitter bar
				JSplitPane splitPane = editAdvancedProjectResources.getSplitPane();
				
				// The current width bounds the saved divider position before it is applied.
				Dimension dim = splitPane.getSize();

				int splitLocation =  editPersistence.getSplitterBarLocation();

				// The saved value 0 or 1 becomes 2. With a width of 500, the value 500 becomes 499
				// and 700 becomes 699, since only one is taken off. The value 300 is used as it
				// is.
				if ( splitLocation <= 1 )
					splitLocation = 2;
				else
					if (splitLocation >= dim.getWidth() )
						splitLocation--;

				splitPane.setDividerLocation(splitLocation);

			}// end if
			else
			{
				// Any saved tab other than PROJECT_PANEL is restored into the library panel.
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



	/**
	 * Before showing or hiding, it moves focus to the tree of the selected tab: index 0 is the
	 * session panel, and any other index is the library panel.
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


	private void initComponents()
	{
		setLayout(new BorderLayout());

		// The add order fixes the indexes that PROJECT_PANEL and LIBRARY_PANEL name.
		tabbedPane.add(Translator.translate("session"), mainTextMiningPanel.getEditDialog());
		tabbedPane.add(Translator.translate("LibraryPatterns"), editLibraryDialog);

		add(tabbedPane, BorderLayout.CENTER);

	}// end initComponents


	public void selectTree(String libraryName)
	{
		editLibraryDialog.selectTree(libraryName);
	}// end selectTree


	public JTabbedPane getTabbedPane()
	{
		return tabbedPane;
	}// end getTabbedPane


	/**
	 * tabChanged runs once here, with no change event, so the first selected tab gets its key
	 * listener, project and focus.
	 */
	private void addListeners()
	{
		myChangeListener = new MyChangeListener();
		tabbedPane.addChangeListener(myChangeListener);

		tabChanged();
	}// end addListeners


	/**
	 *	called when the user selects a new tab
	 *
	 */
	private void tabChanged()
	{
		
		int index = tabbedPane.getSelectedIndex();
		if ( index == 0 )
		{
			// The hidden panel drops its AWT key listener before the visible one registers, so
			// only one panel handles global key events.
			editLibraryDialog.unRegisterAWTKeylistener();
			mainTextMiningPanel.getEditDialog().registerAWTKeylistener();
			// Passes the current project each time the tab is shown, so the panel sees a project
			// that changed since it was last visible.
			mainTextMiningPanel.getEditDialog().setProject(mainTextMiningPanel.getProjectManager().getProject());

			boolean b = mainTextMiningPanel.getEditDialog().getFindToolBar().isVisible();

			mainTextMiningPanel.getEditDialog().getJTree().requestFocus();
		}// end if
		else
		{
			mainTextMiningPanel.getEditDialog().unRegisterAWTKeylistener();
			editLibraryDialog.registerAWTKeylistener();
			// The library panel gets the same current-project refresh as the session panel.
			editLibraryDialog.setProject(mainTextMiningPanel.getProjectManager().getProject());

			boolean b = editLibraryDialog.getFindToolBar().isVisible();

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
		 * Any selection change on the tabbed pane is routed to tabChanged.
		 */
		public void stateChanged(ChangeEvent e)
		{
			tabChanged();
		}// end stateChanged
	}// end class MyChangeListener


	/**
	 * Closes both panels, then detaches the change listener so later selection changes no longer
	 * trigger tabChanged. setVisible(false) then runs through the override above.
	 */
	public void closeDialog()
	{
		editLibraryDialog.closeDialog();
		mainTextMiningPanel.getEditDialog().closeDialog();
		if ( myChangeListener != null )
            tabbedPane.removeChangeListener(myChangeListener);
		setVisible(false);
	}// end closeDialog


	/**
	 * Removes Escape from the previously registered component before binding it to the new one.
	 * Passing null only clears the old binding.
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
	 * Uses the same replace-then-bind pattern as the cancel registration, for F1.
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
				}
			};
			helpActionComponent.registerKeyboardAction(actionListener, HELP_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}// end registerHelpActionComponent



	/**
	 * Escape ends in the same teardown as an explicit closeDialog call.
	 */
	private void cancelActionPerformed()
	{
		closeDialog();
	}// end cancelActionPerformed

}// end EditTabbedPane
