/*
 * Each test installs a fresh editor database with EditorFixture.install in its own temporary
 * folder. It then builds a template in memory, saves it with ProjectAccess.saveProject and reads
 * it back with getProject to check what survived. The three tests cover a rename with its resource
 * and pattern files, one term in two types of a library with its forced flag and a subtype, and a
 * Japanese project's term types.
 */
package com.qualara.tmwb.dictionary.db_api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.EditorFixture;

import java.io.File;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A template renamed (Manage Templates > Rename) keeps its own resource files and library pattern files;
 * a saved template keeps a term that stands in two types of one library, with its forced choice, and keeps
 * its subtypes under their parent type; a Japanese project read back keeps the types of its terms.
 */
class ProjectAccessTest {

	@TempDir
	Path root;

	@Test
	void aRenamedTemplateKeepsItsResourceAndPatternFiles() throws Exception {
		// A new database per test, so rows saved by one test never reach another.
		File dbDir = EditorFixture.install(root);
		ConnectionManager cm = new ConnectionManager(dbDir.getPath(), "tmwb_18");
		ProjectAccess projects = new ProjectAccess(cm);
		Timestamp made = Timestamp.valueOf("2020-01-02 03:04:05");
		Project template = new Project("Fruit Template", "me", "", 1, made, "me", "en", 0, 1, "", "English", true, false, false);
		ProjectLibrary library = new ProjectLibrary(template, "Fruit", "me", 1, made, "", false, false, false, "", "English");
		// Both the library pattern text and the RegExp.ini config are stored with the template,
		// and both are checked after the rename.
		library.addLibraryPatterns(new ProjectPatterns("own patterns", library, (short) 0));
		template.addLibraries(library);
		template.getEditFilesData().addConfigFile("RegExp.ini", "NonLingEntities", "Regular Expression Definitions", "[own]");
		projects.saveProject(template);

		projects.renameProject("Fruit Template", "me", "Citrus Template", true);

		Project renamed = projects.getProject("Citrus Template", "me", true, null, true);
		ProjectLibrary renamedLibrary = (ProjectLibrary) renamed.getLibraries().get(0);
		assertEquals("own patterns", renamedLibrary.getLibraryPatterns().get(0).getPatternData());
		// The resource files are loaded into renamed's edit-files data through EditFileUtils
		// before RegExp.ini is checked.
		EditFileUtils.getLingFilesForProject(renamed, cm);
		assertEquals("[own]", renamed.getEditFilesData().getDataForFileName("RegExp.ini"));
	}

	@Test
	void aTermInTwoTypesOfOneLibraryIsSavedWithItsForcedChoice() throws Exception {
		File dbDir = EditorFixture.install(root);
		ProjectAccess projects = new ProjectAccess(new ConnectionManager(dbDir.getPath(), "tmwb_18"));
		Timestamp made = Timestamp.valueOf("2020-01-02 03:04:05");
		Project template = new Project("Food Template", "me", "", 1, made, "me", "en", 0, 1, "", "English", true, false, false);
		ProjectLibrary library = new ProjectLibrary(template, "Food", "me", 1, made, "", true, false, false, "", "English");
		ProjType fruit = new ProjType("Fruit", library, false, "", true, "EntireTerm", false, 0);
		ProjType veg = new ProjType("Veg", library, false, "", true, "EntireTerm", false, 0);
		// Citrus is linked to Fruit only through setParent and the children list; it is never
		// added to the library's type list.
		ProjType citrus = new ProjType("Citrus", library, false, "", true, "EntireTerm", false, 0);
		citrus.setParent(fruit);
		fruit.getChildren().add(citrus);
		library.addTypeList(fruit);
		library.addTypeList(veg);
		library.addTermList(new ProjTerm("apple", library, veg, "EntireTerm", false, false, false));
		// The same term text a second time, under Fruit, with the forced flag set; the Veg entry
		// has it clear.
		library.addTermList(new ProjTerm("apple", library, fruit, "EntireTerm", true, false, false));
		template.addLibraries(library);
		projects.saveProject(template);

		ProjectLibrary read = (ProjectLibrary) projects.getProject("Food Template", "me", true, null, true).getLibraries().get(0);
		List<String> apples = new ArrayList<>();
		for (ProjTerm term : read.getTermList()) {
			apples.add(term.getTerm() + "/" + term.getType().getTypeName() + (term.isForced() ? " forced" : ""));
		}
		// Natural order puts "apple/Fruit forced" before "apple/Veg", so the order the rows come
		// back in does not matter.
		apples.sort(null);
		assertEquals(List.of("apple/Fruit forced", "apple/Veg"), apples);
		// the subtype comes back under its parent, not as a third type of the library
		assertEquals(2, read.getTypeList().size());
		// Expects Fruit to come back first in the type list, with Citrus as its only child.
		ProjType readCitrus = (ProjType) read.getTypeList().get(0).getChildren().get(0);
		assertEquals("Fruit/Citrus", readCitrus.getParent().getTypeName() + "/" + readCitrus.getTypeName());
	}

	@Test
	void aJapaneseProjectReadBackKeepsTheTypesOfItsTerms() throws Exception {
		File dbDir = EditorFixture.install(root);
		ProjectAccess projects = new ProjectAccess(new ConnectionManager(dbDir.getPath(), "tmwb_18"));
		Timestamp made = Timestamp.valueOf("2020-01-02 03:04:05");
		Project project = new Project("Food", "me", "", 1, made, "me", "ja", 0, 1, "", "Japanese", false, false, false);
		ProjectLibrary library = new ProjectLibrary(project, "Food", "me", 1, made, "", true, false, false, "", "Japanese");
		ProjType fruit = new ProjType("Fruit", library, false, "", true, "", false, 0);
		library.addTypeList(fruit);
		ProjTerm apple = new ProjTerm("apple", library, fruit, "", false, false, false);
		// The term gets kana and the library's empty type as its emotion type before saving, and
		// its Fruit type must still come back when the project is read.
		apple.setKana("appuru");
		apple.setEmotionType(library.getEmptyType());
		library.addTermList(apple);
		project.addLibraries(library);
		projects.saveProject(project);

		ProjectLibrary read = (ProjectLibrary) projects.getProject("Food", "me", false, null, true).getLibraries().get(0);
		assertEquals("Fruit", read.getTermList().get(0).getType().getTypeName());
	}
}
