/*
 * Wraps the delegate Provider's TransitLineModuleFactory in an immutable one-element set each time
 * get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.transit.TransitLineModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonTransitLineModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate is asked anew on every call; a null result still yields a set of size one
        // holding null.
        return Collections.singleton((TransitLineModuleFactory) delegate.get());
    }

    public SingletonTransitLineModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
