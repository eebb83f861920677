package com.google.android.apps.gsa.search.core.background;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.extradex.CacheCleanupTask;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * The "cleanup_extradex_registry" task: removes the extra dex jars of other builds, and the old
 * cache directories while the stored cleanup version says they are still there; then stores that
 * they are gone.
 */
final class ExtraDexCleanupRunnable extends NamedRunnable {
    static final String VERSION_KEY = "extradex_cleanup_task_version";

    private final Context context;
    private final int cleanupVersion;
    private final SharedPreferences preferences;

    ExtraDexCleanupRunnable(LegacySearchBackgroundTasks owner, Context context, int cleanupVersion, SharedPreferences preferences) {
        super("cleanup_extradex_registry", 2, 8);
        this.context = context;
        this.cleanupVersion = cleanupVersion;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        new CacheCleanupTask(this.context, this.cleanupVersion).run();
        if (this.cleanupVersion <= 0) {
            this.preferences.edit().putInt(VERSION_KEY, 1).apply();
        }
    }
}
