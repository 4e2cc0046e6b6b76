/*
 * Holds criteria for filtering data sources and renders each one as a URL-encoded query parameter
 * such as "displayName=x", or as an empty string when that criterion is unset. The constructor and
 * most setters turn null strings and collections into empty ones, so the render methods mostly
 * take their empty branch. Time bounds stay nullable, and the render methods treat both null and 0
 * as unset. Each render method stands alone, so a caller joins the non-empty fragments itself;
 * toString instead produces a multi-line readable dump.
 */
package com.qualara.ae.client.meta;

import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.strings.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DataSourceFilter {
	
	/**
	 * Each constant carries an index from 1 to 3 through getIndex, but getTemporaryDisplayString
	 * sends the constant's name, not the index.
	 */
	public enum TemporaryDisplay {
		DEFAULT(1), EXCLUDE(2), EXCLUSIVE(3);

		private int index;

		private TemporaryDisplay(int i) {
			this.index = i;
		}
		
		public int getIndex() {
			return index;
		}
	}
	
	Collection<String> scope = new ArrayList<String>();
	TemporaryDisplay temporaryDisplay = TemporaryDisplay.DEFAULT;
	String displayName = "";
	String createdBy = "";
	String modifiedBy = "";
	Long createdBefore = null;
	Long createdAfter = null;
	Long modifiedBefore = null;
	Long modifiedAfter = null;
	/**
	 * Attribute maps render with "attr_" and "sysattr_" key prefixes, one fragment per entry.
	 */
	Map<String, String> attributes = new HashMap<String, String>();
	Map<String, String> systemAttributes = new HashMap<String, String>();
	
	/**
	 * Collections and maps are kept by reference, not copied, so later changes made by the caller
	 * show up in the rendered strings.
	 */
	public DataSourceFilter(Collection<String> scope, TemporaryDisplay temporaryDisplay, String displayName, 
			String createdBy, String modifiedBy, Long createdBefore, Long createdAfter, 
			Long modifiedBefore, Long modifiedAfter, 
			Map<String, String> attributes, Map<String, String> systemAttributes) {
		this.scope = (scope != null) ? scope : new ArrayList<String>();
		this.temporaryDisplay = (temporaryDisplay != null) ? temporaryDisplay : TemporaryDisplay.DEFAULT;
		this.displayName = (displayName != null) ? displayName : "";
		this.createdBy = (createdBy != null) ? createdBy : "";
		this.modifiedBy = (modifiedBy != null) ? modifiedBy : "";
		this.createdBefore = createdBefore;
		this.createdAfter = createdAfter;
		this.modifiedBefore = modifiedBefore;
		this.modifiedAfter = modifiedAfter;
		this.attributes = (attributes != null) ? attributes : new HashMap<String, String>();
		this.systemAttributes = (systemAttributes != null) ? systemAttributes : new HashMap<String, String>();
	}
	
	/**
	 * Relies only on the field initializers: empty scope and strings, DEFAULT display, null time
	 * bounds and empty maps.
	 */
	public DataSourceFilter() {
	}

	public void setScope(Collection<String> scope) {
		this.scope = (scope != null) ? scope : new ArrayList<String>();
	}

	/**
	 * Unlike the constructor, this stores a null as is; getTemporaryDisplayString then returns an
	 * empty string.
	 */
	public void setTemporaryDisplay(TemporaryDisplay tempDisplay) {
		this.temporaryDisplay = tempDisplay;
	}

	public void setDisplayName(String displayName) {
		this.displayName = (displayName != null) ? displayName : "";
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = (createdBy != null) ? createdBy : "";
	}
	
	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = (modifiedBy != null) ? modifiedBy : "";
	}

	/**
	 * The upper bound comes first and the lower bound second; getCreationTimeRange returns them in
	 * the same order.
	 */
	public void setCreationTimeRange(Long createdBefore, Long createdAfter) {
		this.createdBefore = createdBefore;
		this.createdAfter = createdAfter;
	}

	public void setModifiedTimeRange(Long modifiedBefore, Long modifiedAfter) {
		this.modifiedBefore = modifiedBefore;
		this.modifiedAfter = modifiedAfter;
	}

	/**
	 * Stored as given, including null, which getAttrString renders as an empty string.
	 */
	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public void setSystemAttributes(Map<String, String> systemAttributes) {
		this.systemAttributes = systemAttributes;
	}
	
	public String getScopeString() throws UnsupportedEncodingException {
		if (this.scope == null) return ""; 
		if (this.scope.isEmpty()) return "";
			
		// A HashSet drops duplicate encoded names and does not keep the scope's order, so the
		// joined order can vary.
		Collection<String> encodedScope = new HashSet<String>();
		
		for (String project : this.scope) {
			// URLEncoder turns a space into "+", so a name like "my proj" becomes "my+proj" and
			// the later space removal cannot alter names.
			encodedScope.add(URLEncoder.encode(project, "UTF-8"));
		}
		
		String scope = StringUtils.stringsToCommaSeparated(encodedScope).replace(" ", "");
		
		// An empty joined string gives no parameter at all rather than a bare "scope=".
		if (scope.length() == 0) return "";
		
		return "scope=" + scope;
	}
	
	public String getTemporaryDisplayString() {
		// Uses the constant's name, so EXCLUSIVE renders as "temporaryDisplay=EXCLUSIVE".
		if (this.temporaryDisplay == null) return "";
		else return "temporaryDisplay=" + this.temporaryDisplay.toString();
	}
	
	public String getDisplayNameString() throws UnsupportedEncodingException {
		if (this.displayName == null) return "";
		else if (this.displayName.isEmpty()) return "";
		else return "displayName=" + URLEncoder.encode(this.displayName, "UTF-8");
	}
	
	public String getCreatedBeforeString() {
		// _1 of the creation range is the "before" bound and _2 the "after" bound; 0 counts as
		// unset, so createdBefore 0 renders nothing while 1500 renders "createdBefore=1500".
		Long createdBefore = this.getCreationTimeRange()._1();
		
		if (createdBefore == null) return "";
		else if (createdBefore == 0) return "";
		else return "createdBefore=" + createdBefore.toString();
	}
	
	public String getCreatedAfterString() {
		Long createdAfter = this.getCreationTimeRange()._2();
		
		if (createdAfter == null) return "";
		else if (createdAfter == 0) return "";
		else return "createdAfter=" + createdAfter.toString();
	}
	
	public String getModifiedBeforeString() {
		// The modification range follows the same rules, with _1 as before and _2 as after.
		Long modifiedBefore = this.getModifiedTimeRange()._1();
		
		if (modifiedBefore == null) return "";
		else if (modifiedBefore == 0) return "";
		else return "modifiedBefore=" + modifiedBefore.toString();
	}
	
	public String getModifiedAfterString() {
		Long modifiedAfter = this.getModifiedTimeRange()._2();
		
		if (modifiedAfter == null) return "";
		else if (modifiedAfter == 0) return "";
		else return "modifiedAfter=" + modifiedAfter.toString();
	}
	
	public String getCreatedByString() throws UnsupportedEncodingException {
		// Reads through the getter; the constructor and setter keep this field non-null, so the
		// empty check is the usual way out.
		if (this.getCreatedBy() == null) return "";
		else if (this.getCreatedBy().isEmpty()) return "";
		else return "createdBy=" + URLEncoder.encode(this.getCreatedBy(), "UTF-8");
	}
	
	public String getModifiedByString() throws UnsupportedEncodingException {
		if (this.getModifiedBy() == null) return "";
		else if (this.getModifiedBy().isEmpty()) return "";
		else return "modifiedBy=" + URLEncoder.encode(this.getModifiedBy(), "UTF-8");
	}
	
	public String getAttrString() throws UnsupportedEncodingException {
		if (this.attributes == null) return "";
		if (this.attributes.size() == 0) return "";
		
		// Each entry becomes "attr_" plus the encoded key, "=" and the encoded value; for example,
		// key "a b" with value "c" gives "attr_a+b=c". The set does not keep map order.
		Collection<String> attrCollection = new HashSet<String>();
		
		for (String attrKey : this.attributes.keySet()) {
			attrCollection.add("attr_" + URLEncoder.encode(attrKey, "UTF-8") + "=" + URLEncoder.encode(this.attributes.get(attrKey), "UTF-8"));
		}
		
		// Unlike getScopeString, no prefix is added, because each element already carries its own
		// key.
		return StringUtils.stringsToCommaSeparated(attrCollection);
	}
	
	public String getSysAttrString() throws UnsupportedEncodingException {
		if (this.systemAttributes == null) return "";
		if (this.systemAttributes.size() == 0) return "";

		Collection<String> sysAttrCollection = new HashSet<String>();

		for (String attrKey : this.systemAttributes.keySet()) {
			// Same scheme with a "sysattr_" prefix; each value must be non-null because it goes to
			// URLEncoder.encode.
			sysAttrCollection.add("sysattr_" + URLEncoder.encode(attrKey, "UTF-8") + "=" + URLEncoder.encode(this.systemAttributes.get(attrKey), "UTF-8"));
		}
		
		return StringUtils.stringsToCommaSeparated(sysAttrCollection);
	}	
	
	public Collection<String> getScope() {
		return this.scope;
	}

	public TemporaryDisplay getTemporaryDisplay() {
		return this.temporaryDisplay;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	public String getCreatedBy() {
		return this.createdBy;
	}
	
	public String getModifiedBy() {
		return this.modifiedBy;
	}
	
	/**
	 * Builds a new tuple from the current fields on each call, in (before, after) order.
	 */
	public Tuple2<Long, Long> getCreationTimeRange() {
		return new Tuple2<Long, Long>(this.createdBefore, this.createdAfter);
	}
	
	public Tuple2<Long, Long> getModifiedTimeRange() {
		return new Tuple2<Long, Long>(this.modifiedBefore, this.modifiedAfter);
	}

	public Map<String, String> getAttributes(){
		return this.attributes;
	}
	
	public Map<String, String> getSystemAttributes(){
		return this.systemAttributes;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("DataSourceFilter: \n");
		sb.append("Scope: \n");
		for (String s : scope) {
			sb.append("\t" + s + "\n");
		}
		sb.append("temporaryDisplay: " + temporaryDisplay.toString() + "\n");
		sb.append("displayName: " + displayName.toString() + "\n");
		sb.append("createdBy: " + createdBy.toString() + "\n");
		sb.append("modifiedBy: " + modifiedBy + "\n");
		sb.append("createdBefore, createdAfter: " + createdBefore + ", " + createdAfter + "\n");
		sb.append("modifiedBefore, modifiedAfter: " + modifiedBefore + ", " + modifiedAfter + "\n");
		sb.append("Attributes: \n");
		for (String attrKey : attributes.keySet()) {
			sb.append("\t" + attrKey + " : " + attributes.get(attrKey) + "\n");
		}
		sb.append("System Attributes: \n");
		for (String sysAttrKey : systemAttributes.keySet()) {
			sb.append("\t" + sysAttrKey + " : " + systemAttributes.get(sysAttrKey) + "\n");
		}
		return sb.toString();
	}
}
