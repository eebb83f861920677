package com.google.android.apps.gsa.search.core;

import android.accounts.Account;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.sidekick.main.LocationReportingClient;

/**
 * The "fetch_location_reporting_state" task: has the location reporting client read and store the
 * state of every account on the device; then runs onDone, when given.
 */
public class FetchLocationReportingStateTask extends NamedRunnable {
    private final LocationReportingClient client;
    private final AccountProvider accountProvider;
    private final Runnable onDone;

    public FetchLocationReportingStateTask(LocationReportingClient client, AccountProvider accountProvider, Runnable onDone) {
        super("fetch_location_reporting_state", 2, 4);
        this.client = client;
        this.accountProvider = accountProvider;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        for (Account account : this.accountProvider.getAllAccounts()) {
            this.client.fetchReportingState(account);
        }
        if (this.onDone != null) {
            this.onDone.run();
        }
    }
}
