package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.sidekick.calendar.proto.CalendarEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The calendar events that notifications are shown for, by event hash, with the hashes of events
 * deleted since they were notified and the time (ms) of the last sync. Built by RefreshListener.
 */
public class EventCache {
    private final Map<String, CalendarEvent> events;
    final List<String> deletedEvents;
    final long lastSyncTime;

    EventCache(Map<String, CalendarEvent> events, List<String> deletedEvents, long lastSyncTime) {
        this.events = Collections.unmodifiableMap(events);
        this.deletedEvents = Collections.unmodifiableList(deletedEvents);
        this.lastSyncTime = lastSyncTime;
    }

    public Collection<CalendarEvent> values() {
        return this.events.values();
    }

    public CalendarEvent get(String hash) {
        return this.events.get(hash);
    }
}
