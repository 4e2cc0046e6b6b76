package com.ibm.spss.textanalytics;

// Stand-in for the text-analytics engine's extracted term: lead term, type, number of documents
// and of occurrences.

import com.ibm.json.java.JSONObject;

public class TermInfo implements PagedResult.JSONable {

	private final String term;
	private final String type;
	private final int nbDocs;
	private final int freq;

	public TermInfo(String term, String type, int nbDocs, int freq) {
		this.term = term;
		this.type = type;
		this.nbDocs = nbDocs;
		this.freq = freq;
	}

	public int getNbDocs() { return nbDocs; }
	public int getFreq() { return freq; }

	public Object toJSONObject() {
		JSONObject o = new JSONObject();
		o.put("term", term);
		o.put("type", type);
		o.put("nbDocs", (long) nbDocs);
		o.put("freq", (long) freq);
		return o;
	}
}
