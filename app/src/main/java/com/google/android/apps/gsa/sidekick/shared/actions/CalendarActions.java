package com.google.android.apps.gsa.sidekick.shared.actions;

import com.google.android.apps.gsa.sidekick.shared.calendar.CalendarIntents;

/** The actions with which other profiles of the device reach the calendar service. */
public final class CalendarActions {
    private CalendarActions() {
    }

    /** Sent by the work profile to the primary user's calendar service: its calendar data changed. */
    public static final String ACTION_CALENDAR_SERVICE = CalendarIntents.ACTION_UPDATE_CALENDAR;
}
