package com.ibm.spss.textanalytics;

// Stand-in for the text-analytics engine's TLA result (one text-link match: the rule that matched,
// its term and type patterns, the document and the slots). Members called by the tree only.

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TLAInfo implements Serializable, PagedResult.JSONable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String patternSetName = "";
	private String termPattern;
	private String typePattern;
	private int docId;
	private long nbDocs;
	private String text = "";
	private final List<String> terms = new ArrayList<String>();
	private final List<String> types = new ArrayList<String>();

	/** A match given by its term pattern and type pattern, in a document, found in nbDocs documents. */
	public TLAInfo(String termPattern, String typePattern, int docId, long nbDocs) {
		this.name = termPattern;
		this.termPattern = termPattern;
		this.typePattern = typePattern;
		this.docId = docId;
		this.nbDocs = nbDocs;
	}

	public void addSlot(String term, String type) {
		terms.add(term);
		types.add(type);
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPatternSetName() { return patternSetName; }
	public void setPatternSetName(String patternSetName) { this.patternSetName = patternSetName; }
	public String getTermPattern() { return termPattern; }
	public String getTypePattern() { return typePattern; }
	public int getDocId() { return docId; }
	public long getNbDocs() { return nbDocs; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public List<String> getTerms() { return terms; }
	public List<String> getTypes() { return types; }

	public Object toJSONObject() {
		com.ibm.json.java.JSONObject o = new com.ibm.json.java.JSONObject();
		o.put("name", name);
		o.put("patternSetName", patternSetName);
		o.put("termPattern", termPattern);
		o.put("typePattern", typePattern);
		o.put("docId", (long) docId);
		o.put("nbDocs", nbDocs);
		com.ibm.json.java.JSONArray slots = new com.ibm.json.java.JSONArray();
		for (int i = 0; i < terms.size(); i++) {
			com.ibm.json.java.JSONObject slot = new com.ibm.json.java.JSONObject();
			slot.put("name", terms.get(i));
			slot.put("type", types.get(i));
			slots.add(slot);
		}
		o.put("slots", slots);
		return o;
	}

	@Override
	public String toString() {
		return name + " " + termPattern + " " + typePattern + " doc " + docId;
	}
}
