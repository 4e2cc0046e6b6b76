/*
 * Serves GET /ta/category/rename. It reads repository, catUID, name, label and annotation from the
 * request parameters and passes all five unchanged to RestCategoryBuilderHelpers.renameCategory.
 * The updated CategoryInfo is returned as formatted JSON with HTTP 200. An ApiException yields its
 * localized message in the request's locale; anything else prints a stack trace and yields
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

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RenameCategory implements DefaultRequestExecutor {

    private static RenameCategory THIS = new RenameCategory();
    private static final Logger log = LogManager.getLogger(RenameCategory.class);

    @Override
	public RequestExecutor newInstance() {

        return THIS;
    }

    @Override
	public HTTPResponse execute() {

        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String catUID = request.getParam("catUID");
        // None of name, label or annotation is checked here. What a missing one means is decided
        // by renameCategory, which receives it as read.
        String name = request.getParam("name");
        String label = request.getParam("label");
        String annotation = request.getParam("annotation");

        try {
            //Generate category info
            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.renameCategory(repositoryId, catUID, name, label, annotation);
            String categoryInfoJSON = categoryInfo.toJSON_Formatted();
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("RenameCategory Returning categoryInfo: " + categoryInfoJSON);
            }
            return new JsonResponse(HttpURLConnection.HTTP_OK, categoryInfoJSON);
        } catch (ApiException e) {
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            // Any exception other than ApiException ends here, including runtime ones from the
            // helper or the JSON conversion. The trace goes to standard error and the client sees
            // only the generic code.
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
	public DispatchRule[] getDispatchRules() {
        return new DispatchRule[]{
            DispatchRule.rule("/ta/category/rename", HTTPMethod.GET)
        };
    }

}
