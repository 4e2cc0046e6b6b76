/*
 * Serves POST /ta/categories/export by copying the top-level fields of the JSON body, read with
 * JsonDeflater, into Properties as text. From these it builds an ExportCategoriesConfig out of the
 * "exportCategoriesConfig" field and also reads linguisticRessourcesSPSSML and the paging values
 * pageNum and perPage. The string returned by RestCategoryBuilderHelpers.exportCategories becomes
 * the 200 response body unchanged. An ApiException becomes a localized error in the request's
 * locale; any other exception, including a bad paging value, is printed and answered with
 * UNKNOWN_ERROR.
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

/**
 * ExportCategories Verb Post<br>
 * Export category items
 *
 */
public class ExportCategories implements DefaultRequestExecutor {

    /**
     * The one instance shared by all requests; per-call values live only in execute's locals.
     */
    private static ExportCategories THIS = new ExportCategories();
    /** Logger */
    private static final Logger log = LogManager.getLogger(ExportCategories.class);

    @Override 
    public RequestExecutor newInstance() {
        return THIS;
    }

    /** Executor */  
    @Override 
    public HTTPResponse execute() {
        HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
        try {
            Properties props = new Properties();
        	String body = request.getBodyAsString(); 
        	// With an empty body no property is set; pageNum is then null, and
        	// Integer.parseInt(null) throws NumberFormatException if that line is reached.
        	if (!body.isEmpty()) {
        		JsonDeflater deflater = new JsonDeflater();   
                JObject res = deflater.deflateObject(new StringReader(body)); 
                
                // Each field is fetched with getString and stored as text, so the export config is
                // later rebuilt from that text by JSON.parse.
                for (String key : res.getFields()){
                	String value = res.getString(key);
                	props.setProperty((String) key, value);
                }
            }
        	
            String repositoryId = props.getProperty("repository");
            // The parsed config text is cast to JSONObject, so it must hold a JSON object; a JSON
            // array there fails the cast and ends as UNKNOWN_ERROR.
            CategoryBuilderAPI.ExportCategoriesConfig exportCategoriesConfig = new CategoryBuilderAPI.ExportCategoriesConfig((JSONObject) JSON.parse(props.getProperty("exportCategoriesConfig")));
            String linguisticRessourcesSPSSML = props.getProperty("linguisticRessourcesSPSSML");
        	// Both paging values must be plain decimal integer text, such as "2" and "50"; "2.0",
        	// "" or an absent field throws NumberFormatException.
        	int ipageNum = Integer.parseInt(props.getProperty("pageNum"));
        	int iperPage = Integer.parseInt(props.getProperty("perPage"));

        	String result = RestCategoryBuilderHelpers.exportCategories(repositoryId, exportCategoriesConfig, linguisticRessourcesSPSSML,ipageNum,iperPage);
            
            if(log.isEnabled(Level.DEBUG)){
                log.debug("Returning exportCategories : " + result);
            }
            return new JsonResponse(200, result);
        } catch (ApiException e) {
            return new JsonErrorResponse(e.getLocMsg(),request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }
    }
    
    @Override 
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[]{
                DispatchRule.rule("/ta/categories/export", HTTPMethod.POST)
        };
    }
    
}
