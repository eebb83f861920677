/*
 * Runnable that carries out a refresh scheduled earlier by the owning EntryProvider, passing on
 * the reason code it was created with.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class DelayedRefresh extends NamedRunnable {
    final EntryProvider owner;
    private final int reason;

    DelayedRefresh(EntryProvider entryProvider, int reason) {
        super("Delayed refresh", 1, 0);
        this.owner = entryProvider;
        this.reason = reason;
    }

    @Override
    public void run() {
        // Checking and clearing refreshFuture under refreshLock means a run acts only while a
        // future is still recorded. Once it is null, the run returns without notifying the
        // coordinator or refreshing.
        synchronized (this.owner.refreshLock) {
            if (this.owner.refreshFuture == null) {
                return;
            }
            this.owner.refreshFuture = null;
        }
        this.owner.refreshCoordinator.onDelayedRefresh();
        this.owner.requestRefresh(this.reason);
    }
}
