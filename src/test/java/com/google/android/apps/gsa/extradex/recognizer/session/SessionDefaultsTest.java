/*
 * Checks the engine runner from DefaultSessionProvider wired to a ResponseDispatcher. The runner
 * starts every engine on one shared AudioSource. Each engine's callback forwards events, errors
 * and warnings into the dispatcher. The dispatcher hands an event to the processor registered for
 * its exact class, and sends errors and warnings to its ResponseListener. A cancel that keeps
 * hotword detection closes only the other engines and drops later output, and the next start
 * closes the kept engine. A second test pins exact-class routing and the refusal of a duplicate
 * registration.
 */
package com.google.android.apps.gsa.extradex.recognizer.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Pair;

import com.google.android.apps.gsa.extradex.recognizer.engine.RecognitionEngine;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.error.CodedSpeechError;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.callbacks.ResponseListener;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine runner feeding a session's ResponseDispatcher, as RecognizerImpl joins them. */
@RunWith(RobolectricTestRunner.class)
public class SessionDefaultsTest {
    /**
     * Subclass of DetectionResult that shows the dispatcher matches a processor by the event's
     * exact class, not by a supertype.
     */
    static final class Heard extends DetectionResult {
    }

    /**
     * Fake engine that records the source and callback it was started with and counts close calls,
     * so the test can fire callbacks by hand and see which engines a cancel closes.
     */
    static final class Engine implements RecognitionEngine {
        RecognitionCallback callback;
        AudioSource source;
        int closed;

        @Override
        public void startRecognition(AudioSource audioSource, RecognitionCallback callback, RecognitionRequest request) {
            this.source = audioSource;
            this.callback = callback;
        }

        @Override
        public void close(boolean isEarcon) {
            closed++;
        }
    }

    @Test
    public void enginesReachTheDispatcherUntilCancelAndHotwordMayOutliveIt() {
        final List<SpeechError> errors = new ArrayList<>();
        final List<SpeechError> warnings = new ArrayList<>();
        ResponseDispatcher dispatcher = new ResponseDispatcher(new ResponseListener() {
            @Override
            public void onError(SpeechError error) {
                errors.add(error);
            }

            @Override
            public void onEvent(SpeechError warning) {
                warnings.add(warning);
            }
        });
        List<DetectionResult> heard = new ArrayList<>();
        // Only Heard events reach this list; the plain DetectionResult sent below has no processor
        // and is expected to vanish.
        dispatcher.registerProcessor(Heard.class, heard::add);

        Engine local = new Engine();
        Engine hotword = new Engine();
        AudioSource source = new AudioSource(new ByteArrayInputStream(new byte[0]));
        SessionDefaults runner = (SessionDefaults) DefaultSessionProvider.INSTANCE.get();
        // Each engine is paired with an integer; the one paired with 4 is the engine that
        // cancel(true) leaves open below.
        runner.start(Arrays.asList(Pair.create(1, (RecognitionEngine) local), Pair.create(4, (RecognitionEngine) hotword)),
                source, null, dispatcher);
        assertSame(source, local.source);
        assertSame(source, hotword.source);

        Heard result = new Heard();
        local.callback.onEvent(result);
        local.callback.onEvent(new DetectionResult());
        SpeechError error = new CodedSpeechError(393244);
        // An error from either engine reaches the listener's onError; this one comes from the
        // hotword engine.
        hotword.callback.onError(error);
        SpeechError warning = new CodedSpeechError(1);
        local.callback.onWarning(warning);
        assertEquals(Arrays.asList(result), heard);
        assertEquals(Arrays.asList(error), errors);
        assertEquals(Arrays.asList(warning), warnings);

        // Cancel that keeps hotword detection stops only the other engines and drops late output.
        runner.cancel(true);
        // cancel(true) closes local once but leaves hotword open, so its callback is still live
        // for the late-output checks.
        assertEquals(1, local.closed);
        assertEquals(0, hotword.closed);
        hotword.callback.onEvent(new Heard());
        hotword.callback.onError(error);
        // Both sizes stay at 1: output arriving after the cancel is dropped even though the
        // hotword engine was not closed.
        assertEquals(1, heard.size());
        assertEquals(1, errors.size());

        // The next run replaces the kept hotword engine.
        runner.start(new ArrayList<>(), source, null, new ResponseDispatcher(null));
        assertEquals(1, hotword.closed);
        runner.cancel(false);
        // The count stays at 1: cancel(false) after an empty run closes nothing more.
        assertEquals(1, local.closed);
    }

    @Test
    public void dispatcherRoutesByExactClassAndRefusesASecondProcessor() {
        ResponseDispatcher dispatcher = new ResponseDispatcher(null);
        List<DetectionResult> heard = new ArrayList<>();
        dispatcher.registerProcessor(DetectionResult.class, heard::add);
        // Heard extends DetectionResult, yet the processor for DetectionResult never receives it.
        dispatcher.onResponse(new Heard());
        assertTrue(heard.isEmpty());
        // A second registration for the same class must throw IllegalStateException; fail()
        // catches a silent acceptance.
        try {
            dispatcher.registerProcessor(DetectionResult.class, heard::add);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
