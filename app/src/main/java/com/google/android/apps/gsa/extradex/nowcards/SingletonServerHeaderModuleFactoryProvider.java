/*
 * Wraps the delegate Provider's ServerHeaderModuleFactory in an immutable one-element set each
 * time get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerHeaderModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonServerHeaderModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate is asked anew on every call; the set always has size one, holding null if
        // the delegate returns null.
        return Collections.singleton((ServerHeaderModuleFactory) delegate.get());
    }

    public SingletonServerHeaderModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
