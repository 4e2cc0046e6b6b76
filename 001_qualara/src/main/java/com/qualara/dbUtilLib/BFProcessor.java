/*
 * Receives parsed backup data: a database name and version, one column map per row keyed by column
 * name, or the raw remaining stream, then finish.
 */
package com.qualara.dbUtilLib;

import java.io.BufferedReader;
import java.util.HashMap;

public interface BFProcessor {
	public void processDBVersion(String database, String version) throws DBInstallException;
	public void processTableData(String table, HashMap record) throws DBInstallException;
	public void processTableData(BufferedReader bufReader) throws DBInstallException;
	public void finish() throws DBInstallException;
}
