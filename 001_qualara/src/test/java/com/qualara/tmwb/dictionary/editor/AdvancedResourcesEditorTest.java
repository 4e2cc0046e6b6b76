package com.qualara.tmwb.dictionary.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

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

	@TempDir
	static Path root;

	static MainFrame frame;
	static MainTextMiningPanel panel;

	@BeforeAll
	static void start() throws Exception {
		// The editor runs without -ea, as its start does.
		ClassLoader.getSystemClassLoader().setDefaultAssertionStatus(false);
		EditorFixture.install(root);
		frame = EditorFixture.start();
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
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(Translator.translate("MainTextMiningPanelTabbedPane.AdvancedResources"))));
		EditAdvancedProjectResources editor = onEdt(() -> EditorFixture.find(frame.getContentPane(), EditAdvancedProjectResources.class));
		assertNotNull(editor);
		JTree tree = editor.getJTree();
		String original = onEdt(() -> {
			select(tree, "Regular Expression Definitions");
			return editor.getTextComp().getText();
		});
		assertTrue(original.startsWith("[macros]"), original);

		// edit, then select another file: the text goes into the template
		onEdt(() -> {
			editor.getTextComp().getDocument().insertString(0, "# mine\n", null);
			select(tree, "Normalization");
			return null;
		});
		assertEquals("# mine\n" + original.trim(), panel.getProject().getEditFilesData().getDataForFileName("RegExp.ini").trim());
		assertTrue(panel.getProject().isModified());

		// back on the file: Save as Default, change it with Edit > Replace, then Reset to Default
		onEdt(() -> select(tree, "Regular Expression Definitions"));
		reset(editor, Translator.translate("EditToolBar.SaveAsDefault"));
		SwingUtilities.invokeLater(EditorFixture.menuItem(frame, Translator.translate("edit"), Translator.translate("EditToolBar.Replace"))::doClick);
		ReplaceStringDialog replace = EditorFixture.showing(ReplaceStringDialog.class);
		onEdt(() -> {
			List<JComboBox<?>> boxes = AdvancedResourcesEditorTest.<JComboBox<?>>all(replace.getContentPane(), JComboBox.class);
			((JComboBox<Object>) boxes.get(0)).setSelectedItem("mine");
			((JComboBox<Object>) boxes.get(1)).setSelectedItem("yours");
			return null;
		});
		SwingUtilities.invokeLater(button(replace, Translator.translate("ReplaceStringDialog.ReplaceAll"))::doClick);
		JDialog done = waitForMessage();
		onEdt(() -> {
			EditorFixture.find(done.getContentPane(), JOptionPane.class).setValue(JOptionPane.OK_OPTION);
			button(replace, Translator.translate("ReplaceStringDialog.Close")).doClick();
			return null;
		});
		assertTrue(onEdt(() -> editor.getTextComp().getText()).startsWith("# yours\n"));

		reset(editor, Translator.translate("EditToolBar.ResetToDefault"));
		assertTrue(onEdt(() -> editor.getTextComp().getText()).startsWith("# mine\n"));
		assertTrue(panel.getProject().getEditFilesData().getDataForFileName("RegExp.ini").startsWith("# mine\n"));
	}

	private static JDialog waitForMessage() throws Exception {
		for (int i = 0; i < 100; i++) {
			JDialog dialog = onEdt(() -> {
				for (java.awt.Window w : java.awt.Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && EditorFixture.find(((JDialog) w).getContentPane(), JOptionPane.class) != null) {
						return (JDialog) w;
					}
				}
				return null;
			});
			if (dialog != null) {
				return dialog;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message shows");
	}

	private static AbstractButton button(JDialog dialog, String text) throws Exception {
		for (AbstractButton b : AdvancedResourcesEditorTest.<AbstractButton>all(dialog.getContentPane(), AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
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
		onEdt(() -> {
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
			throw new AssertionError("no item " + item);
		});
	}

	private static AbstractButton resetButton(Container bar) {
		for (Component c : bar.getComponents()) {
			if (c instanceof AbstractButton && "reset".equals(((AbstractButton) c).getActionCommand())) {
				return (AbstractButton) c;
			}
		}
		throw new AssertionError("no reset button");
	}

	private static JPopupMenu popupOf(EditToolBar bar) {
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
		TreePath path = find(new TreePath(rootNode), fileName);
		assertNotNull(path, fileName);
		tree.setSelectionPath(path);
		return null;
	}

	private static TreePath find(TreePath path, String fileName) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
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

	private interface EdtCall<T> {
		T call() throws Exception;
	}

	private static <T> T onEdt(EdtCall<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}
}
