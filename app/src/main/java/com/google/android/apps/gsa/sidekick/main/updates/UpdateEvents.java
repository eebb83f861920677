package com.google.android.apps.gsa.sidekick.main.updates;

/** The events that the entry updates log. */
public final class UpdateEvents {
    /** The notifications wait for the notification factory to load. */
    public static final int NOTIFICATION_FACTORY_WAIT = 1;

    private UpdateEvents() {
    }
}
