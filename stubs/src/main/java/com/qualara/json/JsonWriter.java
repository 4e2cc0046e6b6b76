/*
 * Stand-in for com.qualara.json.JsonWriter, the server host's JSON writer, which is not in the tree.
 * Only the members the project calls; the writing is handed on to Jackson's generator.
 */
package com.qualara.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.Map;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonWriter {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final StringWriter out = new StringWriter();
	private final JsonGenerator gen;

	/** @param pretty indent the text written */
	public JsonWriter(boolean pretty) {
		try {
			gen = MAPPER.getFactory().createGenerator(out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (pretty) {
			gen.useDefaultPrettyPrinter();
		}
	}

	public void openObject() { write(() -> gen.writeStartObject()); }

	public void closeObject() { write(() -> gen.writeEndObject()); }

	public void openArray() { write(() -> gen.writeStartArray()); }

	public void closeArray() { write(() -> gen.writeEndArray()); }

	/** Writes a field name alone; the value (an array or object) is opened next. */
	public void field(String name) { write(() -> gen.writeFieldName(name)); }

	public void field(String name, String value) { write(() -> gen.writeStringField(name, value)); }

	public void field(String name, int value) { write(() -> gen.writeNumberField(name, value)); }

	public void field(String name, float value) { write(() -> gen.writeNumberField(name, value)); }

	/**
	 * Writes a field whose value is a Map (such as a com.ibm.json.java.JSONObject), a Collection,
	 * a number or a boolean as JSON; any other object is written as its string.
	 */
	public void field(String name, Object value) {
		write(() -> {
			gen.writeFieldName(name);
			if (value == null) {
				gen.writeNull();
			} else if (value instanceof Map || value instanceof Collection || value instanceof Number
					|| value instanceof Boolean) {
				gen.writeRawValue(MAPPER.writeValueAsString(value));
			} else {
				gen.writeString(value.toString());
			}
		});
	}

	/** The JSON text written so far. */
	@Override
	public String toString() {
		write(() -> gen.flush());
		return out.toString();
	}

	private interface Step {
		void run() throws IOException;
	}

	private static void write(Step step) {
		try {
			step.run();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
