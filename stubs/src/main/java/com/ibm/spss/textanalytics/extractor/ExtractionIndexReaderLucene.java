package com.ibm.spss.textanalytics.extractor;

// Stand-in for the text-analytics engine's reader of one index of a repository (e.g. the
// "leadterm" index): the store of the storage environment's folder.

import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.StorageManagerLucene;
import com.ibm.spss.textanalytics.StoreReader;
import com.ibm.spss.textanalytics.TAStore;

public class ExtractionIndexReaderLucene extends StoreReader {

	private final String indexName;

	public ExtractionIndexReaderLucene(StorageManagerLucene storage, String indexName) {
		this.indexName = indexName;
		setStoragePath(storage.getStoragePath());
	}

	public String getIndexName() {
		return indexName;
	}

	public TAStore getStore() {
		return store;
	}

	@Override
	public void open() throws StorageException {
		super.open();
	}
}
