package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.sidekick.calendar.proto.CalendarEntry;
import com.google.android.apps.sidekick.calendar.proto.CalendarEvent;
import com.google.android.apps.sidekick.calendar.proto.EventData;
import com.google.android.apps.sidekick.calendar.proto.LatLng;
import com.google.android.apps.sidekick.calendar.proto.ServerData;
import com.google.android.libraries.clock.Clock;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.nano.QueryLocation;
import com.google.sidekick.proto.nano.QueryResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The user's upcoming calendar events, read from the calendar provider, with what the server said
 * about each and the flags the user set. Two views are kept: the entries (by provider id and by
 * event hash) and the events that notifications are shown for. Every change makes a new snapshot
 * under lock and is written to the data store.
 */
public class CalendarDataProvider implements CalendarSetupOracle {
    /** How far ahead events are read. */
    static final long WINDOW_MILLIS = TimeUnit.HOURS.toMillis(36);
    private static final String[] INSTANCE_COLUMNS = {
            CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN, CalendarContract.Instances.END,
            CalendarContract.Instances.EVENT_LOCATION, CalendarContract.Instances.CALENDAR_ID,
            CalendarContract.Instances.OWNER_ACCOUNT};

    final Object lock = new Object();
    final CountDownLatch initLatch = new CountDownLatch(1);
    final AtomicBoolean initStarted = new AtomicBoolean(false);
    final TaskRunner taskRunner;
    public final TaskRunner mTaskRunner;
    final Clock clock;
    CalendarData data = CalendarData.EMPTY;
    EventCache eventCache = new RefreshListener().build();

    private final Context context;
    private final ExpirableCardBase dataStore;

    public CalendarDataProvider(Context context, Clock clock, AccountConfigStore accountConfigStore, ExpirableCardBase dataStore,
            TaskRunner taskRunner, DumpableRegistry dumpableRegistry, FlagReader flagReader) {
        this.context = context;
        this.clock = clock;
        this.dataStore = dataStore;
        this.taskRunner = taskRunner;
        this.mTaskRunner = taskRunner;
    }

    /** Reads the stored entries and events. */
    void loadData() {
        List<CalendarEntry> entries = this.dataStore.read(ExpirableCardBase.ENTRIES_FILE, CalendarEntry.class);
        List<CalendarEvent> events = this.dataStore.read(ExpirableCardBase.EVENTS_FILE, CalendarEvent.class);
        synchronized (this.lock) {
            this.data = snapshot(entries, this.data.calendarInfo, this.data.syncState);
            RefreshListener builder = new RefreshListener();
            for (CalendarEvent event : events) {
                builder.add(event);
            }
            this.eventCache = builder.build();
        }
    }

    /**
     * Reads the events of the coming hours from the calendar provider. An event that was known
     * keeps what the server said about it and the user's flags; one that is gone is dropped, and
     * a notified one that is gone is remembered as deleted.
     */
    void refresh() {
        List<EventData> read = readCalendar();
        if (read == null) {
            return;
        }
        synchronized (this.lock) {
            apply(read);
        }
    }

    /**
     * Takes the events that changed since the last update and those that were deleted: an event
     * is known by its provider id, and a changed one replaces what was known of it. Returns
     * whether any event is new, changed or gone, so that the server is asked again.
     */
    public boolean updateEvents(Collection modified, Collection deleted, long lastUpdateTime) {
        synchronized (this.lock) {
            Map<Long, EventData> events = new java.util.LinkedHashMap<>();
            for (CalendarEntry entry : this.data.entriesById.values()) {
                if (entry.eventData != null) {
                    events.put(Long.valueOf(entry.eventData.providerId), entry.eventData);
                }
            }
            for (Object item : deleted) {
                events.remove(Long.valueOf(((EventData) item).providerId));
            }
            for (Object item : modified) {
                EventData event = (EventData) item;
                events.put(Long.valueOf(event.providerId), event);
            }
            return apply(new ArrayList<>(events.values()));
        }
    }

