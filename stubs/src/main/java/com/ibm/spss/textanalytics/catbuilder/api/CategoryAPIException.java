package com.ibm.spss.textanalytics.catbuilder.api;

// Stand-in for the text-analytics engine's CategoryAPIException (an engine call that cannot be done on the
// repository's content).

import com.ibm.spss.textanalytics.EngineMessages;
import com.qualara.ae.client.exception.ApiException;

public class CategoryAPIException extends ApiException {

	private static final long serialVersionUID = 1L;

	public CategoryAPIException(String detail) {
		super(EngineMessages.CATEGORY_ERROR, detail);
	}

	public CategoryAPIException(String detail, Throwable cause) {
		super(EngineMessages.CATEGORY_ERROR, cause, detail);
	}
}
