package com.google.android.apps.gsa.sidekick.shared;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

/**
 * Runs a registered task whenever the calendar provider's data changes (events, instances,
 * reminders), on the main thread. A throttled task absorbs the bursts of changes a sync makes.
 */
public class TaskRegistrar {
    private final Context context;

    public TaskRegistrar(Context context) {
        this.context = context;
    }

    public final ContentObserver register(final Runnable task) {
        ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                task.run();
            }
        };
        this.context.getContentResolver().registerContentObserver(CalendarContract.CONTENT_URI, true, observer);
        return observer;
    }
}
