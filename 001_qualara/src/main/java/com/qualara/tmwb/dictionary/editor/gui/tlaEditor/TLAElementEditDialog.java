package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.BasicDialog;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;

/**
 * A dialog used to edit a TLA pattern in the MacroRuleEdit table.
 *
 *
 */
@Copyright(
    "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLAElementEditDialog extends BasicDialog {

	private String originalText = "";

	private TLAMacroRuleTable table;

	public TLAMacroRuleData data;

	private JTextArea fTextField;

	private JScrollPane scrollPane;

	private int returnValue = 0;

	/**
	 * Creates a new instance of TLAElementEditDialog
	 *
	 * @param parent parent frame
	 * @param modal true if modal, false otherwise
	 * @param table MacroRuleTable that contains the element being edited.
	 * @param row row containing element being edited.
	 * @param col column containing element being edited.
	 */
	public TLAElementEditDialog(Frame parent, boolean modal, TLAMacroRuleTable table, int row, int col,
			boolean newText, String text) {
		super(parent, modal);
		this.table = table;
		data = table.getData();
		// Without decorations, the toolbar's X button is the only visible close control.
		setUndecorated(true);
		initComponents();

		String element;
		// The cell value is read even when newText is set, and it is assumed to be a String.
		element = (String) table.getModel().getValueAt(row, col);

		this.fTextField.setLineWrap(true);
		this.fTextField.setWrapStyleWord(true);

		if (newText) {
			this.fTextField.setText(text);
		}
		else {
			this.fTextField.setText(element);
		}

		// For tracking changes in pattern
		originalText = fTextField.getText();

		addComponentListener(new ComponentAdapter() {
			public void componentShown(final ComponentEvent e) {
				// Focus is requested on show so that typing goes straight into the text area.
				fTextField.requestFocus();
			}
		});
	}

	private void initComponents() {
		fTextField = new JTextArea();
		scrollPane = new JScrollPane(fTextField, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent evt) {
				// returnValue is 2 for cancel and 0 for OK, and getValue reports it.
				returnValue = 2;
				closeDialog(evt);
			}
		});

		fTextField.addKeyListener(new KeyAdapter() {
			public void keyPressed(final KeyEvent evt) {
				formKeyTyped(evt);
			}
		});

		fTextField.addMouseListener(new MouseAdapter() {
			public void mousePressed(final MouseEvent evt) {
				formMousePressed(evt);
			}
		});
		MyToolBar t = new MyToolBar();
		t.setPreferredSize(new Dimension(500, 26));
		t.setBackground(SystemColor.activeCaption);
		getContentPane().add(t, BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Determines if the text in the editor changed.
	 *
	 * @return true if the text in the editor changed, false otherwise.
	 */
	public boolean didTextChange() {
		if (originalText.equals(fTextField.getText())) {
			return false;
		}
		else {
			return true;
		}
	}

	public TLAMacroRuleData getData() {
		return data;
	}

	public String getText() {
		return fTextField.getText();
	}

	private void formKeyTyped(KeyEvent evt) {
		int keyCode = evt.getKeyCode();

		// This runs on keyPressed. Consuming Enter and Tab ends the edit instead of inserting a
		// newline or a tab.
		if (keyCode == KeyEvent.VK_ESCAPE) {
			// Escape key: cancel out of dialog
			evt.consume();
			cancelActionPerformed(null);
		}
		else if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_TAB || keyCode == KeyEvent.VK_F2) {
			// Enter, Tab or F2 key: stop edit by simulating an OK click
			evt.consume();
			okActionPerformed(null);
		}
		else if (keyCode == KeyEvent.VK_F12) {
			evt.consume();
			TLAMacroRuleParser.autoSelect(fTextField);
		}
	}

	private void formMousePressed(final MouseEvent evt) {
		if (evt.getButton() == MouseEvent.BUTTON3) {
			TLAMacroRuleElementPopupMenu menu = new TLAMacroRuleElementPopupMenu(this, table.getEditTLAPatterns());
			menu.show(fTextField, evt.getX(), evt.getY());

		}
	}

	/**
	 * Inserts text into the cell, at the current cursor.
	 *
	 * @param text text to insert
	 */
	public void insertReplace(String text) {
		// With no selection, the text plus one space goes in at the caret. For example, "ab|cd"
		// with "x" becomes "abx cd" and the caret moves to 4. With a selection, the selection is
		// replaced and no space is added.
		int pos = fTextField.getCaretPosition();
		if (fTextField.getSelectedText() == null) {
			String modifiedText = fTextField.getText().substring(0, pos) + text + " "
					+ fTextField.getText().substring(pos);
			fTextField.setText(modifiedText);
			fTextField.setCaretPosition(pos + text.length() + 1); // add one to
			// accomodate
			// the extra
			// space
		}
		else {
			int start = fTextField.getSelectionStart();
			int end = fTextField.getSelectionEnd();
			String modifiedText = fTextField.getText().substring(0, start) + text
				+ fTextField.getText().substring(end);
			fTextField.setText(modifiedText);
			// The caret at the selection start means the selection was made leftward, so the caret
			// goes to the old selection end.
			if (start == pos) {
				fTextField.setCaretPosition(end); // handles selecting to left
			}
			else {
				fTextField.setCaretPosition(start + text.length());
			}
		}
	}

	private void helpActionPerformed(final ActionEvent evt) {
		HelpUtils.openExternal("textmining/tmwb/tmwb_share_conflicts.htm");	
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.tmwb.dictionary.editor.gui.dialogs.BasicDialog#cancelActionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void cancelActionPerformed(final ActionEvent evt) {
		// Close the dialog
		returnValue = 2;
		// Cancel only hides the dialog. closeDialog also disposes it.
		setVisible(false);
	}

	private void okActionPerformed(final ActionEvent evt) {

		// Unchanged text closes without a check. Changed text must pass checkElementValidity, or
		// the dialog stays open.
		if (didTextChange()) {
			// Leave edit mode only if this is a valid element
			if (!table.checkElementValidity(getText())) {
				return;
			}
		}
		// Close the dialog
		returnValue = 0;
		setVisible(false);
	}

	private void closeDialog(final WindowEvent evt) {
		this.setVisible(false);
		dispose();
	}

	public int getValue() {
		return returnValue;
	}

	public void setCellEditorValue() {
		fTextField.getText();
	}

	@Copyright(
	    "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class MyToolBar extends JToolBar {
		public MyToolBar() {
			setFloatable(false);
			setLayout(new FlowLayout(FlowLayout.RIGHT));
			JButton button;
			button = new JButton("X");
			button.setPreferredSize(new Dimension(20, 20));
			button.setForeground(SystemColor.activeCaptionText);
			add(button);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelActionPerformed(null);
				}
			});
		}
	}

	@Override
	public String getHelpInfo(Point point) {
		return HelpUtils.getHelpString("textmining/tmwb/tmwb_share_conflicts.htm");
	}
}
