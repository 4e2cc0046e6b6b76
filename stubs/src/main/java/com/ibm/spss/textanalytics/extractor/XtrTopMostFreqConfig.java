package com.ibm.spss.textanalytics.extractor;

// Stand-in for the text-analytics engine's settings of the most-frequent-terms list, read from
// the request's parameters: types (comma-separated types to keep), minDocs (least number of
// documents), sortBy ("freq" for occurrences, else number of documents).

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class XtrTopMostFreqConfig {

	List<String> types = new ArrayList<String>();
	int minDocs = 1;
	boolean byFreq = false;

	public void initFromProperties(Properties props) {
		String t = props.getProperty("types");
		if (t != null && !t.trim().isEmpty())
			types = new ArrayList<String>(Arrays.asList(t.trim().split("\\s*,\\s*")));
		String m = props.getProperty("minDocs");
		if (m != null && !m.trim().isEmpty())
			minDocs = Integer.parseInt(m.trim());
		byFreq = "freq".equalsIgnoreCase(props.getProperty("sortBy"));
	}
}
