package com.ibm.spss.textanalytics;

// Part of the stand-in of the text-analytics engine: what the readers share — the repository
// folder, and its store read on open().

public abstract class StoreReader {

	protected String storagePath;
	protected TAStore store;

	public void setStoragePath(String storagePath) {
		this.storagePath = storagePath;
	}

	/** Reads the repository; a folder that holds no extraction is an error. */
	public void open() throws StorageException {
		if (storagePath == null || !TAStore.exists(storagePath))
			throw new StorageException("no extraction in repository " + storagePath);
		try {
			store = TAStore.load(storagePath);
		} catch (java.io.IOException e) {
			throw new StorageException(storagePath, e);
		}
	}

	public void close() {
		store = null;
	}
}
