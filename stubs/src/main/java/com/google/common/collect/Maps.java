// Stand-in for Guava's com.google.common.collect.Maps.
package com.google.common.collect;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Maps {
    private Maps() {}

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }

    public static <K, V> HashMap<K, V> newHashMap(Map<? extends K, ? extends V> map) {
        return new HashMap<K, V>(map);
    }

    public static <K, V> LinkedHashMap<K, V> newLinkedHashMap() {
        return new LinkedHashMap<K, V>();
    }

    public static <K, V> LinkedHashMap<K, V> newLinkedHashMap(Map<? extends K, ? extends V> map) {
        return new LinkedHashMap<K, V>(map);
    }

    public static <K, V> java.util.concurrent.ConcurrentMap<K, V> newConcurrentMap() {
        return new java.util.concurrent.ConcurrentHashMap<K, V>();
    }

    /** A HashMap capacity large enough that expectedSize entries cause no rehash. */
    static int capacity(int expectedSize) {
        if (expectedSize < 0) throw new IllegalArgumentException("expectedSize cannot be negative but was: " + expectedSize);
        if (expectedSize < 3) return expectedSize + 1;
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE;
    }
}
