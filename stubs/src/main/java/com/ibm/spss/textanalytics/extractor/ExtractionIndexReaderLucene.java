package com.ibm.spss.textanalytics.extractor;

// Stand-in for the text-analytics engine's reader of one index of a repository (e.g. the
// "leadterm" index): the stand-in keeps every index in the one store of the storage
// environment's folder, which this reader opens.

import com.ibm.spss.textanalytics.StorageManagerLucene;
import com.ibm.spss.textanalytics.StoreReader;

public class ExtractionIndexReaderLucene extends StoreReader {

	public ExtractionIndexReaderLucene(StorageManagerLucene storage, String indexName) {
		setStoragePath(storage.getStoragePath());
	}
}
