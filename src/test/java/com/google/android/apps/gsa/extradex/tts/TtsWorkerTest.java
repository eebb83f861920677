/*
 * Checks text-to-speech handling on Robolectric's TextToSpeech and MediaPlayer shadows. setUp
 * builds a component and the worker from the tts EntryPoint, commits a hands-free "weather" query,
 * and points the component's TtsState at the committed copy. Most tests then vary the audio route
 * mode, the client config or the engine's init status. They check whether text is spoken, whether
 * a TTS request is made and whether the TTS state ends done. One test uses a separate
 * SearchService's own states without calling the worker, and the last drives the audio player
 * directly.
 */
package com.google.android.apps.gsa.extradex.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Base64;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.core.tts.TtsPlaybackController;
import com.google.android.apps.gsa.search.shared.actions.errors.SoundSearchError;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.speech.audio.TtsAudioPlayer;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/** The TTS worker, as the search service loads it from the tts entry point. */
@RunWith(RobolectricTestRunner.class)
public class TtsWorkerTest {
    private SearchServiceComponent component;
    private TtsWorker worker;
    private TtsState tts;
    private Query query;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        worker = (TtsWorker) new EntryPoint().createWorker(component);
        query = Query.EMPTY.withQueryChars("weather").forHandsFree(false, true, false);
        component.searchState().commitQuery(query);
        tts = component.ttsState();
        // TtsState keeps its own query reference; tests that commit a new query set it again to
        // the newly committed copy.
        tts.query = component.searchState().query;
    }

    @Test
    public void theServicesOwnWorkerSpeaksAHandsFreeQuerysRequestOnTheDevice() throws Exception {
        // A second service, separate from the component built in setUp; the worker is never called
        // here, so anything spoken comes from the service's own handling of the commit.
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        SearchState searchState = (SearchState) service.stateManager.getState(SearchState.class);
        TtsState serviceTts = (TtsState) service.stateManager.getState(TtsState.class);
        // A hands-free voice query with nothing to say yet plays nothing.
        searchState.commitQuery(query);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        // One that carries its request, as the hands-free worker makes it, speaks it at once.
        searchState.commitQuery(query.withTtsRequest(new TtsRequest("It is sunny"), null, true));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine's init is reported by hand, and the spoken text is checked only after
        // SUCCESS is delivered.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("It is sunny", engine.getLastSpokenText());
        // Up to 50 passes of sleeping 20 ms and idling the main looper (about 1 s) for playback to
        // report done.
        for (int i = 0; i < 50 && !serviceTts.isDone(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(serviceTts.isDone());
    }

    @Test
    public void onTheBuiltInSpeakerAVoiceAnswerIsNotSpoken() {
        // Route mode 0 is set before the commit. With it the answer ends done and the playback
        // controller stays at state 0.
        component.audioRouter().setRouteMode(0);
        component.searchState().commitQuery(query.withTtsRequest(new TtsRequest("It is sunny"), null, true));
        tts.query = component.searchState().query;

        worker.onStateChanged(new StateEvent(9L));

        assertTrue(tts.isDone());
        TtsPlaybackController controller =
                (TtsPlaybackController) component.ttsComponent().ttsPlaybackController().get();
        assertEquals(0, controller.state);
    }

    @Test
    public void aSpokenErrorIsSaidOnlyForAClientThatSpeaksErrors() {
        // An error carrying a TTS message; between the two passes below only the client config
        // changes, so that alone decides whether a request is made.
        SoundSearchError error = new SoundSearchError(query, null);
        error.ttsMessage = "Try again";
        component.searchState().setError(error);

        worker.onStateChanged(new StateEvent(2L));
        assertNull(tts.ttsRequest);

        // A client config with bit 7 set; after it, the same event yields a TTS request carrying
        // the error's message.
        component.serviceState().clientConfig = new ClientConfig(1L << 7, "speaks-errors");
        worker.onStateChanged(new StateEvent(2L));
        assertEquals("Try again", tts.ttsRequest.getText());
    }

    @Test
    public void anEngineThatDoesNotStartEndsTheAnswerUnspoken() throws Exception {
        // Route mode 1 this time, unlike the mode 0 test; a TextToSpeech instance is expected to
        // be created for the answer.
        component.audioRouter().setRouteMode(1);
        component.searchState().commitQuery(query.withTtsRequest(new TtsRequest("It is sunny"), null, true));
        tts.query = component.searchState().query;
        worker.onStateChanged(new StateEvent(9L));

        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Init fails: the engine must be shut down without having spoken, and the answer must
        // still end done.
        engine.getOnInitListener().onInit(TextToSpeech.ERROR);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(engine.getLastSpokenText());
        assertTrue(engine.isShutdown());
        assertTrue(tts.isDone());
    }

    @Test
    public void theServersAudioForASpokenErrorWithoutActionDataIsTaken() {
        SoundSearchError error = new SoundSearchError(query, null);
        error.ttsMessage = "Try again";
        component.searchState().setError(error);
        component.serviceState().clientConfig = new ClientConfig(1L << 7, "speaks-errors");

        // Two bytes of server audio for the query the search state holds; the state is expected to
        // keep them and not end done.
        tts.onNetworkTtsAvailable(component.searchState().query, new byte[] {1, 2});

        assertFalse(tts.isDone());
    }

    @Test
    public void aClipStartedAfterItsListenerIsSetPlaysAndEndsWithIt() throws Exception {
        // The player is reached through the playback controller's ttsEngine field, with no worker
        // involved.
        TtsAudioPlayer player = ((TtsPlaybackController) component.ttsComponent().ttsPlaybackController().get()).ttsEngine;
        byte[] clip = {1, 2};
        // Registers a 100 ms media entry with no preparation delay for the data URI the two bytes
        // encode to. This lets the shadow MediaPlayer prepare and complete it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("data:;base64," + Base64.encodeToString(clip, 0)),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        CountDownLatch done = new CountDownLatch(1);
        // As the S3 synthesizer speaks: the listener first, then the clip.
        player.setCompletionListener(new NamedRunnable("done", 1, 0) {
            @Override
            public void run() {
                done.countDown();
            }
        });
        player.playBytes(clip, false);
        // Each pass sleeps 20 ms and advances the main looper by 100 ms, so the 100 ms clip can
        // complete well within the 50 passes.
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0, done.getCount());
    }
}
