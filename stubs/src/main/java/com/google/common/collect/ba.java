// Stand-in for Guava's ImmutableSortedMap (obfuscated name com.google.common.collect.ba): a fixed map in its comparator's key order.
package com.google.common.collect;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ba<K, V> {
    private final TreeMap<K, V> map;
    /** The values, in key order. */
    public final ImmutableList<V> hFv;

    ba(TreeMap<K, V> map) {
        this.map = map;
        this.hFv = ImmutableList.copyOf(map.values());
    }

    /** A builder of a map ordered by comparator. */
    public static <K, V> bb<K, V> b(Comparator<? super K> comparator) {
        return new bb<K, V>(comparator);
    }

    public V get(Object key) {
        try {
            return key == null ? null : map.get(key);
        } catch (ClassCastException e) {
            return null;
        }
    }
}
