/*
 * Offers a single promo suggestion, marked as a bottom suggestion, for an empty search box when
 * the session and the current account's Now settings allow it. acceptRequest makes that decision
 * from the request, the session state and the opt-in settings, and getImmediateSuggestions builds
 * a new suggestion from a string resource on each call. The source keeps no state between calls,
 * since its three fields are final and set once in the constructor.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.features.nowpromo;

import com.google.common.collect.ImmutableList;
import android.content.Context;
import android.os.Bundle;

import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.googlequicksearchbox.R;
import com.google.common.util.concurrent.ListenableFuture;

public class NowPromoSuggestSource implements SuggestSource {
    private final Context context;
    private final NowOptInSettings nowOptInSettings;
    private final SearchSessionState sessionState;

    public NowPromoSuggestSource(Context context, NowOptInSettings nowOptInSettings,
                                 SearchSessionState sessionState) {
        super();
        this.context = context;
        this.nowOptInSettings = nowOptInSettings;
        this.sessionState = sessionState;
    }

    @Override
    public boolean acceptRequest(RootRequest request) {
        // The checks run left to right and stop at the first one that fails, so the current
        // account and its opt-in state are looked up only after the input, suggest mode and
        // session checks pass.
        boolean accepted;
        // Accepts only for empty input in suggest mode 1, a promo-eligible session, opt-in state 1
        // for the current account, Now cards not shown, and a promo that has not been dismissed.
        // Any one failing rejects the request.
        if (!request.getInput().isEmpty() || request.getSuggestMode() != 1 ||
            !this.sessionState.isNowPromoEligible() ||
            this.nowOptInSettings.getOptInState(
                this.nowOptInSettings.mAccountManager.getCurrentAccount(), true) != 1 ||
            this.nowOptInSettings.shouldShowNowCards() ||
            this.nowOptInSettings.isNowPromoDismissed()) {
            accepted = false;
        } else {
            accepted = true;
        }

        return accepted;
    }

    @Override
    public RootResponse getImmediateSuggestions(RootRequest request) {
        // Type 98 ties this suggestion to NowPromoClickHandler and to removeSuggestion below.
        RootSuggestion suggestion = new RootSuggestion(this.context.getResources().getString(
                                                           R.string.widget_get_now_cards),
                                                       5, 98, RootSuggestion.NO_SUBTYPES, Bundle.EMPTY,
                                                       "get google now promo", SuggestionGroup.SECONDARY, 0,
                                                       false);
        suggestion.setBottomSuggestion(true);
        // Each call returns a new one-element immutable list, so no two responses share a
        // suggestion instance.
        return new RootResponse(ImmutableList.of(suggestion));
    }

    @Override
    public ListenableFuture fetchSuggestionsThrottled(RootRequest request) {
        // Only the immediate suggestion is offered; nothing is fetched later.
        return null;
    }

    @Override
    public int getRequestDelay() {
        // The delay is a constant 0 and does not depend on the request.
        return 0;
    }

    @Override
    public int removeSuggestion(Suggestion suggestion) {
        int result;
        // Only this source's promo type gets a nonzero result.
        if (suggestion.getType() == 98) {
            // A match is decided by type alone, so any other suggestion that has type 98 also gets
            // 2.
            result = 2;
        } else {
            result = 0;
        }

        return result;
    }
}
