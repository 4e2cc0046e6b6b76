package com.ibm.spss.textanalytics;

// Stand-in for the text-analytics engine's document found by a search: its rank in the results,
// its engine id, the user's id and the best highlight (the matched terms).

public class DocInfo implements PagedResult.JSONable {

	/** What a document search looks for: a term, a type, a TLA type pattern or a TLA term pattern. */
	public enum DocSearchKind { TERM, TYPE, TYPEPATTERN, TERMPATTERN }

	private final int rank;
	private final int docid;
	private final String userDocid;
	private final String besthl;

	public DocInfo(int rank, int docid, String userDocid, String besthl) {
		this.rank = rank;
		this.docid = docid;
		this.userDocid = userDocid;
		this.besthl = besthl;
	}

	public int getRank() { return rank; }
	public int getDocid() { return docid; }
	public String getUserDocid() { return userDocid; }
	public String getBesthl() { return besthl; }

	public Object toJSONObject() {
		com.ibm.json.java.JSONObject o = new com.ibm.json.java.JSONObject();
		o.put("rank", (long) rank);
		o.put("docid", (long) docid);
		o.put("userDocid", userDocid);
		o.put("besthl", besthl);
		return o;
	}
}
