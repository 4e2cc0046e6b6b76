package com.qualara.ae;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The data display over HTTP: matching documents, their text, concepts and flags. */
class DataDisplayRoutesTest {

	@TempDir
	Path dir;
	private RoutesTestSupport rest;

	@BeforeEach
	void start() throws Exception {
		rest = new RoutesTestSupport(dir);
		rest.load("d1", List.of("The battery died", "Charge the battery overnight", "Screen too dim"));
	}

	@AfterEach
	void stop() {
		rest.stop();
	}

	@Test
	void documentsOfCategoriesAndTermsAreShownAndFlagged() throws Exception {
		rest.json("/ta/categories/createroot", "repository", "d1");
		String power = (String) ((JSONObject) rest.json("/ta/categories/name", "repository", "d1", "name", "Power",
				"descriptors", "battery,charge")).get("id");

		JSONObject docs = (JSONObject) rest.json("/ta/matchingDocInfoForCategories", "repository", "d1", "pageNum", "1",
				"perPage", "10", "userSelectedCatUIDS", power);
		assertEquals(2L, docs.get("totalElem"));
		JSONObject second = (JSONObject) ((JSONArray) docs.get("list")).get(1);
		assertEquals("Charge the battery overnight", second.get("text"));
		assertEquals(List.of(power), second.get("categories"));

		String text = rest.get("/ta/documentTextForTerms", "repository", "d1", "userSelectedTerms", "battery", "idoc", "1",
				"outputMode", "html").body();
		assertTrue(text.contains("<b><span title=\"Unknown - battery\" class=\"Unknown\">battery</span></b>"), text);
		assertTrue(text.contains(">Charge</span> the"), "charge is tagged, not highlighted: " + text);

		JSONArray concepts = (JSONArray) rest.json("/ta/conceptsInDoc", "repository", "d1", "docId", "2");
		assertEquals(2, concepts.size(), "screen and dim; too is a stop word");

		assertEquals(200, rest.get("/ta/markDocuments", "repository", "d1", "taDocIds", "0,2", "taDocFlag", "important").statusCode());
		docs = (JSONObject) rest.json("/ta/matchingDocInfoForTerms", "repository", "d1", "pageNum", "1", "perPage", "10",
				"termList", "battery,screen", "flag", "important");
		assertEquals(2L, docs.get("totalElem"));
		assertEquals(200, rest.get("/ta/clearFlags", "repository", "d1").statusCode());
		docs = (JSONObject) rest.json("/ta/matchingDocInfoForTerms", "repository", "d1", "pageNum", "1", "perPage", "10",
				"termList", "battery,screen", "flag", "important");
		assertEquals(0L, docs.get("totalElem"));
	}
}
