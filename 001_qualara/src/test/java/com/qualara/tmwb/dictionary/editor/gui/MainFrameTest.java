/*
 * Starts one editor through EditorFixture on a JUnit temporary folder in @BeforeAll, shares the
 * frame and its MainTextMiningPanel across the tests, and disposes it once at the end. Most tests
 * read or drive Swing components inside SwingUtilities.invokeAndWait, so the checks run on the
 * event dispatch thread. Because the window is shared, the View menu test toggles every item twice
 * to leave the layout as it found it. The F1 test watches the HelpManager logger through an extra
 * log4j appender, and the theme test builds its own UIDefaults without touching the frame.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.gui.components.JStatusBarPanel;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpManager;
import com.qualara.tmwb.dictionary.editor.gui.laf.ClementineUITheme;
import com.qualara.tmwb.dictionary.editor.gui.laf.WindowsMetalUITheme;
import com.qualara.tmwb.dictionary.editor.gui.threadDialogs.InitDatabaseThreadDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * The editor as MainFrame.main starts it on a fresh database folder: the main window, the View menu,
 * the sort items and F1 help. One editor for the class (single-instance port).
 */
class MainFrameTest {

	@TempDir
	static Path root;

	/**
	 * Shared by every test; created in start and disposed in stop.
	 */
	static MainFrame frame;

	/**
	 * The panel EditorFixture finds inside frame; the tests reach the tree, the tables and the
	 * find bar through it.
	 */
	static MainTextMiningPanel panel;

	@BeforeAll
	static void start() throws Exception {
		frame = EditorFixture.start(root);
		panel = EditorFixture.panel(frame);
	}

