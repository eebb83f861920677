/*
 * Wraps the delegate Provider's ServerTextModuleFactory in an immutable one-element set each time
 * get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerTextModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonServerTextModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate is asked anew on every call; a null result still yields a set of size one,
        // and the set rejects changes.
        return Collections.singleton((ServerTextModuleFactory) delegate.get());
    }

    public SingletonServerTextModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
