/*
 * Checks the sound search worker against a full search service component built under Robolectric,
 * whose states the worker and its callbacks write into. setUp builds the component and a flag
 * reader whose getBoolean answers true only for id 975. It then builds the worker from the
 * component's states and commits a music query. One test drives the worker through a state change
 * with the microphone feature switched off. The others call SoundSearchCallbacks directly after
 * the query is taken under "soundsearch", and check how a match and a no-match error land in the
 * search state.
 */
package com.google.android.apps.gsa.extradex.soundsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.android.apps.gsa.search.shared.actions.errors.SoundSearchError;
import com.google.android.apps.gsa.search.shared.actions.errors.SoundSearchUnavailableError;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.NoMatchException;
import com.google.android.apps.gsa.shared.speech.exception.RecognitionError;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.audio.ears.proto.nano.EarsResponse;
import com.google.audio.ears.proto.nano.EarsResult;
import com.google.audio.ears.proto.nano.MatchDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sound search worker, built as its entry point builds it (here with the flag that checks the
 * device switched on), and the callbacks that carry a session's outcome into the search state.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundSearchServiceTest {
    private Application app;
    private SearchServiceComponent component;
    private SoundSearchService service;
    private SearchState searchState;
    private HotwordFlagReader flags;
    /**
     * Holds the committed copy read back from the search state, because the assertions use
     * assertSame against the instance the state stores.
     */
    private Query query;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SearchService searchService = Robolectric.buildService(SearchService.class).create().get();
        component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(searchService));
        // Only getBoolean is overridden: id 975 reads true and every other id reads false.
        flags = new HotwordFlagReader(null) {
            @Override
            public boolean getBoolean(int id) {
                return id == 975;
            }
        };
        // Every state comes from the same component, so whatever the worker writes is visible
        // through component.searchState() and component.soundSearchState(). The encoder is passed
        // as a method reference: coreComponent() is evaluated here, but getAudioEncoder runs only
        // when the worker calls it.
        service = new SoundSearchService(component.legacySearchController(), component.actionState(),
                component.searchState(), component.searchPlateState(), component.ttsState(), component.audioState(),
                flags, component.phenotypeSettings(), component.fileStore(), component.context(),
                component.taskRunner(), component.coreComponent()::getAudioEncoder,
                component.coreComponent().getSearchStats(), component.soundSearchState(), component.audioEventBus());
        searchState = component.searchState();
        query = Query.EMPTY.toBuilder().addFlags(Query.FLAG_MUSIC).build();
        searchState.commitQuery(query);
        // Re-read from committedQuery so the assertSame checks compare with what the state holds,
        // not with the locally built query.
        query = searchState.committedQuery;
    }

    @Test
    public void aMusicSearchOnADeviceWithoutAMicrophoneEndsAsUnavailable() {
        // Robolectric's package manager reports the microphone feature as absent, and the worker
        // sees this when it handles the state change below.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);

        // No looper is idled before the assertions, so the error and the taken query must already
        // be in place when onStateChanged returns.
        service.onStateChanged(new StateEvent(1L));

        assertTrue(searchState.getError() instanceof SoundSearchUnavailableError);
        // The query was taken by the sound search worker, which started nothing for it.
        assertSame(query, component.soundSearchState().defaultQuery);
        assertNull(service.controller);
    }

    @Test
    public void theSongHeardBecomesTheQuerysActionDataAndSilenceItsError() {
        // The query is taken under the "soundsearch" key first, as the worker took it in the first
        // test. The callbacks are then built by hand rather than by a session.
        searchState.takeQuery("soundsearch");
        SoundSearchCallbacks callbacks = new SoundSearchCallbacks(service, query, flags, component.fileStore());
        // A response with one result whose match carries a title and an artist; the assertions
        // read this back as the first voice action.
        EarsResult heard = new EarsResult();
        heard.match = new MatchDetails();
        heard.match.title = "Song A";
        heard.match.artist = "Band B";
        EarsResponse response = new EarsResponse();
        response.results = new EarsResult[] {heard};

        callbacks.onHeardMatch(response);

        // The cast succeeds only if the first voice action is a SoundSearchResult; the whole
        // response is also kept on actionData as the same instance.
        SoundSearchResult song = (SoundSearchResult) searchState.actionData.getVoiceActions().get(0);
        assertEquals("Song A", song.title);
        assertEquals("Band B", song.artist);
        assertSame(response, searchState.actionData.earsResponse);

        // A later no-match in the same session still records a SoundSearchError, carrying the
        // no-results TTS string and NoMatchException's error code.
        callbacks.onNoInput(new RecognitionError(new NoMatchException()));
        SoundSearchError error = (SoundSearchError) searchState.getError();
        assertEquals(app.getString(com.google.android.googlequicksearchbox.R.string.message_no_sound_search_results_tts),
                error.ttsMessage);
        assertEquals(NoMatchException.ERROR_CODE, error.getErrorCode());
    }

    @Test
    public void aSongNotHeardShowsTheNoMatchTextAsItsMessage() {
        searchState.takeQuery("soundsearch");
        SoundSearchCallbacks callbacks = new SoundSearchCallbacks(service, query, flags, component.fileStore());

        callbacks.onNoInput(new RecognitionError(new NoMatchException()));

        // The plate and the card show the error's message (kind 2).
        SoundSearchError error = (SoundSearchError) searchState.getError();
        // The message resource for kind 2 must resolve to the same text as the no-results TTS
        // string.
        assertEquals(app.getString(com.google.android.googlequicksearchbox.R.string.message_no_sound_search_results_tts),
                app.getString(error.getMessageId(2)));
    }
}
