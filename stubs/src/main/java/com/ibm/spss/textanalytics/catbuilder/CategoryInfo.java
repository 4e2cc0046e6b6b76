package com.ibm.spss.textanalytics.catbuilder;

// Stand-in for the text-analytics engine's category: uid, name, label, code, annotation, parent,
// descriptors, subcategories and the number of documents it matches. Read from JSON in the shape
// of textanalytics/taps/Category ({name, label, code, annotation, descriptors:[..],
// subcats:[{..}]}, nested subcategories to create with it); written as {id, name, label, code,
// annotation, parentId, descriptors:[..], subcatIds:[..], nbDocs}.

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TAStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CategoryInfo implements PagedResult.JSONable {

	private String id;
	private String name;
	private String label = "";
	private String code = "";
	private String annotation = "";
	private String parentId;
	private final List<String> descriptors = new ArrayList<String>();
	private final List<String> subcatIds = new ArrayList<String>();
	private final List<CategoryInfo> subcats = new ArrayList<CategoryInfo>();
	private int nbDocs;

	public CategoryInfo(JSONObject json) {
		id = (String) json.get("id");
		name = (String) json.get("name");
		label = str(json.get("label"));
		code = str(json.get("code"));
		annotation = str(json.get("annotation"));
		parentId = (String) json.get("parentId");
		JSONArray d = (JSONArray) json.get("descriptors");
		if (d != null)
			for (Object o : d)
				if (o != null)
					descriptors.add((String) o);
		JSONArray s = (JSONArray) json.get("subcats");
		if (s != null)
			for (Object o : s)
				if (o instanceof JSONObject)
					subcats.add(new CategoryInfo((JSONObject) o));
	}

	private CategoryInfo() {
	}

	private static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	/** The category of the store, with the number of documents it matches. */
	public static CategoryInfo of(TAStore store, TAStore.Cat c) {
		CategoryInfo i = new CategoryInfo();
		i.id = c.uid;
		i.name = c.name;
		i.label = c.label;
		i.code = c.code;
		i.annotation = c.annotation;
		i.parentId = c.parent;
		i.descriptors.addAll(c.descs);
		i.subcatIds.addAll(c.subcats);
		i.nbDocs = store.catDocs(c).size();
		return i;
	}

	public String getId() { return id; }
	public String getName() { return name; }
	public String getLabel() { return label; }
	public String getCode() { return code; }
	public String getAnnotation() { return annotation; }
	public String getParentId() { return parentId; }
	public List<String> getDescriptors() { return descriptors; }
	public List<CategoryInfo> getSubcats() { return subcats; }
	public int getNbDocs() { return nbDocs; }

	public Object toJSONObject() {
		JSONObject o = new JSONObject();
		o.put("id", id);
		o.put("name", name);
		o.put("label", label);
		o.put("code", code);
		o.put("annotation", annotation);
		o.put("parentId", parentId);
		JSONArray d = new JSONArray();
		d.addAll(descriptors);
		o.put("descriptors", d);
		JSONArray s = new JSONArray();
		s.addAll(subcatIds);
		o.put("subcatIds", s);
		o.put("nbDocs", (long) nbDocs);
		return o;
	}

	public String toJSON() {
		return toJSONObject().toString();
	}

	public String toJSON_Formatted() {
		try {
			return ((JSONObject) toJSONObject()).serialize(true);
		} catch (IOException e) {
			return toJSON();
		}
	}
}
