package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.qualara.tmwb.dictionary.editor.UserActions.button;
import static com.qualara.tmwb.dictionary.editor.UserActions.dialog;
import static com.qualara.tmwb.dictionary.editor.UserActions.menuItem;
import static com.qualara.tmwb.dictionary.editor.UserActions.press;

import java.awt.Component;
import java.nio.file.Path;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.BuildPatternDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.tableModels.BuildDialogTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * The text-link rules editor of the stand-alone editor: rules and macros added from the Tools
 * menu, edited, one deleted from the rule tree's menu, saved into the library and found in the
 * template's SPSSML.
 */
class TLAEditorTest {

	@Test
	void rulesAndMacrosEditedAndSavedIntoTheTemplate(@TempDir Path root) throws Exception {
		MainFrame frame = EditorFixture.start(root);
		MainTextMiningPanel panel = EditorFixture.panel(frame);
		MainTextMiningPanelTabbedPane pane = panel.getMainTextMiningPanelTabbedPane();

		// Resources > New Library..., OK
		press(menuItem(frame.getJMenuBar(), Translator.translate("newLibraryDot")));
		LibraryPropertiesDialog libraryDialog = dialog(LibraryPropertiesDialog.class);
		SwingUtilities.invokeAndWait(() -> EditorFixture.find(libraryDialog.getContentPane(), JTextField.class).postActionEvent());
		SwingUtilities.invokeAndWait(() -> pane.setSelectedIndex(pane.getTabCount() - 1));
		EditTLAPatterns tla = pane.getEditTLAPatterns();
		// "Use and store text link analysis rules from": the new library
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JComboBox<?> libraries = EditorFixture.find(tla, javax.swing.JComboBox.class);
			libraries.setSelectedItem(libraries.getItemAt(0));
		});

		// Tools > New Macro, New Rule, New Rule
		for (String item : new String[] { "newMacro", "newRule", "newRule" }) {
			JMenuItem menuItem = menuItem(frame.getJMenuBar(), Translator.translate(item));
			SwingUtilities.invokeAndWait(menuItem::doClick);
		}
		String macro = Translator.translate("TLAEditor.Macro") + 1;
		String rule = Translator.translate("TLAEditor.Rule") + 1;
		String rule2 = Translator.translate("TLAEditor.Rule") + 2;
		assertNotNull(tla.getMacroRuleData(macro));
		assertNotNull(tla.getMacroRuleData(rule2));

		// the rule tree's menu on the second rule: Delete
		SwingUtilities.invokeAndWait(() -> {
			TLAJTreePopupMenu menu = new TLAJTreePopupMenu(tla, new TreePath(tla.getTreeNode(rule2).getPath()));
			for (Component c : menu.getComponents())
				if (c instanceof JMenuItem && Translator.translate("delete").equals(((JMenuItem) c).getText()))
					((JMenuItem) c).doClick();
		});
		assertNull(tla.getMacroRuleData(rule2));

		// Source view: the macro's and the rule's values and output typed in; Exit Source
		SwingUtilities.invokeAndWait(() -> {
			tla.getEditTLAMacroRule().switchView();
			tla.getEditTLAMacroRule().getTlaContentTextArea().setText("[macro]\nname=" + macro + "\nvalue=(good|great)\n\n"
					+ "#@#\tThe battery is great\n[pattern(1)]\nname=" + rule + "\nvalue=battery @{0,3} $" + macro
					+ "\noutput(1)=$1\\t#1\\t$3\\t#3\n");
		});
		SwingUtilities.invokeAndWait(() -> tla.getEditTLAMacroRule().switchView());
		assertEquals("battery @{0,3} $" + macro, tla.getMacroRuleData(rule).getValue());
		assertEquals("(good|great)", tla.getMacroRuleData(macro).getValue());

		// leaving the tab saves the rules into the library; back on it, the library's rules are the template's
		SwingUtilities.invokeAndWait(() -> pane.setSelectedIndex(0));
		SwingUtilities.invokeAndWait(() -> pane.setSelectedIndex(pane.getTabCount() - 1));
		String[] spssml = new String[1];
		SwingUtilities.invokeAndWait(() -> spssml[0] = panel.getCurrentTemplateAsSPSSML(false, null, false));
		assertTrue(spssml[0].contains("<defGroup role=\"PATTERN\" name=\"" + rule + "\">"), spssml[0]);
		assertTrue(spssml[0].contains("battery @{0,3} $" + macro), spssml[0]);
		assertTrue(spssml[0].contains("<def name=\"" + macro + "\">"), spssml[0]);

		// Library Resources: the pattern table's new row opens BuildPatternDialog; a pattern built there joins the library
		SwingUtilities.invokeAndWait(() -> pane.setSelectedIndex(0));
		JTablePatternBean patterns = panel.getPatternTable();
		SwingUtilities.invokeAndWait(() -> patterns.changeSelection(patterns.getRowCount() - 1, 2, false, false));
		SwingUtilities.invokeLater(patterns::editPatterns);
		BuildPatternDialog build = dialog(BuildPatternDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			EditorFixture.find(build.getContentPane(), JTextField.class).setText("BatteryLife");
			JTable table = EditorFixture.find(build.getContentPane(), JTable.class);
			table.setValueAt("battery", 0, 0);
			table.setValueAt("life", 1, 0);
			button(build.getContentPane(), Translator.translate("ok")).doClick();
		});
		SwingUtilities.invokeAndWait(() -> { });
		ProjPattern built = null;
		for (Object p : ((ProjectLibrary) panel.getProject().getLibraries().get(0)).getPatternList())
			if ("BatteryLife".equals(((ProjPattern) p).getPatternName()))
				built = (ProjPattern) p;
		assertNotNull(built);
		assertEquals(2, built.getPatternComponents().length);
	}

	/** BuildPatternDialog's table model made without a main panel: no term is a dictionary target, so the role stays read-only. */
	@Test
	void buildPatternModelWithoutPanelKeepsTheRoleReadOnly() {
		BuildDialogTableModel model = new BuildDialogTableModel();
		model.addOneRow("battery");
		assertTrue(model.isCellEditable(0, 0));
		assertFalse(model.isCellEditable(0, 1));
	}

	/** A row removed above the selected one in BuildPatternDialog's table model moves the table's selection with it. */
	@Test
	void buildPatternModelRowRemovedAboveMovesTheSelection() {
		BuildDialogTableModel model = new BuildDialogTableModel();
		model.addOneRow("battery");
		model.addOneRow("life");
		JTable table = new JTable(model);
		table.setRowSelectionInterval(1, 1);
		model.removeRow(0);
		assertEquals(0, table.getSelectedRow());
	}
}
