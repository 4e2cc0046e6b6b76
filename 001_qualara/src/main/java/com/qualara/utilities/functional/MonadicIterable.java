/*
 * Wraps an Iterable and offers eager map, flatMap and filter. Each walks the wrapped source once,
 * copies its results into a new ArrayList and wraps that list in a fresh MonadicIterable.
 * Iteration delegates to the wrapped source.
 */
package com.qualara.utilities.functional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MonadicIterable<T> implements Iterable<T> {

  private Iterable<T> it = null;

  public MonadicIterable(Iterable<T> it) {
    this.it = it;
  }

  public <B> MonadicIterable<B> map(Function1<T, B> f) {
    List<B> l = new ArrayList<B>();
    for (T t : it) {
      l.add(f.apply(t));
    }
    return new MonadicIterable<B>(l);
  }

  public <B> Iterable<B> flatMap(Function1<T, Iterable<B>> f) {
    List<B> l = new ArrayList<B>();
    for (T t : it) {
      Iterable<B> it = f.apply(t);
      for (B b : it) {
        l.add(b);
      }
    }
    return new MonadicIterable<B>(l);
  }

  public Iterable<T> filter(Function1<T, Boolean> f) {
    List<T> l = new ArrayList<T>();
    for (T t : it) {
      // A null Boolean from f makes this unboxing throw NullPointerException.
      if (f.apply(t)) {
        l.add(t);
      }
    }
    return new MonadicIterable(l);
  }

  @Override
  public Iterator<T> iterator() {
    return it.iterator();
  }

}
