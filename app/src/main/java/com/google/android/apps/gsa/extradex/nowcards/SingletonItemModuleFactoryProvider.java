/*
 * Wraps the delegate Provider's ItemModuleFactory in an immutable one-element set on each get().
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.items.ItemModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonItemModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Nothing is cached between calls; the set always has size one, holding null if the
        // delegate returns null.
        return Collections.singleton((ItemModuleFactory) delegate.get());
    }

    public SingletonItemModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
