package com.ibm.spss.textanalytics.scoring.api;

// Stand-in for the text-analytics engine's InteractiveScoringAPIException (an engine call that cannot be done on the
// repository's content).

import com.ibm.spss.textanalytics.EngineMessages;
import com.qualara.ae.client.exception.ApiException;

public class InteractiveScoringAPIException extends ApiException {

	private static final long serialVersionUID = 1L;

	public InteractiveScoringAPIException(String detail) {
		super(EngineMessages.INTERACTIVE_SCORING_ERROR, detail);
	}

	public InteractiveScoringAPIException(String detail, Throwable cause) {
		super(EngineMessages.INTERACTIVE_SCORING_ERROR, cause, detail);
	}
}
