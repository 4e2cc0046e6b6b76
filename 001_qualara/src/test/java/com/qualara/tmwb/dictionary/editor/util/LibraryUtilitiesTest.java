/*
 * Drives the dictionary editor's library dialogs end to end. One editor is started for the whole
 * class, and each test presses menu items and buttons through the UserActions helpers. Each then
 * checks the outcome in the open project and, through a DictionaryRepository on the panel's
 * connection, in the database. All tests share that editor and database, so their Order values
 * matter: Fruit Library added in test 1 gains plum in test 3 and fig in test 4. Nuts, made in test
 * 5, is renamed in test 6, and Veg Library, renamed to Greens in test 7, is looked for again in
 * test 8.
 */
package com.qualara.tmwb.dictionary.editor.util;

import static com.qualara.tmwb.dictionary.editor.UserActions.answer;
import static com.qualara.tmwb.dictionary.editor.UserActions.button;
import static com.qualara.tmwb.dictionary.editor.UserActions.closed;
import static com.qualara.tmwb.dictionary.editor.UserActions.dialog;
import static com.qualara.tmwb.dictionary.editor.UserActions.menuItem;
import static com.qualara.tmwb.dictionary.editor.UserActions.message;
import static com.qualara.tmwb.dictionary.editor.UserActions.onEdt;
import static com.qualara.tmwb.dictionary.editor.UserActions.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddLibraryDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ManageLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.PublishLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.UpdateLibrariesDialog;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Resources menu's library jobs in the started editor, on a database that holds two shipped templates
 * (loaded with AddTemplates) whose libraries the first start copies to the user.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(90)
class LibraryUtilitiesTest {

	@TempDir
	static Path root;

	/**
	 * Set once in start and shared by every test, so each test sees the dialogs and libraries the
	 * earlier ones left behind.
	 */
	static MainFrame frame;
	static MainTextMiningPanel panel;
	/**
	 * Repository lookups take this user name, so the tests read the database copies that belong to
	 * the account running them.
	 */
	static String user = System.getProperty("user.name");

	@BeforeAll
	static void start() throws Exception {
		// Starts the editor on a fresh database holding the Fruit and Veg templates; their
		// libraries are copied to the user on this first start.
		frame = EditorFixture.startWithTemplates(root, "Fruit", "Veg");
		panel = EditorFixture.panel(frame);
	}

	/**
	 * Looks the library up in the panel's current project on the event thread, giving whatever
	 * DBUtils returns when the name is absent; tests 6 assert null for a renamed library.
	 */
	private static ProjectLibrary library(String name) throws Exception {
		return onEdt(() -> DBUtils.getProjectLibraryByName(name, panel.getProject()));
	}

