/*
 * Starts a SearchboxComponents holding an Elector and a SearchboxRoot; the elector registers a
 * fake SuggestSource, OnboardingTwiddler, NowPromoClickHandler and a Transitions that records
 * commits and intents. startQuery answers through the ResponseCallback, first with the source's
 * immediate suggestions and later with the merged fetch once the shared future is set. Tests check
 * the merge order, that a stale fetch is dropped, and where each kind of click ends up.
 */
package com.google.android.apps.gsa.searchbox.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.apps.gsa.extradex.searchboxroot.GsaRootRequest;
import com.google.android.apps.gsa.extradex.searchboxroot.features.nowpromo.NowPromoClickHandler;
import com.google.android.apps.gsa.extradex.searchboxroot.features.onboarding.OnboardingTwiddler;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;
import com.google.android.apps.gsa.searchbox.shared.component.Elector;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxComponents;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.common.collect.ImmutableList;
import com.google.common.e.a.ce;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The searchbox root merges what the elected sources answer, and routes clicks. */
@RunWith(RobolectricTestRunner.class)
public class SearchboxRootTest {
    /**
     * A thread-safe list, because awaitResponses polls it while the fetched answer may be added
     * asynchronously.
     */
    private final List<Response> responses = new CopyOnWriteArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private final List<String> commits = new ArrayList<>();
    /**
     * One future serves every fetch in a test, and a SettableFuture can be set only once, so each
     * test delivers a single fetch result.
     */
    private final SettableFuture<RootResponse> fetched = SettableFuture.create();
    private SearchboxRoot root;

    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void processResponse(Response response) {
            responses.add(response);
        }

