package com.ibm.spss.textanalytics.scoring.api;

// Stand-in for the text-analytics engine's interactive scoring on a repository folder: scoring
// the documents with the repository's categories (a score line per matching descriptor), saving
// the score lines a scoring job wrote, the scores of categories and the web table of documents
// shared by categories or descriptors, all kept in the folder's store.

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TAStore;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.scoring.CategoryWebTableRow;
import com.ibm.spss.textanalytics.scoring.ScoreDoc;
import com.ibm.spss.textanalytics.scoring.ScoreRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class InteractiveScoringAPI_Lucene extends InteractiveScoringAPI {

	private final String repositoryPath;

	public InteractiveScoringAPI_Lucene() {
		this(null);
	}

	public InteractiveScoringAPI_Lucene(String repositoryPath) {
		this.repositoryPath = repositoryPath;
	}

	private static TAStore load(String path) throws InteractiveScoringAPIException {
		try {
			if (path == null || !TAStore.exists(path))
				throw new InteractiveScoringAPIException("no extraction in repository " + path);
			return TAStore.load(path);
		} catch (IOException e) {
			throw new InteractiveScoringAPIException(path, e);
		}
	}

	private static void save(String path, TAStore s) throws InteractiveScoringAPIException {
		try {
			TAStore.save(path, s);
		} catch (IOException e) {
			throw new InteractiveScoringAPIException(path, e);
		}
	}

	/** Scores the documents (those of the config, or all) with the repository's categories. */
	public ScoreCategoriesResult scoreCategories(String path, ScoreConfig cfg, String spssml) throws InteractiveScoringAPIException {
		synchronized (TAStore.class) {
			TAStore s = load(path);
			ScoreCategoriesResult r = new ScoreCategoriesResult();
			for (TAStore.Doc d : s.docs) {
				if (!cfg.getDocIds().isEmpty() && !cfg.getDocIds().contains((long) d.id))
					continue;
				List<TAStore.Score> lines = new ArrayList<TAStore.Score>();
				for (TAStore.Cat c : s.treeOrder())
					for (String desc : c.descs)
						if (s.descriptorMatches(desc, d)) {
							TAStore.Score sc = new TAStore.Score();
							sc.target = c.uid;
							sc.id = desc;
							List<TAStore.Occ> occs = s.descriptorOccs(desc, d);
							sc.nbOcc = occs.size();
							Set<String> concepts = new LinkedHashSet<String>();
							for (TAStore.Occ o : occs)
								concepts.add(o.term);
							sc.concepts.addAll(concepts);
							for (TLAInfo t : s.tlasOf(d.id))
								if (!java.util.Collections.disjoint(t.getTerms(), concepts))
									sc.tlas.add(t.getTermPattern());
							lines.add(sc);
						}
				s.scores.put((long) d.id, lines);
				r.add(lines.size());
			}
			save(path, s);
			return r;
		}
	}

	/** Saves the score lines read by a scoring job, replacing those of each document read. */
	public void saveScoreDoc(Iterator<ScoreDoc> docs, ScoreCategoriesResult r) throws InteractiveScoringAPIException {
		if (!docs.hasNext())
			return; // no score line: the store is left as it is
		synchronized (TAStore.class) {
			TAStore s = load(repositoryPath);
			while (docs.hasNext()) {
				ScoreDoc doc = docs.next();
				List<TAStore.Score> lines = new ArrayList<TAStore.Score>();
				for (ScoreRecord rec : doc.getRecords()) {
					TAStore.Score sc = new TAStore.Score();
					sc.target = rec.getTarget();
					sc.id = rec.getId();
					sc.nbOcc = rec.getNbOcc();
					sc.concepts.addAll(rec.getConcepts());
					sc.tlas.addAll(rec.getTlas());
					lines.add(sc);
				}
				s.scores.put(doc.getDocid(), lines);
				r.add(lines.size());
			}
			save(repositoryPath, s);
		}
	}

	public List<CatScoreInfoTree> getCategoryScoresFromIds(String path, Collection<String> catIds) throws InteractiveScoringAPIException {
		TAStore s = load(path);
		List<CatScoreInfoTree> l = new ArrayList<CatScoreInfoTree>();
		for (String id : catIds) {
			TAStore.Cat c = s.cats.get(id.trim());
			if (c == null)
				throw new InteractiveScoringAPIException("no category " + id);
			l.add(tree(s, c));
		}
		return l;
	}

	private static CatScoreInfoTree tree(TAStore s, TAStore.Cat c) {
		CatScoreInfoTree t = new CatScoreInfoTree(c.uid, c.name, s.catDocs(c).size());
		for (String desc : c.descs)
			t.addDescriptor(desc, descDocs(s, desc).size());
		for (String sub : c.subcats)
			t.getChildren().add(tree(s, s.cats.get(sub)));
		return t;
	}

	private static List<Integer> descDocs(TAStore s, String desc) {
		List<Integer> l = new ArrayList<Integer>();
		for (TAStore.Doc d : s.docs)
			if (s.descriptorMatches(desc, d))
				l.add(d.id);
		return l;
	}

	/** The scores of categories given whole (not stored): by their descriptors and subcategories. */
	public List<CatScoreInfoTree> getCategoryScoresFromTrees(String path, List<CategoryInfo> cats) throws InteractiveScoringAPIException {
		TAStore s = load(path);
		List<CatScoreInfoTree> l = new ArrayList<CatScoreInfoTree>();
		for (CategoryInfo i : cats)
			l.add(tree(s, i));
		return l;
	}

	private static CatScoreInfoTree tree(TAStore s, CategoryInfo i) {
		Set<Integer> docs = new LinkedHashSet<Integer>();
		List<CatScoreInfoTree> children = new ArrayList<CatScoreInfoTree>();
		for (CategoryInfo sub : i.getSubcats())
			children.add(tree(s, sub));
		for (String desc : i.getDescriptors())
			docs.addAll(descDocs(s, desc));
		for (TAStore.Doc d : s.docs)
			for (CategoryInfo sub : i.getSubcats())
				for (String desc : sub.getDescriptors())
					if (s.descriptorMatches(desc, d))
						docs.add(d.id);
		CatScoreInfoTree t = new CatScoreInfoTree(i.getId(), i.getName(), docs.size());
		for (String desc : i.getDescriptors())
			t.addDescriptor(desc, descDocs(s, desc).size());
		t.getChildren().addAll(children);
		return t;
	}

	public PagedResult<CategoryWebTableRow> getCategoryWebInfoForCategories(String path, CategoryWebTableSortConfig cfg, List<String> catIds, int perPage, int pageNum) throws InteractiveScoringAPIException {
		TAStore s = load(path);
		List<String> names = new ArrayList<String>();
		List<List<Integer>> docs = new ArrayList<List<Integer>>();
		for (String id : catIds) {
			TAStore.Cat c = s.cats.get(id.trim());
			if (c == null)
				throw new InteractiveScoringAPIException("no category " + id);
			names.add(c.uid);
			docs.add(s.catDocs(c));
		}
		return web(names, docs, cfg, perPage, pageNum);
	}

	public PagedResult<CategoryWebTableRow> getCategoryWebInfoForDescriptors(String path, CategoryWebTableSortConfig cfg, String catId, List<String> descriptors, int perPage, int pageNum) throws InteractiveScoringAPIException {
		TAStore s = load(path);
		List<List<Integer>> docs = new ArrayList<List<Integer>>();
		List<String> names = new ArrayList<String>();
		for (String desc : descriptors) {
			names.add(desc.trim());
			docs.add(descDocs(s, desc));
		}
		return web(names, docs, cfg, perPage, pageNum);
	}

	private static PagedResult<CategoryWebTableRow> web(List<String> names, List<List<Integer>> docs, CategoryWebTableSortConfig cfg, int perPage, int pageNum) {
		List<CategoryWebTableRow> rows = new ArrayList<CategoryWebTableRow>();
		for (int i = 0; i < names.size(); i++)
			for (int j = i + 1; j < names.size(); j++) {
				List<Integer> common = new ArrayList<Integer>(docs.get(i));
				common.retainAll(docs.get(j));
				rows.add(new CategoryWebTableRow(names.get(i), names.get(j), common.size()));
			}
		if ("name".equals(cfg.getSortBy()))
			rows.sort((a, b) -> (a.getSource() + a.getTarget()).compareToIgnoreCase(b.getSource() + b.getTarget()));
		else
			rows.sort((a, b) -> b.getNbDocs() - a.getNbDocs());
		return new PagedResult<CategoryWebTableRow>(rows, pageNum, perPage);
	}
}
