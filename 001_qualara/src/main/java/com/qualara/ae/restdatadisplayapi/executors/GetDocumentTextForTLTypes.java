/*
 * Serves GET /ta/documentTextForTLTypes. It splits the comma-separated userSelectedTypes parameter
 * into a list and parses idoc and outputMode. It then returns the text
 * RestDataDisplayHelpers.getDocumentTextForTLTypes builds for that document and those types. The
 * string is passed through unchanged as a 200 JSON response, and helper failures become localized
 * JSON errors.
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

public class GetDocumentTextForTLTypes implements DefaultRequestExecutor {
    private static GetDocumentTextForTLTypes THIS = new GetDocumentTextForTLTypes();
    private static final Logger log = LogManager.getLogger(GetDocumentTextForTLTypes.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String userSelectedTypes = request.getParam("userSelectedTypes");
        // idoc is parsed before the try block as an int, so a missing or non-numeric value escapes
        // execute as NumberFormatException rather than a JsonErrorResponse.
        int idoc = Integer.parseInt(request.getParam("idoc"));
        // outputMode has to be present; equalsIgnoreCase makes json and JSON equivalent, and any
        // other value turns bJsonMode off.
        boolean bJsonMode = request.getParam("outputMode").equalsIgnoreCase("JSON");

        List<String> luserSelectedTypes = new ArrayList<>();
        // With no parameter or an empty one, the list stays empty. Items are not trimmed, and
        // trailing blanks are dropped, so "t1, t2,," yields ["t1", " t2"].
        if (userSelectedTypes != null && !userSelectedTypes.isEmpty()) {
            luserSelectedTypes.addAll(Arrays.asList(userSelectedTypes.split(",")));
        }

        try {
            String result = RestDataDisplayHelpers.getDocumentTextForTLTypes(repositoryId, luserSelectedTypes, idoc, bJsonMode);
            
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning getDocumentTextForTLTypes: " + result);
            }
            
            // The helper output is returned verbatim with status 200 in either mode.
            return new JsonResponse(200, result);
        } catch (ApiException e) {
            // Localized ApiException messages are returned directly; anything else is printed and
            // answered with UNKNOWN_ERROR.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch(Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/documentTextForTLTypes", HTTPMethod.GET) };
    }
}
