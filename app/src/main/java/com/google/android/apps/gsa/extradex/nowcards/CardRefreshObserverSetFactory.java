/*
 * Supplies a Dagger set contribution: each get() asks the stored provider for one
 * CardRefreshObserver and hands it back as a one-element set.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.CardRefreshObserver;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardRefreshObserverSetFactory implements Factory {
    private final Provider instanceProvider;

    /**
     * Contributes exactly one CardRefreshObserver, wrapped in a new immutable one-element set per
     * call.
     */
    @Override
    public final Object get() {
        // The cast throws ClassCastException on any other type, and a null from the provider
        // becomes a set holding null.
        return Collections.singleton((CardRefreshObserver) this.instanceProvider.get());
    }

    /**
     * The provider is only stored here and is first queried in get().
     */
    public CardRefreshObserverSetFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
