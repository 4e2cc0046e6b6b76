/*
 * Models a dictionary type: its name, owning library, display color, default match restriction and
 * inflection flag, its place in a type tree through parent and children, and a converter used to
 * look up sense positions and stems. Plain setters only store a value. Each change method first
 * compares with the current value and, when it differs, marks the owning library as modified
 * before calling the setter. Match restrictions are names inside the object and indexes into
 * defaultGenericMatches in JSON. The JSON constructor and toJSONObject mirror each other, leaving
 * out values equal to their defaults.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.ibm.json.java.JSONObject;
import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.utils.SuffixToSensoPosConverter;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * ProjType class
 *
 */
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
public class ProjType implements Serializable {
	public static String NoType = "NoType";
	
	/**
	 * Order matters: a name's index here is its integer code in JSON and lines up with the
	 * MatchRestrictionDefault constants, e.g. EntireAndAny at index 7 and ENTIRE_AND_ANY = 7.
	 */
	public static String[] defaultGenericMatches = { "EntireTerm", "Start",
			"End", "Any", "StartOrEnd", "EntireAndStart", "EntireAndEnd",
			"EntireAndAny", "EntireAnd(StartOrEND)", "Entire(noCompounds)" };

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
	public static interface MatchRestrictionDefault {
		public static final int ENTIRE_TERM = 0;
		public static final int START = 1;
		public static final int END = 2;
		public static final int ANY = 3;
		public static final int START_OR_END = 4;
		public static final int ENTIRE_AND_START = 5;
		public static final int ENTIRE_AND_END = 6;
		public static final int ENTIRE_AND_ANY = 7;
		public static final int ENTIRE_AND_START_OR_END = 8;
		public static final int ENTIRE_UNITERM = 9;
	}

	/**
	 * Class constructor
	 */
	public ProjType() {
		super();

		// library, matchRestrictionDefault and annotation-independent fields aside, library and
		// matchRestrictionDefault are left null here, so they must be set before a change method
		// that marks the library or before toJSONObject.
		this.typeName = "";
		this.sensibility = "-1";
		this.estimation = "0";
		this.annotation = "";
		this.children = new Vector();
		this.useParentColor = false;
		this.selected = false;
		this.doInflected = false;

		this.typeColor = 0x3333ff;
		this.japanesePoses = "";
		this.rank = 0;
		this.converter = new SuffixToSensoPosConverter(null,1,null);
		this.isSense = false;
		this.isVisible = true;
		this.typeid = 0;
	}

	// match name to index in defaultGenericMatches, built lazily
	private static Map<String,Integer> mapMatches = null;
	
	public static int getMatchAsInt(String match) {
		// Built once, on the first call, from defaultGenericMatches and then reused.
		if (mapMatches == null) {
			mapMatches = new HashMap<String,Integer>();
			for (int i = 0; i < defaultGenericMatches.length; i++) {
				mapMatches.put(defaultGenericMatches[i], i);
			}
		}
		// Lookup is exact and case-sensitive; e.g. "StartOrEnd" gives 4, while a name not in the
		// table yields null and unboxing it to int throws NullPointerException.
		return mapMatches.get(match);
	}
	public static String getMatchAsString(int imatch) {
		// Valid codes are 0 to 9; any other value throws ArrayIndexOutOfBoundsException.
		return defaultGenericMatches[imatch];		
	}
	/**
	 * Class Constructor
	 * 
	 * @param typeName
	 * @param library
	 * @param doInflected
	 * @param annotation
	 * @param selected
	 * @param matchRestrictionDefault
	 * @param useParentColor
	 * @param typeColor
	 */
	public ProjType(String typeName, ProjectLibrary library,
			boolean doInflected, String annotation, boolean selected,
			String matchRestrictionDefault, boolean useParentColor,
			int typeColor) {
		super();

		// matchRestrictionDefault is stored as given, not normalized, so it must use an exact name
		// from defaultGenericMatches for getMatchAsInt to find it; japanesePoses is left null.
		this.typeName = typeName;
		this.library = library;
		this.doInflected = doInflected;
		this.sensibility = "-1";
		this.estimation = "0";
		this.annotation = annotation;
		this.selected = selected;
		this.matchRestrictionDefault = matchRestrictionDefault;
		this.useParentColor = useParentColor;
		this.typeColor = typeColor;
		this.rank = 0;
		this.converter = new SuffixToSensoPosConverter(null,1,null);
		this.isSense = false;
		this.isVisible = true;

		this.children = new Vector();
		this.typeid = 0;
	}

