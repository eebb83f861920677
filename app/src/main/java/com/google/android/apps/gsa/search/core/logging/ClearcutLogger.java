package com.google.android.apps.gsa.search.core.logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The throttled Clearcut logger the core graph hands out: events wait here until the
 * "throttling_logger_send_to_clearcut" task sends them in one batch. There is no log server on
 * this machine, so sending writes each event to the platform log, as the Clearcut stand-in does.
 */
public class ClearcutLogger {
    private final List<byte[]> pending = new ArrayList<>();

    /** Queues one serialized event until the next send. */
    public synchronized void enqueue(byte[] event) {
        this.pending.add(event);
    }

    /** Sends the queued events and returns how many went. */
    public int send() {
        List<byte[]> events;
        synchronized (this) {
            events = new ArrayList<>(this.pending);
            this.pending.clear();
        }
        for (byte[] event : events) {
            Log.i("Clearcut", "throttled event (" + event.length + " bytes)");
        }
        return events.size();
    }
}
