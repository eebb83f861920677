package com.google.android.apps.gsa.search.shared.actions.util;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.protos.actions.data.ActionEntry;

import java.util.Collections;
import java.util.List;

/**
 * The choice of the provider that carries an action out: the entries that matched it (its
 * options), and selecting one of them, which makes it the action's preferred provider.
 */
public final class ProviderSelection {
    /** The entries to choose from. */
    public static final class Options {
        public final List<ActionEntry> entries;

        Options(List<ActionEntry> entries) {
            this.entries = entries;
        }
    }

    public final Options options;

    private final VoiceAction action;

    public ProviderSelection(VoiceAction action) {
        this.action = action;
        MatchingProviderInfo info = action.getProviderInfo();
        this.options = new Options(info == null
                ? Collections.<ActionEntry>emptyList() : info.matchInfo.candidates);
    }

    /**
     * Makes the entry the action's preferred provider, keeping whether the match was exact. byUser
     * tells a pick by the user from one made for them (by a caller's preferred key); both select.
     */
    public void select(ActionEntry entry, boolean byUser) {
        MatchingProviderInfo info = action.getProviderInfo();
        action.setProviderInfo(new MatchingProviderInfo(options.entries, entry, info != null && info.exact));
    }
}
