/*
 * Each get call asks the provider again and returns an immutable one-element set holding the
 * CardStateObserver; a null from the provider becomes a set containing null.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.CardStateObserver;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardStateObserverSetFactory implements Factory {
    private final Provider instanceProvider;

    @Override
    public final Object get() {
        return Collections.singleton((CardStateObserver) this.instanceProvider.get());
    }

    public CardStateObserverSetFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
