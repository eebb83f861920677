/*
 * Wraps the delegate Provider's ServerButtonModuleFactory in an immutable one-element set each
 * time get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerButtonModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonServerButtonModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Nothing is cached between calls; a result of another type throws ClassCastException, and
        // null becomes the single element.
        return Collections.singleton((ServerButtonModuleFactory) delegate.get());
    }

    public SingletonServerButtonModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
