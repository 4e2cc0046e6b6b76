package com.qualara.tmwb.dictionary.editor.gui.importExport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.textanalytics.libraries.LibraryUtil;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;

/**
 * A template and its library written as the editor's exports write them (GenericProgressBar: Betwixt XML with the
 * library mapping, and JSON) and read back by the editor's import (ExportManager, LibraryUtil).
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
		ProjectLibrary library = project.getLibraries().get(0);

		Path xml = dir.resolve("Food.lrt");
		GenericProgressBar.doBetwixtExportProject(project, xml.toString());
		assertTrue(Files.readString(xml).startsWith("<?xml version='1.0' encoding='UTF-8' ?>"));
		Project fromXml = ExportManager.importTATemplateFile(xml.toFile());
		assertEquals("Food", fromXml.getProjectName());
		assertEquals(4, fromXml.getLibraries().get(0).getTermList().size());

		Path json = dir.resolve("Food.json.lrt");
		GenericProgressBar.doJsonExportProject(project, json.toString());
		assertEquals(1, TemplateUtil.loadTemplate(json.toFile()).getLibraries().get(0).getSynonymList().size());

		Path lib = dir.resolve("Food Library.lib");
		GenericProgressBar.doBetwixtExportLibrary(library, lib.toString());
		ProjectLibrary libFromXml = (ProjectLibrary) ExportManager.openLibraryFile(lib.toFile(), null).get(0);
		assertEquals("Food Library", libFromXml.getLibraryName());
		assertEquals(2, libFromXml.getLibraryVersion());
		// an empty annotation comes back from the XML as none
		assertEquals(LibraryUtil.doJsonExportLibrary(library).replace("    \"annotation\" : \"\",\n", ""), LibraryUtil.doJsonExportLibrary(libFromXml));
	}
}
