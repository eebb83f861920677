package com.google.predict.core.util;

import java.util.ArrayList;

/**
 * A bounded queue over a ring of slots: items[head] is the newest, get(0) the oldest. Pushing into
 * a full queue drops the oldest item. When it recycles, dropped items are kept in recycled for
 * reuse. position is a frame counter that the queue's owner advances.
 */
public class Component {
    public Object[] items;
    public int head = -1;
    public int count;
    public int position;
    public ArrayList recycled;

    public Component(int capacity, boolean recycles) {
        this.items = new Object[capacity];
        this.recycled = recycles ? new ArrayList() : null;
    }

    public final boolean recycles() {
        return recycled != null;
    }

    public final void push(Object item) {
        head = (head + 1) % items.length;
        if (count == items.length) {
            if (recycles()) {
                recycled.add(items[head]);
            }
        } else {
            count++;
        }
        items[head] = item;
    }

    /** The i-th item from the oldest. */
    public final Object get(int i) {
        if (i < 0 || i >= count) {
            throw new IndexOutOfBoundsException(i + " of " + count);
        }
        int slot = head - (count - 1) + i;
        if (slot < 0) {
            slot += items.length;
        }
        return items[slot];
    }

    /** Empties the queue and restarts the frame counter. */
    public final void clear() {
        for (int i = 0; i < count; i++) {
            Object item = get(i);
            if (recycles()) {
                recycled.add(item);
            }
        }
        java.util.Arrays.fill(items, null);
        head = -1;
        count = 0;
        position = 0;
    }
}
