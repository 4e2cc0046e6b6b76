/*
 * Handles GET /ta/descriptors/add. It reads a repository id, a category UID and a comma-separated
 * descriptor list from the current request and asks RestCategoryBuilderHelpers.addDescriptors to
 * attach the descriptors. The updated category comes back as formatted JSON with status 200. An
 * ApiException becomes a JsonErrorResponse built from its localized message. Any other exception
 * prints its stack trace and answers with UNKNOWN_ERROR in the request's locale.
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

public class AddDescriptors implements DefaultRequestExecutor {

    /**
     * Returned by newInstance for every call. execute reads everything from RequestState and keeps
     * no fields, so one object can serve every request.
     */
    private static AddDescriptors THIS = new AddDescriptors();
    private static final Logger log = LogManager.getLogger(AddDescriptors.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String catUID = request.getParam("catUID");
        String descriptors = request.getParam("descriptors");
        // Split on commas with no trimming: "a,b" gives [a, b], "a, b" keeps the space in " b",
        // and "a,," gives [a] because split drops trailing empty strings. A missing or empty
        // parameter leaves the list empty rather than holding one empty string.
        List<String> ldescriptors = new ArrayList<> ();
        if (descriptors != null && !descriptors.isEmpty()) {
            ldescriptors.addAll(Arrays.asList(descriptors.split(",")));
        }
        try {

            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.addDescriptors(repositoryId, catUID, ldescriptors);
            String categoryInfoJSON = categoryInfo.toJSON_Formatted();
            // The guard skips the string concatenation when debug logging is off.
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
            DispatchRule.rule("/ta/descriptors/add", HTTPMethod.GET)
        };
    }
}
