/*
 * Holds the synonym terms of one ProjTerm with a selected flag and converts them to and from JSON,
 * building each listed term through ProjTerm's JSON constructor and writing back only terms marked
 * as synonym sources.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.qualara.copyright.Copyright;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

@Copyright("\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of IBM\r\n" + 
		"\r\n" + 
		"IBM SPSS Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n" + 
		"\r\n")
public class ProjTermSynonyms implements Serializable {

	public ProjTermSynonyms() {
		super();
	}

	/**
	 * Constructor from json object.
	 * 
	 */
	public ProjTermSynonyms(JSONObject json) {
		super();
		// A missing key means selected; toJSONObject writes the key only when false, so the flag
		// survives a round trip.
		this.selected = json.get("selected") == null;
		JSONArray terms = (JSONArray) json.get("terms");
		if (terms != null)
			for (Object termJson : terms) {
				ProjTerm term = new ProjTerm((JSONObject) termJson);
				this.lterms.add(term);
			}
	}

	/**
	 * adds a synonym
	 * 
	 * @param term
	 * @param selected
	 */
	public void addSynonym(ProjTerm term, boolean selected) {
		// Each call overwrites the flag, so the value passed with the last added synonym wins.
		this.selected = selected;
		this.lterms.add(term);
	}

	/**
	 * recovers synonyms
	 * 
	 * @return
	 */
	public ArrayList<ProjTerm> getSynonyms() {
		// Returns the live list, not a copy.
		return lterms;
	}

	public boolean isSelected() {
		return this.selected;
	}

	/**
	 * Serializes the synonyms into json
	 */
	public String toJSON() {
		boolean formatted = true;
		try {
			JSONObject obj = (JSONObject) toJSONObject();
			return obj.serialize(formatted);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Serializes the synonyms into json
	 */
	public Object toJSONObject() {
		JSONObject json = new JSONObject();
		if (!this.selected) {
			json.put("selected", this.selected);
		}
		JSONArray terms = new JSONArray();
		json.put("terms", terms);
		// Terms with any other synoInfo stay in the list but are not written.
		for (ProjTerm term : this.lterms) {
			if (term.isSynoSource()) {
				terms.add(term.toJSONObject());
				// Runs after the term's JSON is built, so the output keeps any "^ " and " $"
				// markers while the stored term drops them and is trimmed and lowercased by
				// setTerm; e.g. "^ foo" becomes "foo".
				term.setTerm(term.getTerm().replace("^ ", "").replace(" $", ""));
			}
		}
		return json;
	}

	/**
	 * private variables
	 */

	private boolean selected = false;
	/**
	 * The synonym terms; kept through Java serialization.
	 */
	private ArrayList<ProjTerm> lterms = new ArrayList<ProjTerm>();

}
