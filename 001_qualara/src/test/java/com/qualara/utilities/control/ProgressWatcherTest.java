/*
 * Runs a task while ProgressWatcher polls a Progressable and passes each reading to a callback,
 * and then checks the task's result. It also checks how failures leave watch: ApiException is
 * rethrown as is, and other exceptions are wrapped in RuntimeException.
 */
package com.qualara.utilities.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.exception.LocalizedLocMsg;

class ProgressWatcherTest {

	/**
	 * Volatile because the task writes it on one thread while the watcher reads it on another.
	 */
	private volatile float progress;

	@Test
	void reportsRisingProgressThenCompletion() {
		// A thread-safe list, since the callback runs on the watcher's thread while the test reads
		// it afterwards.
		List<Float> seen = new CopyOnWriteArrayList<>();
		ProgressWatcher watcher = new ProgressWatcher(seen::add);
		Progressable p = () -> progress;
		String result = watcher.watch(p, 5, () -> {
			for (float f : new float[] { 0.25f, 0.5f, 1.0f }) {
				progress = f;
				// The 60 ms pause between updates gives the watcher time to see each value; the
				// test expects each value exactly once and in rising order.
				Thread.sleep(60);
			}
			return "done";
		});
		watcher.shutdown();
		assertEquals("done", result);
		assertEquals(List.of(0.25f, 0.5f, 1.0f), seen);
	}

	@Test
	void rethrowsLocExceptionsAndWrapsOthers() {
		ProgressWatcher watcher = new ProgressWatcher(f -> { });
		ApiException api = new ApiException(LocalizedLocMsg.getLocMsgId("AEQ1", null));
		// The same ApiException instance must come out, not a wrapper around it.
		assertSame(api, assertThrows(ApiException.class, () -> watcher.watch(() -> 0f, 5, () -> {
			throw api;
		})));
		RuntimeException wrapped = assertThrows(RuntimeException.class, () -> watcher.watch(() -> 0f, 5, () -> {
			throw new IOException("disk");
		}));
		// A checked IOException comes out as a RuntimeException that keeps it as its cause.
		assertTrue(wrapped.getCause() instanceof IOException);
		watcher.shutdown();
	}
}
