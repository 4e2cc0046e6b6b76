/*
 * An abstract Swing panel that shows a file tree on the left and an editable text area on the
 * right, with a find toolbar that starts hidden, and keeps the host panel's undo, redo, cut, copy,
 * delete, paste and replace controls in step with the text. Document edits go through an
 * undoable-edit listener into an UndoManager, or into one CompoundEdit while replace-all runs, so
 * a whole replace-all undoes in one step. The replace dialog calls invokeAction, which queues
 * findNext, replace or replaceAll on the event thread; these share originalCaretPosition and
 * startFromTop so a search wraps once and stops where it began. A toolkit-wide key listener, added
 * by registerAWTKeylistener and removed by unRegisterAWTKeylistener, handles F6 and F3. Subclasses
 * supply closeDialog and resetData.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditFindToolBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.regex.Matcher;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class EditConfigFilesPanel extends JPanel {
	/**
	 * The editable area whose document feeds the undo listener; every find, replace and button
	 * refresh in this class reads or changes it.
	 */
	protected MyTextArea textcomp = new MyTextArea();
	protected JScrollPane textScrollPane = new JScrollPane(textcomp);
	protected JTree treeList = new JTree();
	/**
	 * This class only ever sets this to true, from the undo listener on each document edit.
	 */
	protected boolean textChanged = false;
	protected String currentOpenFile = null;
	protected Project project;
	protected JPanel treePanel = new JPanel(new BorderLayout());
	protected MainTextMiningPanel mainTextMiningPanel;
	/**
	 * Null while not registered, so registering twice never adds a second toolkit listener.
	 */
	private MyKeyDialogEventListener fKeyListener;	
	private JScrollPane jtreeScrollPane = new JScrollPane(treeList);
	private EditFindToolBar findToolBar;
	private Document doc;
	/**
	 * A 2-pixel border in colour (0,0,0) that marks the focused side; on focus loss it is swapped
	 * for a 2-pixel border in the background colour, so the width stays the same and the layout
	 * does not move.
	 */
	private LineBorder whiteLineBorder = new LineBorder(new Color(0, 0, 0), 2);
	private final UndoManager undoManager = new UndoManager();
	private JPanel textPanel = new JPanel();
	private JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, textPanel);
	/**
	 * While true, document edits are collected in compoundEdit instead of going to the undo
	 * manager; only replaceAll sets it, and endCompoundEdit clears it.
	 */
	private boolean isCompoundEdit = false;
	private CompoundEdit compoundEdit = null;
	private EditTabbedPane editTabbedPane;
	/**
	 * Set to true by processKeyPressed on every key press that the toolkit listener sees.
	 */
	protected boolean keyboardAction = false;
	/**
	 * Mirrors the toolbar visibility last requested through showFindToolBar.
	 */
	private boolean findPressed = false;

	/**
	 * Components are built first, then the split pane gets a 250-pixel divider for the tree side
	 * and a one-touch expand control.
	 */
	public EditConfigFilesPanel(Project project, String title, MainTextMiningPanel mainTextMiningPanel) {
		this.project = project;
		this.mainTextMiningPanel = mainTextMiningPanel;
		initComponents();		
		splitPane.setDividerLocation(250);
		splitPane.setOneTouchExpandable(true);
		treeList.setCellRenderer(new MyJTreeRenderer());
	}

	/**
	 * The text side uses a GridBagLayout with two full-width rows: the find toolbar, stretched
	 * only horizontally, and below it the text scroll pane, which takes all extra space through
	 * weights of 1.0 in both directions.
	 */
	private void initComponents() {
		setLayout(new BorderLayout());
		treePanel.add(jtreeScrollPane, BorderLayout.CENTER);
		textcomp.setBorder(new EmptyBorder(2, 2, 2, 2));
		textPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// The toolbar gets the text area and this panel, so it must be built after textcomp, which
		// is a field initializer.
		findToolBar = new EditFindToolBar(mainTextMiningPanel, textcomp, this);
		findToolBar.setPreferredSize(new Dimension(300, 28));
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		textPanel.add(findToolBar, c);
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		textPanel.add(textScrollPane, c);
		findToolBar.setVisible(false);
		doc = textcomp.getDocument();		
		// every edit goes to the undo manager, or to the pending compound edit during a replace all
		doc.addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent evt) {
				// The compound edit is created on the first edit after the flag is set, so a
				// replace-all that changes nothing creates no compound edit.
				if (isCompoundEdit == true) {
					if (compoundEdit == null) {
						compoundEdit = new CompoundEdit();
					}
					compoundEdit.addEdit(evt.getEdit());
				} else {
					undoManager.addEdit(evt.getEdit());
				}
				// The host undo control is enabled even while edits are still held in the pending
				// compound edit.
				setUndoButton(true);
				textChanged = true;
			}
		});
		// map some keys to add undo and redo functionality
		textcomp.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");
		// Bound through the default input map, so Ctrl+Z and Ctrl+Y act only while the text area
		// has focus.
		textcomp.getActionMap().put("Undo", new AbstractAction("Undo") {
			public void actionPerformed(ActionEvent evt) {
				doUndo();
			}
		});
		textcomp.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
		textcomp.getActionMap().put("Redo", new AbstractAction("Redo") {
			public void actionPerformed(ActionEvent evt) {
				doRedo();
			}
		});
		add(splitPane, BorderLayout.CENTER);
		jtreeScrollPane.setBorder(whiteLineBorder);
		// The tree's scroll pane shows the dark border only while the tree has focus.
		treeList.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				jtreeScrollPane.setBorder(new LineBorder(jtreeScrollPane.getBackground(), 2));
			}

			public void focusGained(FocusEvent e) {
				jtreeScrollPane.setBorder(whiteLineBorder);
			}
		});
		textPanel.setBorder(whiteLineBorder);
		// The text panel's border follows the focus of the text area in the same way as the tree's
		// border.
		textcomp.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				// focus moving to a button keeps the highlight
				if((e.getOppositeComponent() instanceof JButton) ){
					return;
				}
				textPanel.setBorder(new LineBorder(textPanel.getBackground(), 2));
			}

			public void focusGained(FocusEvent e) {
				textPanel.setBorder(whiteLineBorder);
			}
		});
	}

	private void setUndoButton(boolean b) {
		mainTextMiningPanel.setMenuUndoButton(b);
	}

	protected JScrollPane getTextScrollPane() {
		return textScrollPane;
	}
	public JSplitPane getSplitPane() {
		return splitPane;
	}

	public MyTextArea getTextComp() {
		return textcomp;
	}

	public JTree getJTree() {
		return treeList;
	}

	/**
	 * Turns line wrapping and word-boundary wrapping on or off together; MyTextArea starts with
	 * both on.
	 */
	public void setWordWrap(boolean set) {
		textcomp.setLineWrap(set);
		textcomp.setWrapStyleWord(set);
	}

	/**
	 * Keeps findPressed, the toolbar, the host's find state and its find toggle button in
	 * agreement; hiding the bar hands focus back to the text.
	 */
	public void showFindToolBar(boolean visible) {
		findPressed = visible;
		findToolBar.setVisible(visible);
		mainTextMiningPanel.setFindBar(visible);
		mainTextMiningPanel.getTextMiningToolBar().getFindButton().setSelected(visible);		
		if (!visible) {
			textcomp.requestFocus();
		}
	}
	

	public boolean isFindPressed() {
		return findPressed;
	}

	/**
	 * Once set, resetButtons also refreshes the selection-dependent buttons.
	 */
	public void setParent(EditTabbedPane editTabbedPane) {
		this.editTabbedPane = editTabbedPane;
	}

	public EditTabbedPane getEditTabbedPaneDialog() {
		return editTabbedPane;
	}

	/**
	 * Expects compoundEdit to exist. replaceAll sets the flag only after a match is selected, and
	 * its first replaceText call replaces that selection, which fires at least one edit. end()
	 * closes the group so the undo manager treats all replacements as one undoable step.
	 */
	private void endCompoundEdit() {
		compoundEdit.end();
		undoManager.addEdit(compoundEdit);
		isCompoundEdit = false;
		compoundEdit = null;
	}

	/**
	 * The listener gets key events for the whole application, not only this panel;
	 * processKeyPressed keeps only events from inside such a panel.
	 */
	public void registerAWTKeylistener() {
		if (fKeyListener == null) {
			fKeyListener = new MyKeyDialogEventListener();
			Toolkit.getDefaultToolkit().addAWTEventListener(fKeyListener, AWTEvent.KEY_EVENT_MASK);
		}
	}

	public void unRegisterAWTKeylistener() {
		if (fKeyListener != null) {
			Toolkit.getDefaultToolkit().removeAWTEventListener(fKeyListener);
			fKeyListener = null;
		}
	}

	public void setVisible(boolean b) {
		super.setVisible(b);
	}

	/**
	 * One undo step always makes redo possible, so redo is enabled; undo is disabled once the
	 * stack is empty. Focus and the selection buttons are refreshed afterwards because undo can
	 * change the text and the selection.
	 */
	public void doUndo() {
		try {
			if (undoManager.canUndo()) {
				undoManager.undo();
				mainTextMiningPanel.setMenuRedoButton(true);
				if (!undoManager.canUndo()) {
					mainTextMiningPanel.setMenuUndoButton(false);
				}
			}
		} catch (CannotUndoException cue) {
		}
		textcomp.requestFocus();
		checkForSelectedText();
	}

	/**
	 * Mirror of doUndo: redo enables undo and disables redo when nothing is left to redo.
	 */
	public void doRedo() {
		try {
			if (undoManager.canRedo()) {
				undoManager.redo();
				mainTextMiningPanel.setMenuUndoButton(true);
				if (!undoManager.canRedo()) {
					mainTextMiningPanel.setMenuRedoButton(false);
				}
			}
		} catch (CannotRedoException cre) {
		}
		textcomp.requestFocus();
		checkForSelectedText();
	}

	/**
	 * The dialog is centred vertically on the screen but pinned 20 pixels from the left edge. It
	 * is held only in a local variable; the field of the same name is set when the dialog calls
	 * invokeAction.
	 */
	public void doReplace(String findText) {
		setFocusToTextComponent();
		ReplaceStringDialog replaceStringDialog = new ReplaceStringDialog(Utils.getFrame(this), this, mainTextMiningPanel);
		Point p = Utils.getCenterLocation(replaceStringDialog, getToolkit().getScreenSize());
		p.x = 20;
		if( findText != null ) replaceStringDialog.setFindText(findText);
		replaceStringDialog.setLocation(p);
		replaceStringDialog.setVisible(true);
	}
	
	
	protected abstract void closeDialog();

	public abstract boolean resetData(int mode);

	
	/**
	 * Returns false here; subclasses can override it.
	 */
	public boolean isDefaultType() {
		return false;
	}

	/**
	 * reset undo and redo buttons
	 */
	protected void resetUndoManager() {
		// Discarding all edits empties both stacks, so both host controls are switched off.
		undoManager.discardAllEdits();
		mainTextMiningPanel.setMenuRedoButton(false);
		mainTextMiningPanel.setMenuUndoButton(false);
	}

	/**
	 * set the undo and redo buttons
	 */
	public void setUndoRedoButtons() {
		if (undoManager != null) {
			// Each host control is set from this panel's own undo manager, so the controls show
			// this panel's history.
			if (undoManager.canRedo()) {
				mainTextMiningPanel.setMenuRedoButton(true);
			} else {
				mainTextMiningPanel.setMenuRedoButton(false);
			}
			if (undoManager.canUndo()) {
				mainTextMiningPanel.setMenuUndoButton(true);
			} else {
				mainTextMiningPanel.setMenuUndoButton(false);
			}
		} else {
			mainTextMiningPanel.setMenuRedoButton(false);
			mainTextMiningPanel.setMenuUndoButton(false);
		}
	}

	/**
	 * refresh the edit buttons from the current selection and the paste buttons from the clipboard
	 */
	protected void resetButtons(boolean dataLoaded) {
		// Selection buttons are refreshed only after setParent has given this panel a tabbed pane;
		// paste state is refreshed in every case.
		if (editTabbedPane != null) {
			checkForSelectedText();
		} 

		boolean b = isClipBoardData();
		mainTextMiningPanel.getTextMiningToolBar().getPasteButton().setEnabled(b);		
		mainTextMiningPanel.getMenuBar().setPasteMenuItem(b);
	}

	

	/**
	 * this is used to determine whether there is any data on the clipboard (paste command is enabled or not)
	 */
	private boolean isClipBoardData() {
		// Returns true only when the clipboard holds data readable as a String. Read failures are
		// logged at debug level and give false. That includes an empty clipboard, where
		// getContents returns null and the next call throws NullPointerException.
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		try {
			Transferable contents = clipboard.getContents(null);
			if (contents.isDataFlavorSupported(DataFlavor.stringFlavor) && contents.getTransferData(DataFlavor.stringFlavor) instanceof String) {
				return true;
			} else {
				return false;
			}
		} catch (UnsupportedFlavorException ex) {
			// ignore
			LogManager.getLogger(this.getClass().getName()).debug("", ex);
			return false;
		} catch (IOException ex) {
			// ignore
			LogManager.getLogger(this.getClass().getName()).debug("", ex);
			return false;
		} catch (NullPointerException ex) {
			// ignore
			LogManager.getLogger(this.getClass().getName()).debug("", ex);
			return false;
		} catch (IllegalArgumentException ex) {
			// The selected stuff from the clipboard is in an invalid state
			LogManager.getLogger(this.getClass().getName()).debug("", ex);
			return false;
		}
	}

	/**
	 * Each of these clipboard actions hands focus back to the text area, because starting them
	 * from a toolbar button or menu can move focus away.
	 */
	public void pasteText() {
		textcomp.paste();
		textcomp.requestFocus();
	}

	public void cutText() {
		textcomp.cut();
		textcomp.requestFocus();
	}

	/**
	 * Replacing the selection with an empty string removes it; with no selection nothing changes.
	 */
	public void deleteText() {
		int start = textcomp.getSelectionStart();
		int end = textcomp.getSelectionEnd();
		textcomp.replaceSelection("");
		textcomp.requestFocus();
	}

	public void copyToClipboard() {
		textcomp.copy();
		textcomp.requestFocus();
	}

	/**
	 * Focus comes first so the selection is visible; with an empty document getSelectedText
	 * returns null and the edit buttons stay disabled.
	 */
	public void selectAll() {
		setFocusToTextComponent();
		textcomp.selectAll();
		checkForSelectedText();
	}

	public void setFocusToTextComponent() {
		textcomp.requestFocus();	
	}
	
	/**
	 * Where the current find or replace cycle started; matchText stops a wrapped search when it
	 * reaches this point, and moves it to one before a selected match.
	 */
	private int originalCaretPosition = 0;
	private ReplaceStringDialog replaceStringDialog;
	/**
	 * True once the current search has wrapped to the top of the document.
	 */
	private boolean startFromTop;	
	
	/**
	 * set the position of the caret
	 */
	public void setCaretPosition() {
		originalCaretPosition = textcomp.getCaretPosition();
		startFromTop = false;
	}

	/**
	 * if the find next, replace or replace all button was pressed in the replace dialog.
	 * 
	 * @param action -
	 *            action to perform which are findNext, replace or replaceAll
	 * @param searchText -
	 *            text that needs to be found
	 * @param replaceText -
	 *            text to replace search text with
	 * @param matchWholeWord -
	 *            match whole word only
	 * @param matchCase -
	 *            match case
	 */
	protected void invokeAction(final String action, final String searchText, final String replaceText, final boolean matchWholeWord, final boolean matchCase,
			ReplaceStringDialog replaceStringDialog) {
		// The work is queued with invokeLater, so it runs after the dialog's current event
		// handling finishes; an action string other than the three shown does nothing.
		this.replaceStringDialog = replaceStringDialog;
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				boolean showDialog = true;
				boolean isReplaceAll = false;
				if (action.equals("findNext")) {
					matchText(searchText, matchWholeWord, matchCase, showDialog, isReplaceAll);
				} else if (action.equals("replace")) {
					replaceText(searchText, replaceText, matchWholeWord, matchCase, showDialog, isReplaceAll);
				} else if (action.equals("replaceAll")) {
					replaceAll(searchText, replaceText, matchWholeWord, matchCase);
				}
			}
		});
	}

	

	/**
	 * back slash needs to be added to certain characters in order for the regular expressions to work
	 */
	private String backSpaceCharacters(String text) {
		// Puts a backslash before each of { } [ ] $ ^ and copies every other character unchanged;
		// for example a[1]$ becomes a\[1\]\$.
		StringBuffer sBuffer = new StringBuffer("");
		for (int i = 0; i < text.length(); i++) {
		    char c = text.charAt(i);
			if ((c == '{') || (c == '}') || (c == '[') || (c == ']') || (c == '$') || (c == '^')) {
				sBuffer.append("\\");
			}
			sBuffer.append(c);
		}
		return sBuffer.toString();
	}

	/**
	 * finds the text to replace
	 * 
	 * @param findText -
	 *            text that needs to be found
	 * @param matchWholeWord -
	 *            match whole word only
	 * @param matchCase -
	 *            match case
	 * @param showDialog -
	 *            show a message when the search finishes without a match
	 * @param isReplaceAll -
	 *            is replace all being invoked
	 * @return the position the search started from when found, otherwise -1
	 */
	private int matchText(String findText, boolean matchWholeWord, boolean matchCase, boolean showDialog, boolean isReplaceAll) {
		// Searches from the caret with plain indexOf, selects the match and returns the position
		// the search began from. Without matchCase, both texts are lower-cased. Example: text "ab
		// ab", find "ab", caret 0: call one selects 0-2; call two starts at 2 and selects 3-5;
		// call three starts at 5, the end, so it wraps with a message and selects 0-2 again.
		String text = textcomp.getText();
		int lastLoc = textcomp.getCaretPosition();
		int length = text.length();
		int index = 0;
		String selectedText = textcomp.getSelectedText();
		int stopCount = originalCaretPosition;
		if (!matchCase) {
			text = text.toLowerCase();
			findText = findText.toLowerCase();
			// When the current selection already equals the search text, the stop point moves to
			// one before it. With 3-5 selected, stopCount becomes 2, so a wrapped search stops
			// once it reaches offset 2.
			if ((selectedText != null) && (selectedText.equalsIgnoreCase(findText))) {
				originalCaretPosition = textcomp.getSelectionStart() - 1;
				stopCount = originalCaretPosition;
			}
		} else {
			if ((selectedText != null) && (selectedText.equals(findText))) {
				originalCaretPosition = textcomp.getSelectionStart() - 1;
				stopCount = originalCaretPosition;
			}
		}
		
		while (true) {
			// For replace-all, reaching the end ends the run with -1 and shows no message.
			// Otherwise the search restarts at 0, marks the wrap and tells the user the document
			// has been fully searched.
			if (lastLoc >= text.length()) {
				// end of the document reached; continue from the top
				if (isReplaceAll) {
					return -1;
				}
				lastLoc = 0;
				startFromTop = true;
				Frame parent = Utils.getFrame(replaceStringDialog);
				String msg = Translator.translate("EditConfigFilesPanel.TMBFinishedSearchingDocument");
				JOptionPane.showMessageDialog(parent, msg, Translator.translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);
			}
			index = text.indexOf(findText, lastLoc);
			if (index < 0) {
				// After a wrap, a miss means the whole document has been covered. Before a wrap,
				// replace-all stops, while a normal search retries once from the top and accepts
				// only a match that lies before the stop point.
				if (startFromTop) {
					break;
				} else {
					// text not found; set start from top to true
					if (isReplaceAll) {
						return -1;
					}
					startFromTop = true;
					index = text.indexOf(findText);
					if (index < 0 || index >= stopCount) {
						break;
					}
				}
			} else {
				// text found
				if (startFromTop) {
					// A match found after wrapping counts only while the search is still before
					// the start point; reaching it ends the cycle.
					if (lastLoc >= stopCount) {
						break;
					}
				}
			}
			if (matchWholeWord) {
				// A match that fails the whole-word test is skipped by restarting the search just
				// past it, which may in turn reach the end and wrap.
				if (!isWholeWord(text, findText, index)) {
					lastLoc = index + findText.length();
					continue;
				}
			}
			// Placing the caret at the start and moving it to the end selects the match and leaves
			// the caret after it, which is where the next call begins.
			textcomp.setCaretPosition(index);
			textcomp.moveCaretPosition(index + findText.length());			
			return lastLoc;
		}

		// Message shown only when the caller asked for it; the cycle is then reset, with the stop
		// point at the last search position.
		if (showDialog) {
			// the whole document has been searched without a further match
			Frame parent = Utils.getFrame(replaceStringDialog);
			String msg = Translator.translate("EditConfigFilesPanel.TMBFinishedSearchingDocument");
			JOptionPane.showMessageDialog(parent, msg, Translator.translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);
			originalCaretPosition = lastLoc;
			startFromTop = false;
		}
		return -1;
	}

	/**
	 * Show a message that the search text cannot be found in the document text.
	 * 
	 * @param text -
	 *            search text the dictionary text is being searched for
	 */
	public void showDialog(String text) {
		Frame parent = Utils.getFrame(this);
		// The placeholder xxxx is replaced with the quoted search text; quoteReplacement keeps any
		// $ or backslash in it literal.
		String msg = Translator.translate("EditConfigFilesPanel.TextNotFound").replaceFirst("xxxx", Matcher.quoteReplacement("\"" + text + "\""));
		JOptionPane.showMessageDialog(parent, msg, Translator.translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);

	}

	/**
	 * is the found text a whole word only
	 * 
	 * @param text -
	 *            text being searched
	 * @param findText -
	 *            text that is being searched for
	 * @param index -
	 *            index of found the text
	 * @return true if no letter directly precedes or follows the found text
	 */
	public boolean isWholeWord(String text, String findText, int index) {
		// Only letters count as word characters: "cat" at index 1 of "scatter" fails because 's'
		// comes before it, while "cat" in "cat_1" or "cat2" passes. Index 0 and a match that ends
		// the text need no check on that side.
		if (((index > 0) && (Character.isLetter(text.charAt(index - 1)))) || ((index + findText.length() < text.length()) && (Character.isLetter(text.charAt(index
				+ findText.length()))))) {
			return false;
		}
		return true;
	}

	/**
	 * replaces the found text
	 * 
	 * @param searchText -
	 *            text that needs to be found
	 * @param replaceText -
	 *            text to replace search text with
	 * @param matchWholeWord -
	 *            match whole word only
	 * @param matchCase -
	 *            match case
	 * @param showDialog -
	 *            show a message when the search finishes without a match
	 * @param isReplaceAll -
	 *            is replace all being invoked
	 * @return the result of searching for the next match
	 */
	private int replaceText(String searchText, String replaceText, boolean matchWholeWord, boolean matchCase, boolean showDialog, boolean isReplaceAll) {
		// Any non-empty selection is replaced as it stands; its content is not compared with
		// searchText here.
		int start = textcomp.getSelectionStart();
		int end = textcomp.getSelectionEnd();
		// no text is selected
		if (start == end) {
			// Without a selection, this only searches, with the end message suppressed; if the
			// search still leaves nothing selected, a zero-replacements message is shown.
			boolean myShowDialog = false;
			int index = matchText(searchText, matchWholeWord, matchCase, myShowDialog, isReplaceAll);
			if ((textcomp.getSelectionEnd() == textcomp.getSelectionStart())) {
				showReplacementsMessage(0);
			}
			return index;
		}

		// text selected; perform a replace
		textcomp.replaceSelection(replaceText);
		int index = matchText(searchText, matchWholeWord, matchCase, showDialog, isReplaceAll);		
		return index;
	}

	/**
	 * Example: "cat cat", find "cat", replace "dog". The first match at 0-3 is selected, count 1.
	 * The first loop call makes "dog cat", then finds 4-7, count 2. The second makes "dog dog",
	 * then its search starts at 7, the end, and returns -1. The message reports 2.
	 */
	private void replaceAll(String searchText, String replaceText, boolean matchWholeWord, boolean matchCase) {
		// replace all;
		int numberOfReplacments = 0;
		boolean showDialog = false;
		// Starting at offset 0 makes the first match the first occurrence in the document. Each
		// later search begins after the inserted replacement, so replacement text that contains
		// the search text is never matched again.
		textcomp.setCaretPosition(0);		
		// a compound edit (combination of all the undos) in order to be able
		// to undo a replace all in one go
		int textFound = matchText(searchText, matchWholeWord, matchCase, showDialog, true);
		if (textFound >= 0) {
			isCompoundEdit = true;
			numberOfReplacments++;
			showDialog = false;		
			while (replaceText(searchText, replaceText, matchWholeWord, matchCase, showDialog, true) >= 0) {
				numberOfReplacments++;
			}
			// set the compound edits back to false
			endCompoundEdit();
		}
		// show results of replace all
		showReplacementsMessage(numberOfReplacments);
	}

	/**
	 * show the how many words were replaced in replace all
	 */
	private void showReplacementsMessage(int numberOfReplacments) {
		// Fills the xxxx placeholder in the translated message with the count.
		String message = Translator.translate("EditConfigFilesPanel.ReplacexxxxTimes").replaceFirst("xxxx", "" + numberOfReplacments);
		Frame parent = Utils.getFrame(this);
		JOptionPane.showMessageDialog(parent, message, Translator.translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);
	}

	public EditFindToolBar getFindToolBar() {
		return findToolBar;
	}

	/**
	 * Copy, cut and delete are enabled exactly when text is selected; replace is enabled whenever
	 * the document is not empty.
	 */
	private void checkForSelectedText() {
		if (textcomp.getSelectedText() != null) {
			mainTextMiningPanel.getTextMiningToolBar().getCopyButton().setEnabled(true);
			mainTextMiningPanel.getTextMiningToolBar().getCutButton().setEnabled(true);
			mainTextMiningPanel.getTextMiningToolBar().getDeleteButton().setEnabled(true);
			mainTextMiningPanel.getMenuBar().setCutMenuItem(true);
			mainTextMiningPanel.getMenuBar().setCopyMenuItem(true);
			mainTextMiningPanel.getMenuBar().setDeleteMenuItem(true);
		} else {
			mainTextMiningPanel.getTextMiningToolBar().getCopyButton().setEnabled(false);
			mainTextMiningPanel.getTextMiningToolBar().getCutButton().setEnabled(false);
			mainTextMiningPanel.getTextMiningToolBar().getDeleteButton().setEnabled(false);
			mainTextMiningPanel.getMenuBar().setCutMenuItem(false);
			mainTextMiningPanel.getMenuBar().setCopyMenuItem(false);
			mainTextMiningPanel.getMenuBar().setDeleteMenuItem(false);
		}
		if (textcomp != null && textcomp.getText().length() > 0) {
			mainTextMiningPanel.getMenuBar().setReplaceMenuItem(true);
		} else {
			mainTextMiningPanel.getMenuBar().setReplaceMenuItem(false);
		}
	}

	/**
	 * The toolkit listener sees key presses from every window, so this walks up the parents of the
	 * event source. It acts only when it finds an EditConfigFilesPanel above the source, and
	 * returns without action when it runs out of parents.
	 */
	private void processKeyPressed(AWTEvent event) {
		int iKeyCode = ((KeyEvent) event).getKeyCode();
		keyboardAction = true;
		boolean bShiftPressed = ((KeyEvent) event).isShiftDown();
		boolean bCntrlPressed = ((KeyEvent) event).isControlDown();
		Component lastComp = (Component) event.getSource();
		
		while( true ){
			Component comp = lastComp.getParent();			
			if( comp instanceof EditConfigFilesPanel ) {									
				Component component = ((KeyEvent) event).getComponent();
				// F6 moves focus from a text area to the tree and from anything else to the text
				// area. F3 and Shift+F3 search forward and backward through the toolbar, but only
				// while it is visible; all three are consumed either way. Any other key just
				// refreshes the selection-dependent buttons.
				if (iKeyCode == KeyEvent.VK_F6) {
					((KeyEvent) event).consume();
					if (component instanceof JTextArea) {
						treeList.requestFocus();
					} else {
						textcomp.requestFocus();
					}
				}else if (bShiftPressed && iKeyCode == KeyEvent.VK_F3) {
					// find backward Shift+F3
					((KeyEvent) event).consume();
					if (findToolBar.isVisible()) {
						findToolBar.doFind(true);
					}
				} else if (iKeyCode == KeyEvent.VK_F3) {
					// find forward F3
					((KeyEvent) event).consume();
					if (findToolBar.isVisible()) {
						findToolBar.doFind(false);
					}
				} else {
					checkForSelectedText();
				}
				return;
			}else if( comp == null ){
				return;
			}else{
				lastComp = comp;
			}
		}
	}
	
	/**
	 * Data held for one file entry in the tree: its label, file name and saved caret. toString
	 * supplies the label a JTree shows for it. Selection bounds and scroll value start at -1 until
	 * set.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	protected class UserObject {
		String displayName;
		String fileName;
		private int caretPosition;
		private int startSelectedText = -1;
		private int endSelectedText = -1;
		private int scrollBarValue = -1;
		
		public UserObject(String displayName, String fileName, int caretPosition) {
			this.displayName = displayName;
			this.fileName = fileName;
			this.caretPosition = caretPosition;
		}		
		public String toString() {
			return displayName;
		}		
		public String getFileName() {
			return fileName;
		}		
		public int getCaretPosition() {
			return caretPosition;
		}
		public void setCaretPosition(int caretPosition) {
			this.caretPosition = caretPosition;
		}			
		public int getStartSelectedText() {
			return startSelectedText;
		}
		public void setStartSelectedText(int startSelectedText) {
			this.startSelectedText = startSelectedText;
		}
		public int getEndSelectedText() {
			return endSelectedText;
		}
		public void setEndSelectedText(int endSelectedText) {
			this.endSelectedText = endSelectedText;
		}
		public int getScrollBarValue() {
			return scrollBarValue;
		}
		public void setScrollBarValue(int scrollBarValue) {
			this.scrollBarValue = scrollBarValue;
		}
	}
	
	/**
	 * A text area that wraps at word boundaries by default and refreshes the host's
	 * selection-dependent buttons after a mouse release, so drag selections enable copy, cut and
	 * delete.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	public class MyTextArea extends JTextArea{
		public MyTextArea(){			
			addMouseListener(new MouseHighlight());
			setLineWrap(true);
			setWrapStyleWord(true);
		}

		@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
		class MouseHighlight extends MouseAdapter {
			public void mouseReleased(MouseEvent e) {
				checkForSelectedText();
			}
		}
		
		/**
		 * A key-release counterpart of MouseHighlight that refreshes the selection-dependent
		 * buttons wherever it is attached.
		 */
		@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
		class TextHighlight extends KeyAdapter {
			public void keyReleased(KeyEvent e) {
				checkForSelectedText();
			}
		}
	}
	
	/**
	 * Registered with a key-event mask, it receives key presses, releases and typed events, but
	 * passes only key presses on to processKeyPressed.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyKeyDialogEventListener implements AWTEventListener {
		
		public MyKeyDialogEventListener() {
		}
		
		public void eventDispatched(AWTEvent event) {
			if (event.getID() == KeyEvent.KEY_PRESSED) {
				processKeyPressed(event);
			}
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class MyDocumentListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
		}
		public void removeUpdate(DocumentEvent e) {
		}
		public void changedUpdate(DocumentEvent e) {
		}
	}
	
	/**
	 * Tree renderer that takes its background from the table selection colours and gives leaves
	 * the leaf icon. Every non-leaf node gets the open-folder icon, whether or not it is expanded.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class MyJTreeRenderer extends DefaultTreeCellRenderer {
		Icon leafIcon = UIManager.getIcon("Tree.leafIcon");
		Icon treeClosedIcon = UIManager.getIcon("Tree.closedIcon");
		Icon treeOpenedIcon = UIManager.getIcon("Tree.openIcon");

		public MyJTreeRenderer() {
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			if (selected) {
				setBackground(UIManager.getColor("Table.selectionBackground"));
			} else {
				setBackground(UIManager.getColor("Table.background"));
			}
			if (leaf) {
				setIcon(leafIcon);
			} else {
				setIcon(treeOpenedIcon);
			}
			return this;
		}
	}
	
	
}
