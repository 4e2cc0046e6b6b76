/*
 * Stand-in for com.qualara.json.JObject, the server host's read-only JSON object, which is not in
 * the tree. Only the members the project calls, over a Jackson tree node.
 */
package com.qualara.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;

public class JObject {

	private final JsonNode node;

	JObject(JsonNode node) {
		this.node = node;
	}

	/** The field names, in the order of the text. */
	public Iterable<String> getFields() {
		List<String> names = new ArrayList<>();
		node.fieldNames().forEachRemaining(names::add);
		return names;
	}

	public boolean exists(String name) {
		return node.has(name);
	}

	/**
	 * The field as a string: a string as it is, a number or boolean as its text, an object or
	 * array as its JSON text; null when the field is missing or null.
	 */
	public String getString(String name) {
		return text(node.get(name));
	}

	/** The field as a float; 0 when it is missing or not a number. */
	public float getFloat(String name) {
		JsonNode v = node.get(name);
		return v == null ? 0f : (float) v.asDouble();
	}

	/** The field as an array; null when it is missing or not an array. */
	public JArray getArray(String name) {
		JsonNode v = node.get(name);
		return v != null && v.isArray() ? new JArray(v) : null;
	}

	static String text(JsonNode v) {
		if (v == null || v.isNull()) {
			return null;
		}
		return v.isValueNode() ? v.asText() : v.toString();
	}
}
