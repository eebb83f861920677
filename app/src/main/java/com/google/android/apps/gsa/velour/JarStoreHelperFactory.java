/*
 * Dagger factory whose get() builds a new JarStore from the Context supplied by contextProvider on
 * every call, so nothing is cached.
 */
package com.google.android.apps.gsa.velour;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class JarStoreHelperFactory implements Factory {
    private final Provider contextProvider;

    @Override
    public final Object get() {
        return new JarStore((Context) this.contextProvider.get());
    }

    public JarStoreHelperFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }
}
