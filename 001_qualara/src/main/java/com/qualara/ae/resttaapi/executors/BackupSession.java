/*
 * Serves GET /ta/restoreSession by reading the oldsessionid and newsessionid query parameters of
 * the current request, handing both to ResttaHelpers.restoreSession, and answering with an empty
 * HTML body.
 */
package com.qualara.ae.resttaapi.executors;

import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.HtmlResponse;
import com.qualara.ae.resttaapi.ResttaHelpers;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BackupSession implements DefaultRequestExecutor {
	
	/**
	 * newInstance returns this single shared object, so every request uses it. It keeps no
	 * per-request fields and takes the request from RequestState instead.
	 */
	private static BackupSession THIS = new BackupSession(); 
	private static final Logger log = LogManager.getLogger(BackupSession.class);
	
	@Override
	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {
		HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
		String oldSessionId = request.getParam("oldsessionid");
		String newSessionId = request.getParam("newsessionid");
		
		ResttaHelpers.restoreSession(oldSessionId, newSessionId);
		
		return new HtmlResponse("");
	}
	
	
	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[]{DispatchRule.rule("/ta/restoreSession", HTTPMethod.GET)};
	}
}
