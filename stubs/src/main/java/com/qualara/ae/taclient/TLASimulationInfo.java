// Stand-in for the analysis server's result of a TLA simulation for one record: the record's id,
// its text tagged with the extracted concepts, and the text-link matches found in it. Members
// called by the tree only.
package com.qualara.ae.taclient;

import com.ibm.spss.textanalytics.TLAInfo;

import java.util.ArrayList;
import java.util.List;

public class TLASimulationInfo {

	private final int docid;
	private final String xtrTaggedText;
	private final List<TLAInfo> tlaInfos = new ArrayList<TLAInfo>();

	public TLASimulationInfo(int docid, String xtrTaggedText) {
		this.docid = docid;
		this.xtrTaggedText = xtrTaggedText;
	}

	public int getDocid() {
		return docid;
	}

	/** The record's text, each extracted concept wrapped in a span whose class is its type. */
	public String getXtrTaggedText() {
		return xtrTaggedText;
	}

	/** The text-link matches of the record; callers add to it. */
	public List<TLAInfo> getTLAInfos() {
		return tlaInfos;
	}
}
