/*
 * Carries a project's metadata: name, principals, description, visibility, timestamps and two
 * string maps. Several properties have no field of their own and are entries in systemAttributes,
 * read and written through helpers: the temporary flag, display name, number of versions to keep
 * and metadata path. equals and hashCode use only name, timeStamp, participants, description and
 * isPublic. Two projects that differ only in dates, authors or attribute maps therefore compare
 * equal.
 */
package com.qualara.ae.client.meta;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProjectInfo {
	protected String name;
	protected Collection<Principal> participants;
	protected String description;
	protected Boolean isPublic;
	protected long timeStamp;

	protected long creationDate = 0;
	protected String createdBy = "";
	protected long modifiedDate = 0;
	protected String modifiedBy = "";
	protected Map<String, String> attributes = new HashMap<>();
	protected Map<String, String> systemAttributes = new HashMap<>();

	/**
	 * The key and value used for the temporary flag, and the key that holds the display name
	 * inside systemAttributes.
	 */
	private String temporaryFlag = "temporary";
	private String temporaryFlagValue = "true";
	private String displayNameFlag = "displayName";


	public String getName(){
		return name;
	}

	public Collection<Principal> getPrincipals(){
		return participants;
	}

	public String getDescription(){
		return description;
	}

	public Boolean isPublic(){
		return isPublic;
	}

	@Deprecated
	public long getTimeStamp() {
		return timeStamp;
	}

	public long getModifiedDate(){
		return modifiedDate;
	}

	public String getModifiedBy(){
		return modifiedBy;
	}

	public long getCreationDate(){
		return creationDate;
	}

	public String getCreatedBy(){
		return createdBy;
	}


	public Map<String, String> getAttributes() {
		return attributes;
	}

	public Map<String, String> getSystemAttributes() {
		return systemAttributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public void setSystemAttributes(Map<String, String> systemAttributes) {
		this.systemAttributes = systemAttributes;
	}

	/**
	 * Returns true only when the "temporary" entry exists and reads "true" in any letter case, so
	 * "TRUE" counts but "yes" does not.
	 */
	public boolean isTemp() {

		if (!systemAttributes.containsKey(temporaryFlag))
			return false;

		return systemAttributes.get(temporaryFlag).equalsIgnoreCase("true");
	}

	public void setTemp() {
		systemAttributes.put(temporaryFlag, temporaryFlagValue);
	}

	/**
	 * The display name has no field; it is the "displayName" system attribute, or null when that
	 * key is absent.
	 */
	public String getDisplayName(){
		return systemAttributes.get(displayNameFlag);
	}

	public void setDisplayName(String displayName) {
		systemAttributes.put(displayNameFlag, displayName);
	}

	/**
	 * A missing or non-numeric entry falls back to 25: "10" gives 10, while "abc" gives 25.
	 */
	public Integer getNumberOfVersionsToKeep() {
		String verS = systemAttributes.get(NUMBER_OF_VERSIONS_TO_KEEP);
		Integer numberOfVersions = DEFAULT_NUMBER_OF_VERSIONS;
		if (verS != null) {
			try {
				numberOfVersions = Integer.parseInt(verS);
			} catch (NumberFormatException e) {
				//keep default
			}
		}
		return numberOfVersions;
	}

	public String getMetadataPath(){

		return systemAttributes.get(PROJECT_METADATA_PATH);
	}


	/**
	 * Stores the count as text under the same key that getNumberOfVersionsToKeep parses.
	 */
	public void setNumberOfVersionsToKeep(Integer numberOfVersions) {
		systemAttributes.put(NUMBER_OF_VERSIONS_TO_KEEP, numberOfVersions.toString());
	}

	public static final String NUMBER_OF_VERSIONS_TO_KEEP = "projectapi.numberofversions";
	public static final Integer DEFAULT_NUMBER_OF_VERSIONS = 25;
	public static final String PROJECT_METADATA_PATH = "metadata.path";

	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		// Uses the same fields as equals; participants are summed so their order does not matter.
		result = prime * result + (name == null ? 0 : name.hashCode());
		result = prime * result + Long.valueOf(timeStamp).hashCode();

		// Null and empty participant collections both add nothing to the hash.
		if (participants != null && !participants.isEmpty()) {
			int participantsHash = 0;
			for (Principal p : participants) {
				participantsHash += (p == null ? 0 : p.hashCode());
			}
			result = prime * result + participantsHash;
		}

		result = prime * result + (description == null ? 0 : description.hashCode());
		// A null isPublic counts as false.
		result = prime * result + (Boolean.TRUE.equals(isPublic) ? 1 : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		ProjectInfo other = (ProjectInfo) obj;

		// Fields are compared in this order: name, description, isPublic, timeStamp, then
		// participants; the first mismatch returns false.
		if (!name.equals(other.name))
			return false;

		// Descriptions must both be null or be equal.
		if (description == null ? other.description != null : !description.equals(other.description))
			return false;

		if (isPublic != other.isPublic)
			return false;

		if (timeStamp != other.timeStamp)
			return false;

		if (participants != null) {

			if (other.participants == null)
				return false;

			// The sizes must match and every principal here must be found in the other collection,
			// whatever its order.
			if (participants.size() != other.participants.size() || !other.participants.containsAll(participants)) {
				return false;
			}

			// Each principal is then looked up in the other collection using its own equals, and
			// the loop stops at the first one that has no match.
			boolean match = true;
			for (Principal p : this.participants) {
				match = false;
				Iterator<Principal> iter = other.participants.iterator();
				while (iter.hasNext()) {
					if (p.equals(iter.next())) {
						match = true;
						break;
					}
				}
				if (!match) break;
			}

			if (!match) return false;

		} else if (other.participants != null) {
			return false;
		}


		return true;
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("Project Info:\n");
		sb.append("Name = " + this.name + "\n");
		sb.append("Description = " + this.description + "\n");
		sb.append("isPublic = " + this.isPublic + "\n");
		sb.append("timeStamp = " + this.timeStamp + "\n");
		sb.append("Participants = [");
		if (participants != null) {
			Iterator<Principal> iter = participants.iterator();
			while (iter.hasNext()) {
				Principal item = iter.next();
				// Each participant is shown with its name and kind.
				sb.append("{name="+item.getName()+"; kind="+item.getKind().toString()+"}");
			}
		}
		sb.append("]");

		return sb.toString();
	}

}
