package com.ibm.spss.textanalytics;

// Part of the stand-in of the text-analytics engine: the on-disk store of one repository folder
// (documents with their terms and types, TLA matches, categories, clusters, document flags and
// interactive scores), kept as one serialized file "tastore.ser" in the folder. Every reader and
// API object of the stand-in loads it from the folder it is given and saves it back after a change.

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class TAStore implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String STORE_FILE = "tastore.ser";
	public static final String ROOT_ID = "__ROOT__";
	public static final String ROOT_NAME = "RootCategory";
	public static final String UNKNOWN_TYPE = "Unknown";

	/** A term found in a document: its lead form, its type and its place in the text. */
	public static class Occ implements Serializable {
		private static final long serialVersionUID = 1L;
		public String term;
		public String type;
		public int start;
		public int end;

		public Occ(String term, String type, int start, int end) {
			this.term = term;
			this.type = type;
			this.start = start;
			this.end = end;
		}
	}

	public static class Doc implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
		public String userId;
		public String text;
		public List<Occ> occs = new ArrayList<Occ>();
		public String flag = "";
	}

	public static class Cat implements Serializable {
		private static final long serialVersionUID = 1L;
		public String uid;
		public String name;
		public String label = "";
		public String code = "";
		public String annotation = "";
		public String parent;
		public List<String> descs = new ArrayList<String>();
		public List<String> subcats = new ArrayList<String>();
	}

	public static class Cluster implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
		public List<String> terms = new ArrayList<String>();
		public int nbDocs;
	}

	/** One score line of a document: the category it counts for, the descriptor and the matches. */
	public static class Score implements Serializable {
		private static final long serialVersionUID = 1L;
		public String target;
		public String id;
		public int nbOcc;
		public List<String> concepts = new ArrayList<String>();
		public List<String> tlas = new ArrayList<String>();
	}

	public String language;
	public List<Doc> docs = new ArrayList<Doc>();
	public List<TLAInfo> tlas = new ArrayList<TLAInfo>();
	public Map<String, Cat> cats = new LinkedHashMap<String, Cat>();
	public int nextCatId = 1;
	public List<Cluster> clusters = new ArrayList<Cluster>();
	public Map<Long, List<Score>> scores = new TreeMap<Long, List<Score>>();

	// ------------------------------------------------------------------ storage

	public static synchronized boolean exists(String path) {
		return new File(path, STORE_FILE).isFile();
	}

	/** Reads the store of the folder; a folder without one gives an empty store. */
	public static synchronized TAStore load(String path) throws IOException {
		File f = new File(path, STORE_FILE);
		if (!f.isFile())
			return new TAStore();
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			return (TAStore) in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	public static synchronized void save(String path, TAStore store) throws IOException {
		File dir = new File(path);
		dir.mkdirs();
		File tmp = new File(dir, STORE_FILE + ".tmp");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
			out.writeObject(store);
		}
		File f = new File(dir, STORE_FILE);
		f.delete();
		if (!tmp.renameTo(f))
			throw new IOException("Cannot write " + f);
	}

	// ------------------------------------------------------------------ documents and terms

	public Doc getDoc(long id) {
		for (Doc d : docs)
			if (d.id == id)
				return d;
		return null;
	}

	public static String norm(String s) {
		return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
	}

	/** Lead term → its type, in order of first appearance. */
	public Map<String, String> termTypes() {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (Doc d : docs)
			for (Occ o : d.occs)
				if (!m.containsKey(o.term))
					m.put(o.term, o.type);
		return m;
	}

	/** Lead term → ids of the documents holding it. */
	public Map<String, Set<Integer>> termDocs() {
		Map<String, Set<Integer>> m = new LinkedHashMap<String, Set<Integer>>();
		for (Doc d : docs)
			for (Occ o : d.occs)
				m.computeIfAbsent(o.term, k -> new TreeSet<Integer>()).add(d.id);
		return m;
	}

	/** Lead term → number of occurrences. */
	public Map<String, Integer> termFreqs() {
		Map<String, Integer> m = new LinkedHashMap<String, Integer>();
		for (Doc d : docs)
			for (Occ o : d.occs)
				m.merge(o.term, 1, Integer::sum);
		return m;
	}

	public static boolean hasTerm(Doc d, String term) {
		String t = norm(term);
		for (Occ o : d.occs)
			if (o.term.equals(t))
				return true;
		return false;
	}

	public static boolean hasType(Doc d, String type) {
		for (Occ o : d.occs)
			if (o.type.equalsIgnoreCase(type.trim()))
				return true;
		return false;
	}

	public List<TLAInfo> tlasOf(int docId) {
		List<TLAInfo> l = new ArrayList<TLAInfo>();
		for (TLAInfo t : tlas)
			if (t.getDocId() == docId)
				l.add(t);
		return l;
	}

	// ------------------------------------------------------------------ descriptors and queries

	/**
	 * Whether a descriptor matches a document. A descriptor is a term ("battery life"), a type in
	 * angle brackets ("<Positive>"), a term with * wildcards ("*battery*"), a TLA pattern with "+"
	 * ("battery + good") or several of these joined by "&amp;" (all must match); a leading "!"
	 * negates a part.
	 */
	public boolean descriptorMatches(String desc, Doc d) {
		String s = desc.trim();
		if (s.startsWith("[") && s.endsWith("]"))
			s = s.substring(1, s.length() - 1).trim();
		if (s.isEmpty())
			return false;
		if (s.indexOf('&') != -1) {
			for (String part : s.split("&"))
				if (!descriptorMatches(part, d))
					return false;
			return true;
		}
		if (s.startsWith("!"))
			return !descriptorMatches(s.substring(1), d);
		if (s.startsWith("<") && s.endsWith(">"))
			return hasType(d, s.substring(1, s.length() - 1));
		if (s.indexOf('+') != -1) {
			String p = norm(s).replaceAll("\\s*\\+\\s*", " + ");
			for (TLAInfo t : tlasOf(d.id))
				if (norm(t.getTermPattern()).equals(p) || norm(t.getTypePattern()).equals(p))
					return true;
			return false;
		}
		if (s.indexOf('*') != -1) {
			Pattern p = Pattern.compile(Pattern.quote(norm(s)).replace("*", "\\E.*\\Q"));
			for (Occ o : d.occs)
				if (p.matcher(o.term).matches())
					return true;
			return false;
		}
		return hasTerm(d, s);
	}

	/** The occurrences of a document that a descriptor points at, for highlighting. */
	public List<Occ> descriptorOccs(String desc, Doc d) {
		List<Occ> l = new ArrayList<Occ>();
		String s = desc.trim();
		if (s.startsWith("[") && s.endsWith("]"))
			s = s.substring(1, s.length() - 1).trim();
		for (String part : s.split("&")) {
			String p = part.trim();
			if (p.startsWith("!") || p.isEmpty())
				continue;
			for (Occ o : d.occs) {
				boolean m;
				if (p.startsWith("<") && p.endsWith(">"))
					m = o.type.equalsIgnoreCase(p.substring(1, p.length() - 1).trim());
				else if (p.indexOf('+') != -1) {
					m = false;
					for (String x : p.split("\\+"))
						m |= o.term.equals(norm(x)) || o.type.equalsIgnoreCase(x.trim());
				} else if (p.indexOf('*') != -1)
					m = Pattern.compile(Pattern.quote(norm(p)).replace("*", "\\E.*\\Q")).matcher(o.term).matches();
				else
					m = o.term.equals(norm(p));
				if (m)
					l.add(o);
			}
		}
		return l;
	}

	/** Whether a category (one of its descriptors or of its subcategories') matches a document. */
	public boolean catMatches(Cat c, Doc d) {
		for (String desc : c.descs)
			if (descriptorMatches(desc, d))
				return true;
		for (String sub : c.subcats) {
			Cat s = cats.get(sub);
			if (s != null && catMatches(s, d))
				return true;
		}
		for (Score sc : scoresOf(d.id))
			if (c.uid.equals(sc.target))
				return true;
		return false;
	}

	public List<Score> scoresOf(long docId) {
		List<Score> l = scores.get(docId);
		return l == null ? new ArrayList<Score>() : l;
	}

	public List<Integer> catDocs(Cat c) {
		List<Integer> l = new ArrayList<Integer>();
		for (Doc d : docs)
			if (catMatches(c, d))
				l.add(d.id);
		return l;
	}

	/** uids of every category (root left out) matching the document. */
	public List<String> catsOfDoc(Doc d) {
		List<String> l = new ArrayList<String>();
		for (Cat c : cats.values())
			if (!ROOT_ID.equals(c.uid) && catMatches(c, d))
				l.add(c.uid);
		return l;
	}

	public interface DocTest {
		boolean test(Doc d, String operand);
	}

	/**
	 * Evaluates a search query on a document: operands joined by &lt;OR&gt; and &lt;AND&gt; (AND
	 * binds tighter); an operand after &lt;NOT&gt; must not match; "_" in an operand stands for a
	 * space.
	 */
	public static boolean queryMatches(String query, Doc d, DocTest test) {
		if (query == null || query.trim().isEmpty())
			return true;
		for (String or : query.split("<OR>")) {
			boolean all = true;
			boolean any = false;
			for (String and : or.split("<AND>")) {
				String[] parts = and.split("<NOT>", -1);
				for (int i = 0; i < parts.length; i++) {
					String op = parts[i].trim().replace('_', ' ');
					if (op.isEmpty())
						continue;
					any = true;
					if (test.test(d, op) != (i == 0))
						all = false;
				}
			}
			if (any && all)
				return true;
		}
		return false;
	}

	// ------------------------------------------------------------------ categories

	public Cat root() {
		Cat r = cats.get(ROOT_ID);
		if (r == null) {
			r = new Cat();
			r.uid = ROOT_ID;
			r.name = ROOT_NAME;
			cats.put(ROOT_ID, r);
		}
		return r;
	}

	public Cat newCat(String name, String parentId) {
		Cat parent = parentId == null || parentId.isEmpty() ? root() : cats.get(parentId);
		if (parent == null)
			return null;
		Cat c = new Cat();
		c.uid = "cat" + (nextCatId++);
		c.name = name == null || name.isEmpty() ? "Category " + c.uid.substring(3) : name;
		c.parent = parent.uid;
		cats.put(c.uid, c);
		parent.subcats.add(c.uid);
		return c;
	}

	public void detach(Cat c) {
		Cat p = c.parent == null ? null : cats.get(c.parent);
		if (p != null)
			p.subcats.remove(c.uid);
		c.parent = null;
	}

	public void attach(Cat c, Cat parent) {
		detach(c);
		c.parent = parent.uid;
		parent.subcats.add(c.uid);
	}

	public void deleteTree(Cat c) {
		for (String sub : new ArrayList<String>(c.subcats)) {
			Cat s = cats.get(sub);
			if (s != null)
				deleteTree(s);
		}
		detach(c);
		cats.remove(c.uid);
	}

	/** Whether a is c itself or one of c's ancestors. */
	public boolean isAncestor(Cat a, Cat c) {
		for (Cat x = c; x != null; x = x.parent == null ? null : cats.get(x.parent))
			if (x == a)
				return true;
		return false;
	}

	/** The categories of the tree in depth-first order, root left out. */
	public List<Cat> treeOrder() {
		List<Cat> l = new ArrayList<Cat>();
		addTree(root(), l);
		l.remove(0);
		return l;
	}

	private void addTree(Cat c, List<Cat> l) {
		l.add(c);
		for (String sub : c.subcats) {
			Cat s = cats.get(sub);
			if (s != null)
				addTree(s, l);
		}
	}

	// ------------------------------------------------------------------ paging

	public static int lastPage(int total, int perPage) {
		if (perPage <= 0)
			return 1;
		return Math.max(1, (total + perPage - 1) / perPage);
	}

	/** The page pageNum (from 1) of perPage elements; perPage 0 or less gives everything. */
	public static <T> List<T> page(List<T> all, int pageNum, int perPage) {
		if (perPage <= 0)
			return new ArrayList<T>(all);
		int from = Math.max(0, (Math.max(pageNum, 1) - 1) * perPage);
		if (from >= all.size())
			return new ArrayList<T>();
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + perPage)));
	}

	public static Set<String> lowerSet(Collection<String> c) {
		Set<String> s = new LinkedHashSet<String>();
		if (c != null)
			for (String x : c)
				s.add(norm(x));
		return s;
	}
}
