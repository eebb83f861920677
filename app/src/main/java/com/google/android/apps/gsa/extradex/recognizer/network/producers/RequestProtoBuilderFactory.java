/*
 * Dagger factory that builds a new RequestProtoBuilder on every get(), taking the URL helper and
 * config flags from their providers at that moment, not at construction.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RequestProtoBuilderFactory implements Factory {
    private final Provider uriBuilderProvider;
    private final Provider flagsProvider;

    public RequestProtoBuilderFactory(Provider uriBuilderProvider, Provider flagsProvider) {
        this.uriBuilderProvider = uriBuilderProvider;
        this.flagsProvider = flagsProvider;
    }

    @Override
    public final Object get() {
        // The casts assume the providers yield exactly these types.
        return new RequestProtoBuilder((SearchUrlHelper) uriBuilderProvider.get(), (GsaConfigFlags) flagsProvider.get());
    }
}
