package com.qualara.tmwb.dictionary.db_api;

import com.ibm.json.java.JSONObject;
import com.qualara.copyright.Copyright;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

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
public class ProjTerm implements Serializable {

	/**
	 * Class constructor
	 */
	public ProjTerm() {
		super();
		this.level_classification = 1;
	}

	/**
	 * Constructor
	 * 
	 * @param t_term
	 * @param t_library
	 * @param t_type
	 * @param t_matchType
	 * @param t_forced
	 * @param t_negated
	 * @param t_inflected
	 */
	public ProjTerm(String t_term, ProjectLibrary t_library, ProjType t_type, String t_matchType, boolean t_forced,
			boolean t_negated, boolean t_inflected) {
		super();
		// The term is stored trimmed and lowercased, so "  Foo " and "foo" compare equal in
		// equals. A null t_term throws here.
		this.term = t_term.trim().toLowerCase();
		// Kana starts as a copy of the normalized term until setKana or changeKana replaces it.
		this.kana = term;
		this.library = t_library;
		this.type = t_type;
		this.matchType = t_matchType;
		this.forced = t_forced;
		this.negated = t_negated;
		this.inflected = t_inflected;
		this.level_classification = 1;
	}

	/**
	 * Checks object equality
	 * 
	 * @param obj
	 *            object to check against
	 * @return true if equal, false otherwise
	 */
	@Override
	public boolean equals(Object obj) {
		// A term with no text, library or type never equals anything, not even itself.
		if (this.term == null || !(obj instanceof ProjTerm) || this.getLibrary() == null || this.getType() == null) {
			return false;
		}

		// compared on library name, type name and term
		ProjTerm o = (ProjTerm) obj;
		// The other term's library and type are dereferenced without a null check, so comparing
		// against a term lacking either throws. hashCode uses the same library name, type name
		// and term.
		if (o.getLibrary().getLibraryName().equals(this.getLibrary().getLibraryName())
				&& o.getType().getTypeName().equals(this.getType().getTypeName())) {
			return this.term.equals(o.term);
		}

		return false;
	}

	@Override
	public int hashCode() {
		if (this.term == null || this.getLibrary() == null || this.getType() == null) {
			return 0;
		}
		return Objects.hash(this.getLibrary().getLibraryName(), this.getType().getTypeName(), this.term);
	}

	/**
	 * Gets the term name. Trims and lowercases the name automatically
	 * 
	 * @return A term name in string. "" if the term name is not available.
	 */
	public String getTerm() {
		if (this.term == null) {
			return "";
		} else {
			return this.term.trim().toLowerCase();
		}
	}

	/**
	 * Sets a term name
	 * 
	 * @param name
	 *            A term name in string
	 */
	public void setTerm(String name) {
		// A null name throws; stored text is always trimmed and lowercased.
		this.term = name.trim().toLowerCase();
	}

	/**
	 * Changes a term name
	 * 
	 * @param name
	 *            A term name in string
	 */
	public void changeTerm(String name) {
		// No modified mark when the current term is null, and the comparison uses the raw name, so
		// a name differing only in case or spaces still marks the library modified.
		if ((term != null) && (!term.equals(name))) {
			if (library != null) {
				library.setModified(true);
			}
		}

		this.setTerm(name);
	}

	/**
	 * 
	 * @return The library to which the given term belongs to
	 */
	public ProjectLibrary getLibrary() {
		return this.library;
	}

	public void setLibrary(ProjectLibrary theLibrary) {
		this.library = theLibrary;
	}

	public void changeLibrary(ProjectLibrary theLibrary) {
		assert (theLibrary != null);

		// The argument is dereferenced before its null check, so with assertions off a null
		// library throws here. Both the old and the new library are marked modified.
		if (theLibrary.equals(library) == false) {
			if (theLibrary != null) {
				theLibrary.setModified(true);
			}

			if (library != null) {
				library.setModified(true);
			}
		}

		this.setLibrary(theLibrary);
	}

	/**
	 * 
	 * @return the type of the term
	 */
	public ProjType getType() {
		return type;
	}

	/**
	 * set the new type of the term
	 * 
	 * @param newType
	 */
	public void setType(ProjType newType) {
		this.type = newType;
	}

	public void changeType(ProjType newType) {
		// A null newType throws; a null current type with a non-null newType counts as a change.
		if ((newType.equals(type) == false)) {
			if (library != null) {
				library.setModified(true);
			}
		}

		this.setType(newType);
	}

