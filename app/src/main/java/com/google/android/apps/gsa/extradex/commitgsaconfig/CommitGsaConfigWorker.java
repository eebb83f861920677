package com.google.android.apps.gsa.extradex.commitgsaconfig;

import android.content.Intent;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEvent;

/**
 * The "commitgsaconfig" worker: takes the COMMIT_GSA_CONFIG intent that the Phenotype worker
 * starts the search service with, once the config it fetched is saved as not committed yet, and
 * commits that config. The intent waits in ServiceState until this worker takes it, so one sent
 * before the worker was loaded is committed on the first event after.
 */
public class CommitGsaConfigWorker extends ServiceWorker {
    static final String ACTION_COMMIT_GSA_CONFIG = "com.google.android.search.core.action.COMMIT_GSA_CONFIG";

    private final ServiceState serviceState;
    private final ConfigProvider configProvider;

    public CommitGsaConfigWorker(ServiceState serviceState, ConfigProvider configProvider) {
        super(7);
        this.serviceState = serviceState;
        this.configProvider = configProvider;
    }

    @Override
    public void onStateChanged(StateEvent event) {
        Intent intent = this.serviceState.takePendingIntent(ACTION_COMMIT_GSA_CONFIG);
        if (intent != null) {
            this.configProvider.commitPendingConfig();
        }
    }
}
