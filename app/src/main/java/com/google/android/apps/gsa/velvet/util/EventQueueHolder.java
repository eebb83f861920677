package com.google.android.apps.gsa.velvet.util;

import com.google.android.apps.gsa.shared.logger.LogEvent;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The events waiting to be sent, and whether a drain (EventUnbufferRunnable) is running. Adding
 * starts a drain when none runs; the drain clears running under the same lock once it has emptied
 * the queue, so no event is left behind.
 */
class EventQueueHolder {
    final Queue<LogEvent> pending = new ArrayDeque<>();
    boolean running;

    /** Queues the event; true when the caller is to start a drain. */
    synchronized boolean add(LogEvent event) {
        pending.add(event);
        if (running) {
            return false;
        }
        running = true;
        return true;
    }
}