	/**
	 * Copy constructor
	 * 
	 * @param type
	 */
	public ProjType(ProjType type) {
		super();
		// library and converter are assigned by reference, so the copy and the source share the
		// same objects.
		typeName = type.typeName;
		library = type.library;
		doInflected = type.doInflected;

		this.sensibility = type.sensibility;
		this.estimation = type.estimation;

		this.annotation = type.annotation;
		this.selected = type.selected;
		this.matchRestrictionDefault = type.matchRestrictionDefault;
		this.useParentColor = type.useParentColor;
		this.typeColor = type.typeColor;
		this.rank = type.rank;
		this.isSense = type.isSense;
		this.isVisible = type.isVisible;

		this.converter = type.converter;
		this.japanesePoses = type.japanesePoses;

		// Children and parent are not copied; the copy starts with no
		// children.
		this.children = new Vector();
		// The copy keeps the source's id.
		this.typeid = type.typeid;
	}

	/**
	 * Checks object equallity
	 * 
	 * @param obj
	 *            object to check
	 * @return true if equal, false otherwise
	 */
	public boolean equals(Object obj) {
		// Equality uses only typeName and library; types differing in color, id or flags are still
		// equal. typeName must be non-null on this object.
		if (!(obj instanceof ProjType)) {
			return false;
		}

		// compared on type name and library
		ProjType o = (ProjType) obj;
		if (!this.typeName.equals(o.typeName)) {
			return false;
		}

		// Two types with no library are equal when their names match.
		if (this.library == null) {
			return o.library == null;
		} else {
			return this.library.equals(o.library);
		}
	}

	/**
	 * 
	 * @return the level of sensibility
	 */
	public String getSensibility() {
		// A null value is replaced by and stored as "0", while the constructors start it at "-1".
		if (sensibility == null) {
			sensibility = "0";
		}
		return sensibility;
	}

	/**
	 * 
	 * @return the level of estimation
	 */
	public String getEstimation() {
		// A null value is replaced by and stored as "-1", while the constructors start it at "0".
		if (estimation == null) {
			estimation = "-1";
		}
		return estimation;
	}

	/**
	 * 
	 * @return some comments
	 */
	public String getAnnotation() {
		// Storing "" in place of null means toJSONObject will afterwards write an empty
		// annotation.
		if (annotation == null) {
			annotation = "";
		}
		return annotation;
	}

	/**
	 * 
	 * @return a vector containing all the children of this particular class
	 */
	public Vector getChildren() {
		// Returns the live raw Vector, not a copy, so element types are unchecked.
		return children;
	}

	/**
	 * Gets the children count
	 * @return
	 */
	public int getChildrenCount() {
		return this.children.size();
	}

	/**
	 * Gets the type color
	 * @return
	 */
	public int getTypeColor() {
		return this.typeColor;
	}

	public int getRank() {
		return this.rank;
	}
	
	/**
	 * Get whether type is a sense or not
	 * @return
	 */
	public boolean isSense() {
		return this.isSense;
	}
	
	/**
	 * Set whether type is a sense or not
	 */
	public void setSense(boolean sense) {
		this.isSense = sense;
	}

	/**
	 * Get the type id
	 */
	public int getTypeId() {
		return(this.typeid);
	}
	
