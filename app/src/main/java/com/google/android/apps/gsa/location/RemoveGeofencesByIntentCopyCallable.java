/*
 * Removes the geofences registered with one PendingIntent through the provider's geofencingApi,
 * blocking until the Status arrives.
 */
package com.google.android.apps.gsa.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;

/**
 * Makes the same geofencingApi.c call as RemoveGeofencesByIntentCallable. Only its package-private
 * visibility differs.
 */
class RemoveGeofencesByIntentCopyCallable implements Callable {
    final PendingIntent intent;
    final FixProvider provider;

    RemoveGeofencesByIntentCopyCallable(FixProvider FixProvider, PendingIntent pendingIntent) {
        this.provider = FixProvider;
        this.intent = pendingIntent;
    }

    @Override
    public Object call() {
        // No permission gate comes before the removal, so it runs even where the add callables
        // would return status 16.
        return (Status) this.provider.geofencingApi.removeGeofences(this.provider.apiClient, this.intent).await();
    }
}
