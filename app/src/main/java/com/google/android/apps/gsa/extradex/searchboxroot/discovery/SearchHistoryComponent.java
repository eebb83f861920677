/*
 * Keeps per-account discovery suggestions, keyed by the account name that AccountProvider reports
 * at each call. onSuggestionsUpdated gathers subtype 84 suggestions into the account's list under
 * flag 611 and remembers the last subtype 127 suggestion under flag 314. It then tells
 * PlateUpdater whether the list is non-empty, and updateState re-sends that same availability for
 * whichever account is current. getSuggestion prefers a discoverability text from the session
 * state over the cached suggestion. onUpdateFinished drops the entries whose flag is off, and
 * clearSuggestions drops both and reports no cue cards.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import android.os.Bundle;

import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.components.StatefulComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchHistoryComponent implements DiscoveryComponent, StatefulComponent {
    private final AccountProvider accountProvider;
    private final GsaConfigFlags configFlags;
    private final PlateUpdater plateUpdater;
    private final SearchSessionState sessionState;
    /**
     * Maps an account name to the last subtype 127 suggestion seen for it.
     */
    private Map cachedSuggestions;
    /**
     * Maps an account name to the subtype 84 suggestions from its latest update.
     */
    private Map suggestions;

    @Override
    public boolean isEnabled() {
        // Always reports enabled; the getters can still return null.
        return true;
    }

    public SearchHistoryComponent(SearchSessionState sessionState, AccountProvider accountProvider,
                                  GsaConfigFlags configFlags, PlateUpdater plateUpdater) {
        super();
        this.suggestions = new HashMap();
        this.cachedSuggestions = new HashMap();
        this.sessionState = sessionState;
        this.accountProvider = accountProvider;
        this.configFlags = configFlags;
        this.plateUpdater = plateUpdater;
    }

    @Override
    public synchronized RootSuggestion getSuggestion() {
        Object copy = null;
        String discoverabilityText = this.sessionState.getDiscoverabilitySuggestionText();
        // A non-null discoverability text wins: a new subtype 146 suggestion in the
        // DISCOVERABILITY group is built from it on every call, and the cache is not consulted.
        if (discoverabilityText != null) {
            return new RootSuggestion(discoverabilityText, 7, 80,
                                      Arrays.asList(new Integer[] {Integer.valueOf(146)}), Bundle.EMPTY, "",
                                      SuggestionGroup.DISCOVERABILITY, 0, true);
        }

        RootSuggestion cachedSuggestion =
            (RootSuggestion) this.cachedSuggestions.get(this.accountProvider.getAccountName());
        if (cachedSuggestion != null) {
            // Hands out createCopy of the cached entry rather than the entry itself; the result is
            // null when the account has nothing cached.
            copy = cachedSuggestion.createCopy();
        }

        return ((RootSuggestion) copy);
    }

    @Override
    public synchronized List getSuggestions(RootRequest request, Bundle bundle) {
        // Null when no list was stored for the current account, which includes a null account
        // name, because updates never store under null.
        return (List) this.suggestions.get(this.accountProvider.getAccountName());
    }

    @Override
    public synchronized void clearSuggestions() {
        String accountName = this.accountProvider.getAccountName();
        this.suggestions.remove(accountName);
        this.cachedSuggestions.remove(accountName);
        this.plateUpdater.setCuecardsAvailable(false);
    }

    @Override
    public synchronized void onSuggestionsUpdated(List list) {
        // The account name is read once, so every step of this update uses the same key.
        String accountName = this.accountProvider.getAccountName();
        List accountSuggestions = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object suggestion = iterator.next();
            if (this.configFlags.getBoolean(611) &&
                ((RootSuggestion) suggestion).getSubtypes().contains(Integer.valueOf(84))) {
                accountSuggestions.add(suggestion);
            } else if (this.configFlags.getBoolean(314) &&
                       ((RootSuggestion) suggestion).getSubtypes().contains(Integer.valueOf(127)) &&
                       accountName != null) {
                this.cachedSuggestions.put(accountName, suggestion);
            }
        }

        // The list replaces the account's previous list even when it is empty, so a batch with no
        // subtype 84 entries clears it. With a null account the list is dropped, but availability
        // is still reported from it below.
        if (accountName != null) {
            this.suggestions.put(accountName, accountSuggestions);
        }

        this.plateUpdater.setCuecardsAvailable(!accountSuggestions.isEmpty());
    }

    @Override
    public synchronized void onUpdateFinished() {
        String accountName = this.accountProvider.getAccountName();
        // Entries whose feature flag has been turned off are removed for the current account only;
        // other accounts keep theirs.
        if (!this.configFlags.getBoolean(314)) {
            this.cachedSuggestions.remove(accountName);
        }

        if (!this.configFlags.getBoolean(611)) {
            this.suggestions.remove(accountName);
        }
    }

    @Override
    public synchronized void updateState() {
        // Availability mirrors the current account's stored list, so switching accounts and
        // calling this reports that account's state.
        List accountSuggestions = (List) this.suggestions.get(this.accountProvider.getAccountName());
        this.plateUpdater.setCuecardsAvailable(accountSuggestions != null && !accountSuggestions.isEmpty());
    }
}
