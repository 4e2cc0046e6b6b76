package com.ibm.spss.textanalytics;

// Part of the stand-in of the text-analytics engine: a document's text with its terms tagged.
// HTML: each term in <span title="Type - term" class="Type">...</span>, a highlighted one
// also in <b>...</b>. JSON: {docid, userDocid, flag, text, terms:[{term,type,start,end,hl}]}.

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.Collection;

public class DocText {

	public static String render(TAStore.Doc d, Collection<TAStore.Occ> highlight, boolean json) {
		if (json) {
			JSONObject o = new JSONObject();
			o.put("docid", (long) d.id);
			o.put("userDocid", d.userId);
			o.put("flag", d.flag);
			o.put("text", d.text);
			JSONArray terms = new JSONArray();
			for (TAStore.Occ occ : d.occs) {
				JSONObject t = new JSONObject();
				t.put("term", occ.term);
				t.put("type", occ.type);
				t.put("start", (long) occ.start);
				t.put("end", (long) occ.end);
				t.put("hl", highlight.contains(occ));
				terms.add(t);
			}
			o.put("terms", terms);
			return o.toString();
		}
		StringBuilder sb = new StringBuilder();
		int pos = 0;
		for (TAStore.Occ occ : d.occs) {
			sb.append(escape(d.text.substring(pos, occ.start)));
			boolean hl = highlight.contains(occ);
			if (hl)
				sb.append("<b>");
			sb.append("<span title=\"").append(escape(occ.type)).append(" - ").append(escape(occ.term))
				.append("\" class=\"").append(escape(occ.type)).append("\">")
				.append(escape(d.text.substring(occ.start, occ.end))).append("</span>");
			if (hl)
				sb.append("</b>");
			pos = occ.end;
		}
		sb.append(escape(d.text.substring(pos)));
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
