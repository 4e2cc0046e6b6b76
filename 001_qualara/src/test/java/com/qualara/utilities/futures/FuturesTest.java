/*
 * Covers the Futures library on a two-thread pool: building futures from tasks and kept promises,
 * mapping, zipping and sequencing them, and then waiting with FutureOps.await. Failures are traced
 * through await, recover, fallbackTo, filter and flatMap, along with a promise that can be
 * completed only once.
 */
package com.qualara.utilities.futures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.qualara.utilities.functional.Tuple2;

class FuturesTest {

	/**
	 * JUnit makes a fresh instance for each test, so each test gets its own pool, which stop shuts
	 * down afterwards.
	 */
	private final ExecutorService pool = Executors.newFixedThreadPool(2);
	private final Futures futures = Futures.make(pool);
	private final FutureOps ops = new FutureOps(futures);

	@AfterEach
	void stop() {
		pool.shutdownNow();
	}

	@Test
	void backgroundResultsAreMappedZippedAndSequenced() {
		// 2 mapped through x * 3 gives 6, which is zipped with the kept value six.
		Future<Integer> six = futures.future(() -> 2).map(x -> x * 3);
		Future<Tuple2<Integer, String>> zipped = six.zip(futures.keptPromise("six").future());
		Tuple2<Integer, String> pair = ops.await(zipped, 5, TimeUnit.SECONDS);
		assertEquals(6, pair._1());
		assertEquals("six", pair._2());

		Future<Iterable<Integer>> all = ops.sequence(List.of(futures.future(() -> 1), six, futures.keptPromise(7).future()));
		// The sequence keeps input order, 1, 6, 7, whatever order the tasks finish in.
		assertEquals(List.of(1, 6, 7), ops.await(all, 5, TimeUnit.SECONDS));
	}

	@Test
	void failuresAreRecoveredFilteredAndRethrownByAwait() {
		IllegalArgumentException boom = new IllegalArgumentException("boom");
		Future<Integer> failed = futures.future(() -> {
			throw boom;
		});
		// await rethrows the task's own exception, the same instance and not a wrapper.
		assertSame(boom, assertThrows(IllegalArgumentException.class, () -> ops.await(failed, 5, TimeUnit.SECONDS)));
		assertEquals(-1, ops.await(failed.recover(t -> -1), 5, TimeUnit.SECONDS));
		assertEquals(3, ops.await(failed.fallbackTo(futures.keptPromise(3).future()), 5, TimeUnit.SECONDS));
		// A value that fails the filter, here 4 against x > 10, makes await throw.
		assertThrows(RuntimeException.class, () -> ops.await(futures.keptPromise(4).future().filter(x -> x > 10), 5, TimeUnit.SECONDS));

		Promise<String> p = futures.promise();
		p.success("first");
		// Once completed, a promise refuses further completion: success and fail both return false
		// and the first value stays.
		assertFalse(p.success("second"));
		assertFalse(p.fail(new IllegalStateException()));
		assertEquals("first", ops.await(p.future(), 1, TimeUnit.SECONDS));
	}

	@Test
	void failuresReachFlatMappedAndFilteredResults() {
		IllegalArgumentException boom = new IllegalArgumentException("boom");
		Promise<Integer> failed = futures.promise();
		failed.fail(boom);
		Promise<Integer> pending = futures.promise();
		// The outer promise is completed only after the chain is built, so the inner failure must
		// still reach the flat-mapped result.
		Future<Integer> chained = pending.future().flatMap(x -> failed.future());
		pending.success(1);
		assertSame(boom, assertThrows(IllegalArgumentException.class, () -> ops.await(chained, 2, TimeUnit.SECONDS)));
		// Filtering a failed future keeps the original failure instead of testing the predicate.
		assertSame(boom, assertThrows(IllegalArgumentException.class, () -> ops.await(failed.future().filter(x -> true), 2, TimeUnit.SECONDS)));
	}
}
