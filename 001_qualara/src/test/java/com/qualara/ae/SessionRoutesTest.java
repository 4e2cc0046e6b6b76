/*
 * Drives the HTTP routes through RoutesTestSupport: each test starts a server over a temporary
 * folder, loads two short texts under a session id unique to the run, and stops the server
 * afterwards. The test adds a category, backs the session up, restores it under the same id with
 * "r" appended, and checks that the restored repository gives the same document count and category
 * total.
 */
package com.qualara.ae;

import com.ibm.json.java.JSONObject;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.spss.textanalytics.utils.FileUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A session's repository backed up and restored under another session id over HTTP. */
class SessionRoutesTest {

	@TempDir
	Path dir;
	private RoutesTestSupport rest;
	/**
	 * nanoTime keeps the id, and so the backup folder removed in stop, distinct between runs.
	 */
	private final String session = "b" + System.nanoTime();

	@BeforeEach
	void start() throws Exception {
		rest = new RoutesTestSupport(dir);
		rest.load(session, List.of("battery died", "battery charge"));
	}

	@AfterEach
	void stop() {
		rest.stop();
		// The backup folder named after this session is removed once the server has stopped, so no
		// later run finds it.
		FileUtils.deletePath(File.separator + "tmp" + File.separator + "tabackup" + File.separator + session, true);
	}

	@Test
	void backupThenRestoreGivesTheSameResults() throws Exception {
		rest.json("/ta/categories/createroot", "repository", session);
		rest.json("/ta/categories/name", "repository", session, "name", "Power", "descriptors", "battery");

		// the class names are crossed: BackupSession answers /ta/restoreSession
		assertEquals(200, rest.get("/ta/backupSession", "sessionid", session).statusCode());
		assertEquals(200, rest.get("/ta/restoreSession", "oldsessionid", session, "newsessionid", session + "r").statusCode());

		// Both loaded texts contain battery, so the restored repository must count 2.
		assertEquals("2", rest.get("/ta/nbDocs", "repository", session + "r", "leadterm", "battery").body());
		JSONObject cats = (JSONObject) rest.json("/ta/categories", "repository", session + "r", "pageNum", "1", "perPage", "0");
		assertEquals(1L, cats.get("totalElem"));
	}
}
