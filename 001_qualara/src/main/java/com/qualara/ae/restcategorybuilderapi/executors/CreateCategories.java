/*
 * Serves POST /ta/categories/create by reading a JSON object from the request body and turning
 * each entry of its "categoriesToCreate" array into a CategoryInfo. These go to
 * RestCategoryBuilderHelpers.createCategories together with the repository named by the body's
 * "repository" field. The categories it returns are written as a JSON array with status 200. One
 * shared instance answers every call, so each request's data comes from RequestState and not from
 * fields. An ApiException becomes a localized error in the request's locale; any other exception
 * is printed and answered with UNKNOWN_ERROR.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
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
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * CreateCategories Verb Post<br>
 * Create categories
 *
 */
@SuppressWarnings("unchecked")
public class CreateCategories implements DefaultRequestExecutor {

    /**
     * The one instance that newInstance hands out; it keeps no per-request fields, so sharing it
     * across calls carries no request data between them.
     */
    private static CreateCategories THIS = new CreateCategories();
    /** Logger */
    private static final Logger log = LogManager.getLogger(CreateCategories.class);

    @Override 
    public RequestExecutor newInstance() {
        return THIS;
    }

    /** Executor */  
    @Override 
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        List<CategoryInfo> categoriesToCreate = new ArrayList<>();
        try {
        	Properties props = new Properties();
        	String body = request.getBodyAsString(); 
        	// An empty body skips all parsing, so repositoryId stays null and the list stays
        	// empty, and the helper is still called with both.
        	if (!body.isEmpty()) {
        			
        		JSONObject entries = (JSONObject) JSON.parse(body);
                Set<String> keys = entries.keySet();
                // Every top-level value is stored as its toString text, but only "repository" is
                // read back below, so the other fields matter only through the separate
                // categoriesToCreate lookup.
                for (Object key : keys ) {
                	String value = (entries.get(key)).toString();
                	props.setProperty((String) key, value);
                }
                
                if(entries.containsKey("categoriesToCreate")) {
                	JSONArray array = (JSONArray)entries.get("categoriesToCreate");
                	for(Object item : array) {
                		// Each array element must be a string that holds JSON object text, such as
                		// "{\"name\":\"x\"}", because it is cast to String and parsed a second
                		// time; an element sent as a nested object fails the cast and ends as
                		// UNKNOWN_ERROR.
                		JSONObject jsonCat = (JSONObject) JSON.parse((String)item);
                		categoriesToCreate.add(new CategoryInfo(jsonCat));
                	}
                }
            }
            String repositoryId = props.getProperty("repository");
            List<CategoryInfo> lcategoryInfo = RestCategoryBuilderHelpers.createCategories(repositoryId, categoriesToCreate);
  
            JsonWriter writer = new JsonWriter(true);  
            // Each category gets its own wrapper object, so two created categories give
            // [{"category":{...}},{"category":{...}}] and an empty result gives [].
            writer.openArray();
            for (CategoryInfo category : lcategoryInfo) {
	            writer.openObject();
	            writer.field("category",(Object)category.toJSONObject());
	            writer.closeObject();
            }
            
            writer.closeArray();
 
            // The level check skips building the concatenated log text when debug output is off.
            if(log.isEnabled(Level.DEBUG)){
                log.debug("Returning createCategories : " + writer.toString());
            }
            return new JsonResponse(200, writer.toString());
        } catch (ApiException e) {
            return new JsonErrorResponse(e.getLocMsg(),request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override 
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[]{
                DispatchRule.rule("/ta/categories/create", HTTPMethod.POST)
        };
    }

}
