/*
 * Exercises the iterable helpers in use: a paged, observable flattening of nested lists, whole
 * flattening, reversing, joining, and an iterator with one pushed-back element. It also checks a
 * size-bounded cache that drops its oldest key.
 */
package com.qualara.utilities.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CollectionsTest {

	/**
	 * Drains any iterable into a list so that results can be compared with List.equals.
	 */
	private static <T> List<T> toList(Iterable<T> it) {
		List<T> out = new ArrayList<>();
		it.forEach(out::add);
		return out;
	}

	@Test
	void nestedListsArePagedFlattenedAndPushedBack() {
		List<List<Integer>> nested = List.of(List.of(1, 2), List.of(), List.of(3, 4, 5), List.of(6));
		List<Object> observed = new ArrayList<>();
		// With 2 and 3 the expected page is 3, 4, 5: the flattened sequence 1 to 6 after its first
		// two elements, three long.
		FlatIterable<Integer> page = new FlatIterable<>(nested, 2, 3);
		page.addObserver((o, inner) -> observed.add(inner));
		assertEquals(List.of(3, 4, 5), toList(page));
		// The observer receives the empty inner list and then [3, 4, 5], in that order.
		assertEquals(List.of(List.of(), List.of(3, 4, 5)), observed);
		assertEquals(List.of(1, 2, 3, 4, 5, 6), toList(IterableUtils.flatIterable(nested)));
		// Reversing 4, 5, 6 and joining with the default separator gives 6,5,4.
		assertEquals("6,5,4", IterableUtils.mkString(IterableUtils.reverse(List.of(4, 5, 6))));

		// The pushed-back element comes out before the wrapped iterator's own elements.
		PushBackIterator<String> it = new PushBackIterator<>(List.of("b", "c").iterator(), "a");
		List<String> all = new ArrayList<>();
		it.forEachRemaining(all::add);
		assertEquals(List.of("a", "b", "c"), all);
	}

	@Test
	void theBoundedCacheDropsItsOldestEntry() {
		LruCache<String, Integer> cache = new LruCache<>(2);
		cache.put("a", 1);
		cache.put("b", 2);
		// With capacity 2, adding c as the third key pushes out a, the oldest one.
		cache.add("c");
		assertEquals(2, cache.size());
		assertFalse(cache.contains("a"));
		assertTrue(cache.contains("b") && cache.contains("c"));
	}
}
