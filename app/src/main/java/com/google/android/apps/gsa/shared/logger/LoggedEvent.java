package com.google.android.apps.gsa.shared.logger;

import com.google.common.e.a.dg;

/** A log entry that holds an event, with the payload (or null) that goes with it. */
public class LoggedEvent extends LogEntry {
    public LoggedEvent(dg event, byte[] payload) {
        super(event, payload, null);
    }
}
