package com.google.cache;

import com.google.predict.core.util.proto.Event;

import java.util.HashMap;

/**
 * The keys that the models rate, each under a fixed index below the capacity, with how often and
 * when each was last used, and the recent events. Models read it; {@link #add} records an event
 * once every model has observed it.
 */
public class EventRegistry {
    /** Key to index. */
    public HashMap indices = new HashMap();
    public EventStore events = new EventStore();
    private final HashMap counts = new HashMap();
    private final HashMap lastTimes = new HashMap();
    private final int capacity;

    public EventRegistry(int capacity) {
        this.capacity = capacity;
    }

    /** The index of the event's key, taking the next free one for a new key, or null when full. */
    public Integer indexOf(Event event) {
        Integer index = (Integer) indices.get(event.key);
        if (index == null && indices.size() < capacity) {
            index = indices.size();
            indices.put(event.key, index);
        }
        return index;
    }

    /** How many events of the index were added. */
    public int countOf(Integer index) {
        Integer count = (Integer) counts.get(index);
        return count == null ? 0 : count;
    }

    /** When an event of the index was last added, or null. */
    public Long lastSeen(int index) {
        return (Long) lastTimes.get(index);
    }

    public void add(Event event) {
        Integer index = indexOf(event);
        if (index != null) {
            counts.put(index, countOf(index) + 1);
            lastTimes.put(index, event.time);
        }
        events.add(event);
    }
}
