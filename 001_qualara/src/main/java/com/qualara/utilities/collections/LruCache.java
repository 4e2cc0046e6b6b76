/*
 * Bounded key-value store backed by a LinkedHashMap; once an insert pushes the size past
 * cacheSize, the eldest entry in insertion order is dropped. Each access locks on the map.
 */
package com.qualara.utilities.collections;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K,V> {

private final int cacheSize;
	
	private final Map<K,V> caches;
	
	public LruCache(final int cacheSize) {
		this.cacheSize = cacheSize;
		this.caches = new LinkedHashMap<K,V>(cacheSize){

			@Override
			protected boolean removeEldestEntry(final Map.Entry<K, V> eldest) {
				if (size() > LruCache.this.cacheSize) {
					return true;
				}
				return false;
			}
		};
	}
	
	public int getCacheSize() {
		synchronized(caches) {
			return cacheSize;
		}
	}
	
	public int size() {
		synchronized(caches) {
			return caches.size();
		}
	}
	
	public void put(K key, V value) {
		synchronized(caches) {
			caches.put(key, value);
		}
	}
	
	public boolean contains(K key) {
		synchronized(caches) {
			return caches.containsKey(key);
		}
	}
	
	/**
	 * Records the key with a null value, which is enough for contains checks.
	 */
	public void add(K key) {
		put(key, null);
	}
}
