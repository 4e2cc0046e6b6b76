package com.ibm.spss.textanalytics;

// Stand-in for the text-analytics engine's storage error (a repository that cannot be read or
// written).

import com.qualara.ae.client.exception.ApiException;

public class StorageException extends ApiException {

	private static final long serialVersionUID = 1L;

	public StorageException(String detail) {
		super(EngineMessages.STORAGE_ERROR, detail);
	}

	public StorageException(String detail, Throwable cause) {
		super(EngineMessages.STORAGE_ERROR, cause, detail);
	}
}
