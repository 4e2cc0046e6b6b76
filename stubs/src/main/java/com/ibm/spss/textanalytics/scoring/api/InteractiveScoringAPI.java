package com.ibm.spss.textanalytics.scoring.api;

// Stand-in for the text-analytics engine's interactive scoring API: its settings and results.

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class InteractiveScoringAPI {

	/** The scores of a category: its documents, those of each descriptor, and its subcategories'. */
	public static class CatScoreInfoTree {
		final String catUID;
		final String name;
		final int nbDocs;
		final JSONArray descriptors = new JSONArray();
		final List<CatScoreInfoTree> children = new ArrayList<CatScoreInfoTree>();

		public CatScoreInfoTree(String catUID, String name, int nbDocs) {
			this.catUID = catUID;
			this.name = name;
			this.nbDocs = nbDocs;
		}

		public void addDescriptor(String descriptor, int nbDocs) {
			JSONObject d = new JSONObject();
			d.put("descriptor", descriptor);
			d.put("nbDocs", (long) nbDocs);
			descriptors.add(d);
		}

		public List<CatScoreInfoTree> getChildren() {
			return children;
		}

		public Object toJSONObject() {
			JSONObject o = new JSONObject();
			o.put("catUID", catUID);
			o.put("name", name);
			o.put("nbDocs", (long) nbDocs);
			o.put("descriptors", descriptors);
			JSONArray c = new JSONArray();
			for (CatScoreInfoTree t : children)
				c.add(t.toJSONObject());
			o.put("children", c);
			return o;
		}
	}

	/** The order of the web table: sortBy "name" (else by number of documents, most first). */
	public static class CategoryWebTableSortConfig {
		final String sortBy;

		public CategoryWebTableSortConfig(Properties props) {
			sortBy = props.getProperty("sortBy", "");
		}

		public String getSortBy() {
			return sortBy;
		}
	}

	/** A scoring run: docIds (the documents to score; all by default). */
	public static class ScoreConfig {
		final List<Long> docIds = new ArrayList<Long>();

		public ScoreConfig(JSONObject json) {
			Object ids = json.get("docIds");
			if (ids instanceof JSONArray)
				for (Object o : (JSONArray) ids)
					docIds.add(((Number) o).longValue());
		}

		public List<Long> getDocIds() {
			return docIds;
		}
	}

	/** Counts of a scoring run: documents read, documents with a score, score lines. */
	public static class ScoreCategoriesResult {
		int nbDocs;
		int nbScoredDocs;
		int nbRecords;

		public void add(int records) {
			nbDocs++;
			if (records > 0)
				nbScoredDocs++;
			nbRecords += records;
		}


		public String toJSON() {
			JSONObject o = new JSONObject();
			o.put("nbDocs", (long) nbDocs);
			o.put("nbScoredDocs", (long) nbScoredDocs);
			o.put("nbRecords", (long) nbRecords);
			return o.toString();
		}
	}
}
