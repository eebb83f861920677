/*
 * Reacts to settings changes by refreshing one scheduled kato sync request. onSettingsChange moves
 * the work to a non-UI task, where refreshScheduledRequest tries to update the request it
 * scheduled earlier. It schedules a new one when there is none or the update does not succeed. The
 * id of that request is the only state kept between calls.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.main.kato.sync.EntrySyncManager;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

import java.util.concurrent.ExecutionException;

public class SettingsChangeRefresher {
    public final Object mLock = new Object();
    /**
     * Stays -1 until the first successful scheduleRequest; a failed scheduling attempt leaves the
     * previous id in place.
     */
    public int scheduledRequestId = -1;
    private final ExtraDexRegistry moduleLoader;
    private final TaskRunner taskRunner;
    private final Context context;
    public final GsaConfigFlags configFlags;

    public SettingsChangeRefresher(ExtraDexRegistry moduleLoader, TaskRunner taskRunner, Context context, GsaConfigFlags configFlags) {
        this.moduleLoader = moduleLoader;
        this.taskRunner = taskRunner;
        this.context = context;
        this.configFlags = configFlags;
    }

    public final void onSettingsChange() {
        this.taskRunner.runNonUiTask(new NamedRunnable("onSettingsChange", 1, 8) {
            @Override
            public void run() {
                SettingsChangeRefresher.this.refreshScheduledRequest();
            }
        });
    }

    final void refreshScheduledRequest() {
        // The lock serialises refreshes, so two quick settings changes cannot both schedule a
        // request and overwrite each other's id; futures are awaited while it is held.
        synchronized (this.mLock) {
            // Try to update the existing request first; schedule a new one if that fails.
            if (this.scheduledRequestId != -1) {
                try {
                    // A true result keeps the existing id. False or any caught exception falls
                    // through to scheduling a new request; for example, id 7 failing to update is
                    // replaced by the id the new request returns.
                    if ((Boolean) getSyncManager().updateRequest(this.scheduledRequestId, 10).get()) {
                        return;
                    }
                } catch (ExecutionException | InterruptedException | StorageException e) {
                    Logger2.severe("SettingsChangeRefresh", e, "Failed to update scheduled request", new Object[0]);
                }
            }
            try {
                this.scheduledRequestId = (Integer) getSyncManager().scheduleRequest(32, 10).get();
            } catch (ExecutionException | InterruptedException | StorageException e2) {
                Logger2.severe("SettingsChangeRefresh", e2, "Failed to schedule request", new Object[0]);
            }
        }
    }

    /**
     * Loads the module synchronously on each call; a StorageException goes to the caller, which
     * logs it and moves on.
     */
    public final EntrySyncManager getSyncManager() throws StorageException {
        return ((KatoModule) this.moduleLoader.getFeatureSync(KatoModule.MODULE_KEY)).getEntrySyncManager(this.context);
    }
}
