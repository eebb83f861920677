/*
 * Builds the decoder that RecognizerEngine.createRecognizerPipeline makes for a session, with a
 * real Endpointer, config flags and file store. It feeds that decoder endpoint signals, hotword
 * bundles and errors. The listener appends what reaches it to heard and keeps the last hotword
 * result, while the RecognitionCallbacks write stop, cancel, seek and end into callbacksCalled. A
 * test can so check both what the session hears and how it is driven. setUp builds the flags, file
 * store and a fixed en-US settings source; pipeline() wraps the listener in
 * RecognitionListenerAdapter before the decoder is made.
 */
package com.google.android.apps.gsa.extradex.recognizer.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.google.android.apps.gsa.extradex.recognizer.events.HotwordBundle;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.speech.EndpointSignal;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.HotwordResultBuilder;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.android.apps.gsa.shared.speech.error.CodedSpeechError;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.listener.EmptyRecognitionListener;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.speech.recognizer.events.RecognizerEvent;
import com.google.voice.config.model.proto.ModelConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The decoder that RecognizerImpl builds for a session with RecognizerEngine.createRecognizerPipeline:
 * engine responses reach the session's listener through the stages, by the endpointers the
 * request runs with.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognizerEngineTest {
    /** What the listener heard, in order. */
    final List<String> heard = new ArrayList<>();
    /**
     * Records how the pipeline drives the session, apart from what the listener hears.
     */
    final List<String> callbacksCalled = new ArrayList<>();
    /**
     * The last hotword result delivered; null until a hotword bundle gets through.
     */
    HotwordResult hotword;
    GsaConfigFlags flags;
    FileStore fileStore;
    RecognitionResultSource settings;

    /**
     * Each callback appends a label with the event's time or the error code; a hotword result is
     * kept whole for an identity check.
     */
    final EmptyRecognitionListener listener = new EmptyRecognitionListener() {
        @Override
        public void onEndpoint(RecognizerEvent endpoint) {
            heard.add("endpoint");
        }

        @Override
        public void onSpeechStart(TaskGraph event) {
            heard.add("speechStart@" + event.timeMs);
        }

        @Override
        public void onSpeechStop(TaskGraph event) {
            heard.add("speechStop@" + event.timeMs);
        }

        @Override
        public void onNoSpeechDetected() {
            heard.add("noSpeech");
        }

        @Override
        public void onRecognitionResult(RefreshListener error) {
            heard.add("error " + error.getErrorCode());
        }

        @Override
        public void onHotwordResult(HotwordResult result) {
            hotword = result;
        }
    };

    /**
     * Each session-control call appends one word, so a test can assert exactly which control the
     * pipeline used.
     */
    final RecognitionCallbacks callbacks = new RecognitionCallbacks() {
        @Override
        public void seekTo(long ms) {
            callbacksCalled.add("seek");
        }

        @Override
        public void stopFromCallback() {
            callbacksCalled.add("stop");
        }

        @Override
        public void cancelFromCallback() {
            callbacksCalled.add("cancel");
        }

        @Override
        public void endFromCallback() {
            callbacksCalled.add("end");
        }
    };

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Flags get a dispatcher on the main looper's queue with a system clock and no extra
        // overrides.
        TaskDispatcher runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        flags = new GsaConfigFlags(new ConfigProvider(context, runner, null, null), Collections.emptySet(), runner);
        fileStore = new FileStore(context);
        // A fixed source: en-US, listening requested and not suppressed, no music detector, no
        // saved audio and no model config.
        settings = new RecognitionResultSource() {
            public String getLanguage() { return "en-US"; }
            public String getLocale() { return "en-US"; }
            public String getModelId() { return null; }
            public String getResultText() { return null; }
            public String getClientTag() { return null; }
            public boolean isListeningRequested() { return true; }
            public boolean isListeningSuppressed() { return false; }
            public boolean isMusicDetectorAvailable() { return false; }
            public boolean shouldSaveAudio() { return false; }
            public ModelConfig getModelConfig() { return null; }
        };
    }

    private Decoder pipeline(RecognitionRequest request) {
        AudioPreferences prefs = new AudioPreferences();
        // The Endpointer is built from the same request and settings the pipeline receives.
        Endpointer endpointer = new Endpointer(request, settings, fileStore, prefs, flags);
        // The session's listener is wrapped the way RecognizerImpl.startSession wraps it.
        RecognitionListenerAdapter adapter = new RecognitionListenerAdapter(listener, callbacks);
        return RecognizerEngine.createRecognizerPipeline(request, new SessionDefaults(), endpointer,
                adapter, prefs, settings, callbacks);
    }

    private static RecognitionRequest voiceSearch() {
        RecognitionRequest request = new RecognitionRequest();
        // Mode 2 with en-US and empty params is the voice search every test starts from.
        request.mMode = 2;
        request.language = "en-US";
        request.params = new RecognitionRequestParams();
        return request;
    }

    @Test
    public void onlyThePrimaryEndpointerEndsTheUtteranceAndStopsTheSession() {
        // Without on-device recognition the network engine (type 2) is the only endpointer.
        Decoder decoder = pipeline(voiceSearch());
        // Engine 1 is not this request's endpointer, so its end of speech at 900 ms reaches
        // neither the listener nor the callbacks.
        decoder.onResponse(new EndpointSignal(1, EndpointSignal.SPEECH_END, 900, new RecognizerEvent()));
        assertEquals(Collections.emptyList(), heard);

        // The endpointer that ends the utterance reports the start and stop of speech before it.
        decoder.onResponse(new EndpointSignal(2, EndpointSignal.SPEECH_START, 100, new RecognizerEvent()));
        // From engine 2, the start at 100 ms and the end at 1200 ms arrive as speechStart@100,
        // speechStop@1200 and then endpoint.
        decoder.onResponse(new EndpointSignal(2, EndpointSignal.SPEECH_END, 1200, new RecognizerEvent()));
        assertEquals(List.of("speechStart@100", "speechStop@1200", "endpoint"), heard);
        // The utterance end stops the session once, without cancel or end.
        assertEquals(List.of("stop"), callbacksCalled);

        // Once ended, later signals are dropped.
        decoder.onResponse(new EndpointSignal(2, EndpointSignal.NO_SPEECH, 1300, new RecognizerEvent()));
        assertEquals(List.of("speechStart@100", "speechStop@1200", "endpoint"), heard);
    }

    @Test
    public void hotwordResultsGoToTheListenerAndErrorsCancelTheSession() {
        Decoder decoder = pipeline(voiceSearch());
        HotwordResultBuilder builder = new HotwordResultBuilder();
        builder.phrase = "ok google";
        HotwordResult result = builder.build();
        // assertSame shows the listener gets the very result instance sent in the bundle.
        decoder.onResponse(new HotwordBundle(result));
        assertSame(result, hotword);

        // The error reaches the listener as onRecognitionResult with its code, and the session is
        // cancelled.
        decoder.onError(new CodedSpeechError(393244));
        assertEquals(List.of("error 393244"), heard);
        assertEquals(List.of("cancel"), callbacksCalled);

        // An invalidated decoder drops everything.
        decoder.invalidate();
        // After invalidate, neither the error nor the end signal reaches the listener.
        decoder.onError(new CodedSpeechError(393244));
        decoder.onResponse(new EndpointSignal(2, EndpointSignal.SPEECH_END, 1200, new RecognizerEvent()));
        assertEquals(List.of("error 393244"), heard);
    }

    @Test
    public void aHotwordRequestHasNoEndpointer() {
        RecognitionRequest request = voiceSearch();
        // With mode 8, an end of speech from either engine reaches no listener callback.
        request.mMode = 8;
        Decoder decoder = pipeline(request);
        decoder.onResponse(new EndpointSignal(2, EndpointSignal.SPEECH_END, 1200, new RecognizerEvent()));
        decoder.onResponse(new EndpointSignal(1, EndpointSignal.SPEECH_END, 1200, new RecognizerEvent()));
        assertEquals(Collections.emptyList(), heard);
        // No hotword bundle was sent, so the hotword result stays null.
        assertNull(hotword);
    }
}
