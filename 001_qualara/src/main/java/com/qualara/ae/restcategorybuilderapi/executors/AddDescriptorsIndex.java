/*
 * Handles GET /ta/descriptors/add/index. It reads repository, catUID, an integer index and a
 * comma-separated descriptor list, then calls the addDescriptors overload that also takes the
 * index. The updated category is returned as formatted JSON with status 200. An ApiException maps
 * to a localized JsonErrorResponse, and any other exception inside the try maps to UNKNOWN_ERROR
 * after its stack trace is printed.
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

public class AddDescriptorsIndex  implements DefaultRequestExecutor {

    /**
     * Shared instance handed out by newInstance. No per-request data is stored on it.
     */
    private static AddDescriptorsIndex THIS = new AddDescriptorsIndex();
    private static final Logger log = LogManager.getLogger(AddDescriptorsIndex.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String catUID = request.getParam("catUID");
        // The index parameter is required and must be a decimal integer, for example "2" gives 2.
        // It is parsed before the try block, so a missing or non-numeric value throws
        // NumberFormatException that neither handler below catches.
        int index = Integer.parseInt(request.getParam("index"));
        String descriptors = request.getParam("descriptors");
        // Same splitting rule as the other descriptor endpoint: "x,y" gives [x, y], spaces are
        // kept, trailing empty items are dropped, and a null or empty parameter gives an empty
        // list.
        List<String> ldescriptors = new ArrayList<> ();
        if (descriptors != null && !descriptors.isEmpty()) {
            ldescriptors.addAll(Arrays.asList(descriptors.split(",")));
        }
        try {

            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.addDescriptors(repositoryId, catUID, index, ldescriptors);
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
            DispatchRule.rule("/ta/descriptors/add/index", HTTPMethod.GET)
        };
    }
}
