/*
 * Checks that preference sets are stored in and read back from properties files under a temporary
 * user home, and that values a set does not take are dropped, both when set in code and when read
 * from a file. Each test points the user.home system property at a JUnit temporary directory
 * before it runs and restores it afterwards, so preference files land in that directory. file()
 * builds the path where the tests expect to find those files. The first and third tests go through
 * the manager returned by getInstance; the second passes a set through store and load in memory.
 */
package com.qualara.tmwb.dictionary.editor.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.tmwb.dictionary.editor.components.prefs.IntegerPreference;
import com.qualara.tmwb.dictionary.editor.components.prefs.StringPreference;
import com.qualara.tmwb.dictionary.editor.session.prefs.UIPreferences;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * User preferences as MainFrame registers them: kept in the user's home between runs.
 */
class PreferenceManagerTest {

	@TempDir
	Path home;

	private String userHome;

	@BeforeEach
	void setHome() {
		// Kept so restoreHome can put the real home back; otherwise later tests in the same JVM
		// would see a deleted directory as home.
		userHome = System.getProperty("user.home");
		// Set before any manager call, so every preference file a test writes ends up inside the
		// temporary directory.
		System.setProperty("user.home", home.toString());
	}

	@AfterEach
	void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	private File file(String rootName) {
		return home.resolve(".TextAnalytics").resolve("18.5").resolve(rootName + ".properties").toFile();
	}

	/** A set of preferences with a bounded number and a list, as the program's sets define them. */
	static class TestPreferences extends PreferenceSet {
		TestPreferences() {
			// The test expects 5 both before and after setting 11, so 11 is a value this number
			// does not take.
			definePreferences(new Preference[] { new IntegerPreference("Number", 0, 10, 5),
					new StringPreference("Libraries", new ArrayList(Arrays.asList("Core Library"))) });
		}

		public String getRootName() {
			return "test";
		}
	}

	@Test
	void optionsAreWrittenWhenTheirGroupEndsAndReadAtTheNextStart() throws Exception {
		PreferenceManager manager = PreferenceManager.getInstance(null);
		UIPreferences ui = new UIPreferences();
		// the UI preferences as MainFrame registers them: loaded at start, saved on change
		manager.addUserPreferences(ui, 2, 1);

		// A change passed with false is not written, so the file is still missing afterwards.
		ui.setPreference("Delimiter", ";", false);
		assertFalse(file("ui").exists());
		ui.setPreference("ColorDefaultType", Color.RED, true);
		assertTrue(file("ui").isFile());

		// Neither of these changes is written, so the load below brings back the values saved at
		// the last write, ";" and red.
		ui.setPreference("Delimiter", "|", false);
		ui.setPreference("ColorDefaultType", Color.GREEN, false);
		manager.load();
		assertEquals(";", ui.getStringPreference("Delimiter"));
		assertEquals(Color.RED, ui.getColorPreference("ColorDefaultType"));
	}

	@Test
	void listsComeBackAsStoredEvenWhenEmpty() throws Exception {
		TestPreferences prefs = new TestPreferences();
		prefs.setPreference("Libraries", new ArrayList());
		TestPreferences next = new TestPreferences();
		// A fresh set starts with the "Core Library" default, so an empty result shows that the
		// stored empty list was read, not the default.
		next.load(new ByteArrayInputStream(store(prefs)));
		assertEquals(List.of(), next.getPreference("Libraries"));

		prefs.setPreference("Libraries", new ArrayList(Arrays.asList("A", "B")));
		next.load(new ByteArrayInputStream(store(prefs)));
		assertEquals(List.of("A", "B"), next.getPreference("Libraries"));
	}

	@Test
	void valuesThePreferencesDoNotTakeAreIgnored() throws Exception {
		TestPreferences prefs = new TestPreferences();
		prefs.setPreference("Number", Integer.valueOf(11));
		prefs.setPreference("Libraries", "Core Library");
		assertEquals(5, prefs.getIntegerPreference("Number"));
		assertEquals(List.of("Core Library"), prefs.getPreference("Libraries"));

		PreferenceManager.getInstance(null).addUserPreferences(prefs, 2, 2);
		file("test").getParentFile().mkdirs();
		// 42 is out of range and "x" is not a count, so the load leaves both values as they were.
		Files.writeString(file("test").toPath(), "Number=42\nLibraries.count=x\n");
		PreferenceManager.getInstance(null).load();
		assertEquals(5, prefs.getIntegerPreference("Number"));
		assertEquals(List.of("Core Library"), prefs.getPreference("Libraries"));
	}

	private static byte[] store(PreferenceSet prefs) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		prefs.store(out, "test");
		return out.toByteArray();
	}
}
