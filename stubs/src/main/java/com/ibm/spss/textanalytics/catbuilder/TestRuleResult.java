package com.ibm.spss.textanalytics.catbuilder;

// Stand-in for the text-analytics engine's result of testing a category rule: the rule, the
// number of documents it matches and their ids.

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.List;

public class TestRuleResult {

	private final String rule;
	private final List<Integer> docIds;

	public TestRuleResult(String rule, List<Integer> docIds) {
		this.rule = rule;
		this.docIds = docIds;
	}

	public String toJSON() {
		JSONObject o = new JSONObject();
		o.put("rule", rule);
		o.put("nbDocs", (long) docIds.size());
		JSONArray a = new JSONArray();
		for (Integer i : docIds)
			a.add((long) i);
		o.put("docIds", a);
		return o.toString();
	}
}
