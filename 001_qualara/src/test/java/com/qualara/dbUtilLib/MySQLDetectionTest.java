package com.qualara.dbUtilLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * MySQLDetection.main against the MySQL server of the shipped conf/db_mysql.properties (a local
 * MariaDB with the user and database tmwb, which .ci/run starts). Skipped when no server answers.
 */
class MySQLDetectionTest {

	@Test
	void reportsALiveServerAndItsVersion() throws Exception {
		// Probes port 3306 with a one-second timeout; with no answer the test is reported as
		// skipped, not failed.
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", 3306), 1000);
		} catch (java.io.IOException e) {
			Assumptions.abort("no MySQL server answers on 127.0.0.1:3306");
		}
		// application.home holds ext/lib/spss.TMWBClient/conf/db_mysql.properties
		Path applicationHome = Paths.get(MySQLDetection.class.getResource("/ext/lib/spss.TMWBClient/conf/db_mysql.properties").toURI())
				.getParent().getParent().getParent().getParent().getParent();

		// applicationHome is five parents up from the properties file: conf, spss.TMWBClient, lib,
		// ext, then the folder holding ext.
		JavaMain run = JavaMain.run(Map.of(), List.of("-Dapplication.home=" + applicationHome), MySQLDetection.class);
		assertTrue(run.out.contains("DBMS live: true"), run.out + run.err);
		assertTrue(run.out.contains("DBMS version: ") && run.out.contains("MariaDB"), run.out);
		assertEquals(0, run.exitCode, run.err);
	}
}
