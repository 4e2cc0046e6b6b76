/*
 * Passes a repository ID, a list of document IDs split from a comma-separated parameter, and a
 * flag value to RestDataDisplayHelpers.markDocuments for GET requests at /ta/markDocuments.
 * Success is signalled by an empty HTML response, while failures return localized JSON error
 * responses.
 */
package com.qualara.ae.restdatadisplayapi.executors;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.http.response.JsonErrorResponse;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.HtmlResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MarkDocuments implements DefaultRequestExecutor
{
	/**
	 * newInstance gives this one object to every request, so execute keeps all values in locals.
	 */
	private static MarkDocuments THIS = new MarkDocuments();
	private static final Logger log = LogManager.getLogger(MarkDocuments.class);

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
		String taDocIds = request.getParam("taDocIds");
		// The flag is forwarded as the raw string, null if absent; it is not parsed or validated
		// here.
		String taDocFlag = request.getParam("taDocFlag");

		List<String> ltaDocIds = new ArrayList<String>();
		
		// An absent or empty taDocIds gives an empty list that is still passed to markDocuments.
		// Input "d1,d2," gives [d1, d2].
		if ((taDocIds != null) && (!taDocIds.isEmpty()))
		{
			ltaDocIds.addAll(Arrays.asList(taDocIds.split(",")));
		}
		
		try
		{
			RestDataDisplayHelpers.markDocuments(repositoryId, ltaDocIds, taDocFlag);
		
			// An empty HTML body is the only result of success, while errors come back as JSON, so
			// callers must handle both formats.
			return new HtmlResponse("");
		}
		catch(ApiException e)
		{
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
		return new DispatchRule[] { DispatchRule.rule("/ta/markDocuments", HTTPMethod.GET) };
	}
}
