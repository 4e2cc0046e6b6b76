/*
 * Serves GET /ta/links by building a GetLinksConfig for a source term from the request parameters,
 * fetching one page of links through ResttaHelpers and writing them as JSON. Comma-separated
 * parameters become sets of target term types and LinkType values. The antilinks parameter is read
 * as source and target pairs that are added to the config. The reply is an array with the paging
 * figures first, then one object per link. An ApiException becomes its localized error, and any
 * other exception inside the try becomes UNKNOWN_ERROR.
 */
package com.qualara.ae.resttaapi.executors;

import com.ibm.spss.textanalytics.LinkType;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.ibm.spss.textanalytics.utils.StringUtil;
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

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GetLinks implements DefaultRequestExecutor {
	/**
	 * The shared instance that newInstance returns for every request; execute keeps all request
	 * data in locals.
	 */
	private static GetLinks THIS = new GetLinks();
	private static final Logger log = LogManager.getLogger(GetLinks.class);

	@Override
	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {
		HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
		String repository = request.getParam("repository");
		String srcTerm = request.getParam("srcTerm");
		
		String stypes = request.getParam("types");
		Set<String> ltypes = new HashSet<String>();
		// types is optional: when it is absent or empty the set stays empty, and repeated names
		// collapse into one entry.
		if (stypes != null && !stypes.isEmpty()) {
			ltypes.addAll(Arrays.asList(stypes.split(",")));
		}
		
		int ivalueThreshold = Integer.parseInt(request.getParam("ivalueThreshold"));
		String slinkDirection = request.getParam("linkDirection");
		String slinkValueType = request.getParam("linkValueType");
		
		String slinktypes = request.getParam("linktypes");		
		Set<String> lslinktypes = new HashSet<String>();
		// Each comma-separated piece must be the exact name of a LinkType constant; the sets drop
		// repeats, so "X,X" yields a single link type.
		lslinktypes.addAll(Arrays.asList(slinktypes.split(",")));		
		Set<LinkType> llinktypes = new HashSet<LinkType>();
		for(String slinkType:lslinktypes){
			LinkType linkType = LinkType.valueOf(slinkType);
			llinktypes.add(linkType);
		}
		
		JsonWriter writer = new JsonWriter(true);
		try {
			int ipageNum = Integer.parseInt(request.getParam("pageNum"));
			int iperPage = Integer.parseInt(request.getParam("perPage"));
			// The link direction and link value type are resolved with valueOf here, so an unknown
			// name throws inside the try and becomes an UNKNOWN_ERROR response.
			GetLinksConfig config = new GetLinksConfig(GetLinksConfig.LinkDirection.valueOf(slinkDirection), srcTerm);
			config.setLinkTypes(llinktypes);
			config.setTargetTermTypes(ltypes);
			config.setThreshold(ivalueThreshold);
			config.setLinkValueType(GetLinksConfig.LinkValueType.valueOf(slinkValueType));
			
			String santilinks = request.getParam("antilinks");
			List<String> lsantilinks = StringUtil.splitWithEscape(santilinks, ',');
			// The list is flat and is read two items at a time, because i is bumped inside the
			// body to fetch the target. So "a,b,c,d" adds the anti-links a to b and c to d, while
			// an unpaired last item, such as c in "a,b,c", is dropped.
			for (int i=0; i < lsantilinks.size(); i++ ){
	   			String srcTermAntiLink = lsantilinks.get(i);
	   			i++;
	   			if (i < lsantilinks.size()){
	   				String trgTermAntiLink = lsantilinks.get(i);
	   				config.addAntiLink(srcTermAntiLink, trgTermAntiLink);
	   			}
			}
			PagedResult<LinkInfo> result = ResttaHelpers.getLinks(repository,config,iperPage,ipageNum);
			// The paging metadata goes first, at index 0, ahead of the link objects.
			writer.openArray();
			writer.openObject();
			writer.field("totalElem", result.getTotalElem());
			writer.field("pageNum", result.getPageNum());
			writer.field("perPage", result.getPerPage());
			writer.field("lastPage", result.getLastPage());
			writer.closeObject();
			for (LinkInfo linkInfo : result.getList()) {
				writer.openObject();
				writer.field("src", linkInfo.getSourceTerm());
				writer.field("srctype", linkInfo.getSourceType());				
				writer.field("trg", linkInfo.getTargetTerm());
				writer.field("trgtype", linkInfo.getTargetType());
				// The link type is sent as its toString text rather than as a nested object.
				writer.field("type", linkInfo.getLinkType().toString());
				writer.field("iVal", linkInfo.getiValue());
				writer.field("nbD", linkInfo.getNbLinks());
				writer.closeObject();
			}
			writer.closeArray();
			if (log.isEnabled(Level.DEBUG)) {
				log.debug("Returning links listing: " + writer.toString());
			}
			return new JsonResponse(200, writer.toString());
		} catch (ApiException e) {
			return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
		} catch (Exception e) {
			// The stack trace goes to standard error before the generic error response is built.
			e.printStackTrace();
			return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
		}
	}

	@Override
	public DispatchRule[] getDispatchRules() {
		// Routes only GET requests on /ta/links to this executor.
		return new DispatchRule[] { DispatchRule.rule("/ta/links", HTTPMethod.GET) };
	}
}
