/*
 * Queries the calendar provider's Instances table for one time window, optionally limited to a set
 * of calendars, and copies each row into a CalendarResult. The permission check runs first. The
 * window and the calendar filter then build the query, and the rows are read in begin order while
 * the cap and the past-event filter are applied.
 */
package com.google.android.apps.gsa.search.shared.calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.google.calendar.proto.query.CalendarResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reads event instances from the device's calendar provider.
 */
public final class CalendarQueries {
    /**
     * The order here fixes the column indexes 0 to 6 that queryEvents reads.
     */
    private static final String[] INSTANCE_COLUMNS = {
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.CALENDAR_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.ALL_DAY,
    };

    private CalendarQueries() {
    }

    /**
     * The instances between startTimeMillis and endTimeMillis (or, with no end, the lookahead
     * minutes after the start), in the given calendars (all when there are none), earliest first.
     * Unless isPast, instances that have already ended are left out; with maxItems at most
     * maxEvents are returned. Without the calendar permission, or without a calendar provider, the
     * list is empty.
     */
    public static List<CalendarResult> queryEvents(long startTimeMillis, long endTimeMillis, int maxEvents,
            int lookaheadMinutes, boolean isPast, ContentResolver contentResolver, long[] calendarIds,
            Context context, boolean maxItems) {
        List<CalendarResult> results = new ArrayList<>();
        if (context.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return results;
        }
        // A non-positive end means none was given. With a start of 1,000,000 and 30 lookahead
        // minutes, the window ends at 2,800,000.
        long end = endTimeMillis > 0 ? endTimeMillis
                : startTimeMillis + TimeUnit.MINUTES.toMillis(lookaheadMinutes);
        Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes the window as two path segments, begin first and then end.
        ContentUris.appendId(uri, startTimeMillis);
        ContentUris.appendId(uri, end);
        String selection = null;
        String[] selectionArgs = null;
        if (calendarIds != null && calendarIds.length > 0) {
            // Each id gets a bound placeholder, so ids {3, 7} give the selection CALENDAR_ID IN
            // (?,?) with the arguments "3" and "7".
            StringBuilder in = new StringBuilder(CalendarContract.Instances.CALENDAR_ID).append(" IN (");
            selectionArgs = new String[calendarIds.length];
            for (int i = 0; i < calendarIds.length; i++) {
                in.append(i == 0 ? "?" : ",?");
                selectionArgs[i] = Long.toString(calendarIds[i]);
            }
            selection = in.append(')').toString();
        }
        Cursor cursor = contentResolver.query(uri.build(), INSTANCE_COLUMNS, selection, selectionArgs,
                CalendarContract.Instances.BEGIN + " ASC");
        // A null cursor, as when no provider answers the URI, yields the empty list.
        if (cursor == null) {
            return results;
        }
        long now = System.currentTimeMillis();
        try {
            // The cap counts kept results rather than rows read, so rows dropped for having ended
            // do not use it up. Without maxItems, every row is read.
            while (cursor.moveToNext() && (!maxItems || results.size() < maxEvents)) {
                CalendarResult result = new CalendarResult();
                result.eventId = cursor.getLong(0);
                result.calendarId = cursor.getLong(1);
                // A null title or location becomes an empty string.
                result.title = cursor.isNull(2) ? "" : cursor.getString(2);
                result.location = cursor.isNull(3) ? "" : cursor.getString(3);
                result.startTimeMillis = cursor.getLong(4);
                result.endTimeMillis = cursor.getLong(5);
                result.allDay = cursor.getInt(6) != 0;
                result.bitField0 |= 0x7f;
                // An instance that ends exactly now is still kept, because the test is end >= now.
                if (isPast || result.endTimeMillis >= now) {
                    results.add(result);
                }
            }
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            cursor.close();
        }
        return results;
    }
}
