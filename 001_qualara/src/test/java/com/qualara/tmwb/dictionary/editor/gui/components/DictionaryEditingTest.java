/*
 * Drives one running editor through a chain of dictionary jobs with java.awt.Robot clicks, drags
 * and keys, and reads the results back on the event dispatch thread. Tests run by their @Order
 * value, not their position in the file, and each builds on what earlier ones left: library Mine,
 * type Fruits with its terms, the exclusions, the synonym target fruit, library Other and pattern
 * Pick. The helpers keep one rule: on and edt run work on the event dispatch thread and wait for
 * it, while click, drag, keys and menu send real input and wait for the queue to go idle before
 * the next step reads the model.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddNewTermsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.SaveProjectDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TypePropertiesDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

/**
 * The dictionary's daily work in one started editor, each job through the menus and dialogs as a user works
 * them; the template is then saved through File > Save Template and read back from the database the way the
 * editor opens a template.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class DictionaryEditingTest {

	/**
	 * The database folder for the whole class, filled by JUnit before the static start runs.
	 */
	@TempDir
	static Path root;
	private static MainFrame frame;
	private static MainTextMiningPanel panel;
	/**
	 * One Robot serves every test. Its input goes to whatever lies under the pointer or holds
	 * focus, so the editor must stay on screen and in front.
	 */
	private static Robot robot;

	@BeforeAll
	static void start() throws Exception {
		// The folder is handed to EditorFixture.install first; start then takes no argument.
		EditorFixture.install(root);
		frame = EditorFixture.start();
		panel = EditorFixture.panel(frame);
		robot = new Robot();
		// A 20 ms gap between Robot events gives Swing time to handle each press, release and move
		// in turn.
		robot.setAutoDelay(20);
		// a fresh template holds no library; the user makes one to hold the types
		JDialog library = open(JDialog.class, "Templates.Resources", "newLibraryDot");
		// The library name and the OK click happen in one event dispatch thread turn, so the
		// dialog cannot close between them.
		edt(() -> {
			EditorFixture.find(library.getContentPane(), JTextField.class).setText("Mine");
			button(library, Translator.translate("ok")).doClick();
		});
	}

	@AfterAll
	static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	@Order(1)
	void newTypeAndItsProperties() throws Exception {
		// Creating Fruit leaves its new node selected in the tree, which the selection check below
		// expects.
		newType("Fruit");
		DefaultMutableTreeNode fruit = on(() -> type("Fruit"));
		assertNotNull(fruit);
		assertTrue(on(() -> panel.getDictTree().getSelectionPath().getLastPathComponent() == fruit));

		// Opened from Edit while Fruit is still selected, so the dialog edits that type.
		TypePropertiesDialog props = open(TypePropertiesDialog.class, "edit", "typeProperties");
		// Color(0x12, 0x34, 0x56) has an opaque alpha, so getRGB gives 0xFF123456. The same value
		// is checked again after saving.
		java.awt.Color picked = new java.awt.Color(0x12, 0x34, 0x56);
		// All fields are set and the chosen match text is read in one turn on the event dispatch
		// thread. The first text field is the name, the first check box is inflection, and the
		// first combo box is the default match restriction, set to its second entry.
		String match = on(() -> {
			EditorFixture.find(props.getContentPane(), JTextField.class).setText("Fruits");
			EditorFixture.find(props.getContentPane(), JCheckBox.class).setSelected(true);
			javax.swing.JComboBox<?> matches = EditorFixture.find(props.getContentPane(), javax.swing.JComboBox.class);
			matches.setSelectedIndex(1);
			button(props, Translator.translate("custom")).doClick();
			EditorFixture.find(props.getContentPane(), com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.ColorPickerCombo.class).setSelectedColor(picked);
			return (String) matches.getSelectedItem();
		});
		// OK is clicked in a separate turn, after the match text was read, because OK closes the
		// dialog.
		edt(() -> button(props, Translator.translate("ok")).doClick());
		// The node keeps its user object, so the renamed type is read from the same Fruit node
		// that was found before the dialog opened.
		ProjType renamed = on(() -> ((TypeNodeData) fruit.getUserObject()).getType());
		assertEquals("Fruits", renamed.getTypeName());
		assertTrue(renamed.isDoInflected());
		assertEquals(match, renamed.getMatchRestrictionDefault());
		assertEquals(picked.getRGB(), renamed.getTypeColor());
		// The edited type still belongs to one of the project's libraries.
		assertTrue(on(() -> panel.getProject().getLibraries().contains(renamed.getLibrary())));
	}

	@Test
	@Order(2)
	void termsAddedToTheSelectedType() throws Exception {
		// Selecting Fruits makes it the target of Tools > New Terms.
		click(panel.getDictTree(), on(() -> type("Fruits")));
		// a full width entry is stored in half width
		newTerms("apple\n\uff50\uff45\uff41\uff52\nplum");
		// terms returns the names sorted, so the row order of the table does not matter.
		assertEquals(List.of("apple", "pear", "plum"), on(() -> terms("Fruits")));
	}

	@Test
	@Order(3)
	void aTermOfAnotherTypeBringsUpTheDuplicateAlert() throws Exception {
		// Tree is created and selected, so apple, already in Fruits, is added to Tree and brings
		// up the duplicate alert.
		newType("Tree");
		newTerms("apple");
		DuplicateTermAlertDialog alert = EditorFixture.showing(DuplicateTermAlertDialog.class);
		// OK on the alert keeps the new apple in Tree.
		edt(() -> button(alert, Translator.translate("ok")).doClick());
		assertEquals(List.of("apple"), on(() -> terms("Tree")));
	}

	@Test
	@Order(4)
	void matchInflectionAndTypeChangedFromTheMenus() throws Exception {
		clickTerm("Fruits", "pear");
		// The action command of the Change Match submenu's second item is read here. The menu
		// helper then matches it as literal text after the null marker.
		String match = on(() -> ((javax.swing.JMenu) menuItem(List.of(Translator.translate("edit"),
				Translator.translate("JTableBeanPopupMenu_ChangeMatch")))).getItem(1).getActionCommand());
		menu("edit", "JTableBeanPopupMenu_ChangeMatch", null, match);
		assertEquals(match, on(() -> term("Fruits", "pear").getMatchType()));
		// Change Inflect > Uncheck clears inflection on the selected pear.
		menu("edit", "JTableBeanPopupMenu_ChangeInflect", "JTableBeanPopupMenu_Uncheck");
		assertTrue(!on(() -> term("Fruits", "pear").isInflected()));
		clickTerm("Fruits", "pear");
		// the type items read library/type
		menu("edit", "JTableBeanPopupMenu_ChangeType", null, "Mine/Tree");
		// The move takes pear out of Fruits and puts it next to the apple already in Tree.
		assertEquals(List.of("apple", "plum"), on(() -> terms("Fruits")));
		assertEquals(List.of("apple", "pear"), on(() -> terms("Tree")));
	}

	@Test
	@Order(5)
	void termEditedInTheTableThenDeletedUndoneAndRedone() throws Exception {
		clickTerm("Tree", "pear");
		// Typing on the selected cell starts an edit, and Enter commits pears as the new term
		// text.
		keys("pears\n");
		assertEquals(List.of("apple", "pears"), on(() -> terms("Tree")));
		clickTerm("Tree", "pears");
		menu("edit", "delete");
		assertEquals(List.of("apple"), on(() -> terms("Tree")));
		// Undo brings back the deleted pears, and redo deletes it again, each through the Edit
		// menu.
		menu("edit", "undo");
		assertEquals(List.of("apple", "pears"), on(() -> terms("Tree")));
		menu("edit", "redo");
		assertEquals(List.of("apple"), on(() -> terms("Tree")));
	}

	@Test
	@Order(6)
	void termAddedToTheExcludeTableEditedThenDeleted() throws Exception {
		clickTerm("Fruits", "apple");
		// The term goes to the exclude table, whose column 2 holds the excluded text.
		menu("edit", "addToExclude");
		assertEquals(List.of("apple"), on(() -> column(panel.getExcludeTable(), 2)));
		// The new exclusion sits on row 1, column 2, which the later clicks in this test edit.
		click(panel.getExcludeTable(), 1, 2);
		keys("apples\n");
		assertEquals(List.of("apples"), on(() -> column(panel.getExcludeTable(), 2)));
		// an exclusion named as a type is turned into that type's exclusion
		click(panel.getExcludeTable(), 1, 2);
		keys("tree\n");
		click(panel.getExcludeTable(), 1, 2);
		// The Use As Type action is called directly on the exclude table rather than through a
		// menu.
		edt(() -> panel.getExcludeTable().useAsTypeActionPerformed());
		// The exclusion on row 1 is now a ProjExcludeType whose type equals the one held by the
		// Tree node.
		assertEquals(on(() -> ((TypeNodeData) type("Tree").getUserObject()).getType()),
				on(() -> ((ProjExcludeType) ((ExcludeTableModel) panel.getExcludeTable().getModel()).getRow(1).getExclude()).getType()));
		click(panel.getExcludeTable(), 1, 2);
		menu("edit", "delete");
		// Deleting the last exclusion leaves only empty cells, which column drops.
		assertEquals(List.of(), on(() -> column(panel.getExcludeTable(), 2)));
	}

	@Test
	@Order(7)
	void synonymsOfANewTargetEditedAndDeleted() throws Exception {
		JTableSubstitutionBean table = panel.getSubstitutionTable();
		// Tools > New Synonym adds a row, and its target is typed on row 0, column 2.
		menu("tools", "newSynonym");
		click(table, 0, 2);
		keys("fruit\n");
		// Typing a key in row 1's synonym cell opens EditSynonymsDialog instead of editing the
		// cell in place.
		click(table, 1, 3);
		keys("a");
		JDialog synonyms = EditorFixture.showing(com.qualara.tmwb.dictionary.editor.gui.dialogs.EditSynonymsDialog.class);
		// The text area is filled directly, and Enter confirms the dialog.
		edt(() -> EditorFixture.find(synonyms.getContentPane(), JTextArea.class).setText("apple"));
		keys("\n");
		assertEquals(List.of("fruit"), on(() -> column(table, 2)));
		// Column 3 of the model holds the ProjSynonym object, which synonym finds by its target.
		assertEquals(List.of("apple"), on(() -> List.of(synonym("fruit").getSynonyms())));

		// typing in the synonym cell opens the synonyms again
		click(table, 1, 3);
		keys("a");
		JDialog edit = EditorFixture.showing(com.qualara.tmwb.dictionary.editor.gui.dialogs.EditSynonymsDialog.class);
		edt(() -> EditorFixture.find(edit.getContentPane(), JTextArea.class).setText("apple, pear"));
		keys("\n");
		assertEquals(List.of("apple", "pear"), on(() -> List.of(synonym("fruit").getSynonyms())));

		// F2 opens them unchanged; OK leaves them known as synonyms
		click(table, 1, 3);
		// F2 is sent as a real key, so the table's own binding opens the dialog.
		robot.keyPress(KeyEvent.VK_F2);
		robot.keyRelease(KeyEvent.VK_F2);
		EditorFixture.showing(com.qualara.tmwb.dictionary.editor.gui.dialogs.EditSynonymsDialog.class);
		keys("\n");
		assertTrue(on(() -> table.isTarget("pear", true)));

		// a second target, then deleted
		menu("tools", "newSynonym");
		click(table, 0, 2);
		keys("veg\n");
		// The list is sorted because the position of the new target row is not asserted.
		assertEquals(List.of("fruit", "veg"), on(() -> { List<String> t = column(table, 2); t.sort(null); return t; }));
		// column drops the empty cell of row 0, so the index of veg in its list plus one gives the
		// table row.
		click(table, on(() -> column(table, 2).indexOf("veg") + 1), 2);
		menu("edit", "delete");
		assertEquals(List.of("fruit"), on(() -> column(table, 2)));
	}

	@Test
	@Order(8)
	void optionalElementsOfTheLibrary() throws Exception {
		// Tab 1 of the synonym/optional pane shows the suffix table. Tab 0 is restored at the end
		// so that later clicks on the synonym table hit a visible component.
		edt(() -> panel.getSynonymOptionalTabbedPane().setSelectedIndex(1));
		click(panel.getSuffixTable(), 0, 1);
		// A typed key on the suffix cell opens EditSuffixDialog.
		keys("a");
		JDialog suffixes = EditorFixture.showing(com.qualara.tmwb.dictionary.editor.gui.dialogs.EditSuffixDialog.class);
		edt(() -> {
			JTextArea text = EditorFixture.find(suffixes.getContentPane(), JTextArea.class);
			text.setText("of, the");
			text.setCaretPosition(1);
		});
		keys("\n");
		// The comma-separated text becomes two suffixes, in the order entered, in the library that
		// holds Fruits.
		assertEquals(List.of("of", "the"), on(() -> {
			List<String> names = new ArrayList<>();
			for (Object suffix : ((TypeNodeData) type("Fruits").getUserObject()).getLibrary().getSuffixList()) {
				names.add(((com.qualara.tmwb.dictionary.db_api.ProjSuffix) suffix).getSuffixName());
			}
			return names;
		}));
		edt(() -> panel.getSynonymOptionalTabbedPane().setSelectedIndex(0));
	}

	@Test
	@Order(10)
	void findBarSelectsTheTerm() throws Exception {
		click(panel.getDictTree(), on(() -> type("Fruits")));
		// Edit > Find shows the find bar. Its combo text and Find button then search the selected
		// type's terms.
		menu("edit", "find");
		edt(() -> {
			panel.getFindToolBar().setFindComboBoxText("plum");
			button(panel.getFindToolBar(), Translator.translate("find")).doClick();
		});
		// Gives null when no row is selected, so a missed search fails on the value instead of
		// with an index error.
		assertEquals("plum", on(() -> panel.getDictDetailTable().getSelectedRow() < 0 ? null
				: panel.getDictDetailTable().getValueAt(panel.getDictDetailTable().getSelectedRow(), 0)));
	}

	@Test
	@Order(9)
	void forcedTermChosenAmongDuplicates() throws Exception {
		// Edit Forced Terms lists the duplicate apples. Clicking row 0, column 1 changes one of
		// them before OK.
		JDialog forced = open(com.qualara.tmwb.dictionary.editor.gui.dialogs.EditForcedTermDialog.class, "tools", "editForceTerms");
		JTable table = on(() -> EditorFixture.find(forced.getContentPane(), JTable.class));
		click(table, 0, 1);
		edt(() -> button(forced, Translator.translate("ok")).doClick());
		// Exactly one of the two apples (in Fruits and in Tree) ends up forced, so their flags
		// differ.
		assertTrue(on(() -> term("Fruits", "apple").isForced() != term("Tree", "apple").isForced()));
	}

	@Test
	@Order(11)
	void termsDraggedToATypeAndIntoTheSynonymAndExcludeTables() throws Exception {
		// Each drag starts from the first cell of the selected row, computed on the event dispatch
		// thread after the click.
		clickTerm("Fruits", "plum");
		drag(panel.getDictDetailTable(), on(() -> panel.getDictDetailTable().getCellRect(panel.getDictDetailTable().getSelectedRow(), 0, true)),
				panel.getDictTree(), on(() -> panel.getDictTree().getPathBounds(path(type("Tree")))));
		assertEquals(List.of("apple"), on(() -> terms("Fruits")));
		assertEquals(List.of("apple", "plum"), on(() -> terms("Tree")));
		clickTerm("Tree", "plum");
		// Dropped on row 1's synonym cell, plum joins fruit's synonyms.
		drag(panel.getDictDetailTable(), on(() -> panel.getDictDetailTable().getCellRect(panel.getDictDetailTable().getSelectedRow(), 0, true)),
				panel.getSubstitutionTable(), on(() -> panel.getSubstitutionTable().getCellRect(1, 3, true)));
		assertEquals(List.of("apple", "pear", "plum"), on(() -> List.of(synonym("fruit").getSynonyms())));
		clickTerm("Tree", "plum");
		// Dropped on row 0 of the exclude table, plum becomes its only exclusion, because the
		// apple exclusion was deleted in test 6.
		drag(panel.getDictDetailTable(), on(() -> panel.getDictDetailTable().getCellRect(panel.getDictDetailTable().getSelectedRow(), 0, true)),
				panel.getExcludeTable(), on(() -> panel.getExcludeTable().getCellRect(0, 2, true)));
		assertEquals(List.of("plum"), on(() -> column(panel.getExcludeTable(), 2)));
	}

	@Test
	@Order(12)
	void typeMovedDownAndUpThenDeleted() throws Exception {
		DefaultMutableTreeNode tree = on(() -> type("Tree"));
		click(panel.getDictTree(), tree);
		// The node's index among its siblings before the moves: moveDown raises it by one and
		// moveUp lowers it back.
		int at = on(() -> tree.getParent().getIndex(tree));
		menu("edit", "moveDown");
		assertEquals(at + 1, (int) on(() -> tree.getParent().getIndex(tree)));
		// The node is clicked again before each menu action so that the action applies to Tree.
		click(panel.getDictTree(), tree);
		menu("edit", "moveUp");
		assertEquals(at, (int) on(() -> tree.getParent().getIndex(tree)));
		click(panel.getDictTree(), tree);
		menu("edit", "delete");
		// After Delete, no node named Tree is left in the library tree.
		assertNull(on(() -> type("Tree")));
	}

	@Test
	@Order(13)
	void termCopiedAndPastedIntoTheExcludeTable() throws Exception {
		clickTerm("Fruits", "apple");
		menu("edit", "copy");
		// Paste goes to the exclude table because its row 0 was clicked last.
		click(panel.getExcludeTable(), 0, 2);
		menu("edit", "paste");
		// plum is still excluded from the earlier drag, so the sorted list reads apple, plum.
		assertEquals(List.of("apple", "plum"), on(() -> {
			List<String> excluded = column(panel.getExcludeTable(), 2);
			excluded.sort(null);
			return excluded;
		}));
	}

	@Test
	@Order(14)
	void termCutAndPastedBack() throws Exception {
		clickTerm("Fruits", "apple");
		menu("edit", "cut");
		// apple was the only term left in Fruits, so cutting it empties the type.
		assertEquals(List.of(), on(() -> terms("Fruits")));
		// Clicking row 0 of the term table makes it the paste target.
		click(panel.getDictDetailTable(), 0, 0);
		menu("edit", "paste");
		assertEquals(List.of("apple"), on(() -> terms("Fruits")));
	}

	@Test
	@Order(15)
	void exclusionDraggedIntoTheTermTable() throws Exception {
		click(panel.getDictTree(), on(() -> type("Fruits")));
		JTableExcludeBean excludes = panel.getExcludeTable();
		int row = on(() -> {
			for (int r = 0; r < excludes.getRowCount(); r++) {
				// Finds the row whose column 2 reads plum, or -1 if there is none.
				if ("plum".equals(String.valueOf(excludes.getModel().getValueAt(r, 2)))) {
					return r;
				}
			}
			return -1;
		});
		click(excludes, row, 2);
		// Dragging plum from the exclude table adds it back to Fruits, which is selected.
		drag(excludes, on(() -> excludes.getCellRect(row, 2, true)),
				panel.getDictDetailTable(), on(() -> panel.getDictDetailTable().getCellRect(0, 0, true)));
		assertEquals(List.of("apple", "plum"), on(() -> terms("Fruits")));
	}

	@Test
	@Order(17)
	void typeDroppedOnAnExclusionRowThenUndone() throws Exception {
		// A type dragged from the tree onto an exclusion row adds its name, in lower case, as an
		// exclusion.
		drag(panel.getDictTree(), on(() -> panel.getDictTree().getPathBounds(path(type("Fruits")))),
				panel.getExcludeTable(), on(() -> panel.getExcludeTable().getCellRect(1, 2, true)));
		assertEquals(List.of("apple", "fruits", "plum"), on(() -> { List<String> e = column(panel.getExcludeTable(), 2); e.sort(null); return e; }));
		// Undo removes only that exclusion; the terms of Fruits stay apple and plum.
		menu("edit", "undo");
		assertEquals(List.of("apple", "plum"), on(() -> { List<String> e = column(panel.getExcludeTable(), 2); e.sort(null); return e; }));
		assertEquals(List.of("apple", "plum"), on(() -> terms("Fruits")));
	}

	@Test
	@Order(18)
	void patternMovedToAnotherLibraryLeavesTheFirst() throws Exception {
		// A second library, Other, for the pattern to move into.
		JDialog library = open(JDialog.class, "Templates.Resources", "newLibraryDot");
		edt(() -> {
			EditorFixture.find(library.getContentPane(), JTextField.class).setText("Other");
			button(library, Translator.translate("ok")).doClick();
		});
		JTablePatternBean patterns = panel.getPatternTable();
		// built in Mine on the blank row, then edited again with "Add to" set to Other
		for (String to : new String[] { "Mine", "Other" }) {
			// The first pass edits the table's last row, the blank one, and creates Pick. The
			// second pass edits row 0, where Pick now stands.
			edt(() -> patterns.changeSelection("Mine".equals(to) ? patterns.getRowCount() - 1 : 0, 2, false, false));
			// invokeLater returns at once, so the test thread can find and fill BuildPatternDialog
			// while editPatterns is still running on the event dispatch thread.
			SwingUtilities.invokeLater(patterns::editPatterns);
			com.qualara.tmwb.dictionary.editor.gui.dialogs.BuildPatternDialog build = EditorFixture.showing(
					com.qualara.tmwb.dictionary.editor.gui.dialogs.BuildPatternDialog.class);
			edt(() -> {
				// Sets the name Pick, puts apple in the first element cell and chooses the Add to
				// library by name; if several entries match, the last one wins.
				EditorFixture.find(build.getContentPane(), JTextField.class).setText("Pick");
				EditorFixture.find(build.getContentPane(), JTable.class).setValueAt("apple", 0, 0);
				javax.swing.JComboBox<?> libraries = EditorFixture.find(build.getContentPane(), javax.swing.JComboBox.class);
				for (int i = 0; i < libraries.getItemCount(); i++) {
					if (to.equals(((ProjectLibrary) libraries.getItemAt(i)).getLibraryName())) {
						libraries.setSelectedIndex(i);
					}
				}
				button(build, Translator.translate("ok")).doClick();
			});
		}
		// Only Other holds a pattern named Pick, so the move took it out of Mine.
		assertEquals(List.of("Other"), on(() -> {
			List<String> holding = new ArrayList<>();
			for (Object l : panel.getProject().getLibraries()) {
				for (Object p : ((ProjectLibrary) l).getPatternList()) {
					if ("Pick".equals(((com.qualara.tmwb.dictionary.db_api.ProjPattern) p).getPatternName())) {
						holding.add(((ProjectLibrary) l).getLibraryName());
					}
				}
			}
			return holding;
		}));
	}

	@Test
	@Order(19)
	void patternCellWithoutValueShowsNothingOfTheCellBefore() throws Exception {
		assertEquals(List.of("", "null"), on(() -> {
			// A throwaway one-row table. The renderer is reused for two cells, the way a table
			// reuses it.
			JTable table = new JTable(1, 2);
			com.qualara.tmwb.dictionary.editor.gui.cellRenderers.PatternDialogTableRenderer renderer =
					new com.qualara.tmwb.dictionary.editor.gui.cellRenderers.PatternDialogTableRenderer(panel);
			// The first cell leaves text, and possibly an icon, on the renderer. Rendering a null
			// value must clear both, which the empty text and the null icon show.
			renderer.getTableCellRendererComponent(table, "Fruits", false, false, 0, 0);
			renderer.getTableCellRendererComponent(table, null, false, false, 0, 1);
			return List.of(renderer.getText(), String.valueOf(renderer.getIcon()));
		}));
	}

	@Test
	@Order(20)
	void changesSurviveSaveAndReading() throws Exception {
		// File > Save Template opens the save dialog.
		SaveProjectDialog save = open(SaveProjectDialog.class, "file", "Templates.SaveTemplate");
		edt(() -> {
			JTextField name = EditorFixture.find(save.getContentPane(), JTextField.class);
			name.setText("Dictionary jobs");
			// postActionEvent fires the name field's action as Enter would, which saves the
			// template under that name.
			name.postActionEvent();
		});
		// The template is read back for the current user, the way the editor opens a template.
		Project saved = on(() -> panel.getDictionaryRepository().getProject("Dictionary jobs",
				System.getProperty("user.name"), true, panel.getProjectManager()));
		// Gathers from every library the Fruits type, its terms, and one line per synonym, suffix
		// and exclusion, so a single sorted comparison checks them all.
		ProjType fruits = null;
		List<String> terms = new ArrayList<>();
		List<String> saved2 = new ArrayList<>();
		for (Object library : saved.getLibraries()) {
			for (com.qualara.tmwb.dictionary.db_api.ProjSynonym synonym : ((ProjectLibrary) library).getSynonymList()) {
				saved2.add(synonym.getTargetName() + "=" + String.join(",", synonym.getSynonyms()));
			}
			for (com.qualara.tmwb.dictionary.db_api.ProjSuffix suffix : ((ProjectLibrary) library).getSuffixList()) {
				saved2.add("suffix " + suffix.getSuffixName());
			}
			for (com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm exclude : ((ProjectLibrary) library).getExcludeList()) {
				saved2.add("exclude " + exclude.getTerm());
			}
			for (ProjType type : ((ProjectLibrary) library).getTypeList()) {
				if ("Fruits".equals(type.getTypeName())) {
					fruits = type;
				}
			}
			for (ProjTerm term : ((ProjectLibrary) library).getTermList()) {
				if ("Fruits".equals(term.getType().getTypeName())) {
					terms.add(term.getTerm());
				}
			}
		}
		assertNotNull(fruits);
		// The inflection and colour set in test 1 survived the save.
		assertTrue(fruits.isDoInflected());
		assertEquals(new java.awt.Color(0x12, 0x34, 0x56).getRGB(), fruits.getTypeColor());
		terms.sort(null);
		assertEquals(List.of("apple", "plum"), terms);
		saved2.sort(null);
		// The exclusions read only apple and plum, so the fruits exclusion undone in test 17 was
		// not saved. fruit's synonyms keep their order apple,pear,plum.
		assertEquals(List.of("exclude apple", "exclude plum", "fruit=apple,pear,plum", "suffix of", "suffix the"), saved2);
	}

	@Test
	@Order(21)
	void termsDroppedOnASenseTypeEachTakeIt() throws Exception {
		// Taste is made in the library that newType selects.
		newType("Taste");
		// sense types come from the Japanese type lists; here the new type is marked as one
		ProjType taste = on(() -> ((TypeNodeData) type("Taste").getUserObject()).getType());
		edt(() -> taste.setSense(true));
		// Names of the terms whose emotion type equals Taste, sorted. It is run through on so the
		// term list is read on the event dispatch thread.
		Callable<List<String>> sensed = () -> {
			List<String> names = new ArrayList<>();
			for (Object t : taste.getLibrary().getTermList()) {
				if (taste.equals(((ProjTerm) t).getEmotionType())) {
					names.add(((ProjTerm) t).getTerm());
				}
			}
			names.sort(null);
			return names;
		};
		// both exclusions, rows 1 and 2 picked with a shift click; apple and plum of Fruits bring up the alert
		JTableExcludeBean excludes = panel.getExcludeTable();
		click(excludes, 1, 2);
		// The Robot holds Shift during the second click, so rows 1 and 2 are both selected.
		robot.keyPress(KeyEvent.VK_SHIFT);
		click(excludes, 2, 2);
		robot.keyRelease(KeyEvent.VK_SHIFT);
		// Dragged from row 2, the two exclusions drop on Taste together.
		drag(excludes, on(() -> excludes.getCellRect(2, 2, true)), panel.getDictTree(), on(() -> panel.getDictTree().getPathBounds(path(type("Taste")))));
		DuplicateTermAlertDialog alert = EditorFixture.showing(DuplicateTermAlertDialog.class);
		edt(() -> button(alert, Translator.translate("ok")).doClick());
		// Both terms now carry Taste as their emotion type.
		assertEquals(List.of("apple", "plum"), on(sensed));
		// the synonyms apple,pear,plum dropped as text: apple and plum warn as duplicates, pear is new
		drag(panel.getSubstitutionTable(), on(() -> panel.getSubstitutionTable().getCellRect(1, 3, true)),
				panel.getDictTree(), on(() -> panel.getDictTree().getPathBounds(path(type("Taste")))));
		for (int i = 0; i < 2; i++) {
			// Each pass waits for the next shown JDialog and presses the first button found in it.
			JDialog warning = EditorFixture.showing(JDialog.class);
			edt(() -> EditorFixture.find(warning.getContentPane(), javax.swing.JButton.class).doClick());
		}
		assertEquals(List.of("apple", "pear", "plum"), on(sensed));
	}

	@Test
	@Order(22)
	void patternPastedOnAndDeletedThenUndoneAndRedone() throws Exception {
		JTablePatternBean patterns = panel.getPatternTable();
		// the steps the table's Paste and Delete items take, on the pattern built above
		String before = on(() -> String.valueOf(patterns.getModel().getValueAt(0, 3)));
		// Performs the paste that the table's Paste item performs, giving Fruits to row 0.
		edt(() -> patterns.AddProjPatternTypeComponent(new String[] { "Fruits" }, 0, "paste"));
		menu("edit", "undo");
		assertEquals(before, on(() -> String.valueOf(patterns.getModel().getValueAt(0, 3))));
		// Deletes row 0 the way the Delete item does. The Edit menu's Undo and Redo then bring
		// Pick back and remove it again.
		edt(() -> patterns.deleteRowFromJtable("undo", "delete", new int[] { 0 }, true));
		assertEquals(List.of(), on(() -> column(patterns, 2)));
		menu("edit", "undo");
		assertEquals(List.of("Pick"), on(() -> column(patterns, 2)));
		menu("edit", "redo");
		assertEquals(List.of(), on(() -> column(patterns, 2)));
	}

	@Test
	@Order(23)
	void termsMadeNewTargetsEachTakeTheirOwnLibrary() throws Exception {
		// fig typed into a new type of Other, then into Fruits after quince and forced in Other
		newType("Pit");
		// fig goes into Pit, which newType left selected.
		newTerms("fig");
		click(panel.getDictTree(), on(() -> type("Fruits")));
		newTerms("quince");
		// fig entered again, now in Fruits, brings up the duplicate alert listing both entries.
		newTerms("fig");
		DuplicateTermAlertDialog alert = EditorFixture.showing(DuplicateTermAlertDialog.class);
		JTable rows = on(() -> EditorFixture.find(alert.getContentPane(), JTable.class));
		// Picks the alert's row for Other, whichever of the first two rows it is; column 4 names
		// the library.
		click(rows, on(() -> "Other".equals(String.valueOf(rows.getValueAt(0, 4))) ? 0 : 1), 0);
		edt(() -> button(alert, Translator.translate("ok")).doClick());
		clickTerm("Fruits", "fig");
		// A shift-click selects fig through quince in Fruits.
		robot.keyPress(KeyEvent.VK_SHIFT);
		clickTerm("Fruits", "quince");
		robot.keyRelease(KeyEvent.VK_SHIFT);
		// Add To Synonyms > New Synonym makes each selected term a target.
		menu("edit", "DataViewContext_AddToSyn", "DataViewContext_NewSyn");
		// fig's synonym went to Other and quince's to Mine: each target takes the library of its
		// own term.
		assertEquals(List.of("Other", "Mine"), on(() -> List.of(synonym("fig").getLibrary().getLibraryName(),
				synonym("quince").getLibrary().getLibraryName())));
	}

	// --- the editor as a user sees it ---

	/** Tools > New Terms into the selected type, with the given lines confirmed. */
	private static void newTerms(String text) throws Exception {
		// The dialog text and the OK click happen in one event dispatch thread turn; the text
		// holds one term per line.
		AddNewTermsDialog dialog = open(AddNewTermsDialog.class, "tools", "newTerms_DOT");
		edt(() -> {
			EditorFixture.find(dialog.getContentPane(), JTextArea.class).setText(text);
			button(dialog, Translator.translate("ok")).doClick();
		});
	}

	/** Tools > New Type with the library selected, named and confirmed. */
	private static void newType(String name) throws Exception {
		// Selects the first library node in the tree, so the new type is created there.
		click(panel.getDictTree(), on(() -> library()));
		TypePropertiesDialog create = open(TypePropertiesDialog.class, "tools", "DataViewContext_NewType");
		edt(() -> {
			EditorFixture.find(create.getContentPane(), JTextField.class).setText(name);
			button(create, Translator.translate("ok")).doClick();
		});
	}

	/**
	 * Searches column 3 of the model, which holds ProjSynonym objects, by target name and returns
	 * null if none matches. Callers run it through on.
	 */
	private static com.qualara.tmwb.dictionary.db_api.ProjSynonym synonym(String target) {
		javax.swing.table.TableModel model = panel.getSubstitutionTable().getModel();
		for (int row = 0; row < model.getRowCount(); row++) {
			Object value = model.getValueAt(row, 3);
			if (value instanceof com.qualara.tmwb.dictionary.db_api.ProjSynonym
					&& target.equals(((com.qualara.tmwb.dictionary.db_api.ProjSynonym) value).getTargetName())) {
				return (com.qualara.tmwb.dictionary.db_api.ProjSynonym) value;
			}
		}
		return null;
	}

	/**
	 * Finds a term by its text and type name in the library of the named type. It returns null if
	 * no term matches, and the type must exist.
	 */
	private static ProjTerm term(String type, String term) {
		for (Object t : ((TypeNodeData) type(type).getUserObject()).getLibrary().getTermList()) {
			ProjTerm candidate = (ProjTerm) t;
			if (candidate.getTerm().equals(term) && candidate.getType().getTypeName().equals(type)) {
				return candidate;
			}
		}
		return null;
	}

	/** The type's node in the tree is clicked, then the term's row in the term table. */
	private static void clickTerm(String type, String term) throws Exception {
		// The type is selected first so the term table shows its terms; the row is then searched
		// in column 0.
		click(panel.getDictTree(), on(() -> type(type)));
		JTableBean table = panel.getDictDetailTable();
		int row = on(() -> {
			for (int r = 0; r < table.getRowCount(); r++) {
				if (term.equals(table.getValueAt(r, 0))) {
					return r;
				}
			}
			return -1;
		});
		// A missing term fails with its text as the message instead of clicking row -1.
		assertTrue(row >= 0, term);
		click(table, row, 0);
	}

	/**
	 * Model values of one column, skipping null and empty cells such as the blank typing row. The
	 * list is mutable, so callers may sort it.
	 */
	private static List<String> column(JTable table, int column) {
		List<String> values = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++) {
			Object value = table.getModel().getValueAt(row, column);
			if (value != null && !"".equals(String.valueOf(value))) {
				values.add(String.valueOf(value));
			}
		}
		return values;
	}

	private static void click(JTable table, int row, int column) throws Exception {
		Rectangle cell = on(() -> {
			// The cell is scrolled into view before its rectangle is taken for the Robot.
			table.scrollRectToVisible(table.getCellRect(row, column, true));
			return table.getCellRect(row, column, true);
		});
		click(table, cell);
	}

	private static void click(JTree tree, DefaultMutableTreeNode node) throws Exception {
		// scrollPathToVisible expands the path and scrolls it into view before its bounds are
		// taken.
		Rectangle bounds = on(() -> {
			TreePath path = path(node);
			tree.scrollPathToVisible(path);
			return tree.getPathBounds(path);
		});
		click(tree, bounds);
	}

	private static void click(Component c, Rectangle r) throws Exception {
		Point at = on(() -> c.getLocationOnScreen());
		// Aims at the vertical middle and at most 20 px in from the left edge: a 300 px wide cell
		// is clicked at x + 20, a 30 px one at x + 15.
		robot.mouseMove(at.x + r.x + Math.min(r.width / 2, 20), at.y + r.y + r.height / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// waitForIdle lets the native events arrive, and the empty edt call then runs what they
		// posted before the caller reads state.
		robot.waitForIdle();
		edt(() -> { });
	}

	private static void drag(Component from, Rectangle a, Component to, Rectangle b) throws Exception {
		Point start = on(() -> from.getLocationOnScreen());
		Point end = on(() -> to.getLocationOnScreen());
		// The start and end points use the same aim as click.
		int x0 = start.x + a.x + Math.min(a.width / 2, 20), y0 = start.y + a.y + a.height / 2;
		int x1 = end.x + b.x + Math.min(b.width / 2, 20), y1 = end.y + b.y + b.height / 2;
		robot.mouseMove(x0, y0);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Five 2 px steps with the button held down get the drag gesture started before the long
		// move.
		for (int i = 1; i <= 5; i++) {
			robot.mouseMove(x0 + i * 2, y0);
		}
		robot.waitForIdle();
		// The pointer then moves from x0 + 10 to the target in 20 even steps, 30 ms apart; at i =
		// 10 it is halfway.
		for (int i = 1; i <= 20; i++) {
			robot.mouseMove(x0 + 10 + (x1 - x0 - 10) * i / 20, y0 + (y1 - y0) * i / 20);
			robot.delay(30);
		}
		robot.waitForIdle();
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		// A further 300 ms lets the drop's work be posted before the final flush.
		Thread.sleep(300);
		edt(() -> { });
	}

	/** Types the keys as a user does; \n is Enter. */
	private static void keys(String text) throws Exception {
		for (char ch : text.toCharArray()) {
			// Each char is mapped to its extended key code, then pressed and released; pears
			// followed by \n gives five letter keys and then Enter.
			int code = ch == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(ch);
			robot.keyPress(code);
			robot.keyRelease(code);
		}
		robot.waitForIdle();
		edt(() -> { });
	}

	/** Clicks a menu item given by translation keys, or (where a key is null) by the next text as shown. */
	private static void menu(String... keys) throws Exception {
		// Turns the keys into shown texts. A null entry is skipped and the entry after it is taken
		// as written, so (edit, JTableBeanPopupMenu_ChangeType, null, Mine/Tree) gives two
		// translated texts followed by Mine/Tree.
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == null) {
				texts.add(keys[++i]);
			} else {
				texts.add(Translator.translate(keys[i]));
			}
		}
		// the menus are opened and the item clicked with the mouse, as a user does
		for (int i = 1; i <= texts.size(); i++) {
			List<String> upTo = texts.subList(0, i);
			javax.swing.JMenuItem target = on(() -> menuItem(upTo));
			// Waits up to 50 × 50 ms for the item at each level to show after its parent menu
			// opened.
			for (int wait = 0; wait < 50 && !on(() -> target.isShowing()); wait++) {
				Thread.sleep(50);
			}
			if (!on(() -> target.isEnabled())) {
				// Before failing, the open menus are closed so they do not swallow the next test's
				// input.
				edt(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());
				fail(texts + " is disabled");
			}
			click(target, on(() -> new Rectangle(0, 0, target.getWidth(), target.getHeight())));
		}
	}

	private static javax.swing.JMenuItem menuItem(List<String> texts) {
		// The first text names a menu on the frame's bar. Each later text is searched among the
		// previous menu's items by text or action command, so every item except the last must be a
		// JMenu.
		javax.swing.JMenuItem item = EditorFixture.menuItem(frame, texts.get(0));
		for (String text : texts.subList(1, texts.size())) {
			javax.swing.JMenuItem next = null;
			for (Component child : ((javax.swing.JMenu) item).getMenuComponents()) {
				if (child instanceof javax.swing.JMenuItem && (text.equals(((javax.swing.JMenuItem) child).getText())
						|| text.equals(((javax.swing.JMenuItem) child).getActionCommand()))) {
					next = (javax.swing.JMenuItem) child;
					break;
				}
			}
			// A missing level fails with its text as the message.
			assertNotNull(next, text);
			item = next;
		}
		return item;
	}

	private static DefaultMutableTreeNode library() {
		// Returns the first library node in preorder, or null in a template without libraries.
		for (DefaultMutableTreeNode node : nodes()) {
			if (node.getUserObject() instanceof LibraryNodeData) {
				return node;
			}
		}
		return null;
	}

	private static DefaultMutableTreeNode type(String name) {
		for (DefaultMutableTreeNode node : nodes()) {
			// Matches on the TypeNodeData name and returns null when no type has that name.
			if (node.getUserObject() instanceof TypeNodeData && name.equals(((TypeNodeData) node.getUserObject()).getName())) {
				return node;
			}
		}
		return null;
	}

	private static List<DefaultMutableTreeNode> nodes() {
		List<DefaultMutableTreeNode> all = new ArrayList<>();
		Enumeration<?> e = ((DefaultMutableTreeNode) panel.getDictTree().getModel().getRoot()).preorderEnumeration();
		while (e.hasMoreElements()) {
			all.add((DefaultMutableTreeNode) e.nextElement());
		}
		return all;
	}

	private static TreePath path(DefaultMutableTreeNode node) {
		return new TreePath(node.getPath());
	}

	/** The terms the term table shows, in its order. */
	private static List<String> terms(String type) {
		// Side effect: selects the type so the term table shows it. Callers run this through on.
		panel.getDictTree().setSelectionPath(path(type(type)));
		List<String> shown = new ArrayList<>();
		javax.swing.table.TableModel model = panel.getDictDetailTable().getModel();
		for (int row = 0; row < model.getRowCount(); row++) {
			// column 0 of the model is the term; the table ends in a blank row for typing
			if (!"".equals(model.getValueAt(row, 0))) {
				shown.add(String.valueOf(model.getValueAt(row, 0)));
			}
		}
		// Sorted, so the result does not follow the table's row order.
		shown.sort(null);
		return shown;
	}

	/** Clicks a menu item (menu keys through the translator) and waits for the modal dialog it opens. */
	private static <T extends Window> T open(Class<T> type, String... keys) throws Exception {
		menu(keys);
		// Waits for a window of the given class to show and returns it.
		return EditorFixture.showing(type);
	}

	private static AbstractButton button(Container container, String text) {
		// Depth-first search for a button by its shown text; returns null if none is found.
		for (Component child : container.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton found = button((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		// The second, empty call runs after anything r posted with invokeLater, because the event
		// queue keeps order. Any follow-on work is therefore done when edt returns.
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static <T> T on(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		// A checked exception from c is carried back and rethrown on the test thread. An
		// AssertionError is not caught here; it reaches the caller through the
		// InvocationTargetException that invokeAndWait throws.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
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
