package com.ibm.spss.textanalytics.clusterbuilder;

// Stand-in for the text-analytics engine's cluster: its name, its terms and the number of
// documents holding one of them.

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;

import java.util.List;

public class ClusterInfo implements PagedResult.JSONable {

	private final String name;
	private final List<String> terms;
	private final int nbDocs;

	public ClusterInfo(String name, List<String> terms, int nbDocs) {
		this.name = name;
		this.terms = terms;
		this.nbDocs = nbDocs;
	}

	public String getName() { return name; }
	public int getNbDocs() { return nbDocs; }

	public Object toJSONObject() {
		JSONObject o = new JSONObject();
		o.put("name", name);
		JSONArray a = new JSONArray();
		a.addAll(terms);
		o.put("terms", a);
		o.put("nbTerms", (long) terms.size());
		o.put("nbDocs", (long) nbDocs);
		return o;
	}
}
