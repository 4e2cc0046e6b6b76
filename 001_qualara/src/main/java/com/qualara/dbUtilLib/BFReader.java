package com.qualara.dbUtilLib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BFReader {

    public String[] getBackupFileDBVersion(String backupFileName)
            throws DBInstallException {

        File inFile = new File(backupFileName);
        String dbVersion[] = null;
        try {
            BufferedReader bufReader = new BufferedReader(new FileReader(inFile));

            try {
                dbVersion = readDBVersion(bufReader);
            } finally {
                bufReader.close();
            }
        } catch (IOException e) {
            throw new DBInstallException(ERR_OPEN_BACKUP_FILE);
        }
        return dbVersion;
    }

    public String[] getZipBackupFileDBVersion(String backupFileName, String database)
            throws DBInstallException {

        File inFile = new File(backupFileName);
        String dbVersion[] = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(inFile);
            ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
            InputStreamReader inputStreamReader = new InputStreamReader(zipInputStream);
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            try {
                ZipEntry zipEntry = null;
                while((zipEntry = zipInputStream.getNextEntry()) != null && !zipEntry.getName().equals(database));
                if(zipEntry == null) 
                    throw new DBInstallException(ERR_NO_DATABASE);
                dbVersion = readDBVersion(bufReader);
                zipInputStream.closeEntry();
            } finally {
                zipInputStream.close();
            }
        } catch (IOException e) {
            throw new DBInstallException(ERR_OPEN_BACKUP_FILE);
        }
        return dbVersion;
    }
    
   private String[] readDBVersion(BufferedReader bufReader) throws DBInstallException {
        try {
            String line = bufReader.readLine();
            if (line == null) {
                throw new DBInstallException(ERR_CORRUPT_BACKUP_FILE);
            }
            String[] parts = line.split("\t");
            if (parts.length != 2) {
                throw new DBInstallException(ERR_CORRUPT_BACKUP_FILE);
            }
            return parts;
        } catch (IOException e) {
            throw new DBInstallException(ERR_READ_BACKUP_FILE);
        }
    }
    
    public void readBackupFile(String backupFileName,
                                     BFProcessor bfProcessor)
            throws DBInstallException {

        File inFile = new File(backupFileName);
        try {
            BufferedReader bufReader = new BufferedReader(new FileReader(inFile));
            try {
                String dbVersion[] = readDBVersion(bufReader);
                bfProcessor.processDBVersion(dbVersion[0], dbVersion[1]);
                readTableData(bufReader, bfProcessor);
            } finally {
                bufReader.close();
            }
        } catch (IOException e) {
            throw new DBInstallException(ERR_OPEN_BACKUP_FILE);
        }
    }

    public void readZipBackupFile(String backupFileName, String database,
                                     BFProcessor bfProcessor)
            throws DBInstallException {

        File inFile = new File(backupFileName);
        try {
            FileInputStream fileInputStream = new FileInputStream(inFile);
            ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
            InputStreamReader inputStreamReader = new InputStreamReader(zipInputStream, "UTF8");
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            
            try {
                ZipEntry zipEntry = null;
                while((zipEntry = zipInputStream.getNextEntry()) != null && !zipEntry.getName().equals(database));
                if(zipEntry == null) 
                    throw new DBInstallException(ERR_NO_DATABASE);
                String dbVersion[] = readDBVersion(bufReader);
                if(database.equalsIgnoreCase("rosetta")){
                    bfProcessor.processDBVersion(dbVersion[0], dbVersion[1]);
                   readTableData(bufReader, bfProcessor);
                }else
            	readTableDataForTMB20(bufReader, bfProcessor);
                zipInputStream.closeEntry();
            } finally {
                zipInputStream.close();
            }
        } catch (IOException e) {
            throw new DBInstallException(ERR_OPEN_BACKUP_FILE);
        }
    }

    private String[] mySplit(String line, String token) {
        String p[] = line.split(token);
        if(line.endsWith("\t")) {
            String pp[] = new String[line.split(token, -1).length];
            for(int i=0; i<p.length; ++i) pp[i] = p[i];
            for(int i=p.length; i<pp.length; ++i) pp[i] = "";
            return pp;
        } 
        return p;
    }
    
   private void readTableData(BufferedReader bufReader,
                               BFProcessor bfProcessor)
            throws DBInstallException {
        try {
            String schemaParts[] = null;
            String line = bufReader.readLine();
            while (line != null) {
            	
                String partss[] = line.split("\t", -1);
                if(partss[0].equals("lib_pattern"))
                {
                }	
                String parts[] = mySplit(line, "\t");
                if (!parts[0].equals("")) {
                    schemaParts = parts;
                } else {
                    HashMap dataMap = new HashMap();

                    for (int index = 1; index < parts.length; index++) {
                        if((parts[index].length() > 1) && 
                                (parts[index].charAt(0) == (char) 1) ) {
                            dataMap.put(schemaParts[index], parts[index]);
                        }
                        else{
                        	dataMap.put(schemaParts[index],
                                unEscapeString(parts[index]));
                        }
                    }
                    bfProcessor.processTableData(schemaParts[0], dataMap);
                }
                line = bufReader.readLine();
            }
        } catch (IOException e) {
            throw new DBInstallException(ERR_READ_BACKUP_FILE);
        }
    }
    
    private void readTableDataForTMB20(BufferedReader bufReader,
            BFProcessor bfProcessor)
     throws DBInstallException {
    	bfProcessor.processTableData(bufReader);
		
	}
   
    private String unEscapeString(String string)
            throws DBInstallException {
        if (string == null) {
            return null;
        }
        if(string.equals("\u0001")){
        	return null;
        }
        StringBuffer sBuffer = new StringBuffer("");
        int length = string.length();

        for (int i = 0; i < length; i++) {
            if (string.charAt(i) != '\\') {
                sBuffer.append(string.charAt(i));
            } else {
                i++;
                switch (string.charAt(i)) {
                    case '\\':
                        sBuffer.append('\\');
                        break;
                    case 'n':
                        sBuffer.append('\n');
                        break;
                    case 'r':
                        sBuffer.append('\r');
                        break;
                    case 't':
                        sBuffer.append('\t');
                        break;
                    case '\"':
                        sBuffer.append('\"');
                        break;
                    case '\'':
                        sBuffer.append('\'');
                        break;
                    default:
                        throw new DBInstallException(ERR_UNKNOWN_ESCAPE);
                }
            }
        }
        return sBuffer.toString();
    }

    //
    // Error message definitions
    //

    private static final String ERR_OPEN_BACKUP_FILE =
            "Error opening backup file";
    private static final String ERR_CORRUPT_BACKUP_FILE =
            "Corrupt backup file";
    private static final String ERR_READ_BACKUP_FILE =
            "Error reading from backup file";
    private static final String ERR_NO_DATABASE =
            "Database not found in backup file";
    private static final String ERR_UNKNOWN_ESCAPE =
            "Unknown escape character";

}
