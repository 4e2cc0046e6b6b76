package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.components.Toggle3DButton;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditConfigFilesPanel;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * This class defines the cut/copy/paste/undo/redo/find/reset operations on different
 * files. The actionlisteners and action responses to these button clicks are
 * defined in this class. It uses the {@link EditConfigFilesPanel} object to
 * perform these operations.
 */
@Copyright("")
public class EditToolBar extends JToolBar {

	public static final int SaveAsDefault = 0;

	public static final int ResetToDefault = 1;
	
	public static final int ResetToOriginal = 2;

	public static final int SaveAllAsDefault = 3;
	
	public static final int ResetAllToDefault = 4;
	
	public static final int ResetAllToOriginal = 5;
	
	/**
	 * This has the same value as ResetToOriginal (2), so resetData sees a library-resource "reset
	 * to original" exactly as it sees the ordinary one.
	 */
	public static final short ResetToResourceLibraryOriginal = 2;
	
	public static final short ResetToPublished=6;

	protected static final String[] saveOptions = { 
			Translator.translate("EditToolBar.SaveAsDefault"),
			Translator.translate("EditToolBar.ResetToDefault"),
			Translator.translate("EditToolBar.ResetToOriginal"),
			Translator.translate("EditToolBar.SaveAllAsDefault"),
			Translator.translate("EditToolBar.ResetAllToDefault"),
			Translator.translate("EditToolBar.ResetAllToOriginal")};

	private static final String[] saveOptionsLibraryResources = { 
		Translator.translate("EditToolBar.ResetToOriginal"),
		Translator.translate("EditToolBar.ResetToPublished")};
	
	/**
	 * The array is sized for the six general options. initResetLibraryResourceMenu fills only the
	 * first two slots, so in that mode enableResetMenuItem must not be given an index above 1.
	 */
	private JMenuItem[] resetMenuItems = new JMenuItem[saveOptions.length];

	private EditConfigFilesPanel editConfigFilesPanel;

	private JButton cutButton = new JButton(TheIcons.getImage("cut.gif"));

	private JButton copyButton = new JButton(TheIcons.getImage("copy.gif"));

	private JButton pasteButton = new JButton(TheIcons.getImage("paste.gif"));

	private Toggle3DButton findButton = new Toggle3DButton(TheIcons
			.getImage("search.gif"));

	private JButton undoButton = new JButton(TheIcons.getImage("undo.gif"));

	private JButton redoButton = new JButton(TheIcons.getImage("redo.gif"));

	private JButton resetButton = new JButton(TheIcons.getImage("reset.gif"));
	
	private JPopupMenu popupMenu = new JPopupMenu();
	
	private JButton helpButton = new JButton(TheIcons.getImage("help.gif"));

	/**
	 * This is the main constructor for the {@link EditToolBar} object. It
	 * initializes all the components of the ToolBar.
	 * 
	 * @param editConfigFilesPanel
	 *            The panel on which this toolbar appears
	 */
	public EditToolBar(EditConfigFilesPanel editConfigFilesPanel) {
		this.editConfigFilesPanel = editConfigFilesPanel;
		initComponents();
		setFloatable(false);
	}

	/**
	 * Initializes the buttons of the tool bar and adds them to it.
	 */
	private void initComponents() {
		cutButton.setToolTipText(Translator.translate("cut"));
		cutButton.addActionListener(new CutActionListener());
		add(cutButton);
		cutButton.setEnabled(false);

		copyButton.setToolTipText(Translator.translate("copy"));
		copyButton.addActionListener(new CopyActionListener());
		add(copyButton);
		copyButton.setEnabled(false);

		pasteButton.setToolTipText(Translator.translate("paste"));
		pasteButton.addActionListener(new PasteActionListener());
		add(pasteButton);
		pasteButton.setEnabled(false);

		findButton.setToolTipText(Translator.translate("find"));
		findButton.addActionListener(new FindActionListener());
		add(findButton);
		findButton.setEnabled(true);

		undoButton.setToolTipText(Translator.translate("undo"));
		undoButton.addActionListener(new UndoActionListener());
		add(undoButton);
		undoButton.setEnabled(false);

		redoButton.setToolTipText(Translator.translate("redo"));
		redoButton.addActionListener(new RedoActionListener());
		add(redoButton);
		redoButton.setEnabled(false);

		// The reset button gets its tooltip, command and listener only in initResetMenu or
		// initResetLibraryResourceMenu. Until one of them is called, clicking it does nothing.
		add(resetButton);

		helpButton.setToolTipText(Translator.translate("help"));
		helpButton.addActionListener(new HelpActionListener());
        add(helpButton);
 
	}
	
