/*
 * Serves GET /ta/documentTextForTLTerms. It splits the comma-separated userSelectedTerms parameter
 * into a list and parses idoc and outputMode. It then returns the text
 * RestDataDisplayHelpers.getDocumentTextForTLTerms builds for that document. The helper's string
 * is wrapped unchanged in a 200 JSON response, and helper failures become localized JSON errors.
 */
package com.qualara.ae.restdatadisplayapi.executors;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GetDocumentTextForTLTerms implements DefaultRequestExecutor {
    private static GetDocumentTextForTLTerms THIS = new GetDocumentTextForTLTerms();
    private static final Logger log = LogManager.getLogger(GetDocumentTextForTLTerms.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String userSelectedTerms = request.getParam("userSelectedTerms");
        // idoc is parsed as an int outside the try block, so a missing or non-numeric value throws
        // NumberFormatException from execute rather than returning a JsonErrorResponse.
        int idoc = Integer.parseInt(request.getParam("idoc"));
        // The outputMode parameter is required; JSON mode is chosen case-insensitively, and every
        // other value means non-JSON output.
        boolean bJsonMode = request.getParam("outputMode").equalsIgnoreCase("JSON");

        List<String> luserSelectedTerms = new ArrayList<String>();
        // Empty or absent input gives an empty list. Otherwise split keeps spaces and inner blanks
        // but drops trailing blanks, so "x,,y," gives ["x", "", "y"].
        if (userSelectedTerms != null && !userSelectedTerms.isEmpty()) {
            luserSelectedTerms.addAll(Arrays.asList(userSelectedTerms.split(",")));
        }

        try {
            String result = RestDataDisplayHelpers.getDocumentTextForTLTerms(repositoryId, luserSelectedTerms, idoc, bJsonMode);
            
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning getDocumentTextForTLTerms: " + result);
            }
            
            // The result string is not parsed or checked here, only wrapped with status 200.
            return new JsonResponse(200, result);
        } catch (ApiException e) {
            // ApiException returns its own localized message; other exceptions are printed and
            // reported as UNKNOWN_ERROR.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch(Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/documentTextForTLTerms", HTTPMethod.GET) };
    }
}
