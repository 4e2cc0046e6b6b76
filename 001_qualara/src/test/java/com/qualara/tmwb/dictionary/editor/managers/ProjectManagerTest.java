/*
 * Runs the template jobs of one started stand-alone editor, whose database holds a shipped "Fruit"
 * template, through its menus, tool bar and dialogs. The tests share one frame and panel, started
 * once, and run in a fixed order because each relies on what earlier ones left behind. Order 1
 * saves "Saved"; order 2 tries to open it; order 4 renames it to "Kept" and deletes it. Helpers
 * press buttons, type text, wait for dialogs and poll the event thread. Saved templates are read
 * back through a DictionaryRepository and compared with what the editor shows.
 */
package com.qualara.tmwb.dictionary.editor.managers;

import static com.qualara.tmwb.dictionary.editor.UserActions.answer;
import static com.qualara.tmwb.dictionary.editor.UserActions.button;
import static com.qualara.tmwb.dictionary.editor.UserActions.closed;
import static com.qualara.tmwb.dictionary.editor.UserActions.dialog;
import static com.qualara.tmwb.dictionary.editor.UserActions.menuItem;
import static com.qualara.tmwb.dictionary.editor.UserActions.message;
import static com.qualara.tmwb.dictionary.editor.UserActions.onEdt;
import static com.qualara.tmwb.dictionary.editor.UserActions.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableProjectTemplateList;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSaveProjectList;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddLibraryDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddNewTermsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateProjectNameDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ManageProjectsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ProjectPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.SaveChangesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.SaveProjectDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TypePropertiesDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The template jobs of the started editor (File and Resources menus, tool bar), on a database that holds a
 * shipped English template (loaded with AddTemplates). The stand-alone editor holds no language licence.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(90)
class ProjectManagerTest {

	/**
	 * This is static because the BeforeAll method uses it; all tests share one folder and one
	 * database.
	 */
	@TempDir
	static Path root;

	static MainFrame frame;
	static MainTextMiningPanel panel;
	/**
	 * The login name, passed as the user each time a template is read back from the repository.
	 */
	static String user = System.getProperty("user.name");

	@BeforeAll
	static void start() throws Exception {
		// The editor is started once for the whole class, and each test runs on the frame the last
		// one left.
		frame = EditorFixture.startWithTemplates(root, "Fruit");
		panel = EditorFixture.panel(frame);
	}

	/** Library name, then "type: term, term" per type, of a template. */
	private static List<String> content(Project project) {
		List<String> content = new ArrayList<>();
		// Libraries are listed in the order the project returns them, each followed by its terms.
		// The cast is needed because the list holds plain objects.
		for (Object o : project.getLibraries()) {
			ProjectLibrary library = (ProjectLibrary) o;
			content.add(library.getLibraryName());
			for (ProjTerm term : library.getTermList()) {
				content.add(term.getType().getTypeName() + ": " + term.getTerm());
			}
		}
		return content;
	}

	/** Tool bar New Project, with the default template; changes of the template shown are not saved. */
	private static void newTemplate() throws Exception {
		press(button(panel.getTextMiningToolBar(), "New Project"));
		// If the shown template has changes, the save question comes first. Each round, up to 30
		// rounds 100 ms apart, clears its checkbox and presses OK until the properties dialog
		// shows.
		for (int i = 0; i < 30 && !onEdt(() -> showing(ProjectPropertiesDialog.class)); i++) {
			if (onEdt(() -> showing(SaveChangesDialog.class))) {
				SaveChangesDialog saveChanges = dialog(SaveChangesDialog.class);
				onEdt(() -> { EditorFixture.find(saveChanges, JCheckBox.class).setSelected(false); return null; });
				press(button(saveChanges, "OK"));
				closed(saveChanges);
			}
			Thread.sleep(100);
		}
		ProjectPropertiesDialog newTemplate = dialog(ProjectPropertiesDialog.class);
		// OK with the dialog's own values, which makes the new default template.
		press(button(newTemplate, "OK"));
		closed(newTemplate);
	}

