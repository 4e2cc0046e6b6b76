/*
 * Serves GET /ta/categories/search: reads the repository id and paging values from the current
 * request, builds a SearchCategoriesConfig from all request parameters and runs the search through
 * RestCategoryBuilderHelpers.searchCategories. The paged result goes back as compact JSON with
 * status 200. An ApiException becomes its localized message; any other failure, including missing
 * or non-numeric paging values or a rejected repository id, becomes UNKNOWN_ERROR.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.spss.textanalytics.PagedResult;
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
import com.qualara.ae.resttaapis.utils.Utils;

import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SearchCategories implements DefaultRequestExecutor {

    /**
     * newInstance hands out this one object for every request, so execute must keep per-request
     * data in locals taken from RequestState, never in fields.
     */
    private static SearchCategories THIS = new SearchCategories();

    private static final Logger log = LogManager.getLogger(SearchCategories.class);
    
    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

    @Override
    public HTTPResponse execute() {
        
        HTTPRequest request = RequestState.get().getValue();
        
        // Read outside the try and not checked here; the helper's path check is what rejects an id
        // that escapes the repository root.
        String repositoryId = request.getParam("repository");
        
        try {
            // parseInt throws NumberFormatException on a missing (null) or non-numeric value such
            // as "abc", which lands in the generic catch as UNKNOWN_ERROR.
            int pageNum = Integer.parseInt(request.getParam("pageNum"));
            int perPage = Integer.parseInt(request.getParam("perPage"));
            
            // The config is built from every request parameter, so the search options come
            // straight from the query string.
            Properties props = Utils.requestToProperties(request);
            
            CategoryBuilderAPI.SearchCategoriesConfig config = new CategoryBuilderAPI.SearchCategoriesConfig(props);            
            PagedResult<CategoryInfo> result = RestCategoryBuilderHelpers.searchCategories(repositoryId, config, pageNum, perPage);
            
            String resultJSON = result.toJSON();
            
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Returning categoryInfo: " + resultJSON);
            }
            return new JsonResponse(200, resultJSON);
        } catch (ApiException e) {
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, 										
                                         request.getLocale());
        }
    }

    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] {
            DispatchRule.rule("/ta/categories/search", HTTPMethod.GET)
        };
    }    
}
