/*
 * Drives the hosted editor end to end through its Swing screens, and then checks the simulation
 * wizard alone. The first test installs a fixture under a temporary folder, starts the host's
 * frame and makes a library. It then types rule source into the Text Link Rules editor and saves
 * it, gives four typed records to the simulation wizard, and reads what the simulation panel shows
 * for each record. The second test builds the wizard by itself on empty data and checks that a
 * refused run followed by Cancel leaves nothing accepted. All Swing work runs on the event thread,
 * through invokeAndWait or onEdt.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.qualara.tmwb.dictionary.editor.UserActions.button;
import static com.qualara.tmwb.dictionary.editor.UserActions.dialog;
import static com.qualara.tmwb.dictionary.editor.UserActions.menuItem;
import static com.qualara.tmwb.dictionary.editor.UserActions.onEdt;
import static com.qualara.tmwb.dictionary.editor.UserActions.press;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels.BasicTLASimulationDataWizardPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels.TLASimulationData;
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * The TLA simulation in the hosted editor: the host's frame with its embedded server, a library
 * with text-link rules, the wizard run on typed records, the matches of the rules.
 */
class TLASimulationHostedTest {

	/**
	 * One macro and two patterns, each with a four-part output; the expected rows below show a
	 * concept and "Unknown" for each captured part.
	 */
	static final String RULES = "[macro]\nname=mHigh\nvalue=(high|steep|expensive)\n\n"
			+ "[pattern(1)]\nname=ScreenBright\nvalue=screen @{0,2} (bright|sharp)\noutput(1)=$1\\t#1\\t$3\\t#3\n\n"
			+ "[pattern(2)]\nname=PriceHigh\nvalue=price @{0,2} $mHigh\noutput(1)=$1\\t#1\\t$3\\t#3\n";

	@Test
	void simulationShowsTheMatchesOfTheTemplatesRules(@TempDir Path root) throws Exception {
		EditorFixture.install(root);
		// Set after the fixture is installed but before the frame is started, so it is already in
		// place when the host comes up.
		System.setProperty("qualara.ta.home", root.resolve("ta").toString());
		JFrame frame = EditorFixture.startHosted();
		MainTextMiningPanelTabbedPane pane = EditorFixture.find(frame.getContentPane(), MainTextMiningPanelTabbedPane.class);

		// Resources > New Library..., OK
		press(menuItem(frame.getJMenuBar(), Translator.translate("newLibraryDot")));
		LibraryPropertiesDialog libraryDialog = dialog(LibraryPropertiesDialog.class);
		// Firing the text field's action stands in for pressing Enter, which accepts the dialog
		// with whatever name it offers.
		SwingUtilities.invokeAndWait(() -> EditorFixture.find(libraryDialog.getContentPane(), JTextField.class).postActionEvent());

		// Text Link Rules tab, source view: the rules typed in
		SwingUtilities.invokeAndWait(() -> pane.setSelectedIndex(pane.getTabCount() - 1));
		EditTLAPatterns tla = pane.getEditTLAPatterns();
		SwingUtilities.invokeAndWait(() -> {
			tla.getEditTLAMacroRule().switchView();
			tla.getEditTLAMacroRule().getTlaContentTextArea().setText(RULES);
			// An assertion that fails inside invokeAndWait comes back as an
			// InvocationTargetException, so a refused save still fails the test.
			assertTrue(tla.save(true));
		});

		// Define Data...: typed records, Run Simulation
		TLASimulationPanel simulation = tla.getSimulationPanel();
		// The first button found in the simulation panel is the one pressed.
		press(EditorFixture.find(simulation, javax.swing.JButton.class));
		BasicTLASimulationDataWizardPanel wizard = dialog(BasicTLASimulationDataWizardPanel.class);
		SwingUtilities.invokeAndWait(() -> {
			EditorFixture.find(wizard.getContentPane(), JTextArea.class).setText("The screen is very bright today.\nOur price was too high.\n"
					+ "The keyboard feels solid.\nThe screen looks sharp but the price seems steep.");
			// The text is set and handed over as data before Run Simulation is clicked; without
			// that step the run would have no records.
			wizard.doDataEvent();
			wizard.getRunSimulationButton().doClick();
		});
		String next = Translator.translate("TLASimulationPanel.Next");
		// Polls on the event thread up to 300 times, 100 ms apart (30 seconds), until the Next
		// button appears, which marks the end of the run.
		for (int i = 0; i < 300 && onEdt(() -> button(simulation, next)) == null; i++)
			Thread.sleep(100);
		assertNotNull(onEdt(() -> button(simulation, next)));

		// each record as the panel shows it, Next after Next: its text and the rows of its matched rules
		List<String> shown = new ArrayList<>();
		// One pass for each of the four typed lines; Next is clicked before each record except the
		// first, so three clicks in all.
		for (int record = 0; record < 4; record++) {
			if (record > 0)
				onEdt(() -> { button(simulation, next).doClick(); return null; });
			shown.add(onEdt(() -> EditorFixture.find(simulation, JTextArea.class).getText() + " " + matchedRules(simulation)));
		}
		// The keyboard line matches no rule and so shows an empty list. The last line matches both
		// rules, which appear in alphabetical order because matchedRules sorts them.
		assertEquals(List.of("The screen is very bright today. [ScreenBright screen Unknown bright Unknown]",
				"Our price was too high. [PriceHigh price Unknown high Unknown]",
				"The keyboard feels solid. []",
				"The screen looks sharp but the price seems steep. [PriceHigh price Unknown steep Unknown, ScreenBright screen Unknown sharp Unknown]"),
				shown);
	}

