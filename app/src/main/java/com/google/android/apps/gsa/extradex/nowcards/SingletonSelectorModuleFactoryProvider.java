/*
 * Wraps the delegate Provider's SelectorModuleFactory in an immutable one-element set each time
 * get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.servermodules.SelectorModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonSelectorModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate is called on every get(); there is no null check, so a null result becomes
        // the only element.
        return Collections.singleton((SelectorModuleFactory) delegate.get());
    }

    public SingletonSelectorModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
