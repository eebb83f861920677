package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;

public final class EmbeddableCardsFetcherProvider
implements a.a.d_2
{
    private final d.a.a_2 delegateProvider;

    @Override
    public final Object get() {
        // Every call builds a new fetcher from a fresh delegate get. The cast fails unless that
        // yields a NowRemoteClient.
        return new NowEmbeddableCardsFetcher((NowRemoteClient)this.delegateProvider.get());
    }

    public EmbeddableCardsFetcherProvider(d.a.a_2 delegateProvider) {
        this.delegateProvider = delegateProvider;
    }
}
