package com.google.android.apps.gsa.search.core.http;

import com.google.common.util.concurrent.SettableFuture;

/**
 * One part of a search result that the response fills in (a query, the page, the metadata…), as a
 * future. A replayable field takes a later value in a fresh future; any other keeps its first.
 */
final class ResultField {
    private final SearchResultImpl owner;
    final String name;
    private final boolean replayable;
    volatile SettableFuture<Object> future = SettableFuture.create();

    ResultField(SearchResultImpl owner, String name, boolean replayable) {
        this.owner = owner;
        this.name = name;
        this.replayable = replayable;
    }

    /** True where the value was taken; with notify, the result's observers hear of it. */
    synchronized boolean set(Object value, boolean notify) {
        boolean taken = this.future.set(value);
        if (!taken && this.replayable && !this.future.isCancelled() && !isFailed()) {
            SettableFuture<Object> replay = SettableFuture.create();
            replay.set(value);
            this.future = replay;
            taken = true;
        }
        if (taken && notify) {
            this.owner.notifyChanged();
        }
        return taken;
    }

    /** The result completed: a field that no part of the response filled holds null. */
    synchronized void clear() {
        this.future.set(null);
    }

    private boolean isFailed() {
        try {
            this.future.get();
            return false;
        } catch (Exception e) {
            return true;
        }
    }
}
