/*
 * Stand-in for com.ibm.json.java.JSONArray, the maker's JSON library, which is not served.
 * A JSON array is a List of values; only the members the project calls.
 */
package com.ibm.json.java;

import java.io.IOException;
import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;

	public String serialize() throws IOException {
		return serialize(false);
	}

	/** Writes this array as JSON text, indented when formatted is true. */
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
