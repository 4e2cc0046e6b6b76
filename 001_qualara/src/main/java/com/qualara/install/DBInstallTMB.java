/*
 * Creates a fresh SQLite database file for the product and fills it by handing an SQL directory to
 * ShoveSQL. The three-argument doInstall picks the database directory from DBProperties, falls
 * back to the application.home system property (or the current directory) when that directory does
 * not exist, stores a DBProperties for the chosen directory, and then delegates to the
 * four-argument doInstall. That overload removes any existing <database>_18.db file, opens a
 * connection through Detection, runs the install for "tmwb" only, and closes the connection in a
 * finally block. Install failures reach the caller as DBInstallException.
 */
package com.qualara.install;

import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.dbUtilLib.Detection;
import com.qualara.dbUtilLib.ShoveSQL;
import com.qualara.dbUtilLib.copyright.Copyright;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;

import javax.swing.JOptionPane;

@Copyright(
		"\r\n\r\nLicensed Materials - Property of ExampleCorp\r\n\r\nExampleCorp ExampleSuite Products: Text Analytics\r\n\r\n" +
		"(C) Copyright ExampleCorp 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with ExampleCorp.\r\n\r\n")
public class DBInstallTMB {
	/**
	 * Message thrown by doInstall for any database name other than "tmwb".
	 */
	private static final String ERR_UNKNOWN_DATABASE = "Unknown database in install";

	/**
	 * Pattern type codes 0, 1 and 2, stored as the type of each DataBasePatternNames entry.
	 */
	private static short Dynamic_Part_of_Speech = 0;

	private static short Pattern_Matcher = 1;

	private static short Forced_Definitions = 2;

	private static String COMPANY = "ExampleCorp";

	private static String COMPANY2 = "ExampleSuite";

	private static String PRODUCT_NAME = "TextAnalytics";

	private static String PRODUCT_VERSION = "18.2";

	/**
	 * Assigned only by the three-argument doInstall, so a direct call to the four-argument
	 * overload leaves it unchanged.
	 */
	private DBProperties dbProperties;

	/**
	 * Six entries, one per library and type code: each of the two libraries has a part-of-speech
	 * file (0), a matcher file (1) and a forced-definitions file (2), each with its own
	 * subdirectory.
	 */
	private DataBasePatternNames[] patternFiles_20 = { new DataBasePatternNames("Genomics Library",
			"LinkAnalysisForGenomics", "english.ptr", Dynamic_Part_of_Speech), new DataBasePatternNames(
			"Genomics Library", "LinkAnalysisForGenomics", "PtnGene.ini", Pattern_Matcher),
			new DataBasePatternNames("Opinions Library", "LinkAnalysisForOpinions", "english.ptr",
					Dynamic_Part_of_Speech),
			new DataBasePatternNames("Opinions Library", "LinkAnalysisForOpinions", "PtnOpinions.ini",
					Pattern_Matcher),
			new DataBasePatternNames("Genomics Library", "ForcedDefinitionsForGenomics", "English.add",
					Forced_Definitions),
			new DataBasePatternNames("Opinions Library", "ForcedDefinitionsForOpinions", "English.add",
					Forced_Definitions) };

	public int doInstall(String database, String sqlFileDir, String logFileDir) throws DBInstallException {
		String databaseDirectory = DBProperties.getDatabaseDirectory();
		String applicationHome = System.getProperty("application.home");
		// An unset or empty application.home becomes ".\\", a relative path to the working
		// directory.
		if (applicationHome == null || applicationHome.length() < 1) {
			applicationHome = ".\\";
		}
		File databaseFileDir = new File(databaseDirectory);
		// The fallback directory itself is not checked for existence.
		if (!databaseFileDir.exists()) {
			databaseDirectory = applicationHome;
		}
		dbProperties = new DBProperties(databaseDirectory);
		return doInstall(databaseDirectory, database, sqlFileDir, logFileDir);

	}

