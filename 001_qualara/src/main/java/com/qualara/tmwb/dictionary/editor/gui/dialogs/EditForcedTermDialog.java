package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.ForcedTermsUserDefinedTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * 
 * Scenario 2 - no forced terms were selected Select one of the duplicates to be the forced term.
 * 
 * Scenario 3 - there are forced terms and one of them needs to be changed The user would like to select a new forced term.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of ExampleCo\r\n\r\nExampleCo Products: Text Analytics\r\n\r\n(C) Copyright ExampleCo Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleCo Corp.\r\n\r\n")
public class EditForcedTermDialog extends DuplicateTermDialog {

	public EditForcedTermDialog(Frame parent, boolean modal, Project pProject, Vector data, MainTextMiningPanel mainTextMiningPanel) {
		super(parent, modal, "editForceTerms.Title", pProject, mainTextMiningPanel);
		// Assign data and fProject before initComponents runs: it picks the data source from data,
		// and generateData reads fProject.
		this.data = data;
		fProject = pProject;
		initComponents();
		getFocusForTable();
	}

	@Override
	protected void initComponents() {
		// Either path fills the duplicate rows and fUserDefinedForceTerms before any table is
		// built. setupUserDefinedTab reads that list, so generation must stay ahead of it.
		if (data == null)
			generateData();
		else
			generateDataFromVector();

		super.initComponents();
		JTabbedPane jTabbedPane = new JTabbedPane();
		jTabbedPane.setTabPlacement(JTabbedPane.TOP);
		jTabbedPane.addTab(Translator.translate("duplicates"), fDuplicatesScrollPane); //$NON-NLS-1$
		setupUserDefinedTab();
		jTabbedPane.addTab(Translator.translate("user-defined"), jUserDefinedScrollPane); //$NON-NLS-1$
		JPanel mainPanel = getMainPanel();
		mainPanel.add(jTabbedPane, BorderLayout.CENTER);
		pack();
	}

