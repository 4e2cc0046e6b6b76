/*
 * Serves POST /ta/categories/extend by reading the JSON body's top-level fields into Properties as
 * text. It splits the comma-separated catUIDs string and parses the "categoryParams" text into
 * CategoryBuilderAPI.CategoryParams. It then passes these, with the repository ID, to
 * RestCategoryBuilderHelpers.extendCategories. The categories it returns are written as a JSON
 * array of single-field {"category": ...} objects with status 200. An ApiException becomes a
 * localized error in the request's locale, and any other exception is printed and answered with
 * UNKNOWN_ERROR.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONObject;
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
 * ExtendCategories Verb Post<br>
 * Extend category items
 *
 */
public class ExtendCategories implements DefaultRequestExecutor {

    /**
     * The single shared instance; execute reads everything per call from RequestState, so no
     * request data is kept between calls.
     */
    private static ExtendCategories THIS = new ExtendCategories();
    /** Logger */
    private static final Logger log = LogManager.getLogger(ExtendCategories.class);

    @Override 
    public RequestExecutor newInstance() {
        return THIS;
    }

    /** Executor */  
    @Override 
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        try {
            Properties props = new Properties();
        	String body = request.getBodyAsString(); 
        	// An empty body leaves every property unset, so repositoryId is null, the ID list is
        	// empty and categoryParams has no text to parse.
        	if (!body.isEmpty()) {
        		JsonDeflater deflater = new JsonDeflater();   
                JObject res = deflater.deflateObject(new StringReader(body)); 
                
                // Values are stored through getString, so categoryParams reaches the parse below
                // as text and catUIDs as one delimited string.
                for (String key : res.getFields()){
                	String value = res.getString(key);
                	props.setProperty((String) key, value);
                }
            }
            String repositoryId = props.getProperty("repository");
            String catUIDs = props.getProperty("catUIDs");
            List<String> lcatUIDs = new ArrayList<>();
            // catUIDs is one string inside the body, not a JSON array: "c1,c2" gives ["c1", "c2"],
            // while a missing or empty value leaves the list empty.
            if ( catUIDs != null && !catUIDs.isEmpty() ) {
            	lcatUIDs.addAll(Arrays.asList(catUIDs.split(",")));
            }
            // The categoryParams text must parse to a JSON object because of the cast; any other
            // JSON shape ends as UNKNOWN_ERROR.
            CategoryBuilderAPI.CategoryParams params = new CategoryBuilderAPI.CategoryParams((JSONObject) JSON.parse(props.getProperty("categoryParams")));
            List<CategoryInfo> lcategoryInfo = RestCategoryBuilderHelpers.extendCategories(repositoryId, lcatUIDs, params);

            // The writer wraps each category separately, so two results give
            // [{"category":{...}},{"category":{...}}] and none gives [].
            JsonWriter writer = new JsonWriter(true);  
            writer.openArray();
            for (CategoryInfo category : lcategoryInfo) {
	            writer.openObject();
	            writer.field("category",(Object)category.toJSONObject());
	            writer.closeObject();
            }
            
            writer.closeArray();
 
            // The level check avoids rendering the writer a second time when debug output is off.
            if(log.isEnabled(Level.DEBUG)){
                log.debug("Returning extendCategories : " + writer.toString());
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
                DispatchRule.rule("/ta/categories/extend", HTTPMethod.POST)
        };
    }
    
}
