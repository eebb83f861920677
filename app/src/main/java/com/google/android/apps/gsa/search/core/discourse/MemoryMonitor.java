package com.google.android.apps.gsa.search.core.discourse;

import android.app.ActivityManager;
import android.content.Context;

import com.google.android.apps.gsa.search.core.OptInStrings;

/**
 * The search service's memory monitor over the device's activity manager; its graph builds it, and
 * no line of the app reads it yet, so it keeps only what it is built with.
 */
public class MemoryMonitor {
    final Context context;
    final ActivityManager activityManager;
    final OptInStrings optInStrings;

    public MemoryMonitor(Context context, ActivityManager activityManager, OptInStrings optInStrings) {
        this.context = context;
        this.activityManager = activityManager;
        this.optInStrings = optInStrings;
    }
}
