/*
 * Runs an on-device voice search started through EntryPoint and checks how it ends. setUp grants
 * the microphone permission and builds a real search service component. start() gets a query task
 * handler for one corpus from that component and builds a parser component from the handler's
 * executor, the handler and the component. It then passes listeners that append to the shared
 * events list. await() pumps the main looper until the listening future finishes, and the tests
 * assert its result code, its error code and the events the listeners recorded.
 */
package com.google.android.apps.gsa.extradex.recognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.android.apps.gsa.executor.impl.request.CorpusConfig;
import com.google.android.apps.gsa.parser.impl.ParserComponentBuilder;
import com.google.android.apps.gsa.parser.impl.ParserComponentImpl;
import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.android.apps.gsa.shared.task.QueryTaskHandler;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.apps.gsa.speech.recognition.session.SpeechRecognizerSession;
import com.google.android.apps.gsa.speech.recognition.session.VoiceSearchResult;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * An on-device voice search, as the voice search worker starts it: the recognizer plug-in's entry
 * point, the search service's recognizer environment and the worker's embedded parser component.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedVoiceSearchTest {

    /**
     * Both listeners append here, so one list keeps the order of speech and audio callbacks
     * together; JUnit makes a new instance, and so an empty list, for each test.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    private SearchServiceComponent component;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before the service is built, so the permission is already held when the search
        // starts.
        Shadows.shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
    }

    @Test
    public void aLanguageWithoutAnInstalledModelEndsTheSearchWithTheGrammarError() throws Exception {
        // No model directory is made in this test, so the spoken language has no installed model.
        VoiceSearchResult result = await(start().startListening());

        assertEquals(500, result.resultCode);
        assertEquals(458754, result.recognizeException.getErrorCode());
        // The exception is the only event: no start, audio or query callback comes before it.
        assertEquals(Arrays.asList("exception 458754"), events);
    }

    @Test
    public void aSearchCancelledBeforeItListensEndsAsCancelled() throws Exception {
        // The spoken language's model is installed, so the grammar compiles and the search opens
        // the microphone; the cancel that came first ends it.
        new File(app.getDir("speech_models", Context.MODE_PRIVATE), "en-US").mkdirs();
        SpeechRecognizerSession session = start();
        ListenableFuture future = session.startListening();
        // The cancel comes before the main looper is idled, so it is in place before the search
        // reaches listening.
        session.cancel(CancelSignal.CLOSE);

        assertEquals(400, await(future).resultCode);
    }

    private SpeechRecognizerSession start() {
        // The corpus name picks the handler whose executor and task handler the parser component
        // runs on.
        QueryTaskHandler handler = component.getQueryTaskHandler(new CorpusConfig("pumpkinParserComponent"));
        ParserComponentBuilder parser = new ParserComponentBuilder();
        parser.executor = handler.getExecutor();
        parser.taskHandler = handler;
        parser.searchServiceComponent = component;
        return new EntryPoint().createEmbeddedSpeechieVoiceSearch(
                component.searchServiceFactory().bundleHelper.createBundle(), Query.EMPTY.withQueryChars(""),
                new ParserComponentImpl(parser), () -> true, speechEvents(), audioEvents());
    }

    private VoiceSearchResult await(ListenableFuture future) throws Exception {
        // Waits at most 500 rounds of 10 ms, about five seconds, idling the main looper before
        // each sleep. The assertTrue after it fails clearly on timeout, before get can throw.
        for (int i = 0; i < 500 && !future.isDone(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(future.isDone());
        // The future is already done here, so the one-second timeout is only a guard.
        return (VoiceSearchResult) future.get(1, TimeUnit.SECONDS);
    }

    private SpeechEventListener speechEvents() {
        // Each callback appends a fixed label; a partial result appends its text.
        return new SpeechEventListener() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onEndOfSpeech() { events.add("endOfSpeech"); }
            @Override public void onStop() { events.add("stop"); }
            @Override public void onCancel() { events.add("cancel"); }
            @Override public void onPartialResult(String text, String secondaryText, boolean flag) { events.add("partial " + text); }
        };
    }

    private AudioEventListener audioEvents() {
        // Each callback appends a fixed label; an exception appends its error code so tests can
        // match it exactly.
        return new AudioEventListener() {
            @Override public void onRecognitionStarted() { events.add("recognitionStarted"); }
            @Override public void onRecognitionStopped() { events.add("recognitionStopped"); }
            @Override public void onRecognitionFinished() { events.add("recognitionFinished"); }
            @Override public void onQuery(Query query, ObservableUiTask task) { events.add("query"); }
            @Override public void onException(RecognizeException exception) { events.add("exception " + exception.getErrorCode()); }
            @Override public void onAudio(byte[] audio) { events.add("audio"); }
        };
    }
}
