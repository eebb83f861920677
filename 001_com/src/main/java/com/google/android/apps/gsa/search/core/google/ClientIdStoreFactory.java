package com.google.android.apps.gsa.search.core.google;

import android.content.Context;

public final class ClientIdStoreFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;

    public ClientIdStoreFactory(d.a.a_2 provider) {
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        // Each get() builds a new store, so cached ids are per instance and never shared between
        // stores.
        return new ClientIdStore((Context) this.contextProvider.get());
    }
}
