package com.google.android.apps.gsa.sidekick.main;

import android.accounts.Account;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;

/**
 * The background tasks that fetch the Now configuration: the signed-in account's configuration
 * ("refresh_now_configuration"), or, for the setup wizard, the opt-in info of every account on the
 * device ("prefetch_now_suw_opt_in_info"), which the opt-in settings then store.
 */
public class NowConfigurationTasks {
    private final NowOptInSettings nowOptInSettings;
    private final AccountProvider accountProvider;

    public NowConfigurationTasks(NowOptInSettings nowOptInSettings, AccountProvider accountProvider) {
        this.nowOptInSettings = nowOptInSettings;
        this.accountProvider = accountProvider;
    }

    public NonUiRunnable createConfigurationTask(final boolean prefetchSetupWizardOptInInfo) {
        if (prefetchSetupWizardOptInInfo) {
            return new NamedRunnable("prefetch_now_suw_opt_in_info", 2, 4) {
                @Override
                public void run() {
                    // The default opt-in mode and source, as the opt-in activity asks with.
                    nowOptInSettings.fetchOptInInfo(accountProvider.getAllAccounts(), 1, 0, null);
                }
            };
        }
        return new NamedRunnable("refresh_now_configuration", 2, 4) {
            @Override
            public void run() {
                Account account = accountProvider.getCurrentAccount();
                if (account != null) {
                    nowOptInSettings.fetchConfiguration(account);
                }
            }
        };
    }
}
