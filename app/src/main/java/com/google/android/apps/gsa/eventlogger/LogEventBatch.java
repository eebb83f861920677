/*
 * One flushed group of events: the LogRequest holding them, copies of their payloads, and ids that
 * ClientLogsBuilder fills in later.
 */
package com.google.android.apps.gsa.eventlogger;

import com.google.speech.logs.proto.LogRequest;

import java.util.ArrayList;
import java.util.List;

public class LogEventBatch {
    final List eventPayloads;
    String sessionId;
    String requestId;
    /**
     * These flags let each id be assigned only once, even when the assigned value is null.
     */
    boolean sessionIdSet = false;
    boolean requestIdSet = false;
    final LogRequest logRequest;

    public LogEventBatch(LogRequest logRequest, List payloads) {
        this.logRequest = logRequest;
        this.eventPayloads = new ArrayList(payloads);
    }
}