	public int doInstall(String databaseDirectory, String database, String sqlFileDir, String logFileDir)
			throws DBInstallException {
		String pathSep = System.getProperty("file.separator");
		boolean isSQLite = false;
		String dbPath = "";
		// The file name gets a fixed suffix, so database "tmwb" becomes tmwb_18.db inside
		// databaseDirectory.
		String dbname = database + "_18";

		try {
			dbPath = databaseDirectory + pathSep + dbname + ".db";
			File file = new File(dbPath);
			// A failed delete only shows a dialog; the install still goes on against the same
			// path.
			if (file.exists() && file.delete() == false) {
				JOptionPane.showMessageDialog(null, "delete file failed " + dbPath);
			}
			isSQLite = true;
			Connection conn = Detection.createConnection(dbname, databaseDirectory);
			try {
				ShoveSQL shove = new ShoveSQL();
			
				// The name check comes after the connection is opened, so an unknown name still
				// creates a connection, and the finally block closes it.
				if (database.equals("tmwb")) {
					shove.doInstall(conn, sqlFileDir, "tmwb", "20", isSQLite);
				} else {
					throw new DBInstallException(ERR_UNKNOWN_DATABASE);
				}

			} finally {
				// Runs whether ShoveSQL succeeds or throws, so the connection is released before
				// any exception leaves the method.
				Detection.closeConnection(conn);
			}

		} catch (DBInstallException e) {
			throw e;
		}

		// Success is always reported as 0; every failure surfaces as an exception instead.
		return 0;

	}

	// Rewrites lmmapping.properties as lmmapping_db.properties, keeping
	// columns 1, 2 and 5 of every five-column entry.
	private void convertLmmappingFile(String sqlFileDir) {
		String inputFileName = sqlFileDir + "\\" + "lmmapping.properties";
		String outputFileName = sqlFileDir + "\\" + "lmmapping_db.properties";
		File inputFile = new File(inputFileName);
		File outputFile = new File(outputFileName);
		BufferedReader in = null;
		BufferedWriter out = null;
		// A missing input file means no output file is written and nothing is reported.
		if (inputFile.exists()) {
			try {
				if (outputFile.exists() == false) {
					// FileWriter below truncates an existing output file, so each run rewrites it
					// from scratch.
					outputFile.createNewFile();
				}

				in = new BufferedReader(new FileReader(inputFile));
				out = new BufferedWriter(new FileWriter(outputFile));
				String line;
				while ((line = in.readLine()) != null) {
					// Empty and one-character lines are copied as they are; this check also stops
					// charAt(0) from failing on an empty line.
					if (line.length() <= 1) {
						out.write(line + "\n");
						continue;
					}
					// The old header comment is swapped for one that describes the reduced
					// three-column layout.
					if (line.indexOf("# localname=code,EnglishName") >= 0) {
						out.write("# typename=code, 1 = export to TermTypingConf.txt\n");
						continue;
					}
					if (line.charAt(0) == '#') {
						out.write(line + "\n");
						continue;
					}

					// For example "a,b,c,d,e" becomes "a,b,e"; "a,b,c,d," splits into only four
					// parts because split drops trailing empty strings, so that line and any other
					// line without exactly five fields is dropped.
					String[] parts = line.split(",");
					if (parts.length == 5) {
						out.write(parts[0] + "," + parts[1] + "," + parts[4] + "\n");
					}

				}
				in.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	// Define a class so that we can pull out subdirectory names
	@Copyright(
			"\r\n\r\nLicensed Materials - Property of ExampleCorp\r\n\r\nExampleCorp ExampleSuite Products: Text Analytics\r\n\r\n" +
			"(C) Copyright ExampleCorp 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
			"Schedule Contract with ExampleCorp.\r\n\r\n")
	private class DataBasePatternNames {
		String library;

		String dir;

		String fileName;

		/**
		 * One of the codes 0 (part of speech), 1 (pattern matcher) or 2 (forced definitions).
		 */
		short type;

		public DataBasePatternNames(String library, String dir, String fileName, short type) {
			this.library = library;
			this.dir = dir;
			this.fileName = fileName;
			this.type = type;
		}

		public String getLibrary() {
			return library;
		}

		public String getDir() {
			return dir;
		}

		public String getFileName() {
			return fileName;
		}

		public short getPatternType() {
			return this.type;
		}
	}
}
