/*
 * Serves GET /ta/category/update. It collects the repository id, category id, name, label, code,
 * annotation and a comma-separated descriptor string from request parameters. These go to
 * RestCategoryBuilderHelpers.updateCategory, and the updated category info is returned as
 * formatted JSON with status 200. As in the other executors, one shared instance serves each
 * request and all input comes from RequestState. API failures become localized error responses,
 * and anything else maps to UNKNOWN_ERROR.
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

public class UpdateCategory implements DefaultRequestExecutor {

    private static UpdateCategory THIS = new UpdateCategory();
    private static final Logger log = LogManager.getLogger(UpdateCategory.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {

        HTTPRequest request = RequestState.get().getValue();

        String repositoryId = request.getParam("repository");

        String catId = request.getParam("catId");
        String name = request.getParam("name");
        String label = request.getParam("label");
        String code = request.getParam("code");
        String annotation = request.getParam("annotation");
        // The descriptors arrive as a single string and are split into a list below.
        String descriptors = request.getParam("descriptors");

        // Splitting is on bare commas with no trimming, so "a, b" becomes ["a", " b"] and "a,b,"
        // becomes ["a", "b"] because split drops trailing empty strings. The guard keeps a missing
        // or empty parameter as an empty list instead of [""], which "".split(",") would give.
        List<String> descriptorList = new ArrayList<>();
        if (descriptors != null && !descriptors.isEmpty()) {
            descriptorList.addAll(Arrays.asList(descriptors.split(",")));
        }

        try {

            // All scalar fields are passed as read, possibly null; only the descriptor list is
            // normalized before the call.
            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.updateCategory(repositoryId, catId, name, label, code, annotation, descriptorList);

            // This uses the formatted serializer, while TestRule answers with the plain toJSON
            // output.
            String categoryInfoJSON = categoryInfo.toJSON_Formatted();

            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning categoryInfo: " + categoryInfoJSON);
            }

            return new JsonResponse(200, categoryInfoJSON);

        } catch (ApiException e) {
            // ApiException is matched before the generic branch so its localized message is kept.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {

        return new DispatchRule[]{
            DispatchRule.rule("/ta/category/update", HTTPMethod.GET)
        };
    }

}
