/*
 * Stops fused location updates going to a LocationListener, waits for the Status, and updates the
 * provider's shared lastRequestTime the same way as the intent variant.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;

class RemoveListenerUpdatesCallable implements Callable {
    final com.google.android.gms.location.LocationListener listener;
    final FixProvider provider;

    RemoveListenerUpdatesCallable(FixProvider FixProvider, com.google.android.gms.location.LocationListener listener) {
        this.provider = FixProvider;
        this.listener = listener;
    }

    @Override
    public Object call() {
        Status status = (Status) this.provider.fusedApi.removeLocationUpdates(this.provider.apiClient, this.listener).await();
        // On code 0, lastRequestTime drops to 0. On any non-zero code it is kept and the code is
        // logged under GmsLocationProvider; in both cases the Status is returned.
        if (status.fZy == 0) {
            this.provider.lastRequestTime.set(0L);
        } else {
            Logger2.log("GmsLocationProvider", "Error removing location updates: %d", Integer.valueOf(status.fZy));
        }
        return status;
    }
}
