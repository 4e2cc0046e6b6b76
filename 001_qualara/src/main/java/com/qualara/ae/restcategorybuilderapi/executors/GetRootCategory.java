/*
 * Returns the root category of a repository as formatted JSON. execute reads the repository
 * parameter and builds a GetCategoriesConfig from all request parameters. It then asks
 * RestCategoryBuilderHelpers.getRootCategory for the root. A found root is sent with
 * toJSON_Formatted and status 200. A null root is still answered with status 200, but with an
 * empty body rather than an error. An ApiException gives a localized error, and any other
 * exception gives UNKNOWN_ERROR.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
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
import com.qualara.ae.resttaapis.utils.Utils;

import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The request executor class for GET "/ta/categories/root"
 * 
 * 
 */

public class GetRootCategory implements DefaultRequestExecutor {

    /**
     * newInstance returns this one shared instance. It keeps no per-request state.
     */
    private static GetRootCategory THIS = new GetRootCategory();
    private static final Logger log = LogManager.getLogger(GetRootCategory.class);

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

	try {
	    // All request parameters, including repository, are copied into the config.
	    Properties props = Utils.requestToProperties(request);
	    CategoryBuilderAPI.GetCategoriesConfig config = new CategoryBuilderAPI.GetCategoriesConfig(props);
	    CategoryInfo categoryInfo = RestCategoryBuilderHelpers.getRootCategory(repositoryId, config);

	    // The null check is what separates the empty-body reply from the JSON reply. Without it, a
	    // missing root would throw and surface as UNKNOWN_ERROR.
	    if (categoryInfo != null) {
		String categoryInfoJSON = categoryInfo.toJSON_Formatted();

		// The level check avoids building the debug text unless it will be logged.
		if (log.isEnabled(Level.DEBUG)) {
		    log.debug("Returning categoryInfo: " + categoryInfoJSON);
		}
		return new JsonResponse(200, categoryInfoJSON);
	    } else {
		// A caller must treat an empty 200 body as meaning no root category, since it is not valid
		// JSON.
		return new JsonResponse(200, "");
	    }
	} catch (ApiException e) {
	    return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
	} catch (Exception e) {
	    // Non-API exceptions are printed, and the client sees only UNKNOWN_ERROR.
	    e.printStackTrace();
	    return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
	}
    } /* HTTPResponse execute(...) */

    @Override
    public DispatchRule[] getDispatchRules() {
	return new DispatchRule[] { DispatchRule.rule("/ta/categories/root", HTTPMethod.GET) };
    }
}
