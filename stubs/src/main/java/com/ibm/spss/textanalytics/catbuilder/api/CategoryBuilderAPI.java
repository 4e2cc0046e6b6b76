package com.ibm.spss.textanalytics.catbuilder.api;

// Stand-in for the text-analytics engine's category builder API: its settings and results.

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CategoryBuilderAPI {

	/** How categories are listed: sortBy "name", "code" or "nbDocs" (else tree order). */
	public static class GetCategoriesConfig {
		final String sortBy;

		public GetCategoriesConfig(Properties props) {
			sortBy = props.getProperty("sortBy", "");
		}

		public String getSortBy() {
			return sortBy;
		}
	}

	/** A category search: "query" found (any case) in the name, label, annotation or a descriptor. */
	public static class SearchCategoriesConfig extends GetCategoriesConfig {
		final String query;

		public SearchCategoriesConfig(Properties props) {
			super(props);
			query = props.getProperty("query", "");
		}

		public String getQuery() {
			return query;
		}
	}

	/** The order in which codes are given to siblings: sortBy "name" or "nbDocs" (else tree order). */
	public static class CategorySortConfig extends GetCategoriesConfig {
		public CategorySortConfig(Properties props) {
			super(props);
		}
	}

	/**
	 * Settings of building, extending and generalizing categories: maxCategories (default 20),
	 * minDocs (least number of documents of a descriptor, default 1), types (types to build from;
	 * all but Unknown by default).
	 */
	public static class CategoryParams {
		final int maxCategories;
		final int minDocs;
		final List<String> types = new ArrayList<String>();
		String textAnalyticsXtrPath;
		String textAnalyticsIdxPath;

		public CategoryParams(JSONObject json) {
			maxCategories = json.get("maxCategories") == null ? 20 : ((Number) json.get("maxCategories")).intValue();
			minDocs = json.get("minDocs") == null ? 1 : ((Number) json.get("minDocs")).intValue();
			Object t = json.get("types");
			if (t instanceof JSONArray)
				for (Object o : (JSONArray) t)
					types.add(String.valueOf(o));
		}

		public int getMaxCategories() { return maxCategories; }
		public int getMinDocs() { return minDocs; }
		public List<String> getTypes() { return types; }
		public void setTextAnalyticsXtrPath(String path) { textAnalyticsXtrPath = path; }
		public void setTextAnalyticsIdxPath(String path) { textAnalyticsIdxPath = path; }
	}

	/** The categories a build made or added to. */
	public static class BuildCategoriesResult {
		final List<CategoryInfo> categories;

		public BuildCategoriesResult(List<CategoryInfo> categories) {
			this.categories = categories;
		}

		public String toJSON() {
			JSONObject o = new JSONObject();
			o.put("nbCategories", (long) categories.size());
			JSONArray a = new JSONArray();
			for (CategoryInfo c : categories)
				a.add(c.toJSONObject());
			o.put("categories", a);
			return o.toString();
		}
	}

	/** A descriptor of a category with the number of documents it matches. */
	public static class DescriptionString implements PagedResult.JSONable {
		final String descriptor;
		final int nbDocs;

		public DescriptionString(String descriptor, int nbDocs) {
			this.descriptor = descriptor;
			this.nbDocs = nbDocs;
		}

		public Object toJSONObject() {
			JSONObject o = new JSONObject();
			o.put("descriptor", descriptor);
			o.put("nbDocs", (long) nbDocs);
			return o;
		}

		@Override
		public String toString() {
			return descriptor;
		}
	}

	/** An import: "replace" true deletes the categories there before. */
	public static class ImportCategoriesConfig {
		final boolean replace;

		public ImportCategoriesConfig(JSONObject json) {
			replace = Boolean.TRUE.equals(json.get("replace")) || "true".equals(json.get("replace"));
		}

		public boolean isReplace() {
			return replace;
		}
	}

	/** An export: "lang" written on the taxonomy. */
	public static class ExportCategoriesConfig {
		final String lang;

		public ExportCategoriesConfig(JSONObject json) {
			lang = json.get("lang") == null ? "en" : String.valueOf(json.get("lang"));
		}

		public String getLang() {
			return lang;
		}
	}
}
