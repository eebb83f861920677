// Stand-in for Guava's ImmutableSortedMap: a fixed map in its comparator's key order.
package com.google.common.collect;

import com.google.common.base.Preconditions;
import java.util.Comparator;
import java.util.TreeMap;

public final class ImmutableSortedMap<K, V> {
    private final TreeMap<K, V> map;
    /** The values, in key order. */
    private final ImmutableList<V> valueList;

    ImmutableSortedMap(TreeMap<K, V> map) {
        this.map = map;
        this.valueList = ImmutableList.copyOf(map.values());
    }

    /** A builder of a map ordered by comparator. */
    public static <K, V> Builder<K, V> orderedBy(Comparator<K> comparator) {
        return new Builder<K, V>(comparator);
    }

    public V get(Object key) {
        try {
            return key == null ? null : map.get(key);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /** The values, in key order. */
    public ImmutableCollection<V> values() {
        return valueList;
    }

    public static class Builder<K, V> {
        private final TreeMap<K, V> entries;
        private Object duplicate;

        public Builder(Comparator<? super K> comparator) {
            this.entries = new TreeMap<K, V>(Preconditions.checkNotNull(comparator));
        }

        /** A key that the comparator finds equal to one already put is refused on build. */
        public Builder<K, V> put(K key, V value) {
            Preconditions.checkNotNull(key);
            Preconditions.checkNotNull(value);
            if (entries.containsKey(key)) duplicate = key;
            entries.put(key, value);
            return this;
        }

        public ImmutableSortedMap<K, V> build() {
            if (duplicate != null) throw new IllegalArgumentException("Multiple entries with same key: " + duplicate);
            return new ImmutableSortedMap<K, V>(new TreeMap<K, V>(entries));
        }
    }
}
