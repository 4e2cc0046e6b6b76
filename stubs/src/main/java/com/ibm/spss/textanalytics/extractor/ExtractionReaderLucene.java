package com.ibm.spss.textanalytics.extractor;

// Stand-in for the text-analytics engine's reader of extraction results: terms, types and the
// documents holding them, from the repository's store.

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.DocText;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.StoreReader;
import com.ibm.spss.textanalytics.TAStore;
import com.ibm.spss.textanalytics.TermInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExtractionReaderLucene extends StoreReader {

	/** The stand-in makes no pseudo-terms: there is no pseudo-term tagging to disable. */
	public void setDisablePseudoTermTagging(boolean disable) {
	}

	public PagedResult<TermInfo> getTopMostFreq(XtrTopMostFreqConfig config, int perPage, int pageNum) throws StorageException {
		Map<String, String> types = store.termTypes();
		Map<String, Set<Integer>> docs = store.termDocs();
		Map<String, Integer> freqs = store.termFreqs();
		List<TermInfo> l = new ArrayList<TermInfo>();
		for (Map.Entry<String, String> e : types.entrySet()) {
			int nb = docs.get(e.getKey()).size();
			if (nb < config.minDocs)
				continue;
			if (!config.types.isEmpty() && !TAStore.lowerSet(config.types).contains(TAStore.norm(e.getValue())))
				continue;
			l.add(new TermInfo(e.getKey(), e.getValue(), nb, freqs.get(e.getKey())));
		}
		Collections.sort(l, (a, b) -> config.byFreq ? b.getFreq() - a.getFreq() : b.getNbDocs() - a.getNbDocs());
		return new PagedResult<TermInfo>(l, pageNum, perPage);
	}

	public long getNbLeadTermsHavingType(List<String> types) throws StorageException {
		Set<String> wanted = TAStore.lowerSet(types);
		long nb = 0;
		for (String type : store.termTypes().values())
			if (wanted.contains(TAStore.norm(type)))
				nb++;
		return nb;
	}

	public int getLeadtermNbDocs(String leadterm) throws StorageException {
		Set<Integer> docs = store.termDocs().get(TAStore.norm(leadterm));
		return docs == null ? 0 : docs.size();
	}

	public int getTermNbDoc() throws StorageException {
		return store.docs.size();
	}

	/** The document of that id, its terms tagged and those equal to term highlighted. */
	public String getDocForTermByLuceneDocId(int docId, String term, boolean besthl, boolean json) throws StorageException {
		TAStore.Doc d = store.getDoc(docId);
		if (d == null)
			throw new StorageException("no document " + docId);
		return DocText.render(d, store.descriptorOccs(term, d), json);
	}

	public String getNthDocForTerm(int nth, String query, boolean besthl, boolean json) throws StorageException {
		return nth(docs(query, false), nth, query, json);
	}

	public String getNthDocForTypeByLuceneDocId(int nth, String query, boolean besthl, boolean json) throws StorageException {
		return nth(docs(query, true), nth, query, json);
	}

	public PagedResult<DocInfo> getDocsForTerm(int perPage, int pageNum, String query) throws StorageException {
		return docInfos(docs(query, false), query, false, perPage, pageNum);
	}

	public PagedResult<DocInfo> getDocsForType(int perPage, int pageNum, String query) throws StorageException {
		return docInfos(docs(query, true), query, true, perPage, pageNum);
	}

	private List<TAStore.Doc> docs(String query, boolean type) {
		List<TAStore.Doc> l = new ArrayList<TAStore.Doc>();
		for (TAStore.Doc d : store.docs)
			if (TAStore.queryMatches(query, d, type ? TAStore::hasType : TAStore::hasTerm))
				l.add(d);
		return l;
	}

	private String nth(List<TAStore.Doc> docs, int nth, String query, boolean json) throws StorageException {
		if (nth < 0 || nth >= docs.size())
			throw new StorageException("no document " + nth + " for " + query);
		TAStore.Doc d = docs.get(nth);
		return DocText.render(d, highlights(d, query), json);
	}

	private List<TAStore.Occ> highlights(TAStore.Doc d, String query) {
		List<TAStore.Occ> l = new ArrayList<TAStore.Occ>();
		for (String op : query.split("<OR>|<AND>|<NOT>"))
			if (!op.trim().isEmpty()) {
				for (TAStore.Occ o : d.occs)
					if (o.term.equals(TAStore.norm(op)) || o.type.equalsIgnoreCase(op.trim()))
						l.add(o);
			}
		return l;
	}

	private PagedResult<DocInfo> docInfos(List<TAStore.Doc> docs, String query, boolean type, int perPage, int pageNum) {
		List<DocInfo> l = new ArrayList<DocInfo>();
		for (int i = 0; i < docs.size(); i++) {
			TAStore.Doc d = docs.get(i);
			StringBuilder hl = new StringBuilder();
			for (TAStore.Occ o : highlights(d, query))
				hl.append(hl.length() == 0 ? "" : " ").append(d.text, o.start, o.end);
			l.add(new DocInfo(i + 1, d.id, d.userId, hl.toString()));
		}
		return new PagedResult<DocInfo>(l, pageNum, perPage);
	}
}
