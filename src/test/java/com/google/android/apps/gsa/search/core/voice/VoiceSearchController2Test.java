/*
 * Tests VoiceSearchController2 against the states of a Robolectric-built SearchService: committing
 * a recognized query, routing later results to that query's task, and the spoken text of its
 * errors. setUp commits an empty voice query before building the helper, so each test starts with
 * a voice query committed in searchState and the helper holds that query. Each error test reads
 * the VoiceSearchError that the helper leaves on the shared searchState. The offline case switches
 * the answer between airplane mode and a missing network.
 */
package com.google.android.apps.gsa.search.core.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.FetchResultFactory;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.shared.actions.errors.VoiceSearchError;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.CorpusConfig;
import com.google.android.apps.gsa.shared.speech.exception.EmptyResultError;
import com.google.android.apps.gsa.shared.speech.exception.NetworkError;
import com.google.android.apps.gsa.speech.callback.RecognitionEventHandlers;
import com.google.android.googlequicksearchbox.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The events of one voice search as the voice search worker hands them to its helper, built as
 * the worker builds it on the search service's states, for a client that speaks its errors.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchController2Test {
    private Application app;
    private SearchServiceComponent component;
    private SearchState searchState;
    private Query query;
    /**
     * Rebuilt for each test in setUp, so no recognition state carries over between tests.
     */
    private VoiceSearchController2 helper;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        // Only works when the test application implements SearchService.ComponentFactory; the
        // component then supplies every state the helper is given.
        component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        searchState = component.queryState();
        // The commit has to come first: the helper and the later assertions use searchState.query,
        // which is only a voice query after this call.
        searchState.commitQuery(Query.EMPTY.asVoiceSearch());
        query = searchState.query;
        // The client config sets the single bit 1L << 7 (128) and is labelled as speaking errors;
        // the error tests read clientTts from the resulting error.
        helper = new VoiceSearchController2(component.fileStore(), app, query,
                ((CoreComponentHolder) app).getCoreComponent().getSpeechUtils(), searchState,
                component.searchPlateState(), component.actionState(), component.hotwordController(),
                new ClientConfig(1L << 7, "speaks errors"), component.ttsState(),
                component.audioSessionConfig(), component.taskRunner(), component.prefetchThrottle(),
                component.lazyRecognitionEventHandlers());
    }

    /**
     * Clearing the active network info makes the shadowed ConnectivityManager report no active
     * network.
     */
    private void offline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Throws ClassCastException if the committed error is not a VoiceSearchError.
     */
    private String spokenError() {
        return ((VoiceSearchError) searchState.getError()).clientTts;
    }

    @Test
    public void theRecognizedQueryIsCommittedAndLaterResultsGoToItsTask() {
        // A task for the committed query; the handlers must end up holding this same instance.
        FetchResult task = FetchResultFactory.create(query, 1L, component.taskRunner(), component.fileStore());
        helper.onQuery(query.withQueryChars("weather in paris"), task);

        assertEquals("weather in paris", searchState.query.getQueryChars().toString());
        // The lazy handlers come from the same component the helper was given, so they show what
        // onQuery set up.
        RecognitionEventHandlers handlers = (RecognitionEventHandlers) component.lazyRecognitionEventHandlers().get();
        assertSame(task, handlers.getResultHandler().uiTask);
        assertSame(task, handlers.getErrorHandler().uiTask);
    }

    @Test
    public void offlineErrorsAreSpokenAsAirplaneModeOrNoOfflineMatchOrNoConnection() {
        offline();
        // With no network and airplane mode off, CorpusConfig(1) is spoken as having no offline
        // match.
        helper.onException(new CorpusConfig(1));
        assertEquals(app.getString(R.string.no_matches_offline_mode_tts), spokenError());

        // Each onException replaces the error in searchState, so spokenError reads only the latest
        // one.
        helper.onException(new NetworkError(65538));
        assertEquals(app.getString(R.string.network_error_no_connection_tts), spokenError());

        // Airplane mode is turned on only after the first two checks, so the same CorpusConfig(1)
        // now takes the airplane mode message.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        helper.onException(new CorpusConfig(1));
        assertEquals(app.getString(R.string.network_error_airplane_mode_tts), spokenError());
    }

    @Test
    public void connectedErrorsAreSpokenWithOneOfTheNetworkMessages() {
        // With the default connected network, the assertion only checks membership, so it holds
        // whichever message of the array is chosen.
        helper.onException(new NetworkError(65538));
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.network_error_tts_messages))
                .contains(spokenError()));
        // The code of the exception, 65538, reaches the error unchanged.
        assertEquals(65538, ((VoiceSearchError) searchState.getError()).errorCode);
    }

    @Test
    public void stoppingWithoutARecognizedQueryIsAnEmptyResult() {
        // No onQuery came before this stop, so the helper reports an empty result; the codes are
        // compared with a fresh EmptyResultError.
        helper.onRecognitionStopped();
        VoiceSearchError error = (VoiceSearchError) searchState.getError();
        assertEquals(new EmptyResultError().getErrorCode(), error.errorCode);
    }
}
