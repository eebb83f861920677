/*
 * Stops fused location updates that were being delivered to a PendingIntent, blocks for the
 * Status, and keeps the provider's shared lastRequestTime in step with the result.
 */
package com.google.android.apps.gsa.location;

import android.app.PendingIntent;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;

class RemoveIntentUpdatesCallable implements Callable {
    final PendingIntent intent;
    final FixProvider provider;

    RemoveIntentUpdatesCallable(FixProvider FixProvider, PendingIntent pendingIntent) {
        this.provider = FixProvider;
        this.intent = pendingIntent;
    }

    @Override
    public Object call() {
        Status status = (Status) this.provider.fusedApi.removeLocationUpdates(this.provider.apiClient, this.intent).await();
        // A zero code is treated as success and resets lastRequestTime to 0, clearing the
        // timestamp RequestUpdatesCallable stores. Any other code leaves the time as it was and
        // only logs the code.
        if (status.fZy == 0) {
            this.provider.lastRequestTime.set(0L);
        } else {
            Logger2.log("GmsLocationProvider", "Error removing location updates: %d", Integer.valueOf(status.fZy));
        }
        return status;
    }
}