        @Override
        public void unfocusQueryAndHideKeyboard() {
        }
    };

    /**
     * The group is boxed and the subtypes are varargs, so a call without subtypes gets an empty
     * list.
     */
    private static RootSuggestion suggestion(String text, int type, Integer group, int score, Integer... subtypes) {
        return new RootSuggestion(text, 1, type, Arrays.asList(subtypes), new Bundle(), text, group, score, false);
    }

    /** A source with one suggestion at once and the rest from its fetch. */
    private final SuggestSource source = new SuggestSource() {
        @Override
        public boolean acceptRequest(RootRequest request) {
            // Only mode 1 is accepted, so a mode-0 request never reaches this source's immediate
            // or fetched answers.
            return request.getSuggestMode() == 1;
        }

        @Override
        public RootResponse getImmediateSuggestions(RootRequest request) {
            // The immediate answer is always one "maps" suggestion in the primary group with score
            // 10, whatever the query.
            return new RootResponse(ImmutableList.of(suggestion("maps", 0, SuggestionGroup.PRIMARY, 10)));
        }

        @Override
        public ListenableFuture fetchSuggestionsThrottled(RootRequest request) {
            return fetched;
        }

        @Override
        public int getRequestDelay() {
            return 0;
        }

        @Override
        public int removeSuggestion(Suggestion suggestion) {
            return 0;
        }
    };

    @Before
    public void setUp() {
        // Tasks run on a TaskDispatcher over the main looper's queue with a system clock.
        TaskDispatcher executor = TaskDispatcher.createDefault(new SystemClock(RuntimeEnvironment.getApplication()),
                Looper.getMainLooper().getQueue());
        final Transitions transitions = new Transitions() {
            @Override
            public void updateQuery(String query, int categorySelection, ce logState) {
            }

            @Override
            public void commitQuery(String query, String event, String mentions, int uiSurface, ce logState) {
                commits.add(query);
            }

            @Override
            public void startIntent(Intent intent) {
                intents.add(intent);
            }
        };
        // The elector registers the fake source, the onboarding twiddler, the Now promo click
        // handler and the recording transitions into the Elections builder.
        Elector elector = new Elector() {
            @Override
            public void setElections(Object builder) {
                ((Elections) builder).addSuggestSource(source)
                        .addSuggestionsTwiddler(new OnboardingTwiddler())
                        .addSuggestionClickHandler(new NowPromoClickHandler())
                        .addComponent(transitions);
            }
        };
        root = new SearchboxRoot();
        // The elector comes before the root in the list, and the bundle supplier gives a new empty
        // Bundle for any key.
        SearchboxComponents components = new SearchboxComponents(ImmutableList.of(elector, root), key -> new Bundle(), executor);
        components.initialize(new SearchboxConfig());
        components.start();
    }

    private static GsaRootRequest request(String text, int suggestMode) {
        return new GsaRootRequest(Query.EMPTY.withQueryChars(text), suggestMode, "", null, false, false, null, false);
    }

    /**
     * Polls every 20 ms, up to 250 times (about 5 s), and stops early once enough responses exist;
     * the final check requires exactly count, so extra responses also fail.
     */
    private void awaitResponses(int count) throws InterruptedException {
        for (int i = 0; i < 250 && responses.size() < count; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
        }
        assertEquals(count, responses.size());
    }

    private static List<String> texts(Response response) {
        List<String> texts = new ArrayList<>();
        for (Suggestion suggestion : response.getSuggestions()) {
            texts.add(suggestion.getSuggestionText());
        }
        return texts;
    }

    /**
     * The immediate answer comes first; the fetched one is merged in: deduped by key, twiddled
     * (the onboarding twiddler drops 143 next to 154), by group and then by score.
     */
    @Test
    public void mergesImmediateAndFetchedSuggestions() throws Exception {
        // No wait comes before the first assertion, so the immediate answer must be delivered
        // within startQuery itself.
        root.startQuery(request("maps", 1), callback);
        assertEquals(ImmutableList.of("maps"), texts(responses.get(0)));

        // The worked merge: the duplicate "maps" collapses into one; "try maps" (subtype 143) is
        // dropped next to "maps near me" (154); primary comes before secondary, and within primary
        // higher score first, 30 before 10. That gives "maps near me", "maps", then "maps app"
        // despite its score of 50.
        fetched.set(new RootResponse(ImmutableList.of(
                suggestion("maps", 0, SuggestionGroup.PRIMARY, 10),
                suggestion("maps app", 84, SuggestionGroup.SECONDARY, 50),
                suggestion("maps near me", 0, SuggestionGroup.PRIMARY, 30, 154),
                suggestion("try maps", 0, SuggestionGroup.PRIMARY, 40, 143))));
        awaitResponses(2);
        assertEquals(ImmutableList.of("maps near me", "maps", "maps app"), texts(responses.get(1)));
        // The merged response reports the query text it answers as its input.
        assertEquals("maps", responses.get(1).getInput());
    }

    /** A newer request makes the older one's fetch stale: what it brings is dropped. */
    @Test
    public void dropsTheFetchOfAnOlderRequest() throws Exception {
        root.startQuery(request("map", 1), callback);
        // The second request is mode 0, which the source rejects, so its response is expected to
        // be empty.
        root.startQuery(request("maps", 0), callback);
        fetched.set(new RootResponse(ImmutableList.of(suggestion("map of europe", 0, SuggestionGroup.PRIMARY, 5))));
        // Nothing more should arrive, so a fixed wait replaces polling, and a late stale response
        // would raise the count above 2.
        TimeUnit.MILLISECONDS.sleep(200);
        assertEquals(2, responses.size());
        assertTrue(responses.get(1).getSuggestions().isEmpty());
    }

    /** A click goes to the handler of its type; else a link opens, and a query is searched for. */
    @Test
    public void routesClicks() {
        // A type-98 suggestion is expected to go to the registered click handler, which starts one
        // intent.
        root.onSuggestionClicked(suggestion("Get Now cards", 98, SuggestionGroup.PRIMARY, 0), "", 7L, null);
        assertEquals(1, intents.size());

        Bundle link = new Bundle();
        link.putString("url", "https://example.com/");
        // A suggestion that has a url extra and no handler opens as an intent whose data string is
        // that url.
        root.onSuggestionClicked(new RootSuggestion("example", 1, 5, ImmutableList.of(), link, "e", 0, 0, false), "ex", 7L, null);
        assertEquals(2, intents.size());
        assertEquals("https://example.com/", intents.get(1).getDataString());

        // A plain query suggestion is committed as a search for its text, not started as an
        // intent.
        root.onSuggestionClicked(suggestion("maps", 0, SuggestionGroup.PRIMARY, 0), "ma", 7L, null);
        assertEquals(ImmutableList.of("maps"), commits);
    }
}
