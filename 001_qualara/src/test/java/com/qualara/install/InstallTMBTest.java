/*
 * Installs the SQLite database into a temp folder through InstallTMB.main with the INSTALL command
 * and checks the result with plain JDBC: the exact set of tables, the rows of both version tables,
 * matching a number column against text, and that a second install starts from an empty database.
 * count and insert bind their values as parameters in order.
 */
package com.qualara.install;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * INSTALL through InstallTMB.main, with the schema script shipped next to DBInstallTMB.
 */
class InstallTMBTest {

	/** Every table the SQL of db_api, dbUtilLib, install and installTools reads or writes. */
	private static final Set<String> TABLES = new TreeSet<>(Set.of(
			"proj_project", "proj_project_versions", "proj_project_libraries", "proj_types", "proj_terms",
			"proj_excludes", "proj_suffixes", "proj_substitution_targets", "proj_substitution_sources",
			"proj_patterns", "proj_pattern_components", "proj_pattern", "proj_mtag", "proj_mclef",
			"proj_fuzzy_excludes", "proj_builder_files", "proj_type_gui_attributes", "proj_jp_types",
			"proj_jp_excludes", "proj_jp_terms", "proj_jp_substitution_targets", "proj_jp_substitution_sources",
			"lib_library", "lib_library_versions", "lib_types", "lib_terms", "lib_excludes", "lib_suffixes",
			"lib_substitution_targets", "lib_substitution_sources", "lib_patterns", "lib_pattern_components",
			"lib_pattern", "lib_jp_types", "lib_jp_excludes", "lib_jp_terms", "lib_jp_substitution_targets",
			"lib_jp_substitution_sources", "user_info", "schema_version", "tmb_version"));

	@TempDir
	Path dir;

	@BeforeAll
	static void headless() {
		// an install error shows a dialog; without a screen it fails the test instead of waiting
		System.setProperty("java.awt.headless", "true");
	}

	static String sqlFileDir() throws Exception {
		// The schema script is found as a resource beside DBInstallTMB, and its parent folder is
		// passed as the SQL folder.
		return Paths.get(DBInstallTMB.class.getResource("dbcreate_sqlite.tmwb").toURI()).getParent().toString();
	}

	private int install() throws Exception {
		// The arguments are the command, a folder, the database name tmwb, the SQL folder and a
		// folder again; dir fills both folder positions.
		return InstallTMB.main(new String[] { "INSTALL", dir.toString(), "tmwb", sqlFileDir(), dir.toString() });
	}

	private Connection open() throws Exception {
		// The database file is read under its versioned name tmwb_18.db in dir.
		return DriverManager.getConnection("jdbc:sqlite:" + dir + File.separator + "tmwb_18.db");
	}

	private static int count(Connection conn, String sql, Object... values) throws Exception {
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters are 1-based, so value i binds to position i + 1.
				stmt.setObject(i + 1, values[i]);
			}
			try (ResultSet result = stmt.executeQuery()) {
				// next is called once without a check, so count only suits queries that always
				// give one row, such as count(*).
				result.next();
				return result.getInt(1);
			}
		}
	}

	private static void insert(Connection conn, String sql, Object... values) throws Exception {
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				stmt.setObject(i + 1, values[i]);
			}
			stmt.executeUpdate();
		}
	}

	@Test
	void installCreatesEveryTableTheCodeUses() throws Exception {
		assertEquals(0, install());
		Set<String> tables = new TreeSet<>();
		try (Connection conn = open(); Statement stmt = conn.createStatement();
				ResultSet result = stmt.executeQuery("select name from sqlite_master where type = 'table'")) {
			while (result.next()) {
				tables.add(result.getString(1));
			}
		}
		assertEquals(TABLES, tables);
	}

	@Test
	void versionTablesGiveEachReaderItsRow() throws Exception {
		install();
		try (Connection conn = open(); Statement stmt = conn.createStatement()) {
			try (ResultSet result = stmt.executeQuery("select cmd, version from tmb_version")) {
				result.next();
				assertEquals("tmb", result.getString("cmd"));
				assertEquals("18.0.0.0", result.getString("version"));
			}
			// schema_version must hold exactly one row for the version tmb_version reports.
			assertEquals(1, count(conn, "select count(*) from schema_version where version = ?", "18.0.0.0"));
		}
	}

	@Test
	void numbersComparedAsQuotedTextStillMatch() throws Exception {
		// EditFileUtils and CommonAccess build "default_type = '0'" and "is_template = 1" into their queries
		install();
		try (Connection conn = open()) {
			insert(conn, "insert into proj_builder_files (file_name, default_type, project_name, owner, file_type,"
					+ " display_name, file_data, is_template, language) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
					"RegExp.ini", 0, "", "virgin", "t", "d", "", 0, "English");
			// The row was stored with the integer 0 but is matched with the text "0", as the
			// quoted literals the other code builds need.
			assertEquals(1, count(conn, "select count(*) from proj_builder_files where default_type = ? and file_type = ?", "0", "t"));
		}
	}

	@Test
	void secondInstallReplacesTheDatabase() throws Exception {
		install();
		try (Connection conn = open()) {
			// A row added between installs must be gone after the second one, while tmb_version
			// holds its single row again, so the database is rebuilt rather than added to.
			insert(conn, "insert into user_info (user_name, is_need_update, is_need_template) values (?, ?, ?)", "someone", 1, 1);
		}
		assertEquals(0, install());
		try (Connection conn = open()) {
			assertEquals(0, count(conn, "select count(*) from user_info"));
			assertEquals(1, count(conn, "select count(*) from tmb_version"));
		}
	}
}
