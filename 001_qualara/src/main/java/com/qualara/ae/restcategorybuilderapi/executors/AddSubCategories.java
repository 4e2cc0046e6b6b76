/*
 * Handles GET /ta/subcategories/add. It reads a repository id, a parent category UID and a
 * comma-separated list of subcategory ids, then passes them to
 * RestCategoryBuilderHelpers.addSubcategories. The resulting category is answered as formatted
 * JSON with status 200. An ApiException becomes a localized JsonErrorResponse, and other
 * exceptions print a stack trace and answer with UNKNOWN_ERROR.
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

public class AddSubCategories implements DefaultRequestExecutor {

    /**
     * Singleton returned from newInstance; execute keeps nothing on it between calls.
     */
    private static AddSubCategories THIS = new AddSubCategories();
    private static final Logger log = LogManager.getLogger(AddSubCategories.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String catUID = request.getParam("catUID");
        String subcatIds = request.getParam("subcatIds");
        // "u1,u2" becomes [u1, u2], with no trimming, so "u1, u2" keeps the space in " u2". A
        // trailing comma adds nothing because split drops trailing empty strings. An absent or
        // empty parameter sends an empty list to the helper.
        List<String> lsubcatIds = new ArrayList<> ();
        if (subcatIds != null && !subcatIds.isEmpty()) {
            lsubcatIds.addAll(Arrays.asList(subcatIds.split(",")));
        }
        try {

            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.addSubcategories(repositoryId, catUID, lsubcatIds);
            String categoryInfoJSON = categoryInfo.toJSON_Formatted();
            if (log.isEnabled(Level.DEBUG))
                log.debug("Returning categoryInfo: " + categoryInfoJSON);
            // The body is the parent category as formatted JSON, not only the ids that were added.
            return new JsonResponse(200, categoryInfoJSON);

        } catch (ApiException ae) {
            return new JsonErrorResponse(ae.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }

    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] {
            DispatchRule.rule("/ta/subcategories/add", HTTPMethod.GET)
        };
    }
}
