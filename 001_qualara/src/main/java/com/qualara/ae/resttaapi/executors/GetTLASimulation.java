/*
 * Serves GET /ta/gettlasimulation. It reads the repositoryName parameter, asks ResttaHelpers for
 * that repository's simulation results, and renders them as a JSON array with one object per
 * document holding its docid, tagged text and a "tlas" array. Each TLA entry carries its pattern
 * set, name, type and text, plus a "slots" array that pairs each term with its type. ApiException
 * failures become localized JSON errors, and any other exception becomes UNKNOWN_ERROR.
 */
package com.qualara.ae.resttaapi.executors;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.TLAInfo;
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
import com.qualara.ae.taclient.TLASimulationInfo;

import java.util.List;
import java.util.Properties;

public class GetTLASimulation implements DefaultRequestExecutor {

	/**
	 * One shared instance serves every request. It holds no fields, because execute reads the
	 * request from RequestState on each call.
	 */
	private static GetTLASimulation THIS = new GetTLASimulation();

    @Override
    public RequestExecutor newInstance() {
        return THIS;
    }

	/**
	 * Returns a list of TLA (simulations) present in a given repository
	 * 
	 * @return
	 * 		The simulated TLA in a JSON format
	 */
	public HTTPResponse execute() {
		final HTTPRequest request = (HTTPRequest) RequestState.get().getValue();
		try{
			//Receiving repository name from request
			Properties props = new Properties();
			String repositoryName = request.getParam("repositoryName");
			// Properties rejects null values, so a missing repositoryName throws
			// NullPointerException here, which the generic catch answers with UNKNOWN_ERROR.
			props.setProperty("repositoryName", repositoryName);
			List<TLASimulationInfo> tlaSimulinfos = ResttaHelpers.getTLASimulation(props);
			
			//Conversion to json format
			JSONArray arrayTlaSimuls = new JSONArray();
			for (TLASimulationInfo tlaSimulInfo:tlaSimulinfos){
				JSONObject objTlaSimul = new JSONObject();
				objTlaSimul.put("docid", tlaSimulInfo.getDocid());
				objTlaSimul.put("taggedText", tlaSimulInfo.getXtrTaggedText());
				JSONArray arrayTlas = new JSONArray();
				for (TLAInfo tlaInfo:tlaSimulInfo.getTLAInfos()){				
					JSONObject objTla = new JSONObject();
					objTla.put("patternSetName", tlaInfo.getPatternSetName());
					objTla.put("name", tlaInfo.getName());	
					objTla.put("type", tlaInfo.getTypePattern());
					objTla.put("text", tlaInfo.getText());
					JSONArray arraySlots = new JSONArray();
					List<String> terms = tlaInfo.getTerms();
					List<String> types = tlaInfo.getTypes();
					int nbSlots = terms.size(); // nbTerms == nbTypes
					// Slots are indexed by term position, so types must be either empty or at
					// least as long as terms. For terms [a, b] with empty types, the slots are {a,
					// "Null"} and {b, "Null"}.
					for (int i = 0; i< nbSlots; i++){
						JSONObject objSlot = new JSONObject();
						objSlot.put("name",terms.get(i));
						if (!types.isEmpty()){
							objSlot.put("type",types.get(i));
						}
						else{
							objSlot.put("type","Null");
						}
						arraySlots.add(objSlot);
					}
					objTla.put("slots", arraySlots);
					arrayTlas.add(objTla);
				}
				objTlaSimul.put("tlas", arrayTlas);
				arrayTlaSimuls.add(objTlaSimul);
			}	
			
			
	        return new JsonResponse(200, arrayTlaSimuls.toString());
		}
		catch(ApiException apie) {
	        // ApiException supplies its own localized message, which is rendered in the request's
	        // locale.
	        return new JsonErrorResponse(apie.getLocMsg(), request.getLocale());
	     }
		catch (Exception e) {
			// Other failures are only printed to stderr, and the client sees just the generic
			// UNKNOWN_ERROR code.
			e.printStackTrace();
	        return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
		}
		
		
	}
    @Override
    public DispatchRule[] getDispatchRules() {
        return new DispatchRule[] { DispatchRule.rule("/ta/gettlasimulation", HTTPMethod.GET) };
    }
	

}
