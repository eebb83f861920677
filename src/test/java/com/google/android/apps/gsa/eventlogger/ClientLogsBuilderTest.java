/*
 * Tests how ClientLogsBuilder turns a list of LogEntry items, both events and metadata, into
 * LogEventBatch objects. Each builder carries fixed header strings and session and request ids,
 * plus a GsaConfigFlags backed by a ConfigProvider on the main looper. Entries come either from
 * EventLogger through the shared EventLogRegistry or from the event and metadata helpers. Metadata
 * entries change state for the events after them. Id changes and client info close the current
 * batch and open a new one, while log-source metadata is stamped onto later events.
 * UncaughtExceptionLogger adds stored crash counts as a batch of its own.
 */
package com.google.android.apps.gsa.eventlogger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.logger.EventLogRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.LogEntry;
import com.google.android.apps.gsa.shared.logger.LogMetadata;
import com.google.android.apps.gsa.shared.logger.LoggedEvent;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.common.e.a.dg;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.logs.proto.LogRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Client events from where they are logged to the batches that EventLoggerService uploads. */
@RunWith(RobolectricTestRunner.class)
public class ClientLogsBuilderTest {
    private Context context;
    private SystemClock clock;
    private GsaConfigFlags flags;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        clock = new SystemClock(context);
        TaskDispatcher runner = TaskDispatcher.createDefault(clock, Looper.getMainLooper().getQueue());
        flags = new GsaConfigFlags(new ConfigProvider(context, runner, null, null), Collections.emptySet(), runner);
        // The registry is a process-wide singleton; newBatch drains it, so discarding the result
        // clears events left by earlier tests.
        EventLogRegistry.INSTANCE.newBatch();
    }

    /**
     * The arguments map to what the first test reads back: "300" as clientName, "5.0" as
     * clientVersion, "client-id" as clientModule, 2 as majorVersion, the list as extraStrings, and
     * the last two as the session and request ids.
     */
    private ClientLogsBuilder newBuilder() {
        return new ClientLogsBuilder(clock, "300", "5.0", "client-id", "com.skt.rsm.navibox", 2, 0,
                Arrays.asList("session-info"), flags, "session-1", "request-1");
    }

    /**
     * The helper wraps a new dg carrying code via nq, with a null second argument; event(93) reads
     * back as eGI 93.
     */
    private static LogEntry event(int code) {
        return new LoggedEvent(new dg().nq(code), null);
    }

    /**
     * Metadata entries carry no event themselves and only shape how later events are batched or
     * stamped.
     */
    private static LogEntry metadata(LogMetadata metadata) {
        return LogEntry.ofMetadata(metadata);
    }

    @Test
    public void loggedEventsReachOneBatchWithTheClientHeaderAndIds() throws Exception {
        EventLogger.logEvent(EventLogger.createEvent(93));
        EventLogger.logEvent(EventLogger.createEvent(94));
        // newBatch both hands over the two logged events and empties the registry, which is
        // checked at the end with size 0.
        ClientLogsBuilder builder = newBuilder().addEvents(EventLogRegistry.INSTANCE.newBatch());

        assertEquals(1, builder.batches.size());
        LogEventBatch batch = (LogEventBatch) builder.batches.get(0);
        assertEquals("session-1", batch.sessionId);
        assertEquals("request-1", batch.requestId);
        assertEquals(Arrays.asList(null, null), batch.eventPayloads);
        // The request survives the wire form with its header and both events.
        LogRequest request = LogRequest.parseFrom(MessageNano.toByteArray(batch.logRequest));
        assertEquals("300", request.clientName);
        assertEquals("5.0", request.clientVersion);
        assertEquals("client-id", request.clientModule);
        // "Android" is not passed to the builder, so the builder fills in the platform itself.
        assertEquals("Android", request.platform);
        assertEquals(2, request.majorVersion);
        assertArrayEquals(new String[] {"session-info"}, request.extraStrings);
        assertEquals(2, request.events.length);
        assertEquals(93, request.events[0].eGI);
        assertEquals(94, request.events[1].eGI);
        assertEquals(0, EventLogRegistry.INSTANCE.size());
    }

    @Test
    public void idChangesSplitBatchesAndStampTheEndingIds() {
        LogMetadata requestChange = new LogMetadata();
        requestChange.requestIdChange = new LogMetadata.RequestIdChange("request-1", "request-2", false);
        LogMetadata sessionChange = new LogMetadata();
        sessionChange.sessionIdChange = new LogMetadata.SessionIdChange("session-1", "session-2");
        // Traced: event 10 goes to batch one (request-1, session-1), and the request change closes
        // it. Event 11 goes to batch two (request-2, session-1), and the session change closes
        // that one. Event 12 goes to batch three (request-2, session-2). That makes three batches.
        ClientLogsBuilder builder = newBuilder().addEvents(Arrays.asList(
                event(10), metadata(requestChange), event(11), metadata(sessionChange), event(12)));

        assertEquals(3, builder.batches.size());
        LogEventBatch first = (LogEventBatch) builder.batches.get(0);
        LogEventBatch second = (LogEventBatch) builder.batches.get(1);
        LogEventBatch third = (LogEventBatch) builder.batches.get(2);
        assertEquals("request-1", first.requestId);
        assertEquals("session-1", first.sessionId);
        assertEquals("request-2", second.requestId);
        assertEquals("session-1", second.sessionId);
        assertEquals("request-2", third.requestId);
        assertEquals("session-2", third.sessionId);
        assertEquals(12, third.logRequest.events[0].eGI);
    }

    @Test
    public void logSourceIsStampedOnlyOnLoggableCodesWithoutOne() {
        LogMetadata source = new LogMetadata();
        source.logSource = "widget";
        source.logSourceId = 7;
        dg alreadySourced = new dg().nq(94).setLogSource("own");
        LogMetadata reset = new LogMetadata();
        reset.resetLogSource = true;
        // Traced within a single batch: 93 after the source gets widget and 7; code 1 gets no
        // source; the dg that already had "own" keeps it; after the reset, the second 93 gets
        // none.
        ClientLogsBuilder builder = newBuilder().addEvents(Arrays.asList(
                metadata(source), event(93), event(1), new LoggedEvent(alreadySourced, null),
                metadata(reset), event(93)));

        dg[] events = ((LogEventBatch) builder.batches.get(0)).logRequest.events;
        assertEquals("widget", events[0].logSource);
        assertEquals(7, events[0].logSourceId);
        assertFalse(events[1].hasLogSource());
        assertEquals("own", events[2].logSource);
        assertFalse(events[3].hasLogSource());
    }

    @Test
    public void clientInfoAppliesOnlyToTheEventsAfterIt() {
        LogMetadata info = new LogMetadata();
        info.clientInfoName = "entry";
        info.clientInfoValue = "widget";
        // Client info only splits the batch, so the event before it keeps a request without the
        // name and value, while the event after it gets them.
        ClientLogsBuilder builder = newBuilder().addEvents(Arrays.asList(event(4), metadata(info), event(4)));

        assertEquals(2, builder.batches.size());
        LogRequest before = ((LogEventBatch) builder.batches.get(0)).logRequest;
        LogRequest after = ((LogEventBatch) builder.batches.get(1)).logRequest;
        assertEquals(0, before.bitField0 & 128);
        assertEquals("entry", after.clientInfoName);
        assertEquals("widget", after.clientInfoValue);
    }

    @Test
    public void crashCountersAreLoggedOnceAndReset() {
        SharedPreferences prefs = context.getSharedPreferences("uncaught_exception_handler_stats", 4);
        // Storing 3 crashes sets up one logging pass; the pass below should report them and zero
        // the stored counter.
        prefs.edit().putInt("search_process_crash_count", 3).commit();
        ClientLogsBuilder builder = newBuilder();
        new UncaughtExceptionLogger(context, clock).accept(builder);

        assertEquals(1, builder.batches.size());
        dg[] events = ((LogEventBatch) builder.batches.get(0)).logRequest.events;
        assertEquals(3, events.length);
        assertEquals(394, events[0].eGI);
        assertNull(events[0].hRI);
        assertEquals(0, prefs.getInt("search_process_crash_count", -1));

        ClientLogsBuilder again = newBuilder();
        new UncaughtExceptionLogger(context, clock).accept(again);
        // With the counter reset, a second pass adds no batch at all, so crashes are logged once.
        assertTrue(again.batches.isEmpty());
    }
}
