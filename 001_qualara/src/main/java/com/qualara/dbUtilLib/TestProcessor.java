/*
 * Implements BFProcessor by printing what it receives to standard output: the database and
 * version, and each table row as pipe-separated name = value pairs with null shown as <null>. The
 * reader overload and finish do nothing.
 */
package com.qualara.dbUtilLib;

import com.qualara.dbUtilLib.copyright.Copyright;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

@Copyright ( 
"\r\n" +
"\r\n" +
"Licensed Materials - Property of Acme\r\n" +
"\r\n" +
"Acme SPSS Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright Acme Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Acme Corp.\r\n" +
"\r\n"
)

public class TestProcessor implements BFProcessor 
{

    public void processDBVersion(String database, String version) 
    {
        // No separator comes before 'version', so tmwb and 2 print as 'database >> tmwbversion >>
        // 2'.
        System.out.println("database >> " + database + "version >> " + version);
    }

    public void processTableData(BufferedReader bufReader)
    {
    }
    
    // Pairs print in the map's iteration order, for example '|id = 7|name = <null>|' on one line.
    public void processTableData(String tableName, HashMap columnData)
    {
        String columnName;
        Set keySet = columnData.keySet();
        Iterator iter = keySet.iterator();
        String columnValue;
        while(iter.hasNext())
        {
            columnName = (String) iter.next();
            columnValue = (String)columnData.get(columnName);
            if(columnValue == null)
                columnValue = "<null>";
            System.out.print("|" + columnName + " = " + columnValue );
        }
        System.out.println("|");
    }
    
    public void finish() throws DBInstallException
    {
    }
}
