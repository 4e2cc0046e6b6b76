/*
 * Handles POST /ta/categories/import. It reads a JSON object body and copies each field into a
 * Properties table as a string. It then passes the repository id, an import configuration and the
 * spssml text to RestCategoryBuilderHelpers.importCategories. The returned categories are written
 * as a JSON array, one object with a single "category" member each, and sent with HTTP 200. An
 * ApiException becomes a localized error in the request's locale; any other exception prints its
 * stack trace and yields UNKNOWN_ERROR.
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
import com.qualara.json.JsonWriter;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ImportCategories implements DefaultRequestExecutor {

    /**
     * One shared instance is returned by newInstance. The class keeps no instance fields, so each
     * call takes its request from RequestState and not from the object.
     */
    private static ImportCategories THIS = new ImportCategories();
    private static final Logger log = LogManager.getLogger(ImportCategories.class);

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    @SuppressWarnings("unchecked")
    public HTTPResponse execute() {

        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        try {
            Properties props = new Properties();
            String body = request.getBodyAsString();
            // An empty body leaves props empty, so every later getProperty returns null, and those
            // nulls are passed on unchanged to JSON.parse and the helper.
            if (!body.isEmpty()) {

                JsonDeflater deflater = new JsonDeflater();
                JObject res = deflater.deflateObject(new StringReader(body));

                for (String key : res.getFields()) {
                    final String value = res.getString(key);
                    props.setProperty(key, value);
                }
            }

            String repositoryId = props.getProperty("repository");

            // importCategoriesConfig arrives as a string field holding JSON text and is parsed a
            // second time here. The cast through Object only succeeds when that text is a JSON
            // object; otherwise the ClassCastException reaches the generic handler as
            // UNKNOWN_ERROR.
            CategoryBuilderAPI.ImportCategoriesConfig importCategoriesConfig = new CategoryBuilderAPI.ImportCategoriesConfig((JSONObject) (Object) JSON.parse(props.getProperty("importCategoriesConfig")));
            String spssml = props.getProperty("spssml");
            List<CategoryInfo> lcategoryInfo = RestCategoryBuilderHelpers.importCategories(repositoryId, importCategoriesConfig, spssml);

            JsonWriter writer = new JsonWriter(true);
            // Two categories give [{"category":{...}},{"category":{...}}]. The array is opened and
            // closed even for an empty list, which is sent as [].
            writer.openArray();
            for (CategoryInfo category : lcategoryInfo) {
                writer.openObject();
                writer.field("category", (Object) category.toJSONObject());
                writer.closeObject();
            }
            writer.closeArray();
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning importCategories : " + writer.toString());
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
            DispatchRule.rule("/ta/categories/import", HTTPMethod.POST)
        };
    }
}
