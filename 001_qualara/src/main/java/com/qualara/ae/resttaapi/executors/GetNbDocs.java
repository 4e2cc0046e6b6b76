/*
 * Serves GET /ta/nbDocs by passing the repository and leadterm query parameters to
 * ResttaHelpers.getNbDocs and returning the count as decimal text in an HTML response.
 */
package com.qualara.ae.resttaapi.executors;

import com.ibm.spss.textanalytics.StorageException;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.HtmlResponse;
import com.qualara.ae.resttaapi.ResttaHelpers;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GetNbDocs implements DefaultRequestExecutor {

	/**
	 * This shared instance is returned for every request, and no per-request state is kept on it.
	 */
	private static GetNbDocs THIS = new GetNbDocs();
	private static final Logger log = LogManager.getLogger(GetNbDocs.class);

	@Override
	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {
		HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
		String repository = request.getParam("repository");
		String leadterm = request.getParam("leadterm");
		int nb = 0;
		try {
			nb = ResttaHelpers.getNbDocs(repository, leadterm);
		} catch (StorageException e) {
			e.printStackTrace();
		}
		return new HtmlResponse(Integer.toString(nb));
	}

	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[] { DispatchRule.rule("/ta/nbDocs", HTTPMethod.GET) };
	}
}