	/**
	 * 
	 * @return the emotion type of the term
	 */
	public ProjType getEmotionType() {
		return emotionType;
	}

	/**
	 * set the new emotion type of the term
	 * 
	 * @param newType
	 */
	public void setEmotionType(ProjType newType) {
		this.emotionType = newType;
	}

	public void changeEmotionType(ProjType newType) {
		if ((newType.equals(emotionType) == false)) {
			if (library != null) {
				library.setModified(true);
			}
		}

		this.setEmotionType(newType);
	}

	/**
	 * Match options
	 * 
	 * @return match type, "Any" if not set
	 */
	public String getMatchType() {
		if (this.matchType == null) {
			return "Any";
		}
		return this.matchType;
	}

	/**
	 * Sets new match type
	 * 
	 * @param newMatchType
	 */
	public void setMatchType(String newMatchType) {
		if (newMatchType == null) {
			return;
		}

		this.matchType = fixMatch(newMatchType);
	}

	public void changeMatchType(String newMatchType) {
		if (newMatchType == null) {
			return;
		}

		// The comparison strips spaces but does not apply fixMatch's canonical case, so
		// "entireterm" against "EntireTerm" still marks the library modified.
		if (!newMatchType.replaceAll(" ", "").equals(matchType)) {
			if (library != null) {
				library.setModified(true);
			}
		}

		this.setMatchType(newMatchType);
	}

	/**
	 * Normalizes a match name: removes spaces and gives known match names
	 * their canonical case
	 * 
	 * @param s1
	 * @return the normalized match name
	 */
	public static String fixMatch(String s1) {
		// Spaces are removed before matching, so "Entire And Any" becomes "EntireAndAny". Unknown
		// names come back space-stripped but otherwise unchanged.
		String s = s1;
		s = s.replaceAll(" ", "");

		if (s.equalsIgnoreCase("EntireTerm")) {
			return "EntireTerm";
		} else if (s.equalsIgnoreCase("Start")) {
			return "Start";
		} else if (s.equalsIgnoreCase("End")) {
			return "End";
		} else if (s.equalsIgnoreCase("Any")) {
			return "Any";
		} else if (s.equalsIgnoreCase("StartOrEnd")) {
			return "StartOrEnd";
		} else if (s.equalsIgnoreCase("EntireAndStart")) {
			return "EntireAndStart";
		} else if (s.equalsIgnoreCase("EntireAndEnd")) {
			return "EntireAndEnd";
		} else if (s.equalsIgnoreCase("EntireAndAny")) {
			return "EntireAndAny";
		} else if (s.equalsIgnoreCase("EntireAnd(StartOrEND)")) {
			return "EntireAnd(StartOrEND)";
		} else if (s.equalsIgnoreCase("Entire(noCompounds)")) {
			return "Entire(noCompounds)";
		}

		return s;
	}

	/**
	 * Is term forced
	 * 
	 * @return boolean
	 */
	public boolean isForced() {
		return forced;
	}

	/**
	 * sets term forced
	 * 
	 * @param selection
	 */
	public void setForced(boolean selection) {
		this.forced = selection;
	}

	public void changeForced(boolean selection) {
		if ((selection != forced)) {
			if (library != null) {
				library.setModified(true);
			}
		}

		this.setForced(selection);
	}

	/**
	 * Is not me
	 * 
	 * @return boolean
	 */
	public boolean isNotMe() {
		return notMe;
	}

	/**
	 * sets NOT me
	 * 
	 * @param selection
	 */
	public void setNotMe(boolean selection) {
		this.notMe = selection;
	}

	/**
	 * Is term negated
	 * 
	 * @return boolean
	 */
	public boolean isNegated() {
		return negated;
	}

	/**
	 * is term Inflected
	 * 
	 * @return boolean
	 */
	public boolean isInflected() {
		return inflected;
	}

	public void setInflected(boolean inflected) {
		this.inflected = inflected;
	}

	public void changeInflected(boolean inflected) {
		if (inflected != this.inflected) {
			if (library != null) {
				library.setModified(true);
			}
		}

		this.setInflected(inflected);
	}

	/**
	 * 
	 * @return a term kana name
	 */
	public String getKana() {
		return kana;
	}

	/**
	 * sets a kana term name
	 * 
	 * @param k
	 */
	public void setKana(String k) {
		this.kana = k;
	}

