package com.google.android.apps.gsa.searchbox.root.sources;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Collection;

/**
 * Keeps a source's list of outstanding fetches: a future leaves the list once it is done,
 * cancelled or failed, under the lock that guards the list.
 */
public final class PendingFutures {
    private PendingFutures() {}

    public static void removeWhenDone(final ListenableFuture future, final Collection pending, final Object lock) {
        future.addListener(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    pending.remove(future);
                }
            }
        }, MoreExecutors.directExecutor());
    }
}
