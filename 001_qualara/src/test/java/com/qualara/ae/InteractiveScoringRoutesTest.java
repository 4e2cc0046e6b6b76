package com.qualara.ae;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Interactive scoring over HTTP: score the categories, their scores and web, and a scoring job's results saved. */
class InteractiveScoringRoutesTest {

	@TempDir
	Path dir;
	private RoutesTestSupport rest;
	private String power;
	private String display;

	@BeforeEach
	void start() throws Exception {
		rest = new RoutesTestSupport(dir);
		rest.load("i1", List.of("battery died", "screen dim", "battery and screen"));
		rest.json("/ta/categories/createroot", "repository", "i1");
		power = (String) ((JSONObject) rest.json("/ta/categories/name", "repository", "i1", "name", "Power", "descriptors", "battery")).get("id");
		display = (String) ((JSONObject) rest.json("/ta/categories/name", "repository", "i1", "name", "Display", "descriptors", "screen")).get("id");
	}

	@AfterEach
	void stop() {
		rest.stop();
	}

	private long nbDocs(String catId) throws Exception {
		JSONArray trees = (JSONArray) rest.json("/ta/interactiveScoring/categoryScoresFromIds", "repository", "i1", "catIDs", catId);
		return (Long) ((JSONObject) ((JSONObject) trees.get(0)).get("catScoreInfoTree")).get("nbDocs");
	}

	@Test
	void categoriesAreScoredAndTheirWebShown() throws Exception {
		HttpResponse<String> r = rest.post("/ta/interactiveScoring/scoreCategories",
				RoutesTestSupport.obj("repository", "i1", "scoreConfig", "{}", "spssml", ""));
		JSONObject scored = (JSONObject) rest.json(r);
		assertEquals(3L, scored.get("nbScoredDocs"));
		assertEquals(4L, scored.get("nbRecords"), "one line per matching descriptor, two for the third document");

		assertEquals(2L, nbDocs(power));
		JSONObject web = (JSONObject) rest.json("/ta/interactiveScoring/categoryWebInfoForCategories", "repository", "i1",
				"userSelectedCatUIDs", power + "," + display, "pageNum", "1", "perPage", "10");
		JSONObject row = (JSONObject) ((JSONArray) web.get("list")).get(0);
		assertEquals(1L, row.get("nbDocs"), "only the third document is in both");
	}

	@Test
	void finalizeSavesEveryDocumentOfTheScoringResults() throws Exception {
		assertEquals(200, rest.get("/ta/prepareInteractiveScoring", "projectname", "proj").statusCode());
		Path results = dir.resolve("files/proj/interactiveScoring.csv");
		Files.createDirectories(results.getParent());
		Files.writeString(results, "0,1," + display + ",screen,1,screen,\n1,1," + power + ",battery,1,battery,\n",
				StandardCharsets.UTF_8);

		HttpResponse<String> r = rest.get("/ta/finalizeInteractiveScoring", "projectname", "proj", "sessionname", "i1");
		assertEquals(200, r.statusCode(), r.body());
		assertFalse(Files.exists(results));
		assertEquals(3L, nbDocs(display), "document 0 is scored in Display by the job");
		assertEquals(3L, nbDocs(power), "document 1 is scored in Power by the job");
	}
}