	/**
	 * Set the type id
	 */
	public void setTypeId(int id) {
		this.typeid = id;
	}
	/**
	 * 
	 * @return the sense poses converter
	 */
	public SuffixToSensoPosConverter getConverter() {
		return this.converter;
	}
	/**
	 * Sets the sense poses converter
	 */
	public void setConverter(SuffixToSensoPosConverter converter) {
		this.converter = converter;
	}	
	/**
	 * @return is type visible
	 */
	public boolean isVisible() {
		return this.isVisible;
	}
	/**
	 * Set if type is visible or not in tree
	 */
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}	
	public void changeVisible(boolean isVisible) {
		// library must be set before this call, since it is dereferenced whenever the value
		// changes.
		if ((this.isVisible != isVisible)) {
			library.setModified(true);
		}

		this.setVisible(isVisible);
	}

	public ProjectLibrary getLibrary() {
		return library;
	}

	public void setLibrary(ProjectLibrary library) {
		assert (library != null);
		this.library = library;
	}

	public void changeLibrary(ProjectLibrary library) {
		assert (library != null);

		// When the libraries differ both are marked modified, the old one only if present.
		if (library.equals(this.library) == false) {

			if (this.library != null) {
				this.library.setModified(true);
			}

			library.setModified(true);

		}

		this.setLibrary(library);
	}

	public int getMatchRestrictionKind() {
		return matchRestrictionKind;
	}

	public void setMatchRestrictionKind(int k) {
		matchRestrictionKind = k;
	}

	public ProjType getParent() {
		return parent;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTypeJapanesePoses() {
		return japanesePoses;
	}

	/**
	 * Gets first segment of all poses
	 * @return
	 */
	public String getTypeJapaneseFirstPose() {
		// Returns the text before the first ';': "a;b" gives "a", a string without ';' is returned
		// whole, and null, as left by the full constructor, gives "".
		String spose = "";
		if (japanesePoses != null) {
			for (int i = 0; i < japanesePoses.length(); i++) {
				if (japanesePoses.charAt(i) == ';')
					break;
				spose += japanesePoses.charAt(i);
			}
		}
		return spose;
	}

	public boolean isDoInflected() {
		return this.doInflected;
	}

	public void setDoInflected(boolean b) {
		this.doInflected = b;
	}

	/**
	 * 
	 * @return true if selected, false if not selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * verifies if we use parent color
	 * 
	 * @return a boolean
	 */
	public boolean isUseParentColor() {
		return this.useParentColor;
	}

	public boolean getUseParentColor() {
		return this.useParentColor;
	}

	/**
	 * sets the level of sensibility
	 * 
	 * @param text
	 */
	public void setSensibility(String text) {
		this.sensibility = text;
	}

	public void changeSensibility(String text) {

		// Marks modified only when a library is set and the old value is non-null; a change away
		// from null is stored without marking.
		if ((library != null) && (sensibility != null)
				&& (!sensibility.equals(text))) {
			library.setModified(true);
		}

		this.setSensibility(text);
	}

	/**
	 * sets the level of estimation
	 * 
	 * @param text
	 */
	public void setEstimation(String text) {
		this.estimation = text;
	}

	public void changeEstimation(String text) {

		if ((library != null) && (estimation != null)
				&& (!estimation.equals(text))) {
			library.setModified(true);
		}

		this.setEstimation(text);
	}

	/**
	 * sets the annotations field
	 * 
	 * @param text
	 */
	public void setAnnotation(String text) {
		this.annotation = text;
	}

	public void changeAnnotation(String text) {

		if ((library != null) && (annotation != null)
				&& (!annotation.equals(text))) {
			library.setModified(true);
		}

		this.setAnnotation(text);
	}

	/**
	 * Sets the children
	 * @param children
	 */
	public void setChildren(Vector children) {
		this.children = children;
	}

	/**
	 * sets the type color
	 * 
	 * @param typeColor
	 */
	public void setTypeColor(int typeColor) {
		this.typeColor = typeColor;
	}

	public void changeTypeColor(int typeColor) {
		if ((this.typeColor != typeColor)) {
			// Requires library to be set whenever the color changes.
			library.setModified(true);
		}

		this.setTypeColor(typeColor);
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * 
	 * @return the sense pos associated with a stem
	 */
	public Vector<Integer> getSensoPos(String sterm, String kana) {
		// Delegates to the converter, which every constructor builds fresh except the copy
		// constructor, which shares the source's.
		return this.converter.getSensoPos(sterm, kana);
	}

	/**
	 * 
	 * @return the stem
	 */
	public String getStem(String sterm) {
		return this.converter.getStem(sterm);
	}
	/**
	 * sets the parent
	 * 
	 * @param parent the parent type
	 */
	public void setParent(ProjType parent) {
		this.parent = parent;
	}

	/**
	 * Sets selected parameter
	 */
	public void setSelected(boolean yesno) {
		this.selected = yesno;
	}

	public void changeSelected(boolean yesno) {
		if ((selected != yesno)) {
			// Requires library to be set whenever the flag changes.
			library.setModified(true);
		}

		this.setSelected(yesno);
	}

	public void setTypeName(String name) {
		if (name != null) {
			this.typeName = name;
		}
	}

	public void changeTypeName(String name) {
		// typeName must be non-null here. Passing null marks the library modified, yet setTypeName
		// ignores null, so the name is kept.
		if (typeName.equals(name) == false) {
			library.setModified(true);
		}

		this.setTypeName(name);
	}

	/**
	 * Sets the japanese poses
	 */
	public void setTypeJapanesePoses(String poses) {
		this.japanesePoses = poses;
	}

	public void setUseParentColor(boolean useParentColor) {
		this.useParentColor = useParentColor;
	}

	public void changeUseParentColor(boolean useParentColor) {
		// True exactly when the new value differs from the current one.
		if (this.useParentColor == !useParentColor) {
			library.setModified(true);
		}

		this.setUseParentColor(useParentColor);
	}

	public String getMatchRestrictionDefault() {
		return matchRestrictionDefault;
	}

	public void setMatchRestrictionDefault(String matchRestrictionDefault) {
		this.matchRestrictionDefault = matchRestrictionDefault;
	}

	/**
	 * Constructor from json object.
	 * 
	 */
	public ProjType(JSONObject json) {

		// Required keys are name, termDefaults, color and id: a missing termDefaults or color
		// throws NullPointerException, and a missing id fails when unboxed. Numbers are read as
		// Long, as the casts expect.
		this.typeName = (String) json.get("name");
		this.library = null;
		this.sensibility = "-1";
		this.estimation = "0";
		if (json.get("annotation") != null) {
			this.annotation = (String) json.get("annotation");
		}
		// A missing key means selected, mirroring toJSONObject, which writes the key only when
		// false.
		this.selected = json.get("selected") == null;

		JSONObject termDefaultsJson = (JSONObject) json.get("termDefaults");
		this.doInflected = termDefaultsJson.get("inflected") != null;
		this.matchRestrictionDefault = "EntireAndAny";
		if (termDefaultsJson.get("match") != null) {
			// The stored index is turned back into a name; e.g. 1 gives "Start".
			int m = (int) (long) (termDefaultsJson.get("match"));
			this.matchRestrictionDefault = getMatchAsString(m);
		}
		this.useParentColor = false;
		String ct = (String) (json.get("color"));
		// The leading character is skipped and the rest read as hex, then 0x1000000 is subtracted;
		// e.g. "#3333FF" gives 3355647, minus 16777216 = -13421569, which is 0xFF3333FF as an int.
		int c = Integer.parseInt(ct.substring(1), 16);
		this.typeColor = c - 0x1000000;

		this.rank = 0;
		this.converter = new SuffixToSensoPosConverter(null,1,null);
		this.isSense = false;
		this.isVisible = true;
		this.children = new Vector();
		// The long id is narrowed to int.
		this.typeid = (int) (long) (json.get("id"));
	}

	/**
	 * Serializes the type into json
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
	 * Serializes the type into json
	 */
	public Object toJSONObject() {
		JSONObject json = new JSONObject();
		json.put("id", this.typeid);
		json.put("name", this.typeName);
		// Written whenever non-null, including "" after getAnnotation has replaced a null.
		if (this.annotation != null) {
			json.put("annotation", this.annotation);
		}
		// Masking keeps only the low 24 bits, so a color read from JSON is written back unchanged:
		// -13421569 & 0xFFFFFF = 0x3333FF, formatted as "#3333FF".
		json.put("color", String.format("#%06X", 0xFFFFFF & this.typeColor));
		if (!this.selected) {
			json.put("selected", this.selected);
		}
		JSONObject termDefaultsJson = new JSONObject();
		// termDefaults is always written, even when empty, because the JSON constructor reads it
		// without a null check.
		json.put("termDefaults", termDefaultsJson);
		if (this.doInflected) {
			termDefaultsJson.put("inflected", this.doInflected);
		}
		// Case-sensitive comparison; matchRestrictionDefault must be non-null. The default
		// EntireAndAny is omitted and read back as that value.
		if (this.matchRestrictionDefault.compareTo("EntireAndAny") != 0) {
			termDefaultsJson.put("match", getMatchAsInt(this.matchRestrictionDefault));
		}

		return json;
	}

	/**
	 * Private Variables of class ProjType
	 */
	private ProjectLibrary library;
	private String typeName;
	private boolean doInflected;
	private String sensibility;
	private String estimation;
	private String annotation;
	private String matchRestrictionDefault;
	/**
	 * Set and read independently of matchRestrictionDefault; nothing here keeps the two in step.
	 */
	private int matchRestrictionKind;
	/**
	 * setParent and setChildren are independent; nothing here links a parent to its children.
	 */
	private ProjType parent;
	private Vector children;
	private boolean selected;
	private boolean useParentColor;
	/**
	 * Colors from JSON have the top byte set while the no-arg default does not; only the low 24
	 * bits reach JSON.
	 */
	private int typeColor;

	private String japanesePoses;
	private int rank;
	private SuffixToSensoPosConverter converter;
	private boolean isSense;
	private boolean isVisible;
	/**
	 * Starts at 0 except in the copy and JSON constructors.
	 */
	private int typeid;

}
