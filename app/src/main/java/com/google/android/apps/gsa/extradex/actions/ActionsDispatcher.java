package com.google.android.apps.gsa.extradex.actions;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the actions plug-in's dispatcher from the audio session config, the context, the flags,
 * the search stats, the actions state and the card decisions (see ActionsComponent).
 */
public final class ActionsDispatcher implements Factory {
    private final Provider audioSessionConfigProvider;
    private final Provider contextProvider;
    private final Provider gsaConfigFlagsProvider;
    private final Provider searchStatsProvider;
    private final Provider actionsStateProvider;
    private final Provider cardDecisionProvider;

    public ActionsDispatcher(Provider audioSessionConfigProvider, Provider contextProvider, Provider gsaConfigFlagsProvider, Provider searchStatsProvider, Provider actionsStateProvider, Provider cardDecisionProvider) {
        this.audioSessionConfigProvider = audioSessionConfigProvider;
        this.contextProvider = contextProvider;
        this.gsaConfigFlagsProvider = gsaConfigFlagsProvider;
        this.searchStatsProvider = searchStatsProvider;
        this.actionsStateProvider = actionsStateProvider;
        this.cardDecisionProvider = cardDecisionProvider;
    }

    /** The plug-in's actions dispatcher is not part of this app; asking for it fails, naming it. */
    @Override
    public final Object get() {
        throw new IllegalStateException("No actions dispatcher is bound in this app");
    }
}
