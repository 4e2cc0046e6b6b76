package com.ibm.spss.textanalytics.tla;

// Stand-in for the text-analytics engine's settings of the most-frequent TLA patterns, read from
// the request's parameters: patternKind ("type" groups the matches by type pattern, else by term
// pattern) and minDocs (least number of documents).

import java.util.Properties;

public class TLATopMostFreqConfig {

	boolean byType = false;
	int minDocs = 1;

	public void initFromProperties(Properties props) {
		byType = "type".equalsIgnoreCase(props.getProperty("patternKind"));
		String m = props.getProperty("minDocs");
		if (m != null && !m.trim().isEmpty())
			minDocs = Integer.parseInt(m.trim());
	}
}
