/*
 * Runs the Detection tool in a separate JVM with ALLUSERSPROFILE pointed at a temp folder, once
 * after installing the SQLite database there and once with no database, and checks its output and
 * exit code. databaseFolder rebases the tool's database path onto that folder.
 */
package com.qualara.dbUtilLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.install.DBInstallTMB;
import com.qualara.install.InstallTMB;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Detection.main, the self-test of the installed database, on a folder named by ALLUSERSPROFILE.
 */
class DetectionTest {

	@TempDir
	Path allUsersProfile;

	/** The database folder DBProperties builds under ALLUSERSPROFILE. */
	private Path databaseFolder() throws Exception {
		// DBProperties builds its path from this JVM's ALLUSERSPROFILE; String.valueOf gives
		// "null" when it is unset, and that prefix's length is cut from the front so the rest can
		// be appended to the temp folder.
		String unset = String.valueOf(System.getenv("ALLUSERSPROFILE"));
		Path folder = Paths.get(allUsersProfile + DBProperties.getDatabaseDirectory().substring(unset.length()));
		Files.createDirectories(folder);
		return folder;
	}

	private JavaMain detection() throws Exception {
		return JavaMain.run(Map.of("ALLUSERSPROFILE", allUsersProfile.toString()), List.of(), Detection.class);
	}

	@Test
	void printsTheSchemaVersionOfAnInstalledDatabase() throws Exception {
		Path folder = databaseFolder();
		String sqlFileDir = Paths.get(DBInstallTMB.class.getResource("dbcreate_sqlite.tmwb").toURI()).getParent().toString();
		// The install runs in this JVM and must return 0 before the tool can find tmwb_18.db.
		assertEquals(0, InstallTMB.main(new String[] { "INSTALL", folder.toString(), "tmwb", sqlFileDir, folder.toString() }));

		JavaMain run = detection();
		assertTrue(run.out.contains("URL:jdbc:sqlite:" + folder.resolve("tmwb_18.db")), run.out);
		assertTrue(run.out.contains("18.0.0.0"), run.out + run.err);
		assertEquals(0, run.exitCode);
	}

	@Test
	void reportsAMissingDatabase() throws Exception {
		databaseFolder();
		JavaMain run = detection();
		// With the folder present but empty, the tool reports the failure on stderr.
		assertTrue(run.err.startsWith("Error getting schema version in: tmwb"), run.err);
	}
}
