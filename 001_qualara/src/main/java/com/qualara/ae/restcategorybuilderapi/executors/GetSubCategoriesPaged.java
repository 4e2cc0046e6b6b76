/*
 * Returns one page of a category's subcategories as JSON. execute reads repository, catUID,
 * pageNum and perPage from the current request and parses the page values. It builds a
 * GetCategoriesConfig from all request parameters. These go to the
 * RestCategoryBuilderHelpers.getSubCategories overload that returns a PagedResult of CategoryInfo,
 * which is serialized with toJSON and returned with status 200. An ApiException yields a localized
 * error, and other exceptions yield UNKNOWN_ERROR.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.spss.textanalytics.PagedResult;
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
 * The request executor class for GET "/ta/categories/ID/subcategories"
 * 
 * 
 */

public class GetSubCategoriesPaged implements DefaultRequestExecutor {
    /**
     * newInstance returns this one shared instance. It holds no request-specific fields.
     */
    private static GetSubCategoriesPaged THIS = new GetSubCategoriesPaged();
    private static final Logger log = LogManager.getLogger(GetSubCategoriesPaged.class);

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
	String strPageNum = request.getParam("pageNum");
	String strPerPage = request.getParam("perPage");

	try {
	    // A missing or non-numeric pageNum or perPage throws NumberFormatException inside the try,
	    // and the client receives UNKNOWN_ERROR.
	    int ipageNum = Integer.parseInt(strPageNum);
	    int iperPage = Integer.parseInt(strPerPage);
	    // Every request parameter, including the page values already parsed, is copied into the
	    // config.
	    Properties props = Utils.requestToProperties(request);
	    CategoryBuilderAPI.GetCategoriesConfig config = new CategoryBuilderAPI.GetCategoriesConfig(props);
	    // Because this overload takes config and page arguments, it returns CategoryInfo pages
	    // rather than the plain strings of the unpaged route.
	    PagedResult<CategoryInfo> result = RestCategoryBuilderHelpers.getSubCategories(repositoryId, catUID, config,
		    ipageNum, iperPage);
	    String resultJSON = result.toJSON();
	    // The level check prevents building the log message when debug logging is off.
	    if (log.isEnabled(Level.DEBUG)) {
		log.debug("Returning categoryInfo: " + resultJSON);
	    }
	    return new JsonResponse(200, resultJSON);
	} catch (ApiException e) {
	    // The ApiException's localized message is sent in the request's locale.
	    return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
	} catch (Exception e) {
	    // Other exceptions are printed and mapped to UNKNOWN_ERROR.
	    e.printStackTrace();
	    return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
	}
    } /* HTTPResponse execute(...) */

    @Override
    public DispatchRule[] getDispatchRules() {
	return new DispatchRule[] { DispatchRule.rule("/ta/categories/ID/subcategories", HTTPMethod.GET) };
    }
}
