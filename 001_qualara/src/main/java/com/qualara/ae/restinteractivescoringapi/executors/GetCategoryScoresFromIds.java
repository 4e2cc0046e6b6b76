/*
 * Serves GET /ta/interactiveScoring/categoryScoresFromIds. It reads the repository and a
 * comma-separated catIDs parameter from the current request, asks RestInteractiveScoringHelpers
 * for those categories' score trees, and writes them out as a JSON array. An ApiException becomes
 * a localized error response; any other exception becomes the unknown-error response.
 */
package com.qualara.ae.restinteractivescoringapi.executors;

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
import com.qualara.json.JsonWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * {@link RequestExecutor} for the call to {@link RestInteractiveScoringHelpers#getCategoryScoresFromIds}.
 */
public class GetCategoryScoresFromIds implements DefaultRequestExecutor{

	/**
	 * newInstance returns this one shared instance for every request, so the executor keeps no
	 * per-request fields and reads the request from RequestState instead.
	 */
	private static GetCategoryScoresFromIds THIS = new GetCategoryScoresFromIds();
	private static final Logger log = LogManager.getLogger(GetCategoryScoresFromIds.class);
	
	
	@Override
	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {
		HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
		String repositoryId = request.getParam("repository");
		String catIDs = request.getParam("catIDs");
		
		// For catIDs "a,b" the list is [a, b]. A missing or empty parameter leaves the list empty
		// rather than holding one empty string. Parts are not trimmed, so "a, b" keeps the space
		// in " b".
		List<String> catIDList = new ArrayList<String>();
		if(catIDs != null && !catIDs.isEmpty()){
			catIDList.addAll(Arrays.asList(catIDs.split(",")));
		}
	
		try {
			List<InteractiveScoringAPI.CatScoreInfoTree> catScoreInfoTreeList = RestInteractiveScoringHelpers.getCategoryScoresFromIds(repositoryId, catIDList);
			JsonWriter writer = new JsonWriter(true);
			writer.openArray();
			// Each tree goes into its own object under the key catScoreInfoTree, giving
			// [{"catScoreInfoTree":{...}}, ...]; an empty result list gives [].
			for (InteractiveScoringAPI.CatScoreInfoTree catScoreInfoTree: catScoreInfoTreeList) {
				writer.openObject();
				writer.field("catScoreInfoTree", (Object) catScoreInfoTree.toJSONObject());
				writer.closeObject();
			}
			writer.closeArray();
			if(log.isEnabled(Level.DEBUG)) {
				log.debug("Returning GetCatoryScoresIds : " + writer.toString());
			}
			return new JsonResponse(200, writer.toString());
			
		} catch (ApiException e) {
			return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
		} catch (Exception e) {
			e.printStackTrace();
			return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
		}
	}

	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[] { 
			DispatchRule.rule("/ta/interactiveScoring/categoryScoresFromIds", HTTPMethod.GET)
		};
	}
	
}