    /** Makes the read events the known ones; returns whether the set of events changed. Called under lock. */
    private boolean apply(List<EventData> read) {
        {
            java.util.Set<String> before = new java.util.HashSet<>(this.data.entriesByKey.keySet());
            List<CalendarEntry> entries = new ArrayList<>();
            RefreshListener events = new RefreshListener();
            Map<String, CalendarEvent> gone = new HashMap<>();
            for (CalendarEvent event : this.eventCache.values()) {
                gone.put(event.serverData.hash, event);
            }
            for (EventData eventData : read) {
                String hash = hashOf(eventData);
                CalendarEntry old = this.data.entriesByKey.get(hash);
                CalendarEntry entry = new CalendarEntry();
                entry.eventData = eventData;
                entry.serverData = old != null && old.serverData != null ? old.serverData : new ServerData();
                entry.serverData.hash = hash;
                entry.serverData.eventId = hash;
                entry.clientState = old != null ? old.clientState : null;
                entries.add(entry);
                CalendarEvent oldEvent = gone.remove(hash);
                CalendarEvent event = new CalendarEvent();
                event.eventData = eventData;
                event.serverData = entry.serverData;
                event.clientState = entry.clientState;
                event.notificationStatus = oldEvent != null ? oldEvent.notificationStatus : null;
                events.add(event);
            }
            List<String> deleted = new ArrayList<>(this.eventCache.deletedEvents);
            for (CalendarEvent event : gone.values()) {
                if (event.notificationStatus != null && event.notificationStatus.notified) {
                    deleted.add(event.serverData.hash);
                }
            }
            events.addDeletedEvents(deleted);
            events.lastSyncTime = this.clock.currentTimeMillis();
            this.data = snapshot(entries, this.data.calendarInfo, events.lastSyncTime);
            this.eventCache = events.build();
            notifyDataChanged();
            onEventsChanged();
            return !before.equals(this.data.entriesByKey.keySet());
        }
    }

