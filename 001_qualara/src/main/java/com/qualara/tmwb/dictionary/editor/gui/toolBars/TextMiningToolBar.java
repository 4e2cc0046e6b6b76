package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.tmwb.db2jpnttdata.JpCompileChangeEvent;
import com.qualara.tmwb.db2jpnttdata.JpCompileListener;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.Toggle3DButton;
import com.qualara.tmwb.dictionary.editor.util.RedoUndo;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

/**
 * The main tool bar of the library resources: template (new, open, save, properties; application
 * only), new library, new type and new term, undo and redo, cut, copy, paste and delete, find,
 * highlight mode, and the library shown in the exclude, synonym, suffix and pattern tables.
 * Cut, copy, paste, delete, undo and redo act like the Edit menu items; the setIconsFor* methods
 * enable the buttons for the component that has the selection, as the menu bar does for its items.
 */
public class TextMiningToolBar extends JToolBar implements JpCompileListener {

	private MainTextMiningPanel mainTextMiningPanel;

	private JButton newProjectButton = new JButton(TheIcons.getImage("new.gif"));

	private JButton openProjectButton = new JButton(TheIcons.getImage("open.gif"));

	private JButton saveProjectButton = new JButton(TheIcons.getImage("save.gif"));

	private JButton projectPropertiesButton = new JButton(TheIcons.getImage("properties.gif"));

	private JButton newLibraryButton = new JButton(TheIcons.getImage("newlib.gif"));

	private JButton newTypeButton = new JButton(TheIcons.getImage("newtype.gif"));

	private JButton newTermButton = new JButton(TheIcons.getImage("term.gif"));

	/**
	 * These two buttons are public so other components can enable them directly.
	 */
	public JButton undoButton = new JButton(TheIcons.getImage("undo.gif"));

	public JButton redoButton = new JButton(TheIcons.getImage("redo.gif"));

	private JButton cutButton = new JButton(TheIcons.getImage("cut.gif"));

	private JButton copyButton = new JButton(TheIcons.getImage("copy.gif"));

	private JButton pasteButton = new JButton(TheIcons.getImage("paste.gif"));

	private JButton deleteButton = new JButton(TheIcons.getImage("delete.gif"));

	private Toggle3DButton findButton = new Toggle3DButton(TheIcons.getImage("search.gif"));

	private Toggle3DButton highlightButton = new Toggle3DButton(TheIcons.getImage("highlight.gif"));

	private JComboBox libraryComboBox = new JComboBox();

	/** set while the library combo box is filled or selected from code, so it does not act */
	private boolean updatingLibraryComboBox = false;

	public TextMiningToolBar(MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		initComponents();
		// Floating is turned off, so the bar always stays in the panel.
		setFloatable(false);
	}

