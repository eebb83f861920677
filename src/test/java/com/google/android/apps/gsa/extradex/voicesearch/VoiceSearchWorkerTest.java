/*
 * Checks that creating the voice search worker from its EntryPoint consumes a widget intent
 * already stored in the voice search state, clearing it and committing a voice search query. It
 * also checks that handleIntent refuses an unrelated action and a null intent.
 */
package com.google.android.apps.gsa.extradex.voicesearch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice search worker, as the search service loads it from the voicesearch entry point. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchWorkerTest {
    @Test
    public void widgetIntentStoredBeforeTheWorkerStartsItsSearch() {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        SearchServiceComponent component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        // Stored before the worker exists, so creation alone must consume it.
        component.voiceSearchState().pendingIntent =
                new Intent("com.google.android.search.core.action.VOICE_SEARCH_TRIGGERED_ON_WIDGET");

        VoiceSearchWorker worker = (VoiceSearchWorker) new EntryPoint().createWorker(component);

        assertNull(component.voiceSearchState().pendingIntent);
        assertTrue(component.searchState().committedQuery.isVoiceSearch());
        // Only the widget's action is the worker's; others are left to other handlers.
        assertFalse(worker.handleIntent(new Intent("com.google.android.search.core.action.NEW_HOTWORD_MODEL_AVAILABLE")));
        // A null intent is refused with false rather than failing.
        assertFalse(worker.handleIntent(null));
    }
}