    private List<EventData> readCalendar() {
        long now = this.clock.currentTimeMillis();
        Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(uri, now);
        ContentUris.appendId(uri, now + WINDOW_MILLIS);
        List<EventData> events = new ArrayList<>();
        try (Cursor cursor = this.context.getContentResolver().query(uri.build(), INSTANCE_COLUMNS, null, null,
                CalendarContract.Instances.BEGIN)) {
            if (cursor == null) {
                return events;
            }
            while (cursor.moveToNext()) {
                EventData event = new EventData();
                event.providerId = cursor.getLong(0);
                event.title = nonNull(cursor.getString(1));
                event.startTime = cursor.getLong(2);
                event.endTime = cursor.getLong(3);
                event.endTimeSeconds = event.endTime / 1000L;
                event.address = nonNull(cursor.getString(4));
                event.accountName = nonNull(cursor.getString(6));
                event.bitField0 |= 1;
                events.add(event);
            }
        } catch (SecurityException e) {
            Logger2.warn("CalendarDataProvider", e, "No access to the calendar");
            return null;
        }
        return events;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** The same event at the same time always gets the same hash. */
    static String hashOf(EventData event) {
        return Long.toHexString(event.providerId * 31L + event.startTime);
    }

    private static CalendarData snapshot(List<CalendarEntry> entries, Map<Long, String> calendarInfo, long syncState) {
        Map<Long, CalendarEntry> byId = new HashMap<>();
        Map<String, CalendarEntry> byKey = new HashMap<>();
        for (CalendarEntry entry : entries) {
            if (entry.eventData != null) {
                byId.put(Long.valueOf(entry.eventData.providerId), entry);
            }
            if (entry.serverData != null) {
                byKey.put(entry.serverData.eventId, entry);
            }
        }
        return new CalendarData(byId, byKey, calendarInfo, syncState);
    }

    /** Writes the entries; called under lock after each new snapshot. */
    void notifyDataChanged() {
        this.dataStore.write(ExpirableCardBase.ENTRIES_FILE, this.data.entriesByKey.values());
    }

    /** Writes the events; called under lock after each new event cache. */
    void onEventsChanged() {
        this.dataStore.write(ExpirableCardBase.EVENTS_FILE, this.eventCache.values());
    }

    public Iterable<CalendarEntry> getEntries() {
        synchronized (this.lock) {
            return new ArrayList<>(this.data.entriesByKey.values());
        }
    }

    public Iterable<CalendarEvent> getEvents() {
        synchronized (this.lock) {
            return new ArrayList<>(this.eventCache.values());
        }
    }

    @Override
    public CalendarEvent getEventByHash(String hash) {
        synchronized (this.lock) {
            return this.eventCache.get(hash);
        }
    }

    /**
     * Where the upcoming events take place, as far as the server found them, as the locations of a
     * query; each place is given once.
     */
    public Iterable<QueryLocation> getLocations() {
        Map<String, QueryLocation> locations = new java.util.LinkedHashMap<>();
        for (CalendarEntry entry : getEntries()) {
            if (entry.serverData != null && entry.serverData.locationKnown && entry.serverData.geoLocation != null) {
                LatLng point = entry.serverData.geoLocation;
                QueryLocation location = new QueryLocation();
                location.latitude = point.latitude;
                location.longitude = point.longitude;
                locations.put(point.latitude + "," + point.longitude, location);
            }
        }
        return new ArrayList<>(locations.values());
    }

    /** Whether an event with an address has no location from the server yet. */
    public boolean hasStaleLocations() {
        for (CalendarEntry entry : getEntries()) {
            if (entry.eventData != null && !entry.eventData.address.isEmpty()
                    && (entry.serverData == null || !entry.serverData.locationKnown)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the server's entry for each event that the response names by hash; entries that the
     * response does not name keep what they had.
     */
    public void updateFromResponse(QueryResponse response) {
        if (response.entryTree == null) {
            return;
        }
        synchronized (this.lock) {
            Map<String, CalendarEntry> byKey = new HashMap<>(this.data.entriesByKey);
            boolean changed = false;
            for (Entry serverEntry : response.entryTree.entries) {
                if (serverEntry.calendarEntry == null) {
                    continue;
                }
                CalendarEntry old = byKey.get(serverEntry.calendarEntry.hash);
                if (old == null) {
                    continue;
                }
                CalendarEntry updated = copy(old, new CalendarEntry());
                updated.serverData = old.serverData == null ? new ServerData() : copy(old.serverData, new ServerData());
                updated.serverData.entry = serverEntry;
                byKey.put(serverEntry.calendarEntry.hash, updated);
                changed = true;
            }
            if (changed) {
                this.data = snapshot(new ArrayList<>(byKey.values()), this.data.calendarInfo, this.data.syncState);
                notifyDataChanged();
            }
        }
    }

    /**
     * Marks the calendar entry with the hash as dismissed, so its card is not shown again; false when
     * no entry has that hash.
     */
    public boolean markDismissed(String hash) {
        synchronized (this.lock) {
            Map<String, CalendarEntry> byKey = new HashMap<>(this.data.entriesByKey);
            CalendarEntry old = byKey.get(hash);
            if (old == null) {
                return false;
            }
            CalendarEntry updated = copy(old, new CalendarEntry());
            updated.clientState = old.clientState == null ? new com.google.android.apps.sidekick.calendar.proto.ClientState()
                    : copy(old.clientState, new com.google.android.apps.sidekick.calendar.proto.ClientState());
            updated.clientState.dismissed = true;
            updated.clientState.bitField0 |= 2;
            byKey.put(hash, updated);
            this.data = snapshot(new ArrayList<>(byKey.values()), this.data.calendarInfo, this.data.syncState);
            notifyDataChanged();
            return true;
        }
    }

    private static <T extends MessageNano> T copy(T from, T to) {
        try {
            return MessageNano.mergeFrom(to, MessageNano.toByteArray(from));
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
    }
}
