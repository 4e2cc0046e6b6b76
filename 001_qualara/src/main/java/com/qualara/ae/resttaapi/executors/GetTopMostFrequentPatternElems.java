/*
 * Handles GET /ta/topmostfrequentpatternelems by reading the repository and paging parameters from
 * the current request, building a TLATopMostFreqConfig from all request parameters, and asking
 * ResttaHelpers for one page of the most frequent pattern elements. The page is returned as JSON
 * with status 200. An ApiException becomes a localized JSON error built from its message. Any
 * other exception becomes the generic unknown-error response, including a missing or non-numeric
 * pageNum or perPage.
 */
package com.qualara.ae.resttaapi.executors;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.tla.TLATopMostFreqConfig;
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
import com.qualara.ae.resttaapi.ResttaHelpers;
import com.qualara.ae.resttaapis.utils.Utils;

import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Most frequent terms patterns extraction task handler class
 *
 */
public class GetTopMostFrequentPatternElems implements DefaultRequestExecutor {

    /**
     * Single shared instance handed out by newInstance for every request; the class has no
     * instance fields, so nothing carries over between calls.
     */
    private static GetTopMostFrequentPatternElems THIS = new GetTopMostFrequentPatternElems();
    private static final Logger log = LogManager.getLogger(GetTopMostFrequentPatternElems.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        // The request comes from RequestState rather than from an argument, so execute relies on
        // it having been set for the current call.
        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        String repository = request.getParam("repository");
        String dispmode = request.getParam("dispmode") == null ? "html" : "json";
        try {
            int ipageNum = Integer.parseInt(request.getParam("pageNum"));
            int iperPage = Integer.parseInt(request.getParam("perPage"));
            TLATopMostFreqConfig config = new TLATopMostFreqConfig();
            // Every request parameter is copied, including repository, pageNum and perPage, and
            // the config picks out what it recognises.
            Properties props = Utils.requestToProperties(request);
            config.initFromProperties(props);
            // The helper takes perPage before pageNum, the reverse of the order they are parsed
            // in.
            PagedResult<TLAInfo> pagedresult = ResttaHelpers.getTopMostFrequentPatternElems(repository, config, iperPage,
                    ipageNum);
            String resultJSON = pagedresult.toJSON();
            // The guard skips building the debug message when DEBUG is off; resultJSON is built
            // either way.
            if (log.isEnabled(Level.DEBUG))
                log.debug("Returning Top Most Frequent Term Patterns listing: " + resultJSON);
            return new JsonResponse(200, resultJSON);
        } catch (ApiException apie) {
            return new JsonErrorResponse(apie.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }

    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/topmostfrequentpatternelems", HTTPMethod.GET) };
    }

}
