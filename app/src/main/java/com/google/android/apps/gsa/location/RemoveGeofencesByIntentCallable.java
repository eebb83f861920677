/*
 * Removes the geofences registered under the given PendingIntent through the geofencing API and
 * blocks for the resulting Status.
 */
package com.google.android.apps.gsa.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;

public class RemoveGeofencesByIntentCallable implements Callable {
    final PendingIntent intent;
    final FixProvider provider;

    public RemoveGeofencesByIntentCallable(FixProvider FixProvider, PendingIntent pendingIntent) {
        this.provider = FixProvider;
        this.intent = pendingIntent;
    }

    @Override
    public Object call() {
        // No permission check precedes the call, and the Status is returned unchanged, errors
        // included.
        return (Status) this.provider.geofencingApi.removeGeofences(this.provider.apiClient, this.intent).await();
    }
}
