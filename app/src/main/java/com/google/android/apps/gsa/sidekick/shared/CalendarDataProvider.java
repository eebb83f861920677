package com.google.android.apps.gsa.sidekick.shared;

import java.util.Collection;

/**
 * The calendar events and calendars of this profile, as the work profile's data service hands
 * them to the personal profile.
 */
public interface CalendarDataProvider {
    /** The events (CalendarEvent) that overlap the nDays days from since (milliseconds) on. */
    Collection getEvents(long since, int nDays);

    /** The calendars (CalendarInfo) whose events getEvents reads. */
    Collection getCalendarInfos();
}