	private static boolean showing(Class<? extends Window> type) {
		// True when any window of the given class is on screen at the moment of the check.
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return true;
			}
		}
		return false;
	}

	private static void type(JTextComponent field, String text) throws Exception {
		// setText alone sends no key event, so a key release is sent after it for the dialogs to
		// see the new text.
		onEdt(() -> {
			field.setText(text);
			// the last key of the typing, which the dialogs listen to
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	/**
	 * Runs after order 1, which saved "Saved". Without a language licence the open is refused, and
	 * the same project object stays shown.
	 */
	@Test
	@Order(2)
	void openingATemplateOfAnUnlicensedLanguageIsRefused() throws Exception {
		Project shown = panel.getProject();
		press(menuItem(frame, "File", "Open Resource Template..."));
		OpenProjectDialog open = dialog(OpenProjectDialog.class);
		JTable list = EditorFixture.find(open, JTable.class);
		int saved = row(list, "Saved");
		onEdt(() -> { list.setRowSelectionInterval(saved, saved); return null; });
		assertEquals("Saved", onEdt(() -> open.getSelectedProjectInfo().getProjectName()));
		press(button(open, "OK"));
		assertEquals("The selected template is not enabled by the license. Please choose another template.", message());
		answer("OK");
		press(button(open, "Cancel"));
		closed(open);
		assertSame(shown, panel.getProject());
	}

	@Test
	@Order(1)
	void aTemplateSavedAsIsReadBackWithItsLibrariesTypesAndTerms() throws Exception {
		// Order 1: makes a fresh template, adds the library the Add dialog offers, and saves the
		// result as "Saved".
		newTemplate();
		press(menuItem(frame, "Resources", "Add Library..."));
		AddLibraryDialog add = dialog(AddLibraryDialog.class);
		press(button(add, "Add"));
		closed(add);

		press(menuItem(frame, "File", "Save Resource Template..."));
		SaveProjectDialog save = dialog(SaveProjectDialog.class);
		type(EditorFixture.find(save, JTextField.class), "Saved");
		press(button(save, "Save"));
		closed(save);
		List<String> shown = onEdt(() -> content(panel.getProject()));
		// The Local Library has no terms; the added Fruit Library brings the type Fruit with two
		// terms.
		assertEquals(List.of("Local Library", "Fruit Library", "Fruit: apple", "Fruit: pear"), shown);

		// a new template in the editor, then the saved one read back as the editor reads a template
		newTemplate();
		// This reads the template while another one is shown, so a match proves the stored copy
		// kept its libraries, types and terms.
		Project saved = new DictionaryRepository(panel.getConnectionManager()).getProject("Saved", user, true, null);
		assertEquals(shown, content(saved));
	}

	@Test
	@Order(3)
	void templatePropertiesChangeTheAnnotation() throws Exception {
		// Order 3 changes the annotation of whatever template is shown at that point.
		press(button(panel.getTextMiningToolBar(), "Template Properties"));
		ProjectPropertiesDialog properties = dialog(ProjectPropertiesDialog.class);
		type(EditorFixture.find(properties, JTextArea.class), "my notes");
		press(button(properties, "OK"));
		closed(properties);
		assertEquals("my notes", panel.getProject().getProjectAnnotation());
	}

	private static int row(JTable table, String name) throws Exception {
		// Gives the first row whose first column equals the name, or -1 when there is none; the
		// table is read on the event thread.
		return onEdt(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				if (name.equals(table.getValueAt(i, 0))) {
					return i;
				}
			}
			return -1;
		});
	}

	/** Selects the row and gives it a new name as the Rename button and the name cell let a person do. */
	private static void rename(ManageProjectsDialog manage, JTable table, String from, String to) throws Exception {
		int row = row(table, from);
		onEdt(() -> { table.setRowSelectionInterval(row, row); return null; });
		press(button(manage, "Rename"));
		// Waits up to 5 seconds, in 100 ms steps, for the name cell to start editing.
		for (int i = 0; i < 50 && !onEdt(table::isEditing); i++) {
			Thread.sleep(100);
		}
		// If editing never starts, the failure carries the text of whatever message box is
		// showing.
		if (!onEdt(table::isEditing)) {
			throw new AssertionError("no name to edit; " + message());
		}
		// the end of the edit asks to confirm in a modal box
		SwingUtilities.invokeLater(() -> {
			((JTextComponent) table.getEditorComponent()).setText(to);
			// This is queued with invokeLater because of the modal confirm, so rename returns at
			// once and the caller answers the box.
			table.getCellEditor().stopCellEditing();
		});
	}

	/** Resources > Manage Resource Templates, with "Show only templates for licensed language(s)" cleared to show the template. */
	private static ManageProjectsDialog manageTemplates(String template) throws Exception {
		// The template must be hidden at first because its language is unlicensed. Pressing the
		// toggle clears the filter, and the loop polls up to 5 seconds for the row to appear.
		press(menuItem(frame, "Resources", "Manage Resource Templates..."));
		ManageProjectsDialog manage = dialog(ManageProjectsDialog.class);
		JTable table = EditorFixture.find(manage, JTableProjectTemplateList.class);
		assertEquals(-1, row(table, template));
		press(button(manage, "Show only templates for licensed language(s)"));
		for (int i = 0; i < 50 && row(table, template) < 0; i++) {
			Thread.sleep(100);
		}
		return manage;
	}

	@Test
	@Order(4)
	void manageTemplatesRenamesAsksOnADuplicateNameAndDeletes() throws Exception {
		// Order 4 runs on the "Saved" template from order 1.
		ManageProjectsDialog manage = manageTemplates("Saved");
		JTable table = EditorFixture.find(manage, JTableProjectTemplateList.class);

		rename(manage, table, "Saved", "Kept");
		// "Yes" answers the confirm that rename queued, and the loop then waits up to 5 seconds
		// for "Kept" to be listed.
		answer("Yes");
		for (int i = 0; i < 50 && row(table, "Kept") < 0; i++) {
			Thread.sleep(100);
		}
		DictionaryRepository repository = new DictionaryRepository(panel.getConnectionManager());
		// The renamed template keeps the same content, and the old name no longer reads back.
		assertEquals(List.of("Local Library", "Fruit Library", "Fruit: apple", "Fruit: pear"), content(repository.getProject("Kept", user, true, null)));
		assertNull(repository.getProject("Saved", user, true, null));

		// "Fruit" is the name of the shipped template, so confirming this rename brings up the
		// duplicate-name dialog. Cancel leaves "Kept" in the list, ready for the delete below.
		rename(manage, table, "Kept", "Fruit");
		answer("Yes");
		DuplicateProjectNameDialog duplicate = dialog(DuplicateProjectNameDialog.class);
		press(button(duplicate, "Cancel"));
		closed(duplicate);

		int kept = row(table, "Kept");
		onEdt(() -> { table.setRowSelectionInterval(kept, kept); return null; });
		press(button(manage, "Delete"));
		// "Yes" confirms the delete, after which the repository returns null for that name.
		answer("Yes");
		assertNull(repository.getProject("Kept", user, true, null));
		press(button(manage, "Close"));
		closed(manage);
	}

	/** A template that the builder API saved (its app owner) is not renamed in the stand-alone editor (application mode). */
	@Test
	@Order(5)
	void manageTemplatesRefusesToRenameATemplateOfTheBuilderApi() throws Exception {
		// Order 5 starts from a fresh template, so the builder save does not reuse the one shown
		// before.
		newTemplate();
		// the new template, saved as a template through the builder API
		assertTrue(onEdt(() -> {
			panel.getProject().setIsTemplate(true);
			// The save runs only when the panel is in application mode, because of the &&
			// short-circuit; the assert needs both to be true.
			return panel.isApplication() && panel.getApi().getApi().saveProject(panel.getProject(), "Builder", false);
		}));
		ManageProjectsDialog manage = manageTemplates("Builder");
		JTable table = EditorFixture.find(manage, JTableProjectTemplateList.class);
		int row = row(table, "Builder");
		onEdt(() -> { table.setRowSelectionInterval(row, row); return null; });
		press(button(manage, "Rename"));
		assertEquals(Translator.translate("projectOwnedBySTAFSRenameBySTAFSOnly"), message());
		answer("OK");
		// The refusal must start no edit and leave the row where it was.
		assertFalse(onEdt(table::isEditing));
		assertEquals(row, row(table, "Builder"));
		press(button(manage, "Close"));
		closed(manage);
	}

	/** Rename with no template selected only warns. */
	@Test
	@Order(6)
	void manageTemplatesRenameWithNoTemplateSelectedWarns() throws Exception {
		press(menuItem(frame, "Resources", "Manage Resource Templates..."));
		ManageProjectsDialog manage = dialog(ManageProjectsDialog.class);
		// Holds "done" or the exception that doClick threw. doClick is queued with invokeLater
		// because the modal warning blocks it until it is answered.
		AtomicReference<Object> click = new AtomicReference<>();
		SwingUtilities.invokeLater(() -> {
			try {
				button(manage, "Rename").doClick();
				click.set("done");
			} catch (RuntimeException e) {
				click.set(e);
			}
		});
		assertEquals("Please select at least one template to rename", message());
		answer("OK");
		// Polls up to 5 seconds for the queued click to finish after the warning is answered;
		// "done" means it threw nothing.
		for (int i = 0; i < 50 && click.get() == null; i++) {
			Thread.sleep(100);
		}
		assertEquals("done", click.get());
		press(button(manage, "Close"));
		closed(manage);
	}

	/** Resources > New Library of the name, then Tools > New Type and New Terms in it. */
	private static void newLibrary(String name, String type, String terms) throws Exception {
		// The new library is selected in the tree before New Type and New Terms. The terms text
		// holds one term per line: "alpha\nbeta" gives two terms.
		press(menuItem(frame, "Resources", "New Library..."));
		LibraryPropertiesDialog library = dialog(LibraryPropertiesDialog.class);
		type(EditorFixture.find(library, JTextField.class), name);
		press(button(library, "OK"));
		closed(library);
		select(name);
		press(menuItem(frame, "Tools", "New Type..."));
		TypePropertiesDialog newType = dialog(TypePropertiesDialog.class);
		type(EditorFixture.find(newType, JTextField.class), type);
		press(button(newType, "OK"));
		closed(newType);
		press(menuItem(frame, "Tools", "New Terms..."));
		AddNewTermsDialog newTerms = dialog(AddNewTermsDialog.class);
		type(EditorFixture.find(newTerms, JTextArea.class), terms);
		press(button(newTerms, "OK"));
		closed(newTerms);
	}

	/** Selects the tree's node of this name. */
	private static void select(String name) throws Exception {
		// Searches only the rows the tree shows now. If several rows have the name, the last one
		// stays selected, because each setSelectionRow replaces the one before.
		onEdt(() -> {
			JTree tree = panel.getDictTree();
			for (int i = 0; i < tree.getRowCount(); i++) {
				if (name.equals(String.valueOf(tree.getPathForRow(i).getLastPathComponent()))) {
					tree.setSelectionRow(i);
				}
			}
			return null;
		});
	}

	@Test
	@Order(7)
	void aNewTemplateKeepsItsLibrariesWhenOneIsAddedAndOneDeleted() throws Exception {
		// Order 7 starts a fresh template, so only the libraries made here and the one added are
		// counted.
		newTemplate();
		newLibrary("E1", "One", "alpha\nbeta");
		newLibrary("E2", "Two", "gamma");
		// The newer library E2 is listed before E1.
		assertEquals(List.of("E2", "Two: gamma", "E1", "One: alpha", "One: beta"), onEdt(() -> content(panel.getProject())));

		press(menuItem(frame, "Resources", "Add Library..."));
		AddLibraryDialog add = dialog(AddLibraryDialog.class);
		press(button(add, "Add"));
		closed(add);
		select("E1");
		press(menuItem(frame, "Edit", "Delete"));
		// "Delete" answers the confirm. The result keeps E2 and adds the Local Library and the
		// Fruit Library in the order shown.
		answer("Delete");

		assertEquals(List.of("Local Library", "E2", "Two: gamma", "Fruit Library", "Fruit: apple", "Fruit: pear"),
				onEdt(() -> content(panel.getProject())));
	}

	/** A save list made with its popup opens the Delete/Rename menu on a right click of a row. */
	@Test
	@Order(8)
	void saveListWithItsPopupOpensTheMenuOnARightClick() throws Exception {
		// The list is built on the event thread, with true for the popup version.
		JTableSaveProjectList list = onEdt(() -> new JTableSaveProjectList(true, panel));
		javax.swing.JFrame window = onEdt(() -> {
			list.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { { "Saved" } }, new Object[] { "Name" }));
			javax.swing.JFrame f = new javax.swing.JFrame();
			f.add(list);
			f.pack();
			f.setVisible(true);
			list.setRowSelectionInterval(0, 0);
			// A right-button press at (5, 5) on the selected row, with the popup-trigger flag set,
			// as a right click would send.
			list.dispatchEvent(new java.awt.event.MouseEvent(list, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
			return f;
		});
		try {
			// Looks through the windows on screen for a popup opened from this list, and checks
			// that its first item reads the translated "delete".
			assertTrue(onEdt(() -> {
				for (Window w : Window.getWindows()) {
					javax.swing.JPopupMenu menu = w.isShowing() ? EditorFixture.find(w, javax.swing.JPopupMenu.class) : null;
					if (menu != null && menu.getInvoker() == list && menu.isShowing()) {
						return Translator.translate("delete").equals(((javax.swing.JMenuItem) menu.getComponent(0)).getText());
					}
				}
				return false;
			}));
		} finally {
			// The test window is disposed even when the check fails, so no stray frame is left for
			// later tests.
			onEdt(() -> { window.dispose(); return null; });
		}
	}

	/** New Project on a changed template, and the save question closed with its window's close box: nothing is saved or asked, the template stays. */
	@Test
	@Order(9)
	void closingTheSaveQuestionCancelsTheNewTemplate() throws Exception {
		Project shown = panel.getProject();
		AbstractButton newProject = button(panel.getTextMiningToolBar(), "New Project");
		AtomicBoolean done = new AtomicBoolean();
		// doClick is queued because the save question is modal; done is set only after doClick
		// returns.
		SwingUtilities.invokeLater(() -> { newProject.doClick(); done.set(true); });
		SaveChangesDialog saveChanges = dialog(SaveChangesDialog.class);
		// A WINDOW_CLOSING event is the same as the window's close box.
		onEdt(() -> { saveChanges.dispatchEvent(new WindowEvent(saveChanges, WindowEvent.WINDOW_CLOSING)); return null; });
		for (int i = 0; i < 50 && !done.get(); i++) {
			Thread.sleep(100);
		}
		// The click must finish within 5 seconds with no further dialog, and the same project
		// object must still be shown.
		assertTrue(done.get(), "a dialog follows the closed question");
		assertSame(shown, panel.getProject());
	}
}
