package com.ibm.spss.textanalytics.clusterbuilder.api;

// Stand-in for the text-analytics engine's cluster builder API: its settings and results.

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterInfo;

import java.util.List;
import java.util.Properties;

public class ClusterBuilderAPI {

	/**
	 * Settings of a build: maxClusters (default 10), minLinks (least number of documents two
	 * terms share to be clustered together, default 2), maxTerms (terms per cluster, default 10).
	 */
	public static class ClusterParams {
		final int maxClusters;
		final int minLinks;
		final int maxTerms;

		public ClusterParams(JSONObject json) {
			maxClusters = json.get("maxClusters") == null ? 10 : ((Number) json.get("maxClusters")).intValue();
			minLinks = json.get("minLinks") == null ? 2 : ((Number) json.get("minLinks")).intValue();
			maxTerms = json.get("maxTerms") == null ? 10 : ((Number) json.get("maxTerms")).intValue();
		}

		public int getMaxClusters() { return maxClusters; }
		public int getMinLinks() { return minLinks; }
		public int getMaxTerms() { return maxTerms; }

		@Override
		public String toString() {
			return "maxClusters=" + maxClusters + " minLinks=" + minLinks + " maxTerms=" + maxTerms;
		}
	}

	public static class BuildClustersResult {
		final List<ClusterInfo> clusters;

		public BuildClustersResult(List<ClusterInfo> clusters) {
			this.clusters = clusters;
		}

		public String toJSON() {
			JSONObject o = new JSONObject();
			o.put("nbClusters", (long) clusters.size());
			JSONArray a = new JSONArray();
			for (ClusterInfo c : clusters)
				a.add(c.toJSONObject());
			o.put("clusters", a);
			return o.toString();
		}
	}

	/** The order of the clusters: sortBy "name" or "nbDocs" (else the order they were built in). */
	public static class ClusterSortConfig {
		final String sortBy;

		public ClusterSortConfig(Properties props) {
			sortBy = props.getProperty("sortBy", "");
		}

		public String getSortBy() {
			return sortBy;
		}
	}
}
