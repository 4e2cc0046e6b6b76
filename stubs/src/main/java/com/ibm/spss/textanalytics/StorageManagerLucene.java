package com.ibm.spss.textanalytics;

// Stand-in for the text-analytics engine's storage environment: the repository folder.

public class StorageManagerLucene {

	private String storagePath;

	public void setStoragePath(String storagePath) {
		this.storagePath = storagePath;
	}

	public String getStoragePath() {
		return storagePath;
	}
}
