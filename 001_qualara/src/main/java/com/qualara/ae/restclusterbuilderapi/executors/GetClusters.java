/*
 * Serves GET /ta/clusters. It reads the repository id and paging values from query parameters and
 * builds a sort configuration from the full set of request parameters. It returns one page of
 * cluster info from RestClusterBuilderHelpers.getClusters as JSON with status 200. Errors are
 * split the same way as in the other executors: ApiException gives a localized message, and any
 * other failure gives UNKNOWN_ERROR.
 */
package com.qualara.ae.restclusterbuilderapi.executors;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterInfo;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterBuilderAPI;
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

public class GetClusters implements DefaultRequestExecutor {

    private static GetClusters THIS = new GetClusters();
    private static final Logger log = LogManager.getLogger(GetClusters.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {

        HTTPRequest request = RequestState.get().getValue();

        String repositoryId = request.getParam("repository");

        try {
            // Parsing happens inside the try. A missing or non-numeric pageNum or perPage throws
            // NumberFormatException and is answered with UNKNOWN_ERROR rather than a specific
            // message. There is no range check, so zero or negative values reach the helper as
            // given.
            int pageNum = Integer.parseInt(request.getParam("pageNum"));
            int perPage = Integer.parseInt(request.getParam("perPage"));

            // All request parameters, including repository, pageNum and perPage, go into these
            // Properties, and ClusterSortConfig is built from that whole set.
            Properties props = Utils.requestToProperties(request);
            ClusterBuilderAPI.ClusterSortConfig config = new ClusterBuilderAPI.ClusterSortConfig(props);

            // The helper resolves the repository id to a directory and rejects ids outside the
            // repository root.
            PagedResult<ClusterInfo> result = RestClusterBuilderHelpers.getClusters(repositoryId, config, pageNum, perPage);

            String resultJSON = result.toJSON();

            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning ClusterInfo: " + resultJSON);
            }

            return new JsonResponse(200, resultJSON);

        } catch (ApiException e) {
            // The localized ApiException message is kept; other failures use the generic branch
            // below.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {

        return new DispatchRule[]{
            DispatchRule.rule("/ta/clusters", HTTPMethod.GET)
        };
    }
}
