package com.google.android.apps.gsa.search.core.background;

import android.content.Intent;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * The "sync_gel_prefs" task: mirrors the Now opt-in state into the prefs that the launcher reads,
 * then tells the launcher's drawer that they changed.
 */
final class SyncGelPrefsRunnable extends NamedRunnable {
    static final String GEL_PREFS_SYNCED = "com.google.android.apps.now.gel_prefs_synced_broadcast";

    private final LegacySearchBackgroundTasks owner;

    SyncGelPrefsRunnable(LegacySearchBackgroundTasks owner, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.owner = owner;
    }

    @Override
    public void run() {
        ((NowOptInSettings) this.owner.gelPrefsSync.get()).syncNowPrefs();
        this.owner.context.sendBroadcast(new Intent(GEL_PREFS_SYNCED).setPackage(this.owner.context.getPackageName()));
    }
}
