/*
 * Stops the fused location updates delivered to one PendingIntent and returns the awaited Status
 * from the provider's fusedApi, with no permission check.
 */
package com.google.android.apps.gsa.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;

/**
 * Unlike RemoveIntentUpdatesCallable, this leaves lastRequestTime unchanged even on success and
 * logs nothing.
 */
public class RemoveIntentUpdatesQuietCallable implements Callable {
    final PendingIntent intent;
    final FixProvider provider;

    public RemoveIntentUpdatesQuietCallable(FixProvider FixProvider, PendingIntent pendingIntent) {
        this.provider = FixProvider;
        this.intent = pendingIntent;
    }

    @Override
    public Object call() {
        // A nonzero status code is neither logged nor acted on here, so the caller must inspect
        // it.
        return (Status) this.provider.fusedApi.removeLocationUpdates(this.provider.apiClient, this.intent).await();
    }
}
