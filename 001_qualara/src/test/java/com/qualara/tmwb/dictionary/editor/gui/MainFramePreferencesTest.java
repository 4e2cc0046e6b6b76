package com.qualara.tmwb.dictionary.editor.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.UserActions;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.BuilderOptionsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.BuilderOptionsDialogTest;
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * Close and start again: a first editor (its own JVM, as closing the window ends the program) gets another
 * delimiter in Options, is moved, resized and given the find bar, then closed through its window; the second start on the same folders
 * shows what the first one left.
 */
class MainFramePreferencesTest {

	static final Rectangle BOUNDS = new Rectangle(30, 40, 500, 400);

	@TempDir
	Path root;

	@Test
	void secondStartBringsBackWhatTheFirstLeft() throws Exception {
		// Surefire's test class path, or the JVM's own when run some other way.
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// The child's output goes to the test's output.
		Process first = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath,
				FirstRun.class.getName(), root.toString()).inheritIO().start();
		// Exit 0 means the window close ended the program; 3 means it was still running after 30
		// s.
		assertTrue(first.waitFor(120, TimeUnit.SECONDS));
		assertEquals(0, first.exitValue());

		// Second start on the same folder, reading what the first run stored.
		MainFrame frame = EditorFixture.start(root);
		MainTextMiningPanel panel = EditorFixture.panel(frame);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(BOUNDS, frame.getBounds());
			assertTrue(panel.getFindToolBar().isShowing());
			assertTrue(EditorFixture.menuItem(frame, Translator.translate("view"), Translator.translate("findBar")).isSelected());
			assertEquals(";", panel.getDelimiter());
			frame.dispose();
		});
	}

	/** The first editor: sets the delimiter in Options, moves and resizes the window, shows the find bar and closes the window. */
	public static final class FirstRun {
		public static void main(String[] args) throws Exception {
			MainFrame frame = EditorFixture.start(Paths.get(args[0]));
			BuilderOptionsDialog options = BuilderOptionsDialogTest.open(frame);
			SwingUtilities.invokeAndWait(() -> {
				// The second run expects ";" as the delimiter from this choice.
				EditorFixture.find(options.getContentPane(), JComboBox.class).setSelectedIndex(1);
				UserActions.button(options, "OK").doClick();
			});
			SwingUtilities.invokeAndWait(() -> {
				frame.setBounds(BOUNDS);
				EditorFixture.menuItem(frame, Translator.translate("view"), Translator.translate("findBar")).doClick();
			});
			// Posted, so this thread goes on to the timeout below. The closing event goes through
			// the frame's close handling, which a dispose would not.
			SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
			// the close ends the program with 0; still running after this is a failure
			Thread.sleep(30000);
			System.exit(3);
		}
	}
}