	private void initComponents() {
		// The template buttons are there only in the application, as the template items of the
		// tree's project popup menu.
		if (mainTextMiningPanel.isApplication()) {
			newProjectButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// A false result from saveChangesOnExit cancels the new template.
					if (mainTextMiningPanel.saveChangesOnExit()) {
						mainTextMiningPanel.newProject(false);
					}
				}
			});
			add(newProjectButton);

			openProjectButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					mainTextMiningPanel.openActionPerformed(evt, true);
				}
			});
			add(openProjectButton);

			saveProjectButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					mainTextMiningPanel.saveActionPerformed(evt);
				}
			});
			add(saveProjectButton);

			projectPropertiesButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					mainTextMiningPanel.propertiesActionPerformed(evt);
				}
			});
			add(projectPropertiesButton);
			addSeparator();
		}

		newLibraryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getDictTree().addLibraryNode();
			}
		});
		add(newLibraryButton);

		newTypeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getDictTree().addNode();
			}
		});
		add(newTypeButton);

		newTermButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getDictTree().newTermsActionPerformed(evt);
			}
		});
		add(newTermButton);
		addSeparator();

		undoButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getMainMenuBar().doUndo();
			}
		});
		add(undoButton);
		// Undo and redo start disabled; setButtons and the undo handling enable them once there is
		// something to undo or redo.
		undoButton.setEnabled(false);

		redoButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getMainMenuBar().doRedo();
			}
		});
		add(redoButton);
		redoButton.setEnabled(false);
		addSeparator();

		cutButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getMainMenuBar().doCut();
			}
		});
		add(cutButton);

		copyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getMainMenuBar().doCopy();
			}
		});
		add(copyButton);

		pasteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getMainMenuBar().doPaste();
			}
		});
		add(pasteButton);

		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getMainMenuBar().doDelete();
			}
		});
		add(deleteButton);
		// The edit buttons stay off until a setIconsFor* method enables them for the component
		// that has the selection.
		setEditButtons(false, false, false, false);
		addSeparator();

		findButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.setFindToolBar(findButton.isSelected());
			}
		});
		add(findButton);

		highlightButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.setHighlightMode(highlightButton.isSelected());
			}
		});
		add(highlightButton);
		addSeparator();

		// Library items show their library name; the leading "all libraries" string is shown as it
		// is.
		libraryComboBox.setRenderer(new javax.swing.DefaultListCellRenderer() {
			public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof ProjectLibrary) {
					setText(((ProjectLibrary) value).getLibraryName());
				}
				return this;
			}
		});
		// The maximum size keeps the tool bar layout from stretching the combo box.
		libraryComboBox.setMaximumSize(new Dimension(200, 24));
		libraryComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!updatingLibraryComboBox) {
					showSelectedLibrary();
				}
			}
		});
		add(libraryComboBox);

		setToolTips();
	}

	private void setToolTips() {
		newProjectButton.setToolTipText(Translator.translate("TextMiningToolBar.NewProject"));
		openProjectButton.setToolTipText(Translator.translate("TextMiningToolBar.OpenProject"));
		saveProjectButton.setToolTipText(Translator.translate("TextMiningToolBar.SaveProject"));
		projectPropertiesButton.setToolTipText(Translator.translate("TextMiningToolBar.ProjectProperties"));
		newLibraryButton.setToolTipText(Translator.translate("TextMiningToolBar.NewLibrary"));
		newTypeButton.setToolTipText(Translator.translate("TextMiningToolBar.NewType"));
		newTermButton.setToolTipText(Translator.translate("TextMiningToolBar.NewTerm"));
		undoButton.setToolTipText(Translator.translate("undo"));
		redoButton.setToolTipText(Translator.translate("redo"));
		cutButton.setToolTipText(Translator.translate("cut"));
		copyButton.setToolTipText(Translator.translate("copy"));
		pasteButton.setToolTipText(Translator.translate("paste"));
		deleteButton.setToolTipText(Translator.translate("delete"));
		findButton.setToolTipText(Translator.translate("find"));
		// The tooltip matches the highlight state at the time this method runs; pressing the
		// button does not call it.
		highlightButton.setToolTipText(Translator.translate(highlightButton.isSelected() ? "HighlightModeOn"
				: "HighlightModeOff"));
		libraryComboBox.setToolTipText(Translator.translate("libraries"));
	}

	/**
	 * Labels the buttons again in the current language.
	 */
	public void switchLanguages() {
		setToolTips();
	}

	public void dispose() {
		removeAll();
		// After dispose the tool bar must not be used, because every handler reads
		// mainTextMiningPanel.
		mainTextMiningPanel = null;
	}

	/**
	 * Undoes the last change recorded on the library resources: the component that recorded it
	 * restores it and records the redo.
	 */
	public void processUndo() {
		RedoUndo redoUndo = mainTextMiningPanel.getRedoUndo();
		// An undo is fired only when one is recorded; the menu state is updated in either case.
		if (redoUndo.getUndoSize() > 0) {
			// true marks an undo, false (in processRedo) a redo.
			mainTextMiningPanel.getUndoRedoListenerManager().fireUndoRedoEvent(redoUndo.getUndo(), true);
		}
		mainTextMiningPanel.setMenuUndoButton(redoUndo.getUndoSize() > 0);
	}

	/**
	 * Redoes the last undone change.
	 */
	public void processRedo() {
		RedoUndo redoUndo = mainTextMiningPanel.getRedoUndo();
		if (redoUndo.getRedoSize() > 0) {
			mainTextMiningPanel.getUndoRedoListenerManager().fireUndoRedoEvent(redoUndo.getRedo(), false);
		}
		mainTextMiningPanel.setMenuRedoButton(redoUndo.getRedoSize() > 0);
	}

	/**
	 * Sets the buttons for the selected tab: the library resource buttons act on tab 0 only; on the
	 * other tabs their editors enable cut, copy, paste and find.
	 */
	public void setButtons() {
		// Tab 0 is the library resources tab.
		boolean libraryResources = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() == 0;
		newLibraryButton.setEnabled(libraryResources);
		newTypeButton.setEnabled(libraryResources);
		newTermButton.setEnabled(libraryResources);
		highlightButton.setEnabled(libraryResources);
		libraryComboBox.setEnabled(libraryResources);
		// Each tab change turns the edit buttons off until the component that gets the selection
		// sets them again.
		setEditButtons(false, false, false, false);
		if (libraryResources) {
			RedoUndo redoUndo = mainTextMiningPanel.getRedoUndo();
			undoButton.setEnabled(redoUndo.getUndoSize() > 0);
			redoButton.setEnabled(redoUndo.getRedoSize() > 0);
		} else {
			undoButton.setEnabled(false);
			redoButton.setEnabled(false);
		}
	}

	public void enableSearchButton(boolean b) {
		// setSelected does not fire the button's action, so the find bar itself is left as it is.
		findButton.setSelected(b);
	}

	/**
	 * Called by the View menu's find bar item: shows or hides the find bar as a press of the find
	 * button would.
	 */
	public void toggleFindButton() {
		// The find bar is shown or hidden here because setSelected does not run the button's
		// action listener.
		findButton.setSelected(!findButton.isSelected());
		mainTextMiningPanel.setFindToolBar(findButton.isSelected());
	}

	public void setFocusToSearchButton() {
		findButton.requestFocus();
	}

	public void setHighlightButton(boolean b) {
		highlightButton.setSelected(b);
	}

	public AbstractButton getHighlightButton() {
		return highlightButton;
	}

	public AbstractButton getCopyButton() {
		return copyButton;
	}

	public AbstractButton getCutButton() {
		return cutButton;
	}

	public AbstractButton getPasteButton() {
		return pasteButton;
	}

	public AbstractButton getDeleteButton() {
		return deleteButton;
	}

	public Toggle3DButton getFindButton() {
		return findButton;
	}

	/**
	 * Fills the library combo box: "All Libraries" first, then the given libraries; all is
	 * selected.
	 */
	public void populateLibraryComboBox(Vector libraries) {
		// Removing, adding and selecting items fire the combo box action; the flag keeps those
		// events from reloading the four tables.
		updatingLibraryComboBox = true;
		libraryComboBox.removeAllItems();
		libraryComboBox.addItem(Translator.translate("allLibrarys"));
		for (int i = 0; i < libraries.size(); i++) {
			libraryComboBox.addItem(libraries.get(i));
		}
		// Index 0 is the "all libraries" entry.
		libraryComboBox.setSelectedIndex(0);
		updatingLibraryComboBox = false;
	}

	public void setSelectedItemLibraryComboBox(Object library) {
		// Unlike populateLibraryComboBox, these methods do not set the flag, so a selection made
		// here reloads the tables.
		libraryComboBox.setSelectedItem(library);
	}

	public void setSelectedItemLibraryComboBoxIndex(int index) {
		libraryComboBox.setSelectedIndex(index);
	}

	/**
	 * Shows the exclude, synonym, suffix and pattern entries of the library selected in the combo
	 * box, or of all libraries.
	 */
	private void showSelectedLibrary() {
		Object item = libraryComboBox.getSelectedItem();
		// Any item that is not a ProjectLibrary, meaning the "all libraries" entry, passes null,
		// which stands for all libraries.
		mainTextMiningPanel.setSelectedLibrary(item instanceof ProjectLibrary ? (ProjectLibrary) item : null);
		mainTextMiningPanel.getSubstitutionTable().reloadDataModelFromProjectLibrary();
		mainTextMiningPanel.getExcludeTable().reloadDataModelFromProjectLibrary();
		mainTextMiningPanel.getSuffixTable().reloadDataModelFromProjectLibrary();
		mainTextMiningPanel.getPatternTable().reloadDataModelFromProjectLibrary();
	}

	/**
	 * Sets the colour of the type that new entries are given.
	 */
	public void resetComboBoxTypeColor(Color color) {
		mainTextMiningPanel.setCurrentTypeColor(color);
	}

	private void setEditButtons(boolean cut, boolean copy, boolean paste, boolean delete) {
		cutButton.setEnabled(cut);
		copyButton.setEnabled(copy);
		pasteButton.setEnabled(paste);
		deleteButton.setEnabled(delete);
	}

	/**
	 * Buttons for the library tree; iLevel is the depth of the selected node (0 project, 1 library,
	 * deeper a type), iLibraries the number of libraries and iTypes the number of types in the
	 * selected type's library.
	 */
	public void setIconsForTree(int iLevel, int iLibraries, int iTypes, boolean isShipped) {
		setEditButtons(false, false, false, false);
		newTermButton.setEnabled(false);
		// The new-term and edit buttons start off at every level; each case enables only what
		// applies there.
		switch (iLevel) {
		// -1 means no node is selected.
		case -1: {
			newTypeButton.setEnabled(false);
			break;
		}
		case 0: {
			newTypeButton.setEnabled(true);
			break;
		}
		case 1: {
			// A library can be cut or copied but never pasted onto, and it cannot be deleted when
			// it is the only one.
			setEditButtons(true, true, false, iLibraries != 1);
			// A shipped library takes no new types.
			newTypeButton.setEnabled(!isShipped);
			break;
		}
		default: {
			if (isShipped) {
				newTypeButton.setEnabled(false);
			} else {
				// A type cannot be deleted when it is the only one in its library.
				setEditButtons(true, true, false, iTypes != 1);
				newTypeButton.setEnabled(true);
				newTermButton.setEnabled(true);
			}
			// Under "jp", type nodes are read-only for structural editing.
			if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
				setEditButtons(false, false, false, false);
				newTypeButton.setEnabled(false);
			}
			break;
		}
		}
	}

	/**
	 * Buttons for the term table; iLevel -1 means no row is selected.
	 */
	public void setIconsForTermTable(int iLevel) {
		boolean selected = iLevel != -1;
		// Paste is enabled only when the clipboard holds data this table can take.
		setEditButtons(selected, selected, mainTextMiningPanel.getDictDetailTable().isClipBoardData(), selected);
		// New term stays enabled even when no term row is selected.
		newTermButton.setEnabled(true);
	}

	public void setIconsForExcludeTable(int iLevel) {
		boolean selected = iLevel != -1;
		setEditButtons(selected, selected, mainTextMiningPanel.getExcludeTable().isClipBoardData(), selected);
	}

	public void setIconsForSubstitutionTable(int iLevel) {
		boolean selected = iLevel != -1;
		setEditButtons(selected, selected, mainTextMiningPanel.getSubstitutionTable().isClipBoardData(), selected);
	}

	public void setIconsForSuffixTable(int iLevel) {
		boolean selected = iLevel != -1;
		setEditButtons(selected, selected, mainTextMiningPanel.getSuffixTable().isClipBoardData(), selected);
	}

	/**
	 * Buttons for the pattern table: -1 no selection, otherwise a selection to copy, cut or delete.
	 */
	public void setIconsForPatternTable(int iLevel) {
		boolean selected = iLevel != -1;
		// The pattern table never enables paste.
		setEditButtons(selected, selected, false, selected);
	}

	/**
	 * Buttons while the find box has the focus: its text can be cut, copied, pasted or deleted.
	 */
	public void setIconsForFindComboBox() {
		setEditButtons(true, true, mainTextMiningPanel.getSuffixTable().isClipBoardData(), true);
	}

	/**
	 * While the resources are validated (jp), the buttons that change them are disabled.
	 */
	public void compileEventNotification(JpCompileChangeEvent event) {
		// Every other event type, such as a finished compile, enables the buttons again.
		boolean enable = event.getEventType() != JpCompileChangeEvent.COMPILE_STARTED
				&& event.getEventType() != JpCompileChangeEvent.COMPILE_CANCEL_PENDING;
		// Only the three "new" buttons are changed here; the undo and edit buttons keep their
		// state.
		newLibraryButton.setEnabled(enable);
		newTypeButton.setEnabled(enable);
		newTermButton.setEnabled(enable);
	}
}
