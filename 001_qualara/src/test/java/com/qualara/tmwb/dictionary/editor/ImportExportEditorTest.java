package com.qualara.tmwb.dictionary.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.textanalytics.libraries.LibraryUtil;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.db2lm.LMInputGenerator_SPSSML;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ImportExportThreadDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ManageLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ManageProjectsDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * Resources menu imports into the open template (a whole directory, then one file), the template as SPSSML
 * (Alt+P in the library tree, and the panel's own SPSSML of the template), and the import and export of a library
 * (Manage Libraries) and of a template (Manage Resource Templates), on one running editor.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ImportExportEditorTest {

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

	/** Resources > Import Files > Import Entire Directory: the folder becomes a library, each term file a type. */
	@Test
	@Order(1)
	void importEntireDirectoryMakesALibraryOfTheFolder() throws Exception {
		Path food = Files.createDirectories(root.resolve("in/Food"));
		Files.writeString(food.resolve("Fruit.txt"), "# fruit\napple\npear\n");
		Files.writeString(food.resolve("Drink.txt"), "orange juice\nlemonade\n");
		click(Translator.translate("Templates.Resources"), Translator.translate("Templates.ImportFiles"),
				Translator.translate("Templates.ImportEntireDirectory"));
		choose(food.toFile());
		ProjectLibrary library = waitFor(() -> {
			answerYes();
			ProjectLibrary lib = library("Food");
			// and the import's thread is done (its progress dialog closed): no question comes after the loop
			return lib != null && lib.getTermList().size() == 4 && !shows(ImportExportThreadDialog.class) ? lib : null;
		});
		assertEquals(List.of("apple", "lemonade", "orange juice", "pear"), terms(library));
		assertEquals("Fruit", term(library, "pear").getType().getTypeName());
		assertEquals("Drink", term(library, "lemonade").getType().getTypeName());
	}

	/** Resources > Import Files > Import Single File: a tab-separated file is a synonym dictionary of the chosen library. */
	@Test
	@Order(2)
	void importSingleFileAddsSynonyms() throws Exception {
		Path syn = Files.writeString(Files.createDirectories(root.resolve("in2")).resolve("juice.txt"), "# synonym, tab, target\noj\torange juice\n");
		click(Translator.translate("Templates.Resources"), Translator.translate("Templates.ImportFiles"),
				Translator.translate("Templates.ImportSingleFile"));
		choose(syn.toFile(), "Food");
		ProjSynonym synonym = waitFor(() -> {
			answerYes();
			ProjectLibrary lib = library("Food");
			return lib.getSynonymList().isEmpty() ? null : lib.getSynonymList().get(0);
		});
		assertEquals("orange juice", synonym.getTargetName());
		assertTrue(synonym.getSynonyms().length == 1 && "oj".equals(synonym.getSynonyms()[0]));
	}

	/**
	 * Alt+P in the library tree saves the template as SPSSML; the panel gives the same template's SPSSML for compiling;
	 * an LM input generator given a project, or its name, generates that project.
	 */
	@Test
	@Order(3)
	void templateAsSpssml() throws Exception {
		File out = root.resolve("food.xml").toFile();
		JTreeBean tree = EditorFixture.find(frame.getContentPane(), JTreeBean.class);
		SwingUtilities.invokeLater(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
				KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_P, KeyEvent.CHAR_UNDEFINED)));
		choose(out);
		String spssml = waitFor(() -> out.length() > 0 ? read(out) : null);
		assertTrue(spssml.contains("name=\"Fruit\""), spssml);
		assertTrue(spssml.contains("<tm f=\"lemonade\""), spssml);
		assertTrue(spssml.contains("<tm f=\"oj\""), spssml);

		AtomicReference<String> compiled = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> compiled.set(panel.getCurrentTemplateAsSPSSML(false, null, false, false)));
		assertTrue(compiled.get().contains("<tm f=\"lemonade\""), compiled.get());

		// the LM input generators, given another project or its name, go on with that project
		Timestamp made = new Timestamp(0);
		Project basket = new Project("Basket", "me", "", 1, made, "me", "en", 0, 1, "", "English", false, false, false);
		ProjectLibrary fruits = new ProjectLibrary(basket, "Fruits", "me", 1, made, "", true, false, false, "", "English");
		ProjType fruit = new ProjType("Fruit", fruits, false, "", true, "EntireTerm", false, 0);
		fruits.addTypeList(fruit);
		fruits.addTermList(new ProjTerm("quince", fruits, fruit, "EntireTerm", false, false, false));
		basket.addLibraries(fruits);
		ConnectionManager cm = panel.getConnectionManager();
		new ProjectAccess(cm).saveProject(basket);
		for (boolean byName : new boolean[] { true, false }) {
			LMInputGenerator_SPSSML generator = new LMInputGenerator_SPSSML(panel.getProject(), cm, root.toString(), "STAfS", panel);
			LMInputGenerator twin = new LMInputGenerator(panel.getProject(), cm, root.toString(), "STAfS", panel);
			assertEquals("Basket", (byName ? generator.generateLMFiles(panel, "Basket", "me", 1, false) : generator.generateLMFiles(basket, cm, 1)).getProjectName());
			assertEquals("Basket", (byName ? twin.generateLMFiles("Basket", "me", 1, false) : twin.generateLMFiles(basket, cm, 1)).getProjectName());
			StringBuffer lm = new StringBuffer(), twinLm = new StringBuffer();
			generator.generateLMFilesFromMemory(1, lm, null, true, false);
			twin.generateLMFilesFromMemory(1, twinLm, null, true, false, null, null);
			for (StringBuffer built : List.of(lm, twinLm)) {
				assertTrue(built.indexOf("<tm f=\"quince\"/>") > 0 && built.indexOf("lemonade") < 0, built.toString());
			}
		}
	}

	/**
	 * Resources > Manage Libraries: Import a library file (the Food library written as XML by the editor's export),
	 * which publishes it to the database, then Export it to a folder as a .lib file (JSON).
	 */
	@Test
	@Order(4)
	void importAndExportLibraryInManageLibraries() throws Exception {
		File xml = Files.createDirectories(root.resolve("lib")).resolve("Food.lib").toFile();
		GenericProgressBar.doBetwixtExportLibrary(library("Food"), xml.getPath());
		click(Translator.translate("Templates.Resources"), Translator.translate("manageLibrariesDot"));
		ManageLibrariesDialog dialog = EditorFixture.showing(ManageLibrariesDialog.class);
		File out = Files.createDirectories(root.resolve("export")).toFile();
		importThenExportFood(dialog.getContentPane(), xml, out);
		File lib = new File(out, "Food.lib");
		ProjectLibrary exported = waitFor(() -> lib.length() > 0 ? LibraryUtil.loadLibrary(lib) : null);
		assertTrue(read(lib).startsWith("{"));
		// the synonym "oj" is written as a term of the library too
		assertEquals(List.of("apple", "lemonade", "oj", "orange juice", "pear"), terms(exported));
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	/**
	 * Resources > Manage Resource Templates: Import a template file (Food, as XML), which saves it to the database,
	 * then Export it to a folder as a .lrt file (JSON).
	 */
	@Test
	@Order(5)
	void importAndExportTemplateInManageTemplates() throws Exception {
		Project food;
		try (java.io.InputStream in = getClass().getResourceAsStream("/com/qualara/textanalytics/food.json.lrt")) {
			food = TemplateUtil.doJsonImportProject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		File xml = Files.createDirectories(root.resolve("tpl")).resolve("Food.lrt").toFile();
		GenericProgressBar.doBetwixtExportProject(food, xml.getPath());
		click(Translator.translate("Templates.Resources"), Translator.translate("Templates.ManageTemplate"));
		ManageProjectsDialog dialog = EditorFixture.showing(ManageProjectsDialog.class);
		File out = Files.createDirectories(root.resolve("export-tpl")).toFile();
		importThenExportFood(dialog.getContentPane(), xml, out);
		File lrt = new File(out, "Food.lrt");
		Project exported = waitFor(() -> lrt.length() > 0 ? TemplateUtil.loadTemplate(lrt) : null);
		assertTrue(read(lrt).startsWith("{"));
		assertEquals("Food Library", exported.getLibraries().get(0).getLibraryName());
		assertTrue(exported.getEditFilesData().getDataForFileName("RegExp.ini").startsWith("[macros]"));
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	/**
	 * Resources > Import Files > Import Single File with a globalcat.txt: each "term,code" line forces the term to
	 * the type of that code, a code of the template's type map (L) or of the TermTypingConf.txt beside it (Z).
	 */
	@Test
	@Order(6)
	void importGlobalcatForcesTermsToTheTypeOfTheirCode() throws Exception {
		Path dir = Files.createDirectories(root.resolve("lm"));
		Files.writeString(dir.resolve("TermTypingConf.txt"), "Z\tCheese\tcheese\tany\t1\t0\n");
		Path globalcat = Files.writeString(dir.resolve("globalcat.txt"), "paris,L\nbrie,Z\n");
		click(Translator.translate("Templates.Resources"), Translator.translate("Templates.ImportFiles"),
				Translator.translate("Templates.ImportSingleFile"));
		choose(globalcat.toFile(), "Food");
		ProjTerm brie = waitFor(() -> term(library("Food"), "brie"));
		ProjTerm paris = term(library("Food"), "paris");
		assertEquals("Location", paris.getType().getTypeName());
		assertEquals("Cheese", brie.getType().getTypeName());
		assertTrue(paris.isForced() && brie.isForced());
	}

	/** The progress dialog of a job that ends before the dialog shows (its export step) closes and reports success. */
	@Test
	@Order(7)
	void progressDialogOfAJobThatEndsAtOnceCloses() throws Exception {
		AtomicReference<ImportExportThreadDialog> done = new AtomicReference<>();
		SwingUtilities.invokeLater(() -> done.set(new ImportExportThreadDialog(frame, "Export", "export", panel, null, null, null, null)));
		assertTrue(waitFor(done::get).getReturnStatus());
	}

	private static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static ProjectLibrary library(String name) {
		for (ProjectLibrary library : panel.getProject().getLibraries()) {
			if (library.getLibraryName().equals(name)) {
				return library;
			}
		}
		return null;
	}

	private static List<String> terms(ProjectLibrary library) {
		List<String> terms = new ArrayList<>();
		for (ProjTerm term : library.getTermList()) {
			terms.add(term.getTerm());
		}
		terms.sort(null);
		return terms;
	}

	private static ProjTerm term(ProjectLibrary library, String text) {
		for (ProjTerm term : library.getTermList()) {
			if (term.getTerm().equals(text)) {
				return term;
			}
		}
		return null;
	}

	/** Clicks a menu path of the frame's menu bar, later on the event thread (the item opens a modal dialog). */
	private static void click(String... path) throws Exception {
		JMenuItem item = EditorFixture.menuItem(frame, path);
		SwingUtilities.invokeLater(item::doClick);
	}

	/** Waits for the file chooser dialog and approves the given file in it. */
	private static void choose(File file) throws Exception {
		choose(file, null);
	}

	/** Waits for the file chooser dialog, picks the library in its "add to library" box when given, and approves the file. */
	private static void choose(File file, String library) throws Exception {
		JFileChooser chooser = waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					JFileChooser found = EditorFixture.find(((JDialog) window).getContentPane(), JFileChooser.class);
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		});
		SwingUtilities.invokeAndWait(() -> {
			if (library != null) {
				libraryBox(chooser, library).setSelectedItem(library);
			}
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** The chooser's "add to library" box: the combo box that offers the library. */
	private static JComboBox<?> libraryBox(java.awt.Container root, String library) {
		for (java.awt.Component child : root.getComponents()) {
			if (child instanceof JComboBox) {
				JComboBox<?> box = (JComboBox<?>) child;
				for (int i = 0; i < box.getItemCount(); i++) {
					if (library.equals(box.getItemAt(i))) {
						return box;
					}
				}
			}
			if (child instanceof java.awt.Container) {
				JComboBox<?> found = libraryBox((java.awt.Container) child, library);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Imports the file with the dialog's Import button (answering its questions), selects the "Food" row that the
	 * list then shows, and exports it with the Export button into the folder out.
	 */
	private static void importThenExportFood(Container dialog, File file, File out) throws Exception {
		JTable table = EditorFixture.find(dialog, JTable.class);
		SwingUtilities.invokeLater(() -> UserActions.button(dialog, Translator.translate("importDot")).doClick());
		choose(file);
		int row = waitFor(() -> {
			answerYes();
			for (int i = 0; i < table.getRowCount(); i++) {
				if ("Food".equals(String.valueOf(table.getValueAt(i, 0)))) {
					return i;
				}
			}
			return null;
		});
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
		SwingUtilities.invokeLater(() -> UserActions.button(dialog, Translator.translate("exportDot")).doClick());
		choose(out);
	}

	/**
	 * Answers a showing confirmation dialog with Yes, once, on the call after the one that first saw it. A question's
	 * dialog resets its pane's value to UNINITIALIZED_VALUE when its componentShown event runs, which it posts as it
	 * shows: a Yes set before that is undone and the question gives CLOSED_OPTION (the directory import then skips
	 * the file). So the pane is answered a poll later, and its Yes is set again should that reset still come.
	 */
	private static void answerYes() {
		try {
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						JOptionPane pane = EditorFixture.find(((JDialog) window).getContentPane(), JOptionPane.class);
						if (pane != null && pane.getClientProperty(ANSWER) == null) {
							pane.putClientProperty(ANSWER, Boolean.FALSE);
						} else if (pane != null && Boolean.FALSE.equals(pane.getClientProperty(ANSWER))) {
							pane.putClientProperty(ANSWER, Boolean.TRUE);
							pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> {
								if (e.getNewValue() == JOptionPane.UNINITIALIZED_VALUE) {
									pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
								}
							});
							pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
						}
					}
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Client property of a question's pane: FALSE once seen showing, TRUE once answered. */
	private static final String ANSWER = "ImportExportEditorTest.answer";

	/** Whether a window of the given type shows. */
	private static boolean shows(Class<? extends Window> type) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) {
				return true;
			}
		}
		return false;
	}

	private static <T> T waitFor(Supplier<T> probe) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			T value = probe.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}
}
