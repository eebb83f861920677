/*
 * Drains a shared queue of pending log events on a background task, turning each event that has a
 * clientEvent into a serialized ClientLogRequest and sending it through a Clearcut-backed logger.
 * Each pass takes one event under the queue holder's lock, stamps a running sequence number on it,
 * applies any session or experiment changes carried in EventExtras to the SearchEventLogger's
 * state, and builds the request from that state. Events with hTb of 2 go to a high-priority sink
 * in LogSinks and the rest go to a default sink; each sink is created on first use and kept for
 * later events. When the queue is found empty, running is cleared under the same lock and the task
 * returns.
 */
package com.google.android.apps.gsa.velvet.util;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.logging.SearchEventLogger;
import com.google.android.apps.gsa.search.core.logging.eventprocessor.EventProcessor;
import com.google.android.apps.gsa.shared.logger.ClearcutEventLogger;
import com.google.android.apps.gsa.shared.logger.EventExtras;
import com.google.android.apps.gsa.shared.logger.LogEvent;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.common.e.a.dg;
import com.google.logs.client.proto.ClientLogRequest;
import com.google.protobuf.nano.MessageNano;

import java.util.Set;
import dagger.Lazy;

class EventUnbufferRunnable extends NamedRunnable {
    private final LogSinks logSinks;
    private final SearchEventLogger eventLogger;
    private final Context context;
    /**
     * Resolves to a Set of EventProcessor, read only after an event has been sent; when this is
     * null, no processor is told.
     */
    private final Lazy eventProcessors;
    private final GsaConfigFlags flags;
    /**
     * May be null, and then events are sent without a sequence number.
     */
    private final EventSequencer sequencer;
    private final EventQueueHolder eventQueue;

    EventUnbufferRunnable(SearchEventLogger eventLogger, LogSinks logSinks, Context context,
            GsaConfigFlags flags, EventSequencer sequencer, EventQueueHolder eventQueue,
            Lazy eventProcessors) {
        super("Async event unbuffering", 2, 0);
        this.logSinks = logSinks;
        this.eventLogger = eventLogger;
        this.context = context;
        this.eventProcessors = eventProcessors;
        this.flags = flags;
        this.sequencer = sequencer;
        this.eventQueue = eventQueue;
    }

