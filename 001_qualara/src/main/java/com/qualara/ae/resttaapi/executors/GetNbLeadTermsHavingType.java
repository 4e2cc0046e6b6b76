/*
 * Serves GET /ta/nbLeadTermsHavingType. It splits the comma-separated typeNames parameter into a
 * list, passes it with the repository parameter to ResttaHelpers.getNbLeadTermsHavingType, and
 * returns the count as decimal text in an HTML response.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GetNbLeadTermsHavingType implements DefaultRequestExecutor {
	private static GetNbLeadTermsHavingType THIS = new GetNbLeadTermsHavingType();
	private static final Logger log = LogManager.getLogger(GetNbLeadTermsHavingType.class);

	@Override
	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {
		HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
		String repository = request.getParam("repository");
		String typeNames = request.getParam("typeNames");
		List<String> ltypeNames = new ArrayList<String>();
		// A missing or empty typeNames gives an empty list. Values are not trimmed, and
		// String.split drops only trailing empty pieces, so "a, b,," becomes "a" and " b".
		if (typeNames != null && !typeNames.isEmpty()) {
			ltypeNames.addAll(Arrays.asList(typeNames.split(",")));
		}
		int nb = 0;
		try {
			nb = ResttaHelpers.getNbLeadTermsHavingType(repository, ltypeNames);
		} catch (StorageException e) {
			// On StorageException the trace is printed and the response reports 0, the same as a
			// true count of zero.
			e.printStackTrace();
		}
		return new HtmlResponse(Integer.toString(nb));
	}

	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[] { DispatchRule.rule("/ta/nbLeadTermsHavingType", HTTPMethod.GET) };
	}
}
