/*
 * Wraps the delegate Provider's TransitCardFactory in an immutable one-element set on each get().
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.transit.TransitCardFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonTransitCardFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Nothing is cached between calls; there is no null check, so null becomes the set's only
        // element.
        return Collections.singleton((TransitCardFactory) delegate.get());
    }

    public SingletonTransitCardFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
