/*
 * Loads three review sentences through the TLA execution route together with a small template,
 * then reads terms, types, document counts, co-occurrence links, document searches and pattern
 * matches back from the routes. The template defines two types, Product and Positive, and one
 * pattern, ProductOpinion, that links a Product term to a later Positive term. Setup posts the
 * records before each test under session s1, which every query then names as its repository.
 */
package com.qualara.ae;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Records loaded through POST /ta/executetla with a template, and the TA results read back. */
class TaResultsRoutesTest {

	/**
	 * The template is written to a file, because the request names it only by path in
	 * spssmlContainerLocation with isContainer false.
	 */
	private static final String TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><spssml><textModel>\n"
			+ "<lexGroup type=\"Product\" role=\"TYPE_TERM\" lang=\"en\" elem=\"tm\"><tm f=\"battery life\"/><tm f=\"screen\"/></lexGroup>\n"
			+ "<lexGroup type=\"Positive\" role=\"TYPE_TERM\" lang=\"en\" elem=\"tm\"><tm f=\"good\"/><tm f=\"great\"/></lexGroup>\n"
			+ "<defGroup role=\"TLA\" name=\"LinkAnalysisForOpinions\" lang=\"en\"><defGroup role=\"PATTERN_SETS\">"
			+ "<defGroup role=\"PATTERN_SET\" name=\"0\"><defGroup role=\"PATTERN\" name=\"ProductOpinion\">"
			+ "<def name=\"value\"><val v=\"$Product @{0,2} $Positive\"/></def>"
			+ "<def name=\"output\"><val v=\"$1\\t#1\\t$3\\t#3\"/></def></defGroup></defGroup></defGroup></defGroup>\n"
			+ "</textModel></spssml>";

	@TempDir
	Path dir;
	private RoutesTestSupport rest;

	@BeforeEach
	void start() throws Exception {
		rest = new RoutesTestSupport(dir);
		Path template = dir.resolve("opinions.xml");
		Files.writeString(template, TEMPLATE, StandardCharsets.UTF_8);
		JSONArray records = new JSONArray();
		records.add("The battery life is good.");
		records.add("Great screen, poor battery life.");
		// ORANGE begins with OR, so the search test can check that an operator word at the start
		// of a term does not split the query.
		records.add("The screen is great and the ORANGE case is nice.");
		JSONObject body = RoutesTestSupport.obj("template_language", "en", "projectName", "opinions", "sessionName", "s1",
				"isContainer", "false", "spssmlContainerLocation", template.toString(), "records", records);
		HttpResponse<String> r = rest.post("/ta/executetla", body);
		// The body is the failure message, so a failed load shows the server's reason.
		assertEquals(200, r.statusCode(), r.body());
	}

	@AfterEach
	void stop() {
		rest.stop();
	}

	@Test
	void loadedRecordsGiveTermsTypesDocsLinksAndTla() throws Exception {
		// battery life appears in docs 0 and 1.
		assertEquals("2", rest.get("/ta/nbDocs", "repository", "s1", "leadterm", "battery life").body());
		assertEquals("2", rest.get("/ta/nbLeadTermsHavingType", "repository", "s1", "typeNames", "Product").body());

		// pageNum 1 with perPage 2 takes the first page, whose first entry must be battery life
		// tagged Product.
		JSONObject top = (JSONObject) rest.json("/ta/topmostfrequentxtrelems", "repository", "s1", "pageNum", "1", "perPage", "2");
		JSONObject first = (JSONObject) ((JSONArray) top.get("list")).get(0);
		assertEquals("battery life", first.get("term"));
		assertEquals("Product", first.get("type"));

		JSONArray links = (JSONArray) rest.json("/ta/links", "repository", "s1", "srcTerm", "battery life", "pageNum", "1",
				"perPage", "10", "ivalueThreshold", "1", "linkDirection", "BOTH", "linkValueType", "NBDOCS", "linktypes", "COOCCURRENCE");
		// The first element carries totalElem, the number of terms linked to battery life.
		assertEquals(4L, ((JSONObject) links.get(0)).get("totalElem"), "good, great, screen and poor are found with battery life");

		JSONArray simulation = (JSONArray) rest.json("/ta/gettlasimulation", "repositoryName", "s1");
		// Each document entry holds its own tlas array; matches counts them across all entries,
		// and every match must be ProductOpinion of type Product + Positive.
		int matches = 0;
		for (Object o : simulation)
			for (Object t : (JSONArray) ((JSONObject) o).get("tlas")) {
				JSONObject tla = (JSONObject) t;
				assertEquals("ProductOpinion", tla.get("name"));
				assertEquals("Product + Positive", tla.get("type"));
				matches++;
			}
		assertEquals(2, matches, "docs 0 and 2 hold a product followed by an opinion, doc 1 does not");
	}

	@Test
	void docsSearchKeepsOperatorWordsInsideTerms() throws Exception {
		JSONArray docs = (JSONArray) rest.json("/ta/docs", "repository", "s1", "searchkind", "TERM", "query", "ORANGE",
				"besthl", "false", "perPage", "10", "pageNum", "1");
		// The first element carries the total and the next elements the hits, so docs.get(1) is
		// the single match, doc 2.
		assertEquals(1L, ((JSONObject) docs.get(0)).get("totalElem"));
		assertEquals(2L, ((JSONObject) docs.get(1)).get("docid"));

		// screen is in docs 1 and 2; NOT poor drops doc 1, leaving one.
		docs = (JSONArray) rest.json("/ta/docs", "repository", "s1", "searchkind", "TERM", "query", "screen NOT poor",
				"besthl", "false", "perPage", "10", "pageNum", "1");
		assertEquals(1L, ((JSONObject) docs.get(0)).get("totalElem"));
		// good is in doc 0 and the lower-case orange still finds doc 2, so OR gives two.
		docs = (JSONArray) rest.json("/ta/docs", "repository", "s1", "searchkind", "TERM", "query", "good OR orange",
				"besthl", "false", "perPage", "10", "pageNum", "1");
		assertEquals(2L, ((JSONObject) docs.get(0)).get("totalElem"));
	}

	@Test
	void docReadsTheQueryAsDocsDoes() throws Exception {
		// The same query syntax as /ta/docs matches docs 1 and 2, and nthdoc 1 must land on doc 2.
		JSONObject doc = (JSONObject) rest.json("/ta/doc", "repository", "s1", "searchkind", "TERM", "query", "screen AND great",
				"nthdoc", "1", "besthl", "false", "outputMode", "JSON");
		assertEquals(2L, doc.get("docid"), "docs 1 and 2 hold both screen and great");
	}
}
