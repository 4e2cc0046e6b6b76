/*
 * Serves GET /ta/categories/delete by removing from the given repository the categories whose IDs
 * arrive comma-separated in the catUIDs query parameter. It calls
 * RestCategoryBuilderHelpers.deleteCategories and answers 200 with an empty body when that
 * returns. An ApiException becomes a localized error in the request's locale, and any other
 * exception is printed and answered with UNKNOWN_ERROR.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * DeleteCategories Verb Get<br>
 * Delete category items
 *
 */
public class DeleteCategories implements DefaultRequestExecutor {

    /**
     * The shared instance handed out by newInstance, holding no per-request data.
     */
    private static DeleteCategories THIS = new DeleteCategories();
    /** Logger */
    private static final Logger log = LogManager.getLogger(DeleteCategories.class);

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
        // A missing or empty catUIDs leaves the list empty, and the empty list is still passed to
        // the helper. "id1,id2" gives two IDs, while "id1, id2" keeps the space in " id2" because
        // split does not trim.
        if ( catUIDs != null && !catUIDs.isEmpty() ) {
        	lcatUIDs.addAll(Arrays.asList(catUIDs.split(",")));
        }
        try {
            RestCategoryBuilderHelpers.deleteCategories(repositoryId, lcatUIDs);
            // Nothing comes back from the helper, so success is signalled only by status 200 with
            // an empty string body.
            return new JsonResponse(200, "");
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
                DispatchRule.rule("/ta/categories/delete", HTTPMethod.GET)
        };
    }

}
