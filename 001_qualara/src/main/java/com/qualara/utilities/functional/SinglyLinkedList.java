/*
 * Cons list: each node holds a head value in first, the rest of the list in rest and a cached
 * length in len. The varargs and Collection constructors build a chain back to front through build
 * and buildEmpty. They then copy the head node's fields into this object, so subclasses overriding
 * those two hooks choose the node type that is created. Equality, hashing and printing recurse
 * along rest.
 */
package com.qualara.utilities.functional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SinglyLinkedList<T> implements Iterable<T> {

  /**
   * An empty list has both first and rest null, which is exactly what isEmpty tests; nodes built
   * by make end in such an empty node rather than in null.
   */
  protected T                    first = null;
  protected SinglyLinkedList<T>  rest  = null;
  protected int                  len   = 0;

  public SinglyLinkedList() {
  }

  public SinglyLinkedList(T head, SinglyLinkedList<T> tail) {
    first = head;
    rest = tail;
    // Caches the length: a node whose tail is the empty list gets 1 + 0 = 1, and each node in
    // front adds one.
    len = 1 + (tail == null ? 0 : tail.len);
  }

  public SinglyLinkedList(T ...values) {
    SinglyLinkedList<T> list = make(0, Arrays.asList(values));
    first = list.first;
    rest = list.rest;
    len = list.len;
  }

  public SinglyLinkedList(Collection<T> values) {
    SinglyLinkedList<T> list = make(0, new ArrayList<T>(values));
    first = list.first;
    rest = list.rest;
    len = list.len;
  }

  protected SinglyLinkedList<T> build(final T head, final SinglyLinkedList<T> tail) {
    return new SinglyLinkedList<T>(head, tail);
  }

  protected SinglyLinkedList<T> buildEmpty() {
    return new SinglyLinkedList<T>();
  }

  private SinglyLinkedList<T> make(int pos, List<T> values) {
    if (values.isEmpty()) {
      return buildEmpty();
    } else {
      int size = values.size();
      SinglyLinkedList<T> prev = null;
      // Builds from the last value backwards so each new node points at the list already built;
      // for a, b, c this gives c, then b, c, then a, b, c, with lengths 1, 2, 3.
      for (int i = size - 1; i >= 0; i--) {
        if (prev == null) {
          prev = build(values.get(i), buildEmpty());
        } else {
          prev = build(values.get(i), prev);
        }
      }
      return prev;
    }
  }

  public int size() {
    return len;
  }

  public T head() {
    return first;
  }

  public SinglyLinkedList<T> tail() {
    return rest;
  }

  public boolean isEmpty() {
    return first == null && rest == null;
  }

  public T hasDuplicates() {
    return hasDups(this, new HashSet<T>());
  }

  /**
   * Returns the first element equal to an earlier one, e.g. a for a, b, a, or null when all
   * differ; it relies on the elements' equals and hashCode and recurses once per element.
   */
  private T hasDups(SinglyLinkedList<T> l, Set<T> acc) {
    if (!l.isEmpty()) {
      T head = l.head();
      if (acc.contains(head)) {
        return head;
      } else {
        acc.add(head);
        return hasDups(l.tail(), acc);
      }
    } else {
      return null;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    @SuppressWarnings("unchecked")
    SinglyLinkedList<T> other = (SinglyLinkedList<T>) obj;
    if (first == null) {
      if (other.first != null)
        return false;
    } else if (!first.equals(other.first))
      return false;
    if (rest == null) {
      if (other.rest != null)
        return false;
    } else if (!rest.equals(other.rest))
      return false;
    return true;
  }

  /**
   * Walks both lists in step and stops as soon as left is empty, so only the positions present in
   * left are compared.
   */
  static public boolean eq(SinglyLinkedList<?> left, SinglyLinkedList<?> right) {
    if (!left.isEmpty()) {
      boolean b = left.first.equals(right.first);
      return !b ? b : eq(left.rest, right.rest);
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Combines head and tail hashes recursively, so lists equal under equals hash alike.
    result = prime * result + ((first == null) ? 0 : first.hashCode());
    result = prime * result + ((rest == null) ? 0 : rest.hashCode());
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Produces e.g. "[ a, b ]", and "[  ]" for the empty list.
    sb.append("[ ");
    if (!isEmpty()) {
      sb.append(toString(this));
    }
    sb.append(" ]");
    return sb.toString();
  }

  private String toString(SinglyLinkedList<T> l) {
    String s = "";
    if (!l.isEmpty()) {
      s = l.first.toString();
      if (!l.rest.isEmpty()) {
        s += ", " + toString(l.rest);
      }
    }
    return s;
  }

  @Override
  public Iterator<T> iterator() {
    return new Iterator<T>() {

      private SinglyLinkedList<T> l = SinglyLinkedList.this;

      public boolean hasNext() {
        // The iterator follows rest node by node and is finished when it reaches the empty node
        // that ends the chain.
        return !l.isEmpty();
      }

      public T next() {
        T o = l.first;
        l = l.rest;
        return o;
      }

      public void remove() {
        throw new UnsupportedOperationException();
      }

    };
  }

}