	/**
	 * Scans every cell of every row on the event thread and returns the first view row in which
	 * any cell's text equals the name, so a match in any column counts.
	 */
	private static int row(JTable table, String name) throws Exception {
		return onEdt(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				for (int j = 0; j < table.getColumnCount(); j++) {
					if (name.equals(String.valueOf(table.getValueAt(i, j)))) {
						return i;
					}
				}
			}
			// Failing here ends the test, which is why test 7 can call row only to prove that the
			// renamed entry is shown.
			throw new AssertionError("no row " + name);
		});
	}

	@Test
	@Order(1)
	void addsALibraryOfTheDatabaseToTheTemplate() throws Exception {
		press(menuItem(frame, "Resources", "Add Library..."));
		AddLibraryDialog add = dialog(AddLibraryDialog.class);
		JTable table = EditorFixture.find(add, JTable.class);
		// The row index is a view index, and selecting it through the table keeps view and
		// selection in step even if the table is sorted.
		int row = row(table, "Fruit Library");
		onEdt(() -> { table.setRowSelectionInterval(row, row); return null; });
		press(button(add, "Add"));
		closed(add);

		ProjectLibrary fruit = library("Fruit Library");
		assertNotNull(fruit);
		// The shipped Fruit template holds two terms, and the later tests count up from this two.
		assertEquals(2, fruit.getTermList().size());
	}

	@Test
	@Order(2)
	void deletingAShippedLibraryCopyInTheAddDialogMakesItAgain() throws Exception {
		press(menuItem(frame, "Resources", "Add Library..."));
		AddLibraryDialog add = dialog(AddLibraryDialog.class);
		JTable table = EditorFixture.find(add, JTable.class);
		int row = row(table, "Veg Library");
		// Selects the Veg row and then sends a synthetic right-button release five pixels inside
		// its first cell with the popup-trigger flag set, which is what makes the table's context
		// menu open.
		onEdt(() -> {
			table.setRowSelectionInterval(row, row);
			Rectangle cell = table.getCellRect(row, 0, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
					cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		// Takes the first item of the popup that is now on the menu selection path; if no popup is
		// on that path, it searches the table's own popup menu, or the dialog when the table has
		// none.
		JMenuItem delete = onEdt(() -> {
			for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath()) {
				if (e instanceof JPopupMenu) {
					return (JMenuItem) ((JPopupMenu) e).getComponent(0);
				}
			}
			return (JMenuItem) EditorFixture.find(table.getComponentPopupMenu() == null ? add : table.getComponentPopupMenu(), JMenuItem.class);
		});
		press(delete);
		answer("Yes");
		// The text is compared character for character, so the double space inside it must match
		// what the dialog shows.
		assertEquals("Shipped Library has been reinitialized  and copied into your template", message());
		answer("OK");
		press(button(add, "Cancel"));
		closed(add);

		assertNotNull(library("Veg Library"));
		// Checks the user's database copy directly as well, so the library was rebuilt with its
		// two shipped terms and not only listed in the template.
		assertEquals(2, new DictionaryRepository(panel.getConnectionManager()).getLibrary("Veg Library", user).getTermList().size());
	}

	@Test
	@Order(3)
	void publishesAChangedLibrary() throws Exception {
		ProjectLibrary fruit = library("Fruit Library");
		onEdt(() -> {
			// Marking the library modified after adding plum is what lets the publish dialog offer
			// it; Fruit then holds three terms.
			fruit.addTermList(new ProjTerm("plum", fruit, fruit.getTypeList().get(0), "EntireTerm", false, false, true));
			fruit.setModified(true);
			return null;
		});
		press(menuItem(frame, "Resources", "Publish Libraries..."));
		PublishLibrariesDialog publish = dialog(PublishLibrariesDialog.class);
		JTable table = EditorFixture.find(publish, JTable.class);
		int row = row(table, "Fruit Library");
		// The check box is set in the model, so the view row from row is first turned into a model
		// row; the two differ once the table is sorted.
		onEdt(() -> { table.getModel().setValueAt(Boolean.TRUE, table.convertRowIndexToModel(row), 0); return null; });
		press(button(publish, "Publish"));
		closed(publish);

		DictionaryRepository repository = new DictionaryRepository(panel.getConnectionManager());
		// Two shipped terms plus plum give the three that the database copy must now hold.
		assertEquals(3, repository.getLibrary("Fruit Library", user).getTermList().size());
	}

	@Test
	@Order(4)
	void updateTakesTheNewerPublishedVersionOfALibrary() throws Exception {
		// another template of the user publishes a newer version of the library
		DictionaryRepository repository = new DictionaryRepository(panel.getConnectionManager());
		// Waits just over a second before saving, so this save does not fall in the same second as
		// the publish done in test 3.
		Thread.sleep(1100);
		ProjectLibrary elsewhere = repository.getLibrary("Fruit Library", user);
		elsewhere.addTermList(new ProjTerm("fig", elsewhere, elsewhere.getTypeList().get(0), "EntireTerm", false, false, true));
		repository.saveLibrary(elsewhere);

		press(menuItem(frame, "Resources", "Update Libraries..."));
		UpdateLibrariesDialog update = dialog(UpdateLibrariesDialog.class);
		JTable table = EditorFixture.find(update, JTable.class);
		int row = row(table, "Fruit Library");
		onEdt(() -> { table.getModel().setValueAt(Boolean.TRUE, table.convertRowIndexToModel(row), 0); return null; });
		press(button(update, "Update"));
		closed(update);

		// Three published terms plus fig give four in the project after the update.
		assertEquals(4, library("Fruit Library").getTermList().size());
	}

	@Test
	@Order(5)
	void newLibraryGetsTheNameGivenInItsProperties() throws Exception {
		press(menuItem(frame, "Resources", "New Library..."));
		LibraryPropertiesDialog properties = dialog(LibraryPropertiesDialog.class);
		JTextField name = EditorFixture.find(properties, JTextField.class);
		// The first text field found in the properties dialog is taken as the name field.
		onEdt(() -> { name.setText("Nuts"); return null; });
		press(button(properties, "OK"));
		closed(properties);

		assertNotNull(library("Nuts"));
	}

	@Test
	@Order(6)
	void libraryPropertiesRenameAndAnnotateTheLibrary() throws Exception {
		onEdt(() -> {
			JTree tree = panel.getDictTree();
			for (int i = 0; i < tree.getRowCount(); i++) {
				// Compares each visible tree row's node text with the name, so the Nuts library
				// must be shown in the tree for Edit > Library Properties to act on it.
				if ("Nuts".equals(String.valueOf(tree.getPathForRow(i).getLastPathComponent()))) {
					tree.setSelectionRow(i);
				}
			}
			return null;
		});
		press(menuItem(frame, "Edit", "Library Properties..."));
		LibraryPropertiesDialog properties = dialog(LibraryPropertiesDialog.class);
		JTextField name = EditorFixture.find(properties, JTextField.class);
		// Relies on the dialog layout: the annotation field is taken to be the fourth component in
		// the same container as the name field.
		JTextField annotation = (JTextField) name.getParent().getComponent(3);
		onEdt(() -> { name.setText("Almonds"); annotation.setText("sweet ones"); return null; });
		press(button(properties, "OK"));
		closed(properties);

		// Reads the still-selected tree node, so the rename must update the node in place and keep
		// the selection.
		DefaultMutableTreeNode node = onEdt(() -> (DefaultMutableTreeNode) panel.getDictTree().getSelectionPath().getLastPathComponent());
		assertEquals("Almonds", node.toString());
		assertEquals("sweet ones", library("Almonds").getLibraryAnnotation());
		// After the rename, the old name must no longer resolve in the project.
		assertNull(library("Nuts"));
	}

	@Test
	@Order(7)
	void manageLibrariesRenamesALibraryByItsNameCell() throws Exception {
		press(menuItem(frame, "Resources", "Manage Libraries..."));
		ManageLibrariesDialog manage = dialog(ManageLibrariesDialog.class);
		JTable table = EditorFixture.find(manage, JTable.class);
		int row = row(table, "Veg Library");
		onEdt(() -> {
			table.setRowSelectionInterval(row, row);
			// Editing the first column of the selected row is the rename path; editCellAt
			// returning false would mean the name cell is not editable.
			assertTrue(table.editCellAt(row, 0));
			((JTextField) table.getEditorComponent()).setText("Greens");
			return null;
		});
		// Queued without waiting, so the test thread stays free to answer the Yes/No question that
		// ending the edit raises.
		SwingUtilities.invokeLater(() -> table.getCellEditor().stopCellEditing());
		answer("Yes");
		row(table, "Greens");
		press(button(manage, "Close"));
		closed(manage);

		DictionaryRepository repository = new DictionaryRepository(panel.getConnectionManager());
		// Veg Library's two shipped terms must now be stored under the new name for this user.
		assertEquals(2, repository.getLibrary("Greens", user).getTermList().size());
	}

	@Test
	@Order(8)
	void manageLibrariesDeletesTheLibrariesChosenInTheSortedList() throws Exception {
		DictionaryRepository repository = new DictionaryRepository(panel.getConnectionManager());
		// Saves three renamed copies of Fruit Library straight to the database with the shipped
		// flag off, so they show up only in the Manage list and are not in the project.
		for (String name : new String[] {"Zone A", "Zone B", "Zone C"}) {
			ProjectLibrary copy = repository.getLibrary("Fruit Library", user);
			copy.setLibraryName(name);
			copy.setSpecialShipped(false);
			repository.saveLibrary(copy);
		}
		press(menuItem(frame, "Resources", "Manage Libraries..."));
		ManageLibrariesDialog manage = dialog(ManageLibrariesDialog.class);
		JTable table = EditorFixture.find(manage, JTable.class);
		// a click on the name header sorts the list (descending first), then Zone A and Zone C are chosen
		onEdt(() -> {
			// A click at (5, 5) on the header lands on the first column; the row lookups that
			// follow are made after sorting, so they give the sorted view rows.
			table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, 5, 5, 1, false));
			return null;
		});
		int a = row(table, "Zone A");
		int c = row(table, "Zone C");
		onEdt(() -> { table.setRowSelectionInterval(a, a); table.addRowSelectionInterval(c, c); return null; });
		press(button(manage, "Delete"));
		// Deleting asks once per chosen library, in list order: first for Zone A, then for Zone C,
		// and each question must be answered.
		assertTrue(message().contains("Zone A"));
		answer("Yes");
		assertTrue(message().contains("Zone C"));
		answer("Yes");
		press(button(manage, "Close"));
		closed(manage);

		List<String> names = new ArrayList<>();
		for (LibraryInfo info : repository.getLibraryInfoList()) {
			names.add(info.getLibraryName());
		}
		// The failure message carries the whole name list. The test expects Zone B, the untouched
		// libraries and Greens from test 7 to remain.
		assertTrue(names.contains("Zone B") && names.contains("Fruit Library") && names.contains("Greens"), names.toString());
		assertTrue(!names.contains("Zone A") && !names.contains("Zone C"), names.toString());
	}
}
