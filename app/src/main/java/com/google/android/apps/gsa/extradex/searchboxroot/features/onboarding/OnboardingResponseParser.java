/*
 * Reads the onboarding object at key "aa" of a complete-server response. When its "a" boolean is
 * false, the "b" array is parsed through the shared CompleteServerResponseParser into
 * SECONDARY-group suggestions. Those suggestions are handed to the suggest source as pending. When
 * "a" is true, the state tracker is marked as full-set psuggest instead. setDependencies must run
 * before parse, because the shared parser is only fetched from RootComponents there.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.features.onboarding;

import android.os.Bundle;

import com.google.android.apps.gsa.searchbox.root.RootComponents;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseParser;
import com.google.android.apps.gsa.searchbox.root.sources.completeserver.ResponseParameterParser;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnboardingResponseParser implements ResponseParameterParser, DependentComponent {
    private CompleteServerResponseParser completeServerResponseParser;
    private final OnboardingSuggestSource suggestSource;
    private final OnboardingStateTracker stateTracker;

    public OnboardingResponseParser(OnboardingSuggestSource suggestSource, OnboardingStateTracker stateTracker) {
        super();
        this.suggestSource = suggestSource;
        this.stateTracker = stateTracker;
    }

    @Override
    public void setDependencies(Object components) {
        this.completeServerResponseParser =
            ((RootComponents) components).getCompleteServerResponseParser();
    }

    @Override
    public void parse(RootRequest request, JSONObject response, boolean z, Bundle bundle) {
        JSONObject onboarding;
        // A missing or JSON-null "aa" ends parsing without touching the source or the tracker.
        if (response.isNull("aa")) {
            return;
        }

        // Any JSONException, such as a missing or mistyped "a" or "b", ends parsing silently,
        // leaving earlier pending suggestions and tracker state as they were.
        try {
            onboarding = response.getJSONObject("aa");
            // The two outcomes are exclusive: pending suggestions are set only when "a" is false,
            // and the tracker is marked only when it is true.
            if (!onboarding.getBoolean("a")) {
                JSONArray suggestionsArray = onboarding.getJSONArray("b");
                List suggestions = this.completeServerResponseParser.parseSuggestions(suggestionsArray, SuggestionGroup
                                                                       .SECONDARY);
                this.suggestSource.setPendingSuggestions(suggestions);
                return;
            }

            this.stateTracker.markFullSetPsuggest();
        } catch (JSONException e) {
        }
    }
}
