package com.google.android.apps.gsa.sidekick.main.wear;

import android.content.Intent;

/**
 * Sends the Now cards to connected wearables. CardSyncIntentService hands it each intent that asks
 * for a sync, on a background thread.
 */
public interface WearCardSyncer {
    void onHandleIntent(Intent intent);
}
