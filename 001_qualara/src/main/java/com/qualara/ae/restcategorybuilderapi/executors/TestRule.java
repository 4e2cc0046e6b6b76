/*
 * Serves GET requests on /ta/categories/testRule. It reads the repository id and the rule text
 * from the current request's parameters and passes them to RestCategoryBuilderHelpers.testRule.
 * The result is returned as JSON with status 200. One shared instance is handed out by
 * newInstance, so execute keeps no per-request fields and reads all input from RequestState. An
 * ApiException becomes a localized error response, and any other exception is printed and mapped
 * to UNKNOWN_ERROR.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.spss.textanalytics.catbuilder.TestRuleResult;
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

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TestRule implements DefaultRequestExecutor {

    /**
     * newInstance returns this one instance for every dispatch, which works only because execute
     * stores nothing on the object.
     */
    private static TestRule THIS = new TestRule();
    private static final Logger log = LogManager.getLogger(TestRule.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {

        // The request comes from per-request state rather than a parameter, so execute must run
        // while RequestState holds the current request.
        HTTPRequest request = RequestState.get().getValue();

        // Neither value is checked here; whatever getParam returns is passed to the helper
        // unchanged.
        String repositoryId = request.getParam("repository");
        String rule = request.getParam("rule");

        try {

            TestRuleResult result = RestCategoryBuilderHelpers.testRule(repositoryId, rule);

            String resultJSON = result.toJSON();

            // The guard skips building the concatenated JSON string when DEBUG is off.
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning testRule: " + resultJSON);
            }

            return new JsonResponse(200, resultJSON);

        } catch (ApiException e) {
            // This branch is checked first so API failures keep their own localized message in the
            // request's locale.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {

        return new DispatchRule[]{
            DispatchRule.rule("/ta/categories/testRule", HTTPMethod.GET)
        };
    }

}
