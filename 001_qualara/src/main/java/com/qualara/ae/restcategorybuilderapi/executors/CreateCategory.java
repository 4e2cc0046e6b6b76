/*
 * Serves GET /ta/categories/name by building one category from query parameters: repository, name,
 * parentId, label, code, annotation and a comma-separated descriptors list. These go to the
 * seven-argument RestCategoryBuilderHelpers.createCategory. The created category is returned as
 * its formatted JSON with status 200. Only descriptors is checked before use; the other parameters
 * are passed on exactly as getParam returns them. An ApiException becomes a localized error in the
 * request's locale, and any other exception is printed and answered with UNKNOWN_ERROR.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * CreateCategory Verb Get<br>
 * Create a category
 *
 */
public class CreateCategory implements DefaultRequestExecutor {

    /**
     * The one instance shared by every request; all per-call values are read inside execute, never
     * kept in fields.
     */
    private static CreateCategory THIS = new CreateCategory();
    /** Logger */
    private static final Logger log = LogManager.getLogger(CreateCategory.class);

    @Override 
    public RequestExecutor newInstance() {
        return THIS;
    }

    /** Executor */  
    @Override 
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String name = request.getParam("name");  
        String parentId= request.getParam("parentId");   
        String label = request.getParam("label");
        String code = request.getParam("code");
        String annotation = request.getParam("annotation");
        String descriptors = request.getParam("descriptors");  
        List<String> ldescriptors = new ArrayList<>();
        // A null or empty descriptors value leaves the list empty. split does no trimming and
        // drops trailing empty strings, so "a, b,," yields ["a", " b"] with the leading space
        // kept.
        if ( descriptors != null && !descriptors.isEmpty() ) {  
        	ldescriptors.addAll(Arrays.asList(descriptors.split(",")));
        }
        try {
            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.createCategory(repositoryId, name, parentId, label, code, annotation, ldescriptors);
            // The formatted text is built once and used both as the response body and in the debug
            // log.
            String categoryInfoJSON = categoryInfo.toJSON_Formatted();
 
            // The level check avoids building the log string when debug is off.
            if(log.isEnabled(Level.DEBUG)){
                log.debug("Returning categoryInfo: " + categoryInfoJSON);
            }
            return new JsonResponse(200, categoryInfoJSON);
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
                DispatchRule.rule("/ta/categories/name", HTTPMethod.GET)
        };
    }

}