	/**
	 * Call this or initResetLibraryResourceMenu once, not both. Each call adds another listener to
	 * the reset button and appends more items to the same popup menu.
	 */
	public void initResetMenu() {
		resetButton.setToolTipText(Translator.translate("resetToDefault"));
		resetButton.setActionCommand("reset");
		resetButton.addActionListener(new ResetActionListener());
			
		// Each item's action command is its translated label. ResetActionListener matches on that
		// text to recover the item's index.
		for (int i = 0; i < saveOptions.length; i++) {
			resetMenuItems[i] = new JMenuItem(saveOptions[i]);
			resetMenuItems[i].addActionListener(new ResetActionListener());
			resetMenuItems[i].setActionCommand(saveOptions[i]);
			popupMenu.add(resetMenuItems[i]);
		}
	}
	
	/**
	 * This is the library-resource variant of initResetMenu. It offers only the "original" and
	 * "published" choices, and item order decides the reset index chosen in
	 * ResetLibraryResourceActionListener.
	 */
	public void initResetLibraryResourceMenu (){
		resetButton.setToolTipText(Translator.translate("resetToDefault"));
		resetButton.setActionCommand("reset");
		resetButton.addActionListener(new ResetLibraryResourceActionListener());
			
		for (int i = 0; i < saveOptionsLibraryResources.length; i++) {
			resetMenuItems[i] = new JMenuItem(saveOptionsLibraryResources[i]);
			resetMenuItems[i].addActionListener(new ResetLibraryResourceActionListener());
			resetMenuItems[i].setActionCommand(saveOptionsLibraryResources[i]);
			popupMenu.add(resetMenuItems[i]);
		}
	}
	
	public static String[] getSaveOptionsLibraryResources() {
		return saveOptionsLibraryResources;
	}

	public static String[] getSaveOptions() {
		return saveOptions;
	}
	
	/**
	 * The index is a position in resetMenuItems. It must refer to an item created by one of the
	 * init*ResetMenu methods; before that the slot is null.
	 */
	public void enableResetMenuItem(int index, boolean enabled) {
		resetMenuItems[index].setEnabled(enabled);
	}
	
	/**
	 * Gives the focus to the first enabled button of the tool bar.
	 */
	public void focusGained() {
		int count = this.getComponentCount();
		for (int i = 0; i < count; i++) {
			Component comp = this.getComponent(i);
			if (comp instanceof JButton) {
				if (comp.isEnabled()) {
					comp.requestFocus();
					break;
				}
			}
		}
	}

	/**
	 * Does nothing.
	 */
	public void focusLost(FocusEvent e) {

	}

	/**
	 * Returns the JButton associated with the undo operation on these files.
	 * 
	 * @return The undo button
	 */
	public JButton getUndoButton() {
		return undoButton;
	}

	/**
	 * Returns the JButton associated with the redo operation on these files.
	 * 
	 * @return The redo button
	 */
	public JButton getRedoButton() {
		return redoButton;
	}

	/**
	 * Returns the JButton associated with the reset operation.
	 * 
	 * @return The reset button
	 */
	public JButton getResetButton() {
		return resetButton;
	}

	/**
	 * Returns the JButton associated with the copy operation on these files.
	 * 
	 * @return The copy button
	 */
	public JButton getCopyButton() {
		return copyButton;
	}

	/**
	 * Returns the JButton associated with the cut operation on these files.
	 * 
	 * @return The cut button
	 */
	public JButton getCutButton() {
		return cutButton;
	}

	/**
	 * Returns the JButton associated with the paste operation on these files.
	 * 
	 * @return The paste button
	 */
	public JButton getPasteButton() {
		return pasteButton;
	}

	/**
	 * Returns the Toggle3DButton associated with the find operation on these
	 * files.
	 * 
	 * @return The find button
	 */
	public Toggle3DButton getFindButton() {
		return findButton;
	}

	/**
	 * This class implements the ActionListener for the undo button
	 */
	@Copyright("")
	private class UndoActionListener implements ActionListener {
		/**
		 * Listens to the undo button press event. It invokes the doUndo()
		 * method of the {@link EditConfigFilesPanel}.
		 */
		public void actionPerformed(ActionEvent evt) {
			editConfigFilesPanel.doUndo();
		}
	}

	/**
	 * This class implements the ActionListener for the redo button
	 */
	@Copyright("")
	private class RedoActionListener implements ActionListener {
		/**
		 * Listens to the redo button press event. It invokes the doRedo()
		 * method of the {@link EditConfigFilesPanel}.
		 */
		public void actionPerformed(ActionEvent evt) {
			editConfigFilesPanel.doRedo();
		}
	}

