package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;

import java.io.Serializable;

/**
 * Represents information related to a configuration file and its modification state
 */
@Copyright(
		"\r\n" +
		"\r\n" +
		"Licensed Materials - Property of Example Corp.\r\n" +
		"\r\n" +
		"Example Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Example Corp. 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Example Corp.\r\n" +
		"\r\n")
public class ConfigData implements Serializable {
	
	/**
	 * Data member
	 */	
	private String fileName = "";
	private String fileType = "";
	private String displayName = "";
	private String data = "";
	private boolean isModified = false;
	
	/**
	 * Constructor
	 */
	public ConfigData(){
		this.fileName = "";
		this.fileType = "";
		this.displayName = "";
		this.data = "";
		this.isModified = false;
	}
	
	/**
	 * Constructor
	 */
	public ConfigData(String fileName, String fileType, String displayName, String bytes){
		this.fileName = fileName;
		this.fileType = fileType;
		this.displayName = displayName;
		this.isModified = false;
		
		// A null argument leaves data at its initializer "", so data is never null after
		// construction.
		if (bytes == null)
			bytes = "";
		else
			this.data = bytes;
	}	
	
	/**
	 * @return the fileType
	 */
	public String getFileType() {
		return fileType;
	}

	/**
	 * @param fileType the fileType to set
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param displayName the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Returns the escaped form for single-line storage; setData2 reverses it with
	 * Project.unEscapeString.
	 */
	public String getData2() {
            String p2 = escapeString(data);
            return p2;
	}

	public void setData2(String data) {
            String p2 = Project.unEscapeString(data);
            this.data = p2;
	}
        
	public String getData() {
            return data;
	}

	public void setData(String bytes) {
            data = bytes;
	}
	
	/**
	 * True if the data member was modified, false otherwise
	 */
	public boolean isModified(){
		return isModified;
	}
	public void setIsModified(boolean b){
		isModified = b;
	}
	
	/**
	 * The string passed as argument is escaped (this involves replacing "\\" with "\\\\",
	 * "\n" with  "\\n" and "\r" with "\\r"); this is used for saving flat-files (e.g. dictionary source) that have multiple lines
	 */
	public static String escapeString(String string){
		
		if(string==null){
			return null;
    }

    //declaration
    StringBuffer sBuffer = new StringBuffer("");
    int length = string.length();


    for(int i=0;i<length;i++){
       switch(string.charAt(i)){
            case '\\': sBuffer.append("\\\\"); break;
            case '\n': sBuffer.append("\\n"); break;
						case '\r': sBuffer.append("\\r"); break;

            default: sBuffer.append(string.charAt(i));
        }
    }

    return sBuffer.toString();
	}
	

	
}
