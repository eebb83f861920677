/*
 * Wraps the delegate Provider's TransitRouteModuleFactory in an immutable one-element set each
 * time get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.transit.TransitRouteModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonTransitRouteModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Nothing is cached between calls; the set always has size one, holding null if the
        // delegate returns null.
        return Collections.singleton((TransitRouteModuleFactory) delegate.get());
    }

    public SingletonTransitRouteModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
