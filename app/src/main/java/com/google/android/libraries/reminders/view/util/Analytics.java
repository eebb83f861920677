package com.google.android.libraries.reminders.view.util;

import android.content.Context;
import android.util.Log;

import com.google.android.libraries.reminders.view.flags.RemindersFlags;

/**
 * Records usage events of the reminders view under the tracking id of {@link RemindersFlags}. No
 * analytics service is reached from this machine, so events go to the log.
 */
public final class Analytics {

    private static final String TAG = "RemindersAnalytics";

    private Analytics() {
    }

    /** Records an event; category and action are string resources. */
    public static void trackEvent(Context context, int categoryRes, int actionRes) {
        Log.i(TAG, RemindersFlags.analyticsTrackingId.get() + " event: "
                + context.getString(categoryRes) + "/" + context.getString(actionRes));
    }
}