	/** Run Simulation on no typed records is refused; Cancel then leaves the wizard unaccepted and the data unset. */
	@Test
	void cancelAfterARefusedRunAcceptsNothing() throws Exception {
		TLASimulationData data = new TLASimulationData();
		SwingUtilities.invokeAndWait(() -> {
			BasicTLASimulationDataWizardPanel wizard = new BasicTLASimulationDataWizardPanel(null, "", data);
			// Runs with no records typed, on a wizard that has no owner window.
			wizard.doRunSimulation();
			button(wizard.getContentPane(), Translator.translate("cancel")).doClick();
			assertEquals("cancel", wizard.getActionCommand());
			// A status of -1 together with the "cancel" command is the wizard's unaccepted result.
			assertEquals(-1, wizard.getStatus());
			assertFalse(data.isValid());
			wizard.dispose();
		});
	}

	/** The filled rows of the shown matched-rules table (rule, then each concept and type), sorted; none without it. */
	private static List<String> matchedRules(Container root) {
		// Walks the component tree depth first. A JTable whose first column header is the
		// translated rule-output name gives one string per non-empty row. Hidden containers are
		// not searched.
		List<String> rows = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (c instanceof JTable && ((JTable) c).getColumnName(0).equals(Translator.translate("TLASimulationPanel.RuleOutputColumn"))) {
				JTable table = (JTable) c;
				for (int r = 0; r < table.getRowCount(); r++) {
					StringBuilder row = new StringBuilder();
					// Non-null cells are joined with single spaces. For example, the cells
					// ScreenBright, screen, Unknown, bright, Unknown give "ScreenBright screen
					// Unknown bright Unknown".
					for (int k = 0; k < table.getColumnCount(); k++)
						if (table.getValueAt(r, k) != null)
							row.append(row.length() == 0 ? "" : " ").append(table.getValueAt(r, k));
					// A row whose cells are all null is skipped, so empty table rows add nothing.
					if (row.length() > 0)
						rows.add(row.toString());
				}
			} else if (c instanceof Container && c.isVisible()) {
				rows.addAll(matchedRules((Container) c));
			}
		}
		// Each level of the walk sorts its own list, so the final list is sorted whatever the
		// order of the tables.
		rows.sort(null);
		return rows;
	}
}
