// Stand-in for Play services' client library (com.google.android.gms.location.ActivityRecognitionApi):
// takes activity update requests; no activity detector runs on this machine, so none is delivered.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public final class ActivityRecognitionApi {
    /** Each requesting intent with its interval. */
    final Map<PendingIntent, Long> requests = new HashMap<>();

    ActivityRecognitionApi() {
    }

    /** Requests activity updates. */
    public final synchronized PendingResult requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent intent) {
        this.requests.put(intent, detectionIntervalMillis);
        return PendingResult.of(new Status(0));
    }

    /** Removes activity updates. */
    public final synchronized PendingResult removeActivityUpdates(GoogleApiClient client, PendingIntent intent) {
        this.requests.remove(intent);
        return PendingResult.of(new Status(0));
    }
}
