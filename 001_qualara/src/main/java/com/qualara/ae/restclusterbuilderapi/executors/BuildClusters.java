/*
 * Serves POST /ta/clusters/build. It parses the JSON request body into flat string properties and
 * takes the repository id and a clusterParams JSON string from them. It then runs the cluster
 * build through RestClusterBuilderHelpers and returns the build result as JSON with status 200.
 * Unlike the GET executors, its input comes from the body rather than query parameters. Errors
 * follow the shared pattern: ApiException gives a localized message, and any other failure gives
 * UNKNOWN_ERROR.
 */
package com.qualara.ae.restclusterbuilderapi.executors;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONObject;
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
import com.qualara.json.JObject;
import com.qualara.json.JsonDeflater;

import java.io.StringReader;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BuildClusters implements DefaultRequestExecutor {

    private static BuildClusters THIS = new BuildClusters();
    private static final Logger log = LogManager.getLogger(BuildClusters.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {

        HTTPRequest request = RequestState.get().getValue();

        try {
            // Top-level body fields are copied into Properties as strings read with getString;
            // clusterParams is read back from here and parsed again as JSON text below.
            Properties props = new Properties();
            String body = request.getBodyAsString();
            // An empty body leaves props empty, so the repository and clusterParams lookups below
            // return null.
            if (!body.isEmpty()) {
                JsonDeflater deflater = new JsonDeflater();
                JObject res = deflater.deflateObject(new StringReader(body));

                for (String key : res.getFields()) {
                    String value = res.getString(key);
                    props.setProperty(key, value);
                }
            }

            String repositoryId = props.getProperty("repository");

            // The cast assumes clusterParams parses to a JSON object. Any other JSON value fails
            // the cast with ClassCastException, which the generic branch answers with
            // UNKNOWN_ERROR.
            ClusterBuilderAPI.ClusterParams params = new ClusterBuilderAPI.ClusterParams((JSONObject) JSON.parse(props.getProperty("clusterParams")));

            // The repository id is resolved to a directory inside the helper, which rejects ids
            // outside the repository root.
            ClusterBuilderAPI.BuildClustersResult result = RestClusterBuilderHelpers.buildClusters(repositoryId, params);

            String resultJSON = result.toJSON();

            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning BuildClusterResult: " + resultJSON);
            }

            return new JsonResponse(200, resultJSON);

        } catch (ApiException e) {
            // ApiException keeps its own localized message; all other failures fall through to the
            // next branch.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {

        return new DispatchRule[]{
            DispatchRule.rule("/ta/clusters/build", HTTPMethod.POST)
        };
    }
}
