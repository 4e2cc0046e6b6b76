/*
 * Serves GET /ta/documentTextForCategories. It turns the comma-separated userSelectedCatUIDs
 * parameter into a list and parses idoc and outputMode. It then returns the string that
 * RestDataDisplayHelpers builds for that document and those category UIDs. The string goes back
 * unchanged in a 200 JSON response, and helper failures become localized JSON errors.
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

public class GetDocumentTextForCategories implements DefaultRequestExecutor {
    private static GetDocumentTextForCategories THIS = new GetDocumentTextForCategories();
    private static final Logger log = LogManager.getLogger(GetDocumentTextForCategories.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String userSelectedCatUIDs = request.getParam("userSelectedCatUIDs");
        // idoc is parsed outside the try block, so a missing or non-numeric value throws
        // NumberFormatException from execute rather than returning a JsonErrorResponse.
        int idoc = Integer.parseInt(request.getParam("idoc"));
        // outputMode must be present. The comparison ignores case, so json and Json both set
        // bJsonMode, and any other value clears it.
        boolean bJsonMode = request.getParam("outputMode").equalsIgnoreCase("JSON");

        List<String> luserSelectedCatUIDs = new ArrayList<String>();
        // A missing or empty parameter leaves the list empty. split keeps inner empty strings and
        // spaces but drops trailing empties, so "a, b,,c," gives ["a", " b", "", "c"].
        if (userSelectedCatUIDs != null && !userSelectedCatUIDs.isEmpty()) {
            luserSelectedCatUIDs.addAll(Arrays.asList(userSelectedCatUIDs.split(",")));
        }

        try {
            String result = RestDataDisplayHelpers.getDocumentTextForCategories(repositoryId, luserSelectedCatUIDs, idoc, bJsonMode);
            
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning getDocumentTextForCategories: " + result);
            }
            
            // The helper's string is sent as-is with status 200, whatever bJsonMode was.
            return new JsonResponse(200, result);
        } catch (ApiException e) {
            // ApiException yields its localized message; other exceptions are printed and reported
            // as UNKNOWN_ERROR.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch(Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/documentTextForCategories", HTTPMethod.GET) };
    }
}
