package com.google.android.apps.gsa.sidekick.shared.calendar;

/**
 * Calendar constants that the calendar card code shares: the alarm actions it schedules on
 * CalendarIntentService, and the names of the stores an event comes from.
 */
public final class CalendarUtils {
    /** Refreshes the calendar data; the same action as CalendarIntents.ACTION_UPDATE_CALENDAR. */
    public static final String ACTION_UPDATE_CALENDAR = CalendarIntents.ACTION_UPDATE_CALENDAR;
    /** Posts the notifications that are due; the service handles it as SHOW_NOTIFICATIONS. */
    public static final String ACTION_CHECK_NOTIFICATIONS = CalendarIntents.ACTION_SHOW_NOTIFICATIONS;

    /** Events read from the device's calendar provider. */
    public static final int SOURCE_CALENDAR_PROVIDER = 1;
    /** Events handed over from the work profile. */
    public static final int SOURCE_WORK_PROFILE = 2;

    private CalendarUtils() {
    }

    /** The name sent to the server for an event's source, or null when the source is unset. */
    public static String getSourceName(int source) {
        switch (source) {
            case SOURCE_CALENDAR_PROVIDER:
                return "calendar_provider";
            case SOURCE_WORK_PROFILE:
                return "work_profile";
            default:
                return null;
        }
    }
}
