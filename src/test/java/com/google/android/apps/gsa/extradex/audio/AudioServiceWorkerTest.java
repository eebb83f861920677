/*
 * Runs the audio worker inside a SearchService component, built as the service builds it, and
 * checks how the worker handles stream volume around a voice query. setUp sets every output stream
 * to volume 1 and makes the current query a voice search. recording() then sets the recording flag
 * in the audio state, delivers a state event to the worker, and notes the router's stream and its
 * maximum. The tests expect a quiet stream to be raised to half its maximum while recording and
 * put back afterwards, unless the user changed it in the meantime.
 */
package com.google.android.apps.gsa.extradex.audio;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.shared.search.Query;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/** The audio worker, as the search service loads it from the audio entry point. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioServiceWorkerTest.OutputRateShadow.class)
public class AudioServiceWorkerTest {
    /** The sound player sizes its buffers by the device's output rate, which Robolectric lacks. */
    @Implements(AudioTrack.class)
    public static class OutputRateShadow extends ShadowAudioTrack {
        @Implementation
        protected static int native_get_output_sample_rate(int streamType) {
            // Every stream type gets the same fixed output rate.
            return 48000;
        }
    }

    private SearchServiceComponent component;
    private AudioServiceWorker worker;
    private AudioManager audioManager;
    private int stream;
    private int max;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        // The Robolectric application is cast to SearchService.ComponentFactory, so the component
        // comes from the app's own factory, with a module wrapped around the created service.
        component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        worker = (AudioServiceWorker) new EntryPoint().createWorker(component);
        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Every output stream starts quiet: the query picks the one that it plays on.
        for (int s = AudioManager.STREAM_VOICE_CALL; s <= AudioManager.STREAM_ACCESSIBILITY; s++) {
            // Flag 0 sets the volume without showing any volume UI or playing a sound.
            audioManager.setStreamVolume(s, 1, 0);
        }
        component.searchState().query = Query.EMPTY.asVoiceSearch();
    }

    private void recording(boolean recording) {
        component.audioState().recording = recording;
        worker.onStateChanged(new StateEvent(32L));
        if (recording) {
            // The stream and its maximum are read after the event, from whatever stream the router
            // reports then, so both tests assert on the stream that the worker adjusted.
            stream = component.audioRouter().getStreamType();
            max = audioManager.getStreamMaxVolume(stream);
        }
    }

    @Test
    public void quietVolumeIsRaisedForAVoiceQueryAndRestoredAfterIt() {
        recording(true);
        // Integer division: a maximum of 15 would give 7.
        assertEquals(max / 2, audioManager.getStreamVolume(stream));

        recording(false);
        // Back to the 1 set in setUp once recording stops.
        assertEquals(1, audioManager.getStreamVolume(stream));
    }

    @Test
    public void volumeTheUserSetDuringTheQueryIsKept() {
        recording(true);
        // Sets max - 1 during the query, as a user pressing the volume keys would.
        audioManager.setStreamVolume(stream, max - 1, 0);

        recording(false);
        // The worker keeps the user's max - 1 instead of restoring 1.
        assertEquals(max - 1, audioManager.getStreamVolume(stream));
    }
}
