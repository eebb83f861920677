package com.google.android.apps.gsa.sidekick.main.kato.sync;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * The Kato module's entry sync manager. Each request names its reason as an int; scheduled
 * requests are kept under the id that scheduleRequest gives.
 */
public interface EntrySyncManager {
    /** Starts a sync now; userInitiated marks a refresh the user asked for. */
    void requestSync(int reason, boolean userInitiated);

    void requestSyncForEntryTypes(int reason, int[] entryTypes);

    void requestSyncForTriggers(int reason, List triggers, Object callback);

    /** Schedules a request; the future gives its id (an Integer). */
    ListenableFuture scheduleRequest(int reason, int priority);

    /** Updates the request with that id; the future gives false when there is no such request. */
    ListenableFuture updateRequest(int requestId, int priority);
}
