/*
 * Handles GET requests at /ta/matchingDocInfoForTLTerms. It turns a comma-separated termList
 * parameter and paging values into a call on RestDataDisplayHelpers.getMatchingDocInfoForTLTerms
 * and returns the paged result serialized with toJSON. The request comes from RequestState, the
 * DataDisplayConfig is built from the request's properties, and every exception becomes a JSON
 * error response localized to the request.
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

public class GetMatchingDocInfoForTLTerms implements DefaultRequestExecutor
{
	/**
	 * This single instance serves all requests via newInstance, so execute keeps its state in
	 * locals only.
	 */
	private static GetMatchingDocInfoForTLTerms THIS = new GetMatchingDocInfoForTLTerms();
	private static final Logger log = LogManager.getLogger(GetMatchingDocInfoForTLTerms.class);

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
		
		String termList = request.getParam("termList");
		
		List<String> ltermList = new ArrayList<String>();
		
		// The guard keeps an absent or empty termList from becoming [""]. Given "t1,t2", the list
		// is [t1, t2], while "t1,,t2" keeps an empty entry between them.
		if ((termList != null) && (!termList.isEmpty()))
		{
			ltermList.addAll(Arrays.asList(termList.split(",")));
		}
		
		try
		{
			// Parsing happens inside the try, so an input like pageNum "abc" or no perPage at all
			// produces the UNKNOWN_ERROR response instead of an uncaught exception.
			int ipageNum = Integer.parseInt(request.getParam("pageNum"));
			int iperPage = Integer.parseInt(request.getParam("perPage"));
			Properties props = Utils.requestToProperties(request);
			
			DataDisplayAPI.DataDisplayConfig config = new DataDisplayAPI.DataDisplayConfig(props);
			
			PagedResult<DocInfoWithCats> result = RestDataDisplayHelpers.getMatchingDocInfoForTLTerms(repositoryId, config, ltermList, ipageNum, iperPage);
		
			String resultJSON = result.toJSON();
			
			// Checking the level first spares building a string that contains the full result JSON
			// when nothing would be logged.
			if (log.isEnabled(Level.DEBUG))
				log.debug("Returning matchingDocInfoForTLTerms: " + resultJSON);
			
			return new JsonResponse(200, resultJSON);
		}
		catch(ApiException e)
		{
			// An ApiException is answered with its own localized message, while any other
			// exception only gets the generic code.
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
		return new DispatchRule[] { DispatchRule.rule("/ta/matchingDocInfoForTLTerms", HTTPMethod.GET) };
	}
}
