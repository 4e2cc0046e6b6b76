/*
 * Holds one node of a category taxonomy: its name, annotation, label, code, ordered child
 * categories, descriptor strings and a link to its parent. A tree is built by calling addSubcat
 * and addDesc, or recursively from a JSONObject. toJSONObject and toJSON write the same tree back
 * out under the same keys. The SPSSML import handler fills such a tree while parsing and uses this
 * class's separator and escape characters to split descriptor lists.
 */
package com.qualara.textanalytics.taps;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Category implements Serializable {
	private static final Logger logger = LogManager
			.getLogger(Category.class.getName());

	public static final boolean DEBUG = false;

	public static final char PATH_SEPARATOR = '/';

	/**
	 * Used with ESCAPE_CHAR by the SPSSML handler's splitWithEscape: "a\,b,c" splits into "a,b"
	 * and "c".
	 */
	public static final char SPSSML_DESCRIPTOR_SEPARATOR_CHAR = ',';
	public static final char ESCAPE_CHAR = '\\';

	/**
	 * Parent category
	 */
	private Category parent = null;

	private String name;

	protected static final String JSON_CAT_NAME_ATTRIBUTE = "name";

	private String annotation;

	protected static final String JSON_CAT_ANNOTATION_ATTRIBUTE = "annotation";

	private String label;

	private static final String JSON_CAT_LABEL_ATTRIBUTE = "label";

	/**
	 * code of this taxonomy
	 */
	protected String code;

	protected static final String JSON_CAT_CODE_ATTRIBUTE = "code";

	private int initialNbSubCats;
	/**
	 * list of sub categories
	 */
	private List<Category> subcats = null;

	protected static final String JSON_CAT_SUBCATS_ATTRIBUTE = "subcats";

	/**
	 * Created on the first addDesc, so a category with no descriptors writes no "descriptors" key.
	 */
	private List<String> descs = null;

	protected static final String JSON_CAT_DESCS_ATTRIBUTE = "descriptors";

	/** ID of the root taxonomy */
	public static final String ROOT_CATEGORY_ID = "__ROOT__";
	public static final String ROOT_CATEGORY_NAME = "RootCategory";

	public Category(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAnnotation() {
		return annotation;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Add a sub taxonomy and make this category its parent.
	 */
	public boolean addSubcat(Category subCat) {
		// Created lazily; a category with no children keeps null and writes no "subcats" key.
		if (subcats == null) {
			subcats = new ArrayList<Category>();
		}
		// The parent link is set only here, so a child added any other way has no parent.
		subCat.setParent(this);
		return subcats.add(subCat);
	}

	public boolean addDesc(String desc) {
		if (descs == null) {
			descs = new ArrayList<String>();
		}
		return descs.add(desc);

	}

	public void setParent(Category parent) {
		this.parent = parent;
	}

	public Category getParent() {
		return parent;
	}

	/**
	 * Builds the whole subtree recursively, and each child gets this node as its parent through
	 * addSubcat. Missing keys leave the matching fields null.
	 */
	public Category(JSONObject json) {

		name = (String) json.get(JSON_CAT_NAME_ATTRIBUTE);
		annotation = (String) json.get(JSON_CAT_ANNOTATION_ATTRIBUTE);

		label = (String) json.get(JSON_CAT_LABEL_ATTRIBUTE);
		code = (String) json.get(JSON_CAT_CODE_ATTRIBUTE);

		JSONArray subCats = (JSONArray) json.get(JSON_CAT_SUBCATS_ATTRIBUTE);

		if (subCats != null) {
			Iterator<?> it = subCats.iterator();
			while (it.hasNext()) {
				Object nextTable = it.next();

				// Null array entries are skipped; any other entry must be a JSONObject, or the
				// cast fails.
				if (nextTable != null) {
					Category cat = new Category((JSONObject) nextTable);
					addSubcat(cat);
				}

			}
		}

		JSONArray descs = (JSONArray) json.get(JSON_CAT_DESCS_ATTRIBUTE);

		if (descs != null) {
			Iterator<?> it = descs.iterator();
			while (it.hasNext()) {
				Object nextTable = it.next();

				if (nextTable != null) {
					addDesc((String) nextTable);
				}

			}
		}

	}

	public Object toJSONObject() {

		JSONObject jsonObject = new JSONObject();
		// The name is always written, even when null, while the other scalar fields are written
		// only when non-empty.
		jsonObject.put(JSON_CAT_NAME_ATTRIBUTE, name);

		// An empty annotation, label or code is omitted, so after a round trip through JSON it
		// comes back as null.
		if (annotation != null && !annotation.isEmpty()) {
			jsonObject.put(JSON_CAT_ANNOTATION_ATTRIBUTE, annotation);

		}

		if (label != null && !label.isEmpty()) {
			jsonObject.put(JSON_CAT_LABEL_ATTRIBUTE, label);

		}
		if (code != null && !code.isEmpty()) {
			jsonObject.put(JSON_CAT_CODE_ATTRIBUTE, code);
		}

		if (subcats != null) {
			JSONArray subCatsObject = new JSONArray();

			for (Category cat : subcats) {

				subCatsObject.add(cat.toJSONObject());

			}
			jsonObject.put(JSON_CAT_SUBCATS_ATTRIBUTE, subCatsObject);
		}

		if (descs != null) {

			JSONArray descsObject = new JSONArray();
			for (String desc : descs) {

				// Descriptors are kept untrimmed in memory and trimmed only when written.
				descsObject.add(desc.trim());

			}
			jsonObject.put(JSON_CAT_DESCS_ATTRIBUTE, descsObject);
		}

		return jsonObject;

	}

	/**
	 * Returns indented JSON text, or null if serialization throws an IOException.
	 */
	public String toJSON() {
		boolean formatted = true;
		String serializedFormatted = null;
		try {
			JSONObject obj = (JSONObject) toJSONObject();
			serializedFormatted = obj.serialize(formatted);
		} catch (IOException e) {
			e.printStackTrace();
			serializedFormatted = null;
		}
		return serializedFormatted;
	}

}
