/*
 * Serves POST /ta/executetla. It parses the request body as a JSON object, copies each field as a
 * string into a Properties set, and collects the strings of an optional records array into a list.
 * Both go to ResttaHelpers.executeTA. Success yields a 200 JSON response with an empty body, and
 * failures become JSON error responses in the request's locale.
 */
package com.qualara.ae.resttaapi.executors;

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
import com.qualara.json.JArray;
import com.qualara.json.JObject;
import com.qualara.json.JsonDeflater;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ExecuteTA implements DefaultRequestExecutor{
	private static ExecuteTA THIS = new ExecuteTA(); 
	
	@Override
	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {
		HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
		List<String> lrecords =  new ArrayList<String>();
		try {
			Properties props = new Properties();
			String body = request.getBodyAsString();
			// An empty body skips parsing, so executeTA still runs, with empty properties and no
			// records.
			if(!body.isEmpty()){
				JsonDeflater deflater = new JsonDeflater();
				JObject res = deflater.deflateObject(new StringReader(body));
				
				for(String key: res.getFields()){
					String value = res.getString(key);
					// Properties rejects a null value with NullPointerException, which reaches the
					// generic catch below and is reported as UNKNOWN_ERROR.
					props.setProperty(key, value);
				}	
				if(res.exists("records")){
					JArray objRecords = res.getArray("records");
					for(int irecords=0; irecords < objRecords.getSize();irecords++){
						lrecords.add(objRecords.getString(irecords));
					}
				}	
			}
			
			ResttaHelpers.executeTA(props,lrecords);
			return new JsonResponse(200, "");
		} catch (ApiException e) {
			return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
		} catch (Exception e) {
			e.printStackTrace();
			return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
		}
	}
	
	
	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[]{DispatchRule.rule("/ta/executetla", HTTPMethod.POST)};
	}
}
