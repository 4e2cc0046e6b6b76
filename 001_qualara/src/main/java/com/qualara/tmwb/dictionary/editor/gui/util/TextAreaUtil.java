package com.qualara.tmwb.dictionary.editor.gui.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditConfigFilesPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ReplaceStringDialog;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditFindToolBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.regex.Matcher;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

import org.apache.logging.log4j.LogManager;

/**
 * Utility class for a <tt>JTextArea</tt>
 * 
 * <p>
 * Is not a UI Component.
 * <p>
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TextAreaUtil {

	private JTextArea text;

	private Document doc;

	private final UndoManager undoManager = new UndoManager();

	private boolean isCompoundEdit = false;

	private CompoundEdit compoundEdit = null;

	private EditFindToolBar editFindToolBar;

	private MainTextMiningPanel mainTextMiningPanel;

	private boolean findPressed;

	/**
	 * Construtor
	 * 
	 * @param text
	 * @param editFindToolBar
	 * @param mainTextMiningPanel
	 */
	public TextAreaUtil(JTextArea text, EditFindToolBar editFindToolBar,
			MainTextMiningPanel mainTextMiningPanel) {
		this.text = text;
		this.editFindToolBar = editFindToolBar;
		this.mainTextMiningPanel = mainTextMiningPanel;
		initComponents();
	}

	/**
	 * Updates the selection-dependent buttons when the mouse is released
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MouseHighlight extends MouseAdapter {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseReleased(MouseEvent e) {
			checkForSelectedText();
		}
	}

	/**
	 * Updates the selection-dependent buttons when a key is released
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class TextHighlight extends KeyAdapter {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
		 */
		@Override
		public void keyPressed(KeyEvent evt) {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.KeyAdapter#keyReleased(java.awt.event.KeyEvent)
		 */
		@Override
		public void keyReleased(KeyEvent e) {
			checkForSelectedText();
		}
	}

	/**
	 * Initializes the components
	 */
	private void initComponents() {
		text.addMouseListener(new MouseHighlight());
		text.addKeyListener(new TextHighlight());
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		doc = text.getDocument();
		doc.addUndoableEditListener(new UndoableEditListener() {

			// While a replace-all runs, edits are collected into one CompoundEdit, so a single
			// undo reverts every replacement; otherwise each edit is pushed on its own.
			public void undoableEditHappened(UndoableEditEvent evt) {
				if (isCompoundEdit) {
					if (compoundEdit == null) {
						compoundEdit = new CompoundEdit();
					}
					compoundEdit.addEdit(evt.getEdit());
				} else {
					undoManager.addEdit(evt.getEdit());
				}
				mainTextMiningPanel.setMenuUndoButton(true);

			}

		});

		// Listener for undo, redo
		text.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");
		text.getActionMap().put("Undo", new AbstractAction("Undo") {

			public void actionPerformed(ActionEvent evt) {
				doUndo();
			}

		});
		text.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
		text.getActionMap().put("Redo", new AbstractAction("Redo") {

			public void actionPerformed(ActionEvent evt) {
				doRedo();
			}

		});
	}

	/**
	 * @return is <code>true</code> if the find tool bar should be visible.
	 */
	public boolean isFindPressed() {
		return findPressed;
	}

	/**
	 * Ends a compound edit
	 */
	private void endCompoundEdit() {
		// May only be called after at least one edit was collected; otherwise compoundEdit is null
		// and this line throws.
		compoundEdit.end();
		undoManager.addEdit(compoundEdit);
		isCompoundEdit = false;
		compoundEdit = null;
	}

	/**
	 * Method that forces the doUndo process.<br>
	 * Basically pops the edit off the top of the stack.
	 */
	public void doUndo() {
		try {
			if (undoManager.canUndo()) {
				undoManager.undo();
				mainTextMiningPanel.setMenuRedoButton(true);
				// The undo menu is disabled only once the stack is empty; redo becomes available
				// after any successful undo.
				if (!undoManager.canUndo()) {
					mainTextMiningPanel.setMenuUndoButton(false);
				}
			}
		} catch (CannotUndoException ex) {
		}
		text.requestFocus();
		checkForSelectedText();
	}

	/**
	 * Redo a previous edit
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
		} catch (CannotRedoException ex) {
		}
		text.requestFocus();
		checkForSelectedText();
	}

	/**
	 * Resets the <tt>undoManager</tt>
	 */
	public void resetUndoManager() {
		undoManager.discardAllEdits();
		mainTextMiningPanel.setMenuUndoButton(false);
		mainTextMiningPanel.setMenuRedoButton(false);
	}

	/**
	 * Sets the undo / redo buttons
	 */
	public void setUndoRedoButtons() {
		if (undoManager != null) {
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
	 * Resets some buttons based on the selection, e.g. if there is
	 * selected text then enable some buttons
	 */
	public void resetButtons() {

		checkForSelectedText();

		if (isClipBoardData()) {
			mainTextMiningPanel.getTextMiningToolBar().getPasteButton()
					.setEnabled(true);
			mainTextMiningPanel.getMenuBar().setPasteMenuItem(true);
		} else {
			mainTextMiningPanel.getTextMiningToolBar().getPasteButton()
					.setEnabled(false);
			mainTextMiningPanel.getMenuBar().setPasteMenuItem(false);
		}

	}

	/**
	 * Checks if there is data on the clip board
	 */
	private boolean isClipBoardData() {
		Clipboard clipboard = Toolkit.getDefaultToolkit()
				.getSystemClipboard();
		// Passing null as the requestor is allowed by the Clipboard API. A String flavor that
		// cannot be read right now counts as no data.
		Transferable contents = clipboard.getContents(null);
		try {
			if (contents.isDataFlavorSupported(DataFlavor.stringFlavor) == false) {
				return false;
			} 
			if (!(contents.getTransferData(DataFlavor.stringFlavor) instanceof String)) { 
			    return false;
			}
        } catch (UnsupportedFlavorException ex) {
            LogManager.getLogger(getClass().getName()).debug("", ex);
            return false;
		} catch (IOException ex) {
            LogManager.getLogger(getClass().getName()).debug("", ex);
			return false;
		}

		return true;
	}


	/**
	 * Paste clipboard into the text area
	 */
	public void pasteText() {
		text.paste();
		text.requestFocus();
	}

	/**
	 * Cut selected text from the text area
	 */
	public void cutText() {
		text.cut();
		text.requestFocus();
	}

	/**
	 * Copy selected text to the clipboard
	 */
	public void copyToClipboard() {
		text.copy();
		text.requestFocus();
	}

	/**
	 * Selects all text in the text area, then updates the selection-dependent
	 * buttons
	 */
	public void selectAll() {
		setFocusToTextComponent();
		text.selectAll();
		checkForSelectedText();

	}

	/**
	 * Sets the focus to the text component
	 */
	public void setFocusToTextComponent() {
		text.requestFocus();
	}

	private int originalCaretPosition = 0;

	private ReplaceStringDialog replaceStringDialog;

	private boolean startFromTop;

	/**
	 * Sets the initial location of the caret
	 */
	public void setCaretPosition() {
		// Saves the anchor where a wrapped search ends and clears the wrap state, so it should be
		// called before starting a new search.
		originalCaretPosition = text.getCaretPosition();
		startFromTop = false;
	}

	/**
	 * Call the specified action within the event thread.
	 */
	public void invokeAction(final String action, final String searchText,
			final String replaceText, final boolean matchWholeWord,
			final boolean matchCase, ReplaceStringDialog replaceStringDialog) {
		this.replaceStringDialog = replaceStringDialog;
		// The action runs later on the event thread, so the dialog reference stored above must
		// already be set before it runs.
		EventQueue.invokeLater(new Runnable() {

			public void run() {
				boolean showDialog = true;
				boolean isReplaceAll = false;
				if (action.equals("findNext")) {
					matchText(searchText, matchWholeWord, matchCase,
							showDialog, isReplaceAll);
				} else if (action.equals("replace")) {
					replaceText(searchText, replaceText, matchWholeWord,
							matchCase, showDialog, isReplaceAll);
				} else if (action.equals("replaceAll")) {
					replaceAll(searchText, replaceText, matchWholeWord,
							matchCase);
				}
			}

		});
	}

	/**
	 * Backspaces out characters preceeding regular expressions.
	 * 
	 * @param text
	 * @return
	 */
	private String backSpaceCharacters(String text) {
		// Escapes only the characters { } [ ] $ and ^; other regex metacharacters such as . * (
		// are passed through unchanged.
		StringBuffer sBuffer = new StringBuffer("");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '{' || c == '}' || c == '[' || c == ']' || c == '$'
					|| c == '^') {
				sBuffer.append("\\");
			}
			sBuffer.append(c);
		}
		return sBuffer.toString();
	}

	/**
	 * Method that matches the text
	 * 
	 * @param findText
	 *            <tt>String</tt> that will be matched
	 * @param matchWholeWord
	 *            <tt>boolean</tt> condition where to exactly match the
	 *            <code>String</code>
	 * @param matchCase
	 *            <tt>boolean</tt> condition where a case sensitive match is
	 *            performed
	 * @param showDialog
	 *            <tt>boolean</tt> truw if a dialog should be displayed
	 * @param isReplaceAll
	 *            <tt>boolean</tt> true if replace all, ie iterate through the
	 *            entire document
	 */
	private int matchText(String findText, boolean matchWholeWord,
			boolean matchCase, boolean showDialog, boolean isReplaceAll) {

		String stext = text.getText();

		int lastLoc = text.getCaretPosition();

		int end = stext.length();

		// stopCount marks where a wrapped search must stop: matches at or after it were already
		// visited before the wrap.
		int stopCount = originalCaretPosition;
		int index = 0;

		String selectedText = text.getSelectedText();
		if (!matchCase) {
			stext = stext.toLowerCase();
			findText = findText.toLowerCase();
			// If the current selection is itself a match, the stop point moves to just before it,
			// so wrapping round can find that same occurrence again as the last one.
			if (selectedText != null && selectedText.equalsIgnoreCase(findText)) {
				originalCaretPosition = text.getSelectionStart() - 1;
				stopCount = originalCaretPosition;
			}
		} else {
			if (selectedText != null && selectedText.equals(findText)) {
				originalCaretPosition = text.getSelectionStart() - 1;
				stopCount = originalCaretPosition;
			}
		}

		while (true) {

			// went through the whole document
			if (lastLoc >= stext.length()) {
				if (isReplaceAll) {
					return -1;
				}
				lastLoc = 0;
				startFromTop = true;
				Frame parent = Utils.getFrame(replaceStringDialog);
				String msg = Translator
						.translate("EditConfigFilesPanel.TMBFinishedSearchingDocument");
				JOptionPane.showMessageDialog(parent, msg, Translator
						.translate("EditConfigFilesPanel.Replace"),
						JOptionPane.INFORMATION_MESSAGE);

			}
			index = stext.indexOf(findText, lastLoc);

			// go over from 0, index to stopCount
			if ((index < 0) && startFromTop) {
				break;
			}

			// didn't find a match
			if (index < 0) {
				if (isReplaceAll) {
					return -1;
				}
				startFromTop = true;
				// On a first miss, the search rescans from the top but only accepts a match lying
				// before stopCount.
				index = stext.indexOf(findText);
				if ((index >= 0) && index < stopCount) {

					// found a match
					if (matchWholeWord && !isWholeWord(stext, findText, index)) {
						// A hit that is not a whole word is skipped by moving past it; the loop
						// then searches again from there.
						lastLoc = index + findText.length();
						continue;
					} else {
						text.setCaretPosition(index);
						// The match is left selected, with the caret at its end; replaceText
						// relies on this selection.
						text.moveCaretPosition(index + findText.length());
						// The value returned is the search start, not the match offset; callers
						// only test it for being non-negative.
						return lastLoc;
					}
				}
				// found a match
			} else if ((startFromTop && lastLoc < stopCount)
					|| (!startFromTop)) {
				if (matchWholeWord && !isWholeWord(stext, findText, index)) {
					lastLoc = index + findText.length();
					continue;
				} else {
					text.setCaretPosition(index);
					text.moveCaretPosition(index + findText.length());
					return lastLoc;
				}
			} else if (startFromTop && lastLoc >= stopCount) {
				break;
			}

			// Falls through when a wrapped rescan finds nothing before stopCount.
			break;
		}

		if (showDialog) {
			Frame parent = Utils.getFrame(replaceStringDialog);
			String msg = Translator
					.translate("EditConfigFilesPanel.TMBFinishedSearchingDocument");
			JOptionPane.showMessageDialog(parent, msg, Translator
					.translate("EditConfigFilesPanel.Replace"),
					JOptionPane.INFORMATION_MESSAGE);
			// After the end-of-search dialog, the next search starts from where this one stopped,
			// as a fresh pass.
			originalCaretPosition = lastLoc;
			startFromTop = false;
		}
		return -1;
	}

	/**
	 * Information dialog that text was not found
	 * 
	 * @param text
	 *            the desired text.
	 */
	public void showDialog(String text) {
		Frame parent = Utils.getFrame(this.text);
		String msg = Translator.translate("EditConfigFilesPanel.TextNotFound")
				.replaceFirst("xxxx", Matcher.quoteReplacement("\"" + text + "\""));
		JOptionPane.showMessageDialog(parent, msg, Translator
				.translate("EditConfigFilesPanel.Replace"),
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * @param text
	 * @param findText
	 * @param lastLoc
	 * @return
	 */
	public boolean isWholeWord(String text, String findText, int lastLoc) {
		// A match is a whole word when the characters on both sides are not letters; digits and
		// underscores count as word boundaries here. The document's start and end also count as
		// boundaries.
		if ((lastLoc > 0 && Character.isLetter(text.charAt(lastLoc - 1)))
				|| ((lastLoc + findText.length()) < text.length() && Character
						.isLetter(text.charAt(lastLoc + findText.length())))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Replace the text.
	 * 
	 * @param searchText
	 *            The text to search for
	 * @param replaceText
	 *            the text to replace <tt>searchText<tt> with
	 * @param matchWholeWord
	 *            <tt>boolean</tt> true will match the whole word
	 * @param matchCase
	 *            <tt>boolean</tt> true will perform an exact case match
	 * @param showDialog
	 *            <tt>boolean</tt> true will show a dialog
	 * @param isReplaceAll
	 *            <tt>boolean</tt> true will perform a replace all
	 * @return location of the text
	 */
	private int replaceText(String searchText, String replaceText,
			boolean matchWholeWord, boolean matchCase, boolean showDialog,
			boolean isReplaceAll) {
		// With nothing selected, this first looks for a match and returns without changing
		// anything if none is found; with a selection, that text is replaced as it is, whether or
		// not it matches.
		int start = text.getSelectionStart();
		int end = text.getSelectionEnd();
		if (start == end) {
			int index = matchText(searchText, matchWholeWord, matchCase,
					showDialog, isReplaceAll);
			if (text.getSelectionEnd() == text.getSelectionStart()) {
				return index;
			}
		}
		text.replaceSelection(replaceText);
		// After replacing, the next match is selected so that a repeated replace walks on through
		// the text.
		int index = matchText(searchText, matchWholeWord, matchCase,
				showDialog, isReplaceAll);
		return index;

	}

	/**
	 * Replace all instances of the <tt>searchText</tt> with the
	 * <tt>replaceText</tt>
	 * 
	 * @param searchText
	 *            the string that will be deleted
	 * @param replaceText
	 *            the string that will replace the <tt>searchText</tt>
	 * @param matchWholeWord
	 *            <tt>boolean</tt> true will match the whole word
	 * @param matchCase
	 */
	private void replaceAll(String searchText, String replaceText,
			boolean matchWholeWord, boolean matchCase) {
		int numberOfReplacments = 0;
		boolean showDialog = true;
		// Replace-all always starts at offset 0 and, with isReplaceAll set, never wraps, so text
		// inserted behind the caret is not searched again.
		text.setCaretPosition(0);
		int textFound = matchText(searchText, matchWholeWord, matchCase,
				showDialog, true);
		if (textFound < 0) {
			return;
		}
		// Set only once a first match is known, so endCompoundEdit always has at least one edit to
		// close.
		isCompoundEdit = true;
		// Counts the match already selected by the first search; each further successful
		// replaceText adds one. For example, 3 occurrences give 1 plus 2 loop passes, making 3.
		numberOfReplacments++;
		showDialog = false;

		while (replaceText(searchText, replaceText, matchWholeWord, matchCase,
				showDialog, true) >= 0) {
			numberOfReplacments++;
		}

		endCompoundEdit();

		String message = Translator.translate(
				"EditConfigFilesPanel.ReplacexxxxTimes").replaceFirst("xxxx",
				"" + numberOfReplacments);
		Frame parent = Utils.getFrame(text);
		JOptionPane.showMessageDialog(parent, message, Translator
				.translate("EditConfigFilesPanel.Replace"),
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Checks if any text is selected then sets the appropriate button values
	 */
	private void checkForSelectedText() {
		if (text.getSelectedText() != null) {
			mainTextMiningPanel.getTextMiningToolBar().getCopyButton()
					.setEnabled(true);
			mainTextMiningPanel.getTextMiningToolBar().getCutButton()
					.setEnabled(true);
			mainTextMiningPanel.getTextMiningToolBar().getDeleteButton()
					.setEnabled(true);
			mainTextMiningPanel.getMenuBar().setCutMenuItem(true);
			mainTextMiningPanel.getMenuBar().setCopyMenuItem(true);
			mainTextMiningPanel.getMenuBar().setDeleteMenuItem(true);
		} else {
			mainTextMiningPanel.getTextMiningToolBar().getCopyButton()
					.setEnabled(false);
			mainTextMiningPanel.getTextMiningToolBar().getCutButton()
					.setEnabled(false);
			mainTextMiningPanel.getTextMiningToolBar().getDeleteButton()
					.setEnabled(false);
			mainTextMiningPanel.getMenuBar().setCutMenuItem(false);
			mainTextMiningPanel.getMenuBar().setCopyMenuItem(false);
			mainTextMiningPanel.getMenuBar().setDeleteMenuItem(false);
		}

	}

	/**
	 * Shows or hides the find tool bar
	 * 
	 * @param visible
	 *            <tt>boolean</tt> true if the tool bar should be visible
	 */
	public void showFindToolBar(boolean visible) {
		findPressed = visible;
		editFindToolBar.setVisible(visible);
		mainTextMiningPanel.setFindBar(visible);
		mainTextMiningPanel.getTextMiningToolBar().getFindButton()
				.setSelected(visible);
		if (!visible) {
			text.requestFocus();
		}
     }

    private void processKeyPressed(AWTEvent event) {
        int iKeyCode = ((KeyEvent)event).getKeyCode();

        // store the fact that a keyboard event occurred
        keyboardAction = true;

        // check for SHIFT key
        boolean bShiftPressed = ((KeyEvent)event).isShiftDown();

        boolean bControlPressed = ((KeyEvent)event).isControlDown();

        // walk up the parents; F3 / shift F3 only act inside an EditConfigFilesPanel
        Component lastComp = (Component)event.getSource();
        // Searches up the parent chain from the event source. The first EditConfigFilesPanel
        // ancestor found decides how the key is handled, and reaching the root without one leaves
        // the key alone.
        while (true) {
            Component comp = lastComp.getParent();
            if (comp instanceof EditConfigFilesPanel) {
                Component sourceComp = ((KeyEvent)event).getComponent();

                // shift f3
                if (bShiftPressed && iKeyCode == KeyEvent.VK_F3) {
                    ((KeyEvent)event).consume();
                    if (editFindToolBar.isVisible()) {
                        doFind(true);                	
                    }
                } else if (iKeyCode == KeyEvent.VK_F3) {
                    ((KeyEvent)event).consume();
                    if (editFindToolBar.isVisible()) {
                        doFind(false);
                    }
                }
                return;
            }

            if (comp == null) {
            	return;
            }
            lastComp = comp;
        }
    }
   
    protected boolean keyboardAction = false;

	/**
	 * Performs a find
	 * @param reverseDirection <tt>boolean</tt> true if in the reverse direction
	 */
	public void doFind(boolean reverseDirection) {
        editFindToolBar.doFind(reverseDirection);	    
	} 
	
}
