package com.google.android.apps.gsa.speech.contacts.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.icingsync.UpdateIcingCorporaService;

/**
 * Brings the contacts that search and speech know up to date after the device's contacts change:
 * a delta update of the Icing corpora runs once the contacts have been quiet for the delay, so a
 * burst of changes (a contacts sync) costs one update.
 */
public class ContactsSyncScheduler {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            context.startService(UpdateIcingCorporaService.createDeltaUpdateIntent(context));
        }
    };

    public ContactsSyncScheduler(Context context) {
        this.context = context;
    }

    /** Runs the update delayMillis from now; an update still waiting is put back to then. */
    public void scheduleSync(long delayMillis) {
        this.handler.removeCallbacks(this.syncTask);
        this.handler.postDelayed(this.syncTask, Math.max(0L, delayMillis));
    }
}
