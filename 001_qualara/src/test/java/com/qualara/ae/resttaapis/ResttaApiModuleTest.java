/*
 * Starts a RestHost on a free port for each test, with the final repository path pointed into a
 * per-test temporary folder, and sends GET requests to its /ta routes through java.net.http. The
 * tests check the status, the Content-Type and the body of each answer.
 * TAProperties.LOCAL_FINAL_REPOSITORY_PATH is a static field shared by everything in the JVM, so
 * start saves it before overwriting it and stop puts it back.
 */
package com.qualara.ae.resttaapis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.ae.host.RestHost;
import com.qualara.ta.common.TAProperties;

/**
 * The module as the host serves it: registered in the host stand-in and called over HTTP.
 */
class ResttaApiModuleTest {

	/**
	 * JUnit makes a new folder for each test and deletes it afterwards, so no test sees another
	 * test's files.
	 */
	@TempDir
	Path home;

	private String repositoryRoot;
	private RestHost host;

	@BeforeEach
	void start() throws Exception {
		// Saved first so stop can restore it. Without this, later tests in the same JVM would keep
		// a path into a folder that has already been deleted.
		repositoryRoot = TAProperties.LOCAL_FINAL_REPOSITORY_PATH;
		TAProperties.LOCAL_FINAL_REPOSITORY_PATH = home.resolve("repository").toString();
		// Port 0 lets the host take any free port; get reads the actual port back through getPort.
		host = RestHost.start(0);
	}

	@AfterEach
	void stop() {
		host.stop();
		TAProperties.LOCAL_FINAL_REPOSITORY_PATH = repositoryRoot;
	}

	/**
	 * The path and query are pasted into the URL as they are, so they must begin with "/" and hold
	 * no characters that need URL encoding.
	 */
	private HttpResponse<String> get(String pathAndQuery) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + host.getPort() + pathAndQuery))
				.GET().build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void theRegisteredModuleAnswersARoute() throws Exception {
		// Seeds a one-row results file for project "proj"; the file disappearing is the sign that
		// the route ran.
		File results = home.resolve("files").resolve("proj").resolve("interactiveScoring.csv").toFile();
		results.getParentFile().mkdirs();
		Files.writeString(results.toPath(), "1,cat,2\n");

		HttpResponse<String> response = get("/ta/prepareInteractiveScoring?projectname=proj");

		assertEquals(200, response.statusCode());
		assertEquals("text/html; charset=utf-8", response.headers().firstValue("Content-Type").get());
		assertFalse(results.exists(), "the project's interactive scoring results are reset");
	}

	@Test
	void aMissingOrBadParameterAnswersTheExecutorsError() throws Exception {
		// "repository=.." names a parent folder; the second request leaves out the document
		// number. Both are expected to give the same generic error.
		HttpResponse<String> outside = get("/ta/categories/ID?repository=..&catUID=1");
		HttpResponse<String> noDocNumber = get("/ta/doc?repository=r&searchkind=TERM&query=x");

		for (HttpResponse<String> response : new HttpResponse[] { outside, noDocNumber }) {
			assertEquals(500, response.statusCode());
			assertTrue(response.headers().firstValue("Content-Type").get().startsWith("application/json"));
			// The body is compared exactly, so any change in the error JSON's field order or
			// spacing fails this test.
			assertEquals("{\"code\":\"UNKNOWN_ERROR\",\"message\":\"Unknown error\"}", response.body());
		}
	}

	@Test
	void aMissingOrNonNumericPageAnswersTheExecutorsError() throws Exception {
		// Each route ends in "?" or "&", so "repository=r&" and the page parameters can be
		// appended directly.
		String[] routes = { "/ta/categories?", "/ta/categories/ID/subcategories?", "/ta/categories/ID/descriptors?",
				"/ta/categories/catuids?", "/ta/categories/search?", "/ta/clusters?", "/ta/topmostfrequentxtrelems?",
				"/ta/topmostfrequentpatternelems?", "/ta/docs?searchkind=TERM&query=x&",
				"/ta/links?ivalueThreshold=1&linktypes=TLA&", "/ta/matchingDocInfoForCategories?",
				"/ta/matchingDocInfoForDescriptors?", "/ta/matchingDocInfoForTerms?", "/ta/matchingDocInfoForTLTerms?",
				"/ta/matchingDocInfoForTypes?", "/ta/matchingDocInfoForTLTypes?",
				"/ta/interactiveScoring/categoryWebInfoForCategories?",
				"/ta/interactiveScoring/categoryWebInfoForDescriptors?" };
		for (String route : routes) {
			// Two cases per route: pageNum missing, and pageNum set to "x". Over the 18 routes
			// this makes 36 requests.
			for (String page : new String[] { "perPage=10", "pageNum=x&perPage=10" }) {
				HttpResponse<String> response = get(route + "repository=r&" + page);
				// Route plus page is the failure message, so a failing assertion names the request
				// that broke.
				assertEquals(500, response.statusCode(), route + page);
				assertEquals("{\"code\":\"UNKNOWN_ERROR\",\"message\":\"Unknown error\"}", response.body(), route + page);
			}
		}
	}
}
