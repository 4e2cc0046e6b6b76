/*
 * Lets callers change ProjectInfo's fields after construction by writing the inherited fields
 * directly.
 */
package com.qualara.ae.client.meta;

import java.util.Collection;
import java.util.Map;

public class MutableProjectInfo extends ProjectInfo {

	public MutableProjectInfo() {
		super();
	}
	
	/**
	 * The implicit no-argument superclass constructor runs first, then each inherited field is
	 * overwritten with its argument, stored by reference.
	 */
	public MutableProjectInfo(String name, String description, Collection<Principal> participants, Boolean isPublic, long timeStamp, Map<String, String> attributes, Map<String, String> sysAttributes) {
		this.name = name;
		this.description = description;
		this.participants = participants;
		this.isPublic = isPublic;
		this.timeStamp = timeStamp;
		this.attributes = attributes;
		this.systemAttributes = sysAttributes;
	}
	
	public void setName(String name) {
		this.name = name;
	}
 
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Stores the participants collection as given, without copying.
	 */
	public void setPrincipals(Collection<Principal> participants) {
		this.participants = participants;
	}

	public void setIsPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}

	@Deprecated
	public void setTimestamp(long timeStamp){
		this.timeStamp = timeStamp;
	}
	
	/**
	 * Redefines setAttributes to assign the inherited field directly.
	 */
	@Override
	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

}
