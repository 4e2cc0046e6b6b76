/*
 * Handles POST /ta/interactiveScoring/scoreCategories by reading the JSON body, building a scoring
 * configuration and returning the score result as JSON. The request is read from the thread's
 * RequestState rather than from a field, because newInstance gives every caller the same shared
 * instance. Body fields pass through a Properties table as strings and then go to
 * RestInteractiveScoringHelpers.scoreCategories, which resolves the repository directory. An
 * ApiException becomes a localized error response, and any other failure, including a rejected
 * repository id, becomes UNKNOWN_ERROR.
 */
package com.qualara.ae.restinteractivescoringapi.executors;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;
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

public class ScoreCategories implements DefaultRequestExecutor {
    /**
     * Because this instance is shared, execute must keep all per-request data in local variables.
     */
    private static ScoreCategories THIS = new ScoreCategories();

    private static final Logger log = LogManager.getLogger(ScoreCategories.class);

    public ScoreCategories() {
        super();
    }

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        if(log.isEnabled(Level.INFO)) log.info("execute /ta/interactiveScoring/scoreCategories");

        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        try {

            Properties props = new Properties();

            String body = request.getBodyAsString();
            // With an empty body no fields are set, so every getProperty call below returns null.
            if (!body.isEmpty()) {
                // Copy the top-level fields of the JSON body into the properties
                JsonDeflater deflater = new JsonDeflater();
                JObject res = deflater.deflateObject(new StringReader(body));
                for (String key : res.getFields()) {
                    String value = res.getString(key);
                    props.setProperty(key, value);
                }
            }

            String repositoryId = props.getProperty("repository");
            if(log.isEnabled(Level.INFO)) log.info("repositoryId = "+repositoryId);


            if(log.isEnabled(Level.INFO)) log.info("scoreConfig = "+props.getProperty("scoreConfig"));
            // scoreConfig arrives as a string field that holds JSON, so it is parsed a second time
            // here and cast to JSONObject. A value that parses to another JSON type fails the cast
            // and ends in UNKNOWN_ERROR.
            InteractiveScoringAPI.ScoreConfig config = new InteractiveScoringAPI.ScoreConfig((JSONObject) JSON.parse(props.getProperty("scoreConfig")));
            if(log.isEnabled(Level.INFO)) log.info("scoreConfig = "+config);

            String spssml = props.getProperty("spssml");
            if(log.isEnabled(Level.INFO)) log.info("spssml = "+spssml);

            InteractiveScoringAPI.ScoreCategoriesResult result = RestInteractiveScoringHelpers.scoreCategories(repositoryId,config, spssml);

            // convert to JSON and return it:
            String resultJSON = result.toJSON();
            if(log.isEnabled(Level.DEBUG)) log.debug("Returning ScoreCategoriesResult: "+resultJSON);
            // On success the response always has status 200 and carries the result's own JSON
            // text.
            return new JsonResponse(200, resultJSON);
        } catch (ApiException e) {
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }



    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] {
                DispatchRule.rule("/ta/interactiveScoring/scoreCategories", HTTPMethod.POST),
        };
    }
}
