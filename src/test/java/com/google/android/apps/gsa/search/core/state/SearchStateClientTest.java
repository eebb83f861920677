/*
 * Every test builds a SearchState in which every lazy dependency but the bus yields null, calls
 * commitQuery, cancelPendingRequest, saveState or attachClient on it directly, and reads its
 * fields. The bus is a CountingBus that hands out empty bundles and counts each timestamp the
 * state sets, so the count is the number of changes the state reported.
 */
package com.google.android.apps.gsa.search.core.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.apps.gsa.shared.search.Query;

import dagger.Lazy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The query state's rules that the search controller rests on when clients come and go: a
 * committed query waits for its worker until the outgoing client's request is cancelled, only a
 * typed query is rerun on a settings change, and a client's saved state is restored unless it
 * resumes the session that the service kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchStateClientTest {

    /** The bus as the state sees it: it only counts the changes it is told of. */
    private static final class CountingBus extends StateBundleHelper {
        /**
         * Goes up by one on each setTimestamp call; a test reads it before and after a step to see
         * how many changes that step reported.
         */
        int changes;

        @Override
        Bundle bundleFor(Query query) {
            // A fresh empty bundle on each call, so the state can write into it with no real bus
            // behind it.
            return new Bundle();
        }

        @Override
        Bundle getBundle() {
            return new Bundle();
        }

        @Override
        void putCode(Bundle bundle, int code) {
        }

        @Override
        void putStatus(Bundle bundle, int status) {
        }

        @Override
        void setTimestamp(long timestamp) {
            this.changes++;
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so the count starts at zero in each
     * test.
     */
    private final CountingBus bus = new CountingBus();

    private SearchState newState() {
        // Of the 24 constructor arguments, only the first gives anything: 20 are this lazy that
        // returns null and 3 are null outright.
        Lazy<Object> none = () -> null;
        return new SearchState(() -> bus, none, none, none, none, none, none, none, none, none, none, none,
                none, none, none, none, none, none, none, none, null, none, null, null);
    }

    private static Query typed(String text) {
        // Text and no flags, which is the typed case; the voice case below adds FLAG_VOICE.
        return Query.EMPTY.toBuilder().setQueryChars(text).build();
    }

    @Test
    public void cancellingThePendingRequestKeepsItFromItsWorker() {
        SearchState state = newState();
        // Committing leaves a pending request whose query the text search worker can fetch until
        // the request is cancelled.
        state.commitQuery(typed("weather"));
        assertTrue(state.hasPendingRequest);
        assertTrue(state.getPendingQuery("textsearch") != null);

        // The count before cancelling, so that before + 1 shows the cancel reported exactly one
        // change.
        int before = bus.changes;
        state.cancelPendingRequest();

        assertFalse(state.hasPendingRequest);
        assertNull("the cancelled query is not handed to the text worker", state.getPendingQuery("textsearch"));
        assertEquals(before + 1, bus.changes);
    }

    @Test
    public void onlyATypedQueryWithTextIsRerunOnASettingsChange() {
        SearchState state = newState();
        state.commitQuery(typed("weather"));
        assertTrue(state.resetOnSettingsChange);

        // Same builder as typed, plus FLAG_VOICE; this flag alone turns the rerun off.
        state.commitQuery(Query.EMPTY.toBuilder().setQueryChars("call mom").addFlags(Query.FLAG_VOICE).build());
        assertFalse("a spoken query is not rerun", state.resetOnSettingsChange);

        // A typed query with empty text also turns the rerun off.
        state.commitQuery(typed(""));
        assertFalse("an empty query is not rerun", state.resetOnSettingsChange);
    }

    @Test
    public void aClientsSavedStateIsRestoredUnlessItResumesTheSession() {
        SearchState saved = newState();
        saved.commitQuery(typed("saved"));
        Bundle savedState = new Bundle();
        // Writes the committed query "saved" into the bundle that the fresh state restores from
        // below.
        saved.saveState(null, savedState);

        SearchState fresh = newState();
        assertFalse("not ready before a client attaches", fresh.isReady());
        // No initial query and false for the last argument, so the saved bundle is applied and the
        // state becomes ready.
        fresh.attachClient(1L, null, savedState, 0, false);
        assertTrue(fresh.isReady());
        assertEquals("saved", fresh.committedQuery.queryString);

        SearchState kept = newState();
        kept.commitQuery(typed("kept"));
        Query initial = typed("initial");
        // True for the last argument resumes the session: the saved bundle is ignored for the
        // committed query, which stays "kept", while the initial query becomes the current one.
        kept.attachClient(2L, initial, savedState, 0, true);
        assertEquals("a resuming client keeps the session's committed query", "kept", kept.committedQuery.queryString);
        assertSame("the query the client brings becomes the current one", initial, kept.query);
    }
}
