/*
 * Each get call asks the provider for an ExtraCardObserver and wraps it in an immutable
 * one-element set; a null from the provider becomes a set holding null.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.extra.ExtraCardObserver;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExtraCardObserverSetFactory implements Factory {
    private final Provider instanceProvider;

    @Override
    public final Object get() {
        return Collections.singleton((ExtraCardObserver) this.instanceProvider.get());
    }

    public ExtraCardObserverSetFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
