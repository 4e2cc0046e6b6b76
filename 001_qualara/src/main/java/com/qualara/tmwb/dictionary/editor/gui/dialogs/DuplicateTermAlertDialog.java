/*
 * Lists every library entry whose text matches one of the given term strings, so the user can pick
 * one forced entry per term. generateData fills the inherited row list before the inherited
 * initComponents builds the table from it, and this class then puts an alert label above the
 * table. Cancel here closes without writing the row states back to the terms.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Dialog prompting the user how to deal with duplicate project term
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
public class DuplicateTermAlertDialog extends DuplicateTermDialog {

	private String[] fTermStr;

	/**
	 * Standard Dialog constructor
	 * 
	 * @param parent
	 *            Parent Frame
	 * @param modal
	 *            Whether modal
	 * @param pProject
	 *            Project Object
	 * @param pTermStr
	 *            String
	 */
	public DuplicateTermAlertDialog(Frame parent, boolean modal,
			Project pProject, String[] pTermStr, MainTextMiningPanel mainTextMiningPanel) {
		// The superclass constructor only stores the title key, project and panel; rows and
		// components are built by the initComponents call below, once fTermStr is set.
		super(parent, modal, "duplicateTermsAlert", pProject, mainTextMiningPanel);
		fTermStr = pTermStr;
		initComponents();
	}

	/**
	 * Initializes GUI components for the dialog
	 */
	protected void initComponents() {
		// Must run first: super.initComponents passes fDuplicateTerms to the table, so rows added
		// afterwards would not be shown.
		generateData();
		super.initComponents();
		JPanel mainPanel = getMainPanel();

		JLabel alertStr = new JLabel(Translator
				.translate("duplicateTermsAlertText"));
		// Added with a BorderLayout position, which relies on super.initComponents having set a
		// BorderLayout on the main panel.
		getMainPanel().add(alertStr, BorderLayout.NORTH);

		mainPanel.add(fDuplicatesScrollPane, BorderLayout.CENTER);
		pack();
	}

	// It returns a HashMap that maps "term+libraryName" -> ProjTerm
	private HashMap getTermTypeHashMap(Vector libraries) {
		// Key example: term "apple" in library "Core" becomes "apple+Core". Null libraries are
		// skipped, and if one library holds the same term twice the later entry replaces the
		// earlier one.
		HashMap map = new HashMap();
		for (int i = 0; i < libraries.size(); i++) {
			ProjectLibrary lib = (ProjectLibrary) (libraries.get(i));
			if (lib != null) {
				Vector termList = lib.getTermList();
				for (int j = 0; j < termList.size(); j++) {
					ProjTerm projTerm = (ProjTerm) (termList.get(j));
					map.put(projTerm.getTerm() + "+"
							+ lib.getLibraryName(), projTerm);
				}
			}
		}
		return map;
	}

	private void generateData() {
		Vector libraries = fProject.getLibraries();
		// index advances once per term string, so it equals k and becomes the group index of every
		// row for that term.
		int index = -1;

		if (libraries != null) {
			HashMap map = getTermTypeHashMap(libraries);
			for (int k = 0; k < fTermStr.length; k++) {
				String theTerm = fTermStr[k];
				// A fresh group per term makes the radio buttons of that term's rows, one per
				// library, mutually exclusive while leaving other terms independent.
				ButtonGroup bGroup = new ButtonGroup();
				index++;
				for (int i = 0; i < libraries.size(); i++) {
					ProjectLibrary lib = (ProjectLibrary) (libraries.get(i));
					if (lib != null) {
						// One lookup per library instead of scanning its term list; a term absent
						// from that library gives null and adds no row.
						ProjTerm projTerm = (ProjTerm) (map.get(fTermStr[k]
								+ "+" + lib.getLibraryName()));
						if (projTerm != null) {
							String term = projTerm.getTerm();
							// Guards against keys that coincide when names contain "+": term "a"
							// in library "b+c" and term "a+b" in library "c" both map to "a+b+c",
							// so the lookup for "a+b" in library "c" could return the term "a".
							if (term.equals(theTerm)) {
								JRadioButton forceRB = new JRadioButton();
								bGroup.add(forceRB);
								super.addRowElement(projTerm, forceRB, index);
							}
						}
					}
				}
			}
		}
	}

	private void addDuplicates(Vector libraries) {
		int index = -1;
		for (int k = 0; k < fTermStr.length; k++) {
			String theTerm = fTermStr[k];
			ButtonGroup bGroup = new ButtonGroup();
			index++;
			for (int i = 0; i < libraries.size(); i++) {
				ProjectLibrary lib = (ProjectLibrary) (libraries.get(i));
				if (lib != null) {
					Vector termList = lib.getTermList();
					for (int j = 0; j < termList.size(); j++) {
						ProjTerm projTerm = (ProjTerm) (termList.get(j));
						if (projTerm != null) {
							String term = projTerm.getTerm();
							if (term.equals(theTerm)) {
								JRadioButton forceRB = new JRadioButton();
								bGroup.add(forceRB);
								super.addRowElement(projTerm, forceRB, index);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Overriding cancelButtonActionPerformed for DuplicateTermAlertDialog class
	 */
	protected void cancelButtonActionPerformed(ActionEvent evt) {
		// Unlike the superclass, whose cancel applies the changes, this records value 2 through
		// setValue and disposes without running okButtonActionPerformed. No forced state is
		// written, and getLibrariesChanged is not filled.
		super.setValue(2);
		dispose();
	}

}
