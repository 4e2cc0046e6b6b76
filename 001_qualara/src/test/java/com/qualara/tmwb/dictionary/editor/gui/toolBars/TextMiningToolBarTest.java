/*
 * Starts the editor once for the whole class, in a static temporary directory, and drives its main
 * tool bar: the New Library button, the library chooser and the Find toggle. Both tests use the
 * same panel, so anything one test leaves behind is seen by the other. For that reason the find
 * test compares against the visibility it finds at the start rather than a fixed value.
 */
package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.UserActions;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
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
		panel = EditorFixture.panel(EditorFixture.start(root));
	}

	private static AbstractButton button(String toolTip) {
		return UserActions.button(panel.getTextMiningToolBar(), toolTip);
	}

	@Test
	void aNewLibraryCanBeChosenToShowOnlyItsEntries() throws Exception {
		UserActions.press(button("New Library"));
		UserActions.press(UserActions.button(UserActions.dialog(LibraryPropertiesDialog.class), "OK"));
		// Lets the events queued by closing the dialog run, so the chooser already lists the new
		// library.
		SwingUtilities.invokeAndWait(() -> { });
		JComboBox libraries = EditorFixture.find(panel.getTextMiningToolBar(), JComboBox.class);
		SwingUtilities.invokeAndWait(() -> {
			// Entry 0 stands for no library, so selecting it gives a null selected library; entry
			// 1 is the new library.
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
			// toggleFindButton flips both the bar and the button state, so after two flips both
			// are back at the starting value.
			panel.getTextMiningToolBar().toggleFindButton();
			assertEquals(shown, panel.getFindToolBar().isVisible());
			assertEquals(shown, panel.getTextMiningToolBar().getFindButton().isSelected());
		});
	}
}
