/*
 * Collects optional project search criteria and renders each one as a separate "name=value"
 * fragment for a request. The criteria are a temporary-display mode, names, creation and
 * modification time bounds, and attributes. Each get*String method returns an empty string when
 * its criterion is unset, so callers can skip empty fragments. Text values are URL-encoded as
 * UTF-8, and attribute maps become entries prefixed "attr_" or "sysattr_". The time fragment
 * methods read back through getCreationTimeRange and getModifiedTimeRange rather than the fields
 * directly, and toString produces a readable dump of all fields.
 */
package com.qualara.ae.client.meta;

import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.strings.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ProjectFilter {

	/**
	 * Each mode carries a fixed index from 1 to 3, exposed by getIndex; getTemporaryDisplayString
	 * sends the constant's name, not this index.
	 */
	public enum TemporaryDisplay {
		DEFAULT(1),
		EXCLUDE(2),
		EXCLUSIVE(3);
		private int index;
		
		private TemporaryDisplay(int index) {
			this.index = index;
		}
		
		public int getIndex(){
			return index;
		}
	};
	
	TemporaryDisplay temporaryDisplay = TemporaryDisplay.DEFAULT;
	
	String displayName = "";
	
	String createdBy = "";
	
	String modifiedBy = "";
	
	/**
	 * The four time bounds stay null until set; when fragments are built, null and 0 both mean
	 * there is no bound.
	 */
	Long createdBefore = null;
	
	Long createdAfter = null;
	
	Long modifiedBefore = null;
	
	Long modifiedAfter = null;
	
	Map<String, String> attributes = new HashMap<>();
	
	Map<String, String> systemAttributes = new HashMap<>();
	
	public ProjectFilter(TemporaryDisplay temporaryDisplay,
	String displayName, String createdBy, String modifiedBy, 
	Long createdBefore, Long createdAfter,
	Long modifiedBefore, Long modifiedAfter,
	Map<String, String> attributes, Map<String, String> systemAttributes){
		
		// Null text becomes "" and a null mode becomes DEFAULT, while the time bounds are kept as
		// given, null included.
		this.temporaryDisplay = temporaryDisplay == null ? TemporaryDisplay.DEFAULT : temporaryDisplay;
		this.displayName = displayName == null ? "" : displayName;
		this.createdBy = createdBy == null ? "" : createdBy;
		this.modifiedBy = modifiedBy == null ? "" : modifiedBy;
		this.createdBefore = createdBefore;
		this.createdAfter = createdAfter;
		this.modifiedBefore = modifiedBefore;
		this.modifiedAfter = modifiedAfter;
		this.attributes = attributes == null ? new HashMap<String, String>() : attributes;
		this.systemAttributes = systemAttributes == null ? new HashMap<String, String>() : systemAttributes;
	}
	
	/**
	 * Leaves every field at its initializer: DEFAULT mode, empty strings, null times and empty
	 * maps.
	 */
	public ProjectFilter(){
		
	}
	
	/**
	 * Unlike the constructor, this setter stores a null as it is; getTemporaryDisplayString then
	 * returns "".
	 */
	public void setTemporaryDisplay(TemporaryDisplay tempDisplay){
		temporaryDisplay = tempDisplay;
	}
	
	public void setDisplayName(String displayName){
		this.displayName = displayName == null ? "" : displayName;
	}
	
	public void setCreatedBy(String createdBy){
		this.createdBy = createdBy == null ? "" : createdBy;
	}
	
	public void setModifiedBy(String modifiedBy){
		this.modifiedBy = modifiedBy == null ? "" : modifiedBy;
	}
	
	/**
	 * The first argument is the upper bound and the second the lower bound, matching the pair
	 * order of getCreationTimeRange.
	 */
	public void setCreationTimeRange(Long createdBefore, Long createdAfter){
		this.createdBefore = createdBefore;
		this.createdAfter = createdAfter;
	}
	
	public void setModifiedTimeRange(Long modifiedBefore, Long modifiedAfter){
		this.modifiedBefore = modifiedBefore;
		this.modifiedAfter = modifiedAfter;
	}
   
	/**
	 * Stores the given map itself, null included; getAttrString treats null like an empty map.
	 */
	public void setAttributes(Map<String, String> attributes){
		this.attributes = attributes;
	}
	
	public void setSystemAttributes(Map<String, String> systemAttributes){
		this.systemAttributes = systemAttributes;
	}

    public String getTemporaryDisplayString() {
        String temporaryDisplayString = "";

        if (temporaryDisplay == null) {return temporaryDisplayString;}

        // The enum's toString gives the constant name, so EXCLUDE yields
        // "temporaryDisplay=EXCLUDE".
        return "temporaryDisplay=" + temporaryDisplay.toString();
    }

    public String getDisplayNameString() throws UnsupportedEncodingException {
        String displayNameString = "";

        if (displayName == null) {return displayNameString;}

        if (displayName.isEmpty()) {return displayNameString;}

        // Spaces become '+' and reserved characters are percent-escaped, so "Q1 report" yields
        // "displayName=Q1+report".
        return "displayName=" + java.net.URLEncoder.encode(displayName, "UTF-8");
    }

    public String getCreatedBeforeString() {
        String createdBeforeString = "";
        // Element _1 is createdBefore because getCreationTimeRange builds the pair as
        // (createdBefore, createdAfter); a bound of 1000 gives "createdBefore=1000", and 0 is
        // skipped like null.
        Long createdBefore = this.getCreationTimeRange()._1();
        if (createdBefore == null || createdBefore == 0L) { return createdBeforeString; }
        return "createdBefore=" + createdBefore.toString();
     }

    public String getCreatedAfterString() {
        String createdAfterString = "";
        // Element _2 of the same pair is createdAfter.
        Long createdAfter = this.getCreationTimeRange()._2();
        if (createdAfter == null || createdAfter == 0L) { return createdAfterString; }
        return "createdAfter=" + createdAfter.toString();
    }

    public String getModifiedBeforeString() {
        String modifiedBeforeString = "";
        Long modifiedBefore = this.getModifiedTimeRange()._1();
        if (modifiedBefore == null || modifiedBefore == 0L) { return modifiedBeforeString; }
        return "modifiedBefore=" + modifiedBefore.toString();
    }

    public String getModifiedAfterString() {
        String modifiedAfterString = "";
        Long modifiedAfter = this.getModifiedTimeRange()._2();
        if (modifiedAfter == null || modifiedAfter == 0L) { return modifiedAfterString; }
        return "modifiedAfter=" + modifiedAfter.toString();
    }

    public String getCreatedByString() throws UnsupportedEncodingException {
        String createdByString = "";

        // Reads through the public getter, so a subclass overriding getCreatedBy also changes this
        // fragment.
        if (this.getCreatedBy() == null) { return createdByString;}

        if (this.getCreatedBy().isEmpty()) { return createdByString;}

        return "createdBy=" + java.net.URLEncoder.encode(this.getCreatedBy(), "UTF-8");
    }

    public String getModifiedByString() throws UnsupportedEncodingException {
        String modifiedByString = "";

        if (this.getModifiedBy() == null) { return modifiedByString;}

        if (this.getModifiedBy().isEmpty()) { return modifiedByString;}

        return  "modifiedBy=" + java.net.URLEncoder.encode(this.getModifiedBy(),"UTF-8");
    }

    public String getAttrString() throws UnsupportedEncodingException{
        if (attributes == null)
            return "";

        if (attributes.size() == 0)
            return "";

        Collection<String> attrCollection = new HashSet<String>();

        // Each entry becomes "attr_<key>=<value>" with both sides URL-encoded; the HashSet keeps
        // no fixed order, so the joined output may list entries in any order.
        for (String attrKey : attributes.keySet())
            attrCollection.add("attr_" + java.net.URLEncoder.encode(attrKey,"UTF-8") +
                    "=" + java.net.URLEncoder.encode(attributes.get(attrKey),"UTF-8"));

        return StringUtils.stringsToCommaSeparated(attrCollection);
    }


    public String getSysAttrString() throws UnsupportedEncodingException{
        if (systemAttributes == null)
            return "";

        if (systemAttributes.size() == 0)
            return "";

        Collection<String> sysAttrCollection = new HashSet<String>();


        // Same scheme as getAttrString, with the "sysattr_" prefix over the system attributes.
        for (String attrKey : systemAttributes.keySet())
            sysAttrCollection.add("sysattr_" +  java.net.URLEncoder.encode(attrKey,"UTF-8") +
                    "=" + java.net.URLEncoder.encode(systemAttributes.get(attrKey),"UTF-8"));

        return StringUtils.stringsToCommaSeparated(sysAttrCollection);
    }
	
	public TemporaryDisplay getTemporaryDisplay(){
		return temporaryDisplay;
	}
	
	public String getDisplayName(){
		return displayName;
	}
	
	public String getCreatedBy(){
		return createdBy;
	}
	
	public String getModifiedBy(){
		return modifiedBy;
	}
	
	/**
	 * Builds a new pair on each call holding (createdBefore, createdAfter).
	 */
	public Tuple2<Long,Long> getCreationTimeRange(){
		return new Tuple2<Long,Long>(createdBefore, createdAfter);
	}
	
	public Tuple2<Long,Long> getModifiedTimeRange(){
		return new Tuple2<Long,Long>(modifiedBefore, modifiedAfter);
	}
	
	/**
	 * Returns the live map, so edits made by the caller change this filter.
	 */
	public Map<String, String> getAttributes(){
		return attributes;
	}
	
	public Map<String, String> getSystemAttributes(){
		return systemAttributes;
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		
		sb.append("ProjectFilter: \n");
		
		sb.append("temporaryDisplay: " + temporaryDisplay.toString() + "\n");
		sb.append("displayName: " + displayName.toString() + "\n");
		sb.append("createdBy: " + createdBy.toString() + "\n");
		sb.append("modifiedBy: " + modifiedBy + "\n");
		sb.append("createdBefore, createdAfter: " + createdBefore + ", " + createdAfter + "\n");
		sb.append("modifiedBefore, modifiedAfter: " + modifiedBefore + ", " + modifiedAfter + "\n");
		
		sb.append("Attributes: \n");
		for (String attrKey : attributes.keySet())
			sb.append("\t" + attrKey + " : " + attributes.get(attrKey) + "\n");
		
		sb.append("System Attributes: \n");
		for (String sysAttrKey : systemAttributes.keySet())
			sb.append("\t" + sysAttrKey + " : " + systemAttributes.get(sysAttrKey) + "\n");
		
		return sb.toString();
	}
}
