package com.ibm.spss.textanalytics.datadisplay;

// Stand-in for the text-analytics engine's document row of the data display: the document, its
// flag, its text and the categories it falls in.

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;

import java.util.List;

public class DocInfoWithCats implements PagedResult.JSONable {

	private final int docid;
	private final String userDocid;
	private final String flag;
	private final String text;
	private final List<String> categories;

	public DocInfoWithCats(int docid, String userDocid, String flag, String text, List<String> categories) {
		this.docid = docid;
		this.userDocid = userDocid;
		this.flag = flag;
		this.text = text;
		this.categories = categories;
	}


	public Object toJSONObject() {
		JSONObject o = new JSONObject();
		o.put("docid", (long) docid);
		o.put("userDocid", userDocid);
		o.put("flag", flag);
		o.put("text", text);
		JSONArray a = new JSONArray();
		a.addAll(categories);
		o.put("categories", a);
		return o;
	}
}
