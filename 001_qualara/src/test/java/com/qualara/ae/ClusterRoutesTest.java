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
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/** Clusters built, listed and deleted over HTTP. */
class ClusterRoutesTest {

	@TempDir
	Path dir;
	private RoutesTestSupport rest;

	@BeforeEach
	void start() throws Exception {
		rest = new RoutesTestSupport(dir);
		rest.load("k1", List.of("battery charge slow", "battery charge fast", "screen bright", "big bright screen",
				"battery charge"));
	}

	@AfterEach
	void stop() {
		rest.stop();
	}

	@Test
	void clustersAreBuiltListedAndDeleted() throws Exception {
		HttpResponse<String> r = rest.post("/ta/clusters/build",
				RoutesTestSupport.obj("repository", "k1", "clusterParams", "{\"minLinks\":2}"));
		assertEquals(2L, ((JSONObject) rest.json(r)).get("nbClusters"));

		JSONObject clusters = (JSONObject) rest.json("/ta/clusters", "repository", "k1", "pageNum", "1", "perPage", "10");
		JSONObject first = (JSONObject) ((JSONArray) clusters.get("list")).get(0);
		assertEquals(List.of("battery", "charge"), first.get("terms"));
		assertEquals(3L, first.get("nbDocs"));

		assertEquals(200, rest.get("/ta/clusters/delete", "repository", "k1").statusCode());
		clusters = (JSONObject) rest.json("/ta/clusters", "repository", "k1", "pageNum", "1", "perPage", "10");
		assertEquals(0L, clusters.get("totalElem"));
	}

	@Test
	void deleteRejectsTheRepositoryRoot() throws Exception {
		assertNotEquals(200, rest.get("/ta/clusters/delete", "repository", "").statusCode());
		assertNotEquals(200, rest.get("/ta/clusters/delete", "repository", ".").statusCode());
	}
}
