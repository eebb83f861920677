/*
 * Dagger factory that builds a MothershipRequestBuilder from two providers. The connection
 * provider's value is passed straight in as the FutureSource. The client info provider is wrapped
 * in DoubleCheck.lazy, so it is fetched only when the builder first needs it and then reused by
 * that builder.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.shared.g.FutureSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/**
 * Dagger factory for MothershipRequestBuilder.
 */
public final class MothershipRequestBuilderFactory implements Factory {
    private final Provider connectionProvider;
    private final Provider clientInfoProvider;

    public MothershipRequestBuilderFactory(Provider connectionProvider, Provider clientInfoProvider) {
        this.connectionProvider = connectionProvider;
        this.clientInfoProvider = clientInfoProvider;
    }

    @Override
    public final Object get() {
        // Every get() creates a new builder and reads the connection provider again.
        return new MothershipRequestBuilder((FutureSource) connectionProvider.get(), DoubleCheck.lazy(clientInfoProvider));
    }
}
