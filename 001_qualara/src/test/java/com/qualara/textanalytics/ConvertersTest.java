/*
 * Checks the converters between Betwixt XML and JSON for templates (.lrt), libraries (.lib) and
 * text-analysis packages (.tap), and the SPSSML built from a template. Every test starts from the
 * food.json.lrt resource, copied into a JUnit temporary folder. The main methods of Project,
 * ProjectLibrary and TAPInfo are called inside this JVM. TemplateConverter and TAPConverter run
 * through run() in a child JVM and are judged by their exit code, their standard output and the
 * files they write. writeTap builds package zips from a Betwixt export of the template plus
 * hand-written metadata and category-set XML.
 */
package com.qualara.textanalytics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.textanalytics.libraries.LibraryUtil;
import com.qualara.textanalytics.spssml.SPSSMLGenerator;
import com.qualara.textanalytics.taps.TAPConverter;
import com.qualara.textanalytics.taps.TAPInfo;
import com.qualara.textanalytics.taps.TAPUtil;
import com.qualara.textanalytics.templates.SpssmlTemplateHelper;
import com.qualara.textanalytics.templates.TemplateConverter;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;

/**
 * The command-line converters of templates, libraries and text-analysis packages, started as their
 * README starts them, on a small template (food.json.lrt: one library, two types, three terms, one synonym).
 */
class ConvertersTest {

	@TempDir
	Path dir;

	/**
	 * X.json.lrt to X.lrt and back through Project.main, in a folder whose name holds ".lrt"; a config file and
	 * patterns with a literal backslash and n, the app owner and the POS setting come back as they were.
	 */
	@Test
	void projectMainConvertsTemplateBetweenJsonAndXml() throws Exception {
		// Because the folder name also contains ".lrt", the test checks that the output lands at
		// folder/food.lrt, next to the input, and is named from the file name alone.
		Path folder = Files.createDirectories(dir.resolve("old.lrt.d"));
		Path json = copyTemplate(folder.resolve("food.json.lrt"));
		Project food = TemplateUtil.loadTemplate(json.toFile());
		// As Java text this is a, backslash, n, b, two backslashes, c, CR LF, d. It mixes a
		// literal backslash-n, a doubled backslash and a real CRLF, so any escaping or line-ending
		// change on the way shows up as a mismatch.
		String text = "a\\nb\\\\c\r\nd";
		food.getEditFilesData().addConfigFile("RegExp.ini", "NonLingEntities", "Regular Expression Definitions", text);
		// The same text is also stored as a pattern set; it is read back later as entry 1 of the
		// library's pattern list.
		food.getLibraries().get(0).addLibraryPatterns(new ProjectPatterns(text, food.getLibraries().get(0), (short) 1));
		food.setAppOwner("STAfS");
		food.setDynPosForExtraction("useDynamicPOS");
		// Rewrites the JSON file with these edits, so main converts the edited template rather
		// than the resource.
		Files.writeString(json, TemplateUtil.doJsonExportProject(food));
		// Given X.json.lrt, main writes X.lrt beside it.
		Project.main(new String[] { json.toString() });
		Path xml = folder.resolve("food.lrt");
		assertTrue(Files.readString(xml).startsWith("<Project"));
		Project fromXml = TemplateUtil.loadTemplate(xml.toFile());
		assertEquals("Food", fromXml.getProjectName());
		assertEquals(4, fromXml.getLibraries().get(0).getTermList().size());
		assertEquals(text, fromXml.getEditFilesData().getDataForFileName("RegExp.ini"));

		// This folder's name contains ".json.lrt", so the reverse step is also checked to write
		// back/food.json.lrt, named from the file name only.
		Path back = Files.createDirectories(dir.resolve("back.json.lrt.d"));
		Files.copy(xml, back.resolve("food.lrt"));
		Project.main(new String[] { back.resolve("food.lrt").toString() });
		Project fromJson = TemplateUtil.doJsonImportProject(Files.readString(back.resolve("food.json.lrt")));
		assertEquals("Food Library", fromJson.getPatternForExtraction());
		assertEquals(1, fromJson.getLibraries().get(0).getSynonymList().size());
		assertEquals(text, fromJson.getEditFilesData().getDataForFileName("RegExp.ini"));
		assertEquals(text, fromJson.getLibraries().get(0).getLibraryPatterns().get(1).getPatternData());
		assertEquals("STAfS", fromJson.getAppOwner());
		assertEquals("useDynamicPOS", fromJson.getDynPosForExtraction());
	}

