/*
 * Feeds DefaultEndpointerEventProcessor endpoint times and endpointer events from engine ids and
 * records which speech callbacks reach its listener. Recorder writes each callback as a token with
 * its time, so a whole sequence can be asserted as one string. limits() sets the end-of-speech and
 * no-speech timeouts, and event() wraps an event type with an engine id and a time.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpointer;

import static org.junit.Assert.assertEquals;

import com.google.android.apps.gsa.shared.speech.ActionState;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.android.apps.gsa.shared.speech.TaskGraphBuilder;
import com.google.android.apps.gsa.speech.listener.EmptyRecognitionListener;
import com.google.speech.recognizer.proto.endpointer.EndpointerEvent;
import com.google.voice.client.proto.params.CorpusConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Two engines' endpointer events merge into one start and one end or no-speech callback. */
@RunWith(RobolectricTestRunner.class)
public class DefaultEndpointerEventProcessorTest {

    /** Records the order of the endpointer callbacks. */
    private static final class Recorder extends EmptyRecognitionListener {
        /**
         * Every token ends with a space, so "none " means exactly one no-speech callback.
         */
        final StringBuilder calls = new StringBuilder();

        @Override
        public void onSpeechStart(TaskGraph event) {
            calls.append("start@").append(event.timeMs).append(' ');
        }

        @Override
        public void onSpeechStop(TaskGraph event) {
            calls.append("stop@").append(event.timeMs).append(' ');
        }

        @Override
        public void onNoSpeechDetected() {
            calls.append("none ");
        }
    }

    private static CorpusConfig limits(int endOfSpeechMs, int noSpeechMs) {
        CorpusConfig config = new CorpusConfig();
        config.endOfSpeechTimeoutMs = endOfSpeechMs;
        config.noSpeechTimeoutMs = noSpeechMs;
        return config;
    }

    private static ActionState event(int type, int engineId, long timeMs) {
        EndpointerEvent event = new EndpointerEvent();
        event.eventType = type;
        event.bitField0 |= 1;
        TaskGraphBuilder builder = new TaskGraphBuilder();
        builder.timeMs = timeMs;
        builder.engineId = engineId;
        return new ActionState(event, builder.build());
    }

    @Test
    public void silenceUpToTheNoSpeechLimitReportsNoSpeechOnceAndEndsTheSession() {
        Recorder listener = new Recorder();
        // Engines 1 and 2 are the known ids; the limits are 1000 ms after speech and 5000 ms with
        // no speech.
        DefaultEndpointerEventProcessor processor = new DefaultEndpointerEventProcessor(1, 2, listener, limits(1000, 5000));
        // Engine 1 at 4999 ms is still under the 5000 ms limit.
        processor.onEndpointTime(1, 4999);
        // Engine 2 reaching 5000 ms triggers the single no-speech report.
        processor.onEndpointTime(2, 5000);
        // After no-speech the session is over, so the later time and event at 9000 and 9100 ms add
        // nothing.
        processor.onEndpointTime(1, 9000);
        processor.onEndpointerEvent(1, event(0, 1, 9100));
        assertEquals("none ", listener.calls.toString());
    }

    @Test
    public void speechEndsAfterTheSilenceTimeoutAndRenewedSpeechPostponesIt() {
        Recorder listener = new Recorder();
        DefaultEndpointerEventProcessor processor = new DefaultEndpointerEventProcessor(1, 2, listener, limits(1000, 5000));
        // Type 0 at 300 ms gives start@300.
        processor.onEndpointerEvent(1, event(0, 1, 300));
        processor.onEndpointerEvent(1, event(1, 1, 1500));
        // Speech resumes 500 ms after the type 1 event at 1500 ms, under the 1000 ms limit, so no
        // stop is reported.
        processor.onEndpointerEvent(1, event(0, 1, 2000));
        processor.onEndpointTime(1, 2600);
        // Events of an unknown engine are dropped.
        processor.onEndpointerEvent(7, event(2, 7, 2700));
        processor.onEndpointerEvent(1, event(1, 1, 3000));
        // Exactly 1000 ms after the type 1 event at 3000 ms the limit is reached, giving
        // stop@4000.
        processor.onEndpointTime(1, 4000);
        // Once stopped, a later time reports nothing more.
        processor.onEndpointTime(1, 9000);
        assertEquals("start@300 stop@4000 ", listener.calls.toString());
    }
}
