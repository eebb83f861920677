/*
 * Finds a writable calendar id through findCalendar, inserts the event row under it, and then, if
 * asked, a reminder row tied to the new event by the id parsed from the event's URI. Both writes
 * go through the context's content resolver. No writable calendar means nothing is written.
 */
package com.google.android.apps.gsa.sidekick.shared;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Puts an event in the user's calendar: in the first calendar that the user can write to, with a
 * reminder when a reminder time before the start is given.
 */
public class CalendarEventInserter {
    private final Context context;

    public CalendarEventInserter(Context context) {
        this.context = context;
    }

    /**
     * The new event's URI, or null when there is no writable calendar. accountName, when given,
     * picks that account's calendar.
     */
    public Uri insertEvent(long startTime, String title, long endTime, long reminderTime, String location,
            String accountName) {
        ContentResolver resolver = this.context.getContentResolver();
        long calendarId = findCalendar(resolver, accountName);
        // findCalendar gives -1 when the query fails or matches no row.
        if (calendarId < 0) {
            return null;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        // The event is stored in the device's default time zone.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        if (location != null) {
            event.put(CalendarContract.Events.EVENT_LOCATION, location);
        }
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        // The reminder is added only when the event insert returned a URI and reminderTime is
        // positive and not after the start. A reminder time equal to the start gives a 0-minute
        // reminder.
        if (eventUri != null && reminderTime > 0 && reminderTime <= startTime) {
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // Millisecond lead is cut to whole minutes: start 10:00:00 and reminder 09:45:00 give
            // 900000 / 60000 = 15, while a 90-second lead gives 1.
            reminder.put(CalendarContract.Reminders.MINUTES, (startTime - reminderTime) / 60000L);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The reminder insert's result is not checked, so the event URI is returned either
            // way.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
        return eventUri;
    }

    private static long findCalendar(ContentResolver resolver, String accountName) {
        // Contributor access or higher means the user can write events. The account name is bound
        // as an argument rather than pasted into the selection.
        String selection = CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=" + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR
                + (accountName == null ? "" : " AND " + CalendarContract.Calendars.ACCOUNT_NAME + "=?");
        String[] args = accountName == null ? null : new String[]{accountName};
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                selection, args, CalendarContract.Calendars.IS_PRIMARY + " DESC");
        if (cursor == null) {
            return -1;
        }
        try {
            // The id of the first row, or -1 when there are none. The cursor is closed in the
            // finally block.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
