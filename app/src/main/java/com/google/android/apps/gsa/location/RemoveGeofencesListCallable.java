/*
 * Removes the geofences whose ids are in the list and waits for the Status, which is returned
 * unchanged. No permission check precedes the call.
 */
package com.google.android.apps.gsa.location;

import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.concurrent.Callable;

public class RemoveGeofencesListCallable implements Callable {
    final List ids;
    final FixProvider provider;

    public RemoveGeofencesListCallable(FixProvider FixProvider, List list) {
        this.provider = FixProvider;
        this.ids = list;
    }

    @Override
    public Object call() {
        return (Status) this.provider.geofencingApi.removeGeofences(this.provider.apiClient, this.ids).await();
    }
}
