/*
 * Undecorated popup that edits a library's suffix names as one block of delimited text. The
 * constructor fills the text area with the caller's text or with the library's current suffixes,
 * escaped and joined by the panel delimiter. Enter, Tab or F2 records OK_OPTION and hides the
 * dialog, while Escape, the X button or closing the window records CANCEL_OPTION. getValue reports
 * that choice. getCellEditorValue re-splits the text and writes the result back into the library.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellEditors.CustomSpliter;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/**
 * Undecorated popup dialog for editing the suffixes of a library as delimited text.
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of ExampleCo\r\n\r\nExampleCo Products: Text Analytics\r\n\r\n(C) Copyright ExampleCo Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleCo Corp.\r\n\r\n")
public class EditSuffixDialog extends BasicDialog {

	/** Creates new form */
	public EditSuffixDialog(Frame parent, boolean modal, SuffixDataClass fSuffix, boolean newText, String text, SuffixTable suffixTable, MainTextMiningPanel mainTextMiningPanel) {
		super(parent, modal);
		this.mainTextMiningPanel = mainTextMiningPanel;
		// Must run before the dialog is first made displayable, because AWT rejects changing
		// decoration on a displayable dialog.
		setUndecorated(true);
		this.fSuffix = fSuffix;
		this.suffixTable = suffixTable;
		initComponents();

		fTextField.setLineWrap(true);
		fTextField.setWrapStyleWord(true);
		// With newText the caller's text is shown unchanged; otherwise setSuffixText(null)
		// rebuilds it, since a null argument means fill rather than only clear.
		if (newText) {
			fTextField.setText(text);
		} else {
			setSuffixText(null);
		}

		// Focus is requested once the dialog is shown, so typing goes straight into the text area.
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				fTextField.requestFocus();
			}
		});
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		fTextField = new JTextArea();
		scrollPane = new JScrollPane(fTextField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// Closing the window also disposes the dialog, whereas the cancel and OK paths only hide
		// it.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				returnValue = JOptionPane.CANCEL_OPTION;
				closeDialog(evt);
			}
		});

		fTextField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				formKeyTyped(evt);
			}
		});
		// The toolbar stands in for the missing title bar; its X button cancels.
		MyToolBar t = new MyToolBar();
		t.setPreferredSize(new Dimension(500, 26));
		t.setBackground(SystemColor.activeCaption);
		getContentPane().add(t, BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);

	}

	private void formKeyTyped(KeyEvent evt) {
		int keyCode = evt.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE) {
			cancelActionPerformed(null);
		} else if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_TAB || keyCode == KeyEvent.VK_F2) {
			// Consuming the event keeps the text area's own key bindings from inserting a newline
			// or tab before the dialog closes.
			evt.consume();
			okActionPerformed(null);
		}
	}

	private void helpActionPerformed(ActionEvent evt) {
		HelpUtils.openExternal("textmining/tmwb/tmwb_share_conflicts.htm"); //$NON-NLS-1$
	}

	/** Closes the dialog */
	@Override
	public void cancelActionPerformed(ActionEvent evt) {
		// Hides without disposing, so the text can still be read afterwards.
		returnValue = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}

	private void okActionPerformed(ActionEvent evt) {
		returnValue = JOptionPane.OK_OPTION;
		setVisible(false);
	}

	/** Closes the dialog */
	private void closeDialog(WindowEvent evt) {
		setVisible(false);
		dispose();
	}

	/**
	 * Stays OK_OPTION, its initial value, unless a cancel or close path has run.
	 */
	public int getValue() {
		return returnValue;
	}

	/**
	 * Each split piece is trimmed and unescaped before use. Pieces that end up empty are skipped.
	 */
	public SuffixDataClass getCellEditorValue() {
		// split the text into suffix names and build the new suffix list
		// of the library, skipping empty names.
		String text = fTextField.getText();
		ProjectLibrary fCurrentLibrary = fSuffix.getLibrary();
		String delimiter = mainTextMiningPanel.getDelimiter();
		String[] suffixNames = CustomSpliter.split(text, delimiter);
		Vector suffixes = new Vector();
		for (int i = 0; i < suffixNames.length; i++) {
			String suffixName = CustomSpliter.unbackslashSeparator(suffixNames[i].trim(),delimiter);
			if (suffixName.length() > 0) {
				suffixes.add(new ProjSuffix(fCurrentLibrary, suffixName));
				
			}
		}
		// Change the suffixes in the library
		fCurrentLibrary.changeSuffixList(suffixes);
		return fSuffix;
	}

	/** @return the terms that have been edited in the popup **/
	public String getTerms() {
		// Returns the raw text, with no splitting or unescaping.
		return fTextField.getText();
	}

	@Override
	public String getHelpInfo(Point point) {
		return HelpUtils.getHelpString("textmining/tmwb/tmwb_share_conflicts.htm"); //$NON-NLS-1$
	}
	
	/**
	 * Fills the text area with the suffix names of the library, escaped and joined by the delimiter.
	 * 
	 * @param text - If not null, the text area is only cleared.  Otherwise, the suffix names are added.
	 */
	private void setSuffixText(String text) {
		// With suffixes ing and ed and delimiter ",", the text becomes "ing, ed". Escaping each
		// name keeps a delimiter inside a name from being split apart later by getCellEditorValue.
		Vector suffixes = fSuffix.getLibrary().getSuffixList();
		String delimiter = mainTextMiningPanel.getDelimiter();
		fTextField.setText("");
		if (text == null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < suffixes.size(); i++) {
				String suffixName = ((ProjSuffix)suffixes.get(i)).getSuffixName();
				String processedSuffixName = CustomSpliter.backslashSeparator(suffixName,delimiter);
				sb.append(processedSuffixName);
				// The delimiter and a space go only between names, never after the last one.
				if (i < suffixes.size()-1)
					sb.append(delimiter + " ");
			}
			fTextField.setText(sb.toString());
		}
	}
	
	/**
	 * Starts as OK_OPTION, so a dialog hidden by other means reads as accepted.
	 */
	private int returnValue = JOptionPane.OK_OPTION;
	private SuffixDataClass fSuffix;
	private SuffixTable suffixTable;

	private MainTextMiningPanel mainTextMiningPanel;
	private JLabel addToLabel;
	private JTextArea fTextField;
	private JScrollPane scrollPane;

	/**
	 * Small toolbar with a close button.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of ExampleCo\r\n\r\nExampleCo Products: Text Analytics\r\n\r\n(C) Copyright ExampleCo Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleCo Corp.\r\n\r\n")
	class MyToolBar extends JToolBar {

		/**
		 * A non-floatable toolbar with a right-aligned, compact X button.
		 */
		public MyToolBar() {
			setFloatable(false);
			setLayout(new FlowLayout(FlowLayout.RIGHT));
			JButton button = new JButton("X");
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

}
