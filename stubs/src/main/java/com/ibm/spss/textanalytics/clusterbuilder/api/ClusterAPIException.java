package com.ibm.spss.textanalytics.clusterbuilder.api;

// Stand-in for the text-analytics engine's ClusterAPIException (an engine call that cannot be done on the
// repository's content).

import com.ibm.spss.textanalytics.EngineMessages;
import com.qualara.ae.client.exception.ApiException;

public class ClusterAPIException extends ApiException {

	private static final long serialVersionUID = 1L;

	public ClusterAPIException(String detail) {
		super(EngineMessages.CLUSTER_ERROR, detail);
	}

	public ClusterAPIException(String detail, Throwable cause) {
		super(EngineMessages.CLUSTER_ERROR, cause, detail);
	}
}
