package com.ibm.spss.textanalytics.extractor;

// Stand-in for the text-analytics engine's extractor: the compilation modes the template's
// settings name, and the extraction itself, which the host's job stand-ins call with the records
// and the template (XML) to fill a repository folder. The plainest rule: words are cut at
// non-letters; a word sequence listed in the template's type dictionaries (TYPE_TERM and
// FORCED_TYPE_TERM lexGroups, their type ids named by the template's <type id name> entries) is a
// term of that type, any other word outside a short stop list is
// a term of type Unknown. TLA: each PATTERN of the template's PATTERN_SETs is matched on the
// words and terms (see matchPattern); a template with no pattern gives one TLA per pair of
// neighbouring terms.

import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.TAStore;
import com.ibm.spss.textanalytics.TLAInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SPSSTextExtractor {

	/** Whether the text-link rules of the template are compiled with the resources. */
	public enum CompilationMode { tla, none }

	private static final Set<String> STOP_WORDS = new HashSet<String>(Arrays.asList(
			"a", "an", "the", "and", "or", "not", "but", "of", "to", "in", "on", "at", "for", "with", "by", "from",
			"is", "are", "was", "were", "be", "been", "it", "its", "this", "that", "these", "those", "i", "we",
			"you", "he", "she", "they", "my", "our", "your", "his", "her", "their", "as", "so", "very", "too",
			"do", "does", "did", "has", "have", "had", "me", "us", "them", "there", "here", "than", "then"));

	private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");

	/** A word of the text, with the term that starts on it (if any). */
	private static class Item {
		String word;
		int start;
		int end;
		TAStore.Occ occ;
		int span = 1;
	}

	private static class Rule {
		String set;
		String name;
		String value;
		List<String> outputs = new ArrayList<String>();
	}

	/**
	 * Extracts the records into the repository folder, replacing what it held: documents (ids 0..n-1,
	 * user ids "1".."n"), their terms and types, and the TLA matches of the rules of the template
	 * (an XML document, or null for none) of that language.
	 */
	public void extract(String repositoryPath, List<String> records, String language, InputStream template) throws StorageException {
		try {
			extract(repositoryPath, records, language, template == null ? null : new String(template.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new StorageException(repositoryPath, e);
		}
	}

	private void extract(String repositoryPath, List<String> records, String language, String spssml) throws IOException {
		Map<String, String> dictionary = new LinkedHashMap<String, String>();
		Map<String, String> macros = new LinkedHashMap<String, String>();
		List<Rule> rules = new ArrayList<Rule>();
		if (spssml != null)
			readTemplate(spssml, dictionary, macros, rules);
		int maxLen = 1;
		for (String t : dictionary.keySet())
			maxLen = Math.max(maxLen, t.split(" ").length);

		TAStore store = TAStore.exists(repositoryPath) ? TAStore.load(repositoryPath) : new TAStore();
		store.docs.clear();
		store.tlas.clear();
		store.clusters.clear();
		store.scores.clear();
		store.language = language;
		for (int i = 0; i < records.size(); i++) {
			TAStore.Doc doc = new TAStore.Doc();
			doc.id = i;
			doc.userId = Integer.toString(i + 1);
			doc.text = records.get(i) == null ? "" : records.get(i);
			List<Item> items = words(doc.text);
			for (int w = 0; w < items.size(); w++) {
				Item it = items.get(w);
				for (int len = Math.min(maxLen, items.size() - w); len >= 1; len--) {
					StringBuilder sb = new StringBuilder();
					for (int k = 0; k < len; k++)
						sb.append(k == 0 ? "" : " ").append(items.get(w + k).word.toLowerCase());
					String type = dictionary.get(sb.toString());
					if (type != null) {
						it.occ = new TAStore.Occ(sb.toString(), type, it.start, items.get(w + len - 1).end);
						it.span = len;
						break;
					}
				}
				if (it.occ == null && !STOP_WORDS.contains(it.word.toLowerCase()) && it.word.length() > 1)
					it.occ = new TAStore.Occ(it.word.toLowerCase(), TAStore.UNKNOWN_TYPE, it.start, it.end);
				if (it.occ != null) {
					doc.occs.add(it.occ);
					w += it.span - 1;
				}
			}
			store.docs.add(doc);
			List<Item> seq = new ArrayList<Item>();
			for (int w = 0; w < items.size(); w += items.get(w).span)
				seq.add(items.get(w));
			if (rules.isEmpty()) {
				for (int w = 0; w + 1 < seq.size(); w++)
					if (seq.get(w).occ != null && seq.get(w + 1).occ != null)
						store.tlas.add(tla("pair", "0", doc.id, Arrays.asList(seq.get(w), seq.get(w + 1)), null));
			} else {
				for (Rule r : rules)
					for (int w = 0; w < seq.size(); w++) {
						List<Item> matched = matchPattern(r.value, macros, seq, w);
						if (matched != null && !matched.isEmpty()) {
							if (r.outputs.isEmpty())
								store.tlas.add(tla(r.name, r.set, doc.id, matched, null));
							for (String out : r.outputs)
								store.tlas.add(tla(r.name, r.set, doc.id, matched, Arrays.asList(out)));
							w += matched.size() - 1;
						}
					}
			}
		}
		TAStore.save(repositoryPath, store);
	}

	private static List<Item> words(String text) {
		List<Item> items = new ArrayList<Item>();
		Matcher m = WORD.matcher(text);
		while (m.find()) {
			Item it = new Item();
			it.word = m.group();
			it.start = m.start();
			it.end = m.end();
			items.add(it);
		}
		return items;
	}

	/**
	 * Matches a pattern value at position from of the sequence. Elements, separated by spaces:
	 * $Name (a macro of that name, or else a term of that type), @{n,m} (n to m words of any
	 * kind), (a|b|...) (any of the alternatives), a word (the same word, any case). Returns the
	 * items matched by the elements (null for an @{}, so that $n counts every element), or null.
	 */
	private static List<Item> matchPattern(String value, Map<String, String> macros, List<Item> seq, int from) {
		List<String> elems = new ArrayList<String>(Arrays.asList(value.trim().split("\\s+")));
		List<Item> matched = new ArrayList<Item>();
		return match(elems, 0, macros, seq, from, matched) ? matched : null;
	}

	private static boolean match(List<String> elems, int e, Map<String, String> macros, List<Item> seq, int pos, List<Item> matched) {
		if (e == elems.size())
			return true;
		String el = elems.get(e);
		Matcher gap = Pattern.compile("@\\{(\\d+),(\\d+)\\}").matcher(el);
		if (gap.matches()) {
			int min = Integer.parseInt(gap.group(1));
			int max = Integer.parseInt(gap.group(2));
			matched.add(null);
			for (int g = min; g <= max && pos + g <= seq.size(); g++)
				if (match(elems, e + 1, macros, seq, pos + g, matched))
					return true;
			matched.remove(matched.size() - 1);
			return false;
		}
		if (pos >= seq.size() || !elementMatches(el, macros, seq.get(pos), 0))
			return false;
		matched.add(seq.get(pos));
		if (match(elems, e + 1, macros, seq, pos + 1, matched))
			return true;
		matched.remove(matched.size() - 1);
		return false;
	}

	private static boolean elementMatches(String el, Map<String, String> macros, Item it, int depth) {
		if (depth > 10)
			return false;
		if (el.startsWith("(") && el.endsWith(")"))
			el = el.substring(1, el.length() - 1);
		if (el.indexOf('|') != -1) {
			for (String alt : el.split("\\|"))
				if (elementMatches(alt.trim(), macros, it, depth + 1))
					return true;
			return false;
		}
		if (el.startsWith("$")) {
			String name = el.substring(1);
			String macro = macros.get(name);
			if (macro != null)
				return elementMatches(macro.trim(), macros, it, depth + 1);
			return it.occ != null && it.occ.type.equalsIgnoreCase(name);
		}
		String w = el.toLowerCase();
		return it.word.equalsIgnoreCase(el) || (it.occ != null && it.occ.term.equals(w));
	}

	/**
	 * The TLA of a match for the given outputs (the extraction makes one TLA per output of the rule,
	 * in the rule's order). Each output is "term\ttype[\tterm\ttype...]" where $n stands for the
	 * term of the n-th matched element and #n for its type; without outputs, every matched term is a
	 * slot.
	 */
	private static TLAInfo tla(String name, String set, int docId, List<Item> matched, List<String> outputs) {
		List<String> terms = new ArrayList<String>();
		List<String> types = new ArrayList<String>();
		if (outputs == null || outputs.isEmpty()) {
			for (Item it : matched)
				if (it != null && it.occ != null) {
					terms.add(it.occ.term);
					types.add(it.occ.type);
				}
		} else {
			for (String out : outputs) {
				String[] f = out.split("\\\\t|\t");
				for (int k = 0; k + 1 < f.length; k += 2) {
					String term = resolve(f[k], matched, false);
					if (term == null || term.isEmpty())
						continue;
					terms.add(term);
					String type = resolve(f[k + 1], matched, true);
					types.add(type == null || type.isEmpty() ? TAStore.UNKNOWN_TYPE : type);
				}
			}
		}
		TLAInfo t = new TLAInfo(String.join(" + ", terms), String.join(" + ", types), docId, 1);
		t.setName(name);
		t.setPatternSetName(set);
		for (int k = 0; k < terms.size(); k++)
			t.addSlot(terms.get(k), types.get(k));
		return t;
	}

	private static String resolve(String field, List<Item> matched, boolean type) {
		Matcher m = Pattern.compile("[$#](\\d+)").matcher(field.trim());
		if (!m.matches())
			return field.trim();
		int n = Integer.parseInt(m.group(1)) - 1;
		if (n < 0 || n >= matched.size())
			return null;
		Item it = matched.get(n);
		if (it == null)
			return null;
		if (type || field.trim().startsWith("#"))
			return it.occ == null ? TAStore.UNKNOWN_TYPE : it.occ.type;
		return it.occ == null ? it.word.toLowerCase() : it.occ.term;
	}

	// ------------------------------------------------------------------ template

	private static void readTemplate(String spssml, Map<String, String> dictionary, Map<String, String> macros, List<Rule> rules) {
		Map<String, String> typeNames = new LinkedHashMap<String, String>();
		Matcher types = Pattern.compile("<type\\b([^>]*)>").matcher(spssml);
		while (types.find())
			if (attr(types.group(1), "id") != null && attr(types.group(1), "name") != null)
				typeNames.put(attr(types.group(1), "id"), attr(types.group(1), "name"));
		Matcher lex = Pattern.compile("<lexGroup\\b([^>]*)>(.*?)</lexGroup>", Pattern.DOTALL).matcher(spssml);
		while (lex.find()) {
			String atts = lex.group(1);
			String role = attr(atts, "role");
			String type = attr(atts, "type");
			if (type == null || !("TYPE_TERM".equals(role) || "FORCED_TYPE_TERM".equals(role)))
				continue;
			type = typeNames.getOrDefault(type, type);
			Matcher tm = Pattern.compile("<tm\\b[^>]*\\bf=\"([^\"]*)\"").matcher(lex.group(2));
			while (tm.find()) {
				String term = String.join(" ", words(decode(tm.group(1))).stream().map(i -> i.word.toLowerCase()).toList());
				if (!term.isEmpty())
					dictionary.put(term, type);
			}
		}
		Matcher mg = Pattern.compile("<defGroup\\b([^>]*role=\"MACRO\"[^>]*)>(.*?)</defGroup>", Pattern.DOTALL).matcher(spssml);
		while (mg.find()) {
			Matcher d = Pattern.compile("<def name=\"([^\"]*)\">\\s*<val v=\"([^\"]*)\"", Pattern.DOTALL).matcher(mg.group(2));
			while (d.find())
				macros.put(decode(d.group(1)), decode(d.group(2)));
		}
		List<int[]> setStarts = new ArrayList<int[]>();
		List<String> setNames = new ArrayList<String>();
		Matcher sets = Pattern.compile("<defGroup role=\"PATTERN_SET\" name=\"([^\"]*)\"").matcher(spssml);
		while (sets.find()) {
			setStarts.add(new int[] { sets.start() });
			setNames.add(decode(sets.group(1)));
		}
		Matcher p = Pattern.compile("<defGroup role=\"PATTERN\" name=\"([^\"]*)\">(.*?)</defGroup>", Pattern.DOTALL).matcher(spssml);
		while (p.find()) {
			Rule r = new Rule();
			r.name = decode(p.group(1));
			r.set = "0";
			for (int k = 0; k < setStarts.size(); k++)
				if (setStarts.get(k)[0] < p.start())
					r.set = setNames.get(k);
			Matcher defs = Pattern.compile("<def name=\"([^\"]*)\">(.*?)</def>", Pattern.DOTALL).matcher(p.group(2));
			while (defs.find()) {
				Matcher v = Pattern.compile("<val v=\"([^\"]*)\"").matcher(defs.group(2));
				while (v.find()) {
					if ("value".equals(defs.group(1)))
						r.value = decode(v.group(1));
					else if ("output".equals(defs.group(1)))
						r.outputs.add(decode(v.group(1)));
				}
			}
			if (r.value != null && !r.value.trim().isEmpty())
				rules.add(r);
		}
	}

	private static String attr(String atts, String name) {
		Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(atts);
		return m.find() ? decode(m.group(1)) : null;
	}

	private static String decode(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}
}
