/*
 * Stand-in for com.ibm.json.java.JSON, the maker's JSON library, which is not served.
 * Only the members the project calls; parsing is handed on to Jackson.
 */
package com.ibm.json.java;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class JSON {

	static final ObjectMapper MAPPER = new ObjectMapper()
			.enable(DeserializationFeature.USE_LONG_FOR_INTS)
			.enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS)
			.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

	/**
	 * Parses JSON text into a JSONObject or JSONArray (or a plain String, Long, Double, Boolean or
	 * null for a scalar). Integral numbers come back as Long. Text that is not JSON throws
	 * IOException.
	 */
	public static Object parse(String str) throws IOException {
		if (str == null) {
			throw new NullPointerException("str");
		}
		return convert(MAPPER.readValue(str, Object.class));
	}

	static Object parse(InputStream is) throws IOException {
		return convert(MAPPER.readValue(is, Object.class));
	}

	/** Turns Jackson's maps and lists into JSONObjects and JSONArrays, all the way down. */
	@SuppressWarnings("unchecked")
	static Object convert(Object value) {
		if (value instanceof Map) {
			JSONObject obj = new JSONObject();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
				obj.put(e.getKey(), convert(e.getValue()));
			}
			return obj;
		}
		if (value instanceof List) {
			JSONArray arr = new JSONArray();
			for (Object o : (List<Object>) value) {
				arr.add(convert(o));
			}
			return arr;
		}
		return value;
	}

	static String write(Object value, boolean formatted) throws IOException {
		return formatted ? MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(value)
				: MAPPER.writeValueAsString(value);
	}
}
