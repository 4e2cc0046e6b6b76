/*
 * Serves GET /ta/subcategories/remove. It reads the repository, a parent catUID and a
 * comma-separated subcatIds list, then calls RestCategoryBuilderHelpers.removeSubcategories. The
 * resulting CategoryInfo is returned as formatted JSON with HTTP 200. An ApiException gives a
 * localized error in the request's locale; other exceptions print a stack trace and give
 * UNKNOWN_ERROR.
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RemoveSubCategories implements DefaultRequestExecutor {

    /**
     * Shared instance handed out by newInstance. The class has no per-request fields, so each call
     * reads its request through RequestState.
     */
    private static RemoveSubCategories THIS = new RemoveSubCategories();
    private static final Logger log = LogManager.getLogger(RemoveSubCategories.class);

    @Override
	public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
	public HTTPResponse execute() {

        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String catUID = request.getParam("catUID");
        String subcatIds = request.getParam("subcatIds");
        List<String> lsubcatIds = new ArrayList();
        // Absent or empty subcatIds produce an empty list; otherwise each comma-separated piece
        // becomes one id, so "s1,s2" gives [s1, s2]. Nothing is trimmed, so "s1, s2" gives "s1"
        // and " s2".
        if ((subcatIds != null) && (!subcatIds.isEmpty())) {
            lsubcatIds.addAll(Arrays.asList(subcatIds.split(",")));
        }

        try {
            //Generate category info:
            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.removeSubcategories(repositoryId, catUID, lsubcatIds);
            String categoryInfoJSON = categoryInfo.toJSON_Formatted();
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning categoryInfo: " + categoryInfoJSON);
            }
            return new JsonResponse(HttpURLConnection.HTTP_OK, categoryInfoJSON);
        } catch (ApiException e) {

            // Caught ahead of the generic handler so the helper's own localized message reaches
            // the client instead of UNKNOWN_ERROR.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
	public DispatchRule[] getDispatchRules() {
        return new DispatchRule[]{
            DispatchRule.rule("/ta/subcategories/remove", HTTPMethod.GET)
        };
    }

}
