/*
 * Wraps the delegate Provider's EntryHeaderModuleFactory in an immutable one-element set each time
 * get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.entries.EntryHeaderModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonEntryHeaderModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate is asked anew on every call; a wrong type throws ClassCastException, while
        // null becomes the single element.
        return Collections.singleton((EntryHeaderModuleFactory) delegate.get());
    }

    public SingletonEntryHeaderModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
