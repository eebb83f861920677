/*
 * Supplies a Dagger set contribution: each get() asks the stored provider for one
 * CardDismissObserver and hands it back as a one-element set.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.CardDismissObserver;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardDismissObserverSetFactory implements Factory {
    private final Provider instanceProvider;

    /**
     * Contributes exactly one CardDismissObserver, wrapped in a new immutable one-element set per
     * call.
     */
    @Override
    public final Object get() {
        // The cast throws ClassCastException on any other type, and a null from the provider
        // becomes a set holding null.
        return Collections.singleton((CardDismissObserver) this.instanceProvider.get());
    }

    /**
     * The provider is only stored here and is first queried in get().
     */
    public CardDismissObserverSetFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
