package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.sidekick.calendar.proto.CalendarEntry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One unchanging snapshot of the calendar entries, by provider id and by event id, with the
 * account name of each calendar and the time (ms) of the last sync with the calendar provider. A
 * change builds a new snapshot, so readers holding the old one never see it change.
 */
public class CalendarData {
    static final CalendarData EMPTY = new CalendarData(new HashMap<Long, CalendarEntry>(), new HashMap<String, CalendarEntry>(), new HashMap<Long, String>(), 0L);

    final Map<Long, CalendarEntry> entriesById;
    final Map<String, CalendarEntry> entriesByKey;
    final Map<Long, String> calendarInfo;
    final long syncState;

    public CalendarData(Map<Long, CalendarEntry> entriesById, Map<String, CalendarEntry> entriesByKey, Map<Long, String> calendarInfo, long syncState) {
        this.entriesById = Collections.unmodifiableMap(entriesById);
        this.entriesByKey = Collections.unmodifiableMap(entriesByKey);
        this.calendarInfo = calendarInfo;
        this.syncState = syncState;
    }

    /** The entry of the given calendar provider event id, or null. */
    public CalendarEntry getEntry(long providerId) {
        return this.entriesById.get(Long.valueOf(providerId));
    }
}
