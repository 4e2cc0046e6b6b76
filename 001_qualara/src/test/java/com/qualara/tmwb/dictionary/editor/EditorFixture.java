package com.qualara.tmwb.dictionary.editor;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import com.qualara.install.DBInstallTMB;
import com.qualara.install.InstallTMB;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane;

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
			out.write("ta_client_data_dir=" + dbDir.getAbsolutePath().replace('\\', '/') + "\n");
		}
		System.setProperty("application.home", home.getAbsolutePath());
		System.setProperty("user.home", root.resolve("user").toString());
		String sqlDir = Paths.get(DBInstallTMB.class.getResource("dbcreate_sqlite.tmwb").toURI()).getParent().toString();
		if (!new File(dbDir, "tmwb_18.db").exists()) {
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
		SwingUtilities.invokeAndWait(() -> { });
		return frame.get();
	}

	/** The editor panel that the frame holds. */
	public static MainTextMiningPanel panel(MainFrame frame) {
		MainTextMiningPanelTabbedPane pane = find(frame.getContentPane(), MainTextMiningPanelTabbedPane.class);
		return pane.getMainTextMiningPanel();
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
		return null;
	}
}
