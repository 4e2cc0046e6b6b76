package com.qualara.tmwb.db2jpnttdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.qualara.tmwb.dictionary.editor.UserActions.button;
import static com.qualara.tmwb.dictionary.editor.UserActions.closed;
import static com.qualara.tmwb.dictionary.editor.UserActions.dialog;
import static com.qualara.tmwb.dictionary.editor.UserActions.menuItem;
import static com.qualara.tmwb.dictionary.editor.UserActions.press;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddNewTermsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TypePropertiesDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * The Japanese compile in the hosted editor: Tools > compile runs on the host's embedded server to
 * its end, reported once in the compile view, with its progress in percent and the count of the
 * terms and types the editor sent.
 */
class JpCompileHostedTest {

	@Test
	void compileOfTwoTypesAndThreeTermsRunsToAnEndReportedOnce(@TempDir Path root) throws Exception {
		EditorFixture.install(root);
		// The folder goes under the application.home that install has just set, so this line has
		// to follow install.
		new File(System.getProperty("application.home"), "ext/bin/spss.TMWBServer").mkdirs();
		JFrame frame = EditorFixture.startHosted("ja");
		MainTextMiningPanel panel = EditorFixture.panel(frame);
		// The editor is started with "ja", but the panel reports its language as "jp"; the check
		// is on the panel's code, not the argument.
		assertEquals("jp", panel.getLanguage());

		// Resources > New Library..., OK: the Japanese template's library
		press(menuItem(frame.getJMenuBar(), Translator.translate("newLibraryDot")));
		LibraryPropertiesDialog libraryDialog = dialog(LibraryPropertiesDialog.class);
		// postActionEvent fires the field's action, as Enter would, so the dialog is confirmed
		// with the template's defaults.
		SwingUtilities.invokeAndWait(() -> EditorFixture.find(libraryDialog.getContentPane(), JTextField.class).postActionEvent());
		// The library shows up in the project some time after the dialog's action. Poll up to 50 x
		// 100 ms = 5 s.
		for (int i = 0; i < 50 && panel.getProject().getLibraries().isEmpty(); i++)
			Thread.sleep(100);
		assertEquals(1, panel.getProject().getLibraries().size());

		// two types, from the library's node with the Tools menu's New Type... (an item the Japanese menu
		// holds hidden), and their terms with New Terms...
		DefaultMutableTreeNode library = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) panel.getDictTree().getModel().getRoot()).getChildAt(0);
		// Each pair is a type name and its terms, one per line: "apple\npear" gives two terms, so
		// the compile should report 3 terms of 2 types.
		for (String[] typeAndTerms : new String[][] { { "Fruit", "apple\npear" }, { "Tree", "oak" } }) {
			// New Type acts on the selected node, so the library is selected again on every pass.
			SwingUtilities.invokeAndWait(() -> panel.getDictTree().setSelectionPath(new TreePath(library.getPath())));
			press(menuItem(frame.getJMenuBar(), Translator.translate("DataViewContext_NewType")));
			TypePropertiesDialog typeDialog = dialog(TypePropertiesDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				JTextField name = EditorFixture.find(typeDialog.getContentPane(), JTextField.class);
				name.setText(typeAndTerms[0]);
				name.postActionEvent();
			});
			press(menuItem(frame.getJMenuBar(), Translator.translate("newTerms_DOT")));
			AddNewTermsDialog termsDialog = dialog(AddNewTermsDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				EditorFixture.find(termsDialog.getContentPane(), JTextArea.class).setText(typeAndTerms[1]);
				press(button(termsDialog, Translator.translate("ok")));
			});
			closed(termsDialog);
		}

		JMenuItem compile = menuItem(frame.getJMenuBar(), Translator.translate("ValidateResources"));
		press(compile);
		JTextArea view = EditorFixture.find(panel.getCompilePanel(), JTextArea.class);
		String[] text = { "" };
		// The one-element array carries the text out of the lambda. Poll up to 100 x 100 ms = 10 s
		// until "100%" shows.
		for (int i = 0; i < 100 && !text[0].contains("100%"); i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> text[0] = view.getText());
		}
		// After "100%", wait a further 1.5 s and read again. A second report would arrive in that
		// time and then fail the endsWith check, which is how "reported once" is checked.
		Thread.sleep(1500);
		SwingUtilities.invokeAndWait(() -> text[0] = view.getText());
		assertTrue(text[0].startsWith("10%\n50%\nCompiled 3 terms of 2 types\n"), text[0]);
		assertTrue(text[0].endsWith("100%\n"), text[0]);
		// Compiling leaves the menu item's text as it was.
		assertEquals(Translator.translate("ValidateResources"), compile.getText());
		assertEquals(3, panel.getCompileCurrentStatus().getEventType());

		// switched to English, the menus built for Japanese gain the Edit menu's match changes
		SwingUtilities.invokeAndWait(() -> panel.setLanguage("en"));
		menuItem(frame.getJMenuBar(), MainTextMiningPanel.getDefaultMatches()[0]);
	}
}
