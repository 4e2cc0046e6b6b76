/*
 * Handles GET /ta/categories/codes. It turns the whole request into Properties, builds a
 * CategorySortConfig from them, and asks RestCategoryBuilderHelpers to autogenerate category codes
 * for the repository. Success answers 200 with an empty body, so no category data comes back. An
 * ApiException maps to a localized JsonErrorResponse, and any other exception maps to
 * UNKNOWN_ERROR after printing its stack trace.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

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
import com.qualara.ae.resttaapis.utils.Utils;

import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AutogenerateCodes implements DefaultRequestExecutor {

    /**
     * Shared instance for newInstance; it holds no request data.
     */
    private static AutogenerateCodes THIS = new AutogenerateCodes();
    private static final Logger log = LogManager.getLogger(AutogenerateCodes.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        try {
            // Every request parameter is offered to CategorySortConfig, so the sort settings come
            // from whichever parameter names that class reads. Failures while converting the
            // request are caught by the same handlers as the helper call.
            Properties props = Utils.requestToProperties(request);
            CategoryBuilderAPI.CategorySortConfig sortConfig = new CategoryBuilderAPI.CategorySortConfig(props);
            RestCategoryBuilderHelpers.autogenerateCategoryCodes(repositoryId, sortConfig);
            if (log.isEnabled(Level.DEBUG))
                log.debug("Returning autogenerateCategoryCodes");
            // The empty string is the whole success body.
            return new JsonResponse(200, "");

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
            DispatchRule.rule("/ta/categories/codes", HTTPMethod.GET)
        };
    }
}
