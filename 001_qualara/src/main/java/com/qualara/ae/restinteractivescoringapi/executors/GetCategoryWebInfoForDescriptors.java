/*
 * Serves GET /ta/interactiveScoring/categoryWebInfoForDescriptors and returns one page of category
 * web table rows. The page is scoped to one selected category UID and the descriptors chosen
 * within it. Paging comes from pageNum and perPage, and sorting from a config built from the
 * request's Properties. The helper's PagedResult is returned as JSON. Failures become a localized
 * ApiException message or the unknown-error response.
 */
package com.qualara.ae.restinteractivescoringapi.executors;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.scoring.CategoryWebTableRow;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;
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
 * {@link RequestExecutor} for the call to {@link RestInteractiveScoringHelpers#getCategoryWebInfoForDescriptors}.
 */
public class GetCategoryWebInfoForDescriptors implements DefaultRequestExecutor{

	/**
	 * newInstance always returns this single shared instance, so execute works only from the
	 * request held in RequestState.
	 */
	private static GetCategoryWebInfoForDescriptors THIS = new GetCategoryWebInfoForDescriptors();
	private static final Logger log = LogManager.getLogger(GetCategoryWebInfoForDescriptors.class);
	
	
	@Override
	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {
		HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
		String repositoryId = request.getParam("repository");
		
		// The category UID is one value passed through as given, possibly null; only the
		// descriptors parameter is split on commas.
		String userSelectedCatUID = request.getParam("userSelectedCatUID");
		String userSelectedDescriptors = request.getParam("userSelectedDescriptors");
		
		// A missing or empty userSelectedDescriptors gives an empty list; "d1,d2" gives [d1, d2],
		// untrimmed.
		List<String> userSelectedDescriptorList = new ArrayList<String>();
		if(userSelectedDescriptors != null && !userSelectedDescriptors.isEmpty()){
			userSelectedDescriptorList.addAll(Arrays.asList(userSelectedDescriptors.split(",")));
		}
	
		try {
			// A missing or non-numeric paging parameter throws NumberFormatException here, inside
			// the try, and ends in the unknown-error response rather than escaping execute.
			int pageNum = Integer.parseInt(request.getParam("pageNum"));
			int perPage = Integer.parseInt(request.getParam("perPage"));
			// Which of these request-derived Properties drive the sort is decided by
			// CategoryWebTableSortConfig.
			Properties props = Utils.requestToProperties(request);
			InteractiveScoringAPI.CategoryWebTableSortConfig sortConfig = new InteractiveScoringAPI.CategoryWebTableSortConfig(props);
			
			PagedResult<CategoryWebTableRow> result = RestInteractiveScoringHelpers.getCategoryWebInfoForDescriptors(repositoryId, sortConfig, userSelectedCatUID, userSelectedDescriptorList, perPage, pageNum);
			String resultJSON = result.toJSON();
			if(log.isEnabled(Level.DEBUG)) {
				log.debug("Returning categoryWebInfoForDescriptors: " + resultJSON);
			}
			return new JsonResponse(200, resultJSON);
			
		} catch (ApiException e) {
			// ApiException carries its own localized message, rendered in the request's locale;
			// every other exception is printed and reported as ApplicationCode.UNKNOWN_ERROR.
			return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
		} catch (Exception e) {
			e.printStackTrace();
			return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
		}
	}

	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[] { 
			DispatchRule.rule("/ta/interactiveScoring/categoryWebInfoForDescriptors", HTTPMethod.GET)
		};
	}
	
}
