/*
 * Builds an EventUnbufferRunnable from a SearchEventLogger, LogSinks, an EventSequencer, an
 * EventQueueHolder and one processor that records each event's type. It queues a session start,
 * three events, a session clear and a final event, then drains once. The asserts check how session
 * and sequence fields land on each event, what reaches the processor, what is saved in
 * preferences, and how many Clearcut log lines come from each priority.
 */
package com.google.android.apps.gsa.velvet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.search.core.logging.SearchEventLogger;
import com.google.android.apps.gsa.search.core.logging.eventprocessor.EventProcessor;
import com.google.android.apps.gsa.shared.logger.EventExtras;
import com.google.android.apps.gsa.shared.logger.LogEvent;
import com.google.common.e.a.dg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The asynchronous event queue's drain: session changes in order with the events, two logs. */
@RunWith(RobolectricTestRunner.class)
public class EventUnbufferRunnableTest {

    /**
     * Stores the first argument in eGI and the second in hTb; the test treats them as type and
     * priority.
     */
    private static dg event(int type, int priority) {
        dg event = new dg();
        event.eGI = type;
        event.hTb = priority;
        return event;
    }

    @Test
    public void eventsGoOutNumberedInTheirSessionToTheLogOfTheirPriority() {
        Context context = RuntimeEnvironment.getApplication();
        CoreComponent core = ((CoreComponentHolder) context).getCoreComponent();
        SharedPreferences prefs = context.getSharedPreferences("events", Context.MODE_PRIVATE);
        SearchEventLogger logger = new SearchEventLogger(core.getLibraryClock(), core.getConfigFlags(), prefs,
                "device", 5);
        LogSinks sinks = new LogSinks(context, core.gsaConfigFlags(), "tag");
        EventSequencer sequencer = new EventSequencer(prefs, 2);
        EventQueueHolder queue = new EventQueueHolder();
        List<Integer> processed = new ArrayList<>();
        Set<EventProcessor> processors = Collections.singleton(processed::add);
        EventUnbufferRunnable drain = new EventUnbufferRunnable(logger, sinks, context, core.gsaConfigFlags(),
                sequencer, queue, () -> processors);

        EventExtras session = new EventExtras();
        session.sessionId = "s1";
        session.sequenceOverride = 7;
        dg first = event(5, 0);
        dg urgent = event(5, 2);
        dg unmarked = event(6, 0);
        // The first add returns true and the next returns false; after run() the queue's running
        // flag is false again.
        assertTrue(queue.add(new LogEvent(null, session)));
        assertFalse(queue.add(new LogEvent(first)));
        queue.add(new LogEvent(urgent));
        queue.add(new LogEvent(unmarked));
        EventExtras end = new EventExtras();
        end.clearSession = true;
        queue.add(new LogEvent(null, end));
        queue.add(new LogEvent(event(160, 0)));
        ShadowLog.clear();
        drain.run();

        assertFalse(queue.running);
        // The session queued ahead of it stamps request id s1 and sequence override 7 onto the
        // type-5 event, while the type-6 event gets no request id.
        assertEquals("s1", first.requestId);
        assertEquals(7, first.sessionSequence);
        assertFalse(unmarked.hasRequestId());
        // The two type-5 events get hTg 0 and 1 in queue order.
        assertEquals(0, first.hTg);
        assertEquals(1, urgent.hTg);
        assertEquals(0x80, first.hRa & 0x80);
        // Every second number is saved: the next number after 4 events.
        assertEquals(4, prefs.getInt("client_event_sequence_number", -1));
        // The processor sees all four events' types in queue order, including the one queued after
        // the session clear.
        assertEquals(List.of(5, 5, 6, 160), processed);
        // Event 160 wrote the (cleared) session out.
        assertEquals(-1, prefs.getInt("search_event_logger_session_sequence", 0));
        // The one event queued with priority 2 gives one high-priority line; the other three
        // events give three ordinary "ANDROID_GSA event" lines.
        assertEquals(1, ShadowLog.getLogsForTag("Clearcut").stream()
                .filter(l -> l.msg.startsWith("ANDROID_GSA_HIGH_PRIORITY_EVENTS")).count());
        assertEquals(3, ShadowLog.getLogsForTag("Clearcut").stream()
                .filter(l -> l.msg.startsWith("ANDROID_GSA event")).count());
    }
}
