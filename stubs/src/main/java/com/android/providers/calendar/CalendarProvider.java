// Stand-in for the device's calendar provider (a host app; authority com.android.calendar): keeps
// the calendars, events, attendees and reminders in an in-memory database, and answers the
// instances of a time window (instances/when/<begin>/<end>) with the events that overlap it, each
// given once at its own time. Deleting an event marks it deleted, as the device's provider does
// until its sync adapter has seen it.
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class CalendarProvider extends ContentProvider {
    private static final List<String> TABLES = Arrays.asList("calendars", "events", "attendees", "reminders");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The rows live in memory only and are lost with the process; the device's provider keeps
        // them in a database file.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT,"
                + " ownerAccount TEXT, calendar_displayName TEXT, calendar_color INTEGER,"
                + " calendar_access_level INTEGER DEFAULT 700, visible INTEGER DEFAULT 1, isPrimary INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT,"
                + " eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, allDay INTEGER DEFAULT 0,"
                + " organizer TEXT, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE attendees (_id INTEGER PRIMARY KEY, event_id INTEGER, attendeeName TEXT,"
                + " attendeeEmail TEXT, attendeeStatus INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
        // Here an instance's _id is its event's _id; the device's provider gives each instance its
        // own row id.
        db.execSQL("CREATE VIEW instances AS SELECT e._id AS _id, e._id AS event_id, e.calendar_id, e.title,"
                + " e.description, e.eventLocation, e.dtstart AS begin, e.dtend AS end, e.allDay, e.eventTimezone,"
                + " c.ownerAccount, c.account_name, c.calendar_displayName, c.calendar_color, c.visible"
                + " FROM events e LEFT JOIN calendars c ON c._id = e.calendar_id WHERE e.deleted = 0");
        return true;
    }

    /** The table that the uri names; "instances" only for reading. */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.isEmpty() || !TABLES.contains(path.get(0)) && !"instances".equals(path.get(0))) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return path.get(0);
    }

    /** The selection, narrowed to the row id or the time window that the uri names. */
    private static String where(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        String own = "instances".equals(path.get(0)) ? "begin < ? AND end > ?" : path.size() > 1 ? "_id = ?" : null;
        if (own == null) {
            return selection;
        }
        return selection == null ? own : "(" + selection + ") AND " + own;
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        String[] own = "instances".equals(path.get(0)) ? new String[] {path.get(3), path.get(2)}
                : path.size() > 1 ? new String[] {path.get(1)} : new String[0];
        String[] given = selectionArgs == null ? new String[0] : selectionArgs;
        String[] all = Arrays.copyOf(given, given.length + own.length);
        System.arraycopy(own, 0, all, given.length, own.length);
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(table(uri), projection, where(uri, selection), whereArgs(uri, selectionArgs),
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is required here; the device's provider refuses an event without a calendar id,
        // start time or time zone.
        long id = db.insertOrThrow(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(uri), values, where(uri, selection), whereArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if ("events".equals(table(uri))) {
            ContentValues deleted = new ContentValues();
            deleted.put("deleted", 1);
            return update(uri, deleted, selection, selectionArgs);
        }
        int count = db.delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // The device's provider returns a MIME type for each kind of uri it knows instead of null.
        return null;
    }
}
