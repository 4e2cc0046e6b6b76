/*
 * Handles GET requests at /ta/matchingDocInfoForTLTypes. It splits a comma-separated typeList into
 * a list, parses the page number and page size, and builds a DataDisplayConfig from the request
 * properties. It then returns the JSON of the PagedResult that
 * RestDataDisplayHelpers.getMatchingDocInfoForTLTypes gives back. The request is read from
 * RequestState on each call, and failures become localized JSON error responses.
 */
package com.qualara.ae.restdatadisplayapi.executors;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI;
import com.ibm.spss.textanalytics.datadisplay.DocInfoWithCats;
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

public class GetMatchingDocInfoForTLTypes implements DefaultRequestExecutor
{
	/**
	 * newInstance returns this shared object for every request, so no request values may be kept
	 * in fields.
	 */
	private static GetMatchingDocInfoForTLTypes THIS = new GetMatchingDocInfoForTLTypes();
	private static final Logger log = LogManager.getLogger(GetMatchingDocInfoForTLTypes.class);

	@Override
	public RequestExecutor newInstance()
	{
		return THIS;
	}

	@Override
	public HTTPResponse execute()
	{
		HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
		
		String repositoryId = request.getParam("repository");
		
		String typeList = request.getParam("typeList");
		
		List<String> ltypeList = new ArrayList<String>();
		
		// With typeList "a,b," the list becomes [a, b] because split drops trailing empty strings.
		// A null or empty parameter gives an empty list, which is still sent to the helper.
		if ((typeList != null) && (!typeList.isEmpty()))
		{
			ltypeList.addAll(Arrays.asList(typeList.split(",")));
		}
		
		try
		{
			// A non-numeric or absent pageNum or perPage fails here with NumberFormatException,
			// which is caught below and reported as UNKNOWN_ERROR.
			int ipageNum = Integer.parseInt(request.getParam("pageNum"));
			int iperPage = Integer.parseInt(request.getParam("perPage"));
			Properties props = Utils.requestToProperties(request);
			
			DataDisplayAPI.DataDisplayConfig config = new DataDisplayAPI.DataDisplayConfig(props);
			
			PagedResult<DocInfoWithCats> result = RestDataDisplayHelpers.getMatchingDocInfoForTLTypes(repositoryId, config, ltypeList, ipageNum, iperPage);
		
			String resultJSON = result.toJSON();
			
			// The debug check prevents concatenating the entire result JSON into a message when
			// debug output is disabled.
			if (log.isEnabled(Level.DEBUG))
				log.debug("Returning matchingDocInfoForTLTypes: " + resultJSON);
			
			return new JsonResponse(200, resultJSON);
		}
		catch(ApiException e)
		{
			// ApiException is handled ahead of the general case so that its localized message, not
			// the generic code, is returned.
			return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
		}
	}

	@Override
	public DispatchRule[] getDispatchRules()
	{
		return new DispatchRule[] { DispatchRule.rule("/ta/matchingDocInfoForTLTypes", HTTPMethod.GET) };
	}
}
