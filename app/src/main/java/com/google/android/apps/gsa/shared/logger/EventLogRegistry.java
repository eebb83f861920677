package com.google.android.apps.gsa.shared.logger;

import com.google.common.collect.ImmutableList;
import com.google.common.e.a.dg;

import java.util.ArrayList;
import java.util.List;

/**
 * The client events logged in this process and not yet sent. EventLoggerService takes them as one
 * batch; at most MAX_PENDING are kept, the oldest dropped first.
 */
public enum EventLogRegistry {
    INSTANCE;

    static final int MAX_PENDING = 1000;
    private final List<LogEntry> pending = new ArrayList<>();

    public void add(dg event) {
        synchronized (pending) {
            if (pending.size() == MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(new LoggedEvent(event, null));
        }
    }

    /** The pending events, as entries for ClientLogsBuilder, which are then no longer pending. */
    public ImmutableList<LogEntry> newBatch() {
        synchronized (pending) {
            ImmutableList<LogEntry> batch = ImmutableList.copyOf(pending);
            pending.clear();
            return batch;
        }
    }

    public int size() {
        synchronized (pending) {
            return pending.size();
        }
    }
}
