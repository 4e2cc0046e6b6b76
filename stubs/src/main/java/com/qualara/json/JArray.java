/*
 * Stand-in for com.qualara.json.JArray, the server host's read-only JSON array, which is not in the
 * tree. Only the members the project calls, over a Jackson tree node.
 */
package com.qualara.json;

import com.fasterxml.jackson.databind.JsonNode;

public class JArray {

	private final JsonNode node;

	JArray(JsonNode node) {
		this.node = node;
	}

	public int getSize() {
		return node.size();
	}

	/** The element as a string, as JObject.getString reads a field. */
	public String getString(int index) {
		return JObject.text(node.get(index));
	}

	/** The element as an object; null when it is not an object. */
	public JObject getObject(int index) {
		JsonNode v = node.get(index);
		return v != null && v.isObject() ? new JObject(v) : null;
	}
}
