/*
 * Stand-in for the JDK-internal class sun.misc.SoftCache, which current JDKs no longer ship.
 * It holds only what XsltFormatterEngine uses: a map whose values are held through soft
 * references, so that a value the collector has cleared reads as absent.
 */
package sun.misc;

import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A raw map whose values are softly referenced.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class SoftCache extends AbstractMap {

	private final Map<Object, SoftReference<Object>> hash = new HashMap<Object, SoftReference<Object>>();

	public SoftCache() {
	}

	/**
	 * Returns null when no value was put under the key or when the collector cleared it.
	 */
	public Object get(Object key) {
		SoftReference<Object> ref = hash.get(key);
		return (ref == null) ? null : ref.get();
	}

	public Object put(Object key, Object value) {
		SoftReference<Object> old = hash.put(key, new SoftReference<Object>(value));
		return (old == null) ? null : old.get();
	}

	/**
	 * A snapshot of the entries whose values are still reachable.
	 */
	public Set entrySet() {
		Set entries = new HashSet();
		for (Map.Entry<Object, SoftReference<Object>> e : hash.entrySet()) {
			Object value = e.getValue().get();
			if (value != null) {
				entries.add(new AbstractMap.SimpleImmutableEntry(e.getKey(), value));
			}
		}
		return entries;
	}
}
