/*
 * Runs a function on a set of Closeable resources and closes all of them afterwards, whether the
 * function returns or throws.
 */
package com.qualara.utilities.control;

import com.qualara.utilities.functional.EFunction1;
import com.qualara.utilities.functional.Function1;
import com.qualara.utilities.io.IOUtils;

import java.io.Closeable;

public class ControlUtils {

	public static <T, K extends Closeable, E extends Exception> T applyAndClose(
			EFunction1<K[], T, ? extends Exception> closure, K... toClose) {
		try {
			return closure.apply(toClose);
		} catch (Exception e) {
			// Checked and unchecked exceptions from the function both reach the caller wrapped in
			// a RuntimeException, and only after the resources have been closed.
			throw new RuntimeException(e);
		} finally {
			IOUtils.close(toClose);
		}
	}

	public static <T, K extends Closeable> T applyAndClose(
			Function1<K[], T> closure, K... toClose) {
		try {
			return closure.apply(toClose);
		} finally {
			IOUtils.close(toClose);
		}
	}

}
