/*
 * Serves GET /ta/topmostfrequentxtrelems, returning one page of the most frequently extracted
 * terms as JSON. It also offers a static helper that renders a JSON array of term entries as an
 * HTML table. execute follows the same path as the pattern handler: the paging integers and an
 * XtrTopMostFreqConfig built from all request parameters go to ResttaHelpers, and the PagedResult
 * is serialized with status 200. ApiException maps to a localized error from its message, and any
 * other failure maps to the unknown-error code. JSONToHtml is not called by execute.
 */
package com.qualara.ae.resttaapi.executors;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.extractor.XtrTopMostFreqConfig;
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
import com.qualara.json.JsonWriter;

import java.io.IOException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Most frequent terms extraction task handler class
 *
 */
public class GetTopMostFrequentXtrElems implements DefaultRequestExecutor {

    private static GetTopMostFrequentXtrElems THIS = new GetTopMostFrequentXtrElems();
    private static final Logger log = LogManager.getLogger(GetTopMostFrequentXtrElems.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        String repository = request.getParam("repository");
        try {
            int ipageNum = Integer.parseInt(request.getParam("pageNum"));
            int iperPage = Integer.parseInt(request.getParam("perPage"));
            XtrTopMostFreqConfig config = new XtrTopMostFreqConfig();
            Properties props = Utils.requestToProperties(request);
            config.initFromProperties(props);
            // perPage is passed before pageNum; a missing or non-numeric value for either has
            // already thrown NumberFormatException and reached the generic error branch.
            PagedResult<TermInfo> pagedresult = ResttaHelpers.getTopMostFrequentXtrElems(repository, config, iperPage, ipageNum);
            return new JsonResponse(200, pagedresult.toJSON());

        } catch (ApiException apie) {
            return new JsonErrorResponse(apie.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }

    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/topmostfrequentxtrelems", HTTPMethod.GET) };
    }
	/**
	 * Expects the writer's text to be a JSON array of objects; any other top-level value fails the
	 * JSONArray cast. The table is built by string concatenation, one row per entry.
	 */
	public static String JSONToHtml(JsonWriter jWriter)
			throws NullPointerException, IOException {
		String result = "<html>";
		result += "<TABLE BORDER=\"1\">";
		JSONArray entries = (JSONArray) JSON.parse(jWriter.toString());
		for (int i = 0; i < entries.size(); i++) {
			JSONObject item = (JSONObject) entries.get(i);
			String name = (String) item.get("name");
			String type = (String) item.get("type");
			Object objNbOccs = item.get("nboccs");
			Object objNbDocs = item.get("nbdocs");

			Long nboccs;
			Long nbdocs;

			// A missing count renders as 0. A present count must parse as a Long, or the cast
			// throws ClassCastException.
			nboccs = objNbOccs != null ? (Long) objNbOccs : 0;
			nbdocs = objNbDocs != null ? (Long) objNbDocs : 0;

			String follow = (String) item.get("follow");

			// The header row is written only before the first entry, and its columns follow that
			// entry alone. For example, if the first entry has a name, the header has five columns
			// (Name, Type, Nb Occs, Nb Docs, Underlying terms); otherwise it has three.
			if (i == 0) {
				result += "<TR> ";
				if (name != null) {
					result += "<TH> Name </TH> ";
				}
				result += "<TH> Type </TH>";
				result += "<TH> Nb Occs </TH> ";
				result += "<TH> Nb Docs </TH> ";

				if (name != null) {
					result += "<TH> Underlying terms </TH> ";
				}
				result += "</TR> ";
			}
			result += "<TR> ";
			// Name and follow cells are added per entry, so an entry without a name yields a
			// three-cell row whatever the header holds.
			if (name != null) {
				result += "<TD>" + name + "</TD> ";
			}
			result += "<TD>" + type + "</TD> ";
			result += "<TD>" + nboccs + "</TD> ";
			result += "<TD>" + nbdocs + "</TD> ";
			if (name != null) {
				result += "<TD>" + follow + "</TD> ";
			}

			result += "</TR> ";
		}
		// An empty array still yields a table with no rows at all, not even a header.
		result += "</TABLE>";
		result += "</html>";
		return result;
	}

}
