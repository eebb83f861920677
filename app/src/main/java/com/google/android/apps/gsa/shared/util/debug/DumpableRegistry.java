/*
 * Keeps the dumpables in a weak map whose value is a rising sequence number: register stamps each
 * new one, getDumpables copies the entries and sorts them by that number, and dump walks the
 * sorted list.
 */
package com.google.android.apps.gsa.shared.util.debug;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The dumpables that the app's dump shows. They are held weakly, so registering never keeps an
 * object alive; dump() shows those still alive in registration order.
 */
public class DumpableRegistry implements Dumpable {
    /**
     * Keys are compared by their own equals and hashCode; the Long is only a sort key, not a
     * count.
     */
    private final java.util.Map<Dumpable, Long> dumpables = Collections.synchronizedMap(new WeakHashMap<Dumpable, Long>());
    private long nextOrder;

    public synchronized void register(Dumpable dumpable) {
        // A dumpable that is already present keeps its first number, so registering it again never
        // moves it to the end.
        if (dumpable != null && !dumpables.containsKey(dumpable)) {
            dumpables.put(dumpable, Long.valueOf(nextOrder++));
        }
    }

    public void add(Dumpable dumpable) {
        register(dumpable);
    }

    public void unregister(Dumpable dumpable) {
        dumpables.remove(dumpable);
    }

    public List<Dumpable> getDumpables() {
        List<java.util.Map.Entry<Dumpable, Long>> entries;
        // Iterating a synchronizedMap's entry set needs the map's own lock; copying under it gives
        // a snapshot that later changes cannot disturb.
        synchronized (dumpables) {
            entries = new ArrayList<>(dumpables.entrySet());
        }
        // Ascending order, e.g. A stamped 0 and B stamped 1 come out A then B.
        Collections.sort(entries, (a, b) -> Long.compare(a.getValue(), b.getValue()));
        List<Dumpable> result = new ArrayList<>();
        for (java.util.Map.Entry<Dumpable, Long> e : entries) {
            result.add(e.getKey());
        }
        return result;
    }

    @Override
    public void dump(Dumper dumper) {
        for (Dumpable d : getDumpables()) {
            // Each dumpable gets its own child section; one that throws is noted there and the
            // loop goes on.
            dumper.dumpChild(d);
        }
    }
}
