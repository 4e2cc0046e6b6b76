package com.ibm.spss.textanalytics.catbuilder;

// Stand-in for the text-analytics engine's settings of a links query: the source term, which
// way the links go, their kinds, the types of the targets, the least link value, how the value is
// counted and the pairs to leave out.

import com.ibm.spss.textanalytics.LinkType;

import java.util.HashSet;
import java.util.Set;

public class GetLinksConfig {

	/** OUTGOING: links from the source term; INCOMING: links to it; BOTH. */
	public enum LinkDirection { OUTGOING, INCOMING, BOTH }

	/** NBDOCS: the number of documents; EQUIVALENCE: 100 * c(s,t)^2 / (c(s) * c(t)). */
	public enum LinkValueType { NBDOCS, EQUIVALENCE }

	final LinkDirection direction;
	final String srcTerm;
	Set<LinkType> linkTypes = new HashSet<LinkType>();
	Set<String> targetTermTypes = new HashSet<String>();
	int threshold;
	LinkValueType linkValueType = LinkValueType.NBDOCS;
	final Set<String> antiLinks = new HashSet<String>();

	public GetLinksConfig(LinkDirection direction, String srcTerm) {
		this.direction = direction;
		this.srcTerm = srcTerm;
	}

	public void setLinkTypes(Set<LinkType> linkTypes) { this.linkTypes = linkTypes; }
	public void setTargetTermTypes(Set<String> targetTermTypes) { this.targetTermTypes = targetTermTypes; }
	public void setThreshold(int threshold) { this.threshold = threshold; }
	public void setLinkValueType(LinkValueType linkValueType) { this.linkValueType = linkValueType; }

	public void addAntiLink(String src, String trg) {
		antiLinks.add(src.trim().toLowerCase() + "\n" + trg.trim().toLowerCase());
	}

	public boolean isAntiLink(String src, String trg) {
		return antiLinks.contains(src + "\n" + trg);
	}

	public LinkDirection getDirection() { return direction; }
	public String getSrcTerm() { return srcTerm; }
	public Set<LinkType> getLinkTypes() { return linkTypes; }
	public Set<String> getTargetTermTypes() { return targetTermTypes; }
	public int getThreshold() { return threshold; }
	public LinkValueType getLinkValueType() { return linkValueType; }
}
