/*
 * Wraps the delegate Provider's SecondaryActionModuleFactory in an immutable one-element set each
 * time get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.servermodules.SecondaryActionModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonSecondaryActionModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate runs on every call; the returned set rejects changes and holds null if the
        // delegate returned null.
        return Collections.singleton((SecondaryActionModuleFactory)delegate.get());
    }

    public SingletonSecondaryActionModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
