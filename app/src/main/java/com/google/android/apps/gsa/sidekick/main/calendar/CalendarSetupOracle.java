package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.sidekick.calendar.proto.CalendarEvent;

/** Tells which of the server's calendar entries stand for events that the device calendar holds. */
public interface CalendarSetupOracle {
    /** The event that the device calendar holds under the entry's hash, or null. */
    CalendarEvent getEventByHash(String hash);
}
