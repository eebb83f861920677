// Stand-in for Play services' client library (com.google.android.gms.location.ActivityRecognitionApi):
// takes activity update requests; no activity detector runs on this machine, so none is delivered.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public final class c_2 {
    /** Each requesting intent with its interval. */
    final Map<PendingIntent, Long> requests = new HashMap<>();

    c_2() {
    }

    /** Requests activity updates. */
    public final synchronized PendingResult a(GoogleApiClient client, long detectionIntervalMillis, PendingIntent intent) {
        this.requests.put(intent, detectionIntervalMillis);
        return PendingResult.of(new Status(0));
    }

    /** Removes activity updates. */
    public final synchronized PendingResult a(GoogleApiClient client, PendingIntent intent) {
        this.requests.remove(intent);
        return PendingResult.of(new Status(0));
    }
}
