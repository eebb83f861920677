package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.sidekick.calendar.proto.CalendarEventBatch;
import com.google.android.apps.sidekick.calendar.proto.EventData;
import com.google.protobuf.nano.MessageNano;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the calendar data between runs: each list of messages goes into one file as a count
 * followed by each message's length and bytes. A missing or damaged file reads as an empty list.
 */
public class ExpirableCardBase {
    static final String ENTRIES_FILE = "calendar_entries";
    static final String EVENTS_FILE = "calendar_events";
    /** The events of a second calendar source (such as the work profile's), when one hands them on. */
    static final String EXTRA_EVENTS_FILE = "calendar_extra_events";
    private static final int MAX_SIZE = 1 << 20;

    private final FileStorage fileStorage;

    public ExpirableCardBase(FileStorage fileStorage) {
        this.fileStorage = fileStorage;
    }

    <T extends MessageNano> List<T> read(String name, Class<T> type) {
        List<T> messages = new ArrayList<>();
        byte[] bytes = this.fileStorage.read(name, MAX_SIZE);
        if (bytes == null) {
            return messages;
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                int length = in.readInt();
                if (length < 0 || length > in.available()) {
                    throw new IOException("Bad message length " + length);
                }
                byte[] data = new byte[length];
                in.readFully(data);
                messages.add(MessageNano.mergeFrom(type.getDeclaredConstructor().newInstance(), data));
            }
        } catch (IOException | ReflectiveOperationException e) {
            Logger2.warn("CalendarDataStore", e, "Dropping unreadable %s", name);
            messages.clear();
        }
        return messages;
    }

    boolean write(String name, Collection<? extends MessageNano> messages) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(messages.size());
            for (MessageNano message : messages) {
                byte[] data = MessageNano.toByteArray(message);
                out.writeInt(data.length);
                out.write(data);
            }
        } catch (IOException e) {
            return false;
        }
        return this.fileStorage.write(name, bytes.toByteArray(), MAX_SIZE);
    }

    /** Keeps the events of the second calendar source, in place of those kept before. */
    public boolean putExtraEvents(CalendarEventBatch batch) {
        return write(EXTRA_EVENTS_FILE, java.util.Collections.singletonList(batch));
    }

    /** Whether a second calendar source has handed on its events. */
    public boolean isEnabled() {
        return !read(EXTRA_EVENTS_FILE, CalendarEventBatch.class).isEmpty();
    }

    /**
     * The second source's events that overlap the window from now on, with all of its deleted
     * events; null when it has handed on none.
     */
    public CalendarEventBatch getEvents(long now, int windowMillis) {
        List<CalendarEventBatch> stored = read(EXTRA_EVENTS_FILE, CalendarEventBatch.class);
        if (stored.isEmpty()) {
            return null;
        }
        CalendarEventBatch batch = stored.get(0);
        List<EventData> inWindow = new ArrayList<>();
        for (EventData event : batch.events) {
            if (event.endTime >= now && event.startTime <= now + windowMillis) {
                inWindow.add(event);
            }
        }
        batch.events = inWindow.toArray(new EventData[inWindow.size()]);
        return batch;
    }
}
