package com.ibm.spss.textanalytics.catbuilder.api;

// Stand-in for the text-analytics engine's category builder on a repository folder: the category
// tree of the folder's store, its edits, and categories built from the extracted terms (the
// plainest rules: build = one category per type holding its terms; from a term = the term and the
// terms of its type found with it; extend = terms found in at least half of the category's
// documents; generalize = descriptors sharing a word replaced by "*word*"). Import of the template XML reads
// through textanalytics/taps/CategoryImportSPSSMLHandler; export writes the same shape.

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TAStore;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.TestRuleResult;
import com.qualara.textanalytics.taps.Category;
import com.qualara.textanalytics.taps.CategoryImportSPSSMLHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryBuilderAPI_Lucene extends CategoryBuilderAPI {

	private interface Edit<T> {
		T apply(TAStore s) throws CategoryAPIException;
	}

	private static <T> T read(String path, Edit<T> e) throws CategoryAPIException {
		try {
			return e.apply(TAStore.load(path));
		} catch (IOException x) {
			throw new CategoryAPIException(path, x);
		}
	}

	private static <T> T edit(String path, Edit<T> e) throws CategoryAPIException {
		synchronized (TAStore.class) {
			try {
				TAStore s = TAStore.load(path);
				T r = e.apply(s);
				TAStore.save(path, s);
				return r;
			} catch (IOException x) {
				throw new CategoryAPIException(path, x);
			}
		}
	}

	private static TAStore.Cat cat(TAStore s, String id) throws CategoryAPIException {
		TAStore.Cat c = id == null ? null : s.cats.get(id);
		if (c == null)
			throw new CategoryAPIException("no category " + id);
		return c;
	}

	private static List<CategoryInfo> infos(TAStore s, Collection<TAStore.Cat> cats) {
		List<CategoryInfo> l = new ArrayList<CategoryInfo>();
		for (TAStore.Cat c : cats)
			l.add(CategoryInfo.of(s, c));
		return l;
	}

	private static List<CategoryInfo> sorted(TAStore s, List<TAStore.Cat> cats, GetCategoriesConfig cfg) {
		List<CategoryInfo> l = infos(s, cats);
		Comparator<CategoryInfo> cmp = comparator(cfg);
		if (cmp != null)
			l.sort(cmp);
		return l;
	}

	private static Comparator<CategoryInfo> comparator(GetCategoriesConfig cfg) {
		if (cfg == null)
			return null;
		switch (cfg.getSortBy()) {
		case "name": return Comparator.comparing(CategoryInfo::getName, String.CASE_INSENSITIVE_ORDER);
		case "code": return Comparator.comparing(CategoryInfo::getCode);
		case "nbDocs": return (a, b) -> b.getNbDocs() - a.getNbDocs();
		default: return null;
		}
	}

	// ------------------------------------------------------------------ reading

	public CategoryInfo getCategory(String path, String id, GetCategoriesConfig cfg) throws CategoryAPIException {
		return read(path, s -> CategoryInfo.of(s, cat(s, id)));
	}

	public PagedResult<CategoryInfo> getCategories(String path, GetCategoriesConfig cfg, int pageNum, int perPage) throws CategoryAPIException {
		return read(path, s -> new PagedResult<CategoryInfo>(sorted(s, s.treeOrder(), cfg), pageNum, perPage));
	}

	public PagedResult<CategoryInfo> getCategories(String path, List<String> ids, GetCategoriesConfig cfg, int pageNum, int perPage) throws CategoryAPIException {
		return read(path, s -> {
			List<TAStore.Cat> l = new ArrayList<TAStore.Cat>();
			for (String id : ids)
				l.add(cat(s, id));
			return new PagedResult<CategoryInfo>(sorted(s, l, cfg), pageNum, perPage);
		});
	}

	/** The root category, null when the repository has no category store. */
	public CategoryInfo getRootCategory(String path, GetCategoriesConfig cfg) throws CategoryAPIException {
		return read(path, s -> s.cats.containsKey(TAStore.ROOT_ID) ? CategoryInfo.of(s, s.root()) : null);
	}

	public PagedResult<CategoryInfo> searchCategories(String path, SearchCategoriesConfig cfg, int pageNum, int perPage) throws CategoryAPIException {
		return read(path, s -> {
			String q = TAStore.norm(cfg.getQuery());
			List<TAStore.Cat> l = new ArrayList<TAStore.Cat>();
			for (TAStore.Cat c : s.treeOrder()) {
				boolean m = TAStore.norm(c.name).contains(q) || TAStore.norm(c.label).contains(q) || TAStore.norm(c.annotation).contains(q);
				for (String d : c.descs)
					m |= TAStore.norm(d).contains(q);
				if (m)
					l.add(c);
			}
			return new PagedResult<CategoryInfo>(sorted(s, l, cfg), pageNum, perPage);
		});
	}

	public PagedResult<DescriptionString> getDescriptors(String path, String id, int pageNum, int perPage) throws CategoryAPIException {
		return read(path, s -> {
			List<DescriptionString> l = new ArrayList<DescriptionString>();
			for (String d : cat(s, id).descs) {
				int nb = 0;
				for (TAStore.Doc doc : s.docs)
					if (s.descriptorMatches(d, doc))
						nb++;
				l.add(new DescriptionString(d, nb));
			}
			return new PagedResult<DescriptionString>(l, pageNum, perPage);
		});
	}

	public List<String> getSubcategories(String path, String id) throws CategoryAPIException {
		return read(path, s -> new ArrayList<String>(cat(s, id).subcats));
	}

	public PagedResult<CategoryInfo> getSubcategories(String path, String id, GetCategoriesConfig cfg, int pageNum, int perPage) throws CategoryAPIException {
		return read(path, s -> {
			List<TAStore.Cat> l = new ArrayList<TAStore.Cat>();
			for (String sub : cat(s, id).subcats)
				l.add(cat(s, sub));
			return new PagedResult<CategoryInfo>(sorted(s, l, cfg), pageNum, perPage);
		});
	}

	public List<String> getTypes(String path, List<String> leadTerms) throws CategoryAPIException {
		return read(path, s -> {
			Map<String, String> types = s.termTypes();
			List<String> l = new ArrayList<String>();
			for (String t : leadTerms) {
				String type = types.get(TAStore.norm(t));
				l.add(type == null ? TAStore.UNKNOWN_TYPE : type);
			}
			return l;
		});
	}

	public TestRuleResult testRule(String path, String rule) throws CategoryAPIException {
		return read(path, s -> {
			List<Integer> ids = new ArrayList<Integer>();
			for (TAStore.Doc d : s.docs)
				if (s.descriptorMatches(rule, d))
					ids.add(d.id);
			return new TestRuleResult(rule, ids);
		});
	}

	// ------------------------------------------------------------------ creating and editing

	public CategoryInfo createCategoryStore(String path) throws CategoryAPIException {
		return edit(path, s -> CategoryInfo.of(s, s.root()));
	}

	public CategoryInfo clearStore(String path) throws CategoryAPIException {
		return edit(path, s -> {
			s.cats.clear();
			return CategoryInfo.of(s, s.root());
		});
	}

	public CategoryInfo createCategory(String path, String name, String parentId, String label, String code, String annotation, List<String> descriptors) throws CategoryAPIException {
		return edit(path, s -> {
			TAStore.Cat c = newCat(s, name, parentId);
			set(c, null, label, code, annotation, descriptors);
			return CategoryInfo.of(s, c);
		});
	}

	public CategoryInfo createCategory(String path, String parentId) throws CategoryAPIException {
		return edit(path, s -> CategoryInfo.of(s, newCat(s, null, parentId)));
	}

	public CategoryInfo createCategory(String path, CategoryInfo info) throws CategoryAPIException {
		return edit(path, s -> CategoryInfo.of(s, create(s, info, info.getParentId())));
	}

	public List<CategoryInfo> createCategories(String path, List<CategoryInfo> list) throws CategoryAPIException {
		return edit(path, s -> {
			List<TAStore.Cat> made = new ArrayList<TAStore.Cat>();
			for (CategoryInfo info : list)
				made.add(create(s, info, info.getParentId()));
			return infos(s, made);
		});
	}

	private static TAStore.Cat newCat(TAStore s, String name, String parentId) throws CategoryAPIException {
		TAStore.Cat c = s.newCat(name, parentId);
		if (c == null)
			throw new CategoryAPIException("no category " + parentId);
		return c;
	}

	private static TAStore.Cat create(TAStore s, CategoryInfo info, String parentId) throws CategoryAPIException {
		TAStore.Cat c = newCat(s, info.getName(), parentId);
		set(c, null, info.getLabel(), info.getCode(), info.getAnnotation(), info.getDescriptors());
		for (CategoryInfo sub : info.getSubcats())
			create(s, sub, c.uid);
		return c;
	}

	private static void set(TAStore.Cat c, String name, String label, String code, String annotation, List<String> descriptors) {
		if (name != null && !name.isEmpty())
			c.name = name;
		if (label != null)
			c.label = label;
		if (code != null)
			c.code = code;
		if (annotation != null)
			c.annotation = annotation;
		if (descriptors != null) {
			c.descs.clear();
			addDescs(c, c.descs.size(), descriptors);
		}
	}

	private static void addDescs(TAStore.Cat c, int index, List<String> descriptors) {
		int at = Math.max(0, Math.min(index, c.descs.size()));
		for (String d : descriptors)
			if (!d.trim().isEmpty() && !c.descs.contains(d.trim()))
				c.descs.add(at++, d.trim());
	}

	public CategoryInfo addDescriptors(String path, String id, List<String> descriptors) throws CategoryAPIException {
		return edit(path, s -> {
			TAStore.Cat c = cat(s, id);
			addDescs(c, c.descs.size(), descriptors);
			return CategoryInfo.of(s, c);
		});
	}

	public CategoryInfo addDescriptors(String path, String id, int index, List<String> descriptors) throws CategoryAPIException {
		return edit(path, s -> {
			TAStore.Cat c = cat(s, id);
			addDescs(c, index, descriptors);
			return CategoryInfo.of(s, c);
		});
	}

	public CategoryInfo removeDescriptors(String path, String id, List<String> descriptors) throws CategoryAPIException {
		return edit(path, s -> {
			TAStore.Cat c = cat(s, id);
			for (String d : descriptors)
				c.descs.remove(d.trim());
			return CategoryInfo.of(s, c);
		});
	}

	/** Moves the descriptors from the category to the target; answers the target. */
	public CategoryInfo moveDescriptors(String path, String id, List<String> descriptors, String targetId) throws CategoryAPIException {
		return edit(path, s -> {
			TAStore.Cat c = cat(s, id);
			TAStore.Cat t = cat(s, targetId);
			List<String> moved = new ArrayList<String>();
			for (String d : descriptors)
				if (c.descs.remove(d.trim()))
					moved.add(d.trim());
			addDescs(t, t.descs.size(), moved);
			return CategoryInfo.of(s, t);
		});
	}

	public CategoryInfo renameCategory(String path, String id, String name, String label, String annotation) throws CategoryAPIException {
		return edit(path, s -> {
			TAStore.Cat c = cat(s, id);
			set(c, name, label, null, annotation, null);
			return CategoryInfo.of(s, c);
		});
	}

	public CategoryInfo setCategoryCode(String path, String id, String code) throws CategoryAPIException {
		return edit(path, s -> {
			TAStore.Cat c = cat(s, id);
			c.code = code == null ? "" : code;
			return CategoryInfo.of(s, c);
		});
	}

	public CategoryInfo updateCategory(String path, String id, String name, String label, String code, String annotation, List<String> descriptors) throws CategoryAPIException {
		return edit(path, s -> {
			TAStore.Cat c = cat(s, id);
			set(c, name, label, code, annotation, descriptors);
			return CategoryInfo.of(s, c);
		});
	}

	public CategoryInfo updateCategory(String path, CategoryInfo info) throws CategoryAPIException {
		return updateCategory(path, info.getId(), info.getName(), info.getLabel(), info.getCode(), info.getAnnotation(), info.getDescriptors());
	}

	public CategoryInfo addSubcategories(String path, String id, List<String> subIds) throws CategoryAPIException {
		return edit(path, s -> {
			TAStore.Cat c = cat(s, id);
			for (String sub : subIds)
				move(s, cat(s, sub), c);
			return CategoryInfo.of(s, c);
		});
	}

	/** Takes the subcategories out of the category; they go to the top of the tree. */
	public CategoryInfo removeSubcategories(String path, String id, List<String> subIds) throws CategoryAPIException {
		return edit(path, s -> {
			TAStore.Cat c = cat(s, id);
			for (String sub : subIds)
				if (c.subcats.contains(sub))
					s.attach(cat(s, sub), s.root());
			return CategoryInfo.of(s, c);
		});
	}

	private static void move(TAStore s, TAStore.Cat c, TAStore.Cat parent) throws CategoryAPIException {
		if (TAStore.ROOT_ID.equals(c.uid) || s.isAncestor(c, parent))
			throw new CategoryAPIException("cannot move " + c.uid + " under " + parent.uid);
		s.attach(c, parent);
	}

	public void delete(String path, Collection<String> ids) throws CategoryAPIException {
		edit(path, s -> {
			for (String id : ids) {
				if (TAStore.ROOT_ID.equals(id))
					throw new CategoryAPIException("cannot delete the root category");
				TAStore.Cat c = s.cats.get(id);
				if (c != null)
					s.deleteTree(c);
			}
			return null;
		});
	}

	/** Gives each category the descriptors of its whole subtree and deletes the subcategories. */
	public List<CategoryInfo> flattenCategories(String path, List<String> ids) throws CategoryAPIException {
		return edit(path, s -> {
			List<TAStore.Cat> l = new ArrayList<TAStore.Cat>();
			for (String id : ids) {
				TAStore.Cat c = cat(s, id);
				for (String sub : new ArrayList<String>(c.subcats)) {
					TAStore.Cat sc = cat(s, sub);
					List<TAStore.Cat> tree = new ArrayList<TAStore.Cat>();
					collect(s, sc, tree);
					for (TAStore.Cat t : tree)
						addDescs(c, c.descs.size(), t.descs);
					s.deleteTree(sc);
				}
				l.add(c);
			}
			return infos(s, l);
		});
	}

	private static void collect(TAStore s, TAStore.Cat c, List<TAStore.Cat> l) {
		l.add(c);
		for (String sub : c.subcats)
			collect(s, s.cats.get(sub), l);
	}

	/** Moves each category under the parent at the same place (or under the only parent given). */
	public List<CategoryInfo> moveCategories(String path, List<String> ids, List<String> parentIds) throws CategoryAPIException {
		return edit(path, s -> {
			List<TAStore.Cat> l = new ArrayList<TAStore.Cat>();
			for (int i = 0; i < ids.size(); i++) {
				TAStore.Cat c = cat(s, ids.get(i));
				String p = parentIds.size() == 1 ? parentIds.get(0) : parentIds.get(i);
				move(s, c, p == null || p.isEmpty() ? s.root() : cat(s, p));
				l.add(c);
			}
			return infos(s, l);
		});
	}

	/** A new category, where the first one was, holding the given categories as subcategories. */
	public CategoryInfo mergeToNewCategory(String path, List<String> ids) throws CategoryAPIException {
		return edit(path, s -> {
			List<String> names = new ArrayList<String>();
			for (String id : ids)
				names.add(cat(s, id).name);
			TAStore.Cat merged = newCat(s, String.join(" & ", names), cat(s, ids.get(0)).parent);
			for (String id : ids)
				move(s, cat(s, id), merged);
			return CategoryInfo.of(s, merged);
		});
	}

	public void autogenerateCategoryCodes(String path, CategorySortConfig cfg) throws CategoryAPIException {
		edit(path, s -> {
			codes(s, s.root(), cfg, new int[] { 1 });
			return null;
		});
	}

	private static void codes(TAStore s, TAStore.Cat c, CategorySortConfig cfg, int[] next) {
		List<TAStore.Cat> subs = new ArrayList<TAStore.Cat>();
		for (String sub : c.subcats)
			subs.add(s.cats.get(sub));
		List<CategoryInfo> order = sorted(s, subs, cfg);
		for (CategoryInfo i : order) {
			TAStore.Cat sc = s.cats.get(i.getId());
			sc.code = Integer.toString(next[0]++);
			codes(s, sc, cfg, next);
		}
	}

	// ------------------------------------------------------------------ building from the terms

	private static TAStore.Cat topCategory(TAStore s, String name) {
		for (String id : s.root().subcats)
			if (s.cats.get(id).name.equalsIgnoreCase(name))
				return s.cats.get(id);
		return s.newCat(name, null);
	}

	public BuildCategoriesResult buildCategories(String path, CategoryParams params) throws CategoryAPIException {
		return edit(path, s -> {
			if (s.docs.isEmpty())
				throw new CategoryAPIException("no extraction in repository " + path);
			Map<String, String> types = s.termTypes();
			Map<String, Set<Integer>> docs = s.termDocs();
			Set<String> wanted = TAStore.lowerSet(params.getTypes());
			Map<String, List<String>> byType = new LinkedHashMap<String, List<String>>();
			for (Map.Entry<String, String> e : types.entrySet()) {
				String type = e.getValue();
				boolean keep = wanted.isEmpty() ? !TAStore.UNKNOWN_TYPE.equals(type) : wanted.contains(TAStore.norm(type));
				if (keep && docs.get(e.getKey()).size() >= params.getMinDocs())
					byType.computeIfAbsent(type, k -> new ArrayList<String>()).add(e.getKey());
			}
			if (byType.isEmpty()) {
				// nothing typed: each frequent term is a category of its own
				List<String> terms = new ArrayList<String>(types.keySet());
				terms.sort((a, b) -> docs.get(b).size() - docs.get(a).size());
				for (String t : terms)
					if (docs.get(t).size() >= params.getMinDocs())
						byType.put(t, List.of(t));
			}
			List<TAStore.Cat> made = new ArrayList<TAStore.Cat>();
			for (Map.Entry<String, List<String>> e : byType.entrySet()) {
				if (made.size() >= params.getMaxCategories())
					break;
				TAStore.Cat c = topCategory(s, e.getKey());
				addDescs(c, c.descs.size(), e.getValue());
				made.add(c);
			}
			return new BuildCategoriesResult(infos(s, made));
		});
	}

	public CategoryInfo buildCategories(String path, CategoryParams params, String term, String type) throws CategoryAPIException {
		return edit(path, s -> {
			String t = TAStore.norm(term);
			Map<String, String> types = s.termTypes();
			if (!types.containsKey(t))
				throw new CategoryAPIException("no term " + term);
			String ty = type == null || type.isEmpty() ? types.get(t) : type;
			Set<String> descs = new LinkedHashSet<String>();
			descs.add(t);
			for (TAStore.Doc d : s.docs)
				if (TAStore.hasTerm(d, t))
					for (TAStore.Occ o : d.occs)
						if (o.type.equalsIgnoreCase(ty) && !TAStore.UNKNOWN_TYPE.equals(o.type))
							descs.add(o.term);
			TAStore.Cat c = topCategory(s, t);
			addDescs(c, c.descs.size(), new ArrayList<String>(descs));
			return CategoryInfo.of(s, c);
		});
	}

	public List<CategoryInfo> extendCategories(String path, CategoryParams params, List<String> ids) throws CategoryAPIException {
		return edit(path, s -> {
			List<TAStore.Cat> l = new ArrayList<TAStore.Cat>();
			for (String id : ids) {
				TAStore.Cat c = cat(s, id);
				List<Integer> catDocs = s.catDocs(c);
				Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
				for (Integer d : catDocs) {
					Set<String> seen = new LinkedHashSet<String>();
					for (TAStore.Occ o : s.getDoc(d).occs)
						seen.add(o.term);
					for (String t : seen)
						counts.merge(t, 1, Integer::sum);
				}
				List<String> add = new ArrayList<String>();
				for (Map.Entry<String, Integer> e : counts.entrySet())
					if (2 * e.getValue() >= catDocs.size() && e.getValue() >= params.getMinDocs() && !c.descs.contains(e.getKey()))
						add.add(e.getKey());
				addDescs(c, c.descs.size(), add);
				l.add(c);
			}
			return infos(s, l);
		});
	}

	public List<String> generalizeCategories(String path, CategoryParams params, List<String> ids) throws CategoryAPIException {
		return edit(path, s -> {
			List<String> l = new ArrayList<String>();
			for (String id : ids) {
				TAStore.Cat c = cat(s, id);
				Map<String, List<String>> byWord = new LinkedHashMap<String, List<String>>();
				for (String d : c.descs)
					if (d.indexOf(' ') != -1 && d.indexOf('*') == -1 && d.indexOf('<') == -1)
						for (String w : d.split(" "))
							byWord.computeIfAbsent(w, k -> new ArrayList<String>()).add(d);
				for (Map.Entry<String, List<String>> e : byWord.entrySet())
					if (e.getValue().size() >= 2 && c.descs.containsAll(e.getValue())) {
						int at = c.descs.indexOf(e.getValue().get(0));
						c.descs.removeAll(e.getValue());
						addDescs(c, at, List.of("*" + e.getKey() + "*"));
					}
				l.add(CategoryInfo.of(s, c).toJSON());
			}
			return l;
		});
	}

	// ------------------------------------------------------------------ template XML

	public List<CategoryInfo> importCategories(String path, ImportCategoriesConfig cfg, String spssml) throws CategoryAPIException {
		Category root;
		try {
			CategoryImportSPSSMLHandler handler = new CategoryImportSPSSMLHandler();
			handler.loadFromSpssml(spssml);
			root = handler.getTaxonomy();
		} catch (Exception e) {
			throw new CategoryAPIException("SPSSML", e);
		}
		JSONObject tree = (JSONObject) root.toJSONObject();
		return edit(path, s -> {
			if (cfg.isReplace())
				s.cats.clear();
			s.root();
			List<TAStore.Cat> made = new ArrayList<TAStore.Cat>();
			JSONArray subs = (JSONArray) tree.get("subcats");
			if (subs != null)
				for (Object o : subs)
					made.add(create(s, new CategoryInfo((JSONObject) o), null));
			return infos(s, made);
		});
	}

	/** The categories (the page pageNum of the top ones, with their subtrees) as template XML. */
	public String exportCategories(String path, ExportCategoriesConfig cfg, String linguisticResourcesSpssml, int pageNum, int perPage) throws CategoryAPIException {
		return read(path, s -> {
			List<String> top = s.root().subcats;
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<spssml>\n<textModel>\n");
			sb.append("<lexGroup role=\"TAXONOMY\" lang=\"").append(xml(cfg.getLang())).append("\" pageNum=\"").append(pageNum)
				.append("\" perPage=\"").append(perPage).append("\" lastPage=\"").append(TAStore.lastPage(top.size(), perPage)).append("\">\n");
			for (String id : TAStore.page(top, pageNum, perPage))
				write(s, s.cats.get(id), sb);
			sb.append("</lexGroup>\n");
			if (linguisticResourcesSpssml != null) {
				int from = linguisticResourcesSpssml.indexOf("<spssml");
				int to = linguisticResourcesSpssml.lastIndexOf("</spssml>");
				if (from != -1 && to > from)
					sb.append(linguisticResourcesSpssml, linguisticResourcesSpssml.indexOf('>', from) + 1, to);
			}
			sb.append("</textModel>\n</spssml>\n");
			return sb.toString();
		});
	}

	private static void write(TAStore s, TAStore.Cat c, StringBuilder sb) {
		sb.append("<category name=\"").append(xml(c.name)).append('"');
		if (!c.code.isEmpty())
			sb.append(" code=\"").append(xml(c.code)).append('"');
		if (!c.label.isEmpty())
			sb.append(" label=\"").append(xml(c.label)).append('"');
		if (!c.annotation.isEmpty())
			sb.append(" annotation=\"").append(xml(c.annotation)).append('"');
		sb.append(">\n");
		if (!c.descs.isEmpty()) {
			List<String> escaped = new ArrayList<String>();
			for (String d : c.descs)
				escaped.add(d.replace(",", "\\,"));
			sb.append("<descriptors descs=\"").append(xml(String.join(",", escaped))).append("\"/>\n");
		}
		for (String sub : c.subcats)
			write(s, s.cats.get(sub), sb);
		sb.append("</category>\n");
	}

	private static String xml(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
