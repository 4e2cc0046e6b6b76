/*
 * Holds a principal filter made of kinds, attributes and system attributes, and turns each part
 * into a query-style fragment. getKindString yields one "principalKind=" entry, while
 * getAttrString and getSysAttrString URL-encode each key and value under an "attr_" or "sysattr_"
 * prefix. Each of the three returns an empty string when its part is null or empty, so a caller
 * can test for "" before joining fragments. toString gives a readable multi-line dump instead.
 */
package com.qualara.ae.client.meta;

import com.qualara.utilities.strings.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PrincipalByKindAndAttributes {

	PrincipalKind[] kinds = new PrincipalKind[0];
	
	Map<String, String> attributes = new HashMap<String, String>();
	
	Map<String, String> systemAttributes = new HashMap<String, String>();
	
	public PrincipalByKindAndAttributes() {
		
	}
	
	/**
	 * Null arguments are replaced by empty values here, but the setters below store whatever they
	 * get, including null.
	 */
	public PrincipalByKindAndAttributes(PrincipalKind[] kinds, Map<String, String> attributes, Map<String, String> systemAttributes) {
		this.kinds = kinds == null ? new  PrincipalKind[0] : kinds;
		this.attributes = attributes == null ? new HashMap<String, String>() : attributes;
		this.systemAttributes = systemAttributes == null ? new HashMap<String, String>() : systemAttributes;
	}
	
	public PrincipalKind[] getKinds(){
		return kinds;
	}
	
	/**
	 * Returns a copy, so changes made by the caller do not reach this filter; getKinds, by
	 * contrast, hands out the array itself.
	 */
	public Map<String, String> getAttributes(){
		return new HashMap<String, String>(attributes);
	}
	
	public Map<String, String> getSystemAttributes(){
		return new HashMap<String, String>(systemAttributes);
	}

	public void setKinds(PrincipalKind[] kinds){
		this.kinds = kinds;
	}
	
	public void setAttributes(Map<String, String> attributes){
		this.attributes = attributes;
	}
	
	public void setSystemAttributes(Map<String, String> systemAttributes){
		this.systemAttributes = systemAttributes;
	}
	
	public String getKindString(){
		
		if (kinds == null)
			return "";
		
		if (kinds.length == 0)
			return "";
		
		// A HashSet drops repeats, so kinds {USER, USER, GROUP} yield only two names, in no set
		// order, before they are passed to StringUtils.stringsToCommaSeparated.
		Collection<String> kindCollection = new HashSet<String>();
		
		for (PrincipalKind pk : kinds)
			kindCollection.add(pk.toString());
		
		return "principalKind=" + StringUtils.stringsToCommaSeparated(kindCollection);
	}

	public String getAttrString() throws UnsupportedEncodingException{
		if (attributes == null)
			return "";
		
		if (attributes.size() == 0)
			return "";
		
		Collection<String> attrCollection = new HashSet<String>();		
		
		// URLEncoder with UTF-8 turns key "my key" and value "a&b" into the entry
		// "attr_my+key=a%26b".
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
		
				
		for (String attrKey : systemAttributes.keySet())
			sysAttrCollection.add("sysattr_" +  java.net.URLEncoder.encode(attrKey,"UTF-8") + 
					"=" + java.net.URLEncoder.encode(systemAttributes.get(attrKey),"UTF-8"));
		
		return StringUtils.stringsToCommaSeparated(sysAttrCollection);
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		
		sb.append("PrincipalFilter: \n");
		
		sb.append("Kinds: \n");
		for (PrincipalKind pk : kinds)
			sb.append("\t" + pk.toString() + "\n");
		
		sb.append("Attributes: \n");
		for (String attrKey : attributes.keySet())
			sb.append("\t" + attrKey + " : " + attributes.get(attrKey) + "\n");
		
		sb.append("System Attributes: \n");
		for (String sysAttrKey : systemAttributes.keySet())
			sb.append("\t" + sysAttrKey + " : " + systemAttributes.get(sysAttrKey) + "\n");
		
		return sb.toString();	
	}	
}
