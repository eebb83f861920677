/*
 * Checks two rules of the on-device session parts, using interface proxies that log each called
 * method's name into a shared calls list. A RecognitionSession accepts a single CLOSE result and
 * releases its parts once, ignoring later results. The callbacks built by ListenerFactory drop
 * seek, cancel and end while the capture is idle. They stop the audio listener when stop is
 * called.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.extradex.recognizer.audiostream.SpeechRecognitionSession;
import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.speech.audio2.AudioListener;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that an on-device voice search's session parts keep. */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedSessionRulesTest {

    /**
     * Shared by every proxy a test creates; JUnit builds a new instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void aSessionReleasesItsTimerTrackerAndAudioOnlyOnce() {
        RecognitionSession session = new RecognitionSession(new RecognitionRequest(),
                recording(AudioListener.class), new AudioCapture(), recording(RecognitionListener.class),
                new SpeechRecognitionSession(null, null, null, null, null, null));

        // The first CLOSE is accepted and triggers exactly onFinish then shutdown on the recorded
        // proxies.
        assertTrue(session.offerResult(CancelSignal.CLOSE));
        assertEquals(Arrays.asList("onFinish", "shutdown"), calls);
        // A second CLOSE is refused, and passing it to onResult adds no call, so the release runs
        // once.
        assertFalse(session.offerResult(CancelSignal.CLOSE));
        session.onResult(CancelSignal.CLOSE);
        assertEquals(2, calls.size());
    }

    @Test
    public void theCallbacksSeekOnlyWhileCapturingAndStopTheListenerOnStop() {
        AudioCapture capture = new AudioCapture();
        // The capture supplier returns the same idle AudioCapture that the test inspects
        // afterwards.
        RecognitionCallbacks callbacks =
                new ListenerFactory(() -> recording(AudioListener.class), () -> capture).get();

        // The capture is idle, so the seek is dropped instead of failing its state check.
        callbacks.seekTo(250L);
        callbacks.cancelFromCallback();
        callbacks.endFromCallback();
        assertTrue(calls.isEmpty());
        // Only stop reaches the listener, as stopListening, and the capture is still not
        // recording.
        callbacks.stopFromCallback();
        assertEquals(Arrays.asList("stopListening"), calls);
        assertFalse(capture.isRecording());
    }

    @SuppressWarnings("unchecked")
    private <T> T recording(Class<T> type) {
        // Answers equals by identity, hashCode with 0 and toString with the type's name, logs
        // every other method by name and returns null, so it suits only methods whose return type
        // can take null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            calls.add(method.getName());
            return null;
        });
    }
}
