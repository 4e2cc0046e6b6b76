/*
 * Serves GET /ta/conceptsInDoc. It parses the repository and docId parameters and fetches that
 * document's TermInfo list through RestDataDisplayHelpers. The list is written as a JSON array of
 * objects, each holding one term's JSON under the key terminfo. Helper failures become localized
 * JSON error responses, and a shared instance serves every call.
 */
package com.qualara.ae.restdatadisplayapi.executors;

import com.ibm.spss.textanalytics.TermInfo;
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
import com.qualara.json.JsonWriter;

import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GetConceptsInDoc implements DefaultRequestExecutor{
    private static GetConceptsInDoc THIS = new GetConceptsInDoc();
    private static final Logger log = LogManager.getLogger(GetConceptsInDoc.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        // This route reads the parameter named docId, not idoc as the document-text routes do. It
        // is parsed before the try block, so a missing or non-numeric value throws
        // NumberFormatException out of execute instead of producing a JsonErrorResponse.
        int docid = Integer.parseInt(request.getParam("docId"));

        try {
            List<TermInfo> result = RestDataDisplayHelpers.getConceptsInDoc(repositoryId, docid);
            JsonWriter writer = new JsonWriter(true);
            writer.openArray();

            // Each term gets its own wrapping object, so two terms give
            // [{"terminfo":{...}},{"terminfo":{...}}]. An empty result list leaves only the opened
            // and closed array.
            for (TermInfo terminfo: result) {
                writer.openObject();
                // The cast to Object makes the compiler pick the field overload declared with an
                // Object parameter.
                writer.field("terminfo", (Object) terminfo.toJSONObject());
                writer.closeObject();
            }

            writer.closeArray();

            // The guard means the full JSON text is concatenated into a log message only when
            // DEBUG is enabled.
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning getConceptsInDoc : " + writer.toString());
            }
            
            return new JsonResponse(200, writer.toString());
        } catch (ApiException e) {
            // ApiException supplies its own localized message; any other exception is printed and
            // becomes UNKNOWN_ERROR.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch(Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/conceptsInDoc", HTTPMethod.GET) };
    }
}
