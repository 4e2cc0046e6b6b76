/*
 * Builds the menu bar for the tabbed editor dialog: a File menu of save and reset items, plus
 * Edit, View and Help menus. Each item carries an action command, and one inner listener class
 * matches that command and dispatches to a handler. Most handlers take the dialog's currently
 * selected tab and forward the call only when it is an EditConfigFilesPanel; for other tabs they
 * do nothing. Reset items are matched by position against EditToolBar.getSaveOptions(), so their
 * order must match that list. Undo, redo, cut, copy and paste start disabled, and getters expose
 * them so other code can enable them.
 */
package com.qualara.tmwb.dictionary.editor.gui.menus;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditConfigFilesPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTabbedPaneDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ReplaceStringDialog;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditToolBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class AdvancedEditorMenuBar extends JMenuBar implements HelpInfoProvider {
	/** The file menu */
	private JMenu file = new JMenu(Translator.translate("file"));
	
	/**
	 * Six File-menu items whose array index is the reset index: when the listener matches the
	 * command of slot i, it calls doReset(i), and enableResetMenuItems addresses the same slots,
	 * so the order here must not change.
	 */
	private JMenuItem[] resetButtons = new JMenuItem[6];
	private JMenuItem saveAllClose = new JMenuItem(Translator.translate("EditToolBar.SaveAllAndClose"));
	/**
	 * Kept outside resetButtons because it dispatches reset index 6, one past the array's last
	 * slot.
	 */
	private JMenuItem resetToPublished = new JMenuItem(Translator.translate("EditToolBar.ResetToPublished"));
	/**
	 * Held in a field, unlike the other anonymous separators, so setMenuForPane can hide it
	 * together with the save-as-default items it sets apart.
	 */
	private JSeparator separator = new JSeparator();
	
	/** The edit menu */
	private JMenu edit = new JMenu(Translator.translate("edit"));
	/** undo button on the edit menu */
	private JMenuItem undo = new JMenuItem(Translator.translate("EditToolBar.Undo"));
	/** redo button on the edit menu */
	private JMenuItem redo = new JMenuItem(Translator.translate("EditToolBar.Redo"));
	/** cut button on the edit menu */
	private JMenuItem cut = new JMenuItem(Translator.translate("EditToolBar.Cut"));
	/** copy button on the edit menu */
	private JMenuItem copy = new JMenuItem(Translator.translate("EditToolBar.Copy"));
	/** paste button on the edit menu */
	private JMenuItem paste = new JMenuItem(Translator.translate("EditToolBar.Paste"));
	/** selectAll button */
	private JMenuItem selectAll = new JMenuItem(Translator.translate("EditToolBar.SelectAll"));
	/** find button */
	private JMenuItem find = new JMenuItem(Translator.translate("EditToolBar.Find"));
	/** replace button */
	private JMenuItem replace = new JMenuItem(Translator.translate("EditToolBar.Replace"));
	
	/** The view menu */
	private JMenu view = new JMenu(Translator.translate("view"));
	/** wordWrap view menu */
	private JCheckBoxMenuItem wordWrap = new JCheckBoxMenuItem(Translator.translate("EditToolBar.WordWrap"));
	/** toolBar view menu */
	private JCheckBoxMenuItem toolBar = new JCheckBoxMenuItem(Translator.translate("EditToolBar.Toolbar"));
	/** find toolbar view menu */
	private JCheckBoxMenuItem findCheckBox = new JCheckBoxMenuItem(Translator.translate("EditToolBar.Find"));
	
	/** The help menu */
	private JMenu help = new JMenu(Translator.translate("help"));
	/** Help topics button on the help menu */
	private JMenuItem topics = new JMenuItem(Translator.translate("EditToolBar.Topics"));
	
	/**
	 * The dialog whose selected tab receives every forwarded edit, view and reset action; handlers
	 * read it when an event fires, not when the menu is built.
	 */
	private EditTabbedPaneDialog tabbedPaneDialog;
	/**
	 * Supplies the parent frame for message and replace dialogs, and the main toolbar whose paste
	 * button is kept in step with this menu.
	 */
	private MainTextMiningPanel mainTextMiningPanel;
	/**
	 * Sets up the menu bar for the advanced editor dialog.
	 */
	public AdvancedEditorMenuBar(EditTabbedPaneDialog tabbedPane, MainTextMiningPanel mainTextMiningPanel) {
		this.tabbedPaneDialog = tabbedPane;
		this.mainTextMiningPanel = mainTextMiningPanel;
	    // The menu items already exist as field initializers; this call only configures them,
	    // wires listeners and adds them to the bar.
	    initComponents();
	}
	
	

	/**
	 * Add the available menus and their menu items to the menu bar
	 */
	private void initComponents() {
		// create the file menu
		resetButtons[0] = new JMenuItem(Translator.translate("EditToolBar.SaveAsDefault"));
		resetButtons[0].setMnemonic('D');
		// The command is the translated label, and the listener compares it case-insensitively
		// with EditToolBar.getSaveOptions()[0]; if the two strings differ, a click falls through
		// to the "not implemented yet" message instead of doReset(0).
		resetButtons[0].setActionCommand(Translator.translate("EditToolBar.SaveAsDefault"));
		resetButtons[0].addActionListener(new MenuActionListener());
		file.add(resetButtons[0]);
		
		resetButtons[1] = new JMenuItem(Translator.translate("EditToolBar.ResetToDefault"));
		resetButtons[1].setMnemonic('f');
		resetButtons[1].setActionCommand(Translator.translate("EditToolBar.ResetToDefault"));
		resetButtons[1].addActionListener(new MenuActionListener());
		file.add(resetButtons[1]);
		
		resetButtons[2] = new JMenuItem(Translator.translate("EditToolBar.ResetToOriginal"));
		resetButtons[2].setMnemonic('O');
		resetButtons[2].setActionCommand(Translator.translate("EditToolBar.ResetToOriginal"));
		resetButtons[2].addActionListener(new MenuActionListener());
		file.add(resetButtons[2]);
		
		resetToPublished.setMnemonic('P');
		// A fixed command, not a translated one; the listener matches it literally and maps it to
		// reset index 6.
		resetToPublished.setActionCommand("resetToPublished");
		resetToPublished.addActionListener(new MenuActionListener());
		file.add(resetToPublished);
		// Stays hidden until setMenuForPane receives a pane name other than "project".
		resetToPublished.setVisible(false);
		
		file.add(separator);
		
		resetButtons[3] = new JMenuItem(Translator.translate("EditToolBar.SaveAllAsDefault"));
		resetButtons[3].setMnemonic('s');
		resetButtons[3].setActionCommand(Translator.translate("EditToolBar.SaveAllAsDefault"));
		resetButtons[3].addActionListener(new MenuActionListener());
		file.add(resetButtons[3]);
		
		resetButtons[4] = new JMenuItem(Translator.translate("EditToolBar.ResetAllToDefault"));
		resetButtons[4].setMnemonic('a');
		resetButtons[4].setActionCommand(Translator.translate("EditToolBar.ResetAllToDefault"));
		resetButtons[4].addActionListener(new MenuActionListener());
		file.add(resetButtons[4]);
		
		resetButtons[5] = new JMenuItem(Translator.translate("EditToolBar.ResetAllToOriginal"));
		resetButtons[5].setMnemonic('R');
		resetButtons[5].setActionCommand(Translator.translate("EditToolBar.ResetAllToOriginal"));
		resetButtons[5].addActionListener(new MenuActionListener());
		file.add(resetButtons[5]);
		
		file.add(new JSeparator());
		
		saveAllClose.setMnemonic('C');
		saveAllClose.setActionCommand("saveAllClose");
		saveAllClose.addActionListener(new MenuActionListener());
		file.add(saveAllClose);
		
		file.setMnemonic('F');
		add(file);
		// create the edit menu

		undo.setMnemonic('U');
		// Ctrl+Z fires this item's listener through the menu bar's key binding, even while the
		// Edit menu is closed, but only while the item is enabled.
		undo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
		undo.setIcon(TheIcons.getImage("undo.gif"));
		undo.setActionCommand("undo");
		undo.addActionListener(new MenuActionListener());
		edit.add(undo);
		// Starts disabled; other code enables it through getUndoButton, and setMenuForPane
		// disables it again on every pane change.
		undo.setEnabled(false);

		redo.setMnemonic('R');
		redo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
		redo.setIcon(TheIcons.getImage("redo.gif"));
		redo.setActionCommand("redo");
		redo.addActionListener(new MenuActionListener());
		edit.add(redo);
		
		edit.add(new JSeparator());
		redo.setEnabled(false);
		
		selectAll.setMnemonic('S');
		selectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		selectAll.setIcon(TheIcons.getImage("blank.gif"));
		selectAll.setActionCommand("selectAll");
		selectAll.addActionListener(new MenuActionListener());
		edit.add(selectAll);
		
		cut.setMnemonic('t');
		cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		cut.setIcon(TheIcons.getImage("cut.gif"));
		cut.setActionCommand("cut");
		cut.addActionListener(new MenuActionListener());
		edit.add(cut);
		// Cut and copy start disabled and are enabled only through getCutButton and getCopyButton.
		cut.setEnabled(false);
		
		copy.setMnemonic('y');
		copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		copy.setIcon(TheIcons.getImage("copy.gif"));
		copy.setActionCommand("copy");
		copy.addActionListener(new MenuActionListener());
		edit.add(copy);
		copy.setEnabled(false);

		paste.setMnemonic('P');
		paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		paste.setIcon(TheIcons.getImage("paste.gif"));
		paste.setActionCommand("paste");
		paste.addActionListener(new MenuActionListener());
		edit.add(paste);
		// Paste stays disabled until doCopy or doCut runs, which enables it here and on the main
		// toolbar.
		paste.setEnabled(false);
		
		edit.add(new JSeparator());
		find.setMnemonic('F');
		find.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
		find.setIcon(TheIcons.getImage("search.gif"));
		find.setActionCommand("find");
		find.addActionListener(new MenuActionListener());
		edit.add(find);
		
		// Has no accelerator, so the dialog opens only from this item or from a direct call to
		// doReplace.
		replace.setMnemonic('l');
		replace.setIcon(TheIcons.getImage("blank.gif"));
		replace.setActionCommand("replace");
		replace.addActionListener(new MenuActionListener());
		edit.add(replace);
		
		edit.setMnemonic('E');
		add(edit);
		// create the view menu
		wordWrap.setMnemonic('W');
		// Only the check mark is set here; the selected tab gets the word-wrap setting only when
		// the user toggles the item.
		wordWrap.setSelected(true);
		wordWrap.setActionCommand("wordWrap");
		wordWrap.addActionListener(new MenuActionListener());
		view.add(wordWrap);
		
		toolBar.setMnemonic('T');
		toolBar.setSelected(true);
		toolBar.setActionCommand("toolBar");
		toolBar.addActionListener(new MenuActionListener());
		view.add(toolBar);
		
		// Starts unchecked; doFind and setFindCheckBox also change its mark, so it reflects the
		// find toolbar's state from any of those paths.
		findCheckBox.setMnemonic('F');
		findCheckBox.setActionCommand("findCheckBox");
		findCheckBox.addActionListener(new MenuActionListener());
		view.add(findCheckBox);
		
		view.setMnemonic('V');
		add(view);
		
		// create the help menu
		topics.setMnemonic('T');
		topics.setActionCommand("topics");
		topics.addActionListener(new MenuActionListener());
		help.add(topics);
		help.setMnemonic('H');
		add(help);
	}

	/**
	 * Returns the help info for the specified help pane location
	 */
	public String getHelpInfo(Point location) {

		// The location is ignored, so every point in the dialog gets the same help page that
		// doHelp opens.
		return HelpUtils.getHelpString("textmining/tmwb/editor_intro.htm");
	}
	
	/**
	 * i addresses resetButtons directly, so only 0–5 are valid and any other value throws
	 * ArrayIndexOutOfBoundsException; resetToPublished cannot be reached this way.
	 */
	public void enableResetMenuItems(int i, boolean tOrF){
		resetButtons[i].setEnabled(tOrF);
	}
	/**
	 * The undo button on the edit menu
	 */
	public JMenuItem getUndoButton() {
		return undo;
	}

	/**
	 * The redo button on the edit menu
	 */
	public JMenuItem getRedoButton() {
		return redo;
	}

	/**
	 * The paste button on the edit menu
	 */
	public JMenuItem getPasteButton() {
		return paste;
	}

	/**
	 * The copy button on the edit menu
	 */
	public JMenuItem getCopyButton() {
		return copy;
	}

	/**
	 * The cut button on the edit menu
	 */
	public JMenuItem getCutButton() {
		return cut;
	}
	
	/**
	 * Compares case-insensitively: "project" shows save and reset-to-default items 0, 1, 3 and 4
	 * and the separator and hides resetToPublished, while any other name does the reverse. Items 2
	 * and 5 keep their current visibility in both cases, and a null pane throws
	 * NullPointerException.
	 */
	public void setMenuForPane(String pane){
		if(pane.equalsIgnoreCase("project")){
			resetButtons[0].setVisible(true);
			resetButtons[1].setVisible(true);
			resetButtons[3].setVisible(true);
			resetButtons[4].setVisible(true);
			resetButtons[4].setVisible(true);
			resetToPublished.setVisible(false);
			separator.setVisible(true);
		}else{
			resetButtons[0].setVisible(false);
			resetButtons[1].setVisible(false);
			resetButtons[3].setVisible(false);
			resetButtons[4].setVisible(false);
			resetButtons[4].setVisible(false);
			resetToPublished.setVisible(true);
			separator.setVisible(false);
		}
		// Whichever pane is now shown starts with undo and redo disabled until other code enables
		// them again.
		undo.setEnabled(false);
		redo.setEnabled(false);
	}
	
	/**
	 * Nested class which listens to the menu items and takes the
	 * appropriate action when the user clicks a menu item
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class MenuActionListener implements ActionListener {
				
		/**
		 *  Determines which menu item was clicked and dispatches
		 *  the appropriate handling routine
		 */ 
		public void actionPerformed(ActionEvent e) {
			// Every item sets a command in initComponents, so the chain below dispatches on
			// strings only, never on the event's source object.
			String action = e.getActionCommand();
						
			// Tests run in order with equalsIgnoreCase, so the first match wins: the six save
			// options are tested before the fixed commands such as "replace" or "undo", and a save
			// option equal to one of those would take the click.
			if (action.equalsIgnoreCase("saveAllClose")){
				tabbedPaneDialog.closeDialog();
			}else if(action.equalsIgnoreCase(EditToolBar.getSaveOptions()[0])){
					doReset(0);
			}else if(action.equalsIgnoreCase(EditToolBar.getSaveOptions()[1])){
				doReset(1);
			}else if(action.equalsIgnoreCase(EditToolBar.getSaveOptions()[2])){
				doReset(2);
			}else if(action.equalsIgnoreCase(EditToolBar.getSaveOptions()[3])){
				doReset(3);
			}else if(action.equalsIgnoreCase(EditToolBar.getSaveOptions()[4])){
				doReset(4);
			}else if(action.equalsIgnoreCase(EditToolBar.getSaveOptions()[5])){
				doReset(5);
			}else if (action.equalsIgnoreCase("resetToPublished")){
				// 6 is the reset index reserved for the published state, one past the six
				// array-backed items.
				doReset(6);
			}else if (action.equalsIgnoreCase("replace")){
				// Passing null leaves the replace dialog's find field without pre-filled text.
				doReplace(null);
			}else if (action.equalsIgnoreCase("selectAll")){
				doSelectAll();
			}else if (action.equalsIgnoreCase("redo")){
				doRedo();
			}else if (action.equalsIgnoreCase("undo")){
				doUndo();
			}else if (action.equalsIgnoreCase("copy")){
				doCopy();
			}else if (action.equalsIgnoreCase("cut")){
				doCut();
			}else if (action.equalsIgnoreCase("paste")){
				doPaste();
			}else if (action.equalsIgnoreCase("wordWrap")){
				setWordWrap();
			}else if (action.equalsIgnoreCase("toolBar")){
				showToolBar();
			}else if (action.equalsIgnoreCase("findCheckBox")){
				showFindToolBar();
			}else if (action.equalsIgnoreCase("find")){
				doFind();
			}else if (action.equalsIgnoreCase("topics")){
				doHelp();
			}else {
				// Reached for any command with no match, for example a translated reset label that
				// differs from its getSaveOptions entry.
				JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), action + " not implemented yet");
			}
		}// end actionPerformed
		
		private void setWordWrap(){
			boolean isChecked = wordWrap.isSelected();
			// Applies the shared check mark only to the tab now selected; other tabs keep their
			// last setting, so the mark can disagree with them after a tab switch.
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if(c instanceof EditConfigFilesPanel){
				((EditConfigFilesPanel)c).setWordWrap(isChecked);
			}
		}
		
		private void showToolBar(){
			boolean isChecked = toolBar.isSelected();
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
		}
		
		private void showFindToolBar(){
			boolean isChecked = findCheckBox.isSelected();
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if(c instanceof EditConfigFilesPanel){
				((EditConfigFilesPanel)c).showFindToolBar(isChecked);
			}
		}
		
		private void doFind(){
			// setSelected does not fire an ActionEvent, so marking the box here does not run
			// showFindToolBar a second time; the panel is told directly below.
			findCheckBox.setSelected(true);
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if(c instanceof EditConfigFilesPanel){
				((EditConfigFilesPanel)c).showFindToolBar(true);
			}
		}
		
		private void doReset(int index){
			// index reaches resetData unchanged: 0–5 come from the File items in array order and 6
			// comes from resetToPublished.
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if(c instanceof EditConfigFilesPanel){
				((EditConfigFilesPanel)c).resetData(index);
			}
		}
		
		private void doSelectAll(){
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if(c instanceof EditConfigFilesPanel){
				((EditConfigFilesPanel)c).selectAll();
			}
		}
		
		private void doRedo(){
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if(c instanceof EditConfigFilesPanel){
				((EditConfigFilesPanel)c).doRedo();
			}
		}
		
		private void doUndo(){
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if(c instanceof EditConfigFilesPanel){
				((EditConfigFilesPanel)c).doUndo();
			}
		}
		
		private void doCopy(){
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if(c instanceof EditConfigFilesPanel){
				((EditConfigFilesPanel)c).copyToClipboard();
			}
			// Paste is enabled in this menu and on the main toolbar even when the selected tab is
			// not an EditConfigFilesPanel and nothing was copied.
			paste.setEnabled(true);
			mainTextMiningPanel.getTextMiningToolBar().getPasteButton().setEnabled(true);
		}
		
		private void doCut(){
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if(c instanceof EditConfigFilesPanel){
				((EditConfigFilesPanel)c).cutText();
			}
			paste.setEnabled(true);
			// Same paste enabling as in doCopy, so paste becomes available after either a cut or a
			// copy.
			mainTextMiningPanel.getTextMiningToolBar().getPasteButton().setEnabled(true);
		}
		
		private void doPaste(){
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if(c instanceof EditConfigFilesPanel){
				((EditConfigFilesPanel)c).pasteText();
			}
		}
	}// end MenuActionListener
	
	/**
	 * Moves focus to the selected panel's text component so the replace dialog acts on that
	 * panel's text; tabs of other types are left unchanged.
	 */
	private void selectTextComponent(){
		Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
		if(c instanceof EditConfigFilesPanel){
			((EditConfigFilesPanel)c).setFocusToTextComponent();
		}
	}
	
	/**
	 * Changes only the check mark and fires no listener, so other code can keep the View menu in
	 * step without re-running showFindToolBar.
	 */
	public void setFindCheckBox(boolean bool){
		findCheckBox.setSelected(bool);
	}
	
	/**
	 * Public so callers can open the replace dialog with find text already filled in; the menu
	 * item passes null.
	 */
	public void doReplace(String findText){
		selectTextComponent();
		ReplaceStringDialog replaceStringDialog = new ReplaceStringDialog(mainTextMiningPanel.getFrame(), tabbedPaneDialog, mainTextMiningPanel);
		// getCenterLocation supplies a centred point, and the next line forces x to 20; on a
		// 1920×1080 screen the dialog opens 20 px from the left edge, at the vertical position
		// that point gave.
		Point p = Utils.getCenterLocation(replaceStringDialog, this.getToolkit().getScreenSize());
		p.x = 20;
		if(findText!=null){
			// Set before setVisible so the text is already in the dialog when it appears.
			replaceStringDialog.setFindText(findText);
		}
        replaceStringDialog.setLocation(p);
		replaceStringDialog.setVisible(true);
	}

	public void doHelp() {
		// Opens the same editor introduction page that getHelpInfo returns, outside the
		// application.
		HelpUtils.openExternal("textmining/tmwb/editor_intro.htm");
	}
}
