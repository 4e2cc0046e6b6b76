package com.qualara.utilities.collections;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A variety of methods for and on collections that you would expect to
 * be in the JDK.
 * 
 *
 */
public class IterableUtils {
	
	/**
	 * Takes an Iterable where the items are also iterables and flattens them
	 * into a single Iterable
	 * @param nested {@link Iterable} to flatten
	 * @return flattened {@link Iterable}
	 */
	public static <T> Iterable<T> flatIterable(final Iterable<? extends Iterable<T>> nested) {
		return new Iterable<T>(){
			@Override
			public Iterator<T> iterator() {
				return new Iterator<T>(){
					Iterator<? extends Iterable<T>> nestedIt = nested.iterator();
					Iterator<T> current = nestedIt.hasNext() ? nestedIt.next().iterator() : null;

					@Override
					public boolean hasNext() {
						if (current == null) {
							return false;
						}
						// Moves past empty inner iterables to the next one with items.
						while (!current.hasNext() && nestedIt.hasNext()) {
							current = nestedIt.next().iterator();
						}
						return current.hasNext();
					}

					@Override
					public T next() {
						// Returns null instead of throwing when the outer iterable was empty.
						if (current == null) {
							return null;
						}
						if (!current.hasNext()) {
							current =nestedIt.next().iterator();
						}
						return current.next();
					}

					@Override
					public void remove() {
						throw new UnsupportedOperationException();
					}
					
				};
			}
		};
	}

	/**
	 * A null varargs array throws NullPointerException here, unlike asSet.
	 */
	public static <T> List<T> asList(T... value) {
		List<T> l = new ArrayList<T>();
		for (T t:value) {
			l.add(t);
		}
		return l;
	}
	
	public static <T> Set<T> asSet(T... value) {
		Set<T> l = new HashSet<T>();
		// A null array gives an empty set; duplicates collapse.
		if (value != null) {
			for (T t:value) {
				l.add(t);
			}	
		}
		return l;
	}

	public static <T> String mkString(Iterable<T> col) {
		StringBuilder sb = new StringBuilder();
		int i=0;
		for (T t1:col) {
			if (i>0) {
				sb.append(",");
			}
			// Null elements throw NullPointerException.
			sb.append(t1.toString());
			i++;
		}
		return sb.toString();
	}
	
	public static <T> Iterable<T> concat(Iterable<T> left, Iterable<T> right) {
		List<T> res = new ArrayList<T>();
		for (T t:left) {
			res.add(t);
		}
		for (T t:right) {
			res.add(t);
		}
		return res;
	}
	
	public static <T> Iterable<T> reverse(Iterable<T> in) {
		// Copies the input eagerly, so later changes to it are not seen.
		final List<T> list = new ArrayList<T>();
		for (T t:in) {
			list.add(t);
		}
		
		return new Iterable<T>(){
			@Override
			public Iterator<T> iterator() {
				return new Iterator<T>(){
					int pos = list.size()-1;
					@Override
					public boolean hasNext() {
						return pos >= 0;
					}

					@Override
					public T next() {
						return list.get(pos--);
					}

					// Does nothing, so removal is silently ignored.
					@Override
					public void remove() {
					}
				};
			}
		};
	}
	
	
	public static <T> Iterator<T> asIterator(T... value) {
		List<T> l = new ArrayList<T>();
		for (T t:value) {
			l.add(t);
		}
		return l.iterator();
	}

	
}
