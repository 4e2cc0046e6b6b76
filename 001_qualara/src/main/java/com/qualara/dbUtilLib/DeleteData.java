/*
 * Static helpers that empty tables through JDBC statements. DeleteAllTableData lists every table
 * in SQLite's sqlite_master catalog and runs an unconditional DELETE on each one through
 * DeleteTableData. DeleteShippedLibraries lists tables whose names start with lib and deletes only
 * rows with an empty owner. Each helper closes its statement and result set in finally blocks and
 * converts any SQLException into a DBInstallException with a fixed message.
 */
package com.qualara.dbUtilLib;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DeleteData {
    public static void DeleteTableData(Connection conn, String database, String table)
            throws DBInstallException {
        try {
            Statement stmt = conn.createStatement();
            try {
                // The table name is put straight into the statement text, so it must already be a
                // valid identifier. A table with no rows succeeds with nothing deleted.
                String sql = "DELETE FROM " + table;
                stmt.execute(sql);
            } finally {
                stmt.close();
            }
        } catch (SQLException e) {
            throw new DBInstallException(ERR_NO_TRUNCATE);
        }
    }

    /**
     * Delete all of the data from all of the Tables in a database. The function will iterate through the database to
     * determine the tables.
     *
     * @param conn     A connection to the database server
     * @param database The name of the database whose tables are to be truncated
     */
    public static void DeleteAllTableData(Connection conn, String database)
            throws DBInstallException {
        String table;
        try {
            String currentCatalog = conn.getCatalog();
            // The catalog is switched only for the listing, and the finally block restores the
            // saved one even when a delete fails partway.
            conn.setCatalog(database);
            Statement stmt = conn.createStatement();
            try {
                String sql = "SELECT name FROM sqlite_master WHERE type='table' ";
                ResultSet result = stmt.executeQuery(sql);
                try {
                    while (result.next()) {
                        table = result.getString(1);
                        // Each delete opens its own statement on the same connection while this
                        // result set is still open. A failure there throws DBInstallException,
                        // which the SQLException catch does not intercept, so the loop stops and
                        // the remaining tables keep their rows.
                        DeleteTableData(conn, database, table);
                    }
                } finally {
                    result.close();
                }
            } finally {
                stmt.close();
                // If restoring the catalog throws, the error surfaces as the enumeration failure
                // message.
                conn.setCatalog(currentCatalog);
            }
        } catch (SQLException e) {
            throw new DBInstallException(ERR_ENUMERATE_FOR_TRUNCATE);
        }
    }

    /**
     * Drop a database
     */
    public static void dropDatabase(Connection conn, String database)
            throws DBInstallException {
        try {
            Statement stmt = conn.createStatement();
            try {
                // The database name is put straight into the statement text, and any rejection by
                // the driver becomes the drop-failure message.
                String sql = "drop database " + database;
                stmt.execute(sql);
            } finally {
                stmt.close();
            }
        } catch (SQLException e) {
            throw new DBInstallException(ERR_DROPPING_DATABASE);
        }
    }

    private static void DeleteShippedLibrary(Connection conn, String table)
            throws DBInstallException {
        try {
            Statement stmt = conn.createStatement();
            try {
                // Deletes only rows whose owner equals the empty string, in the named table of the
                // tmwb schema. Rows with any other owner, including NULL, stay because NULL never
                // compares equal.
                String sql = "delete from tmwb." + table + " where owner = ''";
                stmt.execute(sql);
            } finally {
                stmt.close();
            }
        } catch (SQLException e) {
            throw new DBInstallException(ERR_DELETING_SHIPPED);
        }
    }

    public static void DeleteShippedLibraries(Connection conn)
            throws DBInstallException {
        String table;
        try {
            Statement stmt = conn.createStatement();
            try {
                // In LIKE, the underscore matches any single character. The pattern therefore
                // selects names starting with "lib" plus any character, not only "lib_".
                String sql = "show tables from tmwb like 'lib_%'";
                ResultSet result = stmt.executeQuery(sql);
                try {
                    while (result.next()) {
                        table = result.getString(1);
                        // A failure on one table stops the loop, and tables already processed keep
                        // their deletions.
                        DeleteShippedLibrary(conn, table);
                    }
                } finally {
                    result.close();
                }
            } finally {
                stmt.close();
            }
        } catch (SQLException e) {
            throw new DBInstallException(ERR_ENUMERATE_FOR_SHIPPED);
        }
    }

    /**
     * Messages are fixed strings, so callers learn which step failed but not the database's own
     * error text.
     */
    private static final String ERR_NO_TRUNCATE = "Can't truncate table";
    private static final String ERR_NO_DELETE_ROWS = "Can't delete rows table";
    private static final String ERR_ENUMERATE_FOR_TRUNCATE =
            "Error enumerating tables for truncation";
    private static final String ERR_ENUMERATE_FOR_DELETE = "Error enumerating tables for deleting rows";
    private static final String ERR_ENUMERATE_FOR_SHIPPED = "Error enumerating tables for deletion of shipped libraries";
    private static final String ERR_DROPPING_DATABASE = "Error dropping database";
    private static final String ERR_DELETING_SHIPPED = "Error deleting shipped libraries";
}
