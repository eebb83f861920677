package com.google.android.apps.gsa.shared.logger;

import com.google.common.e.a.dg;

/** One entry of the asynchronous event queue: a client event to send, or a change of the session. */
public class LogEvent {
    public final dg clientEvent;
    public final EventExtras eventExtras;

    public LogEvent(dg clientEvent) {
        this(clientEvent, null);
    }

    public LogEvent(dg clientEvent, EventExtras eventExtras) {
        this.clientEvent = clientEvent;
        this.eventExtras = eventExtras;
    }
}
