package com.google.android.apps.gsa.search.core.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.error.CodedSpeechError;
import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.speech.recognizer.api.proto.RecognizerResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A push-to-talk voice search through the search service's voice search controller: it starts
 * the app's recognizer (its RecognizerImpl, over the audio controller and the app's recognizer
 * component) at once, without a grammar.
 */
@RunWith(RobolectricTestRunner.class)
public class PushToTalkVoiceSearchTest {
    private final List<String> heard = new ArrayList<>();
    private final List<RecognizeException> errors = new ArrayList<>();
    private SearchServiceComponent component;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        component.coreComponent().getConfigFlags().getSharedPreferences().edit()
                .putString("spoken-language-bcp-47", "en-US").commit();
        // Mobile data of subtype 0, which the controller counts as connected.
        ConnectivityManager manager =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    @Test
    public void withoutTheMicrophoneTheRecognizerEndsTheSearchWithTheAudioError() {
        VoiceSearchController controller =
                (VoiceSearchController) component.lazyVoiceSearchController().get();
        Bundle extras = new Bundle();
        extras.putBoolean("android.speech.extra.BEEP_SUPPRESSED", true);
        Query query = Query.EMPTY.asVoiceSearch().withQueryOptions(extras);
        // Connected: the controller starts listening at once, through the recognizer plug-in.
        controller.startRecognition(query, () -> true, request(query));
        assertTrue(controller.active);
        ShadowLooper.idleMainLooper();

        // RECORD_AUDIO is not granted, so the audio controller opens no source; the recognizer's
        // session reports that (and is idle again), and the search ends.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getCause() instanceof CodedSpeechError);
        assertEquals(393244, errors.get(0).getErrorCode());
        assertFalse(controller.active);
        assertEquals("[start]", heard.toString());

        // The recognizer went back to idle: a second search starts as the first did, with no
        // cancel of a recognition in progress.
        Query second = Query.EMPTY.asVoiceSearch().withQueryOptions(extras);
        controller.startRecognition(second, () -> true, request(second));
        ShadowLooper.idleMainLooper();
        assertEquals(2, errors.size());
        assertEquals(393244, errors.get(1).getErrorCode());
        assertEquals("[start, start]", heard.toString());
    }

    @Test(timeout = 20000)
    @Config(shadows = NoPlayback.class)
    public void withTheMicrophoneTheNetworkRecognitionEndsTheSearchWithTheNetworkError()
            throws InterruptedException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO);
        recordHalfASecondOfSilence();
        VoiceSearchController controller =
                (VoiceSearchController) component.lazyVoiceSearchController().get();
        Bundle extras = new Bundle();
        extras.putBoolean("android.speech.extra.BEEP_SUPPRESSED", true);
        Query query = Query.EMPTY.asVoiceSearch().withQueryOptions(extras);
        controller.startRecognition(query, () -> true, request(query));
        while (errors.isEmpty()) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // No speech server answers here: the network engine ends the recognition with a network
        // error (262144 + n), which reaches the search's error listener, and the search ends.
        assertEquals(1, errors.size());
        assertEquals(4, errors.get(0).getErrorCode() >> 16);
        assertFalse(controller.active);
        assertEquals("start", heard.get(0));
    }

    /** A device whose speaker gives no track: the open beep plays nothing. */
    @Implements(AudioTrack.class)
    public static class NoPlayback extends ShadowAudioTrack {
        @Implementation
        protected int getState() {
            return AudioTrack.STATE_UNINITIALIZED;
        }
    }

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

    /**
     * A microphone that never stops: each recording hears speech (a loud hum) for speechMs, then
     * quiet, in real time at the recording's rate.
     */
    public static void speakThenKeepQuiet(int speechMs) {
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> mics = new ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> mics.computeIfAbsent(record, mic -> new ShadowAudioRecord.AudioRecordSource() {
            private long heard;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int bytesPerMs = mic.getSampleRate() / 500;
                for (int i = 0; i < size; i++, heard++) {
                    // A hum: 16-bit samples that swing between 0x2020 and 0xe0e0 (-7968).
                    data[offset + i] = (byte) (heard < (long) speechMs * bytesPerMs ? ((heard & 2) == 0 ? 0x20 : 0xe0) : 0);
                }
                try {
                    Thread.sleep(size / bytesPerMs);
                } catch (InterruptedException e) {
                    return AudioRecord.ERROR;
                }
                return size;
            }
        }));
    }

    /**
     * Half a second of silence at 16 kHz, in real time as a microphone gives it, then the
     * microphone stops.
     */
    public static void recordHalfASecondOfSilence() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int left = 16000;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (left <= 0) {
                    return AudioRecord.ERROR;
                }
                int count = Math.min(size, left);
                left -= count;
                try {
                    Thread.sleep(count / 32);
                } catch (InterruptedException e) {
                    return AudioRecord.ERROR;
                }
                return count;
            }
        });
    }
}
