package com.google.android.apps.gsa.extradex.actions.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the actions plug-in's actions state from the component's boolean binding (see
 * ActionsComponent).
 */
public final class ActionsFactory implements Factory {
    private final Provider booleanProvider;

    public ActionsFactory(Provider booleanProvider) {
        this.booleanProvider = booleanProvider;
    }

    /** The plug-in's actions state is not part of this app; asking for it fails, naming it. */
    @Override
    public final Object get() {
        throw new IllegalStateException("No actions state is bound in this app");
    }
}
