/*
 * Wraps the delegate Provider's ServerImageModuleFactory in an immutable one-element set each time
 * get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerImageModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonServerImageModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate runs on every call and nothing is kept; a null result becomes the set's
        // only element rather than being rejected.
        return Collections.singleton((ServerImageModuleFactory) delegate.get());
    }

    public SingletonServerImageModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
