/*
 * Every callback does nothing, so reading a backup through this processor parses and checks the
 * file's format without changing anything. The optional connection is kept in a protected field.
 */
package com.qualara.dbUtilLib;

import java.io.BufferedReader;
import java.sql.Connection;
import java.util.HashMap;

public class BFRestorer implements BFProcessor {

    public BFRestorer() {
    }
    
    public BFRestorer(Connection conn) {
        this.conn = conn;
    }
    
    public void processDBVersion(String database, String version) throws DBInstallException {
    }

    public void processTableData(String tableName, HashMap columnData) throws DBInstallException {
    }

    public void processTableData(BufferedReader bufReader) throws DBInstallException {
	}

    public void finish() throws DBInstallException {
    }

    protected Connection conn;
}
