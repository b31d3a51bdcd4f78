package android.support.v4.c;

import android.util.LruCache;

/*
 * Stand-in for the support library's LruCache under its obfuscated name (android.support.v4.c.c):
 * a(key) gets, a(key, value) puts, a() evicts all, b(key, value) is the overridable size of an
 * entry. The work is handed to android.util.LruCache.
 */
public class c<K, V> {

	private final LruCache<K, V> cache;

	public c(int maxSize) {
		cache = new LruCache<K, V>(maxSize) {
			@Override
			protected int sizeOf(K key, V value) {
				return b(key, value);
			}
		};
	}

	public final V a(K key) {
		return cache.get(key);
	}

	public final V a(K key, V value) {
		return cache.put(key, value);
	}

	public final void a() {
		cache.evictAll();
	}

	/** Size of an entry, in the units of maxSize; 1 unless overridden. */
	protected int b(K key, V value) {
		return 1;
	}
}