	/** X.json.lib to X.lib and back through ProjectLibrary.main; the pattern file goes both ways. */
	@Test
	void libraryMainConvertsLibraryBetweenJsonAndXml() throws Exception {
		Project project = TemplateUtil.loadTemplate(copyTemplate(dir.resolve("food.json.lrt")).toFile());
		ProjectLibrary library = project.getLibraries().get(0);
		// The regex "\{" matches the first brace, and in the replacement "\\" becomes "\" and "\$"
		// becomes "$". The JSON therefore begins { "patterns" : "[pattern(1)]\nvalue = $Fruit
		// $Drink\n", where the \n are JSON newline escapes.
		String json = LibraryUtil.doJsonExportLibrary(library).replaceFirst("\\{", "{ \"patterns\" : \"[pattern(1)]\\\\nvalue = \\$Fruit \\$Drink\\\\n\",");
		Path folder = Files.createDirectories(dir.resolve("my.lib.d"));
		Files.writeString(folder.resolve("food.json.lib"), json);
		// Given X.json.lib, main writes X.lib in the same folder.
		ProjectLibrary.main(new String[] { folder.resolve("food.json.lib").toString() });
		String xml = Files.readString(folder.resolve("food.lib"));
		assertTrue(xml.startsWith("<ProjectLibrary"));

		Path back = Files.createDirectories(dir.resolve("back"));
		Files.writeString(back.resolve("food.lib"), xml);
		ProjectLibrary.main(new String[] { back.resolve("food.lib").toString() });
		ProjectLibrary again = LibraryUtil.loadLibrary(back.resolve("food.json.lib").toFile());
		assertEquals("Food Library", again.getLibraryName());
		assertEquals(2, again.getLibraryVersion());
		// The pattern text added before the first conversion has to come through both XML and
		// JSON.
		assertTrue(LibraryUtil.doJsonExportLibrary(again).contains("value = $Fruit $Drink"));
	}

	/** Every .lrt of a folder and its subfolder, XML to JSON, into one output folder; -help prints the usage. */
	@Test
	void templateConverterWritesJsonOfEveryTemplate() throws Exception {
		Path in = Files.createDirectories(dir.resolve("in/sub"));
		// The same XML is written to in/ and to in/sub, so the converter has to walk subfolders.
		String xml = TemplateUtil.doBetwixtExportProject(TemplateUtil.loadTemplate(copyTemplate(dir.resolve("t.json.lrt")).toFile()));
		Files.writeString(dir.resolve("in/food.lrt"), xml);
		Files.writeString(in.resolve("other.lrt"), xml);
		Path out = dir.resolve("out");
		// Both outputs are read from the top of out, including other.lrt from sub, under their
		// .lrt names but holding JSON.
		assertEquals(0, run(TemplateConverter.class, "-inputdir", dir.resolve("in").toString(), "-outputdir", out.toString()).exitCode);
		for (String name : new String[] { "food.lrt", "other.lrt" }) {
			Project project = TemplateUtil.doJsonImportProject(Files.readString(out.resolve(name)));
			assertEquals("Food", project.getProjectName());
		}
		assertTrue(run(TemplateConverter.class, "-help").out.startsWith("Usage: TemplateConverter"));
	}

	/** With no output folder X.lrt gives X.json.lrt next to it and stays; a file that is no Betwixt template is left as it was. */
	@Test
	void templateConverterInPlaceKeepsWhatItCannotConvert() throws Exception {
		Path in = Files.createDirectories(dir.resolve("in"));
		// food.json.lrt is already JSON and must come out unchanged; other.lrt is Betwixt XML and
		// must stay while other.json.lrt is added beside it.
		String json = Files.readString(copyTemplate(in.resolve("food.json.lrt")));
		String xml = TemplateUtil.doBetwixtExportProject(TemplateUtil.doJsonImportProject(json));
		Files.writeString(in.resolve("other.lrt"), xml);
		assertEquals(0, run(TemplateConverter.class, "-inputdir", in.toString()).exitCode);
		assertEquals(json, Files.readString(in.resolve("food.json.lrt")));
		assertEquals(xml, Files.readString(in.resolve("other.lrt")));
		assertEquals("Food", TemplateUtil.doJsonImportProject(Files.readString(in.resolve("other.json.lrt"))).getProjectName());
	}

