/*
 * Shows duplicate term entries in a table, each row with a radio button marking whether that entry
 * is forced, and writes those choices back to the terms. Subclasses add rows through addRowElement
 * into fDuplicateTerms and then call initComponents, which hands the collected rows to the table.
 * RadioItemListener keeps each row's forced flag in step with its button. OK, Cancel, and Escape
 * or Enter in the table all apply the flags to the terms and record their libraries in
 * librariesChanged.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JDuplicateTermTable;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Dialog prompting the user how to deal with duplicate term entries.
 */
@Copyright(
    "\r\n"
        + "\r\n"
        + "Licensed Materials - Property of IBM\r\n"
        + "\r\n"
        + "IBM SPSS Products: Text Analytics\r\n"
        + "\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class DuplicateTermDialog extends OkCancelHelpDialog {

	protected JScrollPane fDuplicatesScrollPane = new JScrollPane();
	protected JDuplicateTermTable fDuplicateTermTable;
	protected Project fProject;
	/**
	 * Row list shared with the table and the listener: element 0 is a ProjTerm, 1 its
	 * JRadioButton, 2 the group index, 3 a Boolean forced flag.
	 */
	protected Vector fDuplicateTerms = new Vector();

	/**
	 * Libraries of the listed terms, each added once; filled only by okButtonActionPerformed.
	 */
	private Vector librariesChanged = new Vector();
	private MainTextMiningPanel mainTextMiningPanel;
	private String fTitleStr;
	private boolean addingRow = false;

	/**
	 * Standard Dialog constructor
	 * 
	 * @param parent
	 *            Parent Frame
	 * @param modal
	 *            Whether modal
	 * @param pTitleStr
	 *            Title string .. description not needed
	 * @param pProject
	 *            Project Object
	 */
	public DuplicateTermDialog(Frame parent, boolean modal, String pTitleStr,
			Project pProject, MainTextMiningPanel mainTextMiningPanel) {
		// Builds no components; subclasses must add rows and then call initComponents.
		super(parent, modal, "textmining/tmwb/tmwb_share_conflicts.htm");
		this.mainTextMiningPanel = mainTextMiningPanel;
		fTitleStr = pTitleStr;
		fProject = pProject;
	}

	/**
	 * Initializes GUI components for the dialog
	 */
	protected void initComponents() {

		fDuplicateTermTable = new JDuplicateTermTable(mainTextMiningPanel);

		fDuplicatesScrollPane.setViewportView(fDuplicateTermTable);

		// fTitleStr is a translation key, not display text.
		setTitle(Translator.translate(fTitleStr));

		JPanel mainPanel = getMainPanel();

		getContentPane().add(mainPanel, BorderLayout.CENTER);

		JTableHeader th = fDuplicateTermTable.getTableHeader();
		TableColumnModel tch = th.getColumnModel();
		// Caps the widths of columns 0 and 2, leaving the other columns the rest of the width.
		tch.getColumn(0).setMaxWidth(50);
		tch.getColumn(2).setMaxWidth(40);

		// Rows must already be in fDuplicateTerms; this is the only place the table receives them.
		fDuplicateTermTable.addRows(fDuplicateTerms);
		// Subclasses add components with BorderLayout positions after this method returns, so the
		// layout is set here.
		mainPanel.setLayout(new BorderLayout());

		getMainPanel().setPreferredSize(new Dimension(400, 200));

		// Releasing the scrollbar makes the table lay out and repaint again.
		fDuplicatesScrollPane.getVerticalScrollBar().addMouseListener(new MouseAdapter() {
                            public void mouseReleased(MouseEvent e) {
                                fDuplicateTermTable.invalidate();
                                fDuplicateTermTable.repaint();
                            }
                        });

		// Escape and Enter both close the dialog applying the changes
		fDuplicateTermTable.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				if (evt.getKeyChar() == 27) {
					okButtonActionPerformed(null);
				}
				if (evt.getKeyChar() == 10) {
					okButtonActionPerformed(null);
				}
			}
		});

		fDuplicateTermTable.requestFocus();

	}

	protected void getFocusForTable() {
		fDuplicateTermTable.requestFocus();
	}

	protected void addRowElement(Object pTermObject, JRadioButton pRadioButton,
			int pGroupIndex) {
		addingRow = true;

		// The cast requires a ProjTerm; any other object throws ClassCastException.
		ProjTerm projTerm = (ProjTerm) pTermObject;
		// The flag starts from the term's current forced state rather than from the button.
		fDuplicateTerms.add(new Object[] { pTermObject, pRadioButton,
				pGroupIndex, new Boolean(projTerm.isForced()) });
		// The item listener updates the row flag on every selection change, including when the
		// ButtonGroup deselects another row's button; the action listener fires only on a user
		// click and notifies the main panel.
		pRadioButton.addItemListener(new RadioItemListener());
		pRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mainTextMiningPanel
						.fireBuilderChangedEvent(new BuilderChangedEvent(
								18,
								"ForcedTerm", DuplicateTermDialog.this,
								"ForcedTerm"));
			}
		});

		addingRow = false;
	}

	/**
	 * Overriding cancelButtonActionPerformed for DuplicateTermDialog class
	 */
	protected void cancelButtonActionPerformed(ActionEvent evt) {
		// Cancel applies the row flags just as OK does.
		okButtonActionPerformed(null);
	}

	/**
	 * Overriding okButtonActionPerformed for DuplicateTermDialog class
	 */
	protected void okButtonActionPerformed(ActionEvent evt) {
		ProjTerm currTerm;

		// Example: rows for "apple" in libraries A (flag true) and B (flag false) leave A's term
		// forced and B's term unforced with setNotMe(true), and add A and B to librariesChanged.
		for (int i = 0; i < fDuplicateTerms.size(); i++) {
			Object[] rowElem = (Object[]) fDuplicateTerms.get(i);
			currTerm = (ProjTerm) rowElem[0]; // row element MUST be a
			// ProjTerm object
			if (!librariesChanged.contains(currTerm.getLibrary()))
				librariesChanged.add(currTerm.getLibrary());
			currTerm.changeForced(((Boolean) rowElem[3]).booleanValue());
			currTerm.setNotMe(!((Boolean) rowElem[3]).booleanValue());
		}
		// Repaints the main panel so it reflects the changed terms, then the superclass's OK
		// handling runs.
		mainTextMiningPanel.repaint();
		super.okButtonActionPerformed(evt);
	}

	/**
	 * Returns vector of the libraries of the terms listed in the dialog
	 * 
	 * @return Vector Vector of Library objects
	 */
	public Vector getLibrariesChanged() {
		return librariesChanged;
	}

	// ///////////////
	// Inner Classes
	// ///////////////

	@Copyright(
		    "\r\n"
		        + "\r\n"
		        + "Licensed Materials - Property of IBM\r\n"
		        + "\r\n"
		        + "IBM SPSS Products: Text Analytics\r\n"
		        + "\r\n"
		        + "(C) Copyright IBM Corp. 2003, 2011\r\n"
		        + "\r\n"
		        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		        + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
	class RadioItemListener implements ItemListener { // Radio box listener
														// class

		public void itemStateChanged(ItemEvent evt) {
			Object forceRB;
			Object currObj[];
			boolean isSelected;

			// The event only gives the button, so each row is checked by comparing its button with
			// the event item.
			for (int i = 0; i < fDuplicateTerms.size(); i++) {
				currObj = (Object[]) fDuplicateTerms.get(i);
				forceRB = currObj[1]; // radio button of this row

				if (forceRB.equals(evt.getItem())) {
					// Selecting one button in a group also delivers a DESELECTED event for the one
					// selected before, so that row's flag turns false and each group keeps at most
					// one true flag from clicks.
					isSelected = (evt.getStateChange() == ItemEvent.SELECTED);
					// store the forced state of the row
					currObj[3] = new Boolean(isSelected);

					// repaint the radio button cell
					fDuplicateTermTable.paintCell((Component) forceRB,
							isSelected, (int) i, 1);

					// Only a selection moves the table's row selection to the newly forced row; a
					// deselection leaves it as it is.
					if (isSelected)
						// update row selection
						fDuplicateTermTable.setRowSelectionInterval(i, i);
				}
			}
			fDuplicateTermTable.invalidate();
			fDuplicateTermTable.repaint();
		}
	}

}
