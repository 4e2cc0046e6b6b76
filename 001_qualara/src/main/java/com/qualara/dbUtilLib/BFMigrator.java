/*
 * Passes every backup-file callback unchanged to a downstream processor, so it can sit in a chain
 * between the reader and a final consumer. Call order and arguments reach the next processor
 * exactly as received.
 */
package com.qualara.dbUtilLib;

import java.io.BufferedReader;
import java.sql.Connection;
import java.util.HashMap;

public class BFMigrator implements BFProcessor {
    public BFMigrator(BFProcessor downStream, Connection conn) {
        this.downStream = downStream;
        this.conn = conn;
    }
    
    public void processDBVersion(String database, String version) throws DBInstallException {
        downStream.processDBVersion(database, version);
    }

    public void processTableData(String tableName, HashMap columnData) throws DBInstallException {
        downStream.processTableData(tableName, columnData);
    }

    public void processTableData(BufferedReader bufReader) throws DBInstallException {
        downStream.processTableData(bufReader);
    }

    public void finish() throws DBInstallException {
        downStream.finish();
    }

    /**
     * These fields are protected so subclasses can reach the next processor and the connection.
     * Both are set only by the constructor and are never checked for null here.
     */
    protected BFProcessor downStream;
    protected Connection conn;
}
