package com.ibm.spss.textanalytics.scoring;

// Stand-in for the text-analytics engine's row of the category web table: two categories (or
// descriptors) and the number of documents they share.

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;

public class CategoryWebTableRow implements PagedResult.JSONable {

	private final String source;
	private final String target;
	private final int nbDocs;

	public CategoryWebTableRow(String source, String target, int nbDocs) {
		this.source = source;
		this.target = target;
		this.nbDocs = nbDocs;
	}

	public String getSource() { return source; }
	public String getTarget() { return target; }
	public int getNbDocs() { return nbDocs; }

	public Object toJSONObject() {
		JSONObject o = new JSONObject();
		o.put("source", source);
		o.put("target", target);
		o.put("nbDocs", (long) nbDocs);
		return o;
	}
}
