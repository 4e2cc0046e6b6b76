/*
 * Serves GET /ta/categories/move/IDs. It reads the repository id plus two comma-separated lists,
 * catUIDs and parentIds, and hands them to RestCategoryBuilderHelpers.moveCategories. Each
 * returned category is written as {"category": ...} in a JSON array sent with HTTP 200. How the
 * two lists correspond is left to the helper; this class only splits them. Errors become the
 * localized ApiException message or, for anything else, UNKNOWN_ERROR after a stack trace.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MoveCategories implements DefaultRequestExecutor {

    private static MoveCategories THIS = new MoveCategories();
    private static final Logger log = LogManager.getLogger(MoveCategories.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {

        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        String repositoryId = request.getParam("repository");
        String catUIDs = request.getParam("catUIDs");
        List<String> lcatUIDs = new ArrayList();
        // Null or empty catUIDs gives an empty list; without the check, "".split(",") would add a
        // single empty id.
        if ((catUIDs != null) && (!catUIDs.isEmpty())) {
            lcatUIDs.addAll(Arrays.asList(catUIDs.split(",")));
        }

        String parentIds = request.getParam("parentIds");
        List<String> lparentIds = new ArrayList();
        // Split the same way and independently of catUIDs, so the two lists may differ in length.
        // With catUIDs=a,b and parentIds=p, the helper receives [a, b] and [p].
        if ((parentIds != null) && (!parentIds.isEmpty())) {
            lparentIds.addAll(Arrays.asList(parentIds.split(",")));
        }

        try {
            List<CategoryInfo> lcategoryInfo = RestCategoryBuilderHelpers.moveCategories(repositoryId, lcatUIDs, lparentIds);

            JsonWriter writer = new JsonWriter(true);
            // The array is closed even when the helper returns no categories, so an empty result
            // is sent as [].
            writer.openArray();
            for (CategoryInfo category : lcategoryInfo) {
                writer.openObject();
                writer.field("category", (Object) category.toJSONObject());
                writer.closeObject();
            }
            writer.closeArray();
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning createCategories : " + writer.toString());
            }
            return new JsonResponse(HttpURLConnection.HTTP_OK, writer.toString());
        } catch (ApiException e) {

            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[]{
            DispatchRule.rule("/ta/categories/move/IDs", HTTPMethod.GET)
        };
    }

}
