package com.ibm.spss.textanalytics.scoring;

// Stand-in for the text-analytics engine's scores of one document.

import java.util.List;

public class ScoreDoc {

	private final Long docid;
	private final List<ScoreRecord> records;

	public ScoreDoc(Long docid, List<ScoreRecord> records) {
		this.docid = docid;
		this.records = records;
	}

	public Long getDocid() { return docid; }
	public List<ScoreRecord> getRecords() { return records; }
}
