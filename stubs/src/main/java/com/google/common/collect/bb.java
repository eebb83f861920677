// Stand-in for Guava's ImmutableSortedMap.Builder (obfuscated name com.google.common.collect.bb).
package com.google.common.collect;

import com.google.common.base.Preconditions;
import java.util.Comparator;
import java.util.TreeMap;

public final class bb<K, V> {
    private final TreeMap<K, V> entries;

    bb(Comparator<? super K> comparator) {
        this.entries = new TreeMap<K, V>(Preconditions.checkNotNull(comparator));
    }

    /** put: a key that the comparator finds equal to one already put is refused on build. */
    public bb<K, V> D(K key, V value) {
        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(value);
        if (entries.containsKey(key)) duplicate = key;
        entries.put(key, value);
        return this;
    }

    private Object duplicate;

    /** build */
    public ba<K, V> aKv() {
        if (duplicate != null) throw new IllegalArgumentException("Multiple entries with same key: " + duplicate);
        return new ba<K, V>(new TreeMap<K, V>(entries));
    }
}
