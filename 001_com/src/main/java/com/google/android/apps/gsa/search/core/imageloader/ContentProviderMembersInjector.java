package com.google.android.apps.gsa.search.core.imageloader;

import app.ComponentScope;
import app.internal.LazyProviders;
import com.google.android.libraries.common.AudioEventBus;
import inject.app.Provider;

public final class ContentProviderMembersInjector implements ComponentScope {
    private final Provider primaryProvider;
    private final Provider cacheProvider;

    @Override
    public final void injectMembers(Object obj) {
        NetworkImageLoaderContentProvider networkImageLoaderContentProvider = (NetworkImageLoaderContentProvider) obj;
        // A null target is rejected up front with a descriptive message.
        if (networkImageLoaderContentProvider == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The clock is resolved now, while httpProvider is wrapped by LazyProviders.lazy instead
        // of being resolved here.
        networkImageLoaderContentProvider.clock = (AudioEventBus) this.primaryProvider.get();
        networkImageLoaderContentProvider.httpProvider = LazyProviders.lazy(this.cacheProvider);
    }

    public ContentProviderMembersInjector(Provider provider, Provider provider2) {
        this.primaryProvider = provider;
        this.cacheProvider = provider2;
    }
}
