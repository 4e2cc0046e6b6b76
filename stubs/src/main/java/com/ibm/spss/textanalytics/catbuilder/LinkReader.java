package com.ibm.spss.textanalytics.catbuilder;

// Stand-in for the text-analytics engine's links reader.

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;

public interface LinkReader {

	void open() throws StorageException;

	void close();

	PagedResult<LinkInfo> getLinksPaged(GetLinksConfig config, int perPage, int pageNum) throws StorageException;
}
