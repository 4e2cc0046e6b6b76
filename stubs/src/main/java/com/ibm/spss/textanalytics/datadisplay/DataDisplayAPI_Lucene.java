package com.ibm.spss.textanalytics.datadisplay;

// Stand-in for the text-analytics engine's data display on a repository folder: the documents
// matching categories, descriptors, terms, types or TLA patterns (with the categories each falls
// in), their text with the matching terms highlighted, the concepts and TLA matches of a
// document, and the documents' flags, all from the folder's store.

import com.ibm.spss.textanalytics.DocText;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TAStore;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.extractor.ExtractionIndexReaderLucene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataDisplayAPI_Lucene extends DataDisplayAPI {

	private interface DocTest {
		boolean test(TAStore s, TAStore.Doc d, String item);
	}

	private interface Highlight {
		List<TAStore.Occ> occs(TAStore s, TAStore.Doc d, String item);
	}

	public DataDisplayAPI_Lucene(String repositoryPath) {
	}

	private static TAStore load(String path) throws DataDisplayAPIException {
		try {
			if (!TAStore.exists(path))
				throw new DataDisplayAPIException("no extraction in repository " + path);
			return TAStore.load(path);
		} catch (IOException e) {
			throw new DataDisplayAPIException(path, e);
		}
	}

	private static final DocTest CATEGORY = (s, d, id) -> s.cats.containsKey(id) && s.catMatches(s.cats.get(id), d);
	private static final DocTest DESCRIPTOR = (s, d, desc) -> s.descriptorMatches(desc, d);
	private static final DocTest TERM = (s, d, t) -> TAStore.hasTerm(d, t);
	private static final DocTest TYPE = (s, d, t) -> TAStore.hasType(d, t);
	private static final DocTest TLTERM = (s, d, t) -> tlaMatch(s, d, t, false) != null;
	private static final DocTest TLTYPE = (s, d, t) -> tlaMatch(s, d, t, true) != null;

	private static TLAInfo tlaMatch(TAStore s, TAStore.Doc d, String item, boolean type) {
		String p = TAStore.norm(item).replaceAll("\\s*\\+\\s*", " + ");
		for (TLAInfo t : s.tlasOf(d.id)) {
			String have = TAStore.norm(type ? t.getTypePattern() : t.getTermPattern());
			if (have.equals(p) || (" + " + have + " + ").contains(" + " + p + " + "))
				return t;
		}
		return null;
	}

	private static List<TAStore.Occ> categoryOccs(TAStore s, TAStore.Doc d, String id) {
		List<TAStore.Occ> l = new ArrayList<TAStore.Occ>();
		TAStore.Cat c = s.cats.get(id);
		if (c != null) {
			for (String desc : c.descs)
				if (s.descriptorMatches(desc, d))
					l.addAll(s.descriptorOccs(desc, d));
			for (String sub : c.subcats)
				l.addAll(categoryOccs(s, d, sub));
		}
		return l;
	}

	private static List<TAStore.Occ> tlaOccs(TAStore s, TAStore.Doc d, String item, boolean type) {
		List<TAStore.Occ> l = new ArrayList<TAStore.Occ>();
		TLAInfo t = tlaMatch(s, d, item, type);
		if (t != null)
			for (TAStore.Occ o : d.occs)
				if (t.getTerms().contains(o.term))
					l.add(o);
		return l;
	}

	private PagedResult<DocInfoWithCats> matching(String path, DataDisplayConfig cfg, Collection<String> items, DocTest test, int pageNum, int perPage) throws DataDisplayAPIException {
		TAStore s = load(path);
		List<DocInfoWithCats> l = new ArrayList<DocInfoWithCats>();
		for (TAStore.Doc d : s.docs) {
			if (!cfg.getFlag().isEmpty() && !cfg.getFlag().equals(d.flag))
				continue;
			boolean m = false;
			for (String item : items)
				m |= test.test(s, d, item.trim());
			if (m)
				l.add(new DocInfoWithCats(d.id, d.userId, d.flag, d.text, s.catsOfDoc(d)));
		}
		return new PagedResult<DocInfoWithCats>(l, pageNum, perPage);
	}

	public PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(String path, DataDisplayConfig cfg, List<String> catIds, int pageNum, int perPage, ExtractionIndexReaderLucene leadterms) throws DataDisplayAPIException {
		return matching(path, cfg, catIds, CATEGORY, pageNum, perPage);
	}

	public PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(String path, DataDisplayConfig cfg, String catId, List<String> descriptors, int pageNum, int perPage, ExtractionIndexReaderLucene leadterms) throws DataDisplayAPIException {
		return matching(path, cfg, descriptors, DESCRIPTOR, pageNum, perPage);
	}

	public PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(String path, DataDisplayConfig cfg, Collection<String> terms, int pageNum, int perPage) throws DataDisplayAPIException {
		return matching(path, cfg, terms, TERM, pageNum, perPage);
	}

	public PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(String path, DataDisplayConfig cfg, Collection<String> types, int pageNum, int perPage) throws DataDisplayAPIException {
		return matching(path, cfg, types, TYPE, pageNum, perPage);
	}

	public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(String path, DataDisplayConfig cfg, Collection<String> terms, int pageNum, int perPage) throws DataDisplayAPIException {
		return matching(path, cfg, terms, TLTERM, pageNum, perPage);
	}

	public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(String path, DataDisplayConfig cfg, Collection<String> types, int pageNum, int perPage) throws DataDisplayAPIException {
		return matching(path, cfg, types, TLTYPE, pageNum, perPage);
	}

	private String text(String path, List<String> items, long docId, boolean json, Highlight hl) throws DataDisplayAPIException {
		TAStore s = load(path);
		TAStore.Doc d = s.getDoc(docId);
		if (d == null)
			throw new DataDisplayAPIException("no document " + docId);
		List<TAStore.Occ> occs = new ArrayList<TAStore.Occ>();
		for (String item : items)
			occs.addAll(hl.occs(s, d, item.trim()));
		return DocText.render(d, occs, json);
	}

	public String getDocumentTextForCategories(String path, List<String> catIds, long docId, boolean json) throws DataDisplayAPIException {
		return text(path, catIds, docId, json, DataDisplayAPI_Lucene::categoryOccs);
	}

	public String getDocumentTextForDescriptors(String path, List<String> descriptors, long docId, boolean json) throws DataDisplayAPIException {
		return text(path, descriptors, docId, json, (s, d, desc) -> s.descriptorMatches(desc, d) ? s.descriptorOccs(desc, d) : new ArrayList<TAStore.Occ>());
	}

	public String getDocumentTextForTerms(String path, List<String> terms, long docId, boolean json) throws DataDisplayAPIException {
		return text(path, terms, docId, json, (s, d, t) -> s.descriptorOccs(t.replace("*", "").replace("&", " "), d));
	}

	public String getDocumentTextForTypes(String path, List<String> types, long docId, boolean json) throws DataDisplayAPIException {
		return text(path, types, docId, json, (s, d, t) -> s.descriptorOccs("<" + t + ">", d));
	}

	public String getDocumentTextForTLTerms(String path, List<String> terms, long docId, boolean json) throws DataDisplayAPIException {
		return text(path, terms, docId, json, (s, d, t) -> tlaOccs(s, d, t, false));
	}

	public String getDocumentTextForTLTypes(String path, List<String> types, long docId, boolean json) throws DataDisplayAPIException {
		return text(path, types, docId, json, (s, d, t) -> tlaOccs(s, d, t, true));
	}

	/** The document's distinct terms, with their number of occurrences in it and of documents. */
	public List<TermInfo> getConceptsInDoc(String path, long docId) throws DataDisplayAPIException {
		TAStore s = load(path);
		TAStore.Doc d = s.getDoc(docId);
		if (d == null)
			throw new DataDisplayAPIException("no document " + docId);
		Map<String, Integer> freq = new LinkedHashMap<String, Integer>();
		Map<String, String> types = new LinkedHashMap<String, String>();
		for (TAStore.Occ o : d.occs) {
			freq.merge(o.term, 1, Integer::sum);
			types.putIfAbsent(o.term, o.type);
		}
		Map<String, java.util.Set<Integer>> docs = s.termDocs();
		List<TermInfo> l = new ArrayList<TermInfo>();
		for (Map.Entry<String, Integer> e : freq.entrySet())
			l.add(new TermInfo(e.getKey(), types.get(e.getKey()), docs.get(e.getKey()).size(), e.getValue()));
		return l;
	}

	public List<TLAInfo> getTLsInDoc(String path, long docId) throws DataDisplayAPIException {
		TAStore s = load(path);
		if (s.getDoc(docId) == null)
			throw new DataDisplayAPIException("no document " + docId);
		return s.tlasOf((int) docId);
	}

	public void markDocuments(String path, List<String> docIds, String flag) throws DataDisplayAPIException {
		synchronized (TAStore.class) {
			TAStore s = load(path);
			for (String id : docIds) {
				TAStore.Doc d = s.getDoc(Long.parseLong(id.trim()));
				if (d == null)
					throw new DataDisplayAPIException("no document " + id);
				d.flag = flag == null ? "" : flag;
			}
			save(path, s);
		}
	}

	public void clearFlags(String path) throws DataDisplayAPIException {
		synchronized (TAStore.class) {
			TAStore s = load(path);
			for (TAStore.Doc d : s.docs)
				d.flag = "";
			save(path, s);
		}
	}

	private static void save(String path, TAStore s) throws DataDisplayAPIException {
		try {
			TAStore.save(path, s);
		} catch (IOException e) {
			throw new DataDisplayAPIException(path, e);
		}
	}
}
