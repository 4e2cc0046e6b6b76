package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.UserActions;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.ColorPickerCombo;

/**
 * Tools > Options in the started editor: a colour and the delimiter are changed, applied to the editor at OK,
 * written to the user's ui preferences and shown again the next time the dialog opens.
 */
public class BuilderOptionsDialogTest {

	@TempDir
	Path root;

	@Test
	void changedColourAndDelimiterAreAppliedAndKept() throws Exception {
		MainFrame frame = EditorFixture.start(root);
		MainTextMiningPanel panel = EditorFixture.panel(frame);
		Color picked = new Color(0x12, 0x34, 0x56);

		BuilderOptionsDialog dialog = open(frame);
		SwingUtilities.invokeAndWait(() -> {
			// row 2 of the colour table is the first striped-table colour
			EditorFixture.find(dialog.getContentPane(), JTable.class).changeSelection(2, 0, false, false);
			EditorFixture.find(dialog.getContentPane(), ColorPickerCombo.class).setSelectedColor(picked);
			// Delimiter index 1 is the one shown as ";" by the assertions below.
			EditorFixture.find(dialog.getContentPane(), JComboBox.class).setSelectedIndex(1);
			UserActions.button(dialog, "OK").doClick();
		});
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(picked, panel.getStripedTable1Color());
			assertEquals(";", panel.getDelimiter());
		});

		Properties ui = new Properties();
		// The file is read from disk under the temp root, which shows the preference was written
		// out and not only held in the dialog.
		try (InputStream in = new FileInputStream(root.resolve("user/.TextAnalytics/18.5/ui.properties").toFile())) {
			ui.load(in);
		}
		assertEquals(";", ui.getProperty("Delimiter"));

		// A fresh dialog must show the saved colour on row 2 and the saved delimiter.
		BuilderOptionsDialog again = open(frame);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(picked, EditorFixture.find(again.getContentPane(), JTable.class).getValueAt(2, 1));
			assertEquals(1, EditorFixture.find(again.getContentPane(), JComboBox.class).getSelectedIndex());
			UserActions.button(again, "Cancel").doClick();
			// Each test starts its own editor, so the frame is disposed here.
			frame.dispose();
		});
	}

	/** Tools > Options, as a click; the modal dialog then shows. */
	public static BuilderOptionsDialog open(MainFrame frame) throws Exception {
		UserActions.press(EditorFixture.menuItem(frame, Translator.translate("tools"), Translator.translate("options")));
		return EditorFixture.showing(BuilderOptionsDialog.class);
	}
}
