package com.google.android.apps.gsa.shared.logger.queue;

import com.google.logs.client.proto.ActionLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The process's queue of action logs waiting to be sent: EventLoggerService takes a snapshot of the
 * pending logs, sends each, then removes exactly those it took, so logs queued meanwhile stay for
 * the next run.
 */
public final class EventQueue {
    public static final EventQueue INSTANCE = new EventQueue();

    private final List<ActionLog> pending = new ArrayList<>();

    private EventQueue() {
    }

    public void add(ActionLog actionLog) {
        synchronized (INSTANCE) {
            pending.add(actionLog);
        }
    }

    /** A copy of the logs queued now, oldest first. */
    public List<ActionLog> getPendingEvents() {
        synchronized (INSTANCE) {
            return new ArrayList<>(pending);
        }
    }

    /** Removes these logs (by identity) from the queue. */
    public static void removeEvents(List<ActionLog> sent) {
        synchronized (INSTANCE) {
            for (ActionLog actionLog : sent) {
                for (int i = 0; i < INSTANCE.pending.size(); i++) {
                    if (INSTANCE.pending.get(i) == actionLog) {
                        INSTANCE.pending.remove(i);
                        break;
                    }
                }
            }
        }
    }
}
