/*
 * Wraps the delegate Provider's EntryModuleFactory in an immutable one-element set on each get().
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.entries.EntryModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonEntryModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate runs on every call and nothing is cached; a null result becomes the set's
        // only element.
        return Collections.singleton((EntryModuleFactory) delegate.get());
    }

    public SingletonEntryModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
