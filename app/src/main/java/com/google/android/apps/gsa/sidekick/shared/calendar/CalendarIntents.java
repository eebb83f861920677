package com.google.android.apps.gsa.sidekick.shared.calendar;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.CalendarContract;

/**
 * The actions that CalendarIntentService accepts (from alarms, notifications and other parts of
 * the app), and the broadcasts it sends back.
 */
public final class CalendarIntents {
    private static final String PREFIX = "com.google.android.apps.gsa.sidekick.calendar.";

    public static final String ACTION_INITIALIZE = PREFIX + "INITIALIZE";
    public static final String ACTION_UPDATE_CALENDAR = PREFIX + "UPDATE_CALENDAR";
    public static final String ACTION_FORCE_REFRESH = PREFIX + "FORCE_REFRESH";
    public static final String ACTION_SHOW_NOTIFICATIONS = PREFIX + "SHOW_NOTIFICATIONS";
    public static final String ACTION_NOTIFICATION_DISMISSED = PREFIX + "NOTIFICATION_DISMISSED";
    public static final String ACTION_NOTIFICATION_EXPIRED = PREFIX + "NOTIFICATION_EXPIRED";
    public static final String ACTION_REQUEST_EVENT_URI = PREFIX + "REQUEST_EVENT_URI";
    public static final String ACTION_EVENT_URI_RESPONSE = PREFIX + "EVENT_URI_RESPONSE";
    public static final String ACTION_EMAIL_ATTENDEES = PREFIX + "EMAIL_ATTENDEES";
    /** Broadcast for an event the user answered without a voice reply. */
    public static final String ACTION_EVENT = PREFIX + "EVENT";

    private CalendarIntents() {
    }

    /** A broadcast naming the calendar provider's event by its URI and by the "eventid" extra. */
    public static Intent createEventIntent(long eventId) {
        Intent intent = new Intent(ACTION_EVENT, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId));
        intent.putExtra("eventid", eventId);
        return intent;
    }
}
