package com.google.android.apps.gsa.sidekick.main.wear;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.wearable.MessageEvent;

import java.util.List;

/**
 * Turns what the wearable listener hears into syncs: each becomes an intent to
 * CardSyncIntentService, started wakefully, whose WearCardSyncer sends the cards or the opt-in
 * status to the wearables.
 */
public class CardSyncer {
    static final String ACTION_STATE_CHANGED = "com.google.android.apps.gsa.sidekick.cardsync.CARDSYNC_STATE_CHANGED";
    static final String ACTION_CHECK_OPT_IN = "com.google.android.apps.now.CHECK_NOW_OPT_IN_STATUS_INTENT";
    static final String SERVICE = "com.google.android.apps.gsa.cardsync.CardSyncIntentService";

    private final Context context;

    public CardSyncer(Context context) {
        this.context = context;
    }

    /** A wearable that shows cards joined or left: it gets the whole card list again. */
    public void onConsumerCapabilityChanged() {
        startSync(ACTION_STATE_CHANGED);
    }

    /** A wearable asked for the cards. */
    public void handleEvent(MessageEvent messageEvent) {
        startSync(ACTION_STATE_CHANGED);
    }

    /** The shared data changed on a wearable: it gets the current opt-in status. */
    public void handleDataItems(List dataItems) {
        if (!dataItems.isEmpty()) {
            startSync(ACTION_CHECK_OPT_IN);
        }
    }

    private void startSync(String action) {
        Intent intent = new Intent(action).setClassName(context, SERVICE);
        WakefulIntents.startWakefulService(context, intent);
    }
}
