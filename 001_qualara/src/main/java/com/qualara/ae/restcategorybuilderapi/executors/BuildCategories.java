/*
 * Handles POST /ta/categories/build. It reads the body as a JSON object and copies each top-level
 * field into Properties as a string. It then parses the categoryParams property into a
 * CategoryParams and calls RestCategoryBuilderHelpers.buildCategories for the repository named in
 * the request parameters. The BuildCategoriesResult is answered as JSON with status 200. An
 * ApiException maps to a localized JsonErrorResponse, and every other exception maps to
 * UNKNOWN_ERROR after its stack trace is printed.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONObject;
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

public class BuildCategories implements DefaultRequestExecutor {

    /**
     * Returned by newInstance; execute keeps all its data in locals.
     */
    private static BuildCategories THIS = new BuildCategories();
    private static final Logger log = LogManager.getLogger(BuildCategories.class);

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
            // Only top-level fields are copied, each read through getString. An empty body skips
            // parsing and leaves props empty.
            if (!body.isEmpty()) {
                JsonDeflater deflater = new JsonDeflater();
                JObject res = deflater.deflateObject(new StringReader(body));
                for(String key : res.getFields()) {
                    String value = res.getString(key);
                    props.setProperty(key, value);
                }

            }
            // The repository comes from the request parameters, not from the JSON body.
            String repositoryId = request.getParam("repository");
            // categoryParams is read as a string whose text is itself JSON. JSON.parse turns it
            // into an object, and the cast requires a JSON object, so text such as "[1]" fails
            // with ClassCastException and ends in UNKNOWN_ERROR.
            CategoryBuilderAPI.CategoryParams params = new CategoryBuilderAPI.CategoryParams((JSONObject)JSON.parse(props.getProperty("categoryParams")));

            CategoryBuilderAPI.BuildCategoriesResult result = RestCategoryBuilderHelpers.buildCategories(repositoryId, params);
            // The result is serialized with toJSON rather than the formatted variant the category
            // endpoints use.
            String resultJSON = result.toJSON();
            if (log.isEnabled(Level.DEBUG))
                log.debug("Returning BuildCategoriesResult: " + resultJSON);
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
            DispatchRule.rule("/ta/categories/build", HTTPMethod.POST)
        };
    }
}
