/*
 * Feeds node properties and an input field list to LanguageNodeHost.runAsl. It checks either the
 * generated ASL, which reads the records input and derives the Language field with detectLanguage,
 * or the single diagnostic given when no ASL is produced.
 */
package com.qualara.tmwb.languagenode.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.qualara.psapi.host.LanguageNodeHost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The language node run by the host example, as the host loads it, in an ASL execution.
 */
class LanguageNodeTest {

	/**
	 * The text property must name one of these input fields, or the run is rejected.
	 */
	private static final List<String> FIELDS = List.of("Id", "Comment text");

	private static Map<String, Object> properties(String text, String unidentified) {
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("text", text);
		properties.put("language_field_name", "Language");
		properties.put("unidentified_language_value", unidentified);
		properties.put("unidentified_language_supported", "de");
		properties.put("unidentified_language_custom", "pt");
		return properties;
	}

	@Test
	void derivesTheLanguageOfTheTextFieldWithEachUnidentifiedLanguageChoice() throws Exception {
		// Each pair holds an unidentified_language_value choice and the last detectLanguage
		// argument it should produce. Supported takes de from unidentified_language_supported,
		// Custom takes pt from unidentified_language_custom, Default gives en, and Undefined
		// passes through unchanged.
		String[][] fallbacks = { { "Undefined", "Undefined" }, { "Supported", "de" }, { "Custom", "pt" },
				{ "Default", "en" } };
		for (String[] fallback : fallbacks) {
			LanguageNodeHost.Result result = LanguageNodeHost.runAsl(properties("Comment text", fallback[0]), FIELDS);
			assertEquals("f1 = input(\"records\");\n"
					+ "f2 = derive(f1, Language = detectLanguage(`Comment text`, \"\", \"" + fallback[1] + "\"));\n",
					result.asl, fallback[0]);
			assertEquals(List.of(), result.diagnostics);
		}
	}

	@Test
	void anEmptyOrUnknownTextFieldIsReportedAndGivesNoAsl() throws Exception {
		// An empty name and a name missing from FIELDS both give null ASL and the same message.
		for (String text : new String[] { "", "Body" }) {
			LanguageNodeHost.Result result = LanguageNodeHost.runAsl(properties(text, "Undefined"), FIELDS);
			assertNull(result.asl, text);
			assertEquals(1, result.diagnostics.size(), text);
			assertEquals("Invalid or empty Text field value", result.diagnostics.get(0).getMessage(), text);
		}
	}
}
