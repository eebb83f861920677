/*
 * Wraps the delegate Provider's QueryBoxModuleFactory in an immutable one-element set each time
 * get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.servermodules.QueryBoxModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonQueryBoxModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Nothing is cached between calls; a wrong type throws ClassCastException, while null
        // becomes the set's single element.
        return Collections.singleton((QueryBoxModuleFactory)delegate.get());
    }

    public SingletonQueryBoxModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
