/*
 * Checks two behaviours: a compilation run through TMWBEmbeddedASApiStubHelper against a fake
 * server that replays a fixed sequence of messages, with every ExecutionListener callback recorded
 * as a string, and the help path that HelpUtils returns after a STAfS start for each editor
 * language.
 */
package com.qualara.tmwb.dictionary.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.Progress;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;

class TMWBEmbeddedASApiStubHelperTest {

	/** A server whose compile fails: each error reaches the caller once, and no success follows. */
	@Test
	void failedCompileReportsEachErrorOnce() {
		// The fake server answers every synchronous call with an empty JSON object. Its
		// asynchronous call pushes an init message, the same error twice and then finished, all on
		// the calling thread.
		ClientEmbeddedASDelegate server = new ClientEmbeddedASDelegate() {
			public String synchronousCall(String requestJSON) {
				return "{}";
			}

			public void asynchronousCall(String requestJSON, Listener listener) {
				listener.receive("{\"init\":\"job1\"}");
				listener.receive("{\"error\":\"E1\",\"callstack\":\"at compile\"}");
				listener.receive("{\"error\":\"E1\",\"callstack\":\"at compile\"}");
				listener.finished();
			}
		};
		List<String> events = new ArrayList<>();
		new TMWBEmbeddedASApiStubHelper(server).executeNttDataCompilation(new Properties(), new ExecutionListener() {
			public void onCancel() {
				events.add("cancel");
			}

			public void onError(String code, String name, String details) {
				events.add("error " + code + " " + details);
			}

			public void onInit(String id) {
				events.add("init " + id);
			}

			public void onMessage(String message) {
				events.add("message " + message);
			}

			public void onProgress(Progress progress) {
				events.add("progress " + progress.getPercent());
			}

			public void onSuccess(ExecutionResults results) {
				events.add("success");
			}
		});
		// Exact list equality shows two things: the repeated error was dropped, and finished led
		// to no success or other callback.
		assertEquals(List.of("init job1", "error E1 at compile"), events);
	}

	/** A STAfS host: the editor's help follows its language from the first editor on (Japanese, then English). */
	@Test
	void staFsHelpFollowsTheEditorsLanguage() {
		assertTrue(ApplicationConfig.initSTAfS());
		// Building a HelpUtils with a language code changes what the static getHelpString returns,
		// so each construction switches the path prefix for later calls.
		new HelpUtils("ja");
		assertEquals(HelpUtils.TAFSJ_ECLIPSE_HELP_PATH + HelpUtils.HELP_INTRO, HelpUtils.getHelpString(HelpUtils.HELP_INTRO));
		new HelpUtils("en");
		assertEquals(HelpUtils.TAFS_ECLIPSE_HELP_PATH + HelpUtils.HELP_INTRO, HelpUtils.getHelpString(HelpUtils.HELP_INTRO));
	}
}
