/*
 * Handles GET /ta/categories/clearstore. It reads only the repository parameter, calls
 * RestCategoryBuilderHelpers.clearStore, and answers the returned CategoryInfo as formatted JSON
 * with status 200. An ApiException becomes a localized JsonErrorResponse. Any other exception
 * prints its stack trace and answers with UNKNOWN_ERROR.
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

public class ClearStore implements DefaultRequestExecutor {

    /**
     * Returned by newInstance for every call; execute stores nothing on it.
     */
    private static ClearStore THIS = new ClearStore();
    private static final Logger log = LogManager.getLogger(ClearStore.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        try {

            // No other parameter is read, so the whole operation is chosen by the repository id
            // alone; the helper's returned CategoryInfo is what gets serialized.
            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.clearStore(repositoryId);
            String categoryInfoJSON = categoryInfo.toJSON_Formatted();
            if (log.isEnabled(Level.DEBUG))
                log.debug("Returning categoryInfo: " + categoryInfoJSON);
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
                DispatchRule.rule("/ta/categories/clearstore", HTTPMethod.GET)
        };
    }
}
