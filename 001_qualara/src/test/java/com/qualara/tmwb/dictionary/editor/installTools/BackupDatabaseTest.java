/*
 * Checks that BackupDatabase, run with -dbName tmwb_18 -clean, writes out only the templates and
 * libraries the user changed. The database is filled through AddTemplatesTest and then edited
 * through the data access classes. It is copied into the folder that DBProperties derives from
 * ALLUSERSPROFILE, next to an old backup file that the run should clear. The tool ends with
 * System.exit, so it runs in a child JVM whose ALLUSERSPROFILE points at a temporary folder. Its
 * output is written to a file and used as the message for the checks.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.dbUtilLib.DBProperties;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.UserAccess;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * BackupDatabase.main -dbName tmwb_18 -clean, in a JVM of its own (it ends with System.exit), on a database
 * filled with AddTemplates and then changed by its user.
 */
class BackupDatabaseTest {

	@TempDir
	Path root;

	/** The user's copy of a shipped template, as the editor's first start makes it, saved again when changed. */
	private static void userCopy(ProjectAccess projects, String name, String user, boolean change) throws Exception {
		// Copies the shipped template and gives it to the user. With change set, it adds the term
		// "plum" and a new time stamp and saves again, so only that copy counts as changed.
		Project project = projects.getProject(name, "(SPSS Install)", true, null, true);
		project.setOwner(user);
		project.setIsShipped(false);
		projects.saveProject(project);
		if (change) {
			ProjectLibrary library = (ProjectLibrary) project.getLibraries().get(0);
			ProjType type = library.getTypeList().get(0);
			library.addTermList(new ProjTerm("plum", library, type, "EntireTerm", false, false, true));
			project.setDateTime(new Timestamp(System.currentTimeMillis()));
			projects.saveProject(project);
		}
	}

	@Test
	void exportsTheTemplatesAndLibrariesTheUserChanged() throws Exception {
		// Two templates: Fruit Template is changed below and Plain Template is left as copied.
		ConnectionManager cm = AddTemplatesTest.addTemplates(root, "Fruit Template", "Plain Template");
		String user = System.getProperty("user.name");
		UserAccess users = new UserAccess(cm);
		users.addUser(user);
		users.updateUser(user, false, false);
		ProjectAccess projects = new ProjectAccess(cm);
		userCopy(projects, "Fruit Template", user, true);
		userCopy(projects, "Plain Template", user, false);
		LibraryAccess libraries = new LibraryAccess(cm);
		ProjectLibrary library = libraries.getLibrary("Fruit Template Library", "");
		// The library is given to the user and saved, which makes it one of the user's libraries.
		library.setLibraryOwner(user);
		libraries.saveLibrary(library);

		// The database folder that DBProperties builds under ALLUSERSPROFILE, with a backup left from before.
		Path profile = root.resolve("profile");
		// String.valueOf gives "null" when the variable is unset. Its length is cut off the front
		// of the database directory, and the rest is placed under profile. For example, with "/x"
		// set and "/x/db" returned, the folder becomes profile + "/db".
		String unset = String.valueOf(System.getenv("ALLUSERSPROFILE"));
		Path folder = Paths.get(profile + DBProperties.getDatabaseDirectory().substring(unset.length()));
		Files.createDirectories(folder.resolve("backup").resolve(user));
		Files.copy(root.resolve("db").resolve("tmwb_18.db"), folder.resolve("tmwb_18.db"));
		// An old backup file; the expected file list below leaves it out, so -clean has to remove
		// it.
		Files.createFile(folder.resolve("backup").resolve(user).resolve("Old Template.lrt"));

		// Headless, so the child JVM opens no window; it runs on this JVM's class path.
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
				"-cp", System.getProperty("java.class.path"), BackupDatabase.class.getName(), "-dbName", "tmwb_18", "-clean");
		builder.environment().put("ALLUSERSPROFILE", profile.toString());
		// Removed so the child does not inherit this variable from the environment running the
		// test.
		builder.environment().remove("TMWBSubscription18_2_HOME");
		builder.redirectErrorStream(true).redirectOutput(root.resolve("out.txt").toFile());
		Process process = builder.start();
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		String out = Files.readString(root.resolve("out.txt"));
		assertEquals(0, process.exitValue(), out);

		String[] files = folder.resolve("backup").resolve(user).toFile().list();
		Arrays.sort(files);
		// Only the changed template and the user's library are written; Plain Template and the old
		// file are absent.
		assertEquals("[Fruit Template Library.lib, Fruit Template.lrt]", Arrays.toString(files), out);
		File template = folder.resolve("backup").resolve(user).resolve("Fruit Template.lrt").toFile();
		// The backup holds the term added after the copy, so it is written from the changed
		// project.
		assertTrue(Files.readString(template.toPath()).contains("plum"));
	}
}
