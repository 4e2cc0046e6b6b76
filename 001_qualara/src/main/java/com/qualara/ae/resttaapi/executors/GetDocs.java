/*
 * Serves GET /ta/docs by reading the repository, search kind, query and paging values from the
 * current request and fetching one page of matching documents through ResttaHelpers. The query is
 * rewritten by translate first. The page lookup and the JSON building run as a job inside answer,
 * which turns anything the job throws into a JsonErrorResponse. The reply is an array: the first
 * object holds the paging figures, and each following object describes one document.
 */
package com.qualara.ae.resttaapi.executors;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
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
import com.qualara.json.JsonWriter;

import java.util.concurrent.Callable;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GetDocs implements DefaultRequestExecutor {
	/**
	 * The one shared instance that newInstance hands out for every request, so execute keeps all
	 * per-request data in locals.
	 */
	private static GetDocs THIS = new GetDocs(); 
	private static final Logger log = LogManager.getLogger(GetDocs.class);
	
	
	@Override
	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {
		HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
		String repository = request.getParam("repository");
		// valueOf needs the exact name of a DocSearchKind constant.
		DocInfo.DocSearchKind searchkind = DocInfo.DocSearchKind.valueOf(request.getParam("searchkind"));
		
		String query = translate(request.getParam("query"));
		Boolean besthl = Boolean.valueOf(request.getParam("besthl"));
		JsonWriter writer = new JsonWriter(true);
		return answer(request, () -> {
			// The paging numbers are parsed inside the job, so a missing or non-numeric perPage or
			// pageNum reaches answer's last catch and becomes an UNKNOWN_ERROR response.
			int iperPage = Integer.parseInt(request.getParam("perPage"));
			int ipageNum = Integer.parseInt(request.getParam("pageNum"));
			PagedResult<DocInfo> pagedresult = ResttaHelpers.getDocs(repository,searchkind,iperPage,ipageNum,query);
			// The metadata object opens the array ahead of any document, so clients find it at
			// index 0.
			writer.openArray();
			writer.openObject();
			writer.field("totalElem", pagedresult.getTotalElem());
			writer.field("pageNum", pagedresult.getPageNum());
			writer.field("perPage", pagedresult.getPerPage());
			writer.field("lastPage", pagedresult.getLastPage());
			writer.closeObject();			
			for(DocInfo docInfo:pagedresult.getList() ){
				writer.openObject();
				writer.field("rank", docInfo.getRank());
				writer.field("docid", docInfo.getDocid());
				writer.field("userDocid", docInfo.getUserDocid());				
				writer.field("besthl", docInfo.getBesthl());
				writer.closeObject();
			}
			writer.closeArray();
			if(log.isEnabled(Level.DEBUG)){
				log.debug("Returning Top Most Frequent concepts listing: " + writer.toString());
			}
			return new JsonResponse(200, writer.toString());
		});
	}

	/** The query with its OR, AND and NOT words as the engine's operators. */
	static String translate(String query) {
		// First "_ _" becomes "_+_", then the whole upper-case words OR, AND and NOT are wrapped
		// in angle brackets. For example, "a_ _b OR c ORDER" yields "a_+_b <OR> c ORDER", because
		// \b leaves ORDER alone.
		query = query.replace("_ _", "_+_");
		return query.replaceAll("\\bOR\\b", "<OR>").replaceAll("\\bAND\\b", "<AND>").replaceAll("\\bNOT\\b", "<NOT>");
	}

	/** The answer of the job, or the error of what it throws. */
	static HTTPResponse answer(HTTPRequest request, Callable<HTTPResponse> job) {
		// StorageException and any other Exception both give UNKNOWN_ERROR; only ApiException
		// keeps its own localized message.
		try {
			return job.call();
		} catch (StorageException e) {
			return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
		} catch (ApiException e) {
			return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
		} catch (Exception e) {
			return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
		}
	}
	
	@Override
	public DispatchRule[] getDispatchRules() {
		// Routes only GET requests on /ta/docs to this executor.
		return new DispatchRule[]{DispatchRule.rule("/ta/docs",HTTPMethod.GET)};
	}
}
