/*
 * Feeds recognizer events straight into a RecognizerListener over a SoundSearchController whose
 * recognizer and callback append strings to two lists. setUp puts the controller into a started
 * session with id s1, beeps suppressed and a beep hook that fails when used. Each test calls
 * listener methods in a fixed order, then compares the recorded callback and recognizer calls with
 * the expected sequences.
 */
package com.google.android.apps.gsa.extradex.soundsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.EarsFailureException;
import com.google.android.apps.gsa.shared.speech.exception.NoMatchException;
import com.google.android.apps.gsa.shared.speech.exception.RecognitionError;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.audio.ears.proto.nano.EarsResponse;
import com.google.audio.ears.proto.nano.EarsResult;
import com.google.audio.ears.proto.nano.MatchDetails;
import com.google.protos.action.response.nano.types.ActionResponse;
import com.google.speech.recognizer.events.RecognizerEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A sound search session's recognizer events: one result at most reaches the callback, a failed
 * search ends as an error, silence as no input, and nothing passes once the session stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognizerListenerTest {
    /**
     * Callback calls in order, e.g. "match Song A", or "error true" where the boolean tells
     * whether the exception had the expected class.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Recognizer calls in order: configureRecognizer appends "stop " and releaseLanguage appends
     * "release ", each followed by its argument, which the tests expect to be the session id s1.
     */
    private final List<String> recognizer = new ArrayList<>();
    private SoundSearchController controller;
    private RecognizerListener listener;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Only flag 857 reads true; every other id reads false.
        HotwordFlagReader flags = new HotwordFlagReader(null) {
            @Override
            public boolean getBoolean(int id) {
                return id == 857;
            }
        };
        // The beep hook throws AssertionError, so any session that tries to beep fails the test.
        controller = new SoundSearchController(ComponentLocator.get(app, CoreComponent.class).taskRunner(), flags,
                app, () -> {
                    throw new AssertionError("no beep in these sessions");
                }, null, null);
        controller.recognizer = new RecognitionController() {
            @Override
            public void startSession(RecognitionRequest request, RecognitionListener l, AudioResultListener audio) {
            }

            @Override
            public void startSession(RecognitionRequest request, RecognitionListener l, AudioResultListener audio,
                    Endpointer endpointer, Decoder decoder) {
            }

            @Override
            public void configureRecognizer(String language, boolean contacts, boolean corrections) {
                recognizer.add("stop " + language);
            }

            @Override
            public RecognitionCallbacks getOfflineLanguage(String language) {
                return null;
            }

            @Override
            public void releaseLanguage(String language) {
                recognizer.add("release " + language);
            }
        };
        // Puts the controller in the state of a session already running: id s1, beep suppressed,
        // started.
        controller.sessionId = "s1";
        controller.beepSuppressed = true;
        controller.mStarted = true;
        controller.callback = new SoundSearchCallback() {
            @Override
            public void onAudioData(byte[] data) {
                heard.add("audio");
            }

            @Override
            public void onAudioEnd() {
                heard.add("audioEnd");
            }

            @Override
            public void onEndOfSpeech() {
                heard.add("end");
            }

            @Override
            public void onHeardMatch(EarsResponse response) {
                heard.add("match " + response.results[0].match.title);
            }

            @Override
            public void onNoInput(RecognitionError error) {
                heard.add("noInput " + (error.exception instanceof NoMatchException));
            }

            @Override
            public void onRecognitionError(RecognitionError error) {
                heard.add("error " + (error.exception instanceof EarsFailureException));
            }

            @Override
            public void onSpeechResult(RecognizerEvent event) {
                heard.add("speech");
            }

            @Override
            public void onSpokenResult(ActionResponse response) {
                heard.add("spoken");
            }
        };
        // The listener serves one session whose query text is song.
        listener = new RecognizerListener(controller, Query.EMPTY.withQueryChars("song"));
    }

    /**
     * A response with one result whose match carries the given title; resultStatus is left unset.
     */
    private static EarsResponse match(String title) {
        EarsResult result = new EarsResult();
        result.match = new MatchDetails();
        result.match.title = title;
        EarsResponse response = new EarsResponse();
        response.results = new EarsResult[] {result};
        return response;
    }

    /**
     * An action response with an empty Result set; the third test passes one without a Result, and
     * no spoken result reaches the callback there.
     */
    private static ActionResponse answer() {
        ActionResponse response = new ActionResponse();
        response.result = new ActionResponse.Result();
        return response;
    }

    @Test
    public void onlyTheFirstResultIsDeliveredAndTheEndReportsNoMissingInput() {
        listener.onAudioChunk(new byte[4]);
        listener.onAudioLevel(match("Song A"));
        listener.onEarcon(answer());
        listener.onAudioLevel(match("Song B"));
        listener.onStart();

        // The answer and the second match after the first match were dropped, and the end gave end
        // with no noInput.
        assertEquals(List.of("audio", "match Song A", "end"), heard);
        // The session end released and then stopped with s1, and left the controller no longer
        // started.
        assertEquals(List.of("release s1", "stop s1"), recognizer);
        assertFalse(controller.mStarted);
    }

    @Test
    public void aFailedSearchEndsAsAnErrorAndLaterEventsAreDropped() {
        EarsResult failed = new EarsResult();
        failed.resultStatus = new EarsResult.ResultStatus();
        failed.resultStatus.isFailure = true;
        EarsResponse response = new EarsResponse();
        response.results = new EarsResult[] {failed};

        // A result marked as failure becomes an EarsFailureException error; the later chunk and
        // the end add nothing to the callback.
        listener.onAudioLevel(response);
        listener.onAudioChunk(new byte[4]);
        listener.onStart();

        assertEquals(List.of("error true"), heard);
        // Only stop is called, with no release, unlike the session that ended with a match.
        assertEquals(List.of("stop s1"), recognizer);
    }

    @Test
    public void silenceEndsAsNoInputAndASpokenAnswerNeedsItsResult() {
        // An ActionResponse without a Result is not delivered as spoken; by the end the callback
        // got noInput with a NoMatchException, followed by end.
        listener.onEarcon(new ActionResponse());
        listener.onStart();

        assertEquals(List.of("noInput true", "end"), heard);
        assertTrue(recognizer.contains("stop s1"));
    }
}
