/*
 * Returns, as a JSON array of strings, what RestCategoryBuilderHelpers.getTypes produces for a
 * repository and a set of lead terms. execute reads repository and a comma-separated leadTerms
 * parameter and splits the terms into a list. It passes both to the helper and copies each
 * returned string into a JSONArray, which is serialized with status 200. An ApiException becomes a
 * localized error, and any other exception becomes UNKNOWN_ERROR.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.json.java.JSONArray;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.http.response.JsonErrorResponse;
import com.qualara.ae.http.response.JsonResponse;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The request executor class for GET "/ta/categories/gettypes?leadTerms=granola"
 * 
 * 
 */
public class GetTypes implements DefaultRequestExecutor {
    /**
     * newInstance returns this one shared instance. It stores nothing between requests.
     */
    private static GetTypes THIS = new GetTypes();
    private static final Logger log = LogManager.getLogger(GetTypes.class);

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.ae.rest.executor.RequestExecutor#newInstance()
     */
    @Override
    public RequestExecutor newInstance() {
	return THIS;
    } /* RequestExecutor newInstance() */

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.ae.rest.executor.RequestExecutor#execute()
     */
    @Override
    public HTTPResponse execute() {
	HTTPRequest request = (HTTPRequest) RequestState.get().getValue();

	String repositoryId = request.getParam("repository");
	String leadTerms = request.getParam("leadTerms");
	List<String> lleadTerms = new ArrayList<>();
	// A missing or empty leadTerms sends an empty list to the helper. "x,y" becomes [x, y], and a
	// trailing comma adds nothing.
	if (leadTerms != null && !leadTerms.isEmpty()) {
	    lleadTerms.addAll(Arrays.asList(leadTerms.split(",")));
	}

	try {
	    List<String> results = RestCategoryBuilderHelpers.getTypes(repositoryId, lleadTerms);
	    // Results keep their list order. An empty result serializes as [].
	    JSONArray array = new JSONArray();
	    for (String result : results) {
	    	array.add(result);
	    }

	    return new JsonResponse(200, array.serialize());
	} catch (ApiException e) {
	    // The ApiException's localized message is returned in the request's locale.
	    return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
	} catch (Exception e) {
	    // Other exceptions are printed and reported only as UNKNOWN_ERROR.
	    e.printStackTrace();
	    return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
	}
    } /* HTTPResponse execute(...) */

    @Override
    public DispatchRule[] getDispatchRules() {
	return new DispatchRule[] { DispatchRule.rule("/ta/categories/gettypes", HTTPMethod.GET) };
    }
}
