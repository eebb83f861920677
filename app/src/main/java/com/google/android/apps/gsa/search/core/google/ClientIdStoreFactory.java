/*
 * Dagger factory that builds a new ClientIdStore from the context provider on every get(), so each
 * store has its own cache.
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientIdStoreFactory implements Factory {
    private final Provider contextProvider;

    public ClientIdStoreFactory(Provider provider) {
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        return new ClientIdStore((Context) this.contextProvider.get());
    }
}
