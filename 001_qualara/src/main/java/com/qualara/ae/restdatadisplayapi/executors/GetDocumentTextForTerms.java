/*
 * Serves GET /ta/documentTextForTerms. It splits the comma-separated userSelectedTerms parameter
 * into a list and parses idoc and outputMode. It then returns the string
 * RestDataDisplayHelpers.getDocumentTextForTerms produces for that document and those terms. The
 * result is wrapped unchanged in a 200 JSON response, and helper failures become localized JSON
 * errors.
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

public class GetDocumentTextForTerms implements DefaultRequestExecutor {
    private static GetDocumentTextForTerms THIS = new GetDocumentTextForTerms();
    private static final Logger log = LogManager.getLogger(GetDocumentTextForTerms.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String userSelectedTerms = request.getParam("userSelectedTerms");
        // Unlike the other document-text routes, idoc is parsed as a long, so a value such as
        // 3000000000 is accepted. A missing or non-numeric value still throws
        // NumberFormatException from execute.
        long idoc = Long.parseLong(request.getParam("idoc"));
        // outputMode is required, and the JSON check ignores case.
        boolean bJsonMode = request.getParam("outputMode").equalsIgnoreCase("JSON");

        List<String> luserSelectedTerms = new ArrayList<>();
        // Absent or empty input keeps the list empty. split does no trimming and drops trailing
        // empty entries, so "a,b," gives ["a", "b"] and "a, b" gives ["a", " b"].
        if (userSelectedTerms != null && !userSelectedTerms.isEmpty()) {
            luserSelectedTerms.addAll(Arrays.asList(userSelectedTerms.split(",")));
        }

        try {
            String result = RestDataDisplayHelpers.getDocumentTextForTerms(repositoryId, luserSelectedTerms, idoc, bJsonMode);
            
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning getDocumentTextForTerms: " + result);
            }
            
            // The helper's string goes out as-is with status 200.
            return new JsonResponse(200, result);
        } catch (ApiException e) {
            // ApiException supplies a localized message; any other failure is printed and becomes
            // UNKNOWN_ERROR.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch(Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/documentTextForTerms", HTTPMethod.GET) };
    }
}
