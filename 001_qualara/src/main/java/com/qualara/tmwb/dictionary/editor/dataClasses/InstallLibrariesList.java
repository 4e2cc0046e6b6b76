package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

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
public class InstallLibrariesList {
	
	private String libraryName; 
	private boolean install;
	private boolean overWrite;
	/**
	 * The publish fields start as false and "" and are set only through their setters, not the
	 * constructor.
	 */
	private boolean publishNewLibrary = false;
	private String publishLibraryName = ""; 
	private String rename;
	
    /**
     * libraryName, install and rename have no setters, so they stay fixed after construction.
     * overWrite can change later.
     */
    public InstallLibrariesList(String libraryName, boolean install, boolean overWrite, String rename) {

    	this.libraryName = libraryName;
    	this.install     = install;
    	this.overWrite   = overWrite;
    	this.rename      = rename;
    }
	
	/**
	 * @return the libraryName
	 */
	public String getLibraryName() {
		return libraryName;
	}
	/**
	 * @return the install flag
	 */
	public boolean getInstall() {
		return install;
	}
	/**
	 * @return the overWrite
	 */
	public boolean getOverWrite() {
		return overWrite;
	}
	/**
	 * @param overWrite the overWrite to set
	 */
	public void setOverWrite(boolean overWrite) {
		this.overWrite = overWrite;
	}
	/**
	 * @return the rename
	 */
	public String getRename() {
		return rename;
	}

	/**
	 * @return the publishNewLibrary
	 */
	public boolean getPublishNewLibrary() {
		return publishNewLibrary;
	}

	/**
	 * @param b set to true if a new library is to be created, otherwise false
	 */
	public void setPublishNewLibrary(boolean b) {
		this.publishNewLibrary = b;
	}

	/**
	 * @return the publishLibraryName
	 */
	public String getPublishLibraryName() {
		return publishLibraryName;
	}

	/**
	 * @param newLibraryName the publishLibraryName to set
	 */
	public void setPublishLibraryName(String newLibraryName) {
		this.publishLibraryName = newLibraryName;
	}
}
