/*
 * Serves one page of a repository's categories, limited to the category UIDs given in a
 * comma-separated catUIDs parameter. execute splits that parameter into a list and parses pageNum
 * and perPage. It builds a GetCategoriesConfig from the request parameters and calls the
 * RestCategoryBuilderHelpers.getCategories overload that takes the UID list. The PagedResult is
 * serialized to JSON and returned with status 200. An ApiException yields a localized error, and
 * any other exception yields UNKNOWN_ERROR.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The request executor class for GET "/ta/categories/catuids"
 *
 * 
 */

public class GetCategoriesWithUids implements DefaultRequestExecutor {

	/**
	 * newInstance returns this one shared instance. Per-request values live only in local
	 * variables of execute.
	 */
	private static GetCategoriesWithUids THIS = new GetCategoriesWithUids();
	private static final Logger log = LogManager.getLogger(GetCategoriesWithUids.class);

	/* (non-Javadoc)
	 * @see com.qualara.ae.rest.executor.RequestExecutor#newInstance()
	 */
	@Override
	public RequestExecutor newInstance() {
		return THIS;
	} /* RequestExecutor newInstance() */

	/* (non-Javadoc)
	 * @see com.qualara.ae.rest.executor.RequestExecutor#execute()
	 */
	@Override
	public  HTTPResponse execute() {
		HTTPRequest request = (HTTPRequest) RequestState.get().getValue();

		String repositoryId = request.getParam("repository");
		String strPageNum = request.getParam("pageNum");
		String strPerPage = request.getParam("perPage");
		String catUIDs = request.getParam("catUIDs");
		List<String> lcatUIDs = new ArrayList<>();
		// A missing or empty catUIDs leaves the list empty. "c1,c2" gives [c1, c2], a trailing
		// comma adds no empty entry, and spaces are kept as part of each UID.
		if (catUIDs != null && !catUIDs.isEmpty()) {
		    lcatUIDs.addAll(Arrays.asList(catUIDs.split(",")));
		}

		
		try {
			// These calls are inside the try, so a missing or non-numeric page value throws
			// NumberFormatException and ends as UNKNOWN_ERROR.
			int ipageNum = Integer.parseInt(strPageNum);
			int iperPage = Integer.parseInt(strPerPage);
			// catUIDs is still among these parameters, so it reaches the config as well as the
			// explicit list.
			Properties props = Utils.requestToProperties(request);
			CategoryBuilderAPI.GetCategoriesConfig config = new CategoryBuilderAPI.GetCategoriesConfig(props);
			PagedResult<CategoryInfo> result = RestCategoryBuilderHelpers.getCategories(repositoryId, lcatUIDs, config, ipageNum, iperPage);

			String resultJSON = result.toJSON();
			// The level check skips building the log text unless debug logging is enabled.
			if (log.isEnabled(Level.DEBUG)) {
				log.debug("Returning categoryInfo: " + resultJSON);
			}

			return new JsonResponse(200, resultJSON);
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
		return new DispatchRule[] {
			DispatchRule.rule("/ta/categories/catuids", HTTPMethod.GET)
		};
	}
}
