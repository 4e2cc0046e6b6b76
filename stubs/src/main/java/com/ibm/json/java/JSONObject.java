/*
 * Stand-in for com.ibm.json.java.JSONObject, the maker's JSON library, which is not served.
 * A JSON object is a Map of names to values; only the members the project calls.
 */
package com.ibm.json.java;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

public class JSONObject extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/** Parses a JSON object from text; anything but an object throws IOException. */
	public static JSONObject parse(String str) throws IOException {
		return asObject(JSON.parse(str));
	}

	/** Parses a JSON object from a UTF-8 stream; anything but an object throws IOException. */
	public static JSONObject parse(InputStream is) throws IOException {
		return asObject(JSON.parse(is));
	}

	private static JSONObject asObject(Object parsed) throws IOException {
		if (!(parsed instanceof JSONObject)) {
			throw new IOException("JSON text is not an object");
		}
		return (JSONObject) parsed;
	}

	/** Writes this object as JSON text, indented when formatted is true. */
	public String serialize(boolean formatted) throws IOException {
		return JSON.write(this, formatted);
	}

	@Override
	public String toString() {
		try {
			return serialize(false);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