	/** TAPConverter and TAPInfo: a zipped package (metadata, Betwixt template, SPSSML category sets) to JSON. */
	@Test
	void tapConverterAndTapInfoWritePackagesAsJson() throws Exception {
		// A folder named like a package; the last check of this test confirms it is not turned
		// into an x.json.tap.d.
		Path in = Files.createDirectories(dir.resolve("in/x.tap.d"));
		writeTap(dir.resolve("in/food.tap"));
		writeTap(in.resolve("food2.tap"));
		Path out = dir.resolve("out");
		Result result = run(TAPConverter.class, "-inputdir", dir.resolve("in").toString(), "-outputdir", out.toString());
		// Standard error is the failure message, so a failing conversion shows the child's error
		// output.
		assertEquals(0, result.exitCode, result.err);
		TAPInfo converted = TAPUtil.loadTAP(out.resolve("food2.tap").toFile());
		// The name comes from the file, the label from globalDesc in metadata.xml, and the
		// category sets follow the order of the codeFrameDesc entries.
		assertEquals("food2.tap", converted.getName());
		assertEquals("Food opinions", converted.getLabel());
		assertEquals("Food", converted.getTemplate().getProjectName());
		assertEquals(List.of("Likes", "Drinks"), converted.getCategorySetNames());
		assertTrue(converted.getCategorySets().get(0).toJSON().contains("\"name\" : \"Red fruit\""));
		assertTrue(run(TAPConverter.class, "-help").out.startsWith("Usage: TAPConverter"));

		TAPInfo.main(new String[] { in.resolve("food2.tap").toString() });
		String json = Files.readString(in.resolve("food2.json.tap"));
		// In Drinks.xml the descriptor is a\,b. The escaped comma keeps "a,b" as one descriptor
		// instead of splitting it into two.
		assertTrue(json.contains("\"a,b\""), json);
		assertFalse(Files.exists(dir.resolve("in/x.json.tap.d")));
	}

	/** With no output folder every package X.tap gives X.json.tap next to it, in its own folder, and stays. */
	@Test
	void tapConverterInPlaceKeepsEachPackageInItsFolder() throws Exception {
		// Three packages sit in in/ and one in in/sub. The output for the sub package must go to
		// sub, not to in/, and the original zip bytes must not change.
		Path sub = Files.createDirectories(dir.resolve("in/sub"));
		for (String name : new String[] { "a.tap", "b.tap", "c.tap" })
			writeTap(dir.resolve("in").resolve(name));
		writeTap(sub.resolve("food2.tap"));
		byte[] zip = Files.readAllBytes(sub.resolve("food2.tap"));
		assertEquals(0, run(TAPConverter.class, "-inputdir", dir.resolve("in").toString()).exitCode);
		assertFalse(Files.exists(dir.resolve("in/food2.json.tap")));
		assertEquals("food2.tap", TAPUtil.doJsonImportTAP(Files.readString(sub.resolve("food2.json.tap"))).getName());
		assertArrayEquals(zip, Files.readAllBytes(sub.resolve("food2.tap")));
	}

