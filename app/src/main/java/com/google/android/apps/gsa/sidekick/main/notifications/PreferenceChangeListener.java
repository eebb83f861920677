package com.google.android.apps.gsa.sidekick.main.notifications;

import android.util.SparseArray;

/**
 * The source label that a search opened from a Now notification is logged under, by the
 * notification's id. Only the notifications with fixed ids (BaseNotificationCard's types 4 and 5)
 * are listed; others fall back to the caller's default.
 */
public final class PreferenceChangeListener {
    public static final SparseArray notificationSources = new SparseArray();

    static {
        notificationSources.put(65539, "NOTIFICATION");
        notificationSources.put(65571, "NOTIFICATION");
    }

    private PreferenceChangeListener() {
    }
}
