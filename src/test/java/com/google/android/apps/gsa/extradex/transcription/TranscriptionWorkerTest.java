/*
 * Checks the transcription worker loaded through the extra-dex registry's "transcription" jar
 * handle, with its recognition controller replaced by Sessions, which records each request and
 * listener and runs no recognition. The test commits a voice query and shows that no session
 * starts until the transcription state holds the query's audio URI. After that exactly one session
 * starts. Its captured listener is then fed a partial result and a final hypothesis by hand, and
 * the test checks how each is written into TranscriptionState.
 */
package com.google.android.apps.gsa.extradex.transcription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.TranscriptionState;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.speech.recognizer.a.a.s;
import com.google.speech.recognizer.result.messages.CardOptions;
import com.google.speech.recognizer.result.messages.Hypothesis;
import com.google.speech.recognizer.result.messages.SuggestionResponseCallback;
import com.google.speech.recognizer.result.messages.Word;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transcription worker, as the search service loads it from the transcription entry point. */
@RunWith(RobolectricTestRunner.class)
public class TranscriptionWorkerTest {
    /** The recognizer's side: it keeps the sessions it is asked to start. */
    static final class Sessions implements RecognitionController {
        /**
         * Kept in step with listeners: index i of both lists belongs to the same startSession
         * call.
         */
        final List<RecognitionRequest> requests = new ArrayList<>();
        final List<RecognitionListener> listeners = new ArrayList<>();

        @Override
        public void startSession(RecognitionRequest request, RecognitionListener listener, AudioResultListener audio) {
            requests.add(request);
            listeners.add(listener);
        }

        /**
         * The endpointer and decoder overload funnels into the three-argument one, so sessions
         * started either way are recorded alike.
         */
        @Override
        public void startSession(RecognitionRequest request, RecognitionListener listener, AudioResultListener audio,
                Endpointer endpointer, Decoder decoder) {
            startSession(request, listener, audio);
        }

        @Override
        public void configureRecognizer(String language, boolean enableContacts, boolean enableCorrections) {
        }

        /**
         * Recognizer configuration and language release do nothing, and no offline language is
         * ever offered: this returns null for every language.
         */
        @Override
        public RecognitionCallbacks getOfflineLanguage(String language) {
            return null;
        }

        @Override
        public void releaseLanguage(String language) {
        }
    }

    @Test
    public void voiceQueryWithItsAudioIsTranscribedOnceIntoTheState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        SearchServiceComponent component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        // The factory comes from the registry's future for the "transcription" handle; get()
        // blocks until it is available, and the cast fails unless it builds a TranscriptionWorker.
        TranscriptionWorker worker = (TranscriptionWorker) ((WorkerFactory) component.extraDexRegistry()
                .getFeatureFuture(DynamicHostUtils.createJarHandle("transcription", WorkerFactory.class)).get())
                .createWorker(component);
        Sessions sessions = new Sessions();
        // Replaced before any state change reaches the worker, so every session it starts in this
        // test lands in sessions.
        worker.recognitionController = sessions;

        Query query = Query.EMPTY.asVoiceSearch();
        component.searchState().commitQuery(query);
        // Idling the main looper lets any work the commit posted run before the transcription
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        TranscriptionState state = component.transcriptionState();
        assertEquals("transcription", state.getKey());

        // Without its audio the query is left to the voice search's own recognition.
        worker.onStateChanged(new StateEvent(1L));
        assertEquals(0, sessions.requests.size());
        Uri audio = Uri.parse("file:///query.amr");
        // The audio URI is tied to the query the search state now holds, not to the locally built
        // one.
        state.setAudioUri(component.searchState().query, audio);
        // Two events are sent and the count is checked only after both, so the test does not pin
        // which one starts the session. A count of one shows the second event does not start
        // another.
        worker.onStateChanged(new StateEvent(4096L));
        worker.onStateChanged(new StateEvent(1L));
        assertEquals(1, sessions.requests.size());
        assertEquals(audio, sessions.requests.get(0).params.audioUri);
        assertEquals(component.searchState().query.getRequestIdString(), sessions.requests.get(0).requestId);

        RecognitionListener listener = sessions.listeners.get(0);
        // A partial result made of a stable word "call " (stability 0.95) and an unstable "mom".
        // The expected partial text is the two joined as given: "call " + "mom" = "call mom".
        s partial = new s();
        partial.partialResult = new CardOptions();
        Word stable = new Word();
        stable.text = "call ";
        stable.stability = 0.95f;
        stable.fieldFlags = 3;
        Word unstable = new Word();
        unstable.text = "mom";
        unstable.fieldFlags = 1;
        partial.partialResult.words = new Word[] {stable, unstable};
        listener.onServiceResult(partial, "recognizer", null);
        assertEquals("call mom", state.partialResult);

        // The final result carries one hypothesis. Its text becomes finalText and the sole entry
        // of hypotheses, and finalResult is set.
        s done = new s();
        done.recognitionResult = new SuggestionResponseCallback();
        Hypothesis best = new Hypothesis();
        best.text = "call mom";
        best.presenceBits = 1;
        done.recognitionResult.hypotheses = new Hypothesis[] {best};
        listener.onServiceResult(done, "recognizer", null);
        assertTrue(state.finalResult);
        assertEquals("call mom", state.finalText);
        assertEquals(Arrays.asList("call mom"), state.hypotheses);
    }
}
