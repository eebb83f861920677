package com.google.android.apps.gsa.sidekick.main.kato.sync;

import com.google.android.apps.gsa.sidekick.main.kato.KatoFlags;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.now.cards.CardReference;

/**
 * The entry provider's way into the Kato module's entry sync: enabled with flag 822 (refresh
 * through the sync manager), it hands each request on to the module's EntrySyncManager. The
 * futures complete once the request is queued.
 */
public class SyncManager {
    private final KatoFlags flags;
    private final EntrySyncManager entrySyncManager;

    public SyncManager(KatoFlags flags, EntrySyncManager entrySyncManager) {
        this.flags = flags;
        this.entrySyncManager = entrySyncManager;
    }

    public boolean isEnabled() {
        return this.flags.configFlags.getBoolean(822);
    }

    /** A sync of everything; a non-zero interactive marks one that the user asked for. */
    public void requestSync(int reason, int interactive) {
        this.entrySyncManager.requestSync(reason, interactive != 0);
    }

    /** A sync for the trigger condition that was met (none when trigger is null). */
    public ListenableFuture queueTriggeredSync(int reason, CardReference trigger) {
        this.entrySyncManager.requestSyncForTriggers(reason,
                trigger == null ? ImmutableList.of() : ImmutableList.of(trigger), null);
        return Futures.immediateFuture(null);
    }

    /** A sync of the given entry types. */
    public ListenableFuture queueSyncForTypes(int reason, int[] entryTypes, CardReference trigger) {
        this.entrySyncManager.requestSyncForEntryTypes(reason, entryTypes);
        return Futures.immediateFuture(null);
    }
}
