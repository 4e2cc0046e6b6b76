/*
 * Answers GET /ta/doc with the tagged text of one matching document. It reads the repository and
 * query, then hands GetDocs.answer the request and a lambda. The lambda parses the search kind,
 * document index and flags, calls ResttaHelpers.getDoc and wraps the result as JSON or HTML.
 */
package com.qualara.ae.resttaapi.executors;

import com.ibm.spss.textanalytics.DocInfo;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.http.response.JsonResponse;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.HtmlResponse;
import com.qualara.ae.resttaapi.ResttaHelpers;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Tagged text of the nth document matching a term, a type or a pattern: HTML, or JSON when
 * outputMode is "JSON".
 */
public class GetDoc implements DefaultRequestExecutor {
	private static GetDoc THIS = new GetDoc(); 
	private static final Logger log = LogManager.getLogger(GetDoc.class);
	
	@Override
	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {
		HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
		String repository = request.getParam("repository");
		String query = request.getParam("query");
		return GetDocs.answer(request, () -> {
			// valueOf throws IllegalArgumentException for a name outside DocSearchKind and
			// NullPointerException when searchkind is missing, both inside the lambda.
			DocInfo.DocSearchKind searchkind = DocInfo.DocSearchKind.valueOf(request.getParam("searchkind"));
			int nthdoc = Integer.parseInt(request.getParam("nthdoc"));
			// Boolean.valueOf gives true only for "true" in any letter case, and false for a
			// missing parameter.
			boolean besthl = Boolean.valueOf(request.getParam("besthl"));
			// Calling equalsIgnoreCase on the constant gives false for a missing outputMode, so
			// HTML is the default. "json" in lower case also selects JSON.
			boolean bJsonMode = "JSON".equalsIgnoreCase(request.getParam("outputMode"));
			String taggedDoc = ResttaHelpers.getDoc(repository, searchkind, nthdoc, GetDocs.translate(query), besthl, bJsonMode);
			if (log.isEnabled(Level.DEBUG)) {
				log.debug("Returning document: " + taggedDoc);
			}
			// bJsonMode is also passed to getDoc, so the string is expected to be JSON here.
			if (bJsonMode) {
				return new JsonResponse(200, taggedDoc);
			}
			return new HtmlResponse(taggedDoc);
		});
	}
	
	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[]{DispatchRule.rule("/ta/doc", HTTPMethod.GET)};
	}
}
