/*
 * Maps property names to sets of string values, filled through the nested Builder and read through
 * lookups and key iteration. Builder.set adds to a per-name HashSet, so repeated values collapse
 * and order is not kept, and build() copies every set into the new Props. Equality and hash code
 * come from the map's contents.
 */
package com.qualara.utilities.collections;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * This is a class that represents general properties of an item, for example a model or a node.
 *
 */
public class Props implements Iterable<String> {
	private Map<String,Collection<String>> props = new HashMap<String,Collection<String>>();
	
	private Props() {
		
	}
	
	private Props(final Map<String,Collection<String>> props) {
		// Copies the map and each value collection, so later builder set calls do not change built Props.
		for (Map.Entry<String,Collection<String>> e : props.entrySet()) {
			this.props.put(e.getKey(), new HashSet<String>(e.getValue()));
		}
	}
	
	public Props(final Props other) {
		// A null source leaves this Props empty.
		if (other != null) {
			this.props.putAll(other.props);
		}
	}
	
	public static Props empty() {
		return new Props();
	}
	
	public Collection<String> getValues(final String name) {
		return Collections.unmodifiableCollection(this.props.get(name));
	}
	
	/**
	 * Returns an arbitrary element, since values sit in a HashSet; null when the name is absent or
	 * has no values.
	 */
	public String getFirstValue(final String name) {
		Collection<String> l = this.props.get(name);
		if (l!=null && l.size() > 0) {
			return l.iterator().next();
		} else {
			return null;
		}
	}
	
	public boolean contains(final String name) {
		return this.props.containsKey(name);
	}
	
	/**
	 * Scans the values one by one with equals; false when the name is absent.
	 */
	public boolean containsPair(final String name, final String value) {
		Collection<String> l = this.props.get(name);
		if (l!=null) {
			for (String v:l) {
				if (v.equals(value)) {
					return true;
				}
			}	
		}
		return false;
	}

	@Override
	public Iterator<String> iterator() {
		// Iterates over names only, not over their values.
		return this.props.keySet().iterator();
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only the map, consistent with equals.
		result = prime * result
				+ ((this.props == null) ? 0 : this.props.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final Props other = (Props) obj;
		if (this.props == null) {
			if (other.props != null) {
				return false;
			}
		} else if (!this.props.equals(other.props)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "Props [props=" + this.props + "]";
	}

	/**
	 * Accumulates name-value sets, and set calls add to what is already stored rather than
	 * replacing it. Example: set("a","x") then set("a","x","y") leaves a with {x,y}.
	 */
	public static class Builder {
		private Map<String,Collection<String>> props = new HashMap<String,Collection<String>>();
		
		public Builder() {
			
		}
		
		public Builder setAll(final Props props) {
			// Each value collection is copied, so later set calls do not change the given Props.
			for (Map.Entry<String,Collection<String>> e : props.props.entrySet()) {
				this.props.put(e.getKey(), new HashSet<String>(e.getValue()));
			}
			return this;
		}
		
		/**
		 * Puts the given map's entries in, replacing any set already stored under the same names.
		 */
		public Builder setAll(final Map<String,Collection<String>> props) {
			this.props.putAll(props);
			return this;
		}
		
		public Builder set(final String name, final String... value) {
			Collection<String> l = this.props.get(name);
			if (l==null) {
				l = new HashSet<String>();
				this.props.put(name,l);
			}
			l.addAll(Arrays.asList(value));
			return this;
		}
		
		public Builder set(final String name, final Collection<String> value) {
			Collection<String> l = this.props.get(name);
			if (l==null) {
				l = new HashSet<String>();
				this.props.put(name,l);
			}
			l.addAll(value);
			return this;
		}
		
		public Props build() {
			return new Props(this.props);
		}
	}
}
