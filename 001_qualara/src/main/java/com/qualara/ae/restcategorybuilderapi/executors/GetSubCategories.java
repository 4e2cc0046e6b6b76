/*
 * Returns the subcategories of one category as a JSON array of strings. execute reads repository
 * and catUID from the current request and calls RestCategoryBuilderHelpers.getSubCategories, which
 * returns a list of strings. It copies each entry into a JSONArray and serializes it with status
 * 200. No paging or config is applied here. An ApiException gives a localized error, and other
 * exceptions give UNKNOWN_ERROR.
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

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The request executor class for GET "/ta/categories/ID/subcategories/catUID"
 * 
 * 
 */

public class GetSubCategories implements DefaultRequestExecutor {
    /**
     * newInstance returns this one shared instance. Request data stays in the locals of execute.
     */
    private static GetSubCategories THIS = new GetSubCategories();
    private static final Logger log = LogManager.getLogger(GetSubCategories.class);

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
	String catUID = request.getParam("catUID");

	try {
	    // This two-argument overload returns plain strings, unlike the paged overload, which
	    // returns CategoryInfo pages.
	    List<String> results = RestCategoryBuilderHelpers.getSubCategories(repositoryId, catUID);
	    // Each result string becomes one array element in list order. ["a","b"] serializes as
	    // ["a","b"], and an empty list as [].
	    JSONArray array = new JSONArray();
	    for (String result : results) {
	    	array.add(result);
	    }

	    return new JsonResponse(200, array.serialize());
	} catch (ApiException e) {
	    // The ApiException's localized message is returned in the request's locale.
	    return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
	} catch (Exception e) {
	    // Any other failure is printed and reported as UNKNOWN_ERROR.
	    e.printStackTrace();
	    return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
	}
    } /* HTTPResponse execute(...) */

    @Override
    public DispatchRule[] getDispatchRules() {
	return new DispatchRule[] { DispatchRule.rule("/ta/categories/ID/subcategories/catUID", HTTPMethod.GET) };
    }
}
