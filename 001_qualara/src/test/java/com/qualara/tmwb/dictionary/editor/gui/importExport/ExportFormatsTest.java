/*
 * Reads a template from a JSON test resource, writes it out with the editor's XML and JSON
 * exporters, and reads it back with the editor's importers. It also checks that a synonym form
 * starting with a caret goes into the JSON as it is, without changing the library's terms. Finally
 * it builds a zipped archive by hand and checks that the archive importer finds the single project
 * inside it. Each test writes only into its own temporary directory.
 */
package com.qualara.tmwb.dictionary.editor.gui.importExport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

import com.qualara.textanalytics.libraries.LibraryUtil;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.UIFooProject;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;

/**
 * A template and its library written as the editor's exports write them (GenericProgressBar: Betwixt XML with the
 * library mapping, and JSON) and read back by the editor's import (ExportManager, LibraryUtil); a JSON export writes a
 * synonym source with its "^ " mark and leaves the library's term as it was.
 */
class ExportFormatsTest {

	@TempDir
	Path dir;

	@Test
	void templateAndLibraryAsXmlAndJsonReadBack() throws Exception {
		Project project;
		try (InputStream in = getClass().getResourceAsStream("/com/qualara/textanalytics/food.json.lrt")) {
			project = TemplateUtil.doJsonImportProject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// The resource's first library is reused below for the library-only export and for the
		// JSON comparison.
		ProjectLibrary library = project.getLibraries().get(0);

		Path xml = dir.resolve("Food.lrt");
		GenericProgressBar.doBetwixtExportProject(project, xml.toString());
		// The exporter has to write this exact declaration; the check compares the start of the
		// file as text.
		assertTrue(Files.readString(xml).startsWith("<?xml version='1.0' encoding='UTF-8' ?>"));
		Project fromXml = ExportManager.importTATemplateFile(xml.toFile());
		assertEquals("Food", fromXml.getProjectName());
		// Four terms in the first library show that the term list survived the XML round trip.
		assertEquals(4, fromXml.getLibraries().get(0).getTermList().size());

		Path json = dir.resolve("Food.json.lrt");
		GenericProgressBar.doJsonExportProject(project, json.toString());
		// One synonym entry read back from the JSON file shows that synonyms are written by the
		// JSON export.
		assertEquals(1, TemplateUtil.loadTemplate(json.toFile()).getLibraries().get(0).getSynonymList().size());

		Path lib = dir.resolve("Food Library.lib");
		GenericProgressBar.doBetwixtExportLibrary(library, lib.toString());
		// The library file importer returns a list of libraries; this file holds one.
		ProjectLibrary libFromXml = (ProjectLibrary) ExportManager.openLibraryFile(lib.toFile(), null).get(0);
		assertEquals("Food Library", libFromXml.getLibraryName());
		assertEquals(2, libFromXml.getLibraryVersion());
		// an empty annotation comes back from the XML as none
		assertEquals(LibraryUtil.doJsonExportLibrary(library).replace("    \"annotation\" : \"\",\n", ""), LibraryUtil.doJsonExportLibrary(libFromXml));
	}

	@Test
	void aCaretSourceIsExportedMarkedAndLeftPlainInTheLibrary() throws Exception {
		Timestamp made = Timestamp.valueOf("2020-01-02 03:04:05");
		// Built in memory so the test controls exactly which terms and synonyms exist.
		Project project = new Project("Food", "me", "", 1, made, "me", "en", 0, 1, "", "English", true, false, false);
		ProjectLibrary library = new ProjectLibrary(project, "Food Library", "me", 1, made, "", true, false, false, "", "English");
		ProjType fruit = new ProjType("Fruit", library, false, "", true, "EntireTerm", false, 0);
		library.addTypeList(fruit);
		library.addTermList(new ProjTerm("apple", library, fruit, "EntireTerm", false, false, false));
		library.addTermList(new ProjTerm("red apple", library, fruit, "EntireTerm", false, false, false));
		ProjSynonym synonym = new ProjSynonym("apple", library, true);
		// The caret form names the same text as the second term, "red apple", so the test can
		// check that the term is left plain.
		synonym.addSynonyms("^ red apple", true);
		library.addSynonymList(synonym);
		project.addLibraries(library);

		String json = LibraryUtil.doJsonExportLibrary(library);
		assertTrue(json.contains("\"form\" : \"^ red apple\""), json);
		assertEquals("red apple", library.getTermList().get(1).getTerm());
		// Exporting twice gives the same text, so the first export did not change the library it
		// read.
		assertEquals(json, LibraryUtil.doJsonExportLibrary(library));
	}

	@Test
	void tafsArchiveLoadsItsTemplate() throws Exception {
		Project project;
		try (InputStream in = getClass().getResourceAsStream("/com/qualara/textanalytics/food.json.lrt")) {
			project = TemplateUtil.doJsonImportProject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		UIFooProject holder = new UIFooProject();
		holder.setTmwbProject(project);
		BeanReader reader = new BeanReader();
		reader.registerMultiMapping(new InputSource(Project.getBetwixtMappingStafsStream()));
		StringWriter xml = new StringWriter();
		BeanWriter writer = new BeanWriter(xml);
		// The writer takes the reader's introspector, so it writes with the same mapping the
		// archive importer registers to read.
		writer.setXMLIntrospector(reader.getXMLIntrospector());
		// Primitives go into elements rather than attributes, and collections are wrapped in an
		// element of their own, matching the layout the mapping reads.
		writer.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
		writer.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
		writer.write(holder);
		writer.close();

		Path tas = dir.resolve("Food.tas");
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(tas))) {
			// The archive holds a single XML entry, so the importer should find exactly one
			// project.
			zip.putNextEntry(new ZipEntry("Food.xml"));
			zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
		}
		Vector projects = ExportManager.openTafsProjectFile(tas.toFile());
		assertEquals(1, projects.size());
		assertEquals("Food", ((Project) projects.get(0)).getProjectName());
	}
}
