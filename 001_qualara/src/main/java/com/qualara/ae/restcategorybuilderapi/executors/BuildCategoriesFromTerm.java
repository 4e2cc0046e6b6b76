/*
 * Handles POST /ta/categories/build/fromTerm. It reads the body as a JSON object, copies its
 * top-level fields into Properties, and takes term, type and the JSON-encoded categoryParams from
 * them. These go, together with the repository request parameter, to the buildCategories overload
 * that takes a term and type, which returns a single CategoryInfo. The category is answered as
 * JSON with status 200. An ApiException gives a localized JsonErrorResponse, and any other
 * exception gives UNKNOWN_ERROR after a printed stack trace.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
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
import com.qualara.json.JObject;
import com.qualara.json.JsonDeflater;

import java.io.StringReader;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BuildCategoriesFromTerm implements DefaultRequestExecutor {

    /**
     * Shared instance for newInstance; no per-request fields.
     */
    private static BuildCategoriesFromTerm THIS = new BuildCategoriesFromTerm();
    private static final Logger log = LogManager.getLogger(BuildCategoriesFromTerm.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
        try {
            Properties props = new Properties();
            String body = request.getBodyAsString();
            // An empty body leaves props empty. Otherwise each top-level field is stored through
            // getString, so all later lookups read string values.
            if (!body.isEmpty()) {
                JsonDeflater deflater = new JsonDeflater();
                JObject res = deflater.deflateObject(new StringReader(body));
                for(String key : res.getFields()) {
                    String value = res.getString(key);
                    props.setProperty(key, value);
                }

            }
            // term and type are body fields; if either is absent, getProperty returns null and
            // that null goes to the helper.
            String term = props.getProperty("term");
            String type = props.getProperty("type");
            String repositoryId = request.getParam("repository");
            // Same encoding as the plain build endpoint: categoryParams is a string holding a JSON
            // object, and any other JSON shape fails the cast and lands in the generic handler.
            CategoryBuilderAPI.CategoryParams params = new CategoryBuilderAPI.CategoryParams((JSONObject)JSON.parse(props.getProperty("categoryParams")));

            CategoryInfo result = RestCategoryBuilderHelpers.buildCategories(repositoryId, params, term, type);
            // Uses toJSON, unlike the descriptor and subcategory endpoints, which answer with
            // toJSON_Formatted.
            String resultJSON = result.toJSON();
            if (log.isEnabled(Level.DEBUG))
                log.debug("Returning categoryInfo: " + resultJSON);
            return new JsonResponse(200, resultJSON);

        } catch (ApiException ae) {
            return new JsonErrorResponse(ae.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }

    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] {
            DispatchRule.rule("/ta/categories/build/fromTerm", HTTPMethod.POST)
        };
    }
}
