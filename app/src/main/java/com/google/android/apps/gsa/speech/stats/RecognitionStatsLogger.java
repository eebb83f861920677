/*
 * Holds recent recognition timings by event id and, on finishEvent, logs them with a name and
 * value through EventLogger. Both methods lock the instance, so they share one consistent map.
 */
package com.google.android.apps.gsa.speech.stats;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.common.e.a.cd;
import com.google.common.e.a.dg;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RecognitionStatsLogger {
    private final Map pendingEvents = new LinkedHashMap<>();

    public final synchronized void recordEvent(int eventId, String transcriptId, int startTime, int endTime, int length) {
        // Drop the oldest entry once more than 100 are pending.
        if (pendingEvents.size() > 100) {
            // The size is checked before the put, so the map settles at 101 entries: at 101 one is
            // evicted and the new one brings it back to 101. Re-recording an id already present
            // still evicts the oldest entry.
            Iterator iterator = pendingEvents.keySet().iterator();
            iterator.next();
            iterator.remove();
        }
        pendingEvents.put(eventId, new PendingEvent(transcriptId, startTime, endTime, length));
    }

    /**
     * The lookup does not remove the entry, and an unknown id still logs an event, just without
     * stats.
     */
    public final synchronized void finishEvent(int eventId, String name, String value) {
        PendingEvent pending = (PendingEvent) pendingEvents.get(eventId);
        dg logEvent = EventLogger.createEvent(15);
        if (pending != null) {
            cd stats = new cd();
            stats.hPa = pending.startTime;
            stats.UN |= 1;
            stats.adc = pending.endTime;
            stats.UN |= 4;
            stats.hPc = pending.mLength;
            stats.UN |= 8;
            // These null checks fire only when the id is pending, after the timing fields are set
            // but before anything is logged.
            if (name == null) {
                throw new NullPointerException();
            }
            stats.hPd = name;
            stats.UN |= 0x10;
            if (value == null) {
                throw new NullPointerException();
            }
            stats.hPe = value;
            stats.UN |= 0x20;
            logEvent.hRg = stats;
            logEvent.mz(pending.transcriptId);
        }
        EventLogger.log(logEvent);
    }
}
