package com.qualara.ae;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The category workflow over HTTP: create, edit, descriptors, build, rule test, export and import. */
class CategoryRoutesTest {

	@TempDir
	Path dir;
	private RoutesTestSupport rest;

	@BeforeEach
	void start() throws Exception {
		rest = new RoutesTestSupport(dir);
		rest.load("c1", List.of("The battery died quickly", "Battery charge was slow", "Screen is bright",
				"Bright screen and slow charge"));
	}

	@AfterEach
	void stop() {
		rest.stop();
	}

	@Test
	void categoriesAreMadeEditedBuiltExportedAndImported() throws Exception {
		rest.json("/ta/categories/createroot", "repository", "c1");
		JSONObject power = (JSONObject) rest.json("/ta/categories/name", "repository", "c1", "name", "Power",
				"descriptors", "battery");
		String id = (String) power.get("id");
		assertEquals(2L, power.get("nbDocs"));

		JSONObject edited = (JSONObject) rest.json("/ta/descriptors/add", "repository", "c1", "catUID", id, "descriptors", "charge");
		assertEquals(3L, edited.get("nbDocs"));
		edited = (JSONObject) rest.json("/ta/descriptors/remove", "repository", "c1", "catUID", id, "descriptors", "battery");
		assertEquals(2L, edited.get("nbDocs"));
		edited = (JSONObject) rest.json("/ta/category/rename", "repository", "c1", "catUID", id, "name", "Energy",
				"label", "Charging", "annotation", "about charge");
		assertEquals("Energy", edited.get("name"));

		HttpResponse<String> r = rest.post("/ta/categories/build?repository=c1",
				RoutesTestSupport.obj("categoryParams", "{\"minDocs\":2,\"maxCategories\":10}"));
		JSONObject built = (JSONObject) rest.json(r);
		assertEquals(5L, built.get("nbCategories"), "battery, charge, slow, screen and bright are in two documents each");

		JSONObject rule = (JSONObject) rest.json("/ta/categories/testRule", "repository", "c1", "rule", "battery & slow");
		assertEquals(1L, rule.get("nbDocs"));

		r = rest.post("/ta/categories/export", RoutesTestSupport.obj("repository", "c1", "exportCategoriesConfig", "{}",
				"linguisticRessourcesSPSSML", "", "pageNum", "1", "perPage", "0"));
		assertEquals(200, r.statusCode(), r.body());
		String spssml = r.body();
		assertTrue(spssml.contains("<category name=\"Energy\" label=\"Charging\" annotation=\"about charge\">"), spssml);

		r = rest.post("/ta/categories/import", RoutesTestSupport.obj("repository", "c2", "importCategoriesConfig", "{}",
				"spssml", spssml));
		assertEquals(6, ((JSONArray) rest.json(r)).size());
		JSONObject all = (JSONObject) rest.json("/ta/categories", "repository", "c2", "pageNum", "1", "perPage", "0");
		JSONObject energy = (JSONObject) ((JSONArray) all.get("list")).get(0);
		assertEquals("Energy", energy.get("name"));
		assertEquals(List.of("charge"), energy.get("descriptors"));
		assertEquals("Charging", energy.get("label"));
	}
}
