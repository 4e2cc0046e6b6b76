/*
 * Stand-in for com.qualara.json.JsonDeflater, the server host's JSON reader, which is not in the tree.
 * Only the members the project calls; the parsing is handed on to Jackson.
 */
package com.qualara.json;

import java.io.IOException;
import java.io.Reader;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonDeflater {

	static final ObjectMapper MAPPER = new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);

	/** Reads one JSON object; text that is not JSON, or not an object, throws IOException. */
	public JObject deflateObject(Reader reader) throws IOException {
		JsonNode node = MAPPER.readTree(reader);
		if (node == null || !node.isObject()) {
			throw new IOException("JSON text is not an object");
		}
		return new JObject(node);
	}
}
