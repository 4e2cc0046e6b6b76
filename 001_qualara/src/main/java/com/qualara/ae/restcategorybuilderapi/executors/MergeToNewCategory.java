/*
 * Serves GET /ta/categories/merge/IDs. It takes the repository id and a comma-separated catUIDs
 * parameter and passes the id list to RestCategoryBuilderHelpers.mergeToNewCategory. The single
 * CategoryInfo that comes back is returned as formatted JSON with HTTP 200. An ApiException gives
 * its localized message in the request's locale; any other exception prints a stack trace and
 * gives UNKNOWN_ERROR.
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

public class MergeToNewCategory implements DefaultRequestExecutor {

    /**
     * Shared instance returned by newInstance. With no instance state, every call reads its own
     * request through RequestState.
     */
    private static MergeToNewCategory THIS = new MergeToNewCategory();
    private static final Logger log = LogManager.getLogger(MergeToNewCategory.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {

        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String catUIDs = request.getParam("catUIDs");
        List<String> lcatUIDs = new ArrayList();
        // The guard matters because "".split(",") yields one empty string, which would reach the
        // helper as an empty id. A missing or empty parameter gives an empty list instead. For
        // "a,b,,c" split gives a, b, "", c, while the trailing comma in "a,b," is dropped, giving
        // just a and b.
        if ((catUIDs != null) && (!catUIDs.isEmpty())) {
            lcatUIDs.addAll(Arrays.asList(catUIDs.split(",")));
        }

        try {
            //Generate category info:
            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.mergeToNewCategory(repositoryId, lcatUIDs);
            String categoryInfoJSON = categoryInfo.toJSON_Formatted();
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning categoryInfo: " + categoryInfoJSON);
            }
            return new JsonResponse(HttpURLConnection.HTTP_OK, categoryInfoJSON);
        } catch (ApiException e) {

            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[]{
            DispatchRule.rule("/ta/categories/merge/IDs", HTTPMethod.GET)
        };
    }

}
