package com.ibm.spss.textanalytics.clusterbuilder.api;

// Stand-in for the text-analytics engine's cluster builder on a repository folder. Build (the
// plainest grouping by co-occurrence): the most frequent term not yet in a cluster is a seed;
// its cluster is the seed with the free terms sharing at least minLinks documents with it; a
// cluster needs two terms. The clusters are kept in the folder's store.

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TAStore;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ClusterBuilderAPI_Lucene extends ClusterBuilderAPI {

	public BuildClustersResult buildClusters(String path, ClusterParams params) throws ClusterAPIException {
		synchronized (TAStore.class) {
			TAStore s = load(path);
			if (s.docs.isEmpty())
				throw new ClusterAPIException("no extraction in repository " + path);
			Map<String, Set<Integer>> docs = s.termDocs();
			List<String> terms = new ArrayList<String>(docs.keySet());
			terms.sort((a, b) -> docs.get(b).size() - docs.get(a).size());
			Set<String> used = new HashSet<String>();
			s.clusters.clear();
			for (String seed : terms) {
				if (s.clusters.size() >= params.getMaxClusters())
					break;
				if (used.contains(seed))
					continue;
				TAStore.Cluster c = new TAStore.Cluster();
				c.terms.add(seed);
				for (String t : terms) {
					if (c.terms.size() >= params.getMaxTerms())
						break;
					if (used.contains(t) || c.terms.contains(t))
						continue;
					Set<Integer> common = new TreeSet<Integer>(docs.get(seed));
					common.retainAll(docs.get(t));
					if (common.size() >= params.getMinLinks())
						c.terms.add(t);
				}
				if (c.terms.size() < 2)
					continue;
				used.addAll(c.terms);
				Set<Integer> all = new TreeSet<Integer>();
				for (String t : c.terms)
					all.addAll(docs.get(t));
				c.name = seed;
				c.nbDocs = all.size();
				s.clusters.add(c);
			}
			save(path, s);
			return new BuildClustersResult(infos(s.clusters));
		}
	}

	public PagedResult<ClusterInfo> getClusters(String path, ClusterSortConfig sort, int pageNum, int perPage) throws ClusterAPIException {
		List<ClusterInfo> l = infos(load(path).clusters);
		if ("name".equals(sort.getSortBy()))
			l.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
		else if ("nbDocs".equals(sort.getSortBy()))
			l.sort((a, b) -> b.getNbDocs() - a.getNbDocs());
		return new PagedResult<ClusterInfo>(l, pageNum, perPage);
	}

	/** Deletes every cluster of the repository (none to delete in a folder with no store). */
	public void delete(String path) throws ClusterAPIException {
		synchronized (TAStore.class) {
			if (!TAStore.exists(path))
				return;
			TAStore s = load(path);
			s.clusters.clear();
			save(path, s);
		}
	}

	/** Deletes the clusters of those names. */
	public void delete(String path, Collection<String> names) throws ClusterAPIException {
		synchronized (TAStore.class) {
			TAStore s = load(path);
			s.clusters.removeIf(c -> names.contains(c.name));
			save(path, s);
		}
	}

	private static List<ClusterInfo> infos(List<TAStore.Cluster> clusters) {
		List<ClusterInfo> l = new ArrayList<ClusterInfo>();
		for (TAStore.Cluster c : clusters)
			l.add(new ClusterInfo(c.name, new ArrayList<String>(c.terms), c.nbDocs));
		return l;
	}

	private static TAStore load(String path) throws ClusterAPIException {
		try {
			return TAStore.load(path);
		} catch (IOException e) {
			throw new ClusterAPIException(path, e);
		}
	}

	private static void save(String path, TAStore s) throws ClusterAPIException {
		try {
			TAStore.save(path, s);
		} catch (IOException e) {
			throw new ClusterAPIException(path, e);
		}
	}
}
