/*
 * Does a blocking Phenotype unregistration for the app's package, using a new GmsConnector client
 * and waiting at most the worker's commitTimeoutMs. It updates the preferences only when the
 * returned status is a success.
 */
package com.google.android.apps.gsa.extradex.phenotype;

import com.google.android.apps.gsa.shared.h.GmsConnector;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/** Unregisters the app from Phenotype; on success the preferences no longer record a registration. */
class UnregisterTask extends NamedRunnable {
    final PhenotypeCommitWorker worker;

    UnregisterTask(PhenotypeCommitWorker worker, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.worker = worker;
    }

    @Override
    public void run() {
        GoogleApiClient client = new GmsConnector(this.worker.mContext, com.google.android.gms.phenotype.Phenotype.API).client;
        try {
            // If await times out, it returns a non-success status, so the code takes the failure
            // branch.
            Status status = (Status) com.google.android.gms.phenotype.Phenotype.PhenotypeApi.unregister(client, this.worker.mContext.getPackageName())
                    .await(this.worker.commitTimeoutMs, TimeUnit.MILLISECONDS);
            if (status.isSuccess()) {
                // Clearing pending_phenotype_config along with the registration flag means no
                // commit stays pending once the app is unregistered. A failure leaves both flags
                // as they were.
                this.worker.preferences.editPreferences()
                        .setBoolean("is_registered_to_phenotype", false)
                        .setBoolean("pending_phenotype_config", false)
                        .apply();
            } else {
                Logger2.log("PhenotypeCommitWorker", "Unregistering from phenotype failed.");
            }
        } finally {
            // Sits in finally, so the client is disconnected however the call ends.
            client.disconnect();
        }
    }
}
