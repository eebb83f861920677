/*
 * Wraps the delegate Provider's TransitModuleFactory in an immutable one-element set each time
 * get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.transit.TransitModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonTransitModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate runs on every call; a result of another type throws ClassCastException, and
        // null becomes the element.
        return Collections.singleton((TransitModuleFactory) delegate.get());
    }

    public SingletonTransitModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
