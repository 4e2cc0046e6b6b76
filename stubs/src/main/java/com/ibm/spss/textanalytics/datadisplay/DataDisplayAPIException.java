package com.ibm.spss.textanalytics.datadisplay;

// Stand-in for the text-analytics engine's DataDisplayAPIException (an engine call that cannot be done on the
// repository's content).

import com.ibm.spss.textanalytics.EngineMessages;
import com.qualara.ae.client.exception.ApiException;

public class DataDisplayAPIException extends ApiException {

	private static final long serialVersionUID = 1L;

	public DataDisplayAPIException(String detail) {
		super(EngineMessages.DATA_DISPLAY_ERROR, detail);
	}

	public DataDisplayAPIException(String detail, Throwable cause) {
		super(EngineMessages.DATA_DISPLAY_ERROR, cause, detail);
	}
}
