package com.google.android.apps.gsa.search.shared.actions.modular;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentsProvider;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;

/**
 * An action that can be matched to providers: the arguments it offers to matching, and the
 * provider info already attached to it.
 */
public interface Component extends ArgumentsProvider {
    /** The provider info attached to the action, or null. */
    MatchingProviderInfo getMatchingInfo();
}
