package com.google.android.apps.gsa.shared.logger;

import com.google.common.e.a.dg;

/**
 * One entry of the client log as ClientLogsBuilder reads it: either a logged event (with an
 * optional payload sent beside it), or metadata that changes how the events after it are sent
 * (log source, request and session ids, client info).
 */
public class LogEntry {
    public final dg logEvent;
    public final byte[] payload;
    public final LogMetadata metadata;

    protected LogEntry(dg logEvent, byte[] payload, LogMetadata metadata) {
        this.logEvent = logEvent;
        this.payload = payload;
        this.metadata = metadata;
    }

    /** An entry that only carries metadata. */
    public static LogEntry ofMetadata(LogMetadata metadata) {
        return new LogEntry(null, null, metadata);
    }

    @Override
    public String toString() {
        return "LogEntry[event=" + (logEvent == null ? null : logEvent.eGI) + ", metadata=" + metadata + "]";
    }
}
