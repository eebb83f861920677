/*
 * Checks SearchSessionState built over the Robolectric context, a default TaskDispatcher on the
 * main looper, and GsaConfigFlags with no overrides. The tests write plateMode directly while
 * holding state.lock. They then read the derived discoverability text, the current and previous
 * modes, the session id, readiness and the app strip decision through the getters. setClientConfig
 * drives readiness and the strip, and shouldShowAppStrip also reads the request's suggest mode.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.libraries.clock.impl.SystemClock;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The searchbox session state that the suggest sources read. */
@RunWith(RobolectricTestRunner.class)
public class SearchSessionStateTest {
    /**
     * Rebuilt before each test, so mode and message changes do not leak between tests.
     */
    private SearchSessionState state;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // One dispatcher serves both the config provider and the flags.
        TaskDispatcher runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        GsaConfigFlags flags = new GsaConfigFlags(new ConfigProvider(context, runner, null, null), Collections.emptySet(), runner);
        state = new SearchSessionState(context, new AppRegistryProvider(context), flags, null, null);
    }

    private static GsaRootRequest request(int suggestMode) {
        // Only suggestMode varies between requests; the query text is fixed.
        return new GsaRootRequest(Query.EMPTY.withQueryChars("maps"), suggestMode, "", null, false, false, null, false);
    }

    /** Plate mode 9's extra message wins over the hotword promo; with neither there is no card. */
    @Test
    public void discoverabilityTextPrefersTheModeNineMessageThenThePromo() {
        state.setHotwordPromo("Say the hotword");
        assertEquals("Say the hotword", state.getDiscoverabilitySuggestionText());
        // Writes go under state.lock so that readers synchronizing on the same lock see them.
        synchronized (state.lock) {
            // In mode 9 a non-empty extra message takes precedence over the promo.
            state.plateMode = 9;
        }
        state.setSuggestionsExtraMessage("Listening");
        assertEquals("Listening", state.getDiscoverabilitySuggestionText());
        // An empty extra message counts as none, so the promo shows again.
        state.setSuggestionsExtraMessage("");
        assertEquals("Say the hotword", state.getDiscoverabilitySuggestionText());
        state.setHotwordPromo(null);
        // With the promo null and the message empty, there is no text at all.
        assertNull(state.getDiscoverabilitySuggestionText());
    }

    /** The previous mode is the plate mode before the last change; a new session gets a new id. */
    @Test
    public void modesFollowThePlateAndSessionsGetNewIds() {
        synchronized (state.lock) {
            state.plateMode = 2;
        }
        assertEquals(2, state.getCurrentMode());
        // Previous mode starts at 0 before any change has been seen.
        assertEquals(0, state.getPreviousMode());
        synchronized (state.lock) {
            state.plateMode = 1;
        }
        assertEquals(1, state.getCurrentMode());
        // After switching from 2 to 1, current is 1 and previous is 2.
        assertEquals(2, state.getPreviousMode());

        String sessionId = state.getSessionId();
        // Reset must give a new id; the old one is kept only for the comparison.
        state.resetSearchboxSession();
        assertNotEquals(sessionId, state.getSessionId());
    }

    /** Only a client with a search box is served, and the app strip also needs its flag and mode 1. */
    @Test
    public void theClientConfigDecidesReadinessAndTheAppStrip() {
        // No client config is set yet, so the state is not ready.
        assertFalse(state.isReady());
        // With both bits set, a client named launcher is ready, and the strip shows for suggest
        // mode 1 but not mode 2.
        state.setClientConfig(new ClientConfig((1L << 44) | 64L, "launcher"), "label");
        assertTrue(state.isReady());
        assertTrue(state.shouldShowAppStrip(request(1)));
        assertFalse(state.shouldShowAppStrip(request(2)));

        // Dropping the 64 bit turns the strip off even in mode 1.
        state.setClientConfig(new ClientConfig(1L << 44, "launcher"), "label");
        assertFalse(state.shouldShowAppStrip(request(1)));
        // The same bits with the search-now-entry client name leave the state not ready.
        state.setClientConfig(new ClientConfig((1L << 44) | 64L, "search-now-entry"), "label");
        assertFalse(state.isReady());
    }
}
