/*
 * Holds one EntryTree guarded by a lock object passed in by the creator, so any code sharing that
 * object serializes with it. Raw reads, copied snapshots and replacement all take that same lock.
 */
package com.google.android.apps.gsa.extradex.kato.holder;

import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.sidekick.main.kato.tree.Component;
import com.google.proto.sidekick.model.EntryTree;

public final class EntryHolder implements Component {
    private final Object lock;
    private EntryTree entry;

    /**
     * Starts empty, so both getters return null until setCurrentTree is called.
     */
    public EntryHolder(Object lock) {
        this.entry = null;
        this.lock = lock;
    }

    @Override
    public final EntryTree getEntryData() {
        synchronized (this.lock) {
            return this.entry;
        }
    }

    // Hands out a copy so callers cannot modify the held tree.
    @Override
    public final EntryTree getCurrentTree() {
        synchronized (this.lock) {
            if (this.entry == null) {
                return null;
            }
            EntryTree copy = ArrayUtil.copyInto(this.entry, new EntryTree());
            return copy;
        }
    }

    @Override
    public final void setCurrentTree(EntryTree entry) {
        synchronized (this.lock) {
            this.entry = entry;
        }
    }
}
