/*
 * Serves GET /ta/backupSession. It takes the sessionid request parameter, passes it to
 * ResttaHelpers.backupSession, and answers with an empty HTML body. Exceptions from the helper are
 * not caught here.
 */
package com.qualara.ae.resttaapi.executors;

import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.HtmlResponse;
import com.qualara.ae.resttaapi.ResttaHelpers;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Backup session extraction task handler class
 *
 */
public class RestoreSession implements DefaultRequestExecutor {

    /**
     * One shared instance with no fields. The request is fetched from RequestState inside execute,
     * not stored on the object.
     */
    private static RestoreSession THIS = new RestoreSession();
    private static final Logger log = LogManager.getLogger(RestoreSession.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        // Receive sessionid from request parameters
        final String sessionId = request.getParam("sessionid");

        ResttaHelpers.backupSession(sessionId);


        // The body is always empty, because no result from backupSession is used.
        return new HtmlResponse("");
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/backupSession", HTTPMethod.GET) };
    }
}
