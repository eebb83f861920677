/*
 * Supplies onboarding suggestions for an empty search box in suggest mode 1 while the stored count
 * of performed searches, which OnboardingLogWriter increments, stays below flag 1185. The
 * suggestions come only from setPendingSuggestions. acceptRequest also needs that list to be set,
 * and getImmediateSuggestions returns it as is. The methods that touch the pending list are
 * synchronized on the instance, so a list set from another thread is seen by the next request.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.features.onboarding;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public class OnboardingSuggestSource implements SuggestSource {
    private final AccountConfig accountConfig;
    private final GsaConfigFlags configFlags;
    /**
     * Null until the parser supplies a list. It is kept across requests until the next
     * setPendingSuggestions call.
     */
    private List pendingSuggestions;
    private final OnboardingStateTracker stateTracker;

    public OnboardingSuggestSource(AccountConfig accountConfig, GsaConfigFlags configFlags,
                                   OnboardingStateTracker stateTracker) {
        super();
        this.configFlags = configFlags;
        this.accountConfig = accountConfig;
        this.stateTracker = stateTracker;
    }

    @Override
    public synchronized boolean acceptRequest(RootRequest request) {
        boolean accepted;
        // The flag is read on every request, so a new value applies at once. A value of 0 or less
        // rejects any request whose count is 0 or more, including an absent count, which reads as
        // 0.
        int maxSearches = this.configFlags.getInteger(1185);
        // With flag 1185 at 3, counts 0 to 2 qualify and a count of 3 does not.
        if (request.getInput().isEmpty() && request.getSuggestMode() == 1 &&
            this.accountConfig.preferenceController.getMainPreferences()
                .getInt("onboarding_num_searches_performed", 0) < maxSearches) {
            accepted = true;
        } else {
            accepted = false;
        }

        // Marked whenever the request qualifies, even without pending suggestions, so the stat
        // reflects eligibility alone.
        if (accepted) {
            this.stateTracker.markNumSearchesCriteriaSatisfied();
        }

        // Accepting also needs a pending list, which may be empty.
        if (!accepted || this.pendingSuggestions == null) {
            accepted = false;
        } else {
            accepted = true;
        }

        return accepted;
    }

    @Override
    public synchronized RootResponse getImmediateSuggestions(RootRequest request) {
        // This relies on acceptRequest having seen a list. If no list is set, checkNotNull throws
        // NullPointerException instead of returning an empty response.
        return new RootResponse(Preconditions.checkNotNull(this.pendingSuggestions));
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

    public final synchronized void setPendingSuggestions(List pendingSuggestions) {
        // The list is kept as given, not copied. Passing null makes acceptRequest reject again
        // until a new list arrives.
        this.pendingSuggestions = pendingSuggestions;
    }
}
