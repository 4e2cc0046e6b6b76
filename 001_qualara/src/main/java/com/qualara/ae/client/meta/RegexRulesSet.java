/*
 * Named, described group of RegexFieldRule objects that callers can build up one rule at a time or
 * hand over as a whole collection.
 */
package com.qualara.ae.client.meta;

import java.util.ArrayList;
import java.util.Collection;

public class RegexRulesSet {

	private String name;
	private String description;
	/**
	 * Starts as an empty ArrayList so addFieldRule works on a new instance; the constructor keeps
	 * this default when given null.
	 */
	private Collection<RegexFieldRule> fieldRules = new ArrayList<RegexFieldRule>();

	/**
	 * Constructor.
	 */
	public RegexRulesSet() {
		this.name = "";
		this.description = "";
	}

	/**
	 * Constructor.
	 * 
	 * @param name
	 * @param description
	 * @param fieldRules
	 */
	public RegexRulesSet(String name, String description, Collection<RegexFieldRule> fieldRules) {
		// Stored as given, null included, unlike description, which falls back to an empty string.
		this.name = name;

		if(description != null) {
			this.description = description;
		} else {
			this.description = "";
		}

		if(fieldRules != null) {
			// The caller's collection is stored, not copied, so later changes on either side show
			// up in both.
			this.fieldRules = fieldRules;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Collection<RegexFieldRule> getFieldRules() {
		return fieldRules;
	}

	public void setFieldRules(Collection<RegexFieldRule> fieldRules) {
		// Unlike the constructor, this accepts null, after which addFieldRule throws
		// NullPointerException.
		this.fieldRules = fieldRules;
	}

	public void addFieldRule(RegexFieldRule fieldRule) {
		fieldRules.add(fieldRule);
	}

}
