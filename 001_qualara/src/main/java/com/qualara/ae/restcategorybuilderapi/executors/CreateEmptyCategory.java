/*
 * Serves GET /ta/categories/parentID by creating a category under the parent given in the parentId
 * query parameter of the given repository. It calls the two-argument
 * RestCategoryBuilderHelpers.createCategory, so no name, label, code or descriptors are supplied
 * from the request. The new category is returned as formatted JSON with status 200. An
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

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * CreateEmptyCategory Verb Get<br>
 * Create an empty category
 *
 */
public class CreateEmptyCategory implements DefaultRequestExecutor {

    /**
     * The one shared instance returned by newInstance; it holds no request state, so concurrent
     * calls only differ by what RequestState supplies.
     */
    private static CreateEmptyCategory THIS = new CreateEmptyCategory();
    /** Logger */
    private static final Logger log = LogManager.getLogger(CreateEmptyCategory.class);

    @Override 
    public RequestExecutor newInstance() {
        return THIS;
    }

    /** Executor */  
    @Override 
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        String repositoryId = request.getParam("repository"); 
        String parentId= request.getParam("parentId");   
        try {
            // Both parameters are passed unchecked, so a missing one reaches the helper as
            // whatever getParam returns.
            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.createCategory(repositoryId,parentId);
            String categoryInfoJSON = categoryInfo.toJSON_Formatted();
 
            // The level check keeps the concatenation from running when debug logging is off.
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
                DispatchRule.rule("/ta/categories/parentID", HTTPMethod.GET)
        };
    }

}
