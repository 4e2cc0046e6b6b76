package com.qualara.tmwb.dictionary.editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import com.qualara.install.DBInstallTMB;
import com.qualara.install.InstallTMB;
import com.qualara.psapi.as.EmbeddedEditorHost;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane;
import com.qualara.tmwb.dictionary.editor.installTools.AddTemplatesTest;

/**
 * Starts the editor as its README start does: a database folder named through application.home's
 * ta_client_conf.properties, the database installed there, then MainFrame.main's own constructor.
 * One editor per test JVM (the editor holds a single-instance port; surefire forks a JVM per test class).
 */
public final class EditorFixture {

	private EditorFixture() {
	}

	/** Points application.home, the database folder and user.home (preferences) into root and installs the database. */
	public static File install(Path root) throws Exception {
		File home = root.resolve("home").toFile();
		File conf = new File(home, "ext/lib/spss.TMWBClient/conf");
		File dbDir = root.resolve("db").toFile();
		conf.mkdirs();
		dbDir.mkdirs();
		try (Writer out = new FileWriter(new File(conf, "ta_client_conf.properties"))) {
			// Backslashes become forward slashes because a properties file reads a backslash as an
			// escape.
			out.write("ta_client_data_dir=" + dbDir.getAbsolutePath().replace('\\', '/') + "\n");
		}
		System.setProperty("application.home", home.getAbsolutePath());
		// user.home is moved under root so the editor's preferences stay inside the test folder.
		System.setProperty("user.home", root.resolve("user").toString());
		// The SQL folder is the class-path folder of dbcreate_sqlite.tmwb. Paths.get on the URI
		// needs that resource to be a plain file, not inside a jar.
		String sqlDir = Paths.get(DBInstallTMB.class.getResource("dbcreate_sqlite.tmwb").toURI()).getParent().toString();
		// Install runs only when tmwb_18.db is missing, so a second call on the same root reuses
		// the database.
		if (!new File(dbDir, "tmwb_18.db").exists()) {
			// Any nonzero status from the installer counts as failure.
			int status = InstallTMB.main(new String[] { "INSTALL", dbDir.getPath(), "tmwb", sqlDir, root.toString() });
			if (status != 0) {
				throw new IllegalStateException("install failed: " + status);
			}
		}
		return dbDir;
	}

	/** Starts the editor the way MainFrame.main does and waits until its window shows. */
	public static MainFrame start() throws Exception {
		AtomicReference<MainFrame> frame = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> frame.set(new MainFrame(new String[0])));
		// This empty task returns only after events the constructor posted earlier have run.
		SwingUtilities.invokeAndWait(() -> { });
		return frame.get();
	}

	/** Installs the database into root (see install) and starts the editor there. */
	public static MainFrame start(Path root) throws Exception {
		install(root);
		return start();
	}

	/**
	 * Starts the editor on a database that holds the shipped templates of the given names (loaded with
	 * AddTemplates).
	 */
	public static MainFrame startWithTemplates(Path root, String... names) throws Exception {
		AddTemplatesTest.addTemplates(root, names);
		// application.home is pointed at the same home folder that install uses.
		System.setProperty("application.home", root.resolve("home").toString());
		return start();
	}

	/** Starts the editor inside the stand-in host's frame, as EmbeddedEditorHost.open does on the event thread. */
	public static JFrame startHosted(String... args) throws Exception {
		AtomicReference<JFrame> frame = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> frame.set(EmbeddedEditorHost.open(args)));
		return frame.get();
	}

	/** The editor panel that the frame holds. */
	public static MainTextMiningPanel panel(MainFrame frame) {
		// The cast picks the JFrame overload. Without it the call would resolve to this method
		// again and recurse.
		return panel((JFrame) frame);
	}

	/** The editor panel that the frame holds, the editor's own or the host's. */
	public static MainTextMiningPanel panel(JFrame frame) {
		MainTextMiningPanelTabbedPane pane = find(frame.getContentPane(), MainTextMiningPanelTabbedPane.class);
		return pane.getMainTextMiningPanel();
	}

	/** The menu item reached from the frame's menu bar through the given texts (menu, submenus, item). */
	public static JMenuItem menuItem(JFrame frame, String... texts) {
		MenuElement current = frame.getJMenuBar();
		for (String text : texts) {
			MenuElement next = null;
			for (MenuElement element : current.getSubElements()) {
				// A menu's sub-element is its popup, so items are searched under the popup. Any
				// other element is matched itself.
				MenuElement item = element instanceof JPopupMenu ? element : null;
				for (MenuElement child : item != null ? item.getSubElements() : new MenuElement[] { element }) {
					// Only visible items count, and the first match wins. A hidden item with the
					// same text is passed over.
					if (next == null && child instanceof JMenuItem && ((JMenuItem) child).isVisible() && text.equals(((JMenuItem) child).getText())) {
						next = child;
					}
				}
			}
			if (next == null) {
				throw new IllegalArgumentException("no menu item " + text);
			}
			current = next;
		}
		return (JMenuItem) current;
	}

	/** Waits (up to 10 s) until a window of the given type shows, e.g. a modal dialog opened by a click, and gives it. */
	public static <T extends Window> T showing(Class<T> type) throws Exception {
		AtomicReference<T> shown = new AtomicReference<>();
		// Poll for up to 100 x 100 ms = 10 s. The window list is read on the event thread, and if
		// several windows match, the last one wins.
		for (int i = 0; i < 100 && shown.get() == null; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows()) {
					if (type.isInstance(window) && window.isShowing()) {
						shown.set(type.cast(window));
					}
				}
			});
		}
		if (shown.get() == null) {
			throw new IllegalStateException("no " + type.getSimpleName() + " shows");
		}
		return shown.get();
	}

	/** The first component of the given type under root, depth first. */
	public static <T> T find(Container root, Class<T> type) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when nothing of the type is under root.
		return null;
	}
}
