/*
 * Answers GET requests at /ta/matchingDocInfoForDescriptors with one page of document info,
 * rendered as JSON, for a category UID together with a list of descriptors. execute takes the
 * current request from RequestState, splits the comma-separated descriptors, parses the paging
 * values and builds a DataDisplayConfig from the request properties. It then hands all of these to
 * RestDataDisplayHelpers.getMatchingDocInfoForDescriptors. Errors come back as localized JSON
 * error responses.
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

public class GetMatchingDocInfoForDescriptors implements DefaultRequestExecutor
{
	/**
	 * Shared by every request through newInstance, so execute holds no request data outside its
	 * own locals.
	 */
	private static GetMatchingDocInfoForDescriptors THIS = new GetMatchingDocInfoForDescriptors();
	private static final Logger log = LogManager.getLogger(GetMatchingDocInfoForDescriptors.class);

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
		// Unlike the descriptors, the category UID is passed on as one unsplit string, and it is
		// null if the parameter is absent, since nothing here checks it.
		String userSelectedCatUID = request.getParam("userSelectedCatUID");
		String userSelectedDescriptors = request.getParam("userSelectedDescriptors");

		List<String> luserSelectedDescriptors = new ArrayList<String>();
		
		// For example, "d1,d2" becomes [d1, d2]. An absent or empty parameter yields an empty list
		// that is still passed to the helper, with no early return.
		if ((userSelectedDescriptors != null) && (!userSelectedDescriptors.isEmpty()))
		{
			luserSelectedDescriptors.addAll(Arrays.asList(userSelectedDescriptors.split(",")));
		}
		
		try
		{
			// A missing or non-numeric pageNum or perPage throws NumberFormatException here, which
			// the general catch turns into UNKNOWN_ERROR.
			int ipageNum = Integer.parseInt(request.getParam("pageNum"));
			int iperPage = Integer.parseInt(request.getParam("perPage"));
			Properties props = Utils.requestToProperties(request);
			
			DataDisplayAPI.DataDisplayConfig config = new DataDisplayAPI.DataDisplayConfig(props);
			
			PagedResult<DocInfoWithCats> result = RestDataDisplayHelpers.getMatchingDocInfoForDescriptors(repositoryId, config, userSelectedCatUID, luserSelectedDescriptors, ipageNum, iperPage);
		
			String resultJSON = result.toJSON();
			
			if (log.isEnabled(Level.DEBUG))
				log.debug("Returning matchingDocInfoForDescriptors: " + resultJSON);
			
			return new JsonResponse(200, resultJSON);
		}
		catch(ApiException e)
		{
			// The ApiException handler comes first so that the exception's own localized message
			// reaches the client. Other exceptions get only a printed stack trace and the generic
			// code.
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
		return new DispatchRule[] { DispatchRule.rule("/ta/matchingDocInfoForDescriptors", HTTPMethod.GET) };
	}
}
