package com.ibm.spss.textanalytics;

// Stand-in for the text-analytics engine's page of results: the elements of one page and the
// paging figures; toJSON writes {totalElem, pageNum, perPage, lastPage, list:[...]}.

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.List;

public class PagedResult<T> {

	private final List<T> list;
	private final int totalElem;
	private final int pageNum;
	private final int perPage;

	/** The page pageNum (from 1) of perPage elements of all. */
	public PagedResult(List<T> all, int pageNum, int perPage) {
		this.list = TAStore.page(all, pageNum, perPage);
		this.totalElem = all.size();
		this.pageNum = pageNum;
		this.perPage = perPage;
	}

	public List<T> getList() { return list; }
	public int getTotalElem() { return totalElem; }
	public int getPageNum() { return pageNum; }
	public int getPerPage() { return perPage; }
	public int getLastPage() { return TAStore.lastPage(totalElem, perPage); }

	public String toJSON() {
		JSONObject o = new JSONObject();
		o.put("totalElem", (long) totalElem);
		o.put("pageNum", (long) pageNum);
		o.put("perPage", (long) perPage);
		o.put("lastPage", (long) getLastPage());
		JSONArray a = new JSONArray();
		for (T e : list)
			a.add(e instanceof JSONable ? ((JSONable) e).toJSONObject() : String.valueOf(e));
		o.put("list", a);
		return o.toString();
	}

	/** An element that writes itself as JSON. */
	public interface JSONable {
		Object toJSONObject();
	}
}
