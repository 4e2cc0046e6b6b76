/*
 * Holds one text-analytics package: name, label, language, template name, the template project,
 * and its category sets, kept both as a list of names and as parsed taxonomies. TAPUtil's zip
 * import fills an instance field by field, while the JSON constructor fills it in one step, and
 * toJSONObject and toJSON write the JSON form back. Category set models arrive as strings and are
 * parsed as JSON first, falling back to SPSSML. The static main converts a .tap file into a
 * .json.tap file beside it.
 */
package com.qualara.textanalytics.taps;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.qualara.tmwb.dictionary.db_api.Project;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TAPInfo implements Comparable<TAPInfo>, Serializable {
	private static final Logger log = LogManager.getLogger(TAPInfo.class.getName());
	
	private String name;
	private String label;
	private String templateName;
	private String language;
	private Project template;
	/**
	 * Keeps the order in which the metadata listed the sets; TAPUtil.doZipImportTAP reads one zip
	 * entry per name in this order, so position matters.
	 */
	private List<String> categorySetNames = new ArrayList<String>();
	/**
	 * The zip path adds sets in the same order as categorySetNames, and the JSON constructor fills
	 * both lists together.
	 */
	private List<CategorySet> categorySets =  new ArrayList<CategorySet>();
	
	public TAPInfo() {
	}

	public TAPInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Returns the live list, not a copy, so callers see and can change its contents.
	 */
	public List<String> getCategorySetNames() {
		return categorySetNames;
	}
	public void addCategorySetName(String categorySetName) {
		categorySetNames.add(categorySetName);
	}

	public void setCategorySetNames(List<String> categorySetNames) {
		this.categorySetNames = categorySetNames;
	}

	/**
	 * Prints one header line, then one tab-indented line per category set name; the taxonomies
	 * themselves are not printed.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("TapInfo ==> ");
		sb.append("name=" + name + ", label=" + label + ", language=" + language + "\n");
		for ( String categorySet : categorySetNames) {
			sb.append("\t" + categorySet + "\n");
		}
		return sb.toString();
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	/**
	 * Orders packages by name alone, using String's natural ordering.
	 */
	public int compareTo(TAPInfo o) {
		return getName().compareTo(o.getName());
	}

	public Project getTemplate() {
		return template;
	}

	public void setTemplate(Project template) {
		this.template = template;
	}
	
	public List<CategorySet> getCategorySets() {
		return categorySets;
	}
	
	/**
	 * The CategorySet constructor below parses the model string, trying JSON first and then
	 * SPSSML.
	 */
	public void addCategorySetModel(String name, String categorySetModel) {
		CategorySet categorySet = new CategorySet(name, categorySetModel);
		categorySets.add(categorySet);
	}
	
	/**
	 * This is an inner (non-static) class, so each instance keeps a reference to its enclosing
	 * TAPInfo, which the string constructor uses to reach getTaxonomyFromSpssml.
	 */
	public class CategorySet implements Serializable {
		String name;
		Category taxonomy;
	
		CategorySet(String name, String model) {
			this.name = name;
			// An IOException from JSON.parse is taken to mean "not JSON", and the model is then
			// read as SPSSML; taxonomy ends up null if that also fails.
			try {
				JSONObject object = (JSONObject)JSON.parse(model);
				taxonomy = new Category(object);
			} catch ( IOException e ) {
				taxonomy = getTaxonomyFromSpssml(model);
			}	
		}
		
		CategorySet(String name, Category taxonomy) {
			this.name = name;
			this.taxonomy = taxonomy;
		}
		
		public String getName() {
			return name;
		}
		
		public void setName(String name) {
			this.name = name;
		}

		public Category getTaxonomy() {
			return taxonomy;
		}
		

		@SuppressWarnings("unchecked")
		public CategorySet(JSONObject json) {
			name = (String)json.get("name");
			Object objTaxonomy = json.get("taxonomy");
			// A set without a taxonomy key keeps a null taxonomy.
			if ( objTaxonomy != null  ) {
				taxonomy = new Category((JSONObject)objTaxonomy);
			}
		}
		
		@SuppressWarnings("unchecked")
		public Object toJSONObject() {
			JSONObject categorySetObject = new JSONObject();
			categorySetObject.put("name", name);
			categorySetObject.put("taxonomy", taxonomy.toJSONObject());
			return categorySetObject;
		}
		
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

	}
	
	/**
	 * Reads the form written by toJSONObject. That form does not store categorySetNames, so the
	 * list is rebuilt from each set's name and stays in step with categorySets. Missing keys leave
	 * fields null, and null array entries are skipped.
	 */
	@SuppressWarnings("unchecked")
	public TAPInfo(JSONObject json) {
		name = (String)json.get("name");
		label = (String)json.get("label");
		language = (String)json.get("language");
		templateName = (String)json.get("templateName");
		Object objTemplate = json.get("template");
		if ( objTemplate != null  ) {
			template = new Project((JSONObject)objTemplate);
		}
		JSONArray categorySets = (JSONArray)json.get("categorySets");
		if ( categorySets != null  ) {
			for ( Object categorySet : categorySets ) {
				if ( categorySet != null ) {
					CategorySet set = new CategorySet((JSONObject)categorySet);
					this.categorySets.add(set);
					categorySetNames.add(set.getName());
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public Object toJSONObject() {
		JSONObject json = new JSONObject();
		json.put("name", name);
		json.put("label", label);
		json.put("language", language);
		json.put("templateName", templateName);
		// Expects a template to be set, since its JSON form is nested here.
		json.put("template", getTemplate().toJSONObject());
		JSONArray categorySetsObject = new JSONArray();
		for ( CategorySet categorySet : getCategorySets() ) {
			categorySetsObject.add(categorySet.toJSONObject());
		}
		json.put("categorySets", categorySetsObject);
		return json;
	}
	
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
	 * Delegates to CategoryImportSPSSMLHandler and returns null on any exception, so callers get
	 * null rather than an error for unreadable SPSSML.
	 */
	public Category getTaxonomyFromSpssml(String spssmlString) {
		try {
	      CategoryImportSPSSMLHandler handler = new CategoryImportSPSSMLHandler();
		  handler.loadFromSpssml(spssmlString);
		  return handler.getTaxonomy();
		} catch (Exception e) {		
		}
		return null;

	}
	
	/**
	 * Takes the input path as its only argument. TAPUtil.loadTAP accepts either format, but output
	 * is written as UTF-8 JSON only when the name ends in .tap and not already in .json.tap.
	 */
	public static void main(String[] args) {
		String inputfile = args[0];
		File file = null;
		try {
			file = new File(inputfile);
			log.info("Load .tap file: " + inputfile);
			TAPInfo tapInfo = TAPUtil.loadTAP(file);
			// Save as .json.tap
			if ( !inputfile.endsWith(".json.tap") && inputfile.endsWith(".tap") ) {
				// Only the ending ".tap" changes, e.g. "a.tap" becomes "a.json.tap".
				String outputfile = inputfile.substring(0, inputfile.length() - ".tap".length()) + ".json.tap";
				log.info("Save as .json.tap in : " + outputfile);
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
						outputfile), "UTF-8"));
				writer.write(tapInfo.toJSON());
				writer.close();
			}
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}
}
