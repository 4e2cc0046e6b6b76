/*
 * Answers GET /ta/tlsInDoc. It reads the repository and docId parameters from the request bound to
 * the current thread, asks RestDataDisplayHelpers for the TLAInfo list of that document and writes
 * it as a JSON array. Any failure becomes a JSON error response in the request's locale.
 */
package com.qualara.ae.restdatadisplayapi.executors;

import com.ibm.spss.textanalytics.TLAInfo;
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

/**
 * Handles GET /ta/tlsInDoc and returns a JSON array with one object per TLAInfo, each under
 * the key "tlainfo".
 */
public class GetTLsInDoc implements DefaultRequestExecutor{
    /**
     * newInstance hands this one shared instance to every request, so execute keeps all
     * per-request data in locals.
     */
    private static GetTLsInDoc THIS = new GetTLsInDoc();
    private static final Logger log = LogManager.getLogger(GetTLsInDoc.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = RequestState.get().getValue();
        String repositoryId = request.getParam("repository");

        try {
            // A missing or non-numeric docId makes parseLong throw NumberFormatException, which
            // the generic handler turns into UNKNOWN_ERROR.
            long docid = Long.parseLong(request.getParam("docId"));
            List<TLAInfo> result = RestDataDisplayHelpers.getTLsInDoc(repositoryId, docid);
            JsonWriter writer = new JsonWriter(true);
            writer.openArray();

            // An empty list leaves nothing between the array's open and close calls.
            for (TLAInfo tlainfo: result) {
                writer.openObject();
                // The cast to Object picks the field overload that takes an Object for the value.
                writer.field("tlainfo", (Object) tlainfo.toJSONObject());
                writer.closeObject();
            }

            writer.closeArray();

            // The guard keeps the JSON text from being concatenated into a message when debug
            // logging is off.
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning getTLsInDoc : " + writer.toString());
            }
            
            return new JsonResponse(200, writer.toString());
        } catch (ApiException e) {
            // An ApiException carries its own localized message, which is shown in place of the
            // generic code.
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch(Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/tlsInDoc", HTTPMethod.GET) };
    }
}
