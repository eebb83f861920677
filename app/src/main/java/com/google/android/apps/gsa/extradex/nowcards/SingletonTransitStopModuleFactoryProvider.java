/*
 * Wraps the delegate Provider's TransitStopModuleFactory in an immutable one-element set each time
 * get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.transit.TransitStopModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonTransitStopModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate is called on every get(); there is no null check, so a null result becomes
        // the only element.
        return Collections.singleton((TransitStopModuleFactory) delegate.get());
    }

    public SingletonTransitStopModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
