package com.ibm.spss.textanalytics.catbuilder.lucene;

// Stand-in for the text-analytics engine's links reader on a repository: links of the source
// term (every term when none is given) computed from the store. COOCCURRENCE: both terms in a
// document; INCLUSION: the target holds every word of the source (outgoing) or the source every
// word of the target (incoming); TLA: both in one TLA match, the target after the source
// (outgoing) or before it (incoming). The value is the number of documents or the equivalence
// index; links under the threshold, of other target types or given as anti-links are left out.

import com.ibm.spss.textanalytics.LinkType;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.StoreReader;
import com.ibm.spss.textanalytics.TAStore;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.ibm.spss.textanalytics.catbuilder.LinkReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class LinkReaderLucene extends StoreReader implements LinkReader {

	public LinkReaderLucene(String repositoryPath) {
		setStoragePath(repositoryPath);
	}

	public PagedResult<LinkInfo> getLinksPaged(GetLinksConfig config, int perPage, int pageNum) throws StorageException {
		Map<String, String> types = store.termTypes();
		Map<String, Set<Integer>> docs = store.termDocs();
		Set<String> wantedTypes = TAStore.lowerSet(config.getTargetTermTypes());
		List<String> sources = new ArrayList<String>();
		if (config.getSrcTerm() == null || config.getSrcTerm().trim().isEmpty())
			sources.addAll(types.keySet());
		else if (types.containsKey(TAStore.norm(config.getSrcTerm())))
			sources.add(TAStore.norm(config.getSrcTerm()));
		List<LinkInfo> links = new ArrayList<LinkInfo>();
		for (String src : sources)
			for (String trg : types.keySet()) {
				if (src.equals(trg) || config.isAntiLink(src, trg))
					continue;
				if (!wantedTypes.isEmpty() && !wantedTypes.contains(TAStore.norm(types.get(trg))))
					continue;
				for (LinkType lt : config.getLinkTypes()) {
					Set<Integer> common = linkDocs(lt, config.getDirection(), src, trg, docs);
					if (common.isEmpty())
						continue;
					int value = common.size();
					if (config.getLinkValueType() == GetLinksConfig.LinkValueType.EQUIVALENCE)
						value = Math.round(100f * value * value / (docs.get(src).size() * docs.get(trg).size()));
					if (value < config.getThreshold())
						continue;
					links.add(new LinkInfo(src, types.get(src), trg, types.get(trg), lt, value, common.size()));
				}
			}
		links.sort((a, b) -> b.getiValue() - a.getiValue());
		return new PagedResult<LinkInfo>(links, pageNum, perPage);
	}

	private Set<Integer> linkDocs(LinkType lt, GetLinksConfig.LinkDirection dir, String src, String trg, Map<String, Set<Integer>> docs) {
		Set<Integer> common = new TreeSet<Integer>();
		boolean out = dir != GetLinksConfig.LinkDirection.INCOMING;
		boolean in = dir != GetLinksConfig.LinkDirection.OUTGOING;
		switch (lt) {
		case COOCCURRENCE:
			common.addAll(docs.get(src));
			common.retainAll(docs.get(trg));
			break;
		case INCLUSION:
			if ((out && words(trg).containsAll(words(src))) || (in && words(src).containsAll(words(trg))))
				common.addAll(docs.get(trg));
			break;
		case TLA:
			for (TLAInfo t : store.tlas) {
				int s = t.getTerms().indexOf(src);
				int d = t.getTerms().indexOf(trg);
				if (s != -1 && d != -1 && ((out && d > s) || (in && d < s)))
					common.add(t.getDocId());
			}
			break;
		}
		return common;
	}

	private static Set<String> words(String term) {
		return new HashSet<String>(Arrays.asList(term.split(" ")));
	}
}