	@AfterAll
	static void stop() throws Exception {
		// Disposed on the event dispatch thread, like every other Swing access in this class.
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	void startShowsMainWindowWithNewTemplate() throws Exception {
		// An assertion that fails inside the runnable is thrown on the event dispatch thread and
		// reaches the test wrapped in an InvocationTargetException, so the test still fails.
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(frame.isShowing());
			// A new template carries the panel's default project name.
			assertEquals(MainTextMiningPanel.getDefaultProjectName(), panel.getProject().getProjectName());
			JTree tree = panel.getDictTree();
			// The root node of the library tree is labelled with the project name.
			assertEquals(panel.getProject().getProjectName(), tree.getModel().getRoot().toString());
			assertTrue(tree.isShowing());
			assertTrue(panel.getDictDetailTable().isShowing());
			assertTrue(panel.getExcludeTable().isShowing());
			assertTrue(panel.getSubstitutionTable().isShowing());
			assertTrue(EditorFixture.find(frame.getContentPane(), JStatusBarPanel.class).isShowing());
		});
	}

	/**
	 * The start's check of the shipped libraries, for a user the database knows with nothing to update: its progress
	 * dialog closes, each time (its work may end before the dialog shows).
	 */
	@Test
	void shippedLibraryCheckOfAKnownUserEnds() {
		for (int i = 0; i < 20; i++) {
			// assertTimeoutPreemptively runs the constructor on a separate thread and aborts it
			// after 10 seconds, so a dialog that never closes fails the test instead of hanging
			// it. Twenty rounds give an unlucky timing many chances to occur.
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new InitDatabaseThreadDialog(frame, "", panel));
		}
	}

	@Test
	void viewMenuHidesAndShowsPanesStatusBarAndFindBar() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			String panes = Translator.translate("panes");
			String view = Translator.translate("view");
			JMenuItem tree = EditorFixture.menuItem(frame, view, panes, Translator.translate("libraryTree"));
			JMenuItem terms = EditorFixture.menuItem(frame, view, panes, Translator.translate("termList"));
			JMenuItem excludes = EditorFixture.menuItem(frame, view, panes, Translator.translate("excludeDictionary"));
			JMenuItem synonyms = EditorFixture.menuItem(frame, view, panes, Translator.translate("substitutionDictionary"));
			JMenuItem statusBar = EditorFixture.menuItem(frame, view, Translator.translate("statusbar"));
			JMenuItem findBar = EditorFixture.menuItem(frame, view, Translator.translate("findBar"));
			JStatusBarPanel status = EditorFixture.find(frame.getContentPane(), JStatusBarPanel.class);
			// The find bar starts hidden, while the four panes and the status bar start visible.
			assertFalse(panel.getFindToolBar().isShowing());

			// Each item toggles one part, so one click on each hides the four panes and the status
			// bar and shows the find bar.
			for (JMenuItem item : new JMenuItem[] { tree, terms, excludes, synonyms, statusBar, findBar }) {
				item.doClick();
			}
			assertFalse(panel.getDictTree().isShowing());
			assertFalse(panel.getDictDetailTable().isShowing());
			assertFalse(panel.getExcludeTable().isShowing());
			assertFalse(panel.getSubstitutionTable().isShowing());
			assertFalse(status.isShowing());
			assertTrue(panel.getFindToolBar().isShowing());
			// The find bar item is a check item whose selected state follows the bar.
			assertTrue(findBar.isSelected());

			// A second click on each item reverses the first, which restores the shared window for
			// the other tests.
			for (JMenuItem item : new JMenuItem[] { tree, terms, excludes, synonyms, statusBar, findBar }) {
				item.doClick();
			}
			assertTrue(panel.getDictTree().isShowing());
			assertTrue(panel.getDictDetailTable().isShowing());
			assertTrue(panel.getExcludeTable().isShowing());
			assertTrue(panel.getSubstitutionTable().isShowing());
			assertTrue(status.isShowing());
			assertFalse(panel.getFindToolBar().isShowing());
		});
	}

	@Test
	void sortItemsSortTheirTablesOneStepAtATime() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			String view = Translator.translate("view");
			EditorFixture.menuItem(frame, view, Translator.translate("sortTermListBy"), Translator.translate("type")).doClick();
			// One click on the term list's Type item sorts column 3 with direction 1.
			assertEquals(3, panel.getDictDetailTable().getSortColumn());
			assertEquals(1, panel.getDictDetailTable().getSortDirection());
			EditorFixture.menuItem(frame, view, Translator.translate("sortExcludeBy"), Translator.translate("library")).doClick();
			assertEquals(3, panel.getExcludeTable().getSortColumn());
			assertEquals(1, panel.getExcludeTable().getSortDirection());
			// the synonym table's library column (4 outside Japanese)
			EditorFixture.menuItem(frame, view, Translator.translate("sortSynonymsBy"), Translator.translate("library")).doClick();
			assertEquals(4, panel.getSubstitutionTable().getSortColumn());
			assertEquals(1, panel.getSubstitutionTable().getSortDirection());
			EditorFixture.menuItem(frame, view, Translator.translate("sortSynonymsBy"), Translator.translate("library")).doClick();
			// Clicking the same item again keeps the column and moves the direction from 1 to 2,
			// one step per click.
			assertEquals(2, panel.getSubstitutionTable().getSortDirection());
		});
	}

	@Test
	void f1OpensTheHelpPageOfTheFocusedPart() throws Exception {
		// A thread-safe list, because the appender is called from whichever thread logs (here the
		// event dispatch thread) while the test thread reads the list afterwards.
		List<String> opened = new CopyOnWriteArrayList<>();
		LoggerContext context = (LoggerContext) LogManager.getContext(false);
		// An appender with no layout or filter that keeps each event's formatted message. It must
		// be started before log4j hands it events.
		AbstractAppender appender = new AbstractAppender("help", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) {
				opened.add(event.getMessage().getFormattedMessage());
			}
		};
		appender.start();
		// the shipped configuration's logger of HelpManager, which must let info through
		context.getConfiguration().getLoggerConfig(HelpManager.class.getName()).addAppender(appender, Level.INFO, null);
		// updateLoggers makes the running loggers pick up the changed configuration; without it
		// the appender may not receive the help message.
		context.updateLoggers();

		SwingUtilities.invokeAndWait(() -> {
			// A raw KEY_PRESSED event for F1, dispatched straight to the term table, with no
			// modifiers and no key character.
			KeyEvent f1 = new KeyEvent(panel.getDictDetailTable(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
			panel.getDictDetailTable().dispatchEvent(f1);
			// A consumed event shows that a binding on the table handled F1.
			assertTrue(f1.isConsumed());
		});
		// the term table's page, found on the class path; Xvfb has no browser, so the page is logged, not shown
		String page = "/ta_guide_ddita/textmining/tmwb/tmwb_library_type_add.htm";
		// Checking the resource ties the logged path to a page that really exists on the class
		// path.
		assertNotNull(HelpManager.class.getResource(page));
		// Exactly one message: F1 asked for help once, and only for the term table's page.
		assertEquals(List.of("Help not available: " + page), opened);
	}

	/** The editor's other themes on a desktop without the Windows colours (Xvfb): the combo boxes take the desktop's window colours. */
	@Test
	void themesTakeTheDesktopsWindowColours() {
		// A fresh UIDefaults holds only the entries each theme adds, so the lookups below see
		// nothing from the installed look and feel.
		UIDefaults clementine = new UIDefaults();
		new ClementineUITheme(false).addCustomEntriesToTable(clementine);
		// The Clementine theme pairs the combo colours crosswise: the selection background takes
		// the window text colour and the selection foreground takes the window colour. The test
		// compares RGB values because the stored colour need not be the SystemColor object itself.
		assertEquals(SystemColor.windowText.getRGB(), clementine.getColor("ComboBox.selectionBackground").getRGB());
		assertEquals(SystemColor.window.getRGB(), clementine.getColor("ComboBox.selectionForeground").getRGB());
		WindowsMetalUITheme windowsMetalTheme = new WindowsMetalUITheme();
		UIDefaults windowsMetal = new UIDefaults();
		windowsMetalTheme.addCustomEntriesToTable(windowsMetal);
		assertEquals(SystemColor.window.getRGB(), windowsMetal.getColor("ComboBox.background").getRGB());
		// The Windows Metal theme must still supply a control text font on this desktop.
		assertNotNull(windowsMetalTheme.getControlTextFont());
	}
}
