package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main tool bar of the started editor.
 */
class TextMiningToolBarTest {

	@TempDir
	static Path root;

	static MainTextMiningPanel panel;

	@BeforeAll
	static void start() throws Exception {
		EditorFixture.install(root);
		panel = EditorFixture.panel(EditorFixture.start());
	}

	private static AbstractButton button(String toolTip) {
		for (Component c : panel.getTextMiningToolBar().getComponents()) {
			if (c instanceof AbstractButton && toolTip.equals(((AbstractButton) c).getToolTipText())) {
				return (AbstractButton) c;
			}
		}
		throw new AssertionError("no button " + toolTip);
	}

	/** Presses OK in the modal dialog the editor shows, once it shows. */
	private static void okTheDialog() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JButton ok = okButton((JDialog) w);
					SwingUtilities.invokeLater(ok::doClick);
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	private static JButton okButton(java.awt.Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton && "OK".equals(((JButton) k).getText())) {
				return (JButton) k;
			}
			if (k instanceof java.awt.Container) {
				JButton b = okButton((java.awt.Container) k);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	void aNewLibraryCanBeChosenToShowOnlyItsEntries() throws Exception {
		SwingUtilities.invokeLater(() -> button("New Library").doClick());
		okTheDialog();
		SwingUtilities.invokeAndWait(() -> { });
		JComboBox libraries = EditorFixture.find(panel.getTextMiningToolBar(), JComboBox.class);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(2, libraries.getItemCount());
			libraries.setSelectedIndex(1);
			assertEquals("New Library", panel.getSelectedLibrary().getLibraryName());
			libraries.setSelectedIndex(0);
			assertNull(panel.getSelectedLibrary());
		});
	}

	@Test
	void theFindButtonShowsAndHidesTheFindBar() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			boolean shown = panel.getFindToolBar().isVisible();
			button("Find").doClick();
			assertEquals(!shown, panel.getFindToolBar().isVisible());
			panel.getTextMiningToolBar().toggleFindButton();
			assertEquals(shown, panel.getFindToolBar().isVisible());
			assertEquals(shown, panel.getTextMiningToolBar().getFindButton().isSelected());
		});
	}
}
