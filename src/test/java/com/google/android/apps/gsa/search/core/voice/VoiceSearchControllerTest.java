/*
 * Tests VoiceSearchController as SpeechServiceFactory builds it, with a fake recognizer and a fake
 * grammar compiler standing in for the recognizer plug-in. startRecognition receives a query, a
 * boolean supplier and a RecognitionRequest whose listeners write into heard and errors. When the
 * supplier gives true, the recognizer starts at once with session params taken from the query.
 * When it gives false, the active mobile subtype decides: subtypes 0 and 2 compile a grammar first
 * and start the recognizer only on result 1, while subtype 13 fails at once. resetIfActive ends
 * the search, and the reset unregisters any grammar callback.
 */
package com.google.android.apps.gsa.search.core.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.GrammarCompilationException;
import com.google.android.apps.gsa.shared.speech.exception.RecognitionErrorException;
import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.grammar.compiler.RecognitionListener;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.speech.recognizer.api.proto.RecognizerResult;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.SessionParams;
import com.google.android.apps.gsa.speech.session.SessionParamsFactory;
import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A voice search as the voice search worker hands it to the controller: the controller built by
 * SpeechServiceFactory on the app's core objects, with the recognizer and the grammar compiler
 * that the recognizer plug-in hands in.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchControllerTest {
    /**
     * Callback names in arrival order, from the speech listener and the recognizer callback of
     * each request.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Every exception passed to the request's onException; the failure tests expect exactly one.
     */
    private final List<RecognizeException> errors = new ArrayList<>();
    /**
     * Records what the controller hands to the recognizer; its fields stay null until it is
     * called.
     */
    private final FakeRecognizer recognizer = new FakeRecognizer();
    private final FakeGrammarCompiler grammarCompiler = new FakeGrammarCompiler();
    private CoreComponent core;
    private VoiceSearchController controller;

    @Before
    public void setUp() {
        // The application doubles as the CoreComponentHolder that supplies every real dependency
        // below.
        Context app = RuntimeEnvironment.getApplication();
        core = ((CoreComponentHolder) app).getCoreComponent();
        HotwordFlagReader speechFlags = core.getSpeechPreferences();
        SessionParamsFactory sessionParams = core.getSpeechSessionFactory().getRecognitionState();
        // Committed synchronously before the controller is built, so its session params carry
        // "en-US".
        core.getConfigFlags().getSharedPreferences().edit()
                .putString("spoken-language-bcp-47", "en-US").commit();
        // Always returns the same fake, so recognizer.started shows what this controller started.
        Provider<Object> recognizerFuture = () -> recognizer;
        // The factory takes its dependencies as positional providers; some are null or false here.
        // The recognizer source resolves at once to the fake, and the grammar compiler provider
        // returns the fake compiler. The cast fails if the factory builds another type.
        controller = (VoiceSearchController) new SpeechServiceFactory(
                () -> app, core::getLibraryClock, core::taskRunner, () -> null, core::gsaConfigFlags,
                () -> speechFlags, () -> null, core::getFileStore, core::getSearchDelegate,
                core::getSearchEngine, () -> false, () -> null,
                core::getSpeechUtils, core::getSpeechUtils,
                () -> (com.google.android.apps.gsa.shared.g.FutureSource)
                        () -> Futures.immediateFuture(recognizerFuture.get()),
                () -> (com.google.android.apps.gsa.shared.g.FutureSource)
                        () -> Futures.immediateFuture(null),
                core::getShortcutConfig, core::getAudioEncoder,
                () -> core.getSearchState().speechSettings, core::getMicroDetector, core::getMicroDetector,
                () -> grammarCompiler, core::getGateway, () -> sessionParams).get();
    }

    /** Mobile data of the given subtype; the controller counts subtypes 0 and 2 as connected. */
    private static void mobileNetwork(int subtype) {
        // Replaces the active network for the whole application, so it must run before
        // startRecognition reads connectivity.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED);
        Shadows.shadowOf(manager).setActiveNetworkInfo(info);
    }

    /**
     * Only onException of the audio listener records anything; the audio listener's other
     * callbacks are ignored.
     */
    private RecognitionRequest request(Query query) {
        return new RecognitionRequest(query, new SpeechEventListener() {
            @Override public void onStart() { heard.add("start"); }
            @Override public void onEndOfSpeech() { heard.add("endOfSpeech"); }
            @Override public void onStop() { heard.add("stop"); }
            @Override public void onCancel() { heard.add("cancel"); }
            @Override public void onPartialResult(String text, String secondary, boolean flag) { heard.add("partial"); }
        }, new RecognizerCallback() {
            @Override public void onReady() { heard.add("ready"); }
            @Override public void onResult(RecognizerResult result) { heard.add("result"); }
        }, new AudioEventListener() {
            @Override public void onRecognitionStarted() {}
            @Override public void onRecognitionStopped() {}
            @Override public void onRecognitionFinished() {}
            @Override public void onQuery(Query q, ObservableUiTask task) {}
            @Override public void onException(RecognizeException exception) { errors.add(exception); }
            @Override public void onAudio(byte[] audio) {}
        });
    }

    private static Query voiceQuery() {
        // The beep of a reset is suppressed, as a recognizer intent may ask.
        return Query.EMPTY.asVoiceSearch().withQueryOptions(beepSuppressed());
    }

    /**
     * Holds only the platform recognizer extra that suppresses the beep, set to true.
     */
    private static android.os.Bundle beepSuppressed() {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putBoolean("android.speech.extra.BEEP_SUPPRESSED", true);
        return extras;
    }

    @Test
    public void aConnectedVoiceSearchStartsTheRecognizerWithTheQuerysRequest() {
        Query query = voiceQuery();
        // The supplier gives true, so neither the subtype nor the grammar compiler is consulted.
        controller.startRecognition(query, () -> true, request(query));

        assertTrue(controller.active);
        // The fake casts the request to SessionParams, so a different request type would fail in
        // startSession.
        SessionParams params = recognizer.started;
        assertNotNull(params);
        assertEquals(query.getRequestIdString(), params.requestId);
        assertSame(query, params.query);
        assertEquals("en-US", params.language);
        assertNotNull(recognizer.listener);
        // Only "start" is heard, because the fake recognizer never calls the listener back.
        assertEquals("[start]", heard.toString());

        // Stopping the search releases the recognizer's session and clears the request.
        controller.resetIfActive(false, true, false);
        // The reset also clears requestId and calls configureRecognizer, which the fake records as
        // configuredFor.
        assertFalse(controller.active);
        assertNull(controller.requestId);
        // configureRecognizer received the request id string as its first argument during the
        // reset.
        assertEquals(query.getRequestIdString(), recognizer.configuredFor);
    }

    @Test
    public void offlineTheGrammarIsCompiledFirstAndItsFailureEndsTheSearch() {
        // Subtype 0 is one of the two subtypes the controller counts as connected, so with the
        // supplier false it compiles a grammar.
        mobileNetwork(0);
        Query query = voiceQuery();
        controller.startRecognition(query, () -> false, request(query));

        assertNotNull(grammarCompiler.callback);
        // The recognizer waits for the compile result.
        assertNull(recognizer.started);
        // Result 3 is treated as a failure, as the assertions below show; result 1 in the next
        // test starts the recognizer.
        grammarCompiler.callback.onResult(3);

        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof GrammarCompilationException);
        // The exact code 458754 of the grammar failure is checked.
        assertEquals(458754, errors.get(0).getErrorCode());
        assertFalse(controller.active);
        // The reset unregistered the grammar callback, so a late result starts nothing.
        assertSame(grammarCompiler.removed, grammarCompiler.callback);
    }

    @Test
    public void offlineACompiledGrammarStartsTheRecognizer() {
        mobileNetwork(2);
        Query query = voiceQuery();
        controller.startRecognition(query, () -> false, request(query));
        // A result of 1 counts as a compiled grammar and leads straight to startSession.
        grammarCompiler.callback.onResult(1);

        assertNotNull(recognizer.started);
        assertTrue(controller.active);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void withoutConnectionOrGrammarTheSearchFailsAtOnce() {
        // Subtype 13 is neither 0 nor 2, so no grammar is compiled and the search fails without
        // waiting.
        mobileNetwork(13);
        Query query = voiceQuery();
        controller.startRecognition(query, () -> false, request(query));

        assertNull(grammarCompiler.callback);
        assertNull(recognizer.started);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof RecognitionErrorException);
        // The exact code 65562 of the immediate failure is checked.
        assertEquals(65562, errors.get(0).getErrorCode());
        assertFalse(controller.active);
    }

    /** The recognizer that the recognizer plug-in hands in. */
    private static class FakeRecognizer implements RecognitionController {
        /**
         * The request of the last startSession call; null means the recognizer was never started.
         */
        SessionParams started;
        com.google.android.apps.gsa.speech.listener.RecognitionListener listener;
        String configuredFor;

        @Override
        public void startSession(com.google.android.apps.gsa.speech.session.RecognitionRequest request,
                com.google.android.apps.gsa.speech.listener.RecognitionListener listener,
                AudioResultListener audioListener) {
            this.started = (SessionParams) request;
            this.listener = listener;
        }

        @Override
        public void startSession(com.google.android.apps.gsa.speech.session.RecognitionRequest request,
                com.google.android.apps.gsa.speech.listener.RecognitionListener listener,
                AudioResultListener audioListener, Endpointer endpointer, Decoder decoder) {
            // Both overloads record through the three-argument form, so either start path shows up
            // in started and listener.
            startSession(request, listener, audioListener);
        }

        @Override
        public void configureRecognizer(String language, boolean enableContacts, boolean enableCorrections) {
            // Records only the first argument; the other two flags are ignored.
            this.configuredFor = language;
        }

        @Override
        public RecognitionCallbacks getOfflineLanguage(String language) {
            // Returns no offline language.
            return null;
        }

        @Override
        public void releaseLanguage(String language) {}
    }

    /** The grammar compiler of the offline recognizer. */
    private static class FakeGrammarCompiler implements RecognitionListener {
        /**
         * The callback of the last compileGrammar call; null means no compile was requested.
         */
        ResultCallback callback;
        /**
         * The last callback passed to removeCallback; comparing it with callback shows the reset
         * unregistered that exact callback.
         */
        ResultCallback removed;

        @Override
        public void compileGrammar(ResultCallback callback, String locale, int kind) {
            this.callback = callback;
        }

        @Override
        public void removeCallback(ResultCallback callback) {
            this.removed = callback;
        }
    }
}
