/*
 * Checks that a sized stream reports its given size and reads as text with its UTF-8 byte order
 * mark dropped, and that raw bytes pass through unchanged. It also checks that closing
 * ExecutionResults closes every result it holds, even when one close throws.
 */
package com.qualara.utilities.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

import com.qualara.ae.client.meta.ExecutionResult;
import com.qualara.ae.client.meta.ExecutionResults;

class IOUtilsTest {

	/** A result of an execution that holds an open resource. */
	private static class StreamResult implements ExecutionResult, Closeable {
		final AtomicBoolean closed = new AtomicBoolean();
		final boolean failOnClose;

		StreamResult(boolean failOnClose) {
			this.failOnClose = failOnClose;
		}

		@Override
		public String getLocation() {
			return "out/part-0";
		}

		@Override
		public String getName() {
			return "part-0";
		}

		@Override
		public void close() throws IOException {
			// The flag is set before throwing, so a failing close still counts as attempted.
			closed.set(true);
			if (failOnClose) {
				throw new IOException("already gone");
			}
		}
	}

	@Test
	void sizeableStreamReadsAsTextWithoutItsByteOrderMark() {
		// The three bytes of the UTF-8 byte order mark, placed in front of the JSON body below.
		byte[] bom = { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
		byte[] body = "{\"a\":\"é\"}".getBytes(StandardCharsets.UTF_8);
		byte[] all = new byte[bom.length + body.length];
		System.arraycopy(bom, 0, all, 0, bom.length);
		System.arraycopy(body, 0, all, bom.length, body.length);
		// The size given is the full length, mark included, and getSize must return it as given.
		SizeableInputStream in = new SizeableInputStream(new ByteArrayInputStream(all), all.length);
		assertEquals(all.length, in.getSize());
		// The text comes back without the mark, and the two-byte é decodes correctly.
		assertEquals("{\"a\":\"é\"}", IOUtils.stringify(in));
		assertArrayEquals(body, IOUtils.toRawBytes(new ByteArrayInputStream(body)));
	}

	@Test
	void closingResultsClosesEachResourceEvenAfterAFailure() {
		StreamResult failing = new StreamResult(true);
		StreamResult ok = new StreamResult(false);
		// The failing result is listed first, so the second result is closed only if the failure
		// does not stop the loop; the test would also fail if close threw.
		new ExecutionResults(List.of(failing, ok)).close();
		assertTrue(failing.closed.get());
		assertTrue(ok.closed.get());
	}
}