    @Override
    public void run() {
        // The only normal exit is the return inside the synchronized block, so one run keeps
        // sending until nothing is left.
        while (true) {
            LogEvent event;
            // Stays null unless the event has a clientEvent, which skips the send step for
            // extras-only events.
            ClientLogRequest request = null;
            // The emptiness check, the reset of running and the remove happen under one lock on
            // the holder, so they can't interleave with other code that locks the same object.
            synchronized (this.eventQueue) {
                if (this.eventQueue.pending.isEmpty()) {
                    this.eventQueue.running = false;
                    // Queue drained: pass the session tag to every clearcut client created so far.
                    LogSinks sinks = this.logSinks;
                    if (sinks.defaultClearcut != null) {
                        sinks.defaultClearcut.h(sinks.sessionTag);
                    }
                    if (sinks.auxiliaryClearcut != null) {
                        sinks.auxiliaryClearcut.h(sinks.sessionTag);
                    }
                    if (sinks.highPriorityClearcut != null) {
                        sinks.highPriorityClearcut.h(sinks.sessionTag);
                    }
                    return;
                }
                event = this.eventQueue.pending.remove();
            }
            // The current counter value is stamped and the counter is then incremented, so the
            // first event gets whatever value the sequencer started with.
            if (!(this.sequencer == null || event.clientEvent == null)) {
                dg clientEvent = event.clientEvent;
                EventSequencer eventSequencer = this.sequencer;
                int i = eventSequencer.sequenceNumber;
                eventSequencer.sequenceNumber = i + 1;
                clientEvent.hTg = i;
                // Flag bit for the sequence number.
                clientEvent.hRa |= 0x80;
                // The counter is saved only every interval events. Example: with interval 10, the
                // event stamped 9 raises the counter to 10, 10 % 10 is 0, and 10 is stored as the
                // next number to use.
                if (eventSequencer.sequenceNumber % eventSequencer.interval == 0) {
                    eventSequencer.prefs.edit().putInt("client_event_sequence_number", eventSequencer.sequenceNumber).apply();
                }
            }
            SearchEventLogger searchEventLogger = this.eventLogger;
            // An event with extras updates the logger's state and skips the flush switch below,
            // but a clientEvent on the same event is still sent, already using the new state.
            if (event.eventExtras != null) {
                EventExtras eventExtras = event.eventExtras;
                // Clearing comes before the sessionId and sequence overrides, which sets
                // sessionSequence to -1 first. One extras object can therefore end a session and
                // start a new one in a single step.
                if (eventExtras.clearSession) {
                    searchEventLogger.state.sessionId = null;
                    searchEventLogger.state.sessionSequence = -1;
                }
                if (eventExtras.sessionId != null) {
                    searchEventLogger.state.sessionId = eventExtras.sessionId;
                }
                if (eventExtras.sequenceOverride != null) {
                    searchEventLogger.state.sessionSequence = eventExtras.sequenceOverride.intValue();
                }
                if (eventExtras.sourceInfo != null) {
                    searchEventLogger.state.sourceId = eventExtras.sourceInfo.sourceId;
                }
                if (eventExtras.clientInfo != null) {
                    searchEventLogger.state.clientId = eventExtras.clientInfo.clientId;
                }
                // Same order for experiments: clear first, then a new name replaces both the name
                // and the value, even when the value is null.
                if (eventExtras.clearExperiment) {
                    searchEventLogger.state.experimentName = null;
                    searchEventLogger.state.experimentValue = null;
                }
                if (eventExtras.experimentName != null) {
                    searchEventLogger.state.experimentName = eventExtras.experimentName;
                    searchEventLogger.state.experimentValue = eventExtras.experimentValue;
                }
            } else if (event.clientEvent != null) {
                boolean shouldClearcutLog;
                // These event codes make the logger flush its pending state first.
                switch (event.clientEvent.eGI) {
                    case 160:
                    case 161:
                    case 173:
                    case 267:
                        shouldClearcutLog = true;
                        break;
                    default:
                        shouldClearcutLog = false;
                        break;
                }
                // flushPending runs before this event's request is built.
                if (shouldClearcutLog) {
                    searchEventLogger.flushPending();
                }
            }
            if (event.clientEvent != null) {
                dg clientEvent2 = event.clientEvent;
                // Built from the logger's current state, which already includes any changes from
                // this event's extras.
                ClientLogRequest newClientLogRequest = new ClientLogRequest();
                newClientLogRequest.setDeviceToken(searchEventLogger.state.deviceToken);
                newClientLogRequest.timestamp = searchEventLogger.clock.now();
                // Bundle.getIntArray yields null when the key is absent, and that null is stored
                // as is.
                newClientLogRequest.experimentIds = searchEventLogger.services.configuration.getBundle().getIntArray("server_experiment_ids");
                newClientLogRequest.clientEvent = clientEvent2;
                // The session id and sequence are written into the event only when a session is
                // open, the event's eGI code is set in loggedEventTypes, and aLG() returns false.
                if (searchEventLogger.state.sessionId != null && searchEventLogger.loggedEventTypes.get(clientEvent2.eGI) && !clientEvent2.aLG()) {
                    clientEvent2.mz(searchEventLogger.state.sessionId);
                    clientEvent2.ns(searchEventLogger.state.sessionSequence);
                }
                if (searchEventLogger.state.sourceId != null) {
                    newClientLogRequest.setSourceId(searchEventLogger.state.sourceId);
                }
                if (searchEventLogger.state.experimentName != null) {
                    newClientLogRequest.setExperimentName(searchEventLogger.state.experimentName);
                }
                if (searchEventLogger.state.experimentValue != null) {
                    newClientLogRequest.setExperimentValue(searchEventLogger.state.experimentValue);
                }
                request = newClientLogRequest.setDeviceIdentifier(searchEventLogger.deviceIdentifier)
                        .setLoggingLevel(searchEventLogger.state.loggingLevel)
                        .setSessionFlags(searchEventLogger.state.sessionFlags);
            }
            // Serialized once; the same bytes go to whichever sink is picked below.
            if (request != null) {
                byte[] byteArray = MessageNano.toByteArray(request);
                // hTb of 2 routes to the high-priority sink, and every other value routes to the
                // default sink.
                if (event.clientEvent.hTb == 2) {
                    LogSinks logSinks = this.logSinks;
                    // The string from flag 227 and the current client id travel with the bytes and
                    // the session tag to send.
                    String string = this.flags.getString(227);
                    String str = this.eventLogger.state.clientId;
                    // The ClearcutLogger and its ClearcutEventLogger wrapper are checked
                    // separately, because the client can already exist while the wrapper does not.
                    // Both are then reused for later events.
                    if (logSinks.highPriorityLogger == null) {
                        if (logSinks.highPriorityClearcut == null) {
                            logSinks.highPriorityClearcut = new ClearcutLogger(logSinks.context, event.clientEvent.hTb == 2 ? "ANDROID_GSA_HIGH_PRIORITY_EVENTS" : "ANDROID_GSA", null);
                            // The priority is set only here, at creation, so changing flag 972
                            // later has no effect on an existing client.
                            if (logSinks.flags.getBoolean(972)) {
                                ClearcutLogger clearcutLogger = logSinks.highPriorityClearcut;
                                int priority = event.clientEvent.hTb;
                                // An hTb of 2 maps to 3 and any other value maps to 0. The 0..4
                                // range check keeps the result in bounds, and inside this branch
                                // the result is 3.
                                if (priority == 2) {
                                    priority = 3;
                                } else {
                                    priority = 0;
                                }
                                if (priority < 0 || priority > 4) {
                                    priority = 0;
                                }
                                clearcutLogger.fYP = priority;
                            }
                        }
                        logSinks.highPriorityLogger = new ClearcutEventLogger(logSinks.highPriorityClearcut);
                    }
                    logSinks.highPriorityLogger.send(byteArray, null, string, logSinks.sessionTag, str);
                } else {
                    LogSinks logSinks2 = this.logSinks;
                    String string2 = this.flags.getString(227);
                    String str2 = this.eventLogger.state.clientId;
                    // The default sink is created the same lazy way, always under "ANDROID_GSA"
                    // and with no priority set.
                    if (logSinks2.defaultLogger == null) {
                        if (logSinks2.defaultClearcut == null) {
                            logSinks2.defaultClearcut = new ClearcutLogger(logSinks2.context, "ANDROID_GSA", null);
                        }
                        logSinks2.defaultLogger = new ClearcutEventLogger(logSinks2.defaultClearcut);
                    }
                    logSinks2.defaultLogger.send(byteArray, null, string2, logSinks2.sessionTag, str2);
                }
                // Processors hear of each sent event, with its eGI code, after the send. The first
                // get() on the Lazy resolves the set.
                if (this.eventProcessors != null) {
                    for (EventProcessor onEventLogged : (Set<EventProcessor>) this.eventProcessors.get()) {
                        onEventLogged.onEventLogged(request.clientEvent.eGI);
                    }
                }
            }
        }
    }
}
