package com.google.android.apps.gsa.extradex.cardsync;

import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

/**
 * Runs when the Now remote client has connected: counts down the syncer's connect latch, one of
 * the two counts that connect() waits for. Ignored while no connect() has made a latch.
 */
class UiCallback implements UiRunnable {
    private final WearCardSyncer syncer;

    UiCallback(WearCardSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public final void run() {
        if (syncer.connectLatch != null) {
            syncer.connectLatch.countDown();
        }
    }
}
