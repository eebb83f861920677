/*
 * Each get call fetches a TransitCardObserver from the provider and returns it in an immutable
 * single-element set; a null from the provider becomes the set's element.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.transit.TransitCardObserver;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TransitCardObserverSetFactory implements Factory {
    private final Provider instanceProvider;

    @Override
    public final Object get() {
        return Collections.singleton((TransitCardObserver) this.instanceProvider.get());
    }

    public TransitCardObserverSetFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
