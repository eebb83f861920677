package com.google.android.apps.gsa.shared.collect;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list that keeps only its last {@code capacity} entries: adding to a full list drops the
 * oldest. Adding and iterating may happen on different threads; iteration walks a copy.
 */
public class BoundedList<T> implements Iterable<T> {
    private final int capacity;
    public final ArrayDeque<T> entries;

    public BoundedList(int capacity) {
        this.capacity = capacity;
        this.entries = new ArrayDeque<>(capacity);
    }

    public void add(T entry) {
        synchronized (entries) {
            if (entries.size() == capacity) {
                entries.removeFirst();
            }
            entries.addLast(entry);
        }
    }

    @Override
    public Iterator<T> iterator() {
        synchronized (entries) {
            return new ArrayList<>(entries).iterator();
        }
    }
}
