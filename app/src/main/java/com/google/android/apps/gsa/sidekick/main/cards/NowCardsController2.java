package com.google.android.apps.gsa.sidekick.main.cards;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.sidekick.main.entry.EntryController;

/**
 * The app's switch for the Now cards: starts their background refresh once, refreshes them on
 * request or on a new location, turns their refresh on and off with the opt-in, and clears what
 * the entry list holds.
 */
public class NowCardsController2 {
    private final EntryController entryController;
    private final Context context;
    private boolean started;

    public NowCardsController2(Context context, EntryController entryController) {
        this.context = context;
        this.entryController = entryController;
    }

    /**
     * On the first call, asks the notification refresh service to initialize, which sets up the
     * refresh alarms; later calls do nothing.
     */
    public synchronized void ensureStarted() {
        if (!this.started) {
            this.started = true;
            Intent intent = new Intent("com.google.android.apps.sidekick.notifications.INITIALIZE");
            intent.setClassName(this.context, "com.google.android.apps.gsa.sidekick.main.notifications.NotificationRefreshService");
            this.context.startService(intent);
        }
    }

    public void refreshCards() {
        this.entryController.refreshEntries();
    }

    /** A new location asks the server for the cards again (the entry list only re-reads its own). */
    public void onLocationReceived() {
        this.entryController.requestRefresh(0);
    }

    public void enableCards() {
        this.entryController.setFirstRunDone(true);
        this.entryController.refreshEntries();
    }

    public void disableCards() {
        this.entryController.setFirstRunDone(false);
    }

    /** Drops the entry tree and all that came with the last response. */
    public void clearAllData() {
        this.entryController.setSyncEnabled(true);
    }
}
