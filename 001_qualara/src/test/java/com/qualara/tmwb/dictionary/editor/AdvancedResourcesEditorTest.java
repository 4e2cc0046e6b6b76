/*
 * Drives the editor's Advanced Resources tab as a person would, on one MainFrame started over a
 * temp folder for the whole class and disposed after. The tests select resource files in the tab's
 * tree, type into its text component, use the toolbar's reset menu to save as default or reset,
 * and use Edit > Replace, then check both the editor's text and the project's stored file data.
 * Swing work runs on the event thread through UserActions.onEdt or invokeAndWait. Both tests share
 * the frame and its project, so an edit left by one is still there for the other.
 */
package com.qualara.tmwb.dictionary.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditAdvancedProjectResources;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditConfigFilesPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ReplaceStringDialog;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditToolBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * The Advanced Resources tab: edit a resource file of the template (RegExp.ini), save it into the template and
 * as the user's default (the tab's reset button), change it with Edit > Replace, then reset it to the default.
 */
class AdvancedResourcesEditorTest {

	/**
	 * Static so BeforeAll can use it; the frame and its template live there for both tests.
	 */
	@TempDir
	static Path root;

	static MainFrame frame;
	static MainTextMiningPanel panel;

	@BeforeAll
	static void start() throws Exception {
		frame = EditorFixture.start(root);
		panel = EditorFixture.panel(frame);
	}

