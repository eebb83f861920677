/*
 * Every start goes through getStopDelay, which returns 0 for any intent. Each of the three refresh
 * actions takes the same single path to the entry sync manager; any other action is only logged.
 * The fields must be injected in onCreate before any intent is handled.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Intent;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.android.libraries.velour.dynloader.exceptions.DexLoadException;

/**
 * Refreshes the Now cards when asked by an explicit refresh, the refresh alarm or the entry sync
 * recovery alarm: the kato module's entry sync manager fetches the entries, its trace the
 * intent's. Each start is handled on the service's background thread and stops at once.
 */
public class EntriesRefreshIntentService extends DelayedStopIntentService {
    static final String ACTION_REFRESH = "com.google.android.apps.sidekick.REFRESH";
    static final String ACTION_SCHEDULED_REFRESH = "com.google.android.apps.sidekick.SCHEDULED_REFRESH";
    static final String ACTION_RECOVERY_REFRESH = "com.google.android.apps.gsa.sidekick.ENTRY_SYNC_RECOVERY_REFRESH";

    NowCardsController2 nowCardsController;
    ExtraDexRegistry extraDexRegistry;
    GsaConfigFlags gsaConfigFlags;

    public EntriesRefreshIntentService() {
        super("EntriesRefreshIntentService");
    }

    @Override
    public void onCreate() {
        // A null controller means the fields have not been injected yet. The
        // EntriesRefreshListener from the component locator receives this service through
        // onEntriesRefresh.
        if (this.nowCardsController == null) {
            ComponentLocator.get(getApplicationContext(), EntriesRefreshListener.class)
                    .onEntriesRefresh(this);
        }
        // Injection runs before the base class's own onCreate.
        super.onCreate();
    }

    @Override
    protected int getStopDelay(Intent intent, long currentTimeMillis) {
        // A null intent gives a null action, which matches no refresh action and ends in the
        // warning branch.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_REFRESH.equals(action) || ACTION_SCHEDULED_REFRESH.equals(action)
                || ACTION_RECOVERY_REFRESH.equals(action)) {
            // The trace extra is 0 when the intent does not carry it. If the kato module fails to
            // load, the failure is logged and the sync is skipped for this intent, with no retry
            // here.
            try {
                ((KatoModule) this.extraDexRegistry.getFeatureSync(KatoModule.MODULE_KEY)).getEntrySyncManager(getApplicationContext())
                        .requestSync(intent.getIntExtra("com.google.android.apps.sidekick.TRACE", 0), false);
            } catch (DexLoadException e) {
                Logger2.e("EntriesRefreshIntentService", e, "Failed to load kato", new Object[0]);
            }
        } else {
            Logger2.warn("EntriesRefreshIntentService", "Unexpected intent: %s", intent);
        }
        // The delay is 0 whether the intent was handled, failed or was unexpected.
        return 0;
    }
}
