// Stand-in for Guava's com.google.common.collect.ImmutableMap: a map fixed at creation, in insertion order, nulls refused.
package com.google.common.collect;

import com.google.common.base.Preconditions;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map's default mutators are not overridden and fail only on reaching put or setValue: putIfAbsent
 * on a present key returns its value, computeIfPresent on an absent key returns null, and
 * computeIfAbsent calls its function before failing. Guava's versions throw
 * UnsupportedOperationException at once.
 */
public abstract class ImmutableMap<K, V> implements Map<K, V>, Serializable {
    ImmutableMap() {}

    public static <K, V> ImmutableMap<K, V> of() {
        return new Builder<K, V>().build();
    }

    public static <K, V> ImmutableMap<K, V> of(K k1, V v1) {
        return new Builder<K, V>().put(k1, v1).build();
    }

    public static <K, V> ImmutableMap<K, V> of(K k1, V v1, K k2, V v2) {
        return new Builder<K, V>().put(k1, v1).put(k2, v2).build();
    }

    public static <K, V> ImmutableMap<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4) {
        return new Builder<K, V>().put(k1, v1).put(k2, v2).put(k3, v3).put(k4, v4).build();
    }

    @SuppressWarnings("unchecked")
    public static <K, V> ImmutableMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
        if (map instanceof ImmutableMap) return (ImmutableMap<K, V>) map;
        return new Builder<K, V>().putAll(map).build();
    }

    public static <K, V> Builder<K, V> builder() {
        return new Builder<K, V>();
    }

    abstract Map<K, V> delegate();

    @Override public int size() { return delegate().size(); }
    @Override public boolean isEmpty() { return delegate().isEmpty(); }
    @Override public boolean containsKey(Object key) { return key != null && delegate().containsKey(key); }
    @Override public boolean containsValue(Object value) { return value != null && delegate().containsValue(value); }
    @Override public V get(Object key) { return key == null ? null : delegate().get(key); }

    @Override
    public final V getOrDefault(Object key, V defaultValue) {
        V value = get(key);
        return value != null ? value : defaultValue;
    }

    @Override public ImmutableSet<Entry<K, V>> entrySet() { return ImmutableSet.copyOf(delegate().entrySet()); }
    @Override public ImmutableSet<K> keySet() { return ImmutableSet.copyOf(delegate().keySet()); }
    @Override public ImmutableCollection<V> values() { return ImmutableList.copyOf(delegate().values()); }

    @Deprecated @Override public final V put(K k, V v) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final V remove(Object o) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final void putAll(Map<? extends K, ? extends V> map) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final void clear() { throw new UnsupportedOperationException(); }

    @Override public boolean equals(Object object) { return object == this || delegate().equals(object); }
    @Override public int hashCode() { return delegate().hashCode(); }
    @Override public String toString() { return delegate().toString(); }

    /** The one kind of ImmutableMap: a linked hash map that nobody else holds. */
    private static final class Regular<K, V> extends ImmutableMap<K, V> {
        private final Map<K, V> map;

        Regular(LinkedHashMap<K, V> map) {
            this.map = Collections.unmodifiableMap(map);
        }

        @Override Map<K, V> delegate() { return map; }
    }

    /** Collects entries in order, then makes an ImmutableMap; a key given twice is refused. */
    public static class Builder<K, V> {
        private final java.util.ArrayList<Entry<K, V>> entries = new java.util.ArrayList<Entry<K, V>>();

        public Builder() {}

        public Builder<K, V> put(K key, V value) {
            entries.add(new AbstractMap.SimpleImmutableEntry<K, V>(
                    Preconditions.checkNotNull(key, "null key"), Preconditions.checkNotNull(value, "null value")));
            return this;
        }

        public Builder<K, V> put(Entry<? extends K, ? extends V> entry) {
            return put(entry.getKey(), entry.getValue());
        }

        public Builder<K, V> putAll(Map<? extends K, ? extends V> map) {
            for (Entry<? extends K, ? extends V> entry : map.entrySet()) put(entry.getKey(), entry.getValue());
            return this;
        }

        public ImmutableMap<K, V> build() {
            LinkedHashMap<K, V> map = new LinkedHashMap<K, V>();
            for (Entry<K, V> entry : entries) {
                if (map.put(entry.getKey(), entry.getValue()) != null) {
                    // The message here names only the key, where Guava's names both clashing
                    // entries.
                    throw new IllegalArgumentException("Multiple entries with same key: " + entry.getKey());
                }
            }
            return new Regular<K, V>(map);
        }
    }
}