	/**
	 * This is the method that actually does the work of getting the data for our in tables.
	 */
	private void generateData() {
		// Only terms whose type is selected, taken from the selected libraries, are considered. A
		// null library list adds no rows at all.
		Vector libraries = fProject.getSelectedLibraries();
		if (libraries != null) {
			// copy the terms from all libraries into one vector
			// we need to do this or we won't be able to sort properly
			Vector vTerms = new Vector();
			for (int i = 0; i < libraries.size(); i++) {
				ProjectLibrary lib = (ProjectLibrary) libraries.get(i);
				if (lib != null) {
					Vector termList = lib.getTermList();
					for (int j = 0; j < termList.size(); j++) {
						ProjTerm projTerm = (ProjTerm) termList.get(j);
						if (projTerm.getType() != null && projTerm.getType().isSelected()) {
							vTerms.add(termList.get(j));
						}
					}
				}
			}
			// Sorting puts equal terms next to each other, and the loop below only groups adjacent
			// rows. A single term never enters the loop, so its forced check is done here.
			if (vTerms.size() > 0) {
				// sort the terms so that duplicates are in adjacent rows of the
				// table
				if (vTerms.size() > 1)
					Collections.sort(vTerms, new ColumnTermComparator());
				else {
					// if there is just one element
					// and it is force then put it into the forced terms table.
					ProjTerm projTerm = (ProjTerm) vTerms.get(0);
					if (projTerm.isForced())
						fUserDefinedForceTerms.add(vTerms.get(0));
				}
				ButtonGroup bGroup = null;
				int groupIndex = 0;
				// Each run of equal terms gets one ButtonGroup, so only one radio button in a run
				// can be chosen, and one groupIndex. A term that occurs once gets no row; it goes
				// to fUserDefinedForceTerms only if it is forced. Example: sorted a, a, b, c, c,
				// c, d gives rows a, a in group 0 and c, c, c in group 1, while b and d are only
				// checked for the forced flag. Matching is case-sensitive, so "Run" and "run" are
				// not duplicates.
				for (int i = 1; i < vTerms.size(); i++) {

					String prevStr = ((ProjTerm) vTerms.get(i - 1)).getTerm();
					String curStr = ((ProjTerm) vTerms.get(i)).getTerm();
					// if we find a duplicate (term repeated)
					if (prevStr.equals(curStr)) {
						// if i is 1 we need to get a button group
						// for the first time.
						if (i == 1)
							bGroup = new ButtonGroup();

						// add the button at the previous index
						JRadioButton forceRB = new JRadioButton();
						if (bGroup == null) {
							bGroup = new ButtonGroup();
							groupIndex++;
						}
						bGroup.add(forceRB);
						// The earlier element of each equal pair is added here. The last element
						// of a run is added when the next term differs or the list ends.
						super.addRowElement(vTerms.get(i - 1), forceRB, groupIndex);

						// if we are not at the end of the list get the next term 
						// and compare
						if (i != vTerms.size() - 1) {
							String nxtStr = ((ProjTerm) vTerms.get(i + 1)).getTerm();
							if (!(curStr.equals(nxtStr))) {
								// if the next term is not equal to the current term
								// then we need to add a new button group at this point
								// since we are still in a duplicate situation.
								forceRB = new JRadioButton();
								if (bGroup == null) {
									bGroup = new ButtonGroup();
								}
								bGroup.add(forceRB);
								super.addRowElement(vTerms.get(i), forceRB, groupIndex);
								// The run has ended, so a fresh group and index are ready for the
								// next run.
								bGroup = new ButtonGroup();
								groupIndex++;
							}

							// now we are the end of the list of vTerms and the last two terms
							// were duplicates so we add the last one.

						} else {
							// add the button
							forceRB = new JRadioButton();
							bGroup.add(forceRB);
							super.addRowElement(vTerms.get(i), forceRB, groupIndex);
						}
					} else {

						// if we changed term
						// and it is the first term check if it has the forced terms property
						if (i == 1) {
							// Index 0 is only examined here, and it occurs once when it differs
							// from index 1.
							ProjTerm projTerm = (ProjTerm) vTerms.get(i - 1);
							if (projTerm.isForced())
								fUserDefinedForceTerms.add(vTerms.get(i - 1));
						}

						// now we are at a different term than the
						// previous so we check the next term to see if we just finished
						// a duplicate list of terms
						if (i != vTerms.size() - 1) {
							String nxtStr = ((ProjTerm) vTerms.get(i + 1)).getTerm();
							// The current term differs from both neighbours, so it occurs once.
							if (!(curStr.equals(nxtStr))) {
								// if the next term is not equal to the current term
								// then we were in a duplicate list and we have to 
								// check if the term  we are at has the forced term property

								ProjTerm prjTerm = (ProjTerm) vTerms.get(i);
								boolean bTemp = prjTerm.isForced();
								if (bTemp) {
									// add to the list of forced terms
									fUserDefinedForceTerms.add(vTerms.get(i));
								}

							} else {

								// The current term starts a new run, and its group exists before
								// the next iteration adds the pair.
								bGroup = new ButtonGroup();

							}
						}

						else {
							// we are at the end of the list and we
							// have to check if this element has the
							// forced term property.
							ProjTerm projTerm = (ProjTerm) vTerms.get(i);
							// The last element differs from its predecessor, so it occurs once.
							if (projTerm.isForced()) {
								fUserDefinedForceTerms.add(vTerms.get(i));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This applies the same grouping as generateData to the supplied vector, but without sorting,
	 * so equal terms must already be adjacent. With fewer than two elements the loop never runs
	 * and nothing is added, not even a lone forced term.
	 */
	private void generateDataFromVector() {
		Vector vTerms = data;

		ButtonGroup bGroup = null;
		int groupIndex = 0;
		for (int i = 1; i < vTerms.size(); i++) {

			String prevStr = ((ProjTerm) vTerms.get(i - 1)).getTerm();
			String curStr = ((ProjTerm) vTerms.get(i)).getTerm();
			// if we find a duplicate (term repeated)
			if (prevStr.equals(curStr)) {
				// if i is 1 we need to get a button group
				// for the first time.
				if (i == 1)
					bGroup = new ButtonGroup();

				// add the button at the previous index
				JRadioButton forceRB = new JRadioButton();
				if (bGroup == null) {
					bGroup = new ButtonGroup();
					groupIndex++;
				}
				bGroup.add(forceRB);
				super.addRowElement(vTerms.get(i - 1), forceRB, groupIndex);

				// if we are not at the end of the list get the next term 
				// and compare
				if (i != vTerms.size() - 1) {
					String nxtStr = ((ProjTerm) vTerms.get(i + 1)).getTerm();
					if (!(curStr.equals(nxtStr))) {
						// if the next term is not equal to the current term
						// then we need to add a new button group at this point
						// since we are still in a duplicate situation.
						forceRB = new JRadioButton();
						if (bGroup == null) {
							bGroup = new ButtonGroup();
						}
						bGroup.add(forceRB);
						super.addRowElement(vTerms.get(i), forceRB, groupIndex);
						bGroup = new ButtonGroup();
						groupIndex++;
					}

					// now we are the end of the list of vTerms and the last two terms
					// were duplicates so we add the last one.

				} else {
					// add the button
					forceRB = new JRadioButton();
					bGroup.add(forceRB);
					super.addRowElement(vTerms.get(i), forceRB, groupIndex);
				}
			} else {

				// if we changed term
				// and it is the first term check if it has the forced terms property
				if (i == 1) {
					ProjTerm projTerm = (ProjTerm) vTerms.get(i - 1);
					if (projTerm.isForced())
						fUserDefinedForceTerms.add(vTerms.get(i - 1));
				}

				// now we are at a different term than the
				// previous so we check the next term to see if we just finished
				// a duplicate list of terms
				if (i != vTerms.size() - 1) {
					String nxtStr = ((ProjTerm) vTerms.get(i + 1)).getTerm();
					if (!(curStr.equals(nxtStr))) {
						// if the next term is not equal to the current term
						// then we were in a duplicate list and we have to 
						// check if the term  we are at has the forced term property

						ProjTerm prjTerm = (ProjTerm) vTerms.get(i);
						boolean bTemp = prjTerm.isForced();
						if (bTemp) {
							// add to the list of forced terms
							fUserDefinedForceTerms.add(vTerms.get(i));
						}

					} else {

						bGroup = new ButtonGroup();

					}
				}

				else {
					// we are at the end of the list and we
					// have to check if this element has the
					// forced term property.
					ProjTerm projTerm = (ProjTerm) vTerms.get(i);
					if (projTerm.isForced()) {
						fUserDefinedForceTerms.add(vTerms.get(i));
					}
				}
			}
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of ExampleCo\r\n\r\nExampleCo Products: Text Analytics\r\n\r\n(C) Copyright ExampleCo Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleCo Corp.\r\n\r\n")
	private class ColumnTermComparator implements Comparator {

		public int compare(Object o1, Object o2) {
			ProjTerm t1 = (ProjTerm) o1;
			ProjTerm t2 = (ProjTerm) o2;
			// This is case-sensitive lexicographic order on the term text. It matches the equals
			// test used for grouping, so equal terms always sort together.
			return t1.getTerm().compareTo(t2.getTerm());
		}
	}

	/**
	 * User-Defined tab is only needed for the Forced Terms dialog
	 */
	private void setupUserDefinedTab() {
		jUserDefinedScrollPane = new JScrollPane();
		jUserDefinedTable = new JTable();
		ForcedTermsUserDefinedTableModel userDefinedTableModel = new ForcedTermsUserDefinedTableModel();
		jUserDefinedTable.setModel(userDefinedTableModel);
		// The model is filled from the forced list as it stands at setup. The mouse handler
		// matches rows to that list by index.
		userDefinedTableModel.addRows(fUserDefinedForceTerms);
		jUserDefinedTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// check which column
				int col = jUserDefinedTable.columnAtPoint(evt.getPoint());
				// Only column 1 toggles the forced flag; clicks in other columns do nothing.
				if (col == 1) {
					// toggle the forced property of the clicked term
					int row = jUserDefinedTable.rowAtPoint(evt.getPoint());
					// The row index goes straight into fUserDefinedForceTerms, so table rows must
					// stay in that list's order.
					ProjTerm projTerm = (ProjTerm) fUserDefinedForceTerms.get(row);
					projTerm.changeForced(!(projTerm.isForced()));
					repaint();
				}
			}
		});
		jUserDefinedTable.addKeyListener(new KeyAdapter() {
			// '\033' is the Escape character. Escape cancels the dialog, and Enter (in keyTyped)
			// accepts it.
			public void keyReleased(KeyEvent evt) {
				if (evt.getKeyChar() == '\033') {
					cancelButtonActionPerformed(null);
				}
			}

			public void keyTyped(KeyEvent evt) {
				if (evt.getKeyChar() == '\033') {
					cancelButtonActionPerformed(null);
				}
				if (evt.getKeyChar() == '\n') {
					okButtonActionPerformed(null);
				}
			}
		});
		jUserDefinedScrollPane.setViewportView(jUserDefinedTable);
	}

	private Vector fUserDefinedForceTerms = new Vector();
	private JScrollPane jUserDefinedScrollPane;
	private JTable jUserDefinedTable;
	private Vector data;
	protected Project fProject;
}
