/*
 * Yields the prepended items first, then the wrapped iterator's items. hasNext and next both check
 * the prepend iterator before delegating, and remove does nothing.
 */
package com.qualara.utilities.collections;

import java.util.Collection;
import java.util.Iterator;

public class PushBackIterator<T> implements Iterator<T> {
	private Iterator<T> it;
	private Iterator<T> pre;
	
	public PushBackIterator(Iterator<T> it, T prepend) {
		this.it = it;
		this.pre = ArrayUtils.asList(prepend).iterator();
	}
	
	public PushBackIterator(Iterator<T> it, Collection<T> prepend) {
		this.it = it;
		this.pre = prepend.iterator();
	}
	
	
	@Override
	public boolean hasNext() {
		if (pre.hasNext()) return true;
		return it.hasNext();
	}
	@Override
	public T next() {
		if (pre.hasNext()) return pre.next();
		return it.next();
	}
	@Override
	public void remove() {

	}

}
