/*
 * Dispatches installer commands from an argument array: main checks the first argument and, for
 * INSTALL, passes the remaining three or four arguments to a DBInstallTMB doInstall overload,
 * prints the elapsed seconds and returns its status. An install failure is shown in a dialog and
 * ends the JVM with code -2, and a wrong INSTALL argument count ends it with -1. Any other first
 * argument gets a not-recognized message and -1.
 */
package com.qualara.install;

import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.Detection;
import com.qualara.dbUtilLib.copyright.Copyright;

import java.sql.Connection;

import javax.swing.JOptionPane;

@Copyright(
		"\r\n\r\nLicensed Materials - Property of ExampleCorp\r\n\r\nExampleCorp ExampleSuite Products: Text Analytics\r\n\r\n" +
		"(C) Copyright ExampleCorp 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with ExampleCorp.\r\n\r\n")
public class InstallTMB {
	private static final String usage =
			"Usage: InstallTMB takes a command as the first argument - then other arguments depending on the command: \n"
					+ "\n"
					+ "MYSQLRUNNING\n"
					+ "MYSQLVERSION version\n"
					+ "DBSCHEMA database version\n"
					+ "INSTALL database sql_file_dir log_file_dir\n"
					+ "MIGRATE database sql_file_dir log_file_dir backup_file_dir\n\n"
					+ "version numbers must be in the following format and must include all four digits:\n" + "1.2.3.4\n"
					+ "\n";

	/**
	 * Opens a connection with an empty name, reads the DBMS version string and closes the
	 * connection before comparing, so the result is whatever Detection.compareVersions returns for
	 * the running server's version against the given one.
	 */
	private static int checkMySQLVersion(final String version) throws DBInstallException {
		final String user = System.getProperty("user.name");

		Connection conn = Detection.createConnection("");
		final String mySQLVersion = Detection.getDBMSVersion(conn);
		Detection.closeConnection(conn);

		return Detection.compareVersions(mySQLVersion, version);
	}

	public static int main(final String[] args) {
		// Echoes the first four arguments when at least four are given.
		if (args.length >= 4) {
			System.out.println("args = " + args[0] + " , " + args[1] + " , " + args[2] + " , " + args[3]);
		}

		if (args.length == 0) {
			System.err.println("No arguments!");
			System.err.print(usage);
			return -1;
		}

		if (args[0].equals("INSTALL")) {
			// Four arguments, as in "INSTALL tmwb sqlDir logDir", let the installer resolve the
			// database directory; with five, args[1] is the database directory and args[2] the
			// database name.
			if ((args.length != 4) && (args.length != 5)) {
				System.err.println("INSTALL: missing argument(s)");
				System.err.print(usage);
				System.exit(-1);
			}
			try {
				final DBInstallTMB dbInstall = new DBInstallTMB();

				final long start = System.currentTimeMillis();
				final int status;
				if (args.length == 4) {
					status = dbInstall.doInstall(args[1], args[2], args[3]);
				} else {
					status = dbInstall.doInstall(args[1], args[2], args[3], args[4]);
				}
				final long stop = System.currentTimeMillis();
				// Integer division truncates, so a 2500 ms install prints 2.
				System.out.println("Total time to install = " + (stop - start) / 1000);
				return status;
			} catch (final DBInstallException e) {
				JOptionPane.showMessageDialog(null, e.getMessage());
				System.exit(-2);
				// System.exit does not return normally, so this return is there only so the catch
				// block compiles.
				return 0;
			}
		}
		System.err.println("Command " + args[0] + "not recognized");
		return -1;
	}
}
