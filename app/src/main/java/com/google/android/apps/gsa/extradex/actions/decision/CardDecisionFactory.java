package com.google.android.apps.gsa.extradex.actions.decision;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the actions plug-in's card decisions from the context and the clock (see
 * ActionsComponent).
 */
public final class CardDecisionFactory implements Factory {
    private final Provider contextProvider;
    private final Provider clockProvider;

    public CardDecisionFactory(Provider contextProvider, Provider clockProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
    }

    /** The plug-in's card decision factory is not part of this app; asking for it fails, naming it. */
    @Override
    public final Object get() {
        throw new IllegalStateException("No card decision factory is bound in this app");
    }
}
