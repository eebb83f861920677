/*
 * Dagger factory that builds a new NowEmbeddableCardsFetcher on each get from the delegate
 * provider's value.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EmbeddableCardsFetcherProvider
implements Factory
{
    private final Provider delegateProvider;

    @Override
    public final Object get() {
        // A delegate value that is not a NowRemoteClient fails here with ClassCastException.
        return new NowEmbeddableCardsFetcher((NowRemoteClient)this.delegateProvider.get());
    }

    public EmbeddableCardsFetcherProvider(Provider delegateProvider) {
        this.delegateProvider = delegateProvider;
    }
}
