/*
 * Does a blocking Phenotype registration on the thread that runs it. It reads the package name and
 * version code, picks the log sources from flag 1118 and the stored server token, then calls
 * register through a new GmsConnector client and waits at most the worker's commitTimeoutMs. On
 * success, three preference flags change in one edit. On failure it only logs, so the stored state
 * stays as it was.
 */
package com.google.android.apps.gsa.extradex.phenotype;

import android.content.pm.PackageManager;

import com.google.android.apps.gsa.shared.h.GmsConnector;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Registers the app with Phenotype for the configurations of its log sources (all of them when
 * experiment logging is on, flag 1118 at least 3; else only the counters). On success the
 * preferences record the registration, and a config is marked pending so that it is committed.
 */
class RegisterTask extends NamedRunnable {
    final PhenotypeCommitWorker worker;

    RegisterTask(PhenotypeCommitWorker worker, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.worker = worker;
    }

    @Override
    public void run() {
        String packageName = this.worker.mContext.getPackageName();
        int version;
        try {
            version = this.worker.mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package info does not stop registration; the app registers with version 0.
            version = 0;
        }
        // For example, a flag value of 2 registers only COUNTER_LOG_SOURCES, while 3 or more
        // registers ALL_LOG_SOURCES.
        String[] logSources = this.worker.configFlags.getInteger(1118) >= 3
                ? PhenotypeCommitWorker.ALL_LOG_SOURCES : PhenotypeCommitWorker.COUNTER_LOG_SOURCES;
        String serverToken = this.worker.preferences.getString("experiment_server_token", "");
        GoogleApiClient client = new GmsConnector(this.worker.mContext, com.google.android.gms.phenotype.Phenotype.API).client;
        try {
            Status status = (Status) com.google.android.gms.phenotype.Phenotype.PhenotypeApi.register(client, packageName, version,
                    logSources, serverToken.getBytes(StandardCharsets.UTF_8))
                    .await(this.worker.commitTimeoutMs, TimeUnit.MILLISECONDS);
            if (status.isSuccess()) {
                // All three flags go in one apply so they change together.
                // pending_phenotype_config is set here, and CommitTask clears it only after a
                // successful commit.
                this.worker.preferences.editPreferences()
                        .setBoolean("is_registered_to_phenotype", true)
                        .setBoolean("register_to_phenotype", false)
                        .setBoolean("pending_phenotype_config", true)
                        .apply();
            } else {
                Logger2.log("PhenotypeCommitWorker", "Registering to phenotype failed.");
            }
        } finally {
            // Sits in finally, so the client is disconnected even when register, await or the
            // status check throws.
            client.disconnect();
        }
    }
}
