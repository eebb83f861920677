package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.sidekick.calendar.proto.CalendarEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds an EventCache: events are keyed by their server hash (an event without one is skipped),
 * a later event with the same hash replacing the earlier one.
 */
class RefreshListener {
    private final Map<String, CalendarEvent> events = new LinkedHashMap<>();
    private final List<String> deletedEvents = new ArrayList<>();
    long lastSyncTime;

    RefreshListener add(CalendarEvent event) {
        if (event.serverData != null && !event.serverData.hash.isEmpty()) {
            this.events.put(event.serverData.hash, event);
        }
        return this;
    }

    RefreshListener addDeletedEvents(Collection<String> hashes) {
        this.deletedEvents.addAll(hashes);
        return this;
    }

    EventCache build() {
        return new EventCache(new LinkedHashMap<>(this.events), new ArrayList<>(this.deletedEvents), this.lastSyncTime);
    }
}
