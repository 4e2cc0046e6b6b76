/*
 * Serves GET /ta/clusters/delete. It takes the repository id from the query parameters and asks
 * RestClusterBuilderHelpers.delete to remove that repository's cluster data. On success it replies
 * 200 with an empty body. Failures thrown by the helper, including its repository path check, are
 * turned into error responses here.
 */
package com.qualara.ae.restclusterbuilderapi.executors;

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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Delete implements DefaultRequestExecutor {

    private static Delete THIS = new Delete();
    private static final Logger log = LogManager.getLogger(Delete.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {

        HTTPRequest request = RequestState.get().getValue();

        // The id is read outside the try, and it is validated only when the helper resolves it to
        // a path.
        String repositoryId = request.getParam("repository");

        try {

            RestClusterBuilderHelpers.delete(repositoryId);

            // Success carries no payload, only the 200 status.
            return new JsonResponse(200, "");

        } catch (ApiException e) {
            // ApiException is matched before the generic branch so its localized message reaches
            // the client.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {

        return new DispatchRule[]{
            DispatchRule.rule("/ta/clusters/delete", HTTPMethod.GET)
        };
    }

}
