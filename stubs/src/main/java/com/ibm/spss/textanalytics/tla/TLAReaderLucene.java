package com.ibm.spss.textanalytics.tla;

// Stand-in for the text-analytics engine's reader of TLA results: the TLA matches of the
// repository's store, grouped by term or type pattern, and the documents holding them.

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.DocText;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.StoreReader;
import com.ibm.spss.textanalytics.TAStore;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.extractor.ExtractionIndexReaderLucene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TLAReaderLucene extends StoreReader {

	public PagedResult<TLAInfo> getTopMostFreq(TLATopMostFreqConfig config, int perPage, int pageNum) throws StorageException {
		Map<String, TLAInfo> first = new LinkedHashMap<String, TLAInfo>();
		Map<String, Set<Integer>> docs = new LinkedHashMap<String, Set<Integer>>();
		for (TLAInfo t : store.tlas) {
			String key = config.byType ? t.getTypePattern() : t.getTermPattern();
			first.putIfAbsent(key, t);
			docs.computeIfAbsent(key, k -> new TreeSet<Integer>()).add(t.getDocId());
		}
		List<TLAInfo> l = new ArrayList<TLAInfo>();
		for (Map.Entry<String, TLAInfo> e : first.entrySet()) {
			int nb = docs.get(e.getKey()).size();
			if (nb < config.minDocs)
				continue;
			TLAInfo t = e.getValue();
			TLAInfo g = new TLAInfo(config.byType ? "" : t.getTermPattern(), t.getTypePattern(), t.getDocId(), nb);
			g.setName(t.getName());
			g.setPatternSetName(t.getPatternSetName());
			for (int i = 0; i < t.getTerms().size(); i++)
				g.addSlot(config.byType ? "" : t.getTerms().get(i), t.getTypes().get(i));
			l.add(g);
		}
		Collections.sort(l, (a, b) -> Long.compare(b.getNbDocs(), a.getNbDocs()));
		return new PagedResult<TLAInfo>(l, pageNum, perPage);
	}

	/** Every TLA match, by document then in the order found in the text. */
	public Iterator<TLAInfo> getTLAInfosByDocInOriginalOrder() throws StorageException {
		List<TLAInfo> l = new ArrayList<TLAInfo>(store.tlas);
		l.sort((a, b) -> Integer.compare(a.getDocId(), b.getDocId()));
		return l.iterator();
	}

	public PagedResult<DocInfo> getDocsForTerm(int perPage, int pageNum, String query) throws StorageException {
		return docInfos(docs(query, false), query, false, perPage, pageNum);
	}

	public PagedResult<DocInfo> getDocsForType(int perPage, int pageNum, String query) throws StorageException {
		return docInfos(docs(query, true), query, true, perPage, pageNum);
	}

	public String getNthDocTextForTerm(int nth, String query, boolean besthl, boolean json, boolean tagged, ExtractionIndexReaderLucene leadterms) throws StorageException {
		return nth(docs(query, false), nth, query, false, json);
	}

	public String getNthDocTextForType(int nth, String query, boolean besthl, boolean json, boolean tagged, ExtractionIndexReaderLucene leadterms) throws StorageException {
		return nth(docs(query, true), nth, query, true, json);
	}

	/** The document's tagged text with the pattern's terms highlighted; "" when it holds no such match. */
	public String getDocTextForTermByTAdocId(int docId, String pattern, boolean besthl, boolean json, boolean tagged, ExtractionIndexReaderLucene leadterms) throws StorageException {
		return textFor(docId, pattern, false, json);
	}

	public String getDocTextForTypeByTAdocId(int docId, String pattern, boolean besthl, boolean json, boolean tagged, ExtractionIndexReaderLucene leadterms) throws StorageException {
		return textFor(docId, pattern, true, json);
	}

	private String textFor(int docId, String pattern, boolean type, boolean json) {
		TAStore.Doc d = store.getDoc(docId);
		if (d == null)
			return "";
		for (TLAInfo t : store.tlasOf(docId))
			if (matches(t, pattern, type))
				return DocText.render(d, occs(d, t, type), json);
		return "";
	}

	private static boolean matches(TLAInfo t, String operand, boolean type) {
		String p = TAStore.norm(operand).replaceAll("\\s*\\+\\s*", " + ");
		String have = TAStore.norm(type ? t.getTypePattern() : t.getTermPattern());
		return have.equals(p) || (!p.contains("+") && (" + " + have + " + ").contains(" + " + p + " + "));
	}

	private static List<TAStore.Occ> occs(TAStore.Doc d, TLAInfo t, boolean type) {
		List<TAStore.Occ> l = new ArrayList<TAStore.Occ>();
		for (TAStore.Occ o : d.occs)
			if (t.getTerms().contains(o.term))
				l.add(o);
		return l;
	}

	private List<TAStore.Doc> docs(String query, boolean type) {
		List<TAStore.Doc> l = new ArrayList<TAStore.Doc>();
		for (TAStore.Doc d : store.docs)
			if (TAStore.queryMatches(query, d, (doc, op) -> {
				for (TLAInfo t : store.tlasOf(doc.id))
					if (matches(t, op, type))
						return true;
				return false;
			}))
				l.add(d);
		return l;
	}

	private String nth(List<TAStore.Doc> docs, int nth, String query, boolean type, boolean json) throws StorageException {
		if (nth < 0 || nth >= docs.size())
			throw new StorageException("no document " + nth + " for " + query);
		TAStore.Doc d = docs.get(nth);
		List<TAStore.Occ> hl = new ArrayList<TAStore.Occ>();
		for (TLAInfo t : store.tlasOf(d.id))
			for (String op : query.split("<OR>|<AND>|<NOT>"))
				if (!op.trim().isEmpty() && matches(t, op, type))
					hl.addAll(occs(d, t, type));
		return DocText.render(d, hl, json);
	}

	private PagedResult<DocInfo> docInfos(List<TAStore.Doc> docs, String query, boolean type, int perPage, int pageNum) {
		List<DocInfo> l = new ArrayList<DocInfo>();
		for (int i = 0; i < docs.size(); i++) {
			TAStore.Doc d = docs.get(i);
			StringBuilder hl = new StringBuilder();
			for (TLAInfo t : store.tlasOf(d.id))
				for (String op : query.split("<OR>|<AND>|<NOT>"))
					if (!op.trim().isEmpty() && matches(t, op, type) && hl.indexOf(t.getTermPattern()) == -1)
						hl.append(hl.length() == 0 ? "" : "; ").append(t.getTermPattern());
			l.add(new DocInfo(i + 1, d.id, d.userId, hl.toString()));
		}
		return new PagedResult<DocInfo>(l, pageNum, perPage);
	}
}
