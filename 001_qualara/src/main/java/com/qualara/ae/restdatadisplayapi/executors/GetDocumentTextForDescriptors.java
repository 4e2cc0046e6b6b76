/*
 * Serves GET /ta/documentTextForDescriptors. It splits the comma-separated userSelectedDescriptors
 * parameter into a list and parses idoc and outputMode. It then asks RestDataDisplayHelpers for
 * that document's text with respect to those descriptors. The returned string is sent unchanged as
 * a 200 JSON response, and helper failures become localized JSON errors.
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

public class GetDocumentTextForDescriptors implements DefaultRequestExecutor {
    private static GetDocumentTextForDescriptors THIS = new GetDocumentTextForDescriptors();
    private static final Logger log = LogManager.getLogger(GetDocumentTextForDescriptors.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String userSelectedDescriptors = request.getParam("userSelectedDescriptors");
        // idoc is parsed before the try block, so a missing or non-numeric value throws
        // NumberFormatException out of execute instead of becoming a JsonErrorResponse.
        int idoc = Integer.parseInt(request.getParam("idoc"));
        // outputMode must be supplied; case is ignored, so JSON, json and Json all set bJsonMode
        // to true.
        boolean bJsonMode = request.getParam("outputMode").equalsIgnoreCase("JSON");

        List<String> luserSelectedDescriptors = new ArrayList<String>();
        // A null or empty parameter yields an empty list. Entries are not trimmed, and trailing
        // empty entries are dropped by split: "d1, d2," gives ["d1", " d2"].
        if (userSelectedDescriptors != null && !userSelectedDescriptors.isEmpty()) {
            luserSelectedDescriptors.addAll(Arrays.asList(userSelectedDescriptors.split(",")));
        }

        try {
            String result = RestDataDisplayHelpers.getDocumentTextForDescriptors(repositoryId, luserSelectedDescriptors, idoc, bJsonMode);

            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning getDocumentTextForDescriptors: " + result);
            }
            
            // Status 200 and the helper's string are returned unchanged in both output modes.
            return new JsonResponse(200, result);
        } catch (ApiException e) {
            // Localized ApiException messages pass through; any other exception is printed and
            // mapped to UNKNOWN_ERROR.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch(Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/documentTextForDescriptors", HTTPMethod.GET) };
    }
}
