package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.components.Toggle3DButton;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASourceViewPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

/**
 * Defines the options on the EditTLAToolBar. Implements the actionListeners that are added to the buttons in this toolbar 
 * to handle cut/copy/paste/find/undo/redo/help operations. It contains a reference 
 * to the {@link TLASourceViewPanel}.
 *
 * @see TLASourceViewPanel
 */
@Copyright("")
public class EditTLAToolBar extends JToolBar {

	/**
	 * Each button keeps its own icon instance, loaded by name from TheIcons.
	 */
	private JButton cutButton = new JButton(TheIcons.getImage("cut.gif"));
	private JButton copyButton = new JButton(TheIcons.getImage("copy.gif"));
	private JButton pasteButton = new JButton(TheIcons.getImage("paste.gif"));	
	private Toggle3DButton findButton = new Toggle3DButton(TheIcons.getImage("search.gif"));
	private JButton undoButton = new JButton(TheIcons.getImage("undo.gif"));
	private JButton redoButton = new JButton(TheIcons.getImage("redo.gif"));
	private JButton helpButton = new JButton(TheIcons.getImage("help.gif"));
	TLASourceViewPanel sourceViewPanel;

	/**
	 * Creates instance of the {@link EditTLAToolBar}.
	 *
	 * @param sourceViewPanel {@link TLASourceViewPanel}
	 */
	public EditTLAToolBar(TLASourceViewPanel sourceViewPanel) {
        // The panel is stored before initComponents runs. The listeners created there reach it
        // through this field when they fire.
        this.sourceViewPanel = sourceViewPanel;
        initComponents();
        setRollover(true);
        this.setBorder(new EtchedBorder());
        // The background is taken from a named UIManager key. If the look and feel has no such
        // key, getColor returns null and the toolbar uses its default background.
        this.setBackground(UIManager.getColor("win.3d.backgroundColor"));
        this.setFloatable(false);
	}
	
	/**
	 * Initializes the various components of the {@link JToolBar}.
	 */
	private void initComponents() {
		cutButton.setToolTipText(Translator.translate("cut"));
		cutButton.addActionListener(new CutActionListener());
        add(cutButton);
		// Cut, copy and paste start disabled. Other code reaches them through the getters and
		// enables them as the text state changes.
		cutButton.setEnabled(false);
		
		copyButton.setToolTipText(Translator.translate("copy"));
		copyButton.addActionListener(new CopyActionListener());
        add(copyButton);
		copyButton.setEnabled(false);

		pasteButton.setToolTipText(Translator.translate("paste"));
		pasteButton.addActionListener(new PasteActionListener());
		add(pasteButton);
		pasteButton.setEnabled(false);
    
		// Vertical separators divide the buttons into groups: clipboard, find, undo/redo and help.
		add(new JSeparator(SwingConstants.VERTICAL));

		findButton.setToolTipText(Translator.translate("find"));
		findButton.addActionListener(new FindActionListener());
        add(findButton);
		// Find is the only editing control enabled from the start, because searching needs no
		// selection or history.
		findButton.setEnabled(true);

		add(new JSeparator(SwingConstants.VERTICAL));
		
		undoButton.setToolTipText(Translator.translate("undo"));
		undoButton.addActionListener(new UndoActionListener());
        add(undoButton);
		undoButton.setEnabled(false);

		redoButton.setToolTipText(Translator.translate("redo"));
		redoButton.addActionListener(new RedoActionListener());
        add(redoButton);
		redoButton.setEnabled(false);
		
		add(new JSeparator(SwingConstants.VERTICAL));
        helpButton.setToolTipText(Translator.translate("help"));
        helpButton.addActionListener(new HelpActionListener());
        add(helpButton);
		
	}

	/**
	 * Returns the undo button.
	 *
	 * @return undo button
	 */
	public JButton getUndoButton() {
		return undoButton;
	}
	
	/**
	 * Returns the redo button.
	 *
	 * @return redo button
	 */
	public JButton getRedoButton() {
		return redoButton;
	}

	/**
	 * Returns the copy button.
	 *
	 * @return copy button
	 */
	public JButton getCopyButton() {
		return copyButton;
	}

	/**
	 * Returns the cut button.
	 *
	 * @return cut button
	 */
	public JButton getCutButton() {
		return cutButton;
	}
	
	/**
	 * Returns the paste button.
	 *
	 * @return paste button.
	 */
	public JButton getPasteButton() {
		return pasteButton;
	}

	/**
	 * Returns the find button.
	 * 
	 * @return find button
	 */
	public Toggle3DButton getFindButton() {
		return findButton;
	}
	
	/**
	 * Listens to the undo button press event. It invokes the doUndo() method
	 * from here which in turn invokes the undo implementation from the {@link TextAreaUtil}.
	 */
	@Copyright("")
	private class UndoActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// Each press asks the panel for its current TextAreaUtil, so the action applies to
			// whatever text area the panel holds at that moment.
			sourceViewPanel.getTextAreaUtil().doUndo();
		}
	}

	/**
	 * Listens to the redo button press event. It invokes the doRedo() method
	 * from here which in turn invokes the redo implementation from the {@link TextAreaUtil}.
	 */
	@Copyright("")
	private class RedoActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			sourceViewPanel.getTextAreaUtil().doRedo();
		}
	}
	
	/**
	 * Listens to the paste button press event. It invokes the pasteText() method
	 * from here which in turn invokes the paste implementation from the {@link TextAreaUtil}.
	 */
	@Copyright("")
	private class PasteActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			sourceViewPanel.getTextAreaUtil().pasteText();
		}
	}

	/**
	 * Listens to the copy button press event. It invokes the copyToClipboard() method
	 * from here which in turn invokes the copy implementation from the {@link TextAreaUtil}.
	 */
	@Copyright("")
	private class CopyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			sourceViewPanel.getTextAreaUtil().copyToClipboard();
			// A copy places text on the clipboard, so paste becomes available. No code in this
			// class turns it off again.
			pasteButton.setEnabled(true);
		}
	}

	/**
	 * Listens to the cut button press event. It invokes the cutText() method
	 * from here which in turn invokes the cut implementation from the {@link TextAreaUtil}.
	 */
	@Copyright("")
	private class CutActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			sourceViewPanel.getTextAreaUtil().cutText();
		   	// Cut also fills the clipboard, so paste is enabled here in the same way as after
		   	// copy.
		   	pasteButton.setEnabled(true);
		}
	}
	
	/**
	 * Listens to the find button press event. It shows or hides the find
	 * tool bar of the source view panel depending on the button state.
	 */
	@Copyright("")
	private class FindActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// The toggle has already changed state by the time the listener runs. Selected means
			// the search bar is shown, and the tooltip is updated to match the new mode.
			if (findButton.isSelected()) {
				findButton.setToolTipText(Translator
						.translate("SearchModeOn"));
				sourceViewPanel.getEditFindToolBar().setVisible(true);
			} else {
				findButton.setToolTipText(Translator
						.translate("SearchModeOff"));
				sourceViewPanel.getEditFindToolBar().setVisible(false);
			}
		}
	}
	
	/**
	 * This class implements the ActionListener for the help button.
	 */
	@Copyright("")
	private class HelpActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// This opens the same help page as the EditToolBar help button.
			HelpUtils.openExternal("textmining/tmwb/editor_intro.htm");
		}
	}

}
