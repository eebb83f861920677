/*
 * Checks how many suggestions reach the root once SuggestionLimitPolicy sits in the component
 * chain between a suggest source and the root. Each test first fills the shared answer list. Then
 * suggest builds a fresh chain whose only source returns that list at once, starts a query for the
 * given text, and returns the first response the root delivered. The tests count the shown
 * suggestions, overall or by group.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.root.Elections;
import com.google.android.apps.gsa.searchbox.root.ResponseCallback;
import com.google.android.apps.gsa.searchbox.root.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.root.SearchboxRoot;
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
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The searchbox shows no more web suggestions, and no more in all, than the app's limits allow. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionLimitPolicyTest {
    /**
     * Suggestions the source answers with for every request, filled through add before suggest is
     * called; each test starts empty because JUnit makes a new instance per test method.
     */
    private List<RootSuggestion> answer = new ArrayList<>();

    private Response suggest(String input) {
        Context context = RuntimeEnvironment.getApplication();
        // The dispatcher is tied to the main looper's queue, and the flags read their config
        // through it.
        TaskDispatcher runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        GsaConfigFlags flags = new GsaConfigFlags(new ConfigProvider(context, runner, null, null), Collections.emptySet(), runner);
        // The chain's only source accepts every request and answers from answer at once. Its
        // throttled fetch returns null and its request delay is 0, which leaves the immediate list
        // as everything this source supplies.
        SuggestSource source = new SuggestSource() {
            @Override
            public boolean acceptRequest(RootRequest request) {
                return true;
            }

            @Override
            public RootResponse getImmediateSuggestions(RootRequest request) {
                return new RootResponse(answer);
            }

            @Override
            public ListenableFuture fetchSuggestionsThrottled(RootRequest request) {
                return null;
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
        // Registers the source on the builder the chain passes in, which this lambda casts to
        // Elections.
        Elector elector = builder -> ((Elections) builder).addSuggestSource(source);
        SearchboxRoot root = new SearchboxRoot();
        // The policy's session state and opt-in settings are read only for empty input, with flag 664.
        SearchboxComponents components = new SearchboxComponents(
                ImmutableList.of(elector, new SuggestionLimitPolicy(context, flags, null, null), root),
                key -> new Bundle(), runner);
        // Components are initialized with a default SearchboxConfig before being started, and only
        // then is a query sent.
        components.initialize(new SearchboxConfig());
        components.start();
        List<Response> responses = new ArrayList<>();
        // The callback only collects responses; unfocusQueryAndHideKeyboard does nothing.
        root.startQuery(new GsaRootRequest(Query.EMPTY.withQueryChars(input), 1, "", null, false, false, null, false),
                new ResponseCallback() {
                    @Override
                    public void processResponse(Response response) {
                        responses.add(response);
                    }

                    @Override
                    public void unfocusQueryAndHideKeyboard() {
                    }
                });
        // Only the first response is checked; if none was delivered by the time startQuery
        // returned, get(0) throws IndexOutOfBoundsException and the test fails.
        return responses.get(0);
    }

    private void add(int count, Integer group) {
        for (int i = 0; i < count; i++) {
            // Text is the group value, a slash and the index, so every added suggestion differs.
            // The ninth constructor argument falls from 100 for the first to 100 - (count - 1),
            // e.g. 93 for the eighth of eight.
            String text = group + "/" + i;
            answer.add(new RootSuggestion(text, 1, 0, RootSuggestion.NO_SUBTYPES, new Bundle(), text, group, 100 - i, false));
        }
    }

    /** Web suggestions alone: the larger web limit (5 of the resources). */
    @Test
    public void webSuggestionsAloneGetTheLargerLimit() {
        add(8, SuggestionGroup.PRIMARY);
        assertEquals(5, suggest("maps").getSuggestions().size());
    }

    /** Next to another kind (an app), the web suggestions get the smaller limit (3). */
    @Test
    public void otherSuggestionsLeaveLessRoomForTheWeb() {
        add(8, SuggestionGroup.PRIMARY);
        add(2, SuggestionGroup.SECONDARY);
        List<Suggestion> shown = suggest("maps").getSuggestions();
        // Five shown in all: since three are web, the other two are both secondary ones, so the
        // web group was cut from 8 to 3.
        assertEquals(5, shown.size());
        int web = 0;
        for (Suggestion suggestion : shown) {
            if (SuggestionGroup.PRIMARY.equals(suggestion.getSuggestionGroup())) {
                web++;
            }
        }
        assertEquals(3, web);
    }

    /** The total is capped too (10), whatever the groups. */
    @Test
    public void theTotalIsCapped() {
        add(1, SuggestionGroup.PRIMARY);
        add(14, SuggestionGroup.SECONDARY);
        // 1 web plus 14 others make 15 in; 10 come out.
        assertEquals(10, suggest("maps").getSuggestions().size());
    }
}
