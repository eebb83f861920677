// Stand-in for Play services' client library (com.google.android.gms.location.ActivityRecognitionResult):
// the detected activities and their time, carried in an intent extra. No activity detector runs on
// this machine, so only intents that carry a result yield one.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.List;

public final class ActivityRecognitionResult {
    static final String EXTRA = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT";
    public final List gzu;
    /** Time in milliseconds. */
    public final long gzv;

    public ActivityRecognitionResult(List activities, long timeMillis) {
        this.gzu = activities;
        this.gzv = timeMillis;
    }

    /** Whether the intent carries a result. */
    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA);
    }

    /** The result the intent carries, or null. */
    public static ActivityRecognitionResult extractResult(Intent intent) {
        if (!hasResult(intent)) {
            return null;
        }
        int[] pairs = intent.getIntArrayExtra(EXTRA);
        List<DetectedActivity> activities = new java.util.ArrayList<>();
        for (int i = 0; pairs != null && i + 1 < pairs.length; i += 2) {
            activities.add(new DetectedActivity(pairs[i], pairs[i + 1]));
        }
        return new ActivityRecognitionResult(activities, intent.getLongExtra(EXTRA + "_TIME", 0L));
    }
}