	public void changeKana(String k) {
		// No modified mark while kana is null; the comparison ignores case.
		if ((kana != null) && (!kana.equalsIgnoreCase(k))) {
			if (library != null) {
				library.setModified(true);
			}
		}

		this.setKana(k);
	}

	public int getLevelClassification() {
		return level_classification;
	}

	public void setLevelClassification(int l) {
		level_classification = l;
	}

	public void changeLevelClassification(int l) {
		if ((l != level_classification)) {
			if (library != null) {
				library.setModified(true);
			}
		}

		this.setLevelClassification(l);
	}

	/**
	 * Constructor from json object.
	 * 
	 */
	public ProjTerm(JSONObject json) {
		super();
		this.level_classification = 1;
		this.term = (String) json.get("form");
		this.kana = term;
		this.type = null;
		this.library = null;
		this.matchType = "EntireAndAny";
		if (json.get("match") != null) {
			// "match" is read as a Long index into ProjType.defaultGenericMatches; absent means
			// "EntireAndAny". For example, 0 gives "EntireTerm".
			long m = (long) (json.get("match"));
			this.matchType = ProjType.getMatchAsString((int) m);
		}
		this.forced = false;
		this.negated = false;
		this.inflected = json.get("inflected") != null;
		this.optional = json.get("optional") != null;
		this.excluded = json.get("excluded") != null;
		this.typeId = (int) ((long) json.get("typeid"));

		if (json.get("synonyms") != null) {
			this.termSynonyms = new ProjTermSynonyms((JSONObject) json.get("synonyms"));
		}
	}

	/**
	 * Reset term synonyms object and set to null.
	 */
	public void resetTermsSynonyms() {
		this.termSynonyms = null;
	}

	/**
	 * Adds a synonym for this term
	 */
	public void addTermSynonyms(ProjTerm term, boolean selected) {
		// The synonym holder is created on first use.
		if (this.termSynonyms == null) {
			this.termSynonyms = new ProjTermSynonyms();
		}
		this.termSynonyms.addSynonym(term, selected);
	}

	/**
	 * Serializes the term into json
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
	 * Serializes the term into json
	 */
	public Object toJSONObject() {
		JSONObject json = new JSONObject();
		json.put("form", this.term);
		// Requires a non-null type; the type id written comes from the type, not from the typeId
		// field read by the JSON constructor.
		json.put("typeid", this.type.getTypeId());
		if (this.inflected) {
			json.put("inflected", this.inflected);
		}
		if (this.optional) {
			json.put("optional", this.optional);
		}
		if (this.excluded) {
			json.put("excluded", this.excluded);
		}
		// "EntireAndAny" is the default and is left out, mirroring the JSON constructor. A null
		// matchType throws here.
		if (this.matchType.compareToIgnoreCase("EntireAndAny") != 0) {
			json.put("match", ProjType.getMatchAsInt(this.matchType));
		}
		if (this.termSynonyms != null) {
			json.put("synonyms", (JSONObject) this.termSynonyms.toJSONObject());
		}

		return json;
	}

	public int getTypeId() {
		return (this.typeId);
	}

	public ProjTermSynonyms recupSynonyms() {
		return this.termSynonyms;
	}

	public void setSynoInfo(int synoInfo) {
		this.synoInfo = synoInfo;
	}

	public int getSynoInfo() {
		return this.synoInfo;
	}

	public boolean isSynoTarget() {
		return this.synoInfo == SYNO_TARGET;
	}

	public boolean isSynoSource() {
		return this.synoInfo == SYNO_SOURCE;
	}

	public boolean isOptional() {
		return this.optional;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public boolean isExcluded() {
		return this.excluded;
	}

	public void setExcluded(boolean excluded) {
		this.excluded = excluded;
	}

	private String term;
	private ProjectLibrary library;
	private ProjType type;
	private ProjType emotionType;
	private String matchType;
	private boolean forced;
	private boolean negated;
	private boolean inflected;
	private String kana;
	private int level_classification;

	private boolean notMe = false;

	private int typeId;
	/**
	 * Transient fields are not kept by Java serialization and come back as defaults after
	 * deserialization.
	 */
	private transient ProjTermSynonyms termSynonyms = null;
	private transient boolean optional = false;
	private transient boolean excluded = false;
	/**
	 * Values of synoInfo, tested by isSynoTarget and isSynoSource.
	 */
	static int SYNO_NO = 0;
	static int SYNO_TARGET = 1;
	static int SYNO_SOURCE = 2;
	private transient int synoInfo = SYNO_NO;

}
