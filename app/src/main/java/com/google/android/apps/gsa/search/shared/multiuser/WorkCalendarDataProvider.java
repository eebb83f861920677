/*
 * Answers the two CalendarDataProvider queries from this profile's calendar provider. getEvents
 * turns the CalendarResult instances of a time window into CalendarEvent objects, and
 * getCalendarInfos reads the visible calendars into CalendarInfo objects. Nothing is cached: each
 * call queries again and returns a new list, which is empty rather than null when there is nothing
 * to report.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.google.android.apps.gsa.search.shared.calendar.CalendarQueries;
import com.google.android.apps.gsa.sidekick.shared.CalendarDataProvider;
import com.google.android.apps.sidekick.proto.calendar.CalendarEvent;
import com.google.android.apps.sidekick.proto.calendar.CalendarInfo;
import com.google.calendar.proto.query.CalendarResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The calendar data of this profile, read from the device's calendar provider each time it is
 * asked for: what the work profile's data service hands to the personal profile.
 */
public class WorkCalendarDataProvider implements CalendarDataProvider {
    /**
     * This is the projection of the calendars query, and getCalendarInfos reads these columns by
     * index 0 to 3, so the order here must match those reads.
     */
    private static final String[] CALENDAR_COLUMNS = {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_COLOR,
    };

    private final Context context;

    public WorkCalendarDataProvider(Context context) {
        this.context = context;
    }

    @Override
    public Collection getEvents(long since, int nDays) {
        // The window ends nDays whole days after since, in milliseconds; for example, nDays 2
        // gives since + 172,800,000. The other arguments go to CalendarQueries as given.
        List<CalendarResult> instances = CalendarQueries.queryEvents(since, since + TimeUnit.DAYS.toMillis(nDays),
                0, 0, true, context.getContentResolver(), null, context, false);
        // The list is sized to the instance count, with one event per instance, in the same order.
        List<CalendarEvent> events = new ArrayList<>(instances.size());
        for (CalendarResult instance : instances) {
            CalendarEvent event = new CalendarEvent();
            event.eventId = instance.eventId;
            event.calendarId = instance.calendarId;
            event.title = instance.title;
            event.location = instance.location;
            event.startTimeMillis = instance.startTimeMillis;
            event.endTimeMillis = instance.endTimeMillis;
            event.allDay = instance.allDay;
            // bitField0 is copied as it stands, so each event carries the same bits as its source
            // result.
            event.bitField0 = instance.bitField0;
            events.add(event);
        }
        return events;
    }

    /** The visible calendars; none without the calendar permission or a calendar provider. */
    @Override
    public Collection getCalendarInfos() {
        List<CalendarInfo> calendars = new ArrayList<>();
        // Without READ_CALENDAR the provider is never queried, and the caller gets the empty list.
        if (context.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return calendars;
        }
        // The selection argument "1" keeps only rows whose VISIBLE column equals 1.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_COLUMNS,
                CalendarContract.Calendars.VISIBLE + " = ?", new String[] {"1"}, null);
        // A null cursor, such as when no calendar provider answers, also gives the empty list.
        if (cursor == null) {
            return calendars;
        }
        try {
            while (cursor.moveToNext()) {
                CalendarInfo calendar = new CalendarInfo();
                calendar.calendarId = cursor.getLong(0);
                // Null names and account names become "", so these fields are never null.
                calendar.name = cursor.isNull(1) ? "" : cursor.getString(1);
                calendar.accountName = cursor.isNull(2) ? "" : cursor.getString(2);
                calendar.color = cursor.getInt(3);
                calendar.bitField0 |= 0xf;
                calendars.add(calendar);
            }
        } finally {
            // The cursor is closed in finally, so a read that throws does not leave it open.
            cursor.close();
        }
        return calendars;
    }
}
