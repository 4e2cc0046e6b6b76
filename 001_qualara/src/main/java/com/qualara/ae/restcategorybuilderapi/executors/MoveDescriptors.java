/*
 * Serves GET /ta/descriptors/move. It reads the repository, a source catUID, a comma-separated
 * descriptors list and a targetCatUID, and passes them to
 * RestCategoryBuilderHelpers.moveDescriptors. The single CategoryInfo it returns is sent as
 * formatted JSON with HTTP 200. An ApiException yields its localized message in the request's
 * locale; any other exception prints a stack trace and yields UNKNOWN_ERROR.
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

public class MoveDescriptors implements DefaultRequestExecutor {

    private static MoveDescriptors THIS = new MoveDescriptors();
    private static final Logger log = LogManager.getLogger(MoveDescriptors.class);

    @Override
	public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
	public HTTPResponse execute() {

        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String catUID = request.getParam("catUID");
        String descriptors = request.getParam("descriptors");
        List<String> ldescriptors = new ArrayList();
        // Only the list parameter is guarded: absent or empty descriptors become an empty list,
        // and "x,y" becomes [x, y]. Empty entries inside, as in "x,,y", are kept as "".
        if ((descriptors != null) && (!descriptors.isEmpty())) {
            ldescriptors.addAll(Arrays.asList(descriptors.split(",")));
        }

        // Like catUID, this is forwarded to the helper without any null or empty check.
        String targetCatUID = request.getParam("targetCatUID");

        try {
            //Generate category info:
            CategoryInfo categoryInfo = RestCategoryBuilderHelpers.moveDescriptors(repositoryId, catUID, ldescriptors, targetCatUID);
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
            DispatchRule.rule("/ta/descriptors/move", HTTPMethod.GET)
        };
    }

}
