/*
 * Decides how many suggestions, and how many web suggestions, a root request may show, using
 * config flags, resource integers, device state and the suggestions already gathered. Both limit
 * methods test the same three overrides in the same order: zero-prefix input, flagged special
 * input, then no primary suggestion, returning fixed caps of 200, 20 and 10. Past those, the total
 * falls back to a resource value, while the web limit chooses between the minimum and maximum web
 * counts based on suggest mode, opt-in and the groups in the list. The display and strip counts
 * are resource values read once.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.root.SuggestionCountPolicy;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.googlequicksearchbox.R;

import java.util.List;

class SuggestionLimitPolicy implements SuggestionCountPolicy {
    private final GsaConfigFlags configFlags;
    private final SearchSessionState deviceState;
    private final NowOptInSettings searchConfig;
    private final int minWebSuggestions;
    private final int maxWebSuggestions;
    private final int maxTotalSuggestions;
    private final int maxDisplayedSummons;
    private final int suggestionStripCount;

    public SuggestionLimitPolicy(Context context, GsaConfigFlags configFlags, SearchSessionState deviceState,
                                 NowOptInSettings searchConfig) {
        this.configFlags = configFlags;
        this.deviceState = deviceState;
        this.searchConfig = searchConfig;
        Resources resources = context.getResources();
        // Resource integers are read once here and cached for the life of this instance.
        this.minWebSuggestions = resources.getInteger(R.integer.min_web_suggestions);
        this.maxWebSuggestions = resources.getInteger(R.integer.max_web_suggestions);
        this.maxTotalSuggestions = resources.getInteger(R.integer.max_total_suggestions);
        this.maxDisplayedSummons = resources.getInteger(R.integer.max_displayed_summons_in_results_suggest);
        this.suggestionStripCount = resources.getInteger(R.integer.suggestion_strip_count);
    }

    @Override
    public final int getMaxTotalSuggestions(List list, RootRequest rootRequest) {
        if (useZeroPrefixLimit(rootRequest)) {
            return 200;
        }
        if (useFlaggedInputLimit(rootRequest)) {
            return 20;
        }
        if (hasNoPrimarySuggestion(rootRequest, list)) {
            return 10;
        }
        return this.maxTotalSuggestions;
    }

    @Override
    public final int getMaxWebSuggestions(List list, RootRequest rootRequest) {
        if (useZeroPrefixLimit(rootRequest)) {
            return 200;
        }
        if (useFlaggedInputLimit(rootRequest)) {
            return 20;
        }
        if (hasNoPrimarySuggestion(rootRequest, list)) {
            return 10;
        }
        int suggestMode = rootRequest.getSuggestMode();
        // Suggest mode 1 with flag 915 caps web suggestions at 7, ahead of the opt-in and group
        // checks.
        boolean useSmallLimit = suggestMode == 1 && this.configFlags.getBoolean(915);
        if (useSmallLimit) {
            return 7;
        }
        // The cast requires a GsaRootRequest; any other RootRequest fails here with a
        // ClassCastException.
        Query query = ((GsaRootRequest) rootRequest).query;
        // An empty suggest query with flag 664 on, a ready device state and an opted-in account
        // drops to the minimum; if the account is not opted in, the group scan below still runs.
        if (this.configFlags.getBoolean(664) && query.isEmptySuggestQuery() && this.deviceState.isReady()) {
            boolean optedIn = this.searchConfig.isCurrentAccountOptedIn();
            if (optedIn) {
                return this.minWebSuggestions;
            }
        }
        // Any suggestion outside the primary group (other than an ellipsis) lowers the web limit.
        for (Object item : list) {
            RootSuggestion suggestion = (RootSuggestion) item;
            if (suggestion.getSuggestionGroup() != SuggestionGroup.PRIMARY && !suggestion.isEllipsis()) {
                return this.minWebSuggestions;
            }
        }
        // Reached only when every suggestion is primary or an ellipsis, which includes an empty
        // list.
        return this.maxWebSuggestions;
    }

    @Override
    public final int getMaxDisplayedSummons() {
        return this.maxDisplayedSummons;
    }

    @Override
    public final int getSuggestionStripCount() {
        return this.suggestionStripCount;
    }

    @Override
    public final boolean hasSpecialSuggestMode(RootRequest rootRequest) {
        int suggestMode = rootRequest.getSuggestMode();
        return suggestMode == 2 || suggestMode == 4 || suggestMode == 5;
    }

    /**
     * True only for empty input with flag 636 or 940 on.
     */
    private final boolean useZeroPrefixLimit(RootRequest rootRequest) {
        return (this.configFlags.getBoolean(636) || this.configFlags.getBoolean(940)) && rootRequest.getInput().isEmpty();
    }

    /**
     * Needs flag 831 and a true result from AndroidVersion.isSpecialQuery on the input.
     */
    private final boolean useFlaggedInputLimit(RootRequest rootRequest) {
        return this.configFlags.getBoolean(831) && AndroidVersion.isSpecialQuery(rootRequest.getInput());
    }

    /**
     * Empty input never counts here, so a zero-prefix request that useZeroPrefixLimit did not
     * match falls through to the later rules. With flag 976 on, non-empty input and an empty list,
     * this returns true.
     */
    private final boolean hasNoPrimarySuggestion(RootRequest rootRequest, List list) {
        if (rootRequest.getInput().isEmpty()) {
            return false;
        }
        if (!this.configFlags.getBoolean(976)) {
            return false;
        }
        for (Object item : list) {
            RootSuggestion suggestion = (RootSuggestion) item;
            if (suggestion.getSuggestionGroup() == SuggestionGroup.PRIMARY) {
                return false;
            }
        }
        return true;
    }
}
