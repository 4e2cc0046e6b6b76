package com.qualara.tmwb.db2jpnttdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.psapi.as.EmbeddedEditorHost;
import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * The Japanese compile in the hosted editor: Tools > compile runs on the host's embedded server to
 * its end, reported once in the compile view, with its progress in percent.
 */
class JpCompileHostedTest {

	@Test
	void compileRunsToAnEndReportedOnce(@TempDir Path root) throws Exception {
		// The editor runs without -ea, as its start does.
		ClassLoader.getSystemClassLoader().setDefaultAssertionStatus(false);
		EditorFixture.install(root);
		new File(System.getProperty("application.home"), "ext/bin/spss.TMWBServer").mkdirs();
		AtomicReference<JFrame> frame = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> frame.set(EmbeddedEditorHost.open(new String[] { "ja" })));
		MainTextMiningPanel panel = EditorFixture.find(frame.get().getContentPane(), MainTextMiningPanelTabbedPane.class).getMainTextMiningPanel();
		assertEquals("jp", panel.getLanguage());

		// Resources > New Library..., OK: the Japanese template's library
		SwingUtilities.invokeLater(menuItem(frame.get().getJMenuBar(), Translator.translate("newLibraryDot"))::doClick);
		LibraryPropertiesDialog libraryDialog = window(LibraryPropertiesDialog.class);
		SwingUtilities.invokeAndWait(() -> EditorFixture.find(libraryDialog.getContentPane(), JTextField.class).postActionEvent());
		for (int i = 0; i < 50 && panel.getProject().getLibraries().isEmpty(); i++)
			Thread.sleep(100);
		assertEquals(1, panel.getProject().getLibraries().size());

		JMenuItem compile = menuItem(frame.get().getJMenuBar(), Translator.translate("ValidateResources"));
		SwingUtilities.invokeLater(compile::doClick);
		JTextArea view = EditorFixture.find(panel.getCompilePanel(), JTextArea.class);
		String[] text = { "" };
		for (int i = 0; i < 100 && !text[0].contains("100%"); i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> text[0] = view.getText());
		}
		Thread.sleep(1500);
		SwingUtilities.invokeAndWait(() -> text[0] = view.getText());
		assertTrue(text[0].startsWith("10%\n50%\nCompiled "), text[0]);
		assertTrue(text[0].endsWith("100%\n"), text[0]);
		assertEquals(Translator.translate("ValidateResources"), compile.getText());
		assertEquals(3, panel.getCompileCurrentStatus().getEventType());
	}

	static JMenuItem menuItem(JMenuBar bar, String text) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenuItem item = menuItem(bar.getMenu(i), text);
			if (item != null)
				return item;
		}
		throw new AssertionError("no menu item " + text);
	}

	static JMenuItem menuItem(JMenu menu, String text) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu) {
				JMenuItem item = menuItem((JMenu) c, text);
				if (item != null)
					return item;
			} else if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		return null;
	}

	static <T extends Window> T window(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}
}
