package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.qualara.tmwb.dictionary.editor.UserActions.dialog;
import static com.qualara.tmwb.dictionary.editor.UserActions.menuItem;
import static com.qualara.tmwb.dictionary.editor.UserActions.press;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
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
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * The TLA simulation in the hosted editor: the host's frame with its embedded server, a library
 * with text-link rules, the wizard run on typed records, the matches of the rules.
 */
class TLASimulationHostedTest {

	static final String RULES = "[macro]\nname=mGood\nvalue=(good|great)\n\n"
			+ "#@#\tThe battery is great\n[pattern(1)]\nname=BatteryGood\nvalue=battery @{0,3} $mGood\noutput(1)=$1\\t#1\\t$3\\t#3\n";

	@Test
	void simulationShowsTheMatchesOfTheTemplatesRules(@TempDir Path root) throws Exception {
		EditorFixture.install(root);
		System.setProperty("qualara.ta.home", root.resolve("ta").toString());
		JFrame frame = EditorFixture.startHosted();
		MainTextMiningPanelTabbedPane pane = EditorFixture.find(frame.getContentPane(), MainTextMiningPanelTabbedPane.class);

		// Resources > New Library..., OK
		press(menuItem(frame.getJMenuBar(), Translator.translate("newLibraryDot")));
		LibraryPropertiesDialog libraryDialog = dialog(LibraryPropertiesDialog.class);
		SwingUtilities.invokeAndWait(() -> EditorFixture.find(libraryDialog.getContentPane(), JTextField.class).postActionEvent());

		// Text Link Rules tab, source view: the rules typed in
		SwingUtilities.invokeAndWait(() -> pane.setSelectedIndex(pane.getTabCount() - 1));
		EditTLAPatterns tla = pane.getEditTLAPatterns();
		SwingUtilities.invokeAndWait(() -> {
			tla.getEditTLAMacroRule().switchView();
			tla.getEditTLAMacroRule().getTlaContentTextArea().setText(RULES);
			assertTrue(tla.save(true));
		});

		// Define Data...: typed records, Run Simulation
		TLASimulationPanel simulation = tla.getSimulationPanel();
		press(EditorFixture.find(simulation, javax.swing.JButton.class));
		BasicTLASimulationDataWizardPanel wizard = dialog(BasicTLASimulationDataWizardPanel.class);
		SwingUtilities.invokeAndWait(() -> {
			EditorFixture.find(wizard.getContentPane(), JTextArea.class).setText("The battery is really great.\nThe screen is dark.");
			wizard.doDataEvent();
			wizard.getRunSimulationButton().doClick();
		});
		for (int i = 0; i < 300 && simulation.lTLAInputResults == null; i++)
			Thread.sleep(100);
		assertNotNull(simulation.lTLAInputResults);
		List<String> matches = new ArrayList<>();
		for (Object o : simulation.lTLAInputResults) {
			TLASimulationInputResult r = (TLASimulationInputResult) o;
			for (Object name : r.getOutputsRuleNames())
				for (Object out : r.getOutputs((String) name)) {
					TLASimulationOutputResult o2 = (TLASimulationOutputResult) out;
					matches.add(r.getInput() + " | " + name + " | " + o2.getValue(0) + " " + o2.getValue(1));
				}
		}
		assertEquals(List.of("The battery is really great. | BatteryGood | battery great"), matches);
	}
}