	/**
	 * This class implements the ActionListener for the paste button
	 */
	@Copyright("")
	private class PasteActionListener implements ActionListener {
		/**
		 * Listens to the paste button press event. It invokes the pasteText()
		 * method of the {@link EditConfigFilesPanel}.
		 */
		public void actionPerformed(ActionEvent evt) {
			editConfigFilesPanel.pasteText();
		}
	}

	/**
	 * This class implements the ActionListener for the copy button
	 */
	@Copyright("")
	private class CopyActionListener implements ActionListener {
		/**
		 * Listens to the copy button press event. It invokes the
		 * copyToClipboard() method of the {@link EditConfigFilesPanel}.
		 */
		public void actionPerformed(ActionEvent evt) {
			editConfigFilesPanel.copyToClipboard();
			// Once something has been copied, paste can be used, so paste is enabled here. Nothing
			// shown in this class disables it again.
			pasteButton.setEnabled(true);
		}
	}

	/**
	 * This class implements the ActionListener for the cut button
	 */
	@Copyright("")
	private class CutActionListener implements ActionListener {
		/**
		 * Listens to the cut button press event. It invokes the cutText()
		 * method of the {@link EditConfigFilesPanel}.
		 */
		public void actionPerformed(ActionEvent evt) {
			editConfigFilesPanel.cutText();
			// Cutting places text on the clipboard, so paste is enabled here as it is after copy.
			pasteButton.setEnabled(true);
		}
	}

	/**
	 * This class implements the ActionListener for the find button
	 */
	@Copyright("")
	private class FindActionListener implements ActionListener {
		/**
		 * Listens to the find button press event. It shows or hides the find
		 * tool bar of the panel depending on the button state.
		 */
		public void actionPerformed(ActionEvent evt) {
			if (findButton.isSelected()) {
				findButton.setToolTipText(Translator
						.translate("SearchModeOn"));
				// The selected state of the toggle is read after the click has already changed it.
				// Selected therefore means the find bar should be shown.
				editConfigFilesPanel.getFindToolBar().setVisible(true);
			} else {
				findButton.setToolTipText(Translator
						.translate("SearchModeOff"));
				editConfigFilesPanel.getFindToolBar().setVisible(false);
			}
		}
	}
	
	
	/**
	 * This class implements the ActionListener for the Help button
	 */
	@Copyright("")
	private class HelpActionListener implements ActionListener {
		/**
		 * Listens to the help button press event. It opens "editor_intro.htm",
		 * which provides help for the editor.
		 */
		public void actionPerformed(ActionEvent evt) {
			HelpUtils.openExternal("textmining/tmwb/editor_intro.htm");
		}
	}
	
	
	/**
	 * This class implements the ActionListener for the reset button
	 */
	@Copyright("")
	private class ResetActionListener implements ActionListener {
		/**
		 * Listens to the reset button press event
		 */
		public void actionPerformed(ActionEvent evt) {
			String command = evt.getActionCommand();
			int i = 0;
			// if the reset key was pressed
			if (command.equals("reset")) {
				// The same listener handles both the button and the menu items. The "reset"
				// command comes from the button and only opens the popup, 25 pixels below the
				// button's top edge.
				popupMenu.show(resetButton, 0, 25);
			} else {
				// The search stops at the first label equal to the command. If nothing matches, i
				// ends as saveOptions.length (6), and that out-of-range value is what gets passed
				// to resetData.
				while (i < saveOptions.length
						&& !(command.equals(saveOptions[i]))) {
					i++;
				}
				// The index is the item's position in saveOptions, and those positions match the
				// SaveAsDefault..ResetAllToOriginal constants (0 to 5). Reordering the labels
				// changes which reset is run.
				editConfigFilesPanel.resetData(i);
			}
		}
	}
	
	/**
	 * This class implements the ActionListener for the reset button
	 * of library resources
	 */
	@Copyright("")
	private class ResetLibraryResourceActionListener implements ActionListener {
		/**
		 * Listens to the reset button press event
		 */
		public void actionPerformed(ActionEvent evt) {
			String command = evt.getActionCommand();
			int i = 0;
			// if the reset key was pressed
			if (command.equals("reset")) {
				popupMenu.show(resetButton, 0, 25);
			} else {
				while (i < saveOptionsLibraryResources.length
						&& !(command.equals(saveOptionsLibraryResources[i]))) {
					i++;
				}
				// The initial value is always overwritten below. Position 0 maps to
				// ResetToResourceLibraryOriginal (2); every other position maps to
				// ResetToPublished (6), including a command that matched no label.
				int index=ResetToOriginal;
				if (i==0) {
					index=EditToolBar.ResetToResourceLibraryOriginal;
				}else{
					index=EditToolBar.ResetToPublished;
				}
				editConfigFilesPanel.resetData(index);
			}
		}
	}
	

}
