package com.google.android.voicesearch.serviceapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.AttributionSource;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.PermissionChecker;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.IRecognitionListener;
import android.speech.IRecognitionService;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.voice.PushToTalkVoiceSearchTest;
import com.google.android.apps.gsa.search.shared.actions.errors.VoiceSearchError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Another app's SpeechRecognizer finds the app's recognition service through the manifest and
 * binds it; each listening request starts a voice search in the app's search service, whose states
 * (ready, the start and the end of speech), speech levels and error answer the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleRecognitionServiceTest {
    @Test
    @Config(shadows = {DevicePermissionChecker.class, PushToTalkVoiceSearchTest.NoPlayback.class})
    public void eachListeningRequestIsOneVoiceSearchWhoseSpeechLevelsAndNetworkErrorTheCallerHears() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PushToTalkVoiceSearchTest.speakThenKeepQuiet(1200);
        SearchService search = Robolectric.buildService(SearchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SearchService.class), search.onBind(new Intent()));
        Intent bind = new Intent(RecognitionService.SERVICE_INTERFACE);
        ResolveInfo resolved = app.getPackageManager().resolveService(bind, 0);
        assertEquals(GoogleRecognitionService.class.getName(), resolved.serviceInfo.name);

        GoogleRecognitionService service =
                Robolectric.buildService(GoogleRecognitionService.class, bind).create().get();
        IRecognitionService recognizer = IRecognitionService.Stub.asInterface(service.onBind(bind));
        SearchState searchState = (SearchState) search.stateManager.getState(SearchState.class);
        // Two sessions on one binder, each with a new recording.
        for (int session = 0; session < 2; session++) {
            heard.clear();
            rms.clear();
            recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), listener,
                    app.getAttributionSource());
            // The request is a voice search of the app's search service, which the voice search
            // worker takes once: one recognition, whose network request finds no speech server
            // here (see the README). The caller hears the recognizer get ready, the speech start
            // and end (which the speech server's stand-in tells), and the levels. The error reaches
            // the search state, and the actions worker hands it to the service's client, whose
            // recognition session answers the caller's callback with its code, once.
            for (int i = 0; i < 300 && !heard.contains("error 262145"); i++) {
                // The device's clock goes on meanwhile, for the levels' delayed updates.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertTrue(searchState.committedQuery.isVoiceSearch());
            assertEquals(262145, ((VoiceSearchError) searchState.getError()).errorCode);
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // A session hears only its own states: the previous search's end is not its own.
            assertEquals(List.of("ready", "beginning", "end", "error 262145"), heard);
            // The levels rise with the speech (level 100 is 10) and fall in the quiet after it
            // (level 0 is -2), before its end.
            int loudest = rms.indexOf(Collections.max(rms));
            assertEquals(10f, rms.get(loudest), 0.01f);
            assertEquals(-2f, Collections.min(rms.subList(loudest, rmsAtEnd)), 0.01f);
        }
    }

    /** The device's permission checker, which Robolectric lacks: the app's granted permissions. */
    @Implements(PermissionChecker.class)
    public static class DevicePermissionChecker {
        @Implementation
        protected static int checkPermissionForPreflight(Context context, String permission, AttributionSource source) {
            return context.checkSelfPermission(permission);
        }

        @Implementation
        protected static int checkPermissionAndStartDataDelivery(Context context, String permission,
                AttributionSource source, String message) {
            return context.checkSelfPermission(permission);
        }

        @Implementation
        protected static void finishDataDelivery(Context context, String op, AttributionSource source) {
        }
    }

    private final List<String> heard = new ArrayList<>();
    private final List<Float> rms = new ArrayList<>();
    private int rmsAtEnd;

    /** The calling app's listener. */
    private final IRecognitionListener listener = new IRecognitionListener.Stub() {
        @Override public void onReadyForSpeech(Bundle params) { heard.add("ready"); }
        @Override public void onBeginningOfSpeech() { heard.add("beginning"); }
        @Override public void onRmsChanged(float value) { rms.add(value); }
        @Override public void onBufferReceived(byte[] buffer) {}
        @Override public void onEndOfSpeech() { heard.add("end"); rmsAtEnd = rms.size(); }
        @Override public void onError(int error) { heard.add("error " + error); }
        @Override public void onResults(Bundle results) {}
        @Override public void onPartialResults(Bundle results) {}
        @Override public void onSegmentResults(Bundle results) {}
        @Override public void onEndOfSegmentedSession() {}
        @Override public void onLanguageDetection(Bundle results) {}
        @Override public void onEvent(int type, Bundle params) {}
    };
}
