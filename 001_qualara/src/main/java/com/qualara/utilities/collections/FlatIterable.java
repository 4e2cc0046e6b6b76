/*
 * Walks a sequence of inner iterables as one flat run of items, skipping the first start items and
 * then yielding at most maxCount more, or all of them when maxCount is -1. Each iterator() call
 * makes its own cursor. When a cursor moves past the first inner iterable to a later one, it
 * notifies this object's observers with the new iterable.
 */
package com.qualara.utilities.collections;

import java.util.Iterator;
import java.util.Observable;

public final class FlatIterable<T> extends Observable implements Iterable<T> {
	private final Iterable<? extends Iterable<T>> nestedIterable;
	private final long maxCount;
	private final long startItem;

	public FlatIterable(Iterable<? extends Iterable<T>> nested, long start,
			long maxCount) {
		this.nestedIterable = nested;
		this.maxCount = maxCount;
		this.startItem = start;

	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			private long maxTCount = maxCount;
			private long startT = startItem;
			private long countT = 0;
			private Boolean hasNext = null;

			Iterator<? extends Iterable<T>> nestedIterator = nestedIterable
					.iterator();
			Iterator<T> current = (nestedIterator.hasNext()) ? nestedIterator
					.next().iterator() : null;

			// skip past the start item to begin
			{

				// Runs after the field initializers above, so current is already set; skipped
				// items still raise countT.
				for (long ignoredT = 0; ignoredT < startT
						&& this.hasNext(); ignoredT++) {
					this.next();
				}
			}

			@Override
			public boolean hasNext() {
				// With start 2 and maxCount 3, countT reaches 5 after two skipped and three
				// yielded items, and iteration stops there.
				if (maxTCount != -1 && countT >= maxTCount + startT) {
					return false;
				}

				if (current == null)
					return false;

				if (hasNext == null) {
					hasNext = current.hasNext();
				}
				if (!hasNext) {
					if (nestedIterator.hasNext()) {
						// Loops past empty inner iterables, announcing each one to observers,
						// until one has items or none remain.
						do {
							Iterable<T> iterable = nestedIterator.next();

							// Update the observers
							FlatIterable.this.setChanged();
							FlatIterable.this.notifyObservers(iterable);

							current = iterable.iterator();
							hasNext = current.hasNext();
						} while (!hasNext && nestedIterator.hasNext());
					}

				}

				return hasNext;
			}

			@Override
			public T next() {
				if (current == null)
					return null;
				if (hasNext == null)
					hasNext = current.hasNext();
				if (!hasNext) {
					Iterable<T> iterable = nestedIterator.next();

					// Update the observers
					FlatIterable.this.setChanged();
					FlatIterable.this.notifyObservers(iterable);

					current = iterable.iterator();
				}
				countT++;
				hasNext = null;

				return current.next();
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException("Cannot remove items");
			}
		};
	}
}
