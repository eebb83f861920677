/*
 * Wraps the delegate Provider's ListModuleFactory in an immutable one-element set on each get().
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.lists.ListModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonListModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The set cannot be modified; a null from the delegate is kept as its only element rather
        // than rejected.
        return Collections.singleton((ListModuleFactory) delegate.get());
    }

    public SingletonListModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
