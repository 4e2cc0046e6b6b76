/*
 * Serves GET /ta/categories/flatten/IDs by passing the repository and a comma-separated catUIDs
 * query parameter to RestCategoryBuilderHelpers.flattenCategories. The categories it returns are
 * written as a JSON array, one {"category": ...} object per entry, with status 200. An
 * ApiException becomes a localized error in the request's locale, and any other exception is
 * printed and answered with UNKNOWN_ERROR.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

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
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * FlattenCategories Verb Get<br>
 * Flatten category items
 *
 */
public class FlattenCategories implements DefaultRequestExecutor {

    /**
     * The shared instance returned by newInstance for every request; it keeps no per-request
     * state.
     */
    private static FlattenCategories THIS = new FlattenCategories();
    /** Logger */
    private static final Logger log = LogManager.getLogger(FlattenCategories.class);

    @Override 
    public RequestExecutor newInstance() {
        return THIS;
    }

    /** Executor */  
    @Override 
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String catUIDs = request.getParam("catUIDs");
        List<String> lcatUIDs = new ArrayList<>();
        // A null or empty catUIDs gives an empty list that still reaches the helper. "a,b," gives
        // ["a", "b"] because split drops trailing empty strings.
        if ( catUIDs != null && !catUIDs.isEmpty() ) {
        	lcatUIDs.addAll(Arrays.asList(catUIDs.split(",")));
        }
        try {
        	// The result list comes only from the helper and is written out in the order it
        	// returns.
        	List<CategoryInfo> lcategoryInfo = RestCategoryBuilderHelpers.flattenCategories(repositoryId, lcatUIDs);
            // Wrapping each category in its own object gives [{"category":{...}}, ...], and an
            // empty result yields [].
            JsonWriter writer = new JsonWriter(true);  
            writer.openArray();
            
            for (CategoryInfo category : lcategoryInfo) {
	            writer.openObject();
	            writer.field("category",(Object)category.toJSONObject());
	            writer.closeObject();
            }
            
            writer.closeArray();
 
            // The level check prevents the debug string from being built when that level is off.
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
                DispatchRule.rule("/ta/categories/flatten/IDs", HTTPMethod.GET)
        };
    }

}
