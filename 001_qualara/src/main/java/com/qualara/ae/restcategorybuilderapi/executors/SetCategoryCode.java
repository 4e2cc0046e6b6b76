/*
 * Serves GET /ta/category/code: takes repository, catUID and code from the request parameters,
 * sets the code through RestCategoryBuilderHelpers.setCategoryCode and returns the updated
 * category as formatted JSON with status 200. Errors map the same way as in the other executors:
 * ApiException to its localized message, anything else to UNKNOWN_ERROR with the stack trace
 * printed.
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

public class SetCategoryCode implements DefaultRequestExecutor {

    /**
     * One shared instance serves all requests, so execute works only on locals.
     */
    private static SetCategoryCode THIS = new SetCategoryCode();

    private static final Logger log = LogManager.getLogger(SetCategoryCode.class);
    
    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        
        HTTPRequest request = RequestState.get().getValue();
        
        // All three values are read without checks, so null or empty values reach the helper as
        // they are.
        String repositoryId = request.getParam("repository");
        String catUID = request.getParam("catUID");        
        String code = request.getParam("code");        
        
        try {
            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.setCategoryCode(repositoryId, catUID, code);
            
            // Uses the formatted JSON form, unlike the search executor's compact toJSON.
            String categoryInfoJSON = categoryInfo.toJSON_Formatted();
            
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning categoryInfo: " + categoryInfoJSON);
            }
            return new JsonResponse(200, categoryInfoJSON);
        } catch (ApiException e) {
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            // Prints to standard error rather than through log, so these traces do not follow the
            // logger's settings.
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, 										
                                         request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        // Registered for GET even though the call changes the category's code.
        return new DispatchRule[] {
            DispatchRule.rule("/ta/category/code", HTTPMethod.GET)
        };
    }    
}