	/** SPSSML of a template file, XML or JSON, English or Japanese, without database or screen; a text that is no template gives ""; a generator given another template generates that one. */
	@Test
	void spssmlFromTemplateFile() throws Exception {
		String json = Files.readString(copyTemplate(dir.resolve("food.json.lrt")));
		String spssml = SpssmlTemplateHelper.getSpssmlFromJsonTemplate(json);
		assertTrue(spssml.contains("<type id=\"y2\" name=\"Fruit\""), spssml);
		assertTrue(spssml.contains("<tm f=\"apple\"/>"), spssml);
		assertTrue(spssml.trim().endsWith("</spssml>"), spssml);
		String xml = TemplateUtil.doBetwixtExportProject(TemplateUtil.doJsonImportProject(json));
		String fromXml = SpssmlTemplateHelper.getSpssmlFromBetwixtTemplate(xml);
		// Sorted lines are compared, so XML and JSON input must give the same SPSSML lines, in any
		// order.
		assertEquals(spssml.lines().sorted().toList(), fromXml.lines().sorted().toList());
		// "<Project/>" is not a JSON template, so the helper gives "" instead of throwing.
		assertEquals("", SpssmlTemplateHelper.getSpssmlFromJsonTemplate("<Project/>"));
		// a generator given another template than its own generates that one
		Project food = TemplateUtil.doJsonImportProject(json);
		// The generator is built on an unrelated empty "Other" project. Its later output still
		// lists apple, which shows that it went on with food.
		SPSSMLGenerator generator = new SPSSMLGenerator(new Project("Other", "me", "", 1, new Timestamp(0), "me", "en", 0, 1, "none", "English", true, false, false));
		assertSame(food, generator.generateLMFiles(food));
		StringBuffer again = new StringBuffer();
		generator.generateLMFilesFromMemory(again, null, false, false, null, null);
		assertTrue(again.toString().contains("<tm f=\"apple\"/>"), again.toString());

		// a Japanese template ("jp") goes through the Japanese generator
		String japanese = SpssmlTemplateHelper.getSpssmlFromJsonTemplate(json.replaceFirst("\"language\": \"English\"", "\"language\": \"jp\"")
				.replace("\"exportLanguage\": \"English\"", "\"exportLanguage\": \"Japanese\""));
		assertTrue(japanese.contains("<defGroup role=\"NTTDATA\" lang=\"jp\">"), japanese);
		// &#09; is a tab character reference, so the apple value ends in a tab.
		assertTrue(japanese.contains("<val v=\"apple&#09;\"/>"), japanese);
		assertNull(TemplateUtil.loadTemplate(dir.resolve("missing.lrt").toFile()));
	}

	/**
	 * The resource is found relative to this class's package, and assertNotNull fails clearly if
	 * it is missing. Files.copy does not overwrite an existing file, so each caller passes a new
	 * target name.
	 */
	private static Path copyTemplate(Path target) throws Exception {
		try (InputStream in = ConvertersTest.class.getResourceAsStream("food.json.lrt")) {
			assertNotNull(in);
			Files.copy(in, target);
		}
		return target;
	}

	private void writeTap(Path tap) throws Exception {
		// The copy's name includes the package file name, so several packages in one test never
		// reuse a target, which Files.copy would refuse.
		String template = TemplateUtil.doBetwixtExportProject(TemplateUtil.loadTemplate(copyTemplate(dir.resolve("tap-" + tap.getFileName() + ".json.lrt")).toFile()));
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(tap.toFile()))) {
			// Each codeFrameDesc desc matches a zip entry of the same name plus .xml, which holds
			// that category set.
			entry(zip, "metadata.xml", "<tapMetaData template=\"Food\" globalDesc=\"Food opinions\" languageDesc=\"English\">"
					+ "<codeFrameDesc desc=\"Likes\"/><codeFrameDesc desc=\"Drinks\"/></tapMetaData>");
			entry(zip, "template.xml", template);
			entry(zip, "Likes.xml", "<spssml><textModel><lexGroup role=\"TAXONOMY\" lang=\"en\"><category name=\"Fruit\" code=\"1\">"
					+ "<descriptors descs=\"[Fruit],pear\"/><category name=\"Red fruit\"><descriptors descs=\"apple\"/></category>"
					+ "</category></lexGroup></textModel></spssml>");
			entry(zip, "Drinks.xml", "<spssml><textModel><lexGroup role=\"TAXONOMY\" lang=\"en\"><category name=\"Juice\">"
					+ "<descriptors descs=\"orange juice,a\\,b\"/></category></lexGroup></textModel></spssml>");
		}
	}

	/**
	 * Each entry is written as UTF-8 bytes and closed before the next entry starts.
	 */
	private static void entry(ZipOutputStream zip, String name, String text) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	private record Result(int exitCode, String out, String err) {
	}

	/** The converters end with System.exit, so they run in a JVM of their own, as from the command line. */
	private Result run(Class<?> main, String... args) throws Exception {
		// Uses the same java binary and classpath as the test JVM, so the converter classes and
		// the resources resolve the same way.
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), main.getName()));
		command.addAll(List.of(args));
		// Output goes to files, not pipes, so the child can never block on a full, unread pipe;
		// nanoTime keeps the names apart between calls.
		File out = dir.resolve("stdout-" + System.nanoTime()).toFile();
		File err = dir.resolve("stderr-" + System.nanoTime()).toFile();
		Process process = new ProcessBuilder(command).redirectOutput(out).redirectError(err).start();
		// waitFor gives false after 60 seconds, so a hung converter fails here instead of stalling
		// the build.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		return new Result(process.exitValue(), Files.readString(out.toPath()), Files.readString(err.toPath()));
	}
}