	@AfterAll
	static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	@SuppressWarnings("unchecked")
	void editSaveAndResetAResourceFile() throws Exception {
		MainTextMiningPanelTabbedPane tabs = EditorFixture.find(frame.getContentPane(), MainTextMiningPanelTabbedPane.class);
		// The tab is found by its translated title, so the test follows the active locale.
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(Translator.translate("MainTextMiningPanelTabbedPane.AdvancedResources"))));
		EditAdvancedProjectResources editor = UserActions.onEdt(() -> EditorFixture.find(frame.getContentPane(), EditAdvancedProjectResources.class));
		assertNotNull(editor);
		JTree tree = editor.getJTree();
		String original = UserActions.onEdt(() -> {
			select(tree, "Regular Expression Definitions");
			return editor.getTextComp().getText();
		});
		// The tree entry Regular Expression Definitions shows RegExp.ini, whose text starts with a
		// [macros] section.
		assertTrue(original.startsWith("[macros]"), original);

		// edit, then select another file: the text goes into the template
		UserActions.onEdt(() -> {
			editor.getTextComp().getDocument().insertString(0, "# mine\n", null);
			// Selecting another file is what stores the edit in the project; without the switch
			// the check below would read the old text.
			select(tree, "Normalization");
			return null;
		});
		// trim on both sides ignores a difference in trailing whitespace between the editor and
		// the stored data.
		assertEquals("# mine\n" + original.trim(), panel.getProject().getEditFilesData().getDataForFileName("RegExp.ini").trim());
		assertTrue(panel.getProject().isModified());

		// back on the file: Save as Default, change it with Edit > Replace, then Reset to Default
		UserActions.onEdt(() -> select(tree, "Regular Expression Definitions"));
		// The text now starting with # mine becomes the user's default, which the later reset
		// returns to.
		reset(editor, Translator.translate("EditToolBar.SaveAsDefault"));
		// invokeLater leaves the test thread free to wait for the Replace dialog with showing
		// while the menu item's click runs on the event thread.
		SwingUtilities.invokeLater(EditorFixture.menuItem(frame, Translator.translate("edit"), Translator.translate("EditToolBar.Replace"))::doClick);
		ReplaceStringDialog replace = EditorFixture.showing(ReplaceStringDialog.class);
		UserActions.onEdt(() -> {
			// The first combo box takes the text to find and the second its replacement, in the
			// order all finds them in the dialog.
			List<JComboBox<?>> boxes = AdvancedResourcesEditorTest.<JComboBox<?>>all(replace.getContentPane(), JComboBox.class);
			((JComboBox<Object>) boxes.get(0)).setSelectedItem("mine");
			((JComboBox<Object>) boxes.get(1)).setSelectedItem("yours");
			return null;
		});
		UserActions.press(UserActions.button(replace, Translator.translate("ReplaceStringDialog.ReplaceAll")));
		// Replace All answers with a message dialog; setting its option pane's value to OK
		// dismisses it before the Replace dialog is closed.
		JDialog done = UserActions.dialog(JDialog.class);
		UserActions.onEdt(() -> {
			EditorFixture.find(done.getContentPane(), JOptionPane.class).setValue(JOptionPane.OK_OPTION);
			UserActions.button(replace, Translator.translate("ReplaceStringDialog.Close")).doClick();
			return null;
		});
		assertTrue(UserActions.onEdt(() -> editor.getTextComp().getText()).startsWith("# yours\n"));

		// Reset to Default brings back the text saved as default, in the editor and in the
		// project's data alike.
		reset(editor, Translator.translate("EditToolBar.ResetToDefault"));
		assertTrue(UserActions.onEdt(() -> editor.getTextComp().getText()).startsWith("# mine\n"));
		assertTrue(panel.getProject().getEditFilesData().getDataForFileName("RegExp.ini").startsWith("# mine\n"));
	}

	@Test
	void anEditSavedAsDefaultStaysInTheTemplate() throws Exception {
		MainTextMiningPanelTabbedPane tabs = EditorFixture.find(frame.getContentPane(), MainTextMiningPanelTabbedPane.class);
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(Translator.translate("MainTextMiningPanelTabbedPane.AdvancedResources"))));
		EditAdvancedProjectResources editor = UserActions.onEdt(() -> EditorFixture.find(frame.getContentPane(), EditAdvancedProjectResources.class));
		JTree tree = editor.getJTree();
		UserActions.onEdt(() -> {
			select(tree, "Normalization");
			editor.getTextComp().getDocument().insertString(0, "# kept\n", null);
			return null;
		});
		// Saving as default while the edit is still only in the editor must also keep it in the
		// template, as the switch away and back below shows.
		reset(editor, Translator.translate("EditToolBar.SaveAsDefault"));
		// another file and back: the edit is still the file's text in the template
		String back = UserActions.onEdt(() -> {
			select(tree, "Regular Expression Definitions");
			select(tree, "Normalization");
			return editor.getTextComp().getText();
		});
		assertTrue(back.startsWith("# kept\n"), back);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <T> List<T> all(Container root, Class type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add((T) c);
			}
			if (c instanceof Container) {
				found.addAll(all((Container) c, type));
			}
		}
		return found;
	}

	/** Presses the tab's reset button and the item of its menu, as a person does. */
	private static void reset(EditConfigFilesPanel editor, String item) throws Exception {
		// The click opens the reset popup; its items are matched by their translated text, and the
		// popup is hidden after the chosen click so a later call does not find a stale one
		// showing.
		UserActions.onEdt(() -> {
			EditToolBar bar = EditorFixture.find(editor, EditToolBar.class);
			AbstractButton button = resetButton(bar);
			button.doClick();
			for (Component c : popupOf(bar).getComponents()) {
				if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
					((JMenuItem) c).doClick();
					popupOf(bar).setVisible(false);
					return null;
				}
			}
			// Reached only when no item of the showing popup has the given text.
			throw new AssertionError("no item " + item);
		});
	}

	private static AbstractButton resetButton(Container bar) {
		for (Component c : bar.getComponents()) {
			// The reset button is known by its action command, not by its label.
			if (c instanceof AbstractButton && "reset".equals(((AbstractButton) c).getActionCommand())) {
				return (AbstractButton) c;
			}
		}
		throw new AssertionError("no reset button");
	}

	private static JPopupMenu popupOf(EditToolBar bar) {
		// The popup is looked for in the layered pane of every showing window, and the first one
		// that is itself showing is taken.
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			JPopupMenu popup = w.isShowing() && w instanceof javax.swing.RootPaneContainer
					? EditorFixture.find(((javax.swing.RootPaneContainer) w).getLayeredPane(), JPopupMenu.class) : null;
			if (popup != null && popup.isShowing()) {
				return popup;
			}
		}
		throw new AssertionError("no reset menu shows");
	}

	/** Selects the tree leaf that shows the given file name. */
	private static Void select(JTree tree, String fileName) {
		TreeNode rootNode = (TreeNode) tree.getModel().getRoot();
		// The search starts at the root and returns the first leaf, in depth-first order, whose
		// user object prints as the file name, or null.
		TreePath path = find(new TreePath(rootNode), fileName);
		assertNotNull(path, fileName);
		tree.setSelectionPath(path);
		return null;
	}

	private static TreePath find(TreePath path, String fileName) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		// Only leaves match, so an inner node with the same text is passed over.
		if (node.isLeaf() && fileName.equals(String.valueOf(node.getUserObject()))) {
			return path;
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			TreePath found = find(path.pathByAddingChild(node.getChildAt(i)), fileName);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
