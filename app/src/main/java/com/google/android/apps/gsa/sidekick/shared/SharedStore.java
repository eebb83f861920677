package com.google.android.apps.gsa.sidekick.shared;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.sidekick.calendar.proto.EventData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Reads the device's calendar: the events of a time window, the deleted events, and an event's
 * title and attendees. Without calendar access every read is empty.
 */
public class SharedStore {
    private static final String[] INSTANCE_COLUMNS = {
            CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN, CalendarContract.Instances.END,
            CalendarContract.Instances.EVENT_LOCATION, CalendarContract.Instances.OWNER_ACCOUNT};

    private final Context context;
    /** When the events were last read, or 0 before the first read. */
    public final AtomicLong lastUpdateTime = new AtomicLong();

    public SharedStore(Context context) {
        this.context = context;
    }

    /** The event instances that overlap the window from now on, earliest first. */
    public Collection<EventData> getModifiedEvents(long now, int windowMillis) {
        Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(uri, now);
        ContentUris.appendId(uri, now + windowMillis);
        List<EventData> events = new ArrayList<>();
        try (Cursor cursor = this.context.getContentResolver().query(uri.build(), INSTANCE_COLUMNS, null, null,
                CalendarContract.Instances.BEGIN)) {
            while (cursor != null && cursor.moveToNext()) {
                EventData event = new EventData();
                event.providerId = cursor.getLong(0);
                event.title = nonNull(cursor.getString(1));
                event.startTime = cursor.getLong(2);
                event.endTime = cursor.getLong(3);
                event.endTimeSeconds = event.endTime / 1000L;
                event.address = nonNull(cursor.getString(4));
                event.accountName = nonNull(cursor.getString(5));
                event.bitField0 |= 1;
                events.add(event);
            }
        } catch (SecurityException e) {
            Logger2.warn("SharedStore", e, "No access to the calendar");
        }
        this.lastUpdateTime.set(now);
        return events;
    }

    /** The events that the calendar marks deleted, by provider id. */
    public Collection<EventData> getDeletedEvents() {
        List<EventData> deleted = new ArrayList<>();
        try (Cursor cursor = this.context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[] {CalendarContract.Events._ID}, CalendarContract.Events.DELETED + "=?",
                new String[] {"1"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                EventData event = new EventData();
                event.providerId = cursor.getLong(0);
                event.bitField0 |= 1;
                deleted.add(event);
            }
        } catch (SecurityException e) {
            Logger2.warn("SharedStore", e, "No access to the calendar");
        }
        return deleted;
    }

    /** The title of the event, or null when there is no such event. */
    public String getEventTitle(long eventId) {
        try (Cursor cursor = this.context.getContentResolver().query(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                new String[] {CalendarContract.Events.TITLE}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (SecurityException e) {
            Logger2.warn("SharedStore", e, "No access to the calendar");
            return null;
        }
    }

    /** The email addresses of the event's attendees that have not declined. */
    public List<String> getAttendeeEmails(long eventId) {
        List<String> emails = new ArrayList<>();
        try (Cursor cursor = this.context.getContentResolver().query(CalendarContract.Attendees.CONTENT_URI,
                new String[] {CalendarContract.Attendees.ATTENDEE_EMAIL},
                CalendarContract.Attendees.EVENT_ID + "=? AND " + CalendarContract.Attendees.ATTENDEE_STATUS + "!=?",
                new String[] {String.valueOf(eventId),
                        String.valueOf(CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String email = cursor.getString(0);
                if (email != null && !email.isEmpty()) {
                    emails.add(email);
                }
            }
        } catch (SecurityException e) {
            Logger2.warn("SharedStore", e, "No access to the calendar");
        }
        return emails;
    }

    /**
     * The URI of the event with that id; for an id below 0, the URI that a new event with these
     * details is inserted at, its details as query parameters. Null details are left out.
     */
    public Uri buildEventUri(long eventId, String title, long startMillis, long endMillis, String location,
            String timeZone) {
        if (eventId >= 0) {
            return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        }
        Uri.Builder uri = CalendarContract.Events.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.Events.DTSTART, String.valueOf(startMillis))
                .appendQueryParameter(CalendarContract.Events.DTEND, String.valueOf(endMillis));
        if (title != null) {
            uri.appendQueryParameter(CalendarContract.Events.TITLE, title);
        }
        if (location != null) {
            uri.appendQueryParameter(CalendarContract.Events.EVENT_LOCATION, location);
        }
        if (timeZone != null) {
            uri.appendQueryParameter(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
        }
        return uri.build();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
