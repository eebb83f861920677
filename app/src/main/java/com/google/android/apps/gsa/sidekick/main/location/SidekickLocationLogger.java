/*
 * Keeps the latest activity recognition events, oldest first, and writes them into the debug dump.
 * Adding and copying share the deque under this object's lock, while dump works only on a copy.
 */
package com.google.android.apps.gsa.sidekick.main.location;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.location.activity.recognition.ActivityRecognitionEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the most recent activity recognition events, oldest first, for the app's debug dump.
 */
public class SidekickLocationLogger implements Dumpable {
    static final int MAX_EVENTS = 20;

    private final ArrayDeque<ActivityRecognitionEvent> events = new ArrayDeque<>();

    /** Adds the event; past MAX_EVENTS the oldest one is dropped. */
    public synchronized void logActivityRecognition(ActivityRecognitionEvent event) {
        // Checking before adding keeps the size at or below MAX_EVENTS: with 20 held, the 21st
        // event first drops the oldest, leaving 20.
        if (this.events.size() == MAX_EVENTS) {
            this.events.removeFirst();
        }
        this.events.addLast(event);
    }

    public synchronized List<ActivityRecognitionEvent> getEvents() {
        // A copy, so dump can iterate without holding the lock while new events arrive.
        return new ArrayList<>(this.events);
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("SidekickLocationLogger");
        for (ActivityRecognitionEvent event : getEvents()) {
            dumper.forKey("activity event").dumpValue(Redactable.sensitive(event.toString()));
        }
    }
}
