/*
 * Wraps the delegate Provider's ServerListModuleFactory in an immutable one-element set each time
 * get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerListModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonServerListModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate is called on every get(); a wrong type throws ClassCastException, while
        // null becomes the single element.
        return Collections.singleton((ServerListModuleFactory) delegate.get());
    }

    public SingletonServerListModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
