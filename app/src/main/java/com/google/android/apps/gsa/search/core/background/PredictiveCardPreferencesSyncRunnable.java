package com.google.android.apps.gsa.search.core.background;

import android.accounts.Account;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.sidekick.main.NowSyncClient;

/**
 * The "predictive_card_preferences_sync" task: rereads the Now card settings of the signed-in
 * account from the sync client; nothing when no account is signed in.
 */
final class PredictiveCardPreferencesSyncRunnable extends NamedRunnable {
    private final LegacySearchBackgroundTasks owner;

    PredictiveCardPreferencesSyncRunnable(LegacySearchBackgroundTasks owner, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.owner = owner;
    }

    @Override
    public void run() {
        Account account = ((AccountProvider) this.owner.accounts.get()).getCurrentAccount();
        if (account != null) {
            ((NowSyncClient) this.owner.predictiveCardPrefsSync.get()).refreshAccount(account);
        }
    }
}
