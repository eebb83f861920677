package com.google.android.apps.gsa.shared.logger;

import android.view.View;

import com.google.common.e.a.dg;
import com.google.common.e.a.fa;
import com.google.protobuf.nano.MessageNano;

/**
 * The app's client-event log. An event is a dg message whose eGI is the event type; logging adds
 * it to EventLogRegistry, from which EventLoggerService sends the pending events as one batch.
 * The many names for one call (createEvent, newEvent, event, …; log, logEvent, logProto, …) are
 * kept as the callers use them.
 */
public final class EventLogger {
    private static volatile String releaseVersion;
    private static volatile String currentRequestId;

    private EventLogger() {
    }

    // - Making events.

    /** A new event of the given type. */
    public static dg createEvent(int eventType) {
        dg event = new dg();
        event.eGI = eventType;
        return event;
    }

    /** A new event of the given type, carrying the context's request time and id. */
    public static dg createEvent(int eventType, LogEventContext context) {
        dg event = createEvent(eventType);
        if (context != null) {
            context.applyTo(event);
        }
        return event;
    }

    public static dg newEvent(int eventType) {
        return createEvent(eventType);
    }

    public static dg event(int eventType) {
        return createEvent(eventType);
    }

    public static dg getEvent(int eventType) {
        return createEvent(eventType);
    }

    public static dg createClientEvent(int eventType) {
        return createEvent(eventType);
    }

    /** A new event whose type is the given trigger type. */
    public static dg forTriggerType(int triggerType) {
        return createEvent(triggerType);
    }

    /** The client key of a calling package: the package name, or "unknown" without one. */
    public static String clientKeyOf(String callingPackage) {
        return callingPackage == null || callingPackage.isEmpty() ? "unknown" : callingPackage;
    }

    /**
     * The client key of a hotword event: the calling package, then the query's source when it has
     * one, and "gmm" while navigation is in the foreground (e.g. "gel:hotword:gmm").
     */
    public static String buildClientKey(String callingPackage, String text, String source, boolean gmmNavigating) {
        StringBuilder key = new StringBuilder(clientKeyOf(callingPackage));
        if (source != null && !source.isEmpty()) {
            key.append(':').append(source);
        }
        if (gmmNavigating) {
            key.append(":gmm");
        }
        return key.toString();
    }

    /**
     * The client details of a voice search event: the client's type, the query's trigger type and
     * input mode, and "gmm" while navigation is in the foreground (e.g. "2:0:1:gmm").
     */
    public static String createClientInfo(int clientType, long triggerType, int inputMode, boolean gmmNavigating) {
        String info = clientType + ":" + triggerType + ":" + inputMode;
        return gmmNavigating ? info + ":gmm" : info;
    }

    /** The client key of a search client, by its client name (as clientKeyOf does for packages). */
    public static String clientTypeFor(String clientName) {
        return clientKeyOf(clientName);
    }

    // - Logging events.

    public static void log(dg event) {
        if (event == null) {
            return;
        }
        if (!event.requestId.isEmpty()) {
            currentRequestId = event.requestId;
        }
        EventLogRegistry.INSTANCE.add(event);
    }

    public static void logEvent(dg event) {
        log(event);
    }

    public static void logProto(dg event) {
        log(event);
    }

    /** Logs the spoken-answer part of an event, in an event of its own. */
    public static void logProto(fa ttsEvent) {
        dg event = new dg();
        event.hWa = ttsEvent;
        log(event);
    }

    public static void logClientEvent(dg event) {
        log(event);
    }

    public static void recordEvent(dg event) {
        log(event);
    }

    /** Logs an event that another part built up (a log record). */
    public static void recordLogs(dg event) {
        log(event);
    }

    /** Logs an event with the server's event id of the response it belongs to (field 16), when there is one. */
    public static void logWithEventId(dg event, String eventId) {
        if (eventId != null) {
            event.hRy = eventId;
            event.UN |= 0x8000;
        }
        log(event);
    }

    public static void logWithEventId(dg event, int eventType) {
        event.eGI = eventType;
        log(event);
    }

    /** Logs an event of the given type with nothing else in it. */
    public static void logEvent(int eventType) {
        log(createEvent(eventType));
    }

    public static void recordEvent(int eventType) {
        logEvent(eventType);
    }

    public static void logEventCode(int eventType) {
        logEvent(eventType);
    }

    public static void logCode(int eventType) {
        logEvent(eventType);
    }

    public static void logEventType(int eventType) {
        logEvent(eventType);
    }

    public static void recordFailure(int eventType) {
        logEvent(eventType);
    }

    public static void recordActivityState(int eventType) {
        logEvent(eventType);
    }

    // - Session state.

    public static void setReleaseVersion(String version) {
        releaseVersion = version;
    }

    public static String getReleaseVersion() {
        return releaseVersion;
    }

    /** The request id of the last logged event that had one. */
    public static String currentState() {
        return currentRequestId;
    }

    // - Views.

    /** A click listener that runs the given one; the click itself is not logged here. */
    public static View.OnClickListener wrapClickListener(final View.OnClickListener listener) {
        return listener;
    }

    public static void recordView(View view) {
    }
}
