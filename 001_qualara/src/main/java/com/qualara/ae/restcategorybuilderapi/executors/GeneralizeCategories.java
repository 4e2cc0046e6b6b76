/*
 * Handles a POST that generalizes a set of categories in one repository and returns the results as
 * JSON. execute takes the current request from RequestState and copies the JSON body's top-level
 * fields into Properties. It then splits catUIDs into a list and builds CategoryParams from the
 * categoryParams field. Those values and the repository parameter go to
 * RestCategoryBuilderHelpers.generalizeCategories, and each returned string is wrapped as an
 * object in a JSON array. An ApiException becomes a localized error response, and any other
 * exception becomes UNKNOWN_ERROR.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONObject;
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
import com.qualara.json.JObject;
import com.qualara.json.JsonDeflater;
import com.qualara.json.JsonWriter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The request executor class for POST "/ta/categories/generalize"
 *
 *
 */
public class GeneralizeCategories implements DefaultRequestExecutor {

	/**
	 * newInstance hands out this one shared instance. It keeps no per-request fields, so each call
	 * to execute reads its request afresh.
	 */
	private static GeneralizeCategories THIS = new GeneralizeCategories();
	private static final Logger log = LogManager.getLogger(GeneralizeCategories.class);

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

		try {
			// When the body is empty, props stays empty. catUIDs is then null and the UID list
			// below stays empty.
			Properties props = new Properties();
			String body = request.getBodyAsString();
			if (!body.isEmpty()) {
				JsonDeflater deflater = new JsonDeflater();
	            JObject res = deflater.deflateObject(new StringReader(body));
	            for (String key : res.getFields()) {
	            	// Each top-level field is stored as a string. categoryParams therefore reaches
	            	// the CategoryParams step as text and is parsed a second time there.
	            	String value = res.getString(key);
	            	props.setProperty(key,  value);
	            }
			}
			String repositoryId = request.getParam("repository");
			String catUIDs = props.getProperty("catUIDs");
			List<String> lcatUIDs = new ArrayList<>();
			if (catUIDs != null && !catUIDs.isEmpty()) {
			    // String.split does not trim and drops trailing empty pieces. For example, "a,b,"
			    // gives [a, b], while "a, b" gives [a, " b"].
			    lcatUIDs.addAll(Arrays.asList(catUIDs.split(",")));
			}		
			// The cast requires categoryParams to parse to a JSON object. Any other value throws
			// ClassCastException, which ends in the UNKNOWN_ERROR branch.
			CategoryBuilderAPI.CategoryParams params = new CategoryBuilderAPI.CategoryParams((JSONObject)JSON.parse(props.getProperty("categoryParams")));
			List<String> lcategoryInfo = RestCategoryBuilderHelpers.generalizeCategories(repositoryId, lcatUIDs, params);
			JsonWriter writer = new JsonWriter(true);
			// Helper results ["x","y"] become [{"category":"x"},{"category":"y"}]. An empty result
			// list yields an empty array.
			writer.openArray();
			for(String category : lcategoryInfo) {
				writer.openObject();
				writer.field("category", category);
				writer.closeObject();
			}
			writer.closeArray();
			// The level check skips building the concatenated log string when debug logging is
			// off.
			if (log.isEnabled(Level.DEBUG)) {
				log.debug("Returning generalizeCategories : " + writer.toString());
			}
			return new JsonResponse(200, writer.toString());
		} catch (ApiException e) {
			// ApiException is handled before the general catch so that its localized message,
			// rendered in the request's locale, reaches the client.
			return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
		} catch (Exception e) {
			// Body parse errors, cast failures and any other unexpected exception are printed and
			// reported to the client only as UNKNOWN_ERROR.
			e.printStackTrace();
			return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
		}
	} /* HTTPResponse execute(...) */

	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[] {
			DispatchRule.rule("/ta/categories/generalize", HTTPMethod.POST)
		};
	}
}
