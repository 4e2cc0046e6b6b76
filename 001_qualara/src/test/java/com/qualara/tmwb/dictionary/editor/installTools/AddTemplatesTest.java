/*
 * Checks that AddTemplates.main loads template files, written by the editor's own exporter, into a
 * database installed in a temporary folder. writeTemplate builds one template in memory with one
 * library, one type and two terms, then exports it. addTemplates installs the database, writes the
 * named templates, points the system properties at the database and the template folder, runs main
 * and returns a connection to the result. BackupDatabaseTest also uses addTemplates to fill its
 * database. The second test adds a file that cannot be read and expects the run to report failure.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import static com.qualara.tmwb.dictionary.editor.UserActions.answer;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.dbUtilLib.Detection;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.EditorFixture;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * AddTemplates.main loads template files, as the editor exports them, into the database of application.home.
 */
public class AddTemplatesTest {

	@TempDir
	Path root;

	/** A template with one library, one type and two terms, written as the editor's template export writes it. */
	static File writeTemplate(File dir, String name) throws Exception {
		Timestamp made = Timestamp.valueOf("2020-01-02 03:04:05");
		Project project = new Project(name, "me", "", 1, made, "me", "en", 0, 1, "None", "English", true, false, false);
		ProjectLibrary library = new ProjectLibrary(project, name + " Library", "me", 1, made, "", false, false, false, "", "English");
		ProjType type = new ProjType("Fruit", library, true, "", true, "EntireTerm", false, 0xff0000);
		library.addTypeList(type);
		library.addTermList(new ProjTerm("apple", library, type, "EntireTerm", false, false, true));
		library.addTermList(new ProjTerm("pear", library, type, "EntireTerm", false, false, true));
		project.addLibraries(library);
		// The folder is created first, so the export has somewhere to write.
		dir.mkdirs();
		File file = new File(dir, name + ".lrt");
		GenericProgressBar.doBetwixtExportProject(project, file.getPath());
		return file;
	}

	/** Installs the database into root/db and loads the template files of root/templates with AddTemplates.main. */
	public static ConnectionManager addTemplates(Path root, String... names) throws Exception {
		File dbDir = EditorFixture.install(root);
		for (String name : names) {
			writeTemplate(root.resolve("templates").toFile(), name);
		}
		// application.home tells main where the database is; templates.path tells it which folder
		// to read.
		System.setProperty("application.home", dbDir.getPath());
		System.setProperty("templates.path", root.resolve("templates").toString());
		try {
			// main returns 0 when every file loaded.
			assertEquals(0, AddTemplates.main(new String[0]));
		} finally {
			// Cleared even when the run fails, so a later test does not read this folder by
			// mistake.
			System.clearProperty("templates.path");
		}
		return new ConnectionManager(dbDir.getPath(), "tmwb_18");
	}

	@Test
	void loadsTemplateFilesAsShippedTemplatesWithTheirLibraries() throws Exception {
		ConnectionManager cm = addTemplates(root, "Fruit Template");

		// The template is read back under the owner name that shipped templates are stored with.
		Project template = new ProjectAccess(cm).getProject("Fruit Template", "(SPSS Install)", true, null, true);
		ProjectLibrary library = (ProjectLibrary) template.getLibraries().get(0);
		assertEquals("Fruit", library.getTypeList().get(0).getTypeName());
		assertEquals(2, library.getTermList().size());
		// "pear" second shows that the terms come back in the order they were added.
		assertEquals("pear", library.getTermList().get(1).getTerm());
		// The template's library is also listed as an untouched shipped library, and it is the
		// only one.
		LibraryInfo[] shipped = new LibraryAccess(cm).getVirginShippedLibraryInfoList();
		assertEquals(1, shipped.length);
		assertEquals("Fruit Template Library", shipped[0].getLibraryName());
		// The version row AddTemplates adds comes after the install's, which Detection reads.
		try (Connection conn = cm.getDBConnection()) {
			assertEquals("18.0.0.0", Detection.getSchemaVersion(conn, "tmwb"));
		}
	}

	@Test
	void aTemplateFileThatCannotBeReadFailsTheRun() throws Exception {
		File dbDir = EditorFixture.install(root);
		writeTemplate(root.resolve("templates").toFile(), "Fruit Template");
		Files.writeString(root.resolve("templates").resolve("Broken.lrt"), "not a template");
		System.setProperty("application.home", dbDir.getPath());
		System.setProperty("templates.path", root.resolve("templates").toString());
		try {
			// Run on another thread because the failure shows a message that waits for OK; answer
			// clicks it from here, and main then returns -1.
			FutureTask<Integer> run = new FutureTask<>(() -> AddTemplates.main(new String[0]));
			new Thread(run).start();
			answer("OK");
			assertEquals(-1, run.get());
		} finally {
			System.clearProperty("templates.path");
		}
	}
}
