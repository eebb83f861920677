/*
 * Asks for activity updates at the given interval, delivered to the given PendingIntent, through
 * the detector's client. It blocks until the request is answered.
 */
package com.google.android.apps.gsa.search.core.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;

public class StartDetectionCallable implements Callable
{

    final GmsActivityDetector detector;
    final long detectionIntervalMs;
    final PendingIntent pendingIntent;

    public StartDetectionCallable(GmsActivityDetector detector, long detectionIntervalMs,
            PendingIntent pendingIntent)
    {
        this.detector = detector;
        this.detectionIntervalMs = detectionIntervalMs;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public Object call()
    {
        // When location is not allowed, it returns null without contacting Play services, so
        // callers must handle a null result as well as a Status.
        if (!this.detector.networkStatus.isLocationAllowed(true))
        {
            return null;
        }
        return (Status) this.detector.activityRecognitionClient
                .requestActivityUpdates(this.detector.client, this.detectionIntervalMs, this.pendingIntent).await();
    }
}
