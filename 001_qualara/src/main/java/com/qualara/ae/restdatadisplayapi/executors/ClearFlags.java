/*
 * Serves GET /ta/clearFlags. It reads the repository parameter from the current request and asks
 * RestDataDisplayHelpers to clear that repository's flags. Success returns an empty HTML body, and
 * failure returns a localized JSON error.
 */
package com.qualara.ae.restdatadisplayapi.executors;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.http.response.JsonErrorResponse;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.HtmlResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClearFlags implements DefaultRequestExecutor {
    /**
     * newInstance returns this single shared instance, so every dispatch reuses one object that
     * keeps no per-request fields.
     */
    private static ClearFlags THIS = new ClearFlags();
    private static final Logger log = LogManager.getLogger(ClearFlags.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        // The request comes from RequestState rather than from a method argument, so execute
        // relies on that state having been set before it runs.
        HTTPRequest request = RequestState.get().getValue();
        String repositoryId = request.getParam("repository");

        try {
            RestDataDisplayHelpers.clearFlags(repositoryId);
            // Success carries no content beyond an empty HTML body.
            return new HtmlResponse("");
        } catch (ApiException e) {
            // ApiException already carries a localized message, which is returned in the request's
            // locale.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch(Exception e) {
            // Any other exception is printed and reported only as UNKNOWN_ERROR.
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/clearFlags", HTTPMethod.GET) };
    }
}
